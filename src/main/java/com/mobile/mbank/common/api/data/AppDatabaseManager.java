/*
 * Key-value store backed by a greenDAO database file "appDataGreen.db", where each key maps to an
 * AppData row whose value is kept as Base64 text. getInstance opens the database once per process.
 * saveData inserts, updates or deletes a row depending on whether the key exists and whether the
 * value is empty, and getData decodes the stored text back, returning null for unknown keys.
 */
package com.mobile.mbank.common.api.data;

import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.gdbean.AppData;
import com.mobile.mbank.common.api.greendao.AppDataDao;
import com.mobile.mbank.common.api.greendao.DaoMaster;
import com.mobile.mbank.common.api.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class AppDatabaseManager {

    private DaoSession mDaoSession;

    private static AppDatabaseManager instance;

    /**
     * Public, so any instance built directly opens its own session on the same file.
     */
    public AppDatabaseManager() {
        setUpGreenDaoDatabase();
    }

    private void setUpGreenDaoDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(LauncherApplicationAgent.getInstance().getApplicationContext(),
                "appDataGreen.db");
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        this.mDaoSession = daoMaster.newSession();
    }

    public static synchronized AppDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (AppDatabaseManager.class) {
                if (instance == null) {
                    instance = new AppDatabaseManager();
                }
            }

        }
        return instance;
    }

    //查询某个数据是否存在
    public boolean isDataExit(String request) {
        List<AppData> lists = this.mDaoSession.getAppDataDao().queryBuilder()
                .where(AppDataDao.Properties.Key.eq(request)).list();
        return lists != null && lists.size() > 0;
    }

    //通过key查找数据库中的值
    public AppData queryByKey(String request) {
        List<AppData> list = this.mDaoSession.getAppDataDao().queryBuilder()
                .where(AppDataDao.Properties.Key.eq(request)).list();
        // Assumes a matching row exists, since list.get(0) throws on an empty result; callers
        // check isDataExit first. Only the first match is used.
        return list.get(0);
    }

    public String getData(String request) {
        String result = null;
        if (isDataExit(request)) {
            List<AppData> lists = this.mDaoSession.getAppDataDao().queryBuilder()
                    .where(AppDataDao.Properties.Key.eq(request)).list();
            AppData appData = lists.get(0);
            // Reverses saveData's encoding: Base64 text to bytes, then bytes to a String in the
            // platform default charset.
            byte[] respones = Base64.decode(appData.getValue().getBytes(), Base64.DEFAULT);
            result = new String(respones);
        }
        return result;
    }

    //存储数据
    public void saveData(String request, String response) {
        if (TextUtils.isEmpty(request)) {
            return;
        }
        if (!isDataExit(request)) {
            // A new key with an empty value creates nothing.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            AppData appData = new AppData();
            appData.setKey(request);
            byte[] value = Base64.encode(response.getBytes(), Base64.DEFAULT);
            appData.setValue(new String(value));
            this.mDaoSession.getAppDataDao().insert(appData);
        } else {
            AppData appData = queryByKey(request);
            if (!TextUtils.isEmpty(response)) {
                byte[] value = Base64.encode(response.getBytes(), Base64.DEFAULT);
                appData.setValue(new String(value));
                this.mDaoSession.update(appData);
            } else {
                // An empty value for an existing key deletes the row, so clearing a key removes it
                // rather than storing "".
                this.mDaoSession.delete(appData);
            }
        }
    }

}
