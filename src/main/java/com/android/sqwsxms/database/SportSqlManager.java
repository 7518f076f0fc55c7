/*
 * Stores sport-motion records and their child heart and XD rows through greenDAO, fetching each
 * DAO from the application's DaoSession on every static call, so the DaoSession must be ready
 * before any of them runs. A record is identified by its owner (Master) and its Fid, and heart and
 * XD rows point back to a record through FparentId. The record delete method ties the three tables
 * together by also removing the child rows whose parent id is the record's fid.
 */
package com.android.sqwsxms.database;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionHeart;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionRecord;
import com.android.sqwsxms.mvp.model.DataBase.SportMotionXD;
import com.android.sqwsxms.mvp.model.greendao.SportMotionHeartDao;
import com.android.sqwsxms.mvp.model.greendao.SportMotionRecordDao;
import com.android.sqwsxms.mvp.model.greendao.SportMotionXDDao;
import com.android.sqwsxms.mvp.model.greendao.SystemNoticeBeanDao;

import java.util.List;

public class SportSqlManager extends AbstractSQLManager {

    /**
     * Stays null until the first getInstance call; the static query and delete methods do not go
     * through it.
     */
    private static SportSqlManager instance;
    /**
     * Set together with instance on the first getInstance call.
     */
    private static SystemNoticeBeanDao systemNoticeBeanDao;

    private SportSqlManager() {
    }

    /**
     * Only the first call builds the instance and reads the notice DAO from the application's
     * DaoSession; later calls return the same object.
     */
    public static SportSqlManager getInstance() {
        if (instance == null) {
            instance = new SportSqlManager();
            systemNoticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        }
        return instance;
    }

    /**
     * Matches on both owner and fid. There is no order clause, so if several rows match, the one
     * returned depends on database order. Null means no match.
     */
    public static SportMotionRecord findSportMotionRecordByFid(String userId, String fid) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        List<SportMotionRecord> list = sqlDao.queryBuilder()
                .where(SportMotionRecordDao.Properties.Master.eq(userId), SportMotionRecordDao.Properties.Fid.eq(fid))
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * insertOrReplace overwrites a row whose key already exists instead of failing, and returns
     * the row id.
     */
    public static long insertOrReplaceSportMotionRecord(SportMotionRecord record) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Returns every record owned by userId. greenDAO's list gives an empty list rather than null
     * when nothing matches, so the delete loop below can iterate it directly.
     */
    public static List<SportMotionRecord> findSportMotionRecordByMaster(String userId) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        List<SportMotionRecord> list = sqlDao.queryBuilder()
                .where(SportMotionRecordDao.Properties.Master.eq(userId))
                .list();
        return list;
    }

    /**
     * A blank fid deletes all of the user's records and their child rows. Otherwise it deletes
     * only the record with that fid and its children.
     */
    public static void deleteSportMotionRecords(String userId, String fid) {
        SportMotionRecordDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionRecordDao();
        // isTrimEmpty treats null, "" and whitespace-only strings as blank; for example, a fid of
        // "  " takes this branch.
        if (com.blankj.utilcode.util.StringUtils.isTrimEmpty(fid)) {
            for (SportMotionRecord record : findSportMotionRecordByMaster(userId)) {
                // Blank fids are skipped because the child delete methods treat a blank parent id
                // as "delete every row", which would wipe the children of other records too.
                if (!com.blankj.utilcode.util.StringUtils.isTrimEmpty(record.getFid())) {
                    deleteSportMotionXDsByParent(record.getFid());
                    deleteSportMotionHeartsByParent(record.getFid());
                }
            }
            // Runs after the loop, because the loop needs the records still present to read their
            // fids. Deleting without detaching leaves any entity objects already cached in the
            // session attached.
            sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(userId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } else {
            sqlDao.queryBuilder().where(SportMotionRecordDao.Properties.Master.eq(userId), SportMotionRecordDao.Properties.Fid.eq(fid))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // Child rows are deleted by fid alone, whether or not a record matched userId and fid
            // above.
            deleteSportMotionXDsByParent(fid);
            deleteSportMotionHeartsByParent(fid);
        }
    }

    /**
     * Same insert-or-replace behaviour as for records; a heart row links to its record only
     * through FparentId.
     */
    public static long insertOrReplaceSportMotionHeart(SportMotionHeart record) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Returns all heart rows of one record, in database order since no order clause is given.
     */
    public static List<SportMotionHeart> findSportMotionHearts(String fparentId) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        return sqlDao.queryBuilder().where(SportMotionHeartDao.Properties.FparentId.eq(fparentId)).list();
    }

    public static void deleteSportMotionHeartsByParent(String fparentId) {
        SportMotionHeartDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionHeartDao();
        // A blank parent id clears the entire heart table, not just one record's rows.
        if (com.blankj.utilcode.util.StringUtils.isTrimEmpty(fparentId)) {
            sqlDao.queryBuilder()
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } else {
            sqlDao.queryBuilder().where(SportMotionHeartDao.Properties.FparentId.eq(fparentId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Same insert-or-replace behaviour as for heart rows, on the XD table.
     */
    public static long insertOrReplaceSportMotionXD(SportMotionXD record) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        return sqlDao.insertOrReplace(record);
    }

    /**
     * Returns all XD rows of one record, unordered like findSportMotionHearts.
     */
    public static List<SportMotionXD> findSportMotionXDs(String fparentId) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        return sqlDao.queryBuilder().where(SportMotionXDDao.Properties.FparentId.eq(fparentId)).list();
    }

    public static void deleteSportMotionXDsByParent(String fparentId) {
        SportMotionXDDao sqlDao = DrpApplication.getInstance().getDaoSession().getSportMotionXDDao();
        // As with heart rows, a blank parent id deletes every XD row.
        if (com.blankj.utilcode.util.StringUtils.isTrimEmpty(fparentId)) {
            sqlDao.queryBuilder()
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } else {
            sqlDao.queryBuilder().where(SportMotionXDDao.Properties.FparentId.eq(fparentId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }


}
