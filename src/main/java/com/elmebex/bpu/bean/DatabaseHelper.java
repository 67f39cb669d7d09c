/*
 * Creates and versions the SQLite file that holds a user table and a bprecord table of readings.
 * onCreate builds both tables, and onUpgrade drops and rebuilds them whenever the version rises,
 * so an upgrade discards every stored user and reading.
 */
package com.elmebex.bpu.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /** The db name. */
    public static String databaseName = "bpu321.db";
    /**
     * The datetime column is UNIQUE, so a second reading with the same timestamp cannot be
     * inserted. The column names filled in by String.format, such as pluse and use_id, must match
     * the names the DAO queries.
     */
    private static final String CREATE_BPRECORD_TABLE = String.format("CREATE TABLE %s("
            + "_id INTEGER PRIMARY KEY, %s REAL, %s REAL, %s REAL, "
            + "%s integer, %s INT8 UNIQUE)", 
            "bprecord", "systolic", "diastolic", "pluse", "use_id", "datetime");
    
    
    /**
     * Instantiates a new data base helper.
     * 
     * @param context
     *            the context
     */
    public DatabaseHelper(Context context) {
        // Schema version 4; raising this number makes onUpgrade run on existing installs and wipe
        // their data.
        super(context, DatabaseHelper.databaseName, null, 4);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override public final void onCreate(SQLiteDatabase db) {
        String sql = "create table user(_id INTEGER PRIMARY KEY,"
                + "userphone string, username string, gender string, dateofbirth string,weight string,height string)";
        db.execSQL(sql);
        db.execSQL(CREATE_BPRECORD_TABLE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Both tables are dropped before onCreate runs, so the rebuilt schema starts empty.
            db.execSQL("drop table if exists user");
            db.execSQL("drop table if exists bprecord");
            onCreate(db);
        }
    }
}
