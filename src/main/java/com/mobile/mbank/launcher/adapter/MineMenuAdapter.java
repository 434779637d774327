/*
 * Shows the entries of a "mine" menu in a RecyclerView, one row per AppListBean, with its name and
 * a Glide-loaded icon. The row whose menuName is "身份认证" also gets a status badge and a click
 * action, both chosen from the authStatus and role_code values that the caller pushes in through
 * the setters. The "客服咨询" row opens a confirmation dialog that leads to the phone dialer. Every
 * other row opens its transUrl through CommonUtil.gotoH5Page. The setters do not redraw anything,
 * but click handlers read the fields when the click happens, so a new value affects clicks at once
 * and badges only on the next bind.
 */
package com.mobile.mbank.launcher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.widget.dialog.AuthenticationDialog;

import java.util.List;

/**
 * 我的--appList
 */

public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.ViewHolder> {
    /**
     * Can be null, in which case the adapter reports zero rows; setDataList replaces the reference
     * without copying it.
     */
    private List<AppListBean> list;
    /**
     * Only the exact value "1" lets a user open the authentication dialog; null or any other value
     * shows a toast instead.
     */
    private String role_code;
    /**
     * Status code for the authentication row, 0 until set; 1, 2 and 3 pick a badge, 0 and 4 allow
     * applying, and any other value hides the badge and does nothing on click.
     */
    private int authStatus;
    /**
     * Used to inflate layouts, load resources, run Glide and show dialogs, and startActivity is
     * called on it directly, so it is held as an Activity.
     */
    private Activity context ;
    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public MineMenuAdapter(List<AppListBean> list,Activity context) {
        this.list=list;
        this.context=context;
    }

    public void setRole_code(String role_code) {
        this.role_code = role_code;
    }

    public void setAuthStatus(int authStatus){
        this.authStatus=authStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, which is why onCreateViewHolder ignores viewType
        // and always inflates one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).menuName);
        // The row is found by its display name, so a renamed menu entry loses both the badge and
        // the special click handling.
        if ("身份认证".equals(list.get(position).menuName)){
            switch (authStatus) {
                case 1:
                    holder.statusTextview.setVisibility(View.VISIBLE);
                    holder.statusTextview.setText("待审核");
                    holder.statusTextview.setBackgroundResource(R.mipmap.daishenhe);
                    holder.statusTextview.setTextColor(context.getResources().getColor(R.color.color_00766C));
                    holder.im_arrow_right.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.statusTextview.setVisibility(View.VISIBLE);
                    holder.statusTextview.setText("已认证");
                    holder.statusTextview.setBackgroundResource(R.mipmap.yitongguo);
                    holder.statusTextview.setTextColor(context.getResources().getColor(R.color.color_006E9E));
                    // The arrow is hidden only for status 2, which matches the click handler doing
                    // nothing for that status.
                    holder.im_arrow_right.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.statusTextview.setVisibility(View.VISIBLE);
                    holder.statusTextview.setText("未通过");
                    holder.statusTextview.setBackgroundResource(R.mipmap.weitongguo);
                    holder.statusTextview.setTextColor(context.getResources().getColor(R.color.color_B90202));
                    holder.im_arrow_right.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.statusTextview.setVisibility(View.GONE);
                    holder.im_arrow_right.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            // Holders are recycled, so ordinary rows must reset the badge and arrow; otherwise a
            // holder last bound to the authentication row would keep its badge.
            holder.statusTextview.setVisibility(View.GONE);
            holder.im_arrow_right.setVisibility(View.VISIBLE);
        }
        Glide.with(context)
                .load(list.get(position).menuIcoUrl)
                .into(holder.imageView);

        // The listener keeps the position it was bound with and reads authStatus and role_code
        // only when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("身份认证".equals(list.get(position).menuName)){
                    String h5Url = "/hf_svs_mine/identity_authentication/result.html";
                    // Statuses 0 and 4 lead to applying, 1 and 3 open the result page, and 2 or
                    // any unlisted value does nothing.
                    switch (authStatus) {
                        case 0:
                        case 4:
                            if (role_code != null && role_code.equals("1")){
                                showAuthentication();
                            }else{
                                ToastUtil.showCenterToast(context,"您不是村民身份，不能提交认证信息", Toast.LENGTH_LONG);
                            }
                            break;
                        case 1:
                        case 3:
                            CommonUtil.gotoH5Page(context, h5Url);
                            break;
                        case 2:
                            break;
                    }
                }else if ("客服咨询".equals(list.get(position).menuName)){
                    showMyDialog();
                }else{
                    // Each ordinary row's transUrl is passed to gotoH5Page as it is.
                    CommonUtil.gotoH5Page(context, list.get(position).transUrl);
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_menu_layout, parent,
                false));
    }
    /**
     * Looks up the row's four views once, so binding does not repeat findViewById.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        ImageView imageView;
        ImageView im_arrow_right;
        TextView statusTextview;
        public ViewHolder(View itemView) {
            super(itemView);
            textView= (TextView) itemView.findViewById(R.id.tv_mine_menu);
            imageView= (ImageView) itemView.findViewById(R.id.im_menu_icon);
            im_arrow_right=(ImageView)itemView.findViewById(R.id.im_arrow_right);
            statusTextview=(TextView)itemView.findViewById(R.id.tv_shenhetips);
        }
    }

    public void setDataList(List<AppListBean> hotspotItemBeanList) {
        list = hotspotItemBeanList;
        // Every row is redrawn, which is also how a changed authStatus or role_code reaches the
        // badges.
        notifyDataSetChanged();
    }

    /**
     * 身份申请
     */
    private void showAuthentication() {
        // Confirm opens the service_team page and cancel opens the secretary page; the dialog is
        // dismissed after either one.
        AuthenticationDialog dialog = new AuthenticationDialog(context,R.style.dialog,
                new AuthenticationDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String h5Url = "/hf_svs_mine/identity_authentication/service_team.html";
                            CommonUtil.gotoH5Page(context, h5Url);
                        }else{
                            String h5Url = "/hf_svs_mine/identity_authentication/secretary.html";
                            CommonUtil.gotoH5Page(context, h5Url);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void showMyDialog() {
        // The right button dials and then dismisses; the left button only dismisses.
        BaseDialog dialog = new BaseDialog.Builder(context)
                .setTitle("确定拨打客服电话？")
                .setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("0123456789");
                        dialog.dismiss();
                    }
                })
                .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public void callPhone(String phoneNum){
        // ACTION_DIAL only fills in the number on the dialer screen, and the user must still press
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面，同时传递电话号码
        // The tel: scheme is what makes the dialer accept the number from the intent data.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }
}
