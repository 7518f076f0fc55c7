/*
 * Builds one greenDAO session over a database, with one DAO for each of five entity tables. The
 * constructor copies each config from the shared map, attaches an identity scope of the requested
 * type, creates the DAO from that copy and registers it under its entity class. That registration
 * lets the inherited generic session operations find the right DAO. clear() empties those identity
 * scopes, and the getters return the DAOs built once in the constructor.
 */
package com.android.sqwsxms.mvp.model.greendao;

import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionHeart;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionRecord;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionXD;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the map; each one holds this session's identity scope
     * for one table.
     */
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig sportMotionHeartDaoConfig;
    private final DaoConfig sportMotionRecordDaoConfig;
    private final DaoConfig sportMotionXDDaoConfig;
    private final DaoConfig systemNoticeBeanDaoConfig;

    private final ContactBeanDao contactBeanDao;
    private final SportMotionHeartDao sportMotionHeartDao;
    private final SportMotionRecordDao sportMotionRecordDao;
    private final SportMotionXDDao sportMotionXDDao;
    private final SystemNoticeBeanDao systemNoticeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone rather than to
        // the map's shared config. If the map lacks this DAO class, get returns null and the clone
        // call throws NullPointerException.
        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        sportMotionHeartDaoConfig = daoConfigMap.get(SportMotionHeartDao.class).clone();
        sportMotionHeartDaoConfig.initIdentityScope(type);

        sportMotionRecordDaoConfig = daoConfigMap.get(SportMotionRecordDao.class).clone();
        sportMotionRecordDaoConfig.initIdentityScope(type);

        sportMotionXDDaoConfig = daoConfigMap.get(SportMotionXDDao.class).clone();
        sportMotionXDDaoConfig.initIdentityScope(type);

        systemNoticeBeanDaoConfig = daoConfigMap.get(SystemNoticeBeanDao.class).clone();
        systemNoticeBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are fully initialised, since each one
        // reads its config, including the identity scope, when it is constructed.
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        sportMotionHeartDao = new SportMotionHeartDao(sportMotionHeartDaoConfig, this);
        sportMotionRecordDao = new SportMotionRecordDao(sportMotionRecordDaoConfig, this);
        sportMotionXDDao = new SportMotionXDDao(sportMotionXDDaoConfig, this);
        systemNoticeBeanDao = new SystemNoticeBeanDao(systemNoticeBeanDaoConfig, this);

        // Maps each entity class to its DAO. The inherited session methods that take an entity
        // look up the DAO by the entity's class, so an unregistered class cannot be handled
        // through them.
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(SportMotionHeart.class, sportMotionHeartDao);
        registerDao(SportMotionRecord.class, sportMotionRecordDao);
        registerDao(SportMotionXD.class, sportMotionXDDao);
        registerDao(SystemNoticeBean.class, systemNoticeBeanDao);
    }
    
    /**
     * Drops every cached entity from all five identity scopes. Later loads then build fresh
     * objects from the database instead of returning instances handed out before; the DAOs stay in
     * use.
     */
    public void clear() {
        contactBeanDaoConfig.clearIdentityScope();
        sportMotionHeartDaoConfig.clearIdentityScope();
        sportMotionRecordDaoConfig.clearIdentityScope();
        sportMotionXDDaoConfig.clearIdentityScope();
        systemNoticeBeanDaoConfig.clearIdentityScope();
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public SportMotionHeartDao getSportMotionHeartDao() {
        return sportMotionHeartDao;
    }

    public SportMotionRecordDao getSportMotionRecordDao() {
        return sportMotionRecordDao;
    }

    public SportMotionXDDao getSportMotionXDDao() {
        return sportMotionXDDao;
    }

    public SystemNoticeBeanDao getSystemNoticeBeanDao() {
        return systemNoticeBeanDao;
    }

}
