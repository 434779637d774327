/*
 * Opens "mpaas_cdp.db" at schema version 6 with a single space info table. Upgrading from an older
 * version drops and recreates that table. It then reloads the data through
 * DataPoolManager.API.initialSpaceInfo on AdExecutorService. The space DAO stays cached until
 * close.
 */
package com.mpaas.cdp.biz.db;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.biz.logic.pool.DataPoolManager;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.util.AdLog;

import java.sql.SQLException;

public class AdDataBaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<SpaceInfoTable, Integer> spaceInfoDao = null;

    public AdDataBaseHelper(Context context) {
        super(context, "mpaas_cdp.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            AdLog.i("ad db onCreate");
            // uses the helper's own connection source field
            TableUtils.createTable(connectionSource, SpaceInfoTable.class);
        } catch (SQLException e) {
            // Creation failure is logged and not rethrown.
            AdLog.w(e);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // 旧版本号不低于 6 时无需升级
        if (oldVersion >= 6) {
            return;
        }
        AdLog.i("ad db onUpgrade start");
        // Set to false before the table is dropped and reloaded.
        AdExecutorService.setIsInitCompleted(false);
        try {
            // ignoreErrors true tolerates a missing table; all stored rows are lost, and onCreate
            // recreates the table empty.
            TableUtils.dropTable(connectionSource, SpaceInfoTable.class, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            AdLog.e(e);
        }
        // The reload runs asynchronously, so onUpgrade returns before the new table has data.
        AdExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataPoolManager.API.initialSpaceInfo(null, null);
                AdLog.i("ad db onUpgrade finish");
            }
        });
    }

    @Override
    public void onConfigure(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Close the database connections and clear any cached DAOs.
     */
    @Override
    public void close() {
        super.close();
        spaceInfoDao = null;
        try {
            // A failure while closing the connection source is logged, not thrown.
            getConnectionSource().close();
        } catch (SQLException e) {
            logger.error("", e);
        }
    }

    public Dao<SpaceInfoTable, Integer> getSpaceInfoDao() throws SQLException {
        // Fetched lazily without locking; close resets it, so the next call gets a fresh DAO.
        if (spaceInfoDao == null) {
            spaceInfoDao = getDao(SpaceInfoTable.class);
        }
        return spaceInfoDao;
    }
}
