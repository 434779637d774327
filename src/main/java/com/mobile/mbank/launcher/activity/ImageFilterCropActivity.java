/*
 * Lets the user crop the picture named by the "imgpath" extra and returns the cropped file.
 * initData loads the image scaled to screen size, rotates it by the degree read for that path and
 * hands it to ClipImageLayout. The go button clips the image, saves it with PhotoUtil and returns
 * the saved path under "clippath" with result code 1. Cancel, back and any load failure finish
 * without setting a result.
 */
package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.PhotoUtil;
import com.mobile.mbank.common.api.utils.ScreenUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.BitmapCahche;
import com.mobile.mbank.launcher.widget.ClipImageLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_image_filter_crop)
public class ImageFilterCropActivity extends BasePresenterActivity {
    @ViewById(R.id.iv_left_back)
    ImageView ivLeftBack;
    @ViewById(R.id.tv_title_name)
    TextView titleNameTv;
    @ViewById(R.id.v_divider)
    View tutleDiv;
    @ViewById(R.id.id_clipImageLayout)
    ClipImageLayout mClipImageLayout;
    @ViewById(R.id.img_clip_cancel)
    TextView imgClipCancel;
    @ViewById(R.id.img_clip_go)
    TextView imgClipNext;
    @ViewById(R.id.rl_top)
    View mainRl;

    /**
     * Holds the loaded image, replaced by the rotated copy when rotation applies. It is recycled
     * in onDestroy.
     */
    private Bitmap mBitmap;

    @AfterViews
    public void init() {
        // isCirle is initialized when the object is built, before the views are bound, so it reads
        // false here.
        mClipImageLayout.setClipModel(isCirle);
        mainRl.setBackgroundColor(ContextCompat.getColor(this,R.color.native_title_bg));
        ivLeftBack.setVisibility(View.GONE);
        titleNameTv.setTextColor(Color.WHITE);
        titleNameTv.setText("编辑图片");
        tutleDiv.setVisibility(View.GONE);

        initData();
    }

    private boolean isCirle = false;

    @Click(R.id.img_clip_cancel)
    public void clipCancel() {
        finish();
    }

    @Click(R.id.img_clip_go)
    public void clipNext() {
        // If saving throws, mPath stays null, the toast shows and the screen stays open for
        // another try.
        Bitmap bitmap = mClipImageLayout.clip();
        String mPath = null;
        try {
            mPath = PhotoUtil.saveToLocal(bitmap, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
        if (mPath != null) {
            Intent intent = new Intent();
            intent.putExtra("clippath", mPath);
            setResult(1, intent);
            finish();
        }
    }

    private void initData() {
        String imgpath = getIntent().getStringExtra("imgpath");
        // A missing path, or an image that cannot be decoded, ends the screen at once.
        if (imgpath == null) {
            finish();
        } else {
            mBitmap = PhotoUtil.createBitmap(imgpath, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
            if (mBitmap == null) {
                finish();
            } else {
                // A degree of 0 skips rotation; a value of 90, for example, sends the bitmap
                // through rotateBitmap.
                int degree = BitmapCahche.readPictureDegree(imgpath);
                if (degree != 0) {
                    mBitmap = BitmapCahche.rotateBitmap(mBitmap, degree);
                }
                // This null check covers the rotated result as well as the decoded one.
                if (mBitmap != null) {
                    mClipImageLayout.setmZoomImageView(mBitmap);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check prevents recycling twice, and the field is nulled so later code
        // sees no bitmap.
        if(mBitmap != null && !mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without a result, the same as cancel; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BasePresenter CreatePresenter() {
        return null;
    }
}
