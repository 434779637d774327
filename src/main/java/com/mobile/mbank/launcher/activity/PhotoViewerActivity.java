/*
 * Shows a list of image URLs full screen, one per page of a ViewPager built in code, on black,
 * with a white "n/total" counter at the bottom centre; a tap on any picture finishes the activity.
 * startPhotoViewerActivity packs the thumbnail position, the URL list and the start index into the
 * intent, and onCreate reads the list and index back to fill and position the pager.
 */
package com.mobile.mbank.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a forum post, full screen, one a page starting at the tapped one, with "n/total";
 * a tap closes it. The tapped thumbnail's screen position comes in "x"/"y".
 */
public class PhotoViewerActivity extends Activity {

    public static void startPhotoViewerActivity(int x, int y, Context context, List<String> images, int position) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra("x", x);
        intent.putExtra("y", y);
        // putStringArrayListExtra accepts only an ArrayList, so the list is copied into one;
        // images must not be null here.
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            // startActivity from a context that is not an activity, such as an application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = getIntent().getStringArrayListExtra("images");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        root.addView(pager);
        root.addView(index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing "images" extra gives an empty pager instead of a failure in the
                // adapter.
                return images == null ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh ImageView, and destroyItem removes it again, so the pager
                // keeps only the pages near the current one.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Tying the load to this activity lets Glide stop it when the activity is
                // destroyed.
                Glide.with(PhotoViewerActivity.this).load(images.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so page 2 of 5 shows "3/5".
                index.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // The counter is also set directly below, since the listener fires only on a change of
        // page.
        pager.setCurrentItem(position);
        if (images != null) {
            index.setText((position + 1) + "/" + images.size());
        }
    }
}
