/*
 * Builds one DAO for each of the five app tables for a session. For each DAO it copies the config
 * that DaoMaster registered and sets up the identity scope of the requested type on the copy. It
 * then creates the DAO with that config and this session and registers it under its entity class,
 * and the getters hand out these fixed instances.
 */
package com.teldenex.hypp.db;

import com.teldenex.hypp.bean.Goods;
import com.teldenex.hypp.bean.IMGroup;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.bean.PushMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the app database: a DAO per table, each with its own copy of the config so the
 * identity scope is per session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so the originals in DaoMaster's map stay untouched.
     */
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig pushMsgDaoConfig;
    private final DaoConfig iMUserDaoConfig;
    private final DaoConfig iMGroupDaoConfig;
    private final DaoConfig iMInviterDaoConfig;

    private final GoodsDao goodsDao;
    private final PushMsgDao pushMsgDao;
    private final IMUserDao iMUserDao;
    private final IMGroupDao iMGroupDao;
    private final IMInviterDao iMInviterDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope affects only this session's cache; get returns
        // null for a DAO that DaoMaster did not register, and the clone call would then throw.
        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(type);

        pushMsgDaoConfig = daoConfigMap.get(PushMsgDao.class).clone();
        pushMsgDaoConfig.initIdentityScope(type);

        iMUserDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        iMUserDaoConfig.initIdentityScope(type);

        iMGroupDaoConfig = daoConfigMap.get(IMGroupDao.class).clone();
        iMGroupDaoConfig.initIdentityScope(type);

        iMInviterDaoConfig = daoConfigMap.get(IMInviterDao.class).clone();
        iMInviterDaoConfig.initIdentityScope(type);

        // The configs must be scoped before the DAOs are built from them.
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        pushMsgDao = new PushMsgDao(pushMsgDaoConfig, this);
        iMUserDao = new IMUserDao(iMUserDaoConfig, this);
        iMGroupDao = new IMGroupDao(iMGroupDaoConfig, this);
        iMInviterDao = new IMInviterDao(iMInviterDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic methods, such as inserting or
        // deleting an entity, find the right table.
        registerDao(Goods.class, goodsDao);
        registerDao(PushMsg.class, pushMsgDao);
        registerDao(IMUser.class, iMUserDao);
        registerDao(IMGroup.class, iMGroupDao);
        registerDao(IMInviter.class, iMInviterDao);
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public PushMsgDao getPushMsgDao() {
        return pushMsgDao;
    }

    public IMUserDao getIMUserDao() {
        return iMUserDao;
    }

    public IMGroupDao getIMGroupDao() {
        return iMGroupDao;
    }

    public IMInviterDao getIMInviterDao() {
        return iMInviterDao;
    }
}
