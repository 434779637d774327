/*
 * Binds one row of the "mine" page: a left icon and title, a right description and icon, and an
 * optional divider, all filled from the group's styleInfoList by picPositionType. onInitView
 * caches the row's views in instance fields, and setDataToUI then reads those fields, so binding
 * relies on view setup having run for the same holder first. setDataToUI sets the row margins from
 * the group's margin strings, shows or hides the divider, walks the child entries, and installs a
 * tap listener that hands the first child to HandlerClick.push.
 */
package com.mobile.mbank.template.api.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.ColorUtil;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/**
 * 类描述：我的页面模版 Item
 * 一张图片（左）+文本（左）+文本（右）+一张图片（右）
 * styleInfoList 中 picPositionType：图片位置（3：Left、4：Right）
 * picPositionType=3：title：标题内容，picUrl：图片地址
 * picPositionType=4：subTitle：描述内容（isShow 为 1 时展示），picUrl：图片地址
 */

public class TemplateMine1Adapter extends TemplateGroupAdapter {

    /**
     * Row container whose layout params and tap listener are replaced on every bind.
     */
    private LinearLayout ll_root;
    private RelativeLayout rl_root;
    // 左边图标（1号图标）
    private ImageView im_mine_ic_left;
    // 文字（2号文字）
    private TextView tv_mine_name;
    //文字（3号文本）
    private TextView tv_mine_desc;
    // 右边图标（4号图标）
    private ImageView im_mine_ic_right;
    //分割线
    private View v_divide_hor1;

    public TemplateMine1Adapter(Context context, String groupType) {
        super(context, groupType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_mine_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // Each call overwrites these fields, so they refer to the views of the holder set up most
        // recently.
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_mine_item_1_root);
        ll_root = (LinearLayout) holder.getView(R.id.ll_template_mine_item_1_root);
        im_mine_ic_left = (ImageView) holder.getView(R.id.im_mine_ic_left);
        tv_mine_name = (TextView) holder.getView(R.id.tv_mine_name);
        tv_mine_desc = (TextView) holder.getView(R.id.tv_mine_desc);
        im_mine_ic_right = (ImageView) holder.getView(R.id.im_mine_ic_right);
        v_divide_hor1 = (View) holder.getView(R.id.v_divide_hor1);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        // When there is no group or no child list, nothing is bound: the margins, divider and
        // click listener are left as they were.
        if (item == null || item.styleInfoList == null) {
            return;
        }
        //layout_marginTop和layout_marginBottom单位由dp转换为px，边距为15.5dp转化后的px
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
        // The left and right margins come from the dp15_5 resource, which is read already in
        // pixels and not from the group data.
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // These new params replace the ones ll_root was inflated with: full width, content height,
        // and the four margins computed above.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
        ll_root.setLayoutParams(params);
        //根据总的配置设置分割线小组件是否展示
        if (!TextUtils.isEmpty(item.isShowLine) && "1".equals(item.isShowLine)) {
            // Only the exact string "1" keeps the divider and colours it from divlineColor. Any
            // other value, null included, sets it to GONE.
            v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(item.divlineColor, "#F5F5FA"));
        } else {
            v_divide_hor1.setVisibility(View.GONE);
        }
        //根据图片位置顺序，填充文本与图片
        if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
            // Entries are matched on picPositionType alone, so if two entries share a type the
            // later one wins. Null entries and entries of other types are skipped.
            for (int i = 0; i < item.styleInfoList.size(); i++) {
                TemplateChildInfo childInfo = item.styleInfoList.get(i);
                //左边文本和图片
                if (childInfo != null && ("3").equals(childInfo.picPositionType)) {
                    // Example: a type-3 entry with title "A" and an empty picUrl sets the name to
                    // "A" and hides the left icon.
                    tv_mine_name.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_left, "", childInfo.picUrl);
                    } else {
                        im_mine_ic_left.setVisibility(View.GONE);
                    }
                    //右边文本展示
                } else if (childInfo != null && ("4").equals(childInfo.picPositionType)) {
                    // The description appears only when isShow is exactly "1". Otherwise its view
                    // goes GONE and subTitle is ignored.
                    if (!TextUtils.isEmpty(childInfo.isShow) && "1".equals(childInfo.isShow)) {
                        tv_mine_desc.setText(TextUtils.isEmpty(childInfo.subTitle) ? "" : childInfo.subTitle);
                    } else {
                        tv_mine_desc.setVisibility(View.GONE);
                    }
                    //右边图片展示
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_right, "", childInfo.picUrl);
                    } else {
                        im_mine_ic_right.setVisibility(View.GONE);
                    }
                }
            }
        }
        ll_root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // A tap forwards the first styleInfoList entry, if there is one, whatever its
                // picPositionType. item is final so the listener can read it when the tap happens.
                if (item.styleInfoList.size() > 0) {
                    HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            }
        });
    }
}
