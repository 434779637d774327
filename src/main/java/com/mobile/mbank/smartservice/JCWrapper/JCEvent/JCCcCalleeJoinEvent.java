/*
 * Announces a callee joining the call, with the type fixed to CC_CALLEE_JOIN and the joined
 * media-channel participant kept as a public field.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCMediaChannelParticipant;

public class JCCcCalleeJoinEvent extends JCEvent{

	public JCMediaChannelParticipant mediaChannelParticipant;
	
	public JCCcCalleeJoinEvent(JCMediaChannelParticipant mediaChannelParticipant) {
		super(EventType.CC_CALLEE_JOIN);
		this.mediaChannelParticipant=mediaChannelParticipant;
	}

}
