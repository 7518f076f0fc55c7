/*
 * Every method here has an empty body: the update methods change nothing and each unread-count
 * query returns 0 whatever arguments it gets.
 */
package com.android.sqwsxms.database;

public class ConversationSqlManager {
    public static void updateMsgReadCount(String uid, String member_id) {
    }

    /**
     * Callers get 0 for every combination of uid, accountID and isSinglePatient.
     */
    public static int queryWarningUnreadCount(String uid,String accountID,boolean isSinglePatient) {
        return 0;
    }

    public static int qureyAllFriendSessionUnreadCount(String uid) {
        return 0;
    }

    public static int qureyAllDoctorSessionUnreadCount(String uid) {
        return 0;
    }

    public static int queryAllSystemNoticeUnreadCount(String uid, String page_id) {
        return 0;
    }


    public static int queryFriendNoticeUnreadCount(String userId, String friendChatFlag) {
        return 0;
    }

    public static int querySystemNoticeUnreadCount(String userId, String systemChatFlag) {
        return 0;
    }

    public static void updateMsgReadCountFriend(String uid, String member_id) {
    }
}
