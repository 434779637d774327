package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Delivery schedule of an ad: a list of cron expressions, and the ad shows while the time matches
 * one of them. Fields are "minute hour day-of-month month day-of-week", optionally preceded by
 * seconds (ignored) and followed by a year, as in "0 * 10-12 * * ?". Each field takes *, ?, a
 * number, a range a-b, a step x/n and comma lists. Day of week runs 1 (Sunday) to 7.
 */
public final class AdFrequencyCheckHelper {
    private AdFrequencyCheckHelper() {
    }

    public static boolean isMatched(List<String> crontabList, long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        for (String crontab : crontabList) {
            if (!TextUtils.isEmpty(crontab) && matches(crontab.trim().split("\\s+"), cal)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String[] f, Calendar cal) {
        int start = f.length >= 6 ? 1 : 0;
        if (f.length - start < 5) {
            return false;
        }
        return field(f[start], cal.get(Calendar.MINUTE), 0)
                && field(f[start + 1], cal.get(Calendar.HOUR_OF_DAY), 0)
                && field(f[start + 2], cal.get(Calendar.DAY_OF_MONTH), 1)
                && field(f[start + 3], cal.get(Calendar.MONTH) + 1, 1)
                && field(f[start + 4], cal.get(Calendar.DAY_OF_WEEK), 1)
                && (f.length - start < 6 || field(f[start + 5], cal.get(Calendar.YEAR), 1970));
    }

    private static boolean field(String expr, int value, int min) {
        for (String part : expr.split(",")) {
            int step = 1;
            int slash = part.indexOf('/');
            if (slash >= 0) {
                step = Integer.parseInt(part.substring(slash + 1));
                part = part.substring(0, slash);
            }
            int from;
            int to;
            if ("*".equals(part) || "?".equals(part)) {
                from = min;
                to = Integer.MAX_VALUE;
            } else if (part.contains("-")) {
                from = Integer.parseInt(part.substring(0, part.indexOf('-')));
                to = Integer.parseInt(part.substring(part.indexOf('-') + 1));
            } else {
                from = Integer.parseInt(part);
                to = slash >= 0 ? Integer.MAX_VALUE : from;
            }
            if (value >= from && value <= to && (value - from) % step == 0) {
                return true;
            }
        }
        return false;
    }
}
