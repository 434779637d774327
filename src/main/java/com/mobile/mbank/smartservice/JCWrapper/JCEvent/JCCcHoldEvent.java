/*
 * Signals the hold flag of a call under the fixed CC_HOLD type.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcHoldEvent extends JCEvent {

    public boolean isHold;

    public JCCcHoldEvent(boolean isHold) {
        super(EventType.CC_HOLD);
        this.isHold = isHold;
    }
}
