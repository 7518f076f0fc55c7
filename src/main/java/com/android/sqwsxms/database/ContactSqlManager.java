/*
 * Static helpers over the greenDAO ContactBeanDao from DrpApplication's DaoSession that find,
 * store and remove contacts scoped by the owning user ID. Contacts are matched by either
 * Contact_id or Faccount and grouped by Type ("1" in the doctor queries, "2" in the friend
 * deletion) and by the sub-types Type_d or Type_p. insertOrReplaceContact relies on getContact to
 * remove an existing row first, and doStorageContactPatientToLocal goes through it. Several
 * methods catch every exception, print it and return null or an empty string instead of throwing.
 */
package com.android.sqwsxms.database;

import android.text.TextUtils;

import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.greendao.ContactBeanDao;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class ContactSqlManager {
	/**
	 * 根据用户ID和联系人ID查找联系人
	 */
	public static ContactBean getContact(String user_id, String account_id) {
		// An empty account_id returns null before any query; user_id is not checked.
		if (TextUtils.isEmpty(account_id)) {
			return null;
		}
		try {
			ContactBeanDao usernameDao = DrpApplication.getInstance()
					.getDaoSession().getContactBeanDao();
			// greenDAO ANDs the where and whereOr groups: UserId must match, and either Contact_id
			// or Faccount must equal account_id.
			List<ContactBean> list = usernameDao
					.queryBuilder()
					.where(ContactBeanDao.Properties.UserId.eq(user_id))
					.whereOr(
							ContactBeanDao.Properties.Contact_id
									.eq(account_id),
							ContactBeanDao.Properties.Faccount.eq(account_id))
					.list();
			if (list != null && list.size() > 0) {
				// When several rows match, only the first is returned.
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 覆盖插入或替换 联系人存储
	 */
	public static long insertOrReplaceContact(ContactBean contact) {
		// Looks up by Faccount and deletes any match first, so an older row under a different key
		// does not remain beside the new one; insertOrReplace then writes contact and returns its
		// row ID.
		ContactBean contacts = getContact(contact.getUserId(), contact.getFaccount());
		if (contacts != null) {
			DrpApplication.getInstance().getDaoSession().getContactBeanDao()
				.delete(contacts);
		}

		long result = DrpApplication.getInstance().getDaoSession()
				.getContactBeanDao().insertOrReplace(contact);
		return result;
	}

	/**
	 * 根据联系人ID搜索联系人头像地址
	 */
	public static synchronized String queryURLByID(String contactID) {
		try {
			// Stays empty when nothing matches; unlike getContact, this lookup covers all users.
			String imageUrl = "";
			ContactBeanDao contactDao = DrpApplication.getInstance()
					.getDaoSession().getContactBeanDao();
			List<ContactBean> userList = contactDao.queryBuilder()
					.whereOr(ContactBeanDao.Properties.Contact_id.eq(contactID),
							ContactBeanDao.Properties.Faccount.eq(contactID))
					.list();
			if (userList != null && userList.size() > 0) {
				imageUrl = userList.get(0).getAvatar();
			}
			return imageUrl;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储联系人或患者到本地数据库
	 */
	public static void doStorageContactPatientToLocal(ContactBean contact) {
		// Types "1" and "2" are stored the same way; any other type, or null, is skipped without
		// notice.
		if ("1".equals(contact.getType())) {
			insertOrReplaceContact(contact);
		} else if ("2".equals(contact.getType())) {
			insertOrReplaceContact(contact);
		}
	}

	/**
	 * 删除指定联系人
	 */
	public static void deleteContact(String user_id, String account_id) {
		ContactBeanDao contactBeanDao = DrpApplication.getInstance()
				.getDaoSession().getContactBeanDao();
		List<ContactBean> list = contactBeanDao
				.queryBuilder()
				.where(ContactBeanDao.Properties.UserId.eq(user_id))
				.whereOr(
						ContactBeanDao.Properties.Contact_id.eq(account_id),
						ContactBeanDao.Properties.Faccount.eq(account_id))
				.list();
		// 删除查到的第一个联系人
		if (list != null && list.size() > 0) {
			contactBeanDao.delete(list.get(0));
		}
	}

	/**
	 * 查询我的医生
	 */
	public static List<ContactBean> queryMyDoctors(String userId,
			String features, String doctor_name) {
		try {
			ContactBeanDao contactBeanDao = DrpApplication.getInstance()
					.getDaoSession().getContactBeanDao();
			List<ContactBean> list = null;
			// A non-empty features value takes priority over doctor_name and filters on Type_d
			// equal to it, without the 1/2/3/9 restriction.
			if (!StringUtils.isEmpty(features)) {
				list = contactBeanDao.queryBuilder()
						.where(ContactBeanDao.Properties.UserId.eq(userId),
								ContactBeanDao.Properties.Type.eq("1"),
								ContactBeanDao.Properties.Type_d.eq(features))
						.list();
			} else if (!StringUtils.isTrimEmpty(doctor_name)) {
					list = contactBeanDao
							.queryBuilder()
							.where(ContactBeanDao.Properties.UserId.eq(userId),
									ContactBeanDao.Properties.Type.eq("1"),
									ContactBeanDao.Properties.User_name.like("%"+doctor_name+"%"))
							.whereOr(
									ContactBeanDao.Properties.Type_d.eq("1"),
									ContactBeanDao.Properties.Type_d.eq("2"),
									ContactBeanDao.Properties.Type_d.eq("3"),
									ContactBeanDao.Properties.Type_d.eq("9"))
							.list();
			} else {
				// With no filter, returns every Type "1" contact of the user whose Type_d is 1, 2,
				// 3 or 9.
				list = contactBeanDao
						.queryBuilder()
						.where(ContactBeanDao.Properties.UserId.eq(userId),
								ContactBeanDao.Properties.Type.eq("1"))
						.whereOr(
								ContactBeanDao.Properties.Type_d.eq("1"),
								ContactBeanDao.Properties.Type_d.eq("2"),
								ContactBeanDao.Properties.Type_d.eq("3"),
								ContactBeanDao.Properties.Type_d.eq("9"))
						.list();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on any query error, so callers must handle null as well as an empty list.
		return null;
	}

	/**
	 * 删除我的医生联系人
	 */
	public static void deleteMyDoctorContact(String userId) {
		ContactBeanDao contactBeanDao = DrpApplication.getInstance()
				.getDaoSession().getContactBeanDao();
		// Unlike queryMyDoctors, this query leaves out Type_d 9.
		List<ContactBean> list = contactBeanDao.queryBuilder()
				.where(ContactBeanDao.Properties.UserId.eq(userId),
						ContactBeanDao.Properties.Type.eq("1"))
				.whereOr(ContactBeanDao.Properties.Type_d.eq("1"),
						ContactBeanDao.Properties.Type_d.eq("2"),
						ContactBeanDao.Properties.Type_d.eq("3")).list();
		// 删除查到的第一个联系人
		if (list != null && list.size() > 0) {
			contactBeanDao.delete(list.get(0));
		}
	}

	/**
	 * 删除我的好友 联系人
	 */
	public static void deleteMyFriendContact(String userId, String friendId) {
		ContactBeanDao contactBeanDao = DrpApplication.getInstance()
				.getDaoSession().getContactBeanDao();
		// Friends are Type "2" rows whose Type_p equals friendId.
		List<ContactBean> list = contactBeanDao
				.queryBuilder()
				.where(ContactBeanDao.Properties.UserId.eq(userId),
						ContactBeanDao.Properties.Type.eq("2"),
						ContactBeanDao.Properties.Type_p.eq(friendId)).list();
		if (list != null && list.size() > 0) {
			contactBeanDao.delete(list.get(0));
		}
	}

	/**
	 * 查询我的好友
	 */
	public static List<ContactBean> queryMyFriends(String userId,
			String features, String friends_flag) {
		try {
			ContactBeanDao contactBeanDao = DrpApplication.getInstance()
					.getDaoSession().getContactBeanDao();
			List<ContactBean> list = null;
			// When features is empty, the filter is Type equal to that same features value and
			// friends_flag is ignored; otherwise Type_p must also equal friends_flag.
			if (StringUtils.isEmpty(features)) {
				list = contactBeanDao
						.queryBuilder()
						.where(ContactBeanDao.Properties.UserId.eq(userId),
								ContactBeanDao.Properties.Type.eq(features))
						.list();
			} else {
				list = contactBeanDao
						.queryBuilder()
						.where(ContactBeanDao.Properties.UserId.eq(userId),
								ContactBeanDao.Properties.Type_p
										.eq(friends_flag),
								ContactBeanDao.Properties.Type.eq(features))
						.list();
			}

			for (ContactBean c : list) {
				// Fills the display name from User_name, falling back to Faccount when User_name
				// is null.
				String userName = c.getUser_name() == null ? c.getFaccount() : c
						.getUser_name();
				c.setName(userName);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
