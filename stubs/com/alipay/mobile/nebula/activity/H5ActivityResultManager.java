package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the registry of activity-result listeners; H5BaseActivity hands each result to them. */
public class H5ActivityResultManager {

    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();
    private final List<OnH5ActivityResult> listeners = new ArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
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
