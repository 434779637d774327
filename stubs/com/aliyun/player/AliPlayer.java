// Stand-in for the short-video player SDK (not served; no decoder here). It shows nothing, but it
// reads the MP4 file it is given (a path, file: URL or http(s) URL) for its duration (the 'mvhd'
// box) and reports playback of it on the main thread: loading, prepared, the position each second
// while playing, completion (or a restart when looping); a source it can't read gives an error.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AliPlayer implements IPlayer {
    private static final String TAG = "AliPlayer";
    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private long duration = -1;
    private long position;
    private boolean prepared;
    private boolean playing;
    private boolean loop;
    private int generation;
    /** Uptime of the next position report: one each second of play, however late the clock is read. */
    private long nextTick;
    private OnLoadingStatusListener loadingListener;
    private OnPreparedListener preparedListener;
    private OnProgressListener progressListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + TICK);
            if (progressListener != null) {
                progressListener.onProgress(position);
            }
            if (position < duration || loop) {
                if (position >= duration) {
                    Log.i(TAG, "loop " + url);
                    position = 0;
                }
                nextTick += TICK;
                handler.postAtTime(this, nextTick);
            } else {
                playing = false;
                Log.i(TAG, "completion " + url);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        }
    };

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void prepare() {
        final int gen = ++generation;
        final String src = url;
        Log.i(TAG, "prepare " + src);
        if (loadingListener != null) {
            loadingListener.onLoadingBegin();
        }
        Runnable read = new Runnable() {
            @Override
            public void run() {
                long d;
                String error;
                try (InputStream in = open(src)) {
                    d = mp4Duration(new DataInputStream(in));
                    error = d < 0 ? "no mp4 duration in " + src : null;
                } catch (IOException | RuntimeException e) {
                    d = -1;
                    error = "can't read " + src + ": " + e;
                }
                final long found = d;
                final String err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen == generation) {
                            onRead(found, err);
                        }
                    }
                });
            }
        };
        if (src != null && src.startsWith("http")) {
            new Thread(read, TAG).start();
        } else {
            // A local path or file: URL is read right here on the calling thread, so prepare
            // blocks while the file is read, unlike the Aliyun player, which prepares
            // asynchronously for every source; the outcome is still posted to the main looper, so
            // onPrepared never runs inside prepare itself.
            read.run();
        }
    }

    private void onRead(long d, String error) {
        if (error != null) {
            Log.w(TAG, error);
            if (loadingListener != null) {
                loadingListener.onLoadingEnd();
            }
            if (errorListener != null) {
                errorListener.onError(error);
            }
            return;
        }
        duration = d;
        position = 0;
        prepared = true;
        Log.i(TAG, "prepared " + url + " duration=" + d);
        if (loadingListener != null) {
            loadingListener.onLoadingProgress(100, 0);
            loadingListener.onLoadingEnd();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (playing) {
            playing = false;
            start();
        }
    }

    @Override
    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        if (prepared) {
            Log.i(TAG, "start " + url + " at " + position);
            nextTick = SystemClock.uptimeMillis() + TICK;
            handler.postAtTime(tick, nextTick);
        }
    }

    @Override
    public void pause() {
        if (playing) {
            Log.i(TAG, "pause " + url + " at " + position);
        }
        playing = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void seekTo(long to) {
        position = Math.max(0, prepared ? Math.min(duration, to) : to);
        Log.i(TAG, "seek " + url + " to " + position);
        if (progressListener != null) {
            progressListener.onProgress(position);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Only logs in this stub: no mute state is kept and nothing else changes, unlike the
        // Aliyun player, where setMute turns the playback sound off or back on.
        Log.i(TAG, "mute " + mute + " " + url);
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void release() {
        generation++;
        playing = false;
        prepared = false;
        handler.removeCallbacks(tick);
    }

    private static InputStream open(String src) throws IOException {
        if (src == null || src.isEmpty()) {
            throw new IOException("no source");
        }
        if (src.startsWith("http")) {
            URLConnection c = new URL(src).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            return c.getInputStream();
        }
        return new FileInputStream(src.startsWith("file:") ? Uri.parse(src).getSchemeSpecificPart() : src);
    }

    /** The movie header's duration in ms, walking the top-level boxes and moov's children; -1 if none. */
    private static long mp4Duration(DataInputStream in) throws IOException {
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (type == 0x6d6f6f76) { // moov: its children follow
                    continue;
                }
                if (type == 0x6d766864) { // mvhd
                    int version = in.readUnsignedByte();
                    in.skipBytes(3);
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? -1 : units * 1000 / timescale;
                }
                for (long left = size - header; left > 0; ) {
                    long n = in.skip(left);
                    if (n <= 0) {
                        throw new EOFException();
                    }
                    left -= n;
                }
            }
        } catch (EOFException e) {
            return -1;
        }
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingListener = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnProgressListener(OnProgressListener l) {
        progressListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }
}
