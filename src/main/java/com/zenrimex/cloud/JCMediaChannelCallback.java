/*
 * Callbacks that a media channel reports through: changes of channel state and properties, the
 * outcome of a join, leave or stop, query answers, participants joining, leaving or changing,
 * received text messages and the outcome of inviting a SIP user.
 */
package com.zenrimex.cloud;

public interface JCMediaChannelCallback {
    void onMediaChannelStateChange(int state, int oldState);

    void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam propChangeParam);

    void onJoin(boolean result, int reason, String channelId);

    void onLeave(int reason, String channelId);

    void onStop(boolean result, int reason);

    void onQuery(int operationId, boolean result, int reason, JCMediaChannelQueryInfo queryInfo);

    void onParticipantJoin(JCMediaChannelParticipant participant);

    void onParticipantLeft(JCMediaChannelParticipant participant, int reason);

    void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam);

    void onMessageReceive(String type, String content, String fromUserId);

    void onInviteSipUserResult(int operationId, boolean result, int reason);
}
