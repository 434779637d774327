/*
 * Carries a success flag under a caller-chosen type; the constructor leaves count at its default
 * of 0.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCallUrgentEvent extends JCEvent{

	public boolean result;
	public int count;
	
	
	public JCCcCallUrgentEvent(EventType eventType,boolean result) {
		super(eventType);
		this.result=result;
	}

}
