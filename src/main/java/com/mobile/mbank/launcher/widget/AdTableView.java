/*
 * A full-screen ad overlay that starts hidden and inflates its content layout into itself. It
 * sizes the ad image from 580 by 760 design units through Utils.defaultToScreen750. showAdTable
 * and hideAdTable only change visibility, and the close icon calls hideAdTable. Callers set the
 * picture with setInnerImageURI or setInnerImageResource, which also make the image's background
 * transparent.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.launcher.R;

/**
 * 开屏广告view
 */
public class AdTableView extends FrameLayout {
    private ImageView imgView;//广告图片
    private ImageView icClose;//关闭按钮
    private Context mContext;

    private boolean enbleVisibility = false;
    private String lastModifyTime = null;
    private boolean  downLoadSuccess = false;

    public AdTableView(@NonNull Context context) {
        super(context);
        init(context);
        // init runs before this assignment, so init must work from its context parameter; mContext
        // is still null while init executes.
        this.mContext = context;
    }

    public AdTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.mContext = context;
    }

    public AdTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.mContext = context;
    }

    /**
     * 初始化布局
     * @param context
     */
    public void init(Context context){
        // 默认不可见
        setVisibility(GONE);

        // 获取自定义布局View
        View view = LayoutInflater.from(context).inflate(R.layout.include_ad_table_content_view,this);
        // inflate with a non-null root and no attachToRoot argument attaches the layout and
        // returns the root, so view is this overlay and findViewById searches the inflated
        // content.
        imgView = (ImageView) view.findViewById(R.id.ad_table_img);

        // 根据屏幕比例设置图片大小
        int width = Utils.defaultToScreen750(context,580);
        int heigth = Utils.defaultToScreen750(context,760);
        // The cast requires the image's parent in the layout to be a RelativeLayout. The params
        // are edited in place during construction, so the new size applies on the first measure.
        RelativeLayout.LayoutParams mBottomViewLayoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        mBottomViewLayoutParams.width = width;
        mBottomViewLayoutParams.height = heigth;
        icClose= (ImageView) view.findViewById(R.id.ad_table_close);
        icClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAdTable();
            }
        });
        // 拦截点击事件
        view.setOnClickListener(new OnClickListener() {
            // view is this overlay, so this empty listener makes it clickable and swallows taps
            // that no child handles, keeping them from views beneath it.
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setEnbleVisibility(boolean enbleVisibility){
        this.enbleVisibility = enbleVisibility;
    }

    /** 显示 */
    public void showAdTable(){
        setVisibility(VISIBLE);
    }

    /** 隐藏 */
    public void hideAdTable(){
        setVisibility(GONE);
    }

    /**
     * 设置控件 ImageView中的图片
     * @param resId
     */
    public void setInnerImageURI(Uri resId){
        imgView.setImageURI(resId);
        // getBackground() must be non-null, so the image needs a background in its layout; alpha 0
        // makes that background fully transparent once a picture is set.
        imgView.getBackground().setAlpha(0);
    }

    public void setInnerImageResource(int resId){
        imgView.setImageResource(resId);
        imgView.getBackground().setAlpha(0);
    }

    public ImageView getImgView() {
        return 	imgView;
    }

}
