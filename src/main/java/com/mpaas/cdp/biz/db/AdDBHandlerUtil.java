/*
 * Writes a list of space records inside one Android SQLite transaction, inserting or updating each
 * one by its spaceCode.
 */
package com.mpaas.cdp.biz.db;

import android.database.sqlite.SQLiteDatabase;
import com.mpaas.cdp.biz.dao.impl.AdDaoImpl;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.List;

public class AdDBHandlerUtil {
    @SuppressWarnings("CaughtExceptionImmediatelyRethrown")
    public static boolean insertSpaceInfoList(List<SpaceInfo> spaceInfoList) {
        boolean result = true;
        // A null list counts as failure, while an empty list commits an empty transaction and
        // returns true.
        if (spaceInfoList == null) {
            return false;
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            // Without a space DAO nothing is written, yet the call still reports success.
            if (AdDaoImpl.getInstance().getDataHelper().getSpaceInfoDao() == null) {
                return true;
            }
            sqLiteDatabase = AdDaoImpl.getInstance().getDataHelper().getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            for (SpaceInfo spaceInfo : spaceInfoList) {
                AdDaoImpl.getInstance().insertOrUpdateSpaceInfo(AdMisc.convert(spaceInfo));
            }
            // Reached only if every row was written; otherwise endTransaction in finally runs
            // without it, and the transaction rolls back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            AdLog.w(e);
        } catch (Throwable e) {
            result = false;
            AdLog.w(e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
        }
        return result;
    }
}
