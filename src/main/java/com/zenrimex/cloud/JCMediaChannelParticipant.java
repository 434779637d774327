package com.zenrimex.cloud;

/**
 * A member of a media channel. The role holds bits: 0x80 guest, 0x40 agent.
 */
public class JCMediaChannelParticipant {
    private String userId;
    private String displayName;
    private String renderId;
    private int role;
    private boolean audio;
    private boolean video;

    /** Which of a participant's properties an update changed. */
    public static class ChangeParam {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRenderId() {
        return renderId;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isVideo() {
        return video;
    }

    /** Takes the engine's view of the participant. */
    void update(JCNotify.Conf.Partp p) {
        userId = p.userId;
        displayName = p.displayName;
        renderId = p.renderId;
        role = p.role;
        audio = p.audio;
        video = p.video;
    }
}
