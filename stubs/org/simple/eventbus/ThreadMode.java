package org.simple.eventbus;

/**
 * Stand-in for AndroidEventBus's ThreadMode (org.simple:androideventbus, not served on Maven
 * Central): where a subscriber runs. MAIN: on the main thread; POST: on the posting thread;
 * ASYNC: on a background thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
