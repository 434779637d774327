/*
 * Shows a template group as one horizontally scrolling row of images. onInitView pads the root
 * frame, sets up a horizontal RecyclerView and creates a child adapter from getAdapterByType. It
 * fixes the row height in setHeight and forwards child taps to HandlerClick.push. setDataToUI
 * later pulls that adapter back out of the RecyclerView and hands it the type and group through
 * setData. setDataToUI therefore needs onInitView to have already set the adapter on the same
 * holder.
 */
package com.mobile.mbank.template.api.image.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 横向滑动的多张图片模板adapter
 */
public class TemplateImageNAdapter extends TemplateGroupAdapter {

    /**
     * Height in pixels last computed by setHeight, also applied to the RecyclerView.
     */
    private FrameLayout root_frame;
    //recycler的高度
    private int recyclerHeight = 0;

    public TemplateImageNAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_common_item_rv;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        root_frame = holder.getView(R.id.frame_template_common_root);
        // Null or empty margin strings count as 0 dp before conversion to pixels.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
        root_frame.setPadding(0, topPaddidng, 0, bottomPaddidng);

        RecyclerView listRv = holder.getView(R.id.rv_template_common_item_list);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);

        TemplateImageNBaseAdapter adapter = getAdapterByType();
        // An absent or empty styleInfoList is replaced by a new empty list, so the click listener
        // below always has a list to index.
        final ArrayList<TemplateChildInfo> list = (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) ?
                item.styleInfoList : new ArrayList<TemplateChildInfo>();
        adapter.setDateList(list);

        setHeight(listRv, item, adapter);

        adapter.setOnItemClickListener(new TemplateImageNBaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position is looked up in the list captured here at init time.
                HandlerClick.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * The width here is the same as the per-image width set in
     * TemplateImageNBaseAdapter.onBindViewHolderEvent. Scaling it by heightRate / widthRate gives
     * a row height that keeps the chosen ratio, and the child images fill that height with
     * MATCH_PARENT.
     */
    private void setHeight(RecyclerView listRv, TemplateGroupInfo groupItem, TemplateImageNBaseAdapter adapter) {
        int divideWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        String widthRate = "1", heightRate = "1";
        // An isCustomized of exactly "0" takes the ratio from aspectRatio. "16:9" gives widthRate
        // 16 and heightRate 9, and a value with no colon leaves the ratio at 1:1.
        if (!TextUtils.isEmpty(groupItem.isCustomized) && "0".equals(groupItem.isCustomized)) {
            if (!TextUtils.isEmpty(groupItem.aspectRatio) && groupItem.aspectRatio.contains(":")) {
                String[] split = groupItem.aspectRatio.split(":");
                widthRate = split[0];
                heightRate = split[1];
            }
        } else {
            BigDecimal bigImWidth375;
            if ("06".equals(mType)) {
                // 375 × 288 / 360 = 300.000.
                bigImWidth375 = new BigDecimal("375").multiply(new BigDecimal("288")).divide(new BigDecimal("360"), 3, BigDecimal.ROUND_HALF_UP);
            } else {
                // 375 × 136 / 360 = 51000 / 360, which rounds half-up to 141.667.
                bigImWidth375 = new BigDecimal("375").multiply(new BigDecimal("136")).divide(new BigDecimal("360"), 3, BigDecimal.ROUND_HALF_UP);
            }
            widthRate = bigImWidth375.toString();
            // An empty picHeight falls back to "1". A non-numeric rate makes the BigDecimal
            // constructor throw NumberFormatException, and a zero widthRate makes divide throw
            // ArithmeticException.
            heightRate = TextUtils.isEmpty(groupItem.picHeight) ? "1" : groupItem.picHeight;
        }

        // For "06", one image spans the screen minus two pads and dp46. With 1080 px, a 46 px pad
        // and 138 px for dp46, the width is 850, and a 16:9 ratio gives 478.125, cut to 478.
        if ("06".equals(mType)) {
            int imWidth = WindowUtils.getScreenWidth(mContext) - divideWidth * 2 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(imWidth)).multiply(new BigDecimal(heightRate))
                    .divide(new BigDecimal(widthRate), 3, BigDecimal.ROUND_HALF_UP);
            recyclerHeight = bigImageHeight.intValue();
        } else {
            // Other types fit two images, so the width is halved after three pads. With the same
            // sizes, (1080 - 138 - 138) / 2 = 402, and a picHeight of 100 gives 402 × 100 /
            // 141.667 ≈ 283.76, so 283.
            int imWidthDouble = WindowUtils.getScreenWidth(mContext) - divideWidth * 3 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            BigDecimal imWidth = new BigDecimal(String.valueOf(imWidthDouble)).divide(new BigDecimal("2"), 3, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigImageHeight = imWidth.multiply(new BigDecimal(heightRate))
                    .divide(new BigDecimal(widthRate), 3, BigDecimal.ROUND_HALF_UP);
            recyclerHeight = bigImageHeight.intValue();
        }
        // Replacing the params fixes the RecyclerView's height, and the width always matches its
        // parent.
        listRv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, recyclerHeight));
    }

    /**
     * Both cases and the default build the same adapter class with the same layout, so every type
     * gets identical rows.
     */
    private TemplateImageNBaseAdapter getAdapterByType() {
        TemplateImageN3Adapter adapter;
        switch (mType) {
            case "06":
            case "07":
                adapter = new TemplateImageN3Adapter(mContext, R.layout.template_image_item_n_3);
                break;
            default:
                adapter = new TemplateImageN3Adapter(mContext, R.layout.template_image_item_n_3);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_common_item_list);
        TemplateImageNBaseAdapter adapter = (TemplateImageNBaseAdapter) listRv.getAdapter();
        // setData sets the type, group and list on the adapter and triggers a full rebind, so the
        // image widths follow the new mType.
        adapter.setData(mType, item);
    }

}
