/*
 * Base of every event class here: it holds one EventType, set in the constructor and read back
 * through getEventType. Subclasses either fix that type in their own constructor or let the caller
 * pass it in, and add public payload fields on top.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCEvent {
    /**
     * Has no setter, so the type chosen at construction stays fixed for the life of the event.
     */
    private EventType mEventType;

    public JCEvent(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }

    /**
     * Types used by the event classes; some are hard-wired by a subclass constructor, while the
     * rest arrive from callers.
     */
    public enum EventType {
        Exit,
        LOGIN,
        LOGOUT,
        CLIENT_STATE_CHANGE,
        CC_OPERATOR_STATE,
        CC_STATE,
        CC_CALL_RESULT,
        CC_QUEUE_COUNT,
        CC_CALLEE_JOIN,
        CC_MEMBER_JOIN,
        CC_MEMBER_LEAVE,
        CC_CALL_END,
        CC_MESSAGE,
        CC_TERM,
        CC_SNAPSHOT,
        CC_CALL_PROP_CHANGED,// call室的属性发生变化
        CC_CALL_PARTP_UPDATE,
        STORAGE,
        CC_CALL_MESSAGE,
        CC_CALL_URGENT,
        CC_CALL_CHECK_RESULT,
        CC_MESSAGE_UPDATE,
        CC_CALLING,
        CC_WAITING,
        REFRESH_MENU,
        SHOW_LARGE_VIDEO,
        CC_HOLD,
        CC_CHECK_VERIFY,
        CC_SIGN,
        CC_VIDEO,
        CC_AUDIO,
        CC_Groups
    }
}
