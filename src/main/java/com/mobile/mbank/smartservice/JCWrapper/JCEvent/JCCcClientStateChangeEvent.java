/*
 * Records a client state transition as the old and new integer states, under an event type the
 * caller chooses.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcClientStateChangeEvent extends JCEvent {
    public int oldState;
    public int newState;

    public JCCcClientStateChangeEvent(EventType eventType, int oldState, int newState) {
        super(eventType);
        this.oldState = oldState;
        this.newState = newState;
    }
}
