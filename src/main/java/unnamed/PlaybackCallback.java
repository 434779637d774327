package unnamed;

/**
 * Told by a speaking session when its text is fully synthesized, so that the session prepared
 * next may start synthesizing.
 */
public interface PlaybackCallback {
    void cancelNextSession();
}
