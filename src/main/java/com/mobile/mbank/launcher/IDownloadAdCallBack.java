/*
 * A binder callback through which the ad download reports success or failure.
 */
package com.mobile.mbank.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of IDownloadAd.getFloatWinADData: whether the floating-window ad pictures were saved.
 */
public interface IDownloadAdCallBack extends IInterface {

    void onSuccess() throws RemoteException;

    void onFail() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAdCallBack {
        private static final String DESCRIPTOR = "com.mobile.mbank.launcher.IDownloadAdCallBack";

        /**
         * attachInterface makes queryLocalInterface with this descriptor return the stub itself.
         * In-process callers then reach it directly, without marshalling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
