package com.alipay.mobile.aspect;

import android.util.Pair;

/** Stand-in for the framework's aspect advice, called around the registered point cuts. */
public interface Advice {

    void onCallBefore(String pointCut, Object targetPoint, Object[] args);

    Pair<Boolean, Object> onCallAround(String pointCut, Object targetPoint, Object[] args);

    void onCallAfter(String pointCut, Object targetPoint, Object[] args);

    void onExecutionBefore(String pointCut, Object thisPoint, Object[] args);

    Pair<Boolean, Object> onExecutionAround(String pointCut, Object thisPoint, Object[] args);

    void onExecutionAfter(String pointCut, Object thisPoint, Object[] args);
}
