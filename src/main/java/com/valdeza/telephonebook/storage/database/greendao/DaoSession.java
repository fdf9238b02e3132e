/*
 * Builds the DAOs of one greenDAO session from the config map DaoManager passes in. The contact
 * DAO's config is cloned, given an identity scope of the requested type and used to create the
 * DAO. The DAO is then registered against ContacterEntity, so the session's generic entity calls
 * reach it, and the getter hands the same instance back on every call.
 */
package com.valdeza.telephonebook.storage.database.greendao;

import com.valdeza.telephonebook.bean.database.ContacterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO instances of one session, each with its own copy of the DaoManager's config.
 */
public class DaoSession extends AbstractDaoSession {

    private final ContacterEntityDao contacterEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig contacterEntityDaoConfig = daoConfigMap.get(ContacterEntityDao.class).clone();
        contacterEntityDaoConfig.initIdentityScope(type);
        contacterEntityDao = new ContacterEntityDao(contacterEntityDaoConfig, this);
        registerDao(ContacterEntity.class, contacterEntityDao);
    }

    public ContacterEntityDao getContacterEntityDao() {
        return contacterEntityDao;
    }
}
