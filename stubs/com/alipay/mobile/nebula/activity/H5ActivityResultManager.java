package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import com.alipay.mobile.framework.MicroApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the registry of activity-result listeners; H5BaseActivity hands each result to them. */
public class H5ActivityResultManager {

    private static H5ActivityResultManager instance;
    private final Object app = MicroApplicationContext.get();
    private final List<OnH5ActivityResult> listeners = new ArrayList<>();

    /** One registry per run of the app (a new host context starts an empty one). */
    public static synchronized H5ActivityResultManager getInstance() {
        if (instance == null || instance.app != MicroApplicationContext.get()) {
            instance = new H5ActivityResultManager();
        }
        return instance;
    }

    public synchronized void put(OnH5ActivityResult l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void remove(OnH5ActivityResult l) {
        listeners.remove(l);
    }

    void dispatch(int requestCode, int resultCode, Intent data) {
        List<OnH5ActivityResult> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (OnH5ActivityResult l : copy) {
            l.onGetResult(requestCode, resultCode, data);
        }
    }
}
