package unnamed;

/**
 * Life of a speech session: created, started, taking audio, waiting for the engine, ended.
 */
public enum RecognizerState {
    init, start, recording, waitresult, exited
}
