/*
 * Binds CommentBean items to item_comment_list rows in a RecyclerView through
 * CommonRecyclerViewAdapter. onCreateViewHolderEvent inflates a row and wraps it in a
 * CommonViewHolder. onBindViewHolderEvent looks up the avatar, name, comment and date views by id
 * and fills them from mList at the bound position, replacing null or empty strings with empty
 * text.
 */
package com.mobile.mbank.common.api.popupwindow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.adapter.CommonRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.popupwindow.CommentBean;
import com.mobile.mbank.common.api.utils.ImageUtil;

public class CommentAdapter extends CommonRecyclerViewAdapter<CommentBean> {

    private Context mContext;

    /**
     * The given context is kept and used for every inflation in onCreateViewHolderEvent.
     */
    public CommentAdapter(Context applicationContext) {
        mContext = applicationContext;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, null);
        return CommonViewHolder.createViewHolder(mContext, view);
    }

    /**
     * These fields are reassigned on every bind, so they only ever point at the views of the most
     * recently bound row.
     */
    private ImageView im_avatar;
    private TextView tv_nickName;
    private TextView tv_comment;
    private TextView tv_date;

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int pos) {
        im_avatar = (ImageView) holder.getView(R.id.im_avatar);
        tv_nickName = (TextView) holder.getView(R.id.tv_nickName);
        tv_comment = (TextView) holder.getView(R.id.tv_comment);
        tv_date = (TextView) holder.getView(R.id.tv_date);
        CommentBean bean = mList.get(pos);
        tv_nickName.setText(bean.getUserName());

        // A null or empty head image URL is passed on as an empty string.
        ImageUtil.loadCircleImage(im_avatar, ""
                , TextUtils.isEmpty(bean.getUserHeadImg()) ? "" : bean.getUserHeadImg());

        // This call replaces the text set from getUserName above, so a null name ends up shown as
        // empty text.
        tv_nickName.setText(TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName());
        tv_comment.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());
        tv_date.setText(TextUtils.isEmpty(bean.getCreatTime_m()) ? "" : bean.getCreatTime_m());
    }
}
