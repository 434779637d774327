/*
 * Announces a member joining the media channel; the type is fixed to CC_MEMBER_JOIN and the joined
 * participant is exposed as a public field.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCMediaChannelParticipant;

public class JCCcMemberJoinEvent extends JCEvent {

	public JCMediaChannelParticipant mediaChannelParticipant;
	
	public JCCcMemberJoinEvent(JCMediaChannelParticipant mediaChannelParticipant) {
		super(EventType.CC_MEMBER_JOIN);
		this.mediaChannelParticipant=mediaChannelParticipant;
	}
}
