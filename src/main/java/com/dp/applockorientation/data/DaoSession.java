/*
 * Builds the AppInfoDao for one session over the shared database and registers it, so the
 * session's generic methods can find it by entity class.
 */
package com.dp.applockorientation.data;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final AppInfoDao appInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so each session gets its own identity scope instead of sharing the master's
        // config.
        DaoConfig appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        registerDao(AppInfo.class, appInfoDao);
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }
}
