package com.zenrimex.cloud;

/**
 * Outcome of an engine request: whether it was taken, the cookie its notifications will carry and
 * a value it answered (a transfer session id).
 */
class JCResult {
    boolean succ;
    int cookie;
    long longValue;
}
