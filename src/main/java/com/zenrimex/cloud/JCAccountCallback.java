package com.zenrimex.cloud;

import java.util.Map;

public interface JCAccountCallback {
    /** status: user id to one of the JCAccount.ACCOUNT_USER_STATUS_* values. */
    void onQueryUserStatusResult(int operationId, boolean result, Map<String, Integer> status);
}
