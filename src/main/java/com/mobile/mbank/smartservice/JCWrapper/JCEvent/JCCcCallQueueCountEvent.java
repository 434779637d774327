/*
 * Reports a queue count, and the constructor always tags it CC_QUEUE_COUNT, so callers supply only
 * the number.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCallQueueCountEvent extends JCEvent {

    public int count;

    public JCCcCallQueueCountEvent(int count) {
        super(EventType.CC_QUEUE_COUNT);
        this.count = count;
    }
}
