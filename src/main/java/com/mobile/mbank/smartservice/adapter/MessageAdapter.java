/*
 * Binds the list it is given, read live, so rows follow changes made to that same list after
 * notify calls. getItemViewType maps each message to an index into LAYOUTS, and the holder finds
 * the name and content views in whichever layout was inflated.
 */
package com.mobile.mbank.smartservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.model.MessageBean;

import java.util.List;

/**
 * The chat with the agent: text (type 1) and file (type 8) messages, sent ones and received ones.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * The order must match getItemViewType: index 2 is added for a file message and 1 for a sent
     * one.
     */
    private static final int[] LAYOUTS = {R.layout.item_text_msg_recv, R.layout.item_text_msg_send,
            R.layout.item_file_message_recv, R.layout.item_file_message_send};
    private final Context mContext;
    private final List<MessageBean> mMessages;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        mContext = context;
        mMessages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        MessageBean bean = mMessages.get(position);
        // For example, a sent file message (type 8, self) gives 2 + 1 = 3, so
        // item_file_message_send; a received text message gives 0, so item_text_msg_recv.
        return (bean.getType() == 8 ? 2 : 0) + (bean.isSelf() ? 1 : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageBean bean = mMessages.get(position);
        holder.name.setText(bean.getSenderName());
        // File rows show the file uri rather than the "FILE" placeholder content.
        holder.content.setText(bean.getType() == 8 ? bean.getFileUri() : bean.getContent());
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.display_name);
            TextView text = (TextView) itemView.findViewById(R.id.tv_message);
            // Text layouts have tv_message; when it is missing, the file layouts' file_name view
            // takes its place.
            content = text != null ? text : (TextView) itemView.findViewById(R.id.file_name);
        }
    }
}
