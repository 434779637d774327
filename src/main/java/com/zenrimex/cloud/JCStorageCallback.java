/*
 * Two events for a JCStorageItem transfer: an update and a result.
 */
package com.zenrimex.cloud;

public interface JCStorageCallback {
    void onFileUpdate(JCStorageItem item);

    void onFileResult(JCStorageItem item);
}
