/*
 * Asks for a participant to be shown in large video, with the type fixed to SHOW_LARGE_VIDEO and
 * the media-channel participant kept as a field.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCMediaChannelParticipant;

public class JCLargeVideoEvent extends JCEvent {
    public JCMediaChannelParticipant jcConferenceParticipant;

    public JCLargeVideoEvent(JCMediaChannelParticipant participant) {
        super(EventType.SHOW_LARGE_VIDEO);
        jcConferenceParticipant = participant;
    }
}
