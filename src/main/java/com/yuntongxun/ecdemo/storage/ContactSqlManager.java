/*
 * Stores the IM contacts and the per-kind notice counters in a local SQLite database that is
 * opened lazily through one shared helper. Contacts are keyed by the unique contactid column, so
 * inserting an existing id replaces its row. Counters are keyed by the pair (kind, ftype) and are
 * updated as read, adjust, clamp at zero, then write back. The same helper also creates the
 * conversation table used by ConversationSqlManager and IMessageSqlManager. CCPAppManager's
 * context must be set before the first database call.
 */
package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;

/**
 * 旧版IM的本地联系人表（好友、医生）和申请通知计数。
 * 联系人类型：1 医生，2 好友，23 家庭组好友
 */
public class ContactSqlManager {

	/**
	 * Table name. It is also used in the CREATE statement inside DbHelper.
	 */
	private static final String CONTACTS = "contacts";
	private static final String NOTICE = "request_notice";
	/** 通知计数的种类：好友申请、医生消息 */
	private static final String KIND_FRIEND = "friend";
	private static final String KIND_MY_DOCTOR = "my_doctor";

	/**
	 * A single helper is shared by every caller, so they all use one open database.
	 */
	private static DbHelper sHelper;

	/**
	 * Synchronized so that only one helper is ever created. The first call runs DbHelper.onCreate
	 * if the file does not exist yet.
	 */
	static synchronized SQLiteDatabase db() {
		if (sHelper == null) {
			sHelper = new DbHelper();
		}
		return sHelper.getWritableDatabase();
	}

