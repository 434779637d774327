package com.alipay.mobile.aspect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's point-cut registry. The host's own classes announce their point
 * cuts (e.g. BaseFragmentActivity.onResume) and each advice registered for that name is called.
 */
public class FrameworkPointCutManager {

    private static final FrameworkPointCutManager INSTANCE = new FrameworkPointCutManager();
    private final List<Object[]> advices = new ArrayList<>();   // {String[] pointCuts, Advice}

    public static FrameworkPointCutManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPointCutAdvice(String[] pointCuts, Advice advice) {
        advices.add(new Object[]{pointCuts, advice});
    }

    private synchronized List<Advice> advicesFor(String pointCut) {
        List<Advice> list = new ArrayList<>();
        for (Object[] a : advices) {
            for (String p : (String[]) a[0]) {
                if (p.equals(pointCut)) {
                    list.add((Advice) a[1]);
                }
            }
        }
        return list;
    }

    public void onExecutionBefore(String pointCut, Object thisPoint, Object[] args) {
        for (Advice a : advicesFor(pointCut)) {
            a.onExecutionBefore(pointCut, thisPoint, args);
        }
    }

    public void onExecutionAfter(String pointCut, Object thisPoint, Object[] args) {
        for (Advice a : advicesFor(pointCut)) {
            a.onExecutionAfter(pointCut, thisPoint, args);
        }
    }
}
