package com.alipay.mobile.aspect;

import com.alipay.mobile.framework.MicroApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the framework's point-cut registry. The host's own classes announce their point
 * cuts (e.g. BaseFragmentActivity.onResume) and each advice registered for that name is called.
 */
public class FrameworkPointCutManager {

    private static FrameworkPointCutManager instance;
    private final Object app = MicroApplicationContext.get();
    private final List<Object[]> advices = new ArrayList<>();   // {String[] pointCuts, Advice}

    /** One registry per run of the app (a new host context starts an empty one). */
    public static synchronized FrameworkPointCutManager getInstance() {
        if (instance == null || instance.app != MicroApplicationContext.get()) {
            instance = new FrameworkPointCutManager();
        }
        return instance;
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
