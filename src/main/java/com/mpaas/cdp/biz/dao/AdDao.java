/*
 * Persistence for stored spaces as SpaceInfoTable rows: insert, update or upsert single rows, list
 * and count them, delete by space code, or clear a whole table by class. Write methods can throw
 * SQLException, so callers must handle a failed database; the helper behind it is exposed through
 * getDataHelper.
 */
package com.mpaas.cdp.biz.dao;

import com.mpaas.cdp.biz.db.AdDataBaseHelper;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;

import java.sql.SQLException;
import java.util.List;

public interface AdDao {
    AdDataBaseHelper getDataHelper();

    boolean updateSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException;

    boolean insertSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException;

    boolean insertOrUpdateSpaceInfo(SpaceInfoTable spaceInfoTable) throws SQLException;

    List<SpaceInfoTable> getSpaceInfoList();

    void deleteSpaceInfo(String spaceCode) throws SQLException;

    long getSpaceInfoCount() throws SQLException;

    void deleteAll(Class<?> clzz) throws SQLException;
}
