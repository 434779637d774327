/*
 * Carries no payload, so listeners can tell what changed only from the event type passed in.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCallPropChangeEvent extends JCEvent {

    public JCCcCallPropChangeEvent(EventType eventType) {
        super(eventType);
    }
}
