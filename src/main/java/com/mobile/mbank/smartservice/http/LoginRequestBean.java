package com.mobile.mbank.smartservice.http;

/**
 * The account server's answer to a login, a token refresh or a password change: OAuth tokens.
 */
public class LoginRequestBean {
    private String access_token;
    private String refresh_token;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }
}
