package com.mobile.mbank.launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of DownloadAdService (the form an AIDL file gives; the service runs in the
 * app's own process, so calls go straight to the local object).
 */
public interface IDownloadAd extends IInterface {

    void getSplashWinAdData(String pageId) throws RemoteException;

    void getFloatWinADData(String pageId, IDownloadAdCallBack callback) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAd {
        private static final String DESCRIPTOR = "com.mobile.mbank.launcher.IDownloadAd";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadAd asInterface(IBinder obj) {
            return obj == null ? null : (IDownloadAd) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
