/*
 * Events a guest of the call centre receives: the group list, call state, queue count and time,
 * member changes, urgent and verification results, channel property changes and messages.
 */
package com.zenrimex.cloud;

import java.util.List;

public interface JCGuestCallback {
    void onGetAllGroups(boolean result, List<JCCallCenterItem.JCCallCenterGroupItem> groups);

    void onCallStateChanged(int type, int reason);

    void onCallQueueCount(int count, int time);

    void onNewMemberJoin(JCMediaChannelParticipant participant);

    void onMemberLeave(JCMediaChannelParticipant participant);

    void onMemberUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam);

    void onUrgentResult(boolean result);

    void onCheckVerifyResult(boolean pass, String error);

    void onCallPropertyChange(JCMediaChannel.PropChangeParam propChangeParam);

    void onMessageReceive(String type, String content, String fromUserId);
}
