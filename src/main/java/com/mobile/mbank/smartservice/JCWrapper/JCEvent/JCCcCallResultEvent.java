/*
 * Carries a call outcome under the fixed CC_CALL_RESULT type: a success flag together with an
 * integer reason code supplied by the caller.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCallResultEvent extends JCEvent {
    public boolean result;
    public int reason;

    public JCCcCallResultEvent(boolean result, int reson) {
        super(EventType.CC_CALL_RESULT);
        this.result = result;
        this.reason = reson;
    }
}
