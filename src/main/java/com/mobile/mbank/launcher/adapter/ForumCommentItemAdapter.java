/*
 * RecyclerView adapter showing at most the first three CommentBean replies, reusing the
 * item_forum_comment row layout. Each row shows the reply user name and reply text, and the role
 * label in parentheses is taken from reply_role_name, then role_name, and is left empty when both
 * are blank.
 */
package com.mobile.mbank.launcher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.model.CommentBean;

import java.util.List;

public class ForumCommentItemAdapter extends RecyclerView.Adapter<ForumCommentItemAdapter.ViewHolder>  {

    Context context;
    List<CommentBean> list;

    public ForumCommentItemAdapter(Context context, List<CommentBean> list){
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forum_comment,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CommentBean data = list.get(position);
        holder.mNickName.setText(data.reply_user_name);
        holder.mContent.setText(data.reply_context);
        // reply_role_name wins when present; role_name is only a fallback, and the label is
        // cleared when both are null or empty so recycled rows do not keep stale text.
        if (data.reply_role_name == null || "".equals(data.reply_role_name)){
            if(data.role_name == null || "".equals(data.role_name)){
                holder.mPosition.setText("");
            }else {
                holder.mPosition.setText("("+data.role_name+")");
            }

        }else {
            holder.mPosition.setText("("+data.reply_role_name+")");
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; longer lists are cut to three.
        return list != null?(list.size() > 3 ?3: list.size()):0;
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
}
