package com.android.sqwsxms.database;

/**
 * 本地数据库操作类的基类。数据表都由 greenDAO 管理，
 * 子类通过 DrpApplication.getInstance().getDaoSession() 取得各表的 DAO。
 */
public abstract class AbstractSQLManager {
}
