/*
 * Lays out and binds a row holding one full-width image for a template group. onInitView sizes the
 * row from its margins, its edge mode and either the aspect ratio or a custom height, and keeps
 * the views it finds in fields. setDataToUI reads those fields to load the first style entry's
 * picture and send its clicks to HandlerClick.push, so it binds nothing unless onInitView has run
 * for the row.
 */
package com.mobile.mbank.template.api.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.math.BigDecimal;

public class TemplateImage1Adapter extends TemplateGroupAdapter {
    protected LinearLayout mRootRl;
    protected ImageView mHeadIv;

    public TemplateImage1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfoBean) {
        return R.layout.template_image_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder commonViewHolder, TemplateGroupInfo groupItem) {
        mRootRl = (LinearLayout) commonViewHolder.getView(R.id.rl_template_image_item_root);
        mHeadIv = (ImageView) commonViewHolder.getView(R.id.iv_template_image_item_icon);


        // These defaults give a 1:1 ratio when aspectRatio is empty or has no colon. With "16:9"
        // only the first two parts are used, as width 16 and height 9.
        String widthSclae = "1";
        String heightScale = "1";
        if (!TextUtils.isEmpty(groupItem.aspectRatio) && groupItem.aspectRatio.contains(":")) {
            String[] splitStr = groupItem.aspectRatio.split(":");
            widthSclae = splitStr[0];
            heightScale = splitStr[1];
        }
        // Margins arrive as dp strings and an empty one counts as 0. A non-numeric string makes
        // Float.parseFloat throw.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin) ? "0" : groupItem.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin) ? "0" : groupItem.bottomMargin));
        int lifeRightPadding = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        int imageHeight = 0;

        // "0" means edge to edge: there is no side padding and the image spans the full screen
        // width. Any other value, empty included, takes the padded branch.
        if (!TextUtils.isEmpty(groupItem.isleftRight) && "0".equals(groupItem.isleftRight)) {
            mRootRl.setPadding(0, topPaddidng, 0, bottomPaddidng);

            // Height is screen width × heightScale ÷ widthScale, rounded half-up to 3 places and
            // then truncated by intValue. For example, 1080 wide at 16:9 gives 607.500, so 607px.
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext))).multiply(new BigDecimal(heightScale)).divide(new BigDecimal(widthSclae), 3, BigDecimal.ROUND_HALF_UP);
            imageHeight = bigImageHeight.intValue();
        } else {
            mRootRl.setPadding(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);

            // The ratio is applied to the screen width minus the padding on both sides. If the
            // padding came to 40px on a 1080px screen, 1000 at 2:1 would give 500.
            int imTrueWidth = WindowUtils.getScreenWidth(mContext) - lifeRightPadding * 2;
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(imTrueWidth)).multiply(new BigDecimal(heightScale)).divide(new BigDecimal(widthSclae), 3, BigDecimal.ROUND_HALF_UP);
            imageHeight = bigImageHeight.intValue();
        }
        // A "1" here replaces the ratio height with picHeight in dp, and an empty picHeight falls
        // back to 1dp.
        if (!TextUtils.isEmpty(groupItem.isCustomized) && "1".equals(groupItem.isCustomized)) {
            String picH = TextUtils.isEmpty(groupItem.picHeight) ? "1" : groupItem.picHeight;
            imageHeight = DensityUtil.dp2px(mContext, Float.parseFloat(picH));
        }

        mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
    }

    @Override
    protected void setDataToUI(CommonViewHolder commonViewHolder, final TemplateGroupInfo item) {
        // Only the first style entry is shown. Nothing is bound when the list is empty or the
        // image field was never set.
        if (mHeadIv == null || item == null || item.styleInfoList == null || item.styleInfoList.isEmpty())
            return;

        mHeadIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HandlerClick.push(TemplateImage1Adapter.this.mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
            }
        });
        ImageUtil.loadImage(mHeadIv, "", TextUtils.isEmpty(item.styleInfoList.get(0).picUrl) ? "" : item.styleInfoList.get(0).picUrl);

    }

}
