package com.iflytek.aipsdk.util;

import java.io.File;
import java.io.FileInputStream;

/**
 * Stand-in for the speech SDK's file helper.
 */
public class FileUtil {

    /** The whole file, or null when it can't be read. */
    public static byte[] readFile(String path) {
        File f = new File(path);
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
