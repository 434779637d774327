// Stand-in for the short-video player SDK's player interface (not served): the calls and callbacks
// the app's video list and live page use. AliPlayer is the stand-in that implements it.
package com.aliyun.player;

public interface IPlayer {

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float kbps);

        void onLoadingEnd();
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    /** Playback position, in milliseconds, reported while playing. */
    interface OnProgressListener {
        void onProgress(long position);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(String message);
    }

    void setUrl(String url);

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    void setMute(boolean mute);

    void setLoop(boolean loop);

    long getDuration();

    void release();

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnProgressListener(OnProgressListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);
}
