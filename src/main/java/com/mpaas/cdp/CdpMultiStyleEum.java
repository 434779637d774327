package com.mpaas.cdp;

/**
 * 模板内容
 */
public enum CdpMultiStyleEum {
    /**
     * 轮转图
     */
    ROTATION(0),
    /**
     * 信息流
     */
    LIST(1),
    /**
     * 首页Banner
     */
    BANNER(2),
    /**
     * 公告
     */
    ANNOUNCEMENT(3),
    /**
     * 消息
     */
    MESSAGE(4),
    /**
     * 配置信息
     */
    LAUNCHER(5),
    /**
     * 角标
     */
    SUBSCRIPT(6),
    NOTIFY(7),
    /**
     * SDKCONFIG
     */
    SDKCONFIG(8),
    /**
     * Tab图标
     */
     TAB(9),

    /**
     * 查询词
     */
    SERCHKEY(10),
    IMMERSION(11),//沉浸式
    BUOY(12),//浮标
    WORDS(13);//通用话术

    /**
     * Values 0 to 13 match proto MultiStyle one for one, including the SERCHKEY spelling.
     */
    private final int value;

    CdpMultiStyleEum(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }


}
