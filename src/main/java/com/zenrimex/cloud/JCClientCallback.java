/*
 * Login, logout and state-change events of JCClient, with states numbered as JCClient numbers
 * them.
 */
package com.zenrimex.cloud;

public interface JCClientCallback {
    void onLogin(boolean result, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);
}
