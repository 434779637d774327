/*
 * Stand-in for the file-transfer calls of the JusTalk Cloud media engine: the cloud's file store is
 * a folder on this machine (setting justalk.store.dir; default <tmp>/justalk-store). An upload
 * copies the file there and answers its uri "jfs://<id>/<name>"; a download copies it back.
 */
package com.justalk.cloud.lemon;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MtcFs {
    private static long sNextSess = 1;
    private static final Set<Long> sPending = new HashSet<>();

    static File root() {
        return new File(System.getProperty("justalk.store.dir",
                new File(System.getProperty("java.io.tmpdir"), "justalk-store").getPath()));
    }

    /** Puts a file into the store and answers its uri. */
    public static String store(File file) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        File dst = new File(new File(root(), id), file.getName());
        dst.getParentFile().mkdirs();
        Files.copy(file.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return "jfs://" + id + "/" + file.getName();
    }

    /** The stored file for a uri (it may not exist). */
    public static File stored(String uri) {
        return new File(root(), uri == null ? "" : uri.replaceFirst("^jfs://", ""));
    }

    /** Answers the session id, or -1; FsProgress and FsSendOk / FsSendDidFail follow. */
    public static synchronized long Mtc_FsUpload(final int cookie, final String path, int expireSeconds) {
        if (!CcServer.sLogged || path == null || !new File(path).isFile()) return -1;
        final long sess = sNextSess++;
        sPending.add(sess);
        Mtc.later(new Runnable() {
            @Override
            public void run() {
                String uri = null;
                if (done(sess)) {
                    try {
                        uri = store(new File(path));
                    } catch (IOException ignored) {
                    }
                }
                if (uri != null) {
                    Mtc.notify("FsProgress", cookie, Mtc.json("progress", 100));
                    Mtc.notify("FsSendOk", cookie, Mtc.json("uri", uri));
                } else {
                    Mtc.notify("FsSendDidFail", cookie, null);
                }
            }
        }, 0);
        return sess;
    }

    /** Answers the session id, or -1; FsRecvOk / FsRecvDidFail follows. */
    public static synchronized long Mtc_FsDownload(final int cookie, final String uri, final String path) {
        if (!CcServer.sLogged || path == null) return -1;
        final long sess = sNextSess++;
        sPending.add(sess);
        Mtc.later(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File src = stored(uri);
                if (done(sess) && src.isFile()) {
                    try {
                        File dst = new File(path);
                        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
                        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        ok = true;
                    } catch (IOException ignored) {
                    }
                }
                Mtc.notify(ok ? "FsRecvOk" : "FsRecvDidFail", cookie, Mtc.json("uri", uri));
            }
        }, 0);
        return sess;
    }

    public static synchronized int Mtc_FsCancel(long sessId) {
        return sPending.remove(sessId) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    private static synchronized boolean done(long sess) {
        return sPending.remove(sess);
    }
}
