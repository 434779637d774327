/*
 * Reports a login attempt under the fixed LOGIN type with a success flag and an integer reason.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCLoginEvent extends JCEvent{

	public boolean result;
	public int reason;
	
	
	public JCLoginEvent(boolean result,int reason) {
		super(EventType.LOGIN);
		this.result=result;
		this.reason=reason;
	}

}
