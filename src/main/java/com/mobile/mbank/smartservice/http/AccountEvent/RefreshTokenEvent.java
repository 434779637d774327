/*
 * Result of a token refresh. It has no timeout constant of its own, so RequestManager sends
 * LoginEvent.NETWORK_TIME_OUT as the reason when the call fails.
 */
package com.mobile.mbank.smartservice.http.AccountEvent;

import com.mobile.mbank.smartservice.http.LoginRequestBean;

public class RefreshTokenEvent extends AccountEvent {
    public boolean result;
    public int reason;
    public LoginRequestBean response;
    public RefreshTokenEvent(boolean result, int reason, LoginRequestBean response){
        super(EventType.REFRESH_TOKEN);
        this.result = result;
        this.reason = reason;
        this.response = response;
    }
}
