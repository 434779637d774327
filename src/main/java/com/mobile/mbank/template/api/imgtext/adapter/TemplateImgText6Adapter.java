/*
 * Group row that hosts a nested RecyclerView of child image and text entries. mType decides both
 * how the entries are arranged and which child row layout they use. onInitView configures the
 * inner list with a layout manager for the type, then a fresh child adapter seeded with the
 * group's styleInfoList. setDataToUI later takes that adapter back from the RecyclerView and gives
 * it the type and the group, which the child adapter's click handler reads.
 */
package com.mobile.mbank.template.api.imgtext.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.template.api.R;
import com.mobile.mbank.template.api.common.adapter.TemplateGroupAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;

public class TemplateImgText6Adapter extends TemplateGroupAdapter {

    public TemplateImgText6Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        // Type "10" gets its own outer layout; every other type shares the default one.
        if ("10".equals(mType)) {
            return R.layout.template_img_text_item_6_nearby_discount;
        }
        return R.layout.template_img_text_item_6;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_img_text_item_list);
        setLayoutManager(listRv);
        listRv.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that changes to the adapter's contents do not change its own
        // size, so it can skip re-measuring itself on updates.
        listRv.setHasFixedSize(true);
        // A new child adapter is built on every onInitView. It has no type or group until
        // setDataToUI calls setData on it.
        TemplateImgText6BaseAdapter logAdapter = getAdapterByType();
        logAdapter.setDateList(item.styleInfoList,true);
        listRv.setAdapter(logAdapter);
    }

    /**
     * "03" is a two-column grid and "04" a three-column grid, both vertical. "05" to "08" and "10"
     * scroll horizontally, and "11" is a vertical list. Any other type sets no layout manager
     * here.
     */
    private void setLayoutManager(RecyclerView listRv) {
        //根据不同样式设置不同的LayoutManager
        switch (mType) {
            case "03":
                GridLayoutManager glm = new GridLayoutManager(mContext, 2);
                glm.setOrientation(LinearLayoutManager.VERTICAL);
                listRv.setLayoutManager(glm);
                break;
            case "04":
                GridLayoutManager glm4 = new GridLayoutManager(mContext, 3);
                glm4.setOrientation(LinearLayoutManager.VERTICAL);
                listRv.setLayoutManager(glm4);
                break;
            case "05":
            case "06":
            case "07":
            case "08":
            case "10":
                LinearLayoutManager llm = new LinearLayoutManager(mContext);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                listRv.setLayoutManager(llm);
                break;
            case "11":
                LinearLayoutManager llm1 = new LinearLayoutManager(mContext);
                llm1.setOrientation(LinearLayoutManager.VERTICAL);
                listRv.setLayoutManager(llm1);
                break;

        }
    }

    /**
     * Each listed type maps to its own child row layout, and unlisted types fall back to
     * template_img_text_item_6_1. Every branch builds the same adapter class and differs only in
     * the layout.
     */
    private TemplateImgText6BaseAdapter getAdapterByType() {
        //根据不同样式返回不同的adapter
        TemplateImgText6BaseAdapter TemplateSvpAdapter;
        switch (mType) {
            case "03":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_2);
                break;
            case "04":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_4);
                break;
            case "05":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_6);
                break;
            case "06":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_7);
                break;
            case "07":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_8);
                break;
            case "08":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_9);
                break;
            case "10":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_10);
                break;
            case "11":
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_11);
                break;
            default:
                TemplateSvpAdapter = new TemplateImgText61Adapter(mContext, R.layout.template_img_text_item_6_1);
                break;
        }
        return TemplateSvpAdapter;
    }


    /**
     * The cast expects the adapter that onInitView installed on this RecyclerView. setData then
     * stores the type and group and refreshes every child row.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) {
        RecyclerView listRv = holder.getView(R.id.rv_template_img_text_item_list);
        TemplateImgText6BaseAdapter adapter = (TemplateImgText6BaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
