/*
 * Creates and upgrades the app's local SQLite file, which holds three tables: cart items, shops
 * and messages. Any version change drops all three tables and rebuilds them empty, so local data
 * does not survive an upgrade.
 */
package com.weldevel.mjsq.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 购物车(shopsCart)、商家(shops)、消息(msg)
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mjsq.db";
    /**
     * Raising this number triggers onUpgrade, which empties every table.
     */
    private static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 运费为空时购物车的 BigDecimal 计算会出错, 默认 '0'
        db.execSQL("CREATE TABLE IF NOT EXISTS shopsCart (id INTEGER PRIMARY KEY AUTOINCREMENT, sid INTEGER, gid INTEGER,"
                + " name TEXT, price TEXT DEFAULT '0', num INTEGER DEFAULT 0, ptnAddUp REAL DEFAULT 0, barcode TEXT,"
                + " gimage TEXT DEFAULT '', shopname TEXT, communityid TEXT, detailsexpenses TEXT DEFAULT '0',"
                + " detailsexpensesfree TEXT DEFAULT '0')");
        // IF NOT EXISTS lets onCreate run again safely after onUpgrade's drops, or on a file where
        // the tables already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS shops (id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER, num INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS msg (id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drops ignore oldVersion and newVersion, so every upgrade path ends with empty tables
        // rebuilt by onCreate.
        db.execSQL("DROP TABLE IF EXISTS shopsCart");
        db.execSQL("DROP TABLE IF EXISTS shops");
        db.execSQL("DROP TABLE IF EXISTS msg");
        onCreate(db);
    }
}
