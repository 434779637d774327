/*
 * Sets up a greenDAO session over one database with data access objects for AppData and
 * RpcHistory. Each DAO gets its own clone of the configuration from the shared map, with an
 * identity scope of the requested type. Callers reach the DAOs through the getters, and clear()
 * empties both caches.
 */
package com.mobile.mbank.common.api.greendao;

import com.mobile.mbank.common.api.gdbean.AppData;
import com.mobile.mbank.common.api.gdbean.RpcHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appDataDaoConfig;
    private final DaoConfig rpcHistoryDaoConfig;
    private final AppDataDao appDataDao;
    private final RpcHistoryDao rpcHistoryDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // The clone keeps identity scope setup on a copy owned by this session. The map must hold
        // an entry for each DAO class, or get() returns null and the clone call throws.
        appDataDaoConfig = daoConfigMap.get(AppDataDao.class).clone();
        appDataDaoConfig.initIdentityScope(type);

        rpcHistoryDaoConfig = daoConfigMap.get(RpcHistoryDao.class).clone();
        rpcHistoryDaoConfig.initIdentityScope(type);

        appDataDao = new AppDataDao(appDataDaoConfig, this);
        rpcHistoryDao = new RpcHistoryDao(rpcHistoryDaoConfig, this);

        // Registration lets the base session's generic entity methods route each entity class to
        // its DAO.
        registerDao(AppData.class, appDataDao);
        registerDao(RpcHistory.class, rpcHistoryDao);
    }

    /**
     * Empties the in-memory identity caches only; database rows are left as they are.
     */
    public void clear(){
        appDataDaoConfig.getIdentityScope().clear();
        rpcHistoryDaoConfig.getIdentityScope().clear();
    }

    public AppDataDao getAppDataDao() {
        return appDataDao;
    }

    public RpcHistoryDao getRpcHistoryDao() {
        return rpcHistoryDao;
    }

}
