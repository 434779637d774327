/*
 * Shows a shared dialog that asks for a screenshot file name, an optional folder and an image
 * format, then builds a file path under external storage and hands it to the listener. Callers get
 * the instance from getInstance, call setParams, then show it. On confirm, the dialog checks the
 * name, builds the path, calls the listener, resets the format and dismisses. onDestroy clears the
 * context, the listener and the static instance, so the next getInstance creates a fresh dialog.
 */
package com.mobile.mbank.smartservice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.toos.FileUtils;

import java.io.File;

public class ScreenShotDialog extends DialogFragment {

    private OnButtonClickedListener listener;
    private static ScreenShotDialog instance;

    private Context mContext;
    private View mRootView;
    private TextView mTvConfitm;
    private TextView mTvCancel;
    private EditText mEtFileName;
    private EditText mEtFileParentName;
    private RadioGroup mRg;
    private OnButtonClickedListener mOnButtonClickedListener;
    /**
     * Extension for the saved file; it starts as png and the radio group updates it.
     */
    private String mImgFormat = "png";

    /**
     * One instance is shared by every caller until it is destroyed, so field values carry over
     * between shows while it lives. Call
     * setParams before each show, because the confirm click uses mContext and the listener.
     */
    public static ScreenShotDialog getInstance() {
        if (instance == null) {
            instance = new ScreenShotDialog();
        }
        return instance;
    }

    public void setParams(Context context, OnButtonClickedListener listener) {
        this.mContext = context;
        this.mOnButtonClickedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_screen_shot, null);
        mTvConfitm = mRootView.findViewById(R.id.tv_confirm);
        mTvCancel = mRootView.findViewById(R.id.tv_cancel);
        mEtFileName = mRootView.findViewById(R.id.et_file_name);
        mEtFileParentName = mRootView.findViewById(R.id.et_file_parent_name);
        mRg = mRootView.findViewById(R.id.rg_img);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the jpg or bmp buttons selects png.
                if (checkedId == R.id.rb_jpg) {
                    mImgFormat = "jpg";
                } else if (checkedId == R.id.rb_bmp) {
                    mImgFormat = "bmp";
                } else {
                    mImgFormat = "png";
                }
            }
        });

        mTvConfitm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and returns without dismissing, so the dialog stays
                // open for input.
                if (TextUtils.isEmpty(mEtFileName.getText().toString())) {
                    Toast.makeText(mContext, "请输入文件名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = null;
                // For example, name shot with jpg and no folder gives external storage/shot.jpg.
                // With folder pics it gives external storage/pics/shot.jpg, and the folder is
                // created first if it is absent.
                if (TextUtils.isEmpty(mEtFileParentName.getText().toString())) {
                    path = Environment.getExternalStorageDirectory() + File.separator + mEtFileName.getText().toString() + "." + mImgFormat;
                } else {
                    path = screenshotDirectory() + File.separator + mEtFileName.getText().toString() + "." + mImgFormat;
                }
                mOnButtonClickedListener.onCheckButtonClicked(path);
                // Checking rb_png fires the change listener, which sets mImgFormat back to "png".
                RadioButton rb= (RadioButton)mRootView.findViewById(R.id.rb_png);
                rb.setChecked(true);
                mEtFileName.setText("");
                dismiss();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mRootView;
    }

    private String screenshotDirectory() {
        // Builds the folder path from the typed folder name. When FileUtils reports that path
        // absent, mkdirs creates it along with any missing parent folders.
        String parentDir = Environment.getExternalStorageDirectory() + File.separator + mEtFileParentName.getText().toString();
        boolean exist = FileUtils.isFileExist(parentDir);
        if (!exist) {
            new File(parentDir).mkdirs();
        }
        return parentDir;
    }

    @Override
    public void onResume() {
        // Sets the window size from dimension resources each time the fragment resumes.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.screent_dialog_width), getResources().getDimensionPixelSize(R.dimen.screen_shot_dialog_height));
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the context and listener references, and clears the static instance only if it
        // still points at this object.
        mContext = null;
        mOnButtonClickedListener = null;
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Receives the full target path, extension included.
     */
    public interface OnButtonClickedListener {
        void onCheckButtonClicked(String filePath);
    }
}
