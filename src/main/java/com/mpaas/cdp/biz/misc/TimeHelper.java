/*
 * Process-wide singleton collecting codes of spaces whose time-sensitive ads wait for the server
 * time; adds are thread-safe without locking, and a code already present is kept once.
 */
package com.mpaas.cdp.biz.misc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Spaces whose time-sensitive ads wait for the server time.
 */
public final class TimeHelper {
    private static final TimeHelper INSTANCE = new TimeHelper();
    private final Set<String> pendingSpaceCodes = new CopyOnWriteArraySet<String>();

    private TimeHelper() {
    }

    public static TimeHelper getInstance() {
        return INSTANCE;
    }

    public void addPendingSpaceCode(String spaceCode) {
        pendingSpaceCodes.add(spaceCode);
    }
}
