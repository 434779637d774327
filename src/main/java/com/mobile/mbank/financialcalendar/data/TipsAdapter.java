/*
 * Binds a tip card from a TemplateDataInfo. onInitView fetches the views, then shows the date row
 * only when dateStr is present and the button only when it has text. It picks a bundled icon from
 * a picUrl key, fills the title and tip texts, and makes the whole tips layout open an H5 page.
 * setDataToUI is empty. The target page comes from the url field, which onInitView sets and the
 * click listener reads.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;

public class TipsAdapter extends CalendarGroupAdapter {
    private ImageView titleImg;
    private TextView dateTV;
    private TextView titleTv;
    private TextView tips1Tv;
    private TextView tips2Tv;
    private TextView tv_btn;
    private LinearLayout tipsLay;
    private LinearLayout dateLay;
    private TextView tv_title_tip;
    private TextView tv_date_two;
    /**
     * Package-private. It is assigned only when the item has a non-empty link, so otherwise it
     * keeps whatever value it already had.
     */
    String url;

    public TipsAdapter(Context context, String operationType) {
        super(context, operationType);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo resultObject) {
        // Every item uses the same layout.
        return R.layout.item_list_tips;
    }

    @Override
    protected void onInitView( CommonViewHolder holder, TemplateDataInfo item) throws Exception {

        tipsLay=holder.getView(R.id.tips_lay);
        dateLay=holder.getView(R.id.date_lay);
        titleImg=holder.getView(R.id.iv_img);
        dateTV=holder.getView(R.id.date_tv);
        titleTv=holder.getView(R.id.tv_content);
        tips1Tv=holder.getView(R.id.tv_tips_1);
        tips2Tv=holder.getView(R.id.tv_tips_2);
        tv_btn=holder.getView(R.id.tv_btn);
        tv_date_two=holder.getView(R.id.tv_date_two);
        tv_title_tip=holder.getView(R.id.tv_title_tip);

        // The second date line is filled only inside this branch. A null getDate_two becomes "".
        if(!TextUtils.isEmpty(item.getDateStr())){
            dateLay.setVisibility(View.VISIBLE);
            dateTV.setText(item.getDateStr());
            tv_date_two.setText(TextUtils.isEmpty(item.getDate_two()) ? "" : item.getDate_two());
        }else{
            dateLay.setVisibility(View.GONE);
        }
        // The button text doubles as the visibility switch: empty text hides the button.
        if(!TextUtils.isEmpty(item.getBtnTvStr())){
            tv_btn.setText(item.getBtnTvStr());
            tv_btn.setVisibility(View.VISIBLE);
        }else{
            tv_btn.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.getLinkUrl())){
            url=item.getLinkUrl();
        }
        // picUrl is a key, not a loaded address. "url1" to "url4" each select one bundled mipmap
        // icon. Any other non-empty value, or an empty one, leaves the image as it already is.
        if(!TextUtils.isEmpty(item.getPicUrl())){
            if("url1".equals(item.getPicUrl())){
                titleImg.setImageResource(R.mipmap.birthday_icon);
            }else if("url2".equals(item.getPicUrl())){
                titleImg.setImageResource(R.mipmap.ic_pic_two);
            }else if("url3".equals(item.getPicUrl())){
                titleImg.setImageResource(R.mipmap.credit_icon);
            }else if("url4".equals(item.getPicUrl())){
                titleImg.setImageResource(R.mipmap.bill_icon);
            }
        }
        // These three texts are set as returned, with no empty-string fallback.
        titleTv.setText(item.getTitle());
        tips1Tv.setText(item.getTips_1());
        tips2Tv.setText(item.getTips_2());
        // The second button string is shown in the title-tip view, with null turned into "".
        tv_title_tip.setText(TextUtils.isEmpty(item.getBtnStrTwo()) ? "":item.getBtnStrTwo());
        // The listener sits on the whole tips layout rather than on tv_btn. It reads the url field
        // when tapped, not when bound.
        tipsLay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(!TextUtils.isEmpty(url)){
                    LauncherApplicationAgent framwork = LauncherApplicationAgent.getInstance();
                    // The service is resolved from the framework's micro-application context at
                    // click time, then asked to open url as an H5 page.
                    H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) framwork.getMicroApplicationContext().
                            findServiceByInterface(H5NebulaHeplerService.class.getName());
                    h5NebulaHeplerService.startH5Page(mContext,"01",url,true);
                }
            }
        });

    }

    /**
     * Intentionally empty; all binding is done in onInitView.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo resultObject) throws Exception {

    }
}
