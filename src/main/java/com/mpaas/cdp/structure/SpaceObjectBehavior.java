/*
 * Holds one ad behavior record and its counters as public fields that fastjson fills by name.
 */
package com.mpaas.cdp.structure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 广告投放行为（疲劳度规则）及其计数。toString 的格式供 SpaceInfo.equals 忽略计数字段。
 */
public class SpaceObjectBehavior implements Serializable {
    public String behavior;
    public int showTimes;
    public int hadShowedTimes;
    public long behaviorUpdateTime;
    public boolean closedByUser;
    public boolean jumpedByUser;

    /**
     * Parses a JSON array of behaviors; null or empty text gives null.
     */
    public static List<SpaceObjectBehavior> formArrays(String json) {
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, SpaceObjectBehavior.class);
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, so equal field values give equal text.
        return "SpaceObjectBehavior{behavior='" + behavior + "', showTimes=" + showTimes + ", hadShowedTimes="
                + hadShowedTimes + ", behaviorUpdateTime=" + behaviorUpdateTime + ", closedByUser=" + closedByUser
                + ", jumpedByUser=" + jumpedByUser + '}';
    }
}
