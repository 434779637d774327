/*
 * Events an agent of the call centre receives: check-in and check-out, applications, the group
 * list, available agents, queue size, call state and member changes, transfers, urgent requests
 * and responses, channel property changes and messages. Most of them carry a result flag and some
 * carry an operation id.
 */
package com.zenrimex.cloud;

import java.util.List;

public interface JCAgentCallback {
    void onCheckin(boolean result);

    void onCheckout(boolean result, int reason);

    void OnApply(int operationId, boolean result);

    void onGetAllGroups(boolean result, List<JCCallCenterItem.JCCallCenterGroupItem> groups);

    void OnQueryAvailableAgentsListResult(int operationId, boolean result, List<String> agents);

    void onCallQueueCount(int count);

    void onCallStateChanged(int type, JCMediaChannelParticipant participant, int reason);

    void onNewMemberJoin(JCMediaChannelParticipant participant);

    void onMemberLeave(JCMediaChannelParticipant participant);

    void onMemberUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam changeParam);

    void onTransferResult(int operationId, boolean result);

    void onUrgentRequestRecv(String serialNumber, String callerNumber);

    void onUrgentResponseResult(boolean result, int operationId);

    void onCallPropertyChange(JCMediaChannel.PropChangeParam propChangeParam);

    void onMessageReceive(String type, String content, String fromUserId);
}
