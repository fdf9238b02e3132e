/*
 * Maps ContacterEntity to and from rows of CONTACTER_ENTITY for greenDAO. createTable defines the
 * nine columns. bindValues writes an entity into statement slots 1 to 9, and the two readEntity
 * methods read the same columns back from a cursor, all in the order Properties gives. The key is
 * the string ID carried by the entity, which getKey, hasKey and updateKeyAfterInsert all read from
 * it, so the SQLite row id is not the key. Adding or moving a column means changing the table,
 * both bind orders, both read orders and the Property ordinals together.
 */
package com.valdeza.telephonebook.storage.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdeza.telephonebook.bean.database.ContacterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACTER_ENTITY": the nine fields of ContacterEntity's full constructor, keyed by
 * the text ID. isGroup is not stored.
 */
public class ContacterEntityDao extends AbstractDao<ContacterEntity, String> {

    public static final String TABLENAME = "CONTACTER_ENTITY";

    /**
     * Columns in constructor order; greenDAO reads them from here by their ordinals.
     */
    public static class Properties {
        /**
         * The true flag marks ID as the primary key; the last argument is the column name used in
         * SQL.
         */
        public final static Property propertyId = new Property(0, String.class, "ID", true, "ID");
        public final static Property propertyPhone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property propertyName = new Property(2, String.class, "name", false, "NAME");
        public final static Property propertyPhotoPath = new Property(3, String.class, "photoPath", false, "PHOTO_PATH");
        /**
         * int fields map to INTEGER NOT NULL columns, while the text fields may hold NULL.
         */
        public final static Property propertyInfoColor = new Property(4, int.class, "infoColor", false, "INFO_COLOR");
        public final static Property propertyStatus = new Property(5, int.class, "status", false, "STATUS");
        public final static Property propertyPhotoId = new Property(6, int.class, "photoId", false, "PHOTO_ID");
        public final static Property propertyPhotoType = new Property(7, int.class, "photoType", false, "PHOTO_TYPE");
        public final static Property propertyNamePinyin = new Property(8, String.class, "namePinyin", false, "NAME_PINYIN");
    }

    public ContacterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, a second call on an existing table does nothing; with false SQLite
     * reports an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTER_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PHONE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PHOTO_PATH\" TEXT," +
                "\"INFO_COLOR\" INTEGER NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"PHOTO_ID\" INTEGER NOT NULL ," +
                "\"PHOTO_TYPE\" INTEGER NOT NULL ," +
                "\"NAME_PINYIN\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContacterEntity entity) {
        // The statement can be reused, so old bindings are cleared first. A null string then
        // leaves its slot unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        String ID = entity.getID();
        if (ID != null) {
            // Slots are 1-based: slot n holds the property with ordinal n - 1.
            stmt.bindString(1, ID);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(4, photoPath);
        }
        // The int fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getInfoColor());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getPhotoId());
        stmt.bindLong(8, entity.getPhotoType());
        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(9, namePinyin);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContacterEntity entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the row need not start at
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ContacterEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the full constructor's order, which must match the column order; a
        // NULL text column becomes null.
        return new ContacterEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, ContacterEntity entity, int offset) {
        // Fills an existing entity from the same columns instead of creating a new one.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotoPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfoColor(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setPhotoId(cursor.getInt(offset + 6));
        entity.setPhotoType(cursor.getInt(offset + 7));
        entity.setNamePinyin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * The key is the entity's own ID, not the SQLite row id.
     */
    @Override
    protected final String updateKeyAfterInsert(ContacterEntity entity, long rowId) {
        // rowId is ignored and the entity's own ID is the key, so an entity saved with ID "a1"
        // stays under key "a1" whatever rowid SQLite gave it.
        return entity.getID();
    }

    @Override
    public String getKey(ContacterEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContacterEntity entity) {
        // An entity whose ID is null counts as having no key.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows may be updated in place by their key.
        return true;
    }
}
