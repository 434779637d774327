package com.mpaas.hotpatch.adapter.api;

import android.util.Log;

/** Stand-in for the hot-patch adapter: there is no patch server, so there is nothing to patch. */
public class MPHotpatch {

    public static void init() {
        Log.i("MPHotpatch", "init: no patch");
    }
}
