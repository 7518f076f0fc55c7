package com.android.sqwsxms.mvp.view.chat;

import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.database.ConversationSqlManager;
import com.android.sqwsxms.mvp.model.DataBase.SystemNoticeBean;
import com.android.sqwsxms.mvp.model.greendao.SystemNoticeBeanDao;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.List;

/**
 * 消息页工具类：系统通知和聊天未读数
 */
public class ChatToolsUtils {

    /**
     * 当前用户的系统通知（HomeActivity 初始化的消息类型），按消息ID排序
     */
    public static List<SystemNoticeBean> getSystemNotices() {
        SystemNoticeBeanDao noticeBeanDao = DrpApplication.getInstance().getDaoSession().getSystemNoticeBeanDao();
        return noticeBeanDao.queryBuilder()
                .where(SystemNoticeBeanDao.Properties.UserId.eq(AppManager.getUserAccount()))
                .orderAsc(SystemNoticeBeanDao.Properties.MsgId)
                .list();
    }

    /**
     * 某类系统通知的未读数
     */
    public static int getNoticeUnreadNum(SystemNoticeBean notice) {
        String account = AppManager.getUserAccount();
        switch (notice.getMsgId()) {
            case "msg01"://监测预警：自己和家人
                return ConversationSqlManager.queryWarningUnreadCount(account, AppManager.getUserId(), true)
                        + ConversationSqlManager.queryWarningUnreadCount(account, AppManager.getUserId(), false);
            case "msg04"://家人申请
                return ConversationSqlManager.queryFriendNoticeUnreadCount(account, "FAMILY_REQUEST");
            case "msg05"://好友申请
                return ConversationSqlManager.queryFriendNoticeUnreadCount(account, "FRIEND_REQUEST");
            default:
                return ConversationSqlManager.querySystemNoticeUnreadCount(account, notice.getMsgType());
        }
    }

    /**
     * 消息页未读总数：聊天未读数加系统通知未读数
     */
    public static int getUnreadMessageNum() {
        int num = ConversationManagerKit.getInstance().getUnreadTotal();
        for (SystemNoticeBean notice : getSystemNotices()) {
            num += getNoticeUnreadNum(notice);
        }
        return num;
    }
}
