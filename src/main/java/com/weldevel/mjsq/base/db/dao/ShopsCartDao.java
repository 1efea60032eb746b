/*
 * Keeps a local shopping cart in the shopsCart table, one row per item, scoped to the community id
 * read from user preferences under COMMUNITYID. update adds items and changes or clears their
 * quantity, and calls isExistShops to choose between changing the quantity, deleting the row, or
 * inserting a new row. The list queries read the same twelve columns in a fixed order into
 * ShopsCart objects. Every query except queryBySidAll filters by the current community, so
 * switching community in preferences hides the other community's rows without removing them.
 * deleteShops and deleteShoppingCarGood act on rows of every community.
 */
package com.weldevel.mjsq.base.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldevel.mjsq.base.db.DBOpenHelper;
import com.weldevel.mjsq.base.db.entity.ShopsCart;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopsCartDao {
    private DBOpenHelper helper;
    /**
     * Kept so that each call reads the COMMUNITYID preference again, rather than fixing the
     * community when the DAO is built.
     */
    private Context mContext;
    public ShopsCartDao(Context context) {
        super();
        mContext = context;
        helper = new DBOpenHelper(context);
    }

    /**
     * 添加进购物车
     *
     * @param sid          商家id
     * @param gid          商品id
     * @param num          添加数量
     * @param name         名称
     * @param price        价格
     * @param barcode      条形码
     * @param gimage       图片url 地址
     * @param shopname     商品店名
     */
    public void update(int sid, int gid, String name, String price, int num, double ptnAddUp,
                       String barcode, String gimage, String shopname, String detailsexpenses, String detailsexpensesfree) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The item is looked up within its shop and the current community, so a row of the same gid
        // in another shop or community is left alone.
        String[] where = {gid + "", sid + "", PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)};
        // For an existing row, num replaces the stored quantity instead of adding to it; for
        // example, a row holding 3 and a call with num 5 leave 5 in the row.
        if (isExistShops(sid, gid)) {
            // A zero quantity removes the row, and the return stops the update step from running
            // on the deleted row.
            if (num == 0) {
                db.delete("shopsCart", "gid=? and sid=? and communityid=?", where);
                db.close();
                return;
            }
            ContentValues values = new ContentValues();
            values.put("num", num);
            db.update("shopsCart", values, "gid=? and sid=? and communityid=?", where);
            db.close();
        } else {
            // A new row stores every field together with the current community id, so the next
            // isExistShops call for the same shop and community finds it; a num of 0 still inserts
            // a row here, because the zero check applies only to existing rows.
            ContentValues values = new ContentValues();
            // An empty gimage leaves the column out of the insert; a null gimage is not equal to
            // "" and is put as a null value.
            if (!"".equals(gimage))
                values.put("gimage", gimage);

            values.put("shopname", shopname);
            values.put("gid", gid);
            values.put("sid", sid);
            values.put("num", num);
            values.put("price", price);
            values.put("name", name);
            values.put("ptnAddUp", ptnAddUp);
            values.put("barcode", barcode);
            values.put("communityid", PrefrenceUtils.getStringUser_("COMMUNITYID", mContext));
            values.put("detailsexpenses", detailsexpenses);
            values.put("detailsexpensesfree", detailsexpensesfree);
            db.insert("shopsCart", "id", values);
            db.close();
        }
    }

    /**
     * 根据商家id删除商家商品
     */
    public void deleteShops(int rid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The rid argument is matched against sid, and there is no communityid condition, so the
        // shop's items are deleted in every community.
        final String sql = "delete from shopsCart where sid=" + rid;
        db.execSQL(sql);
        db.close();
    }

    /**
     * 根据商品id删除商品
     */
    public void deleteGood(int gid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // sid is not part of the condition, so this removes the item from every shop within the
        // current community.
        db.delete("shopsCart", "gid=? and communityid=?", new String[]{gid + "", PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        db.close();
    }

    public void deleteShoppingCarGood(String  sid,String gid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches by shop and item only, so the item is removed from that shop in all communities.
        db.delete("shopsCart", "gid=? and sid=?", new String[]{String.valueOf(gid), String.valueOf(sid)});
        db.close();
    }

    /**
     * 查询购物车是否存在
     *
     * @param sid 商家 id
     * @param rid 商品 id
     */
    public boolean isExistShops(int sid, int rid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The gid value is concatenated into the SQL, while sid and the community id are bound as
        // arguments; the rid parameter is compared with the gid column.
        String sql = "select id from shopsCart where gid =" + rid + " and sid = ? and communityid = ?";
        boolean result;
        Cursor cursor = db.rawQuery(sql, new String[]{sid + "", PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        // The first moveToNext is false for an empty result, so any matching row at all gives
        // true.
        result = cursor.moveToNext();
        cursor.close();
        return result;
    }

    /**
     * 根据商家 id 获得到商品总数量
     *
     * @param sid 商家 id
     */
    public int queryBySidAll(int sid) {
        int result = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        // The total covers the shop's rows in all communities; for example, rows with num 2 and 3
        // give 5. sum over no rows still returns one row, holding NULL.
        String sql = "select sum(num) from shopsCart where sid = " + sid;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) result = cursor.getInt(0);
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 购物车所有商品信息
     */
    public List<ShopsCart> queryBySidGoodAll(int sid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ShopsCart> shopsPoList = new ArrayList<>();
        // The select order must match the index reads below: 0 gid, 1 name, 2 num, 3 price, 4
        // ptnAddUp, 5 barcode, 6 gimage, 7 shopname, 8 sid, 9 communityid, 10 detailsexpenses, 11
        // detailsexpensesfree.
        String sql = "select " + "gid" +
                "," + "name" +
                "," + "num" +
                "," + "price" +
                "," + "ptnAddUp" +
                "," + "barcode" +
                "," + "gimage" +
                "," + "shopname" +
                "," + "sid" +
                "," + "communityid" +
                "," + "detailsexpenses" +
                "," + "detailsexpensesfree" +
                " from " + "shopsCart" + " where sid = " + sid + " and communityid = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        while (cursor.moveToNext()) {
            // Only ptnAddUp is read with getDouble; price is read back as the String it was stored
            // as.
            ShopsCart shopPo = new ShopsCart(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getDouble(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getInt(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11));
            shopsPoList.add(shopPo);
        }
        cursor.close();
        db.close();
        return shopsPoList;
    }

    /**
     * 查询购物车商品信息
     */
    public List<ShopsCart> queryGoodAll() {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ShopsCart> shopsPoList = new ArrayList<>();
        String sql = "select " + "gid" +
                "," + "name" +
                "," + "num" +
                "," + "price" +
                "," + "ptnAddUp" +
                "," + "barcode" +
                "," + "gimage" +
                "," + "shopname" +
                "," + "sid" +
                "," + "communityid" +
                "," + "detailsexpenses" +
                "," + "detailsexpensesfree" +
        " from " + "shopsCart" + " where communityid = ?";
        // Returns items from every shop, limited to the current community; the list is empty when
        // nothing matches.
        Cursor cursor = db.rawQuery(sql, new String[]{PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        while (cursor.moveToNext()) {
            ShopsCart shopPo = new ShopsCart(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getDouble(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getInt(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11));
            shopsPoList.add(shopPo);
        }
        cursor.close();
        db.close();
        return shopsPoList;
    }
    /**
     * Zero or one row, since update keys items by gid within a shop and community; an empty list
     * means the item is not in this shop's cart for the current community.
     */
    public List<ShopsCart> queryGoodsInShop(int sid,int gid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<ShopsCart> shopsPoList = new ArrayList<>();
        // sid and gid are concatenated into the SQL, and only the community id is bound as an
        // argument.
        String sql = "select " + "gid" +
                "," + "name" +
                "," + "num" +
                "," + "price" +
                "," + "ptnAddUp" +
                "," + "barcode" +
                "," + "gimage" +
                "," + "shopname" +
                "," + "sid" +
                "," + "communityid" +
                "," + "detailsexpenses" +
                "," + "detailsexpensesfree" +
                " from " + "shopsCart" + " where sid = "+sid+" and gid = "+gid+" and communityid = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        while (cursor.moveToNext()) {
            ShopsCart shopPo = new ShopsCart(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getDouble(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getInt(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11));
            shopsPoList.add(shopPo);
        }
        cursor.close();
        db.close();
        return shopsPoList;
    }

    /**
     * 根据商品 id 获得到商品数量
     *
     * @param gid 商品 id
     */
    public int queryByGidAll(int gid) {
        int result = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select num from shopsCart where gid = " + gid + " and communityid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{PrefrenceUtils.getStringUser_("COMMUNITYID", mContext)});
        // Only the first matching row is read, so if the same gid appears in several shops of the
        // community, this returns one shop's quantity rather than a total; with no match the
        // result stays 0.
        if (cursor.moveToNext()) result = cursor.getInt(0);
        cursor.close();
        db.close();
        return result;
    }

}
