/*
 * Result of a login call: result is true only for HTTP 200, reason holds the status or
 * NETWORK_TIME_OUT, and response holds a body only when RequestManager forwarded one.
 */
package com.mobile.mbank.smartservice.http.AccountEvent;

import com.mobile.mbank.smartservice.http.LoginRequestBean;

public class LoginEvent extends AccountEvent {
    public static final int NETWORK_TIME_OUT = 600;
    public boolean result;
    public int reason;
    public LoginRequestBean response;
    public LoginEvent(boolean result, int reason, LoginRequestBean response){
        super(EventType.LOGIN);
        this.result = result;
        this.reason = reason;
        this.response = response;
    }
}
