/*
 * Carries a single delay value, which is private and reached only through its getter and setter.
 */
package com.mobile.mbank.launcher.rpc.model;

public class GetVertifyResponse {

    /**
     * 延时时间（秒为单位），为0标志没有倒计时
     */
    private int delay_time;

    /**
     * Returns 0 when no value was set, since an int field defaults to 0.
     */
    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(final int delay_time) {
        this.delay_time = delay_time;
    }
}
