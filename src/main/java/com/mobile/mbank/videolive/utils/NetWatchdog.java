/*
 * Registers a connectivity broadcast receiver on the application context while watching, and
 * compares each broadcast's connection state with the last one seen. Only a change reaches the
 * listener: losing the network calls onNetUnConnected, and regaining it calls
 * onReNetConnected(true). A flag guards startWatch and stopWatch, so the receiver is registered at
 * most once and unregistered only when registered.
 */
package com.mobile.mbank.videolive.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the network between startWatch and stopWatch and tells its listener when the connection
 * is lost and when it comes back.
 */
public class NetWatchdog {
    private final Context context;
    private NetConnectedListener netConnectedListener;
    private boolean watching;
    /**
     * The last connection state seen. startWatch seeds it, and every broadcast updates it, even
     * when no listener is set.
     */
    private boolean wasConnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean connected = isConnected();
            // For example, when watching starts online, a broadcast with no network calls
            // onNetUnConnected and a later one with a network calls onReNetConnected(true).
            // Repeated broadcasts of the same state call nothing.
            if (netConnectedListener != null && connected != wasConnected) {
                if (connected) {
                    netConnectedListener.onReNetConnected(true);
                } else {
                    netConnectedListener.onNetUnConnected();
                }
            }
            wasConnected = connected;
        }
    };

    public NetWatchdog(Context context) {
        // Keeps the application context, so a registered receiver does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    public void startWatch() {
        if (!watching) {
            watching = true;
            // Seeding before registering means a broadcast that repeats the starting state
            // produces no callback.
            wasConnected = isConnected();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (watching) {
            watching = false;
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // this call runs only while the flag is set.
            context.unregisterReceiver(receiver);
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetConnectedListener {
        /**
         * @param isReconnect true when the network came back after it was lost
         */
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }
}
