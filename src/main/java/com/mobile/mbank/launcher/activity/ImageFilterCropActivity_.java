/*
 * Subclass of ImageFilterCropActivity that binds its views and clicks. onCreate puts its own
 * OnViewChangedNotifier in place while init_ registers the activity as listener and the parent
 * onCreate runs, then puts the previous notifier back and sets the crop layout. Each
 * setContentView override calls the base method and then notifies. That makes onViewChanged look
 * up the header, the clip layout and the two text buttons, wire cancel to clipCancel and next to
 * clipNext, and finally call init.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.ClipImageLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of ImageFilterCropActivity: sets R.layout.activity_image_filter_crop, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method.
 */
public final class ImageFilterCropActivity_
    extends ImageFilterCropActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose init_, because registerOnViewChangedListener adds the listener to
        // whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is back; the override below then
        // fires onViewChanged, so every field is bound before init runs.
        setContentView(R.layout.activity_image_filter_crop);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails only where the caller assigns or
        // casts the result.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call binds the fields again and runs init again, so a second setContentView repeats
        // the whole setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.ivLeftBack = ((ImageView) hasViews.internalFindViewById(R.id.iv_left_back));
        this.titleNameTv = ((TextView) hasViews.internalFindViewById(R.id.tv_title_name));
        this.tutleDiv = ((View) hasViews.internalFindViewById(R.id.v_divider));
        this.mClipImageLayout = ((ClipImageLayout) hasViews.internalFindViewById(R.id.id_clipImageLayout));
        this.imgClipCancel = ((TextView) hasViews.internalFindViewById(R.id.img_clip_cancel));
        this.imgClipNext = ((TextView) hasViews.internalFindViewById(R.id.img_clip_go));
        this.mainRl = ((View) hasViews.internalFindViewById(R.id.rl_top));
        // A layout without this id leaves the field null, and the check skips the listener instead
        // of throwing.
        if (this.imgClipCancel != null) {
          this.imgClipCancel.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              ImageFilterCropActivity_.this.clipCancel();
            }
          });
        }
        if (this.imgClipNext != null) {
          this.imgClipNext.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              ImageFilterCropActivity_.this.clipNext();
            }
          });
        }
        // Called last, after every field and click handler is in place.
        init();
    }
}
