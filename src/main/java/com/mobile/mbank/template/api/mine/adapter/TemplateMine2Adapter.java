/*
 * Binds a second row variant of the "mine" page: a left icon with a title and subtitle stacked
 * beside it, a right icon, and an optional divider. Like the first variant, onInitView stores the
 * holder's views in instance fields that setDataToUI reads afterwards. setDataToUI sets margins
 * from the group's margin strings, applies the divider setting, fills the views from styleInfoList
 * by picPositionType, and makes a tap forward the first child entry to HandlerClick.push.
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
 * 一张图片（左）+文本（主标题+副标题）+一张图片（右）
 * styleInfoList 中 picPositionType=3：picUrl：图片地址，title：主标题，subTitle：副标题
 * styleInfoList 中 picPositionType=4：picUrl：图片地址
 */

public class TemplateMine2Adapter extends TemplateGroupAdapter {
    /**
     * Row container that receives fresh layout params and a new click listener on each bind.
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

    public TemplateMine2Adapter(Context context, String groupType) {
        super(context, groupType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_mine_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        // These assignments replace the previous holder's views, so setDataToUI must follow this
        // call for the same holder.
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_mine_item_2_root);
        ll_root = (LinearLayout) holder.getView(R.id.ll_template_mine_item_2_root);
        im_mine_ic_left = (ImageView) holder.getView(R.id.im_mine_ic_left);
        tv_mine_name = (TextView) holder.getView(R.id.tv_mine_name);
        tv_mine_desc = (TextView) holder.getView(R.id.tv_mine_desc);
        im_mine_ic_right = (ImageView) holder.getView(R.id.im_mine_ic_right);
        v_divide_hor1 = (View) holder.getView(R.id.v_divide_hor1);

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        // A null group or null child list ends binding early, before margins, divider or listener
        // are touched.
        if (item == null || item.styleInfoList == null) {
            return;
        }
        //layout_marginTop和layout_marginBottom单位由dp转换为px，边距为15.5dp转化后的px
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
        // The horizontal margin is a fixed pixel size from the dp15_5 resource and is used for
        // both the left and right sides.
        int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // Width matches the parent and height wraps the content. These params replace any margins
        // set in the XML for ll_root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
        ll_root.setLayoutParams(params);
        //根据总的配置设置分割线小组件是否展示
        if (!TextUtils.isEmpty(item.isShowLine) && "1".equals(item.isShowLine)) {
            // The divider stays visible only for isShowLine exactly "1", coloured from
            // divlineColor. Every other value hides it.
            v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(item.divlineColor, "#F5F5FA"));
        } else {
            v_divide_hor1.setVisibility(View.GONE);
        }
        //根据图片位置顺序，填充文本与图片
        if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
            // Each entry is routed by picPositionType: "3" fills the left side and "4" the right
            // icon. Null entries and other types are ignored, and a later entry of the same type
            // overwrites an earlier one.
            for (int i = 0; i < item.styleInfoList.size(); i++) {
                TemplateChildInfo childInfo = item.styleInfoList.get(i);
                //左边文本和图片
                if (childInfo != null && ("3").equals(childInfo.picPositionType)) {
                    tv_mine_name.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                    // Unlike the first variant, the type-3 entry also supplies the description,
                    // and it is always set, with an empty subTitle becoming "".
                    tv_mine_desc.setText(TextUtils.isEmpty(childInfo.subTitle) ? "" : childInfo.subTitle);
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_left, "", childInfo.picUrl);
                    } else {
                        im_mine_ic_left.setVisibility(View.GONE);
                    }
                    //右边展示图片
                } else if (childInfo != null && ("4").equals(childInfo.picPositionType)) {
                    // Example: a type-4 entry with an empty picUrl hides the right icon, while one
                    // with a URL passes it to ImageUtil.loadImage with an empty second argument.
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
                // A tap forwards the first styleInfoList entry, if any, whatever its position type.
                if (item.styleInfoList.isEmpty()) {
                    return;
                }
                HandlerClick.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
            }
        });
    }
}
