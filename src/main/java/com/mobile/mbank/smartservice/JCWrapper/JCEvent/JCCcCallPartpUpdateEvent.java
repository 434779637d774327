/*
 * Wraps a participant update for a call: the caller chooses the event type and attaches the
 * changed media-channel participant as a public field.
 */
package com.mobile.mbank.smartservice.JCWrapper.JCEvent;

import com.zenrimex.cloud.JCMediaChannelParticipant;

public class JCCcCallPartpUpdateEvent extends JCEvent {

    public JCMediaChannelParticipant Participant;

    public JCCcCallPartpUpdateEvent(EventType eventType, JCMediaChannelParticipant item) {
        super(eventType);
        this.Participant = item;
    }
}
