/*
 * RecyclerView adapter showing at most the first three CommentListBean entries of a list in the
 * item_forum_comment layout. Each row shows the user name, falling back to the nick name when the
 * name is empty, plus the comment text. Type 1 hides the role label; any other type shows the role
 * in parentheses. A listener set through setItemClickListener receives the row position and
 * comment code on tap.
 */
package com.mobile.mbank.launcher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.model.CommentListBean;

import java.util.List;

public class ForumCommentAdapter extends RecyclerView.Adapter<ForumCommentAdapter.ViewHolder>  {

    /**
     * 点击事件
     */
    private HomeForumListAdapter.OnItemClickListener mItemClickListener = null;

    Context context;
    List<CommentListBean> list;
    int type;

    public ForumCommentAdapter(Context context, List<CommentListBean> list,int type){
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_comment,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final CommentListBean data = list.get(position);

        if (TextUtils.isEmpty(data.comment_user_name)){
            holder.mNickName.setText(data.comment_user_nick_name);
        }else {
            holder.mNickName.setText(data.comment_user_name);
        }

        holder.mContent.setText(data.commet_context);
        // type only decides whether the role label is shown; the rest of the row is bound the same
        // way.
        if(type == 1){
            holder.mPosition.setVisibility(View.GONE);
        }else {
            holder.mPosition.setVisibility(View.VISIBLE);
            // The text is cleared explicitly because holders are recycled and would otherwise keep
            // a previous row's role.
            if(data.role_name == null || "".equals(data.role_name)){
                holder.mPosition.setText("");
            }else {
                holder.mPosition.setText("("+data.role_name+")");
            }
        }

        // The listener is checked at bind time, so rows bound before setItemClickListener is
        // called get no click handler until they are bound again.
        if (mItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured when the row was bound, not re-read at click
                    // time.
                    mItemClickListener.onItemClick1(position,data.commet_code);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three, so a list of five comments shows only the first three; a null
        // list shows none.
        return list != null ? list.size() > 3 ? 3 : list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView mNickName;
        TextView mPosition;
        TextView mContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mNickName = itemView.findViewById(R.id.forum_comment_nickName);
            mPosition = itemView.findViewById(R.id.forum_comment_position);
            mContent = itemView.findViewById(R.id.forum_comment_content);
        }
    }


    public void setItemClickListener(HomeForumListAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
