/*
 * Reports a verification check under the fixed CC_CHECK_VERIFY type as a pass flag plus an error
 * message string.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

public class JCCcCheckVerifyEvent extends JCEvent{

	public boolean pass;
	
	public String error;
	
	
	public JCCcCheckVerifyEvent(boolean pass,String error) {
		super(EventType.CC_CHECK_VERIFY);
		this.pass=pass;
		this.error=error;
	}

}
