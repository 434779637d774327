/*
 * File helpers: isFileExist is false for null paths and directories, and getFileSize is 0 for
 * missing files.
 */
package com.zenrimex.cloud;

import java.io.File;

class JCUtils {
    static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    static long getFileSize(String path) {
        return new File(path).length();
    }
}
