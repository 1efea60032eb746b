/*
 * Tracks shops in the local shops table by their rid, each with a num count that starts at 0.
 * insert and updateShopsNum both call isExistShops first, so insert never adds a second row for an
 * rid that is already stored, and updateShopsNum does nothing for an unknown shop.
 */
package com.weldevel.mjsq.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldevel.mjsq.base.db.DBOpenHelper;
import com.weldevel.mjsq.base.db.entity.Shops;
import com.weldevel.mjsq.vo.SaleListVo;

/**
 * 商家
 */
public class ShopsDao {
    private DBOpenHelper helper;

    public ShopsDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    public void insert(SaleListVo.SaleVo po) {
        // Returns early when the rid is already stored, which keeps one row per rid for inserts
        // that go through this method.
        if (isExistShops(po.getRID())) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("rid", po.getRID());
        values.put("num", 0);
        values.put("name", po.getSHOPNAME());
        db.insert("shops", "id", values);
        db.close();
    }

    /**
     * 查询商家是否存在
     */
    public boolean isExistShops(int rid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select id from shops where rid =" + rid;
        boolean result = false;
        Cursor cursor = db.rawQuery(sql, null);
        result = cursor.moveToNext();
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 更新商家商品数量
     */
    public void updateShopsNum(Shops po) {
        // An unknown rid returns without writing, so this method never creates a shop row.
        if (!isExistShops(po.getRid())) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("num", po.getNum());
        // The new num replaces the stored count; it is not added to it.
        db.update("shops", values, "rid=?", new String[]{po.getRid() + ""});
        db.close();
    }

    /**
     * 删除
     */
    public void delete(int id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // This matches the table's own id column, not the shop's rid.
        String sql = "delete from shops where id=" + id;
        db.execSQL(sql);
    }

    /**
     * 删除
     */
    public void deleteAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "delete from shops";
        db.execSQL(sql);
    }

}
