package com.mpaas.nebula.adapter.api;

/** Stand-in for the result callback of an offline-package update. */
public class MpaasNebulaUpdateCallback {

    public void onResult(boolean isSuccess, boolean isLimit) {
    }
}