	public static void insertContact(ECContacts contact) {
		ContentValues cv = new ContentValues();
		cv.put("contactid", contact.getContactid());
		cv.put("type", contact.getType());
		cv.put("nickname", contact.getNickname());
		cv.put("remark", contact.getRemark());
		cv.put("fname", contact.getFname());
		cv.put("fnotename", contact.getFnotename());
		cv.put("fmotto", contact.getFmotto());
		cv.put("fregion", contact.getFregion());
		cv.put("address", contact.getAddress());
		cv.put("fsex", contact.getFsex());
		cv.put("fgroup", contact.getFgroup());
		cv.put("message", contact.getMessage());
		cv.put("fdoc_type", contact.getFdoc_type());
		cv.put("fconsult_type", contact.getFconsult_type());
		// Because contactid is UNIQUE, REPLACE removes any row with the same id and inserts a new
		// one, which gives that contact a new _id.
		db().insertWithOnConflict(CONTACTS, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void insertContacts(ArrayList<ECContacts> contacts) {
		SQLiteDatabase db = db();
		// Each nested insertContact gets the same open database from the helper, so the whole list
		// joins this transaction. If any insert throws, the whole list is rolled back.
		db.beginTransaction();
		try {
			for (ECContacts contact : contacts) {
				insertContact(contact);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 批量保存咨询医生（含医生类型、咨询状态、分组）
	 */
	public static void insertContactsOfConsult(ArrayList<ECContacts> contacts) {
		// Contacts from consultation are stored with the same columns, fdoc_type and fconsult_type
		// included.
		insertContacts(contacts);
	}

	public static void deleteAllContact() {
		db().delete(CONTACTS, null, null);
	}

	/**
	 * 删除所有好友（保留医生）
	 */
	public static void deleteAllContactFriend() {
		// Keeps doctors (type 1) and deletes types 2 and 23 and any other value. A row whose type
		// is NULL is also kept, because comparing NULL does not yield true.
		db().delete(CONTACTS, "type <> ?", new String[] { "1" });
	}

	public static void deleteContact(String contactid) {
		db().delete(CONTACTS, "contactid = ?", new String[] { contactid });
	}

	public static ECContacts getCacheContact(String contactid) {
		// Reads straight from the database; nothing is cached in memory here.
		return getContact(contactid);
	}

	public static ECContacts getContact(String contactid) {
		return queryOne("contactid = ?", contactid);
	}

	public static ECContacts getContact(long rawId) {
		// Looks up by the row's _id, which changes when insertContact replaces a contact.
		return queryOne("_id = ?", String.valueOf(rawId));
	}

	/**
	 * 修改联系人类型
	 */
	public static void updateContact(String contactid, int type) {
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		// If contactid matches no row, nothing is updated and nothing is inserted.
		db().update(CONTACTS, cv, "contactid = ?", new String[] { contactid });
	}

	/**
	 * 修改联系人的某一列（如备注名 fnotename）
	 */
	public static void updateContactValue(String contactid, String column, String value) {
		ContentValues cv = new ContentValues();
		// The column name is used as given, so it must be a column of the contacts table.
		cv.put(column, value);
		db().update(CONTACTS, cv, "contactid = ?", new String[] { contactid });
	}

	public static void plusRequestNoticeNum(String type) {
		changeNoticeNum(KIND_FRIEND, type, 1);
	}

	public static void minusRequestNoticeNum(String type) {
		changeNoticeNum(KIND_FRIEND, type, -1);
	}

	public static void plusRequestNoticeMyDoctorNum(String type) {
		changeNoticeNum(KIND_MY_DOCTOR, type, 1);
	}

	public static void minusRequestNoticeMyDoctorNum(String type) {
		changeNoticeNum(KIND_MY_DOCTOR, type, -1);
	}

	public static int queryRequestNoticeMyDoctorNum(String type) {
		return queryNoticeNum(KIND_MY_DOCTOR, type);
	}

	private static int queryNoticeNum(String kind, String type) {
		Cursor c = db().rawQuery("SELECT num FROM " + NOTICE + " WHERE kind = ? AND ftype = ?",
				new String[] { kind, type });
		try {
			// A missing (kind, ftype) row counts as 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * 计数加减，不小于0
	 */
	private static synchronized void changeNoticeNum(String kind, String type, int delta) {
		ContentValues cv = new ContentValues();
		cv.put("kind", kind);
		cv.put("ftype", type);
		// Example: a count of 0 minus 1 gives max(0, -1) = 0, and 2 plus 1 gives 3.
		cv.put("num", Math.max(0, queryNoticeNum(kind, type) + delta));
		// REPLACE on the (kind, ftype) key either creates the row or overwrites the old count.
		// Because the method is synchronized, two calls from this class cannot both read the same
		// old value.
		db().insertWithOnConflict(NOTICE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static ECContacts queryOne(String selection, String arg) {
		// Passing null as the column list returns every column, which the getColumnIndex lookups
		// below depend on. Both lookup keys are unique, so at most one row matches.
		Cursor c = db().query(CONTACTS, null, selection, new String[] { arg }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			ECContacts contact = new ECContacts(c.getString(c.getColumnIndex("contactid")));
			contact.setType(c.getInt(c.getColumnIndex("type")));
			contact.setNickname(c.getString(c.getColumnIndex("nickname")));
			contact.setRemark(c.getString(c.getColumnIndex("remark")));
			contact.setFname(c.getString(c.getColumnIndex("fname")));
			contact.setFnotename(c.getString(c.getColumnIndex("fnotename")));
			contact.setFmotto(c.getString(c.getColumnIndex("fmotto")));
			contact.setFregion(c.getString(c.getColumnIndex("fregion")));
			contact.setAddress(c.getString(c.getColumnIndex("address")));
			contact.setFsex(c.getString(c.getColumnIndex("fsex")));
			contact.setFgroup(c.getString(c.getColumnIndex("fgroup")));
			contact.setMessage(c.getString(c.getColumnIndex("message")));
			// A NULL integer column reads back as 0.
			contact.setFdoc_type(c.getInt(c.getColumnIndex("fdoc_type")));
			contact.setFconsult_type(c.getInt(c.getColumnIndex("fconsult_type")));
			return contact;
		} finally {
			c.close();
		}
	}

	/**
	 * 旧版IM本地库：联系人、申请通知计数、会话
	 */
	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper() {
			// Version 1 of the ecdemo.db file, opened with the application context from
			// CCPAppManager.
			super(CCPAppManager.getContext(), "ecdemo.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + CONTACTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " contactid TEXT UNIQUE, type INTEGER, nickname TEXT, remark TEXT, fname TEXT,"
					+ " fnotename TEXT, fmotto TEXT, fregion TEXT, address TEXT, fsex TEXT, fgroup TEXT,"
					+ " message TEXT, fdoc_type INTEGER, fconsult_type INTEGER)");
			db.execSQL("CREATE TABLE " + NOTICE + " (kind TEXT, ftype TEXT, num INTEGER,"
					+ " PRIMARY KEY (kind, ftype))");
			// The conversation table is created here so that it shares this database with the
			// contacts table. Its name comes from ConversationSqlManager.
			db.execSQL("CREATE TABLE " + ConversationSqlManager.TABLE + " (sessionId TEXT PRIMARY KEY,"
					+ " contactId TEXT, content TEXT, dateTime INTEGER, msgType INTEGER,"
					+ " unreadCount INTEGER, isOnDuty INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
