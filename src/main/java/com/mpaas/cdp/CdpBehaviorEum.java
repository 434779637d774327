/*
 * Lists ad display and close behaviours. Each carries an int value equal to its declaration
 * position, 0 to 9, the same numbers as proto Behavior.
 */
package com.mpaas.cdp;

/**
 * 广告行为
 */
public enum CdpBehaviorEum {
    /**
     * 始终
     */
    ALWAYS(0),
    CLOSE_AFTER_SHUT(1),
    /**
     * 瞬间
     **/
    CLOSE_AFTER_MOMENT(2),
    /**
     * 每日执行n次
     */
    CLOSE_EVERYDAY_TIMES(3),
    /**
     * 每次进入执行n次
     */
    CLOSE_AFTER_TIMES(4),
    CLOSE_EVERYDAY_CLICK(5),
    /**
     * 点击强制关闭
     */
    CLOSE_AFTER_CLICK(6),
    /**
     * 关闭强制关闭
     */
    CLOSE_AFTER_CLOSE(7),
    /**
     * 每日关闭强制关闭
     */
    CLOSE_EVERYDAY_CLOSE(8),
    /**
     * 每天唯一  每用户，投放一定频率请求一次
     */
    DELIVERY_PER_DAYS(9);

    /**
     * Read through getValue; because the numbering has no gaps, CLOSE_AFTER_CLICK gives 6, the
     * same as its ordinal.
     */
    final int value;

    CdpBehaviorEum(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
