/*
 * Announces a member leaving the media channel; the type is fixed to CC_MEMBER_LEAVE and the
 * departing participant is exposed as a public field.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCMediaChannelParticipant;

public class JCCcMemberLeaveEvent extends JCEvent {

	public JCMediaChannelParticipant mediaChannelParticipant;
	
	public JCCcMemberLeaveEvent(JCMediaChannelParticipant mediaChannelParticipant) {
		super(EventType.CC_MEMBER_LEAVE);
		this.mediaChannelParticipant=mediaChannelParticipant;
	}
}
