/*
 * Base type for account results posted on the event bus; subscribers read the fixed EventType to
 * tell login, password-change and token-refresh results apart.
 */
package com.mobile.mbank.smartservice.http.AccountEvent;

public class AccountEvent {
    public enum EventType{
        LOGIN,
        LOGOUT,
        CHANGE_PASS_WORD,
        REFRESH_TOKEN
    }

    private EventType mEventType;
    public AccountEvent(EventType eventType){
        this.mEventType = eventType;
    }
    public EventType getEventType(){
        return mEventType;
    }
}
