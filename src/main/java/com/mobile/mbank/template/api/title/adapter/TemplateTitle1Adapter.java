/*
 * Draws a section title bar. The group's isShowLine and divlineColor control a bottom divider. The
 * child whose ordernNum is "3" supplies the title text and a left decoration chosen by its
 * contentType: none, a color block or an icon image. onInitView looks up the views and stores them
 * in adapter fields, and setDataToUI writes to those fields instead of its holder argument, so it
 * acts on the views from the most recent onInitView call.
 */
package com.mobile.mbank.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;

/**
 * 栏目标题和一个角标样式
 */

public class TemplateTitle1Adapter extends TemplateGroupAdapter {
    /**
     * These fields are shared by the whole adapter instance, not kept per holder, and each
     * onInitView call overwrites them.
     */
    private RelativeLayout rl_root;
    private View v_colorArea;
    private ImageView im_icon1;
    private TextView tv_title;
    private ImageView im_icon2;
    private View v_dividerHor; //底部分割线

    public TemplateTitle1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_title_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        rl_root = holder.getView(R.id.rl_template_title_root);
        v_colorArea = holder.getView(R.id.v_colorArea);
        im_icon1 = holder.getView(R.id.im_template_title_ic1);
        tv_title = holder.getView(R.id.tv_template_title);
        im_icon2 = holder.getView(R.id.im_template_title_ic2);
        v_dividerHor = holder.getView(R.id.v_template_title_dividerHor);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        // Pixel value of dp15_5, used as the title's left margin when no decoration is shown.
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        if (groupItem != null) {
            // Only "1" shows the divider, colored from divlineColor with "#dde0e4" passed to
            // ColorUtil as the default; empty, null or any other value hides it.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                v_dividerHor.setVisibility(View.VISIBLE);
                v_dividerHor.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#dde0e4"));
            } else {
                v_dividerHor.setVisibility(View.GONE);
            }

            if (groupItem.styleInfoList != null) {
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);

                    // Children with other ordernNum values are skipped; if several carry "3", the
                    // last one in the list sets the final title and decoration.
                    if (!TextUtils.isEmpty(childInfo.ordernNum) && "3".equals(childInfo.ordernNum)) { //标题相关
                        tv_title.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                        // A contentType other than "0", "1" or "3" updates only the title text and
                        // leaves the decoration as an earlier bind left it.
                        if (!TextUtils.isEmpty(childInfo.contentType) && "0".equals(childInfo.contentType)) { //无
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.GONE);

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            // Only this branch sets the margin, so a title moved by an earlier "0"
                            // keeps that margin when a later bind picks a color block or icon.
                            params.setMargins(leftMargin, 0, 0, 0);
                            tv_title.setLayoutParams(params);

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) { //色块
                            v_colorArea.setVisibility(View.VISIBLE);
                            im_icon1.setVisibility(View.GONE);
                            v_colorArea.setBackgroundColor(ColorUtil.parseColor(childInfo.color, "#4d5dc6"));

                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) { //图标
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(im_icon1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
                        }
                    }
                }
            }
        }
    }
}
