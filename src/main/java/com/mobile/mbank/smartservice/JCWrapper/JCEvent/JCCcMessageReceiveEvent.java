/*
 * Carries one received message, holding its type string, content and sender id, and always tags it
 * with the CC_MESSAGE type.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcMessageReceiveEvent extends JCEvent{

    public String type;
    public String content;
    public String fromUserId;
    /**
     * Known values for the type field; the constructor stores whatever string it gets without
     * checking it against these two.
     */
    public static final String TYPE_FILE = "FileMessage";
    public static final String TYPE_TEXT = "TextMessage";

    public JCCcMessageReceiveEvent(String type,String content,String fromUserId) {
        super(EventType.CC_MESSAGE);
        this.type = type;
        this.content = content;
        this.fromUserId = fromUserId;
    }
}
