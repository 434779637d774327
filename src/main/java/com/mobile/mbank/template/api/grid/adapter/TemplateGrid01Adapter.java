/*
 * Renders a two-cell grid floor, each cell an icon with one line of text, from the product list of
 * the group's first child. onInitView caches the two cells' views and attaches click listeners.
 * setDataToUI then fills cell i from product i and hands that product to holder.setTag under the
 * cell's id. The listeners read the groupInfo field only when tapped, so they use whichever group
 * onInitView stored last.
 */
package com.mobile.mbank.template.api.grid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.ImageUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.util.HandlerClick;

/*
* 多宫格组件风格
               01：两个图标，各带一行文字
*
* */
public class TemplateGrid01Adapter extends TemplateGroupAdapter {

    private ImageView item01Iv;
    private TextView item01Tv;
    private ImageView item02Iv;
    private TextView item02Tv;

    /**
     * Parallel arrays: index i of itemLay, itemIv and itemTv always refers to the same cell.
     */
    private ImageView itemIv[];
    private TextView itemTv[];
    private LinearLayout itemLay[];
    private TemplateGroupInfo groupInfo;

    public TemplateGrid01Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_grid_01;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        this.groupInfo = item;

        LinearLayout item01Lay = (LinearLayout) holder.getView(R.id.template_grid_item_01);
        LinearLayout item02Lay = (LinearLayout) holder.getView(R.id.template_grid_item_02);
        itemLay = new LinearLayout[]{item01Lay,item02Lay};

        item01Iv = (ImageView) item01Lay.findViewById(R.id.grid_item_iv);
        item01Tv = (TextView) item01Lay.findViewById(R.id.grid_item_tv);

        item02Iv = (ImageView) item02Lay.findViewById(R.id.grid_item_iv);
        item02Tv = (TextView) item02Lay.findViewById(R.id.grid_item_tv);

        itemIv = new ImageView[]{item01Iv,item02Iv};
        itemTv = new TextView[]{item01Tv,item02Tv};

        for (int i = 0; i < itemLay.length; i++) {
            itemLay[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Reads the product from the tapped cell's tag and casts it to
                    // TemplateProductInfo. The floor and style codes come from the shared
                    // groupInfo field.
                    HandlerClick.push(mContext,groupInfo.floorType ,groupInfo.styleType, (TemplateProductInfo )view.getTag());
                }
            });
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {

        // Cell i takes product i. The loop therefore needs styleInfoList to have a first child,
        // and its productList must hold no more than two entries, the length of the arrays. With
        // fewer products, the remaining cells keep their earlier content.
        for (int i = 0; i < item.styleInfoList.get(0).productList.size(); i++) {
            TemplateProductInfo productInfo = item.styleInfoList.get(0).productList.get(i);
            holder.setTag(itemLay[i].getId(), productInfo);
            // Images load only for a non-empty IconX2. The base is AppCache's MPS image URL, or an
            // empty string when that URL is empty. An empty menuName leaves the cell's text
            // unchanged.
            if (!TextUtils.isEmpty(productInfo.IconX2)) {
                ImageUtil.loadImage(itemIv[i], TextUtils.isEmpty(AppCache.getInstance().getMPSImageUrl()) ? "" : AppCache.getInstance().getMPSImageUrl(), productInfo.IconX2);//加载图片
            }
            if (null != itemTv && !TextUtils.isEmpty(productInfo.menuName)) {
                itemTv[i].setText(productInfo.menuName);
            }
        }
    }
}
