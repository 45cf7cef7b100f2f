/*
 * Builds a session on one database that holds its own copy of the CallDao configuration, with an
 * identity scope of the requested type, and registers the resulting CallDao for Call. clear()
 * empties that scope.
 */
package com.melvono.greendao;

import com.melvono.call.Call;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callDaoConfig;

    private final CallDao callDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the shared template in the map.
        callDaoConfig = daoConfigMap.get(CallDao.class).clone();
        callDaoConfig.initIdentityScope(type);

        callDao = new CallDao(callDaoConfig, this);

        registerDao(Call.class, callDao);
    }
    
    public void clear() {
        callDaoConfig.clearIdentityScope();
    }

    public CallDao getCallDao() {
        return callDao;
    }

}
