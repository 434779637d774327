/*
 * Stores space records in SQLite through ORMLite. All instances share one static database helper,
 * which is created on first use under a class lock and dropped again by close. Each instance
 * caches its own DAO from that helper. Writes match rows by spaceCode and copy the stored id onto
 * the incoming row, so ORMLite updates by primary key.
 */
package com.mpaas.cdp.biz.dao.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mpaas.cdp.biz.dao.AdDao;
import com.mpaas.cdp.biz.db.AdDataBaseHelper;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.util.AdLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class AdDaoImpl implements AdDao {
    private static final String logTag = AdDaoImpl.class.getName();
    private static AdDataBaseHelper dataHelper;
    private final Context context;
    private Dao<SpaceInfoTable, Integer> spaceInfoDao;

    private AdDaoImpl(final Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance bound to the application context; only the static helper is
     * shared between them.
     */
    public static AdDaoImpl getInstance() {
        return new AdDaoImpl(LauncherApplicationAgent.getInstance().getApplicationContext());
    }

    @Override
    @SuppressLint("NewApi")
    public AdDataBaseHelper getDataHelper() {
        // Locking on the class, the same lock close uses, keeps the null check and creation atomic
        // against close; after close the next call builds a fresh helper.
        synchronized (AdDaoImpl.class) {
            if (dataHelper == null) {
                dataHelper = new AdDataBaseHelper(context);
            }
            return dataHelper;
        }
    }

    /**
     * Cached per instance without locking, so each new object from getInstance fetches the DAO
     * once.
     */
    public Dao<SpaceInfoTable, Integer> getSpaceInfoDao() throws SQLException {
        if (spaceInfoDao == null) {
            spaceInfoDao = getDataHelper().getSpaceInfoDao();
        }
        return spaceInfoDao;
    }

    @Override
    public boolean updateSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException {
        List<SpaceInfoTable> spaceInfoTableList = getSpaceInfoDao().queryBuilder().where().eq("spaceCode", spaceInfoTable
                .spaceCode).query();
        boolean result = false;
        if (!spaceInfoTableList.isEmpty()) {
            // Copying the stored id makes the primary-key update hit the existing row, and only
            // the first match is used if codes repeat. For example, a stored row with id 7 gives
            // the incoming row id 7, so update returns 1 and the method returns true; with no
            // match it returns false and never inserts.
            spaceInfoTable.id = spaceInfoTableList.get(0).id;
            result = getSpaceInfoDao().update(spaceInfoTable) > 0;
        }
        return result;
    }

    @Override
    public boolean insertSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException {
        return getSpaceInfoDao().create(spaceInfoTable) > 0;
    }

    @Override
    public boolean insertOrUpdateSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException {
        // Same lookup as updateSpaceInfo, but a missing spaceCode falls through to create.
        List<SpaceInfoTable> spaceInfoTableList = getSpaceInfoDao().queryBuilder().where().eq("spaceCode", spaceInfoTable
                .spaceCode).query();
        boolean result;
        if (!spaceInfoTableList.isEmpty()) {
            spaceInfoTable.id = spaceInfoTableList.get(0).id;
            result = getSpaceInfoDao().update(spaceInfoTable) > 0;
        } else {
            result = getSpaceInfoDao().create(spaceInfoTable) > 0;
        }
        return result;
    }

    @Override
    public List<SpaceInfoTable> getSpaceInfoList() {
        List<SpaceInfoTable> spaceInfoTables;
        try {
            spaceInfoTables = getSpaceInfoDao().queryBuilder().query();
        } catch (Throwable e) {
            Log.e(logTag, "", e);
            spaceInfoTables = new ArrayList<>();
        }
        return spaceInfoTables;
    }

    @Override
    public void deleteSpaceInfo(String spaceCode) throws SQLException {
        // Removes every row with this spaceCode, not only the first.
        DeleteBuilder<SpaceInfoTable, Integer> db = getSpaceInfoDao().deleteBuilder();
        db.where().eq("spaceCode", spaceCode);
        db.delete();
    }

    @Override
    public long getSpaceInfoCount() throws SQLException {
        QueryBuilder<SpaceInfoTable, Integer> qb = getSpaceInfoDao()
                .queryBuilder();
        // Makes the prepared query a COUNT, so countOf returns the total without loading rows.
        qb.setCountOf(true);
        return getSpaceInfoDao().countOf(qb.prepare());
    }

    @Override
    public void deleteAll(Class<?> clzz) throws SQLException {
        getDataHelper().getDao(clzz).deleteBuilder().delete();
    }

    public void close() {
        synchronized (AdDaoImpl.class) {
            if (dataHelper != null) {
                try {
                    dataHelper.close();
                    // Cleared only after close succeeds; if close throws, the old helper stays
                    // cached and the error is just logged.
                    dataHelper = null;
                } catch (Exception e) {
                    AdLog.w(e);
                }
            }
        }
    }
}
