/*
 * Binds a one-line tip card from a TemplateDataInfo. Part of the text is coloured, and tapping the
 * content area starts HistoryActivity. onInitView fetches the three views, styles and sets the
 * text, and attaches both listeners. setDataToUI is empty. Every item uses the item_list_tips_one
 * layout.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.app.HistoryActivity;

public class TipsOneAdapter extends CalendarGroupAdapter{
    private LinearLayout ll_content;
    private TextView tv_title;
    private ImageView im_close;


    public TipsOneAdapter(Context context, String operationType) {
        super(context, operationType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo resultObject) {
        return R.layout.item_list_tips_one;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateDataInfo item) throws Exception {
        // The view fields are replaced on each bind, so they refer to the latest holder only.
        ll_content=holder.getView(R.id.ll_content);
        tv_title=holder.getView(R.id.tv_title);
        im_close=holder.getView(R.id.im_close);



        // When tips_one is null or empty, tv_title is not set and keeps its previous text.
        if(!TextUtils.isEmpty(item.getTips_one())){
            SpannableString spannableString = new SpannableString(item.getTips_one());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4A12"));
            // Colors from index 7 up to three characters before the end. Texts shorter than
            // 10 characters are shown without color. For example, a 15-character text
            // colors characters 7 to 11.
            if(item.getTips_one().length()>=10){
                spannableString.setSpan(colorSpan,7,item.getTips_one().length()-3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv_title.setText(spannableString);
        }
        // The close icon gets a listener whose handler has an empty body.
        im_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        // HistoryActivity is started directly from the adapter's mContext with a plain Intent,
        // carrying no extras.
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent=new Intent(mContext, HistoryActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Intentionally empty; onInitView does all the binding for this card.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo resultObject) throws Exception {

    }


}
