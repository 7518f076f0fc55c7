/*
 * Stores heart-rate samples for sport records in SPORT_MOTION_HEART and converts between rows and
 * SportMotionHeart entities. bindValues writes the five fields to a prepared statement by
 * position, readKey and readEntity read them back from a cursor starting at an offset, and
 * updateKeyAfterInsert stores the row id SQLite assigns. The schema declares no foreign key or
 * index on FPARENT_ID, so the text value is the only link to a record, and looking up one record's
 * samples scans the whole table. Column order must match across Properties, createTable, both
 * bindValues forms and both readEntity forms.
 */
package com.android.sqwsxms.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.sqwsxms.mvp.model.DataBase.SportMotionHeart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Heart-rate samples of a sport record; FPARENT_ID is the record's fid.
 */
public class SportMotionHeartDao extends AbstractDao<SportMotionHeart, Long> {

    /**
     * The SQL strings below repeat this name literally instead of using the constant.
     */
    public static final String TABLENAME = "SPORT_MOTION_HEART";

    /**
     * Properties of entity SportMotionHeart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is ordinal 0 and the primary key, stored in SQLite's _id. Fid is a separate text
         * identifier with no uniqueness enforced.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property FparentId = new Property(2, String.class, "fparentId", false, "FPARENT_ID");
        public final static Property Ftime = new Property(3, String.class, "ftime", false, "FTIME");
        public final static Property Fvalue = new Property(4, String.class, "fvalue", false, "FVALUE");
    }


    public SportMotionHeartDao(DaoConfig config) {
        super(config);
    }
    
    public SportMotionHeartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so CREATE fails if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FTIME and FVALUE are TEXT, so SQL ordering or comparison on them is by string: "9" sorts
        // after "10". Numeric work needs a CAST in the query or a conversion after reading.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_HEART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"FPARENT_ID\" TEXT," + // 2: fparentId
                "\"FTIME\" TEXT," + // 3: ftime
                "\"FVALUE\" TEXT);"); // 4: fvalue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_HEART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionHeart entity) {
        // Clears bindings, so null fields are written as SQL NULL instead of keeping the previous
        // sample's values.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so AUTOINCREMENT picks the next row id. That id is
        // always higher than any id used before, even ids of deleted rows.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        // fparentId has ordinal 2, so it binds at position 3. A null here stores a sample that no
        // record's fid can match.
        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(3, fparentId);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }
 
        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(5, fvalue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionHeart entity) {
        // Mirrors the DatabaseStatement form for the platform SQLiteStatement. Both must bind the
        // same fields at the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String fparentId = entity.getFparentId();
        if (fparentId != null) {
            stmt.bindString(3, fparentId);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(4, ftime);
        }
 
        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(5, fvalue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor. The isNull check turns
        // a NULL there into null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportMotionHeart readEntity(Cursor cursor, int offset) {
        // Passes the five columns in table order to the all-fields constructor. With offset 0,
        // fvalue is column 4; with offset 5, it is column 9.
        SportMotionHeart entity = new SportMotionHeart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fparentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ftime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // fvalue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportMotionHeart entity, int offset) {
        // Overwrites every field of an existing entity, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFparentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFvalue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportMotionHeart entity, long rowId) {
        // Writes the new row id back, so the same object now reports hasKey true. Inserting that
        // object again with a plain insert binds this id and fails on the primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportMotionHeart entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportMotionHeart entity) {
        // Dereferences entity, so callers must pass a non-null one. It is true only once the id
        // has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base DAO to write into these entities, such as setting the id
        // after an insert.
        return true;
    }
    
}
