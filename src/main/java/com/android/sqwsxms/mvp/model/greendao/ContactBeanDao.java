/*
 * Maps ContactBean entities to and from the CONTACT_BEAN SQLite table for greenDAO. The table has
 * fifteen columns: a Long autoincrement key in column 0 and fourteen nullable TEXT columns. Writes
 * go through bindValues, which fills a prepared statement by position. Reads go through readKey
 * and the two readEntity forms, which pull columns from a cursor starting at a given offset. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal plus one) and
 * the cursor offsets must stay in step, so adding or reordering a column means changing all of
 * them together. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.android.sqwsxms.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.sqwsxms.mvp.model.DataBase.ContactBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Local contacts (doctors, friends, family) of the logged-in user; USER_ID is the owner.
 */
public class ContactBeanDao extends AbstractDao<ContactBean, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally instead of using the
     * constant, so renaming one does not rename the other.
     */
    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it equals the cursor offset used in readEntity
         * and is one less than the bind position. The true flag marks Id as the primary key,
         * stored in SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Contact_id = new Property(2, String.class, "contact_id", false, "CONTACT_ID");
        public final static Property Faccount = new Property(3, String.class, "faccount", false, "FACCOUNT");
        public final static Property User_name = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Type_d = new Property(7, String.class, "type_d", false, "TYPE_D");
        public final static Property Type_p = new Property(8, String.class, "type_p", false, "TYPE_P");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property TitleName = new Property(10, String.class, "titleName", false, "TITLE_NAME");
        public final static Property FskilledName = new Property(11, String.class, "fskilledName", false, "FSKILLED_NAME");
        public final static Property Fstate = new Property(12, String.class, "fstate", false, "FSTATE");
        public final static Property Fmutual = new Property(13, String.class, "fmutual", false, "FMUTUAL");
        /**
         * Is_duty has ordinal 14, the last column, so readEntity reads it at offset+14 and
         * bindValues binds it at position 15.
         */
        public final static Property Is_duty = new Property(14, String.class, "is_duty", false, "IS_DUTY");
    }


    public ContactBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so creating over an existing table throws
        // an SQL error instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint. No column is NOT NULL or UNIQUE, so the same CONTACT_ID can
        // be stored twice for one USER_ID unless callers check first.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CONTACT_ID\" TEXT," + // 2: contact_id
                "\"FACCOUNT\" TEXT," + // 3: faccount
                "\"USER_NAME\" TEXT," + // 4: user_name
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"TYPE\" TEXT," + // 6: type
                "\"TYPE_D\" TEXT," + // 7: type_d
                "\"TYPE_P\" TEXT," + // 8: type_p
                "\"TITLE\" TEXT," + // 9: title
                "\"TITLE_NAME\" TEXT," + // 10: titleName
                "\"FSKILLED_NAME\" TEXT," + // 11: fskilledName
                "\"FSTATE\" TEXT," + // 12: fstate
                "\"FMUTUAL\" TEXT," + // 13: fmutual
                "\"IS_DUTY\" TEXT);"); // 14: is_duty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // Clears every position first, so a field that is null now does not keep a value bound for
        // the previous entity. Positions left unbound are then written as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so an insert writes NULL to the INTEGER PRIMARY KEY
        // and SQLite assigns the next row id. A set id is written as it is, so a plain insert with
        // an id that already exists hits that row's key and fails.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Positions are the Properties ordinal plus one because statement parameters are 1-based.
        // For example, userId has ordinal 1 and binds at 2, and is_duty has ordinal 14 and binds
        // at 15.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindString(3, contact_id);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(4, faccount);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String type_d = entity.getType_d();
        if (type_d != null) {
            stmt.bindString(8, type_d);
        }
 
        String type_p = entity.getType_p();
        if (type_p != null) {
            stmt.bindString(9, type_p);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String titleName = entity.getTitleName();
        if (titleName != null) {
            stmt.bindString(11, titleName);
        }
 
        String fskilledName = entity.getFskilledName();
        if (fskilledName != null) {
            stmt.bindString(12, fskilledName);
        }
 
        String fstate = entity.getFstate();
        if (fstate != null) {
            stmt.bindString(13, fstate);
        }
 
        String fmutual = entity.getFmutual();
        if (fmutual != null) {
            stmt.bindString(14, fmutual);
        }
 
        // is_duty is the last column. A column added after it needs bind position 16 here and in
        // the SQLiteStatement form, offset+15 in both readEntity forms, and ordinal 15 in
        // Properties.
        String is_duty = entity.getIs_duty();
        if (is_duty != null) {
            stmt.bindString(15, is_duty);
        }
    }

    /**
     * Binds the same fields to the same positions as the DatabaseStatement form, but on the
     * platform SQLiteStatement. The two forms must stay identical, or a write would depend on
     * which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String contact_id = entity.getContact_id();
        if (contact_id != null) {
            stmt.bindString(3, contact_id);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(4, faccount);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(5, user_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String type_d = entity.getType_d();
        if (type_d != null) {
            stmt.bindString(8, type_d);
        }
 
        String type_p = entity.getType_p();
        if (type_p != null) {
            stmt.bindString(9, type_p);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }
 
        String titleName = entity.getTitleName();
        if (titleName != null) {
            stmt.bindString(11, titleName);
        }
 
        String fskilledName = entity.getFskilledName();
        if (fskilledName != null) {
            stmt.bindString(12, fskilledName);
        }
 
        String fstate = entity.getFstate();
        if (fstate != null) {
            stmt.bindString(13, fstate);
        }
 
        String fmutual = entity.getFmutual();
        if (fmutual != null) {
            stmt.bindString(14, fmutual);
        }
 
        String is_duty = entity.getIs_duty();
        if (is_duty != null) {
            stmt.bindString(15, is_duty);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns begin, and the key is the first
        // of them. The isNull check turns a NULL there into null instead of reading it as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // Reads the fifteen columns in table order into the all-fields constructor. With offset 3,
        // for example when this entity's columns follow three others in a combined cursor, id
        // comes from column 3 and is_duty from column 17.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contact_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faccount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type_d
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type_p
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // titleName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fskilledName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fstate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fmutual
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // is_duty
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Refreshes an existing entity in place from the same column positions. Each NULL column
        // sets its field to null, overwriting whatever the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContact_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType_d(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType_p(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitleName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFskilledName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFstate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFmutual(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_duty(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactBean entity, long rowId) {
        // Stores the SQLite row id in the entity, so getKey and hasKey see it right after the
        // insert, and returns the same id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactBean entity) {
        // Tolerates null: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactBean entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null. It
        // counts as keyed only once its id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base DAO to modify entities of this class, such as writing the
        // new key into them after an insert.
        return true;
    }
    
}
