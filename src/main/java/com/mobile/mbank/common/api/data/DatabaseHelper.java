package com.mobile.mbank.common.api.data;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.greendao.DaoMaster;
import com.mobile.mbank.common.api.greendao.DaoSession;

/**
 * Holds the greenDAO session of the RPC reply cache ("rpcHistoryGreen.db").
 */
public class DatabaseHelper {

    private static final String DB_NAME = "rpcHistoryGreen.db";
    private static volatile DatabaseHelper helper;
    private final DaoSession mDaoSession;

    private DatabaseHelper() {
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(
                LauncherApplicationAgent.getInstance().getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    public static DatabaseHelper getHelper() {
        if (helper == null) {
            synchronized (DatabaseHelper.class) {
                if (helper == null) {
                    helper = new DatabaseHelper();
                }
            }
        }
        return helper;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
