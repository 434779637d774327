/*
 * Builds the list for the account screen, and its rows depend on whether JCManager's client
 * reports state 3. In state 3 there are three rows: the last login account's name, a logout row
 * that asks for confirmation, and an about footer. Otherwise each saved account gets a row,
 * followed by an add-account row and the about footer. getItemCount, getItemViewType and
 * onBindViewHolder each query the client state separately and must keep the same position layout.
 * The footer's click is wired once, when its view is created, not during binding.
 */
package com.mobile.mbank.smartservice.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.activity.AboutActivity;
import com.mobile.mbank.smartservice.activity.AccountConfigActivity;
import com.mobile.mbank.smartservice.model.AccountItem;
import com.mobile.mbank.smartservice.toos.AccountManager;

import java.util.List;

/**
 * 我的
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    private List<AccountItem> mAccountItemList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private View mFooterView;


    public UserAdapter(Context context, List<AccountItem> accountItemList) {
        this.mAccountItemList = accountItemList;
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;

        // The footer is its own view type with its own layout. Its click, which opens
        // AboutActivity, is attached here because onBindViewHolder never binds the last position.
        if (viewType == ITEM_TYPE.FOOTER.ordinal()) { //底部视图。
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_user_about_item, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AboutActivity.class));
                }
            });
            viewHolder = new ViewHolder(v);
        } else { //正常的item视图。
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_user_item, parent, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Skips the footer, which is the last position in both layouts: index 2 of 3 in state 3,
        // or index size+1 of size+2 otherwise.
        if (position < getItemCount() - 1) { //最后一项为底部视图，不在此绑定

            if (JCManager.getInstance().client != null && JCManager.getInstance().client.getState() == 3) { //用户已经登陆成功。
                // Each branch sets both icons' visibility, the text color and the row click
                // listener. Holders are reused across positions and would otherwise keep the
                // previous row's state.
                holder.indicatorImageView.setVisibility(View.INVISIBLE); //不显示指示箭头
                holder.addImageView.setVisibility(View.GONE);

                if (position == 0) { //当前已登录用户的名称
                    // Row 0 shows the account AccountManager returns for the last login, not an
                    // entry from mAccountItemList.
                    AccountItem accountItem = AccountManager.getInstance().getLastLoginAccount(mContext);
                    holder.contentTextView.setText(accountItem.getAccount());
                    holder.contentTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    // Clearing the listener stops a reused holder from keeping an account or
                    // logout click handler.
                    holder.itemView.setOnClickListener(null);
                } else if (position == 1) { //显示退出登陆...
                    holder.contentTextView.setText("注销");
                    holder.contentTextView.setTextColor(mContext.getResources().getColor(R.color.colorLogout));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("确定要注销登陆吗？");
                            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logout runs only after the user confirms with the positive
                                    // button; the negative button just closes the dialog.
                                    JCManager.getInstance().client.logout(); //注销登录
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        }
                    });
                }

            } else { //用户未登录
                // Positions below the list size are saved accounts, and the one position equal to
                // the size is the add-account row. For example, with two accounts the count is 4:
                // rows 0 and 1 are accounts, row 2 is add-account, and row 3 is the footer.
                if (position < mAccountItemList.size()) { //账号列表..
                    final AccountItem accountItem = mAccountItemList.get(position);
                    holder.indicatorImageView.setVisibility(View.VISIBLE); //显示指示箭头
                    holder.addImageView.setVisibility(View.GONE);
                    holder.contentTextView.setText(accountItem.getAccount());
                    holder.contentTextView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured at bind time to the screen's listener.
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    });
                    //注意..此处使用的是accountItem
                    holder.indicatorImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The arrow area opens account settings for this row, passing the
                            // account serialized by toJSONString under the paramAccount extra.
                            Intent intent = new Intent(mContext, AccountConfigActivity.class);
                            intent.putExtra("paramAccount", accountItem.toJSONString());
                            mContext.startActivity(intent);
                        }
                    });
                } else { //"添加账号"
                    holder.indicatorImageView.setVisibility(View.INVISIBLE); //不显示指示箭头
                    holder.addImageView.setVisibility(View.VISIBLE);
                    holder.contentTextView.setText("添加账号");
                    holder.contentTextView.setTextColor(mContext.getResources().getColor(R.color.addUserName));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        int result = 0;
        // The count is 3 in state 3; otherwise it is the saved accounts plus the add-account and
        // footer rows, so an empty account list still gives 2 rows.
        if (JCManager.getInstance().client != null && JCManager.getInstance().client.getState() == 3) { //当前用户已经登陆。
            result = 3;
        } else {
            result = mAccountItemList.size() + 2;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer type goes to position 2 in state 3 and to position size+1 otherwise, matching
        // the last index from getItemCount.
        if ((null!=JCManager.getInstance().client) && (JCManager.getInstance().client.getState() == 3)) { //当前用户已经登陆。
            if (position == 2) {
                return ITEM_TYPE.FOOTER.ordinal();
            } else {
                return ITEM_TYPE.NORMAL.ordinal();
            }
        } else {
            if (position == mAccountItemList.size() + 1) {
                return ITEM_TYPE.FOOTER.ordinal();
            } else {
                return ITEM_TYPE.NORMAL.ordinal();
            }
        }
    }

    //每个item的枚举
    private enum ITEM_TYPE {
        /**
         * The ordinals serve as the view type ids returned by getItemViewType and compared in
         * onCreateViewHolder.
         */
        FOOTER,
        NORMAL
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void addFooterView(View view) {
        mFooterView = view;
    }

    /**
     * Holds the views of a normal row. Footer holders are built with this class too but are never
     * bound, so their fields go unread.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView addImageView;
        TextView contentTextView;
        FrameLayout indicatorImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            indicatorImageView = (FrameLayout) itemView.findViewById(R.id.fl_indicator);
            addImageView = (ImageView) itemView.findViewById(R.id.add_username_image_view);
            contentTextView = (TextView) itemView.findViewById(R.id.user_name_text_view);
        }
    }
}
