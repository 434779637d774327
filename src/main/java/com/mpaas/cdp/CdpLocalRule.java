/*
 * Lists local flow-control rules numbered 0 to 6 in declaration order, matching the values of
 * proto LocalRule.
 */
package com.mpaas.cdp;

/**
 * 本地流控规则
 */
public enum CdpLocalRule {
    /**
     * 局部定位规则
     */
    LBS(0),
    /**
     * 点击实时Feed回流
     */
    FEEDBACK_CLICKREALTIMEREPORT(1),
    /**
     * 展示实时Feed回流
     */
    FEEDBACK_SHOWREALTIMEREPORT(2),
    /**
     * 关闭实时Feed回流
     */
    FEEDBACK_CLOSEREALTIMEREPORT(3),
    /**
     * 不走缓存规则
     */
    RPC_WITHOUT_CACHE(4),
    /**
     * 预加载规则
     */
    PRELOAD(5),
    /**
     * 检查增量规则
     */
    CHECK_INCREMENT_AD(6);

    /**
     * Equals the ordinal because the numbering has no gaps; callers read it through getValue.
     */
    private final int value;

    CdpLocalRule(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
