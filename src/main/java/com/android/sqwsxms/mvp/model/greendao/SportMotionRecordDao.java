/*
 * Maps SportMotionRecord objects to rows of the SPORT_MOTION_RECORD table for greenDAO. Properties
 * fixes each field's column position, and createTable and dropTable manage the schema. bindValues
 * writes an entity into a prepared statement in that order, and readKey and readEntity read the
 * same order back from a cursor starting at a given column offset. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity.
 */
package com.android.sqwsxms.mvp.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.sqwsxms.mvp.model.DataBase.SportMotionRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SportMotionRecordDao extends AbstractDao<SportMotionRecord, Long> {

    public static final String TABLENAME = "SPORT_MOTION_RECORD";

    /**
     * Properties of entity SportMotionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0-6 are the column positions the cursor readers use. Each ordinal plus one is
         * the parameter index used in bindValues, so changing one without the others misreads or
         * misbinds every row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property Master = new Property(2, String.class, "master", false, "MASTER");
        public final static Property MStartTime = new Property(3, String.class, "mStartTime", false, "M_START_TIME");
        public final static Property MEndTime = new Property(4, String.class, "mEndTime", false, "M_END_TIME");
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");
        public final static Property Speed = new Property(6, double.class, "speed", false, "SPEED");
    }


    /**
     * Builds the DAO without a session; the second constructor ties it to a DaoSession, which is
     * the form DaoSession uses.
     */
    public SportMotionRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SportMotionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. FID is
        // UNIQUE, so a second row with the same non-null fid makes the insert fail, while several
        // rows with a null fid are allowed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT UNIQUE ," + // 1: fid
                "\"MASTER\" TEXT NOT NULL ," + // 2: master
                "\"M_START_TIME\" TEXT," + // 3: mStartTime
                "\"M_END_TIME\" TEXT," + // 4: mEndTime
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"SPEED\" REAL NOT NULL );"); // 6: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionRecord entity) {
        // Clears parameters left by the previous entity on a reused statement. Nullable fields
        // skipped below then stay unbound and are written as NULL instead of the old row's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the AUTOINCREMENT column assigns the next row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
        // Bound without a null check, matching the NOT NULL column, so master must be set before
        // an insert or update.
        stmt.bindString(3, entity.getMaster());
 
        String mStartTime = entity.getMStartTime();
        if (mStartTime != null) {
            stmt.bindString(4, mStartTime);
        }
 
        String mEndTime = entity.getMEndTime();
        if (mEndTime != null) {
            stmt.bindString(5, mEndTime);
        }
        // Distance and speed are primitive doubles, so they are always bound; a value that was
        // never set is stored as 0.0.
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement, so the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
        stmt.bindString(3, entity.getMaster());
 
        String mStartTime = entity.getMStartTime();
        if (mStartTime != null) {
            stmt.bindString(4, mStartTime);
        }
 
        String mEndTime = entity.getMEndTime();
        if (mEndTime != null) {
            stmt.bindString(5, mEndTime);
        }
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportMotionRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the entity start at any column of a wider row. For example, offset 3
        // reads _id from column 3 and speed from column 9.
        SportMotionRecord entity = new SportMotionRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.getString(offset + 2), // master
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mStartTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mEndTime
            cursor.getDouble(offset + 5), // distance
            cursor.getDouble(offset + 6) // speed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportMotionRecord entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor form. Master and the two doubles skip the isNull check because their columns
        // are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaster(cursor.getString(offset + 2));
        entity.setMStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setSpeed(cursor.getDouble(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportMotionRecord entity, long rowId) {
        // Copies the id SQLite assigned into the entity. For example, inserting a record with a
        // null id that lands in row 12 leaves getId() returning 12, so later updates and deletes
        // find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportMotionRecord entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportMotionRecord entity) {
        // A null id marks a record that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has setters for every column, which the in-place readEntity
        // uses.
        return true;
    }
    
}
