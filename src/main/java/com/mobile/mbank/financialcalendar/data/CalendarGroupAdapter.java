package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.financialcalendar.R;

/**
 * 理财日历：某月日期数据对应的item项抽象类
 */
public abstract class CalendarGroupAdapter {

    protected Context mContext;
    protected String mType;

    public CalendarGroupAdapter(Context mContext, String mType) {
        this.mContext = mContext;
        this.mType = mType;
    }

    /**
     * 创建Holder
     *
     * @param parent   View的ViewGroup
     * @param itemInfo View的数据实体
     * @return ViewHolder
     */
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, TemplateDataInfo itemInfo) {
        // The layout is chosen per item, so a subclass can return different layouts for different
        // items.
        CommonViewHolder viewHolder = CommonViewHolder.createViewHolder(mContext, parent, getItemLayoutId(itemInfo));
        // The root view is tagged with the adapter that built it, under the
        // calendar_template_adapter key, so code holding only the view can find that adapter
        // again.
        viewHolder.getConvertView().setTag(R.id.calendar_template_adapter, CalendarGroupAdapter.this);

        // If onInitView throws, the stack trace is printed and the holder is still returned,
        // possibly with only part of its views set up.
        try {
            onInitView(viewHolder, itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewHolder;
    }

    /**
     * 初始化View
     *
     * @param viewHolder ViewHolder for View
     * @param itemInfo   View的数据实体
     * @throws Exception 防止异常，复杂操作时进行异常捕获
     */
    protected abstract void onInitView(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception;

    /**
     * 设置数据至UI
     *
     * @param viewHolder ViewHolder for View
     * @param itemInfo   View的数据实体
     * @throws Exception 防止异常，复杂操作时进行异常捕获
     */
    protected abstract void setDataToUI(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) throws Exception;

    /**
     * 获取布局id
     *
     * @param itemInfo View的数据实体
     */
    protected abstract int getItemLayoutId(TemplateDataInfo itemInfo);

    /**
     * 将数据绑定到View上
     *
     * @param viewHolder ViewHolder for View
     * @param itemInfo   View的数据实体
     */
    public void onBindViewHolder(CommonViewHolder viewHolder, TemplateDataInfo itemInfo) {
        // A failing setDataToUI is logged and swallowed, so the view keeps whatever it showed
        // before.
        try {
            setDataToUI(viewHolder, itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
