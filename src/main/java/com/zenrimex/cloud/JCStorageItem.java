/*
 * State of one upload or download; fields are set inside the package and read through getters.
 */
package com.zenrimex.cloud;

import java.io.File;

/**
 * One file transfer of {@link JCStorage}.
 */
public class JCStorageItem {
    String fileId;
    int direction;
    String path;
    String uri;
    int state;
    int reason;
    int sessId;
    int cookie;
    int progress;

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public int getState() {
        return state;
    }

    public int getDirection() {
        return direction;
    }

    public int getReason() {
        return reason;
    }

    /**
     * Reads the file's current length on each call, which is 0 for a null path or a missing file;
     * lengths above Integer.MAX_VALUE wrap when cast.
     */
    public int getFileSize() {
        return path == null ? 0 : (int) new File(path).length();
    }
}
