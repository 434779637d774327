/*
 * Carries an integer termination reason under whichever event type the caller passes in.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCallTermedEvent extends JCEvent{

	public int reason;
	
	public JCCcCallTermedEvent(EventType eventType,int reason) {
		super(eventType);
		this.reason=reason;
	}


}
