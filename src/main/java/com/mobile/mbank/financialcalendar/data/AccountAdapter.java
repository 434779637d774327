/*
 * Renders the account summary card: balance, monthly spending and monthly income, shown as "***"
 * until the eye icon is tapped. onInitView stores the row's views in fields, masks the amounts and
 * sets next_url. setDataToUI attaches listeners that read those same fields, so onInitView must
 * run first for a holder. The eye toggles between the masked text and fixed amount strings. The
 * card body opens an H5 account query page, and the detail link opens the bill-list URL, both
 * through the framework's H5NebulaHeplerService.
 */
package com.mobile.mbank.financialcalendar.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.financialcalendar.R;
import com.mobile.mbank.financialcalendar.util.Constants;

public class AccountAdapter extends CalendarGroupAdapter {

    /**
     * The view fields hold the views of the holder most recently passed to onInitView; the
     * listeners act on those views.
     */
    private RelativeLayout accountLay;   //账户框 lay
    private TextView tv_account_money;   //账户余额
    private TextView tv_spending_money;  //本月总支出
    private TextView tv_income_money;    //本月总收入
    private TextView tv_content;         //文案 content
    private LinearLayout ll_goDetail;    //去查看 Btn
    private ImageView im_eye;            //眼睛 icon

    /**
     * True while the amounts are visible; each eye tap flips it and swaps the icon to match.
     */
    private boolean isEyeOpen = false;
    /**
     * Starts empty so the detail link does nothing until onInitView assigns the bill-list URL.
     */
    private String next_url = "";
    public AccountAdapter(Context context,String eventTypeId){
        super(context,eventTypeId);
    }

    @Override
    protected int getItemLayoutId(TemplateDataInfo data) {
        return R.layout.item_list_account;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateDataInfo travels) throws Exception {
        accountLay = (RelativeLayout) holder.getView(R.id.account_lay);
        tv_account_money = (TextView) holder.getView(R.id.tv_account_money);
        tv_spending_money = (TextView) holder.getView(R.id.tv_spending_money);
        tv_income_money = (TextView) holder.getView(R.id.tv_income_money);
        tv_content = (TextView) holder.getView(R.id.tv_content);
        ll_goDetail = (LinearLayout) holder.getView(R.id.ll_goDetail);
        im_eye = (ImageView) holder.getView(R.id.im_eye);

        //文案
        tv_account_money.setText("***");
        tv_spending_money.setText("***");
        tv_income_money.setText("***");
        tv_content.setText("今日你完成了一笔300元的手机充值");
        next_url = Constants.LinkUrl_MY_BILL_LIST;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateDataInfo travels) throws Exception {
        im_eye.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // When open, masks all three amounts again; when closed, fills in the fixed amount
                // strings.
                if(isEyeOpen){
                    tv_account_money.setText("***");
                    tv_spending_money.setText("***");
                    tv_income_money.setText("***");
                    im_eye.setImageResource(R.drawable.ic_eye_close);
                    isEyeOpen = false;
                }else{
                    tv_account_money.setText("¥191,052.77");
                    tv_spending_money.setText("-¥346.21");
                    tv_income_money.setText("+¥0.00");
                    im_eye.setImageResource(R.drawable.ic_eye_open);
                    isEyeOpen = true;
                }
            }
        });

        accountLay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //打开账户查询页面
                H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .findServiceByInterface(H5NebulaHeplerService.class.getName());
                h5NebulaHeplerService.startH5Page(mContext,"01", "/ynet_account_query/account_query/index.html",true);
            }
        });

        ll_goDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty next_url makes this tap a no-op.
                if(!TextUtils.isEmpty(next_url)){
                    H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(H5NebulaHeplerService.class.getName());
                    h5NebulaHeplerService.startH5Page(mContext,"01", next_url,true);
                }
            }
        });
    }
}
