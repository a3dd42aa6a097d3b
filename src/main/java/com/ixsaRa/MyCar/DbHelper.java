package com.ixsaRa.MyCar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite file and creates the records and alerts tables defined in
 * DataBaseManager.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "MyCar.sqlite";
    private static final int DB_SCHEME_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_SCHEME_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataBaseManager.CREATE_TABLE);
        db.execSQL(DataBaseManager.CREATE_TABLE_ALERTAS);
    }

    /**
     * Drops both tables and creates them again, so an upgrade loses all stored data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseManager.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseManager.TABLE_ALERTAS);
        onCreate(db);
    }
}
