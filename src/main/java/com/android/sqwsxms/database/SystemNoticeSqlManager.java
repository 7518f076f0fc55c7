/*
 * Reads system notices from greenDAO through a DAO cached in a static field, filtering by message
 * id and sorting by message type in descending order. Each query method calls getInstance first,
 * so the DAO is set before use.
 */
package com.android.sqwsxms.database;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqwsxms.mvp.model.greendao.SystemNoticeBeanDao;

import java.util.List;

/**
 * 系统消息操作类
 */
public class SystemNoticeSqlManager {

    private static SystemNoticeSqlManager instance;
    private static SystemNoticeBeanDao systemNoticeBeanDao;

    public static SystemNoticeSqlManager getInstance() {
        if (instance == null) {
            instance = new SystemNoticeSqlManager();
            systemNoticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        }
        return instance;
    }

    /*获取系统消息中的新家人和新好友*/
    public static List<SystemNoticeBean> getSystemNoticeNewFriendAndFamily() {
        // Called only to fill systemNoticeBeanDao; the returned instance is not needed.
        getInstance();
        // Matches rows whose MsgId equals either of the two ids, highest MsgType first.
        return systemNoticeBeanDao.queryBuilder()
                .whereOr(SystemNoticeBeanDao.Properties.MsgId.eq("msg04")
                        , SystemNoticeBeanDao.Properties.MsgId.eq("msg05"))
                .orderDesc(SystemNoticeBeanDao.Properties.MsgType)
                .list();

    }

    public static List<SystemNoticeBean> getSystemNoticeNewFriend() {
        // Same query and sort as above, restricted to the first of the two ids.
        getInstance();
        return systemNoticeBeanDao.queryBuilder()
                .where(SystemNoticeBeanDao.Properties.MsgId.eq("msg04"))
                .orderDesc(SystemNoticeBeanDao.Properties.MsgType)
                .list();
    }

}
