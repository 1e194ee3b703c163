/*
 * Maps AppInfo to the APP_INFO table for greenDAO, keyed by package name rather than by a row id.
 * bindValues writes an entity's fields into an insert or update statement. The readEntity methods
 * fill an entity from a cursor row, starting at a given column offset, so the column order must
 * match the Properties ordinals.
 */
package com.dp.applockorientation.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "APP_INFO": one row per package, holding its orientation.
 */
public class AppInfoDao extends AbstractDao<AppInfo, String> {

    public static final String TABLENAME = "APP_INFO";

    /**
     * Read by greenDAO's DaoConfig to map the columns.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions that readEntity reads at offset and offset +
         * 1.
         */
        public final static Property PackageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
        public final static Property ScreenOrientation = new Property(1, Integer.class, "screenOrientation", false, "SCREEN_ORIENTATION");
    }

    public AppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true gives CREATE TABLE IF NOT EXISTS, so creating over an existing table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO\" (" +
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SCREEN_ORIENTATION\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppInfo entity) {
        // Clears the previous entity's values, so an orientation left unbound below is written as
        // NULL rather than as the last bound value.
        stmt.clearBindings();
        stmt.bindString(1, entity.getPackageName());
        Integer screenOrientation = entity.getScreenOrientation();
        if (screenOrientation != null) {
            stmt.bindLong(2, screenOrientation);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    protected AppInfo readEntity(Cursor cursor, int offset) {
        AppInfo entity = new AppInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, AppInfo entity, int offset) {
        entity.setPackageName(cursor.getString(offset));
        // A NULL orientation comes back as -1, so a saved null and a saved -1 read back the same.
        entity.setScreenOrientation(cursor.isNull(offset + 1) ? -1 : cursor.getInt(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(AppInfo entity, long rowId) {
        // The key is the package name, not the SQLite row id, so rowId is ignored.
        return entity.getPackageName();
    }

    @Override
    protected String getKey(AppInfo entity) {
        return entity == null ? null : entity.getPackageName();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
