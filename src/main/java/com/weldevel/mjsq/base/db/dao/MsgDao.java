/*
 * Stores message titles in the local msg table and reads them back, using a DBOpenHelper created
 * once per MsgDao instance. insert adds one row per call, queryAll returns every stored row as
 * MsgPo objects, and deleteAll empties the table.
 */
package com.weldevel.mjsq.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldevel.mjsq.base.db.DBOpenHelper;
import com.weldevel.mjsq.base.db.entity.MsgPo;
import com.weldevel.mjsq.vo.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MsgDao {
    private DBOpenHelper helper;

    public MsgDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    public void insert(Msg msg) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every row written here carries rid "0"; only the notice title is taken from the Msg.
        values.put("rid", "0");
        values.put("title", msg.getNOTICETITLE());
        // Passing "id" as the null-column hack lets SQLite build a valid insert even when no other
        // column has a value.
        db.insert("msg", "id", values);
        db.close();
    }

    /**
     * 删除
     */
    public void deleteAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "delete from msg";
        db.execSQL(sql);
    }

    /**
     * 查询所有消息
     */
    public List<MsgPo> queryAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<MsgPo> poList = new ArrayList<>();
        String sql = "select rid,title from msg";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Columns are read by position, so index 0 is rid and index 1 is title, matching the
            // order in the select list.
            MsgPo msgPo = new MsgPo(cursor.getInt(0), cursor.getString(1));
            poList.add(msgPo);
        }
        cursor.close();
        db.close();
        return poList;
    }
}
