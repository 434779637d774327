package com.mobile.mbank.smartservice.toos;

import com.mobile.mbank.smartservice.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the call with the agent, both ways, and the one screen showing them.
 */
public class MessageHelper {
    public interface messageChangeListener {
        void onMessageChange();
    }

    private static final MessageHelper INSTANCE = new MessageHelper();
    private final List<MessageBean> mMessages = new ArrayList<>();
    private messageChangeListener mListener;

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    public List<MessageBean> getMessageArrayList() {
        return mMessages;
    }

    public MessageBean getMessage(int position) {
        return mMessages.get(position);
    }

    public void insertMessage(MessageBean bean) {
        mMessages.add(bean);
        if (mListener != null) {
            mListener.onMessageChange();
        }
    }

    /** Forgets the messages of a call that ended. */
    public void clear() {
        mMessages.clear();
    }

    public void addChangeListener(messageChangeListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }
}
