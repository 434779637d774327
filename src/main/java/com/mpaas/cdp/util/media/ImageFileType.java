/*
 * Detects GIF files by their first four bytes.
 */
package com.mpaas.cdp.util.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFileType {
    private ImageFileType() {
    }

    /**
     * True when the file starts with the GIF signature "GIF8".
     */
    public static boolean isGif(File file) throws IOException {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // A read of fewer than four bytes, including an empty file where read answers -1,
            // gives false; a missing file throws from the stream constructor.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        }
    }
}
