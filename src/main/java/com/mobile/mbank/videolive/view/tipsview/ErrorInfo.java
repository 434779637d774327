/*
 * Names four states: Normal plus three internet or server error kinds.
 */
package com.mobile.mbank.videolive.view.tipsview;

public enum ErrorInfo {
    Normal,
    UnConnectInternet,
    ServerResponseError,
    ServerRequestError;
}
