package com.alipay.mobile.framework.app;

/**
 * Stand-in for the host framework's activity micro-application. When getEntryClassName() names an
 * activity, the host starts it (with the start parameters as extras) after onStart.
 */
public abstract class ActivityApplication extends MicroApplication {

    public abstract String getEntryClassName();
}
