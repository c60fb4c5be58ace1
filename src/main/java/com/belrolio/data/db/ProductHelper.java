/*
 * Keeps the cart's product rows in the local SQLite table "product" and holds that table's schema
 * upgrades. Each public method opens a database through the inherited connection, runs one query
 * or statement, and closes it at the end, so no cursor or database stays open between calls. Rows
 * are read into ProductDetail through mapAll and written from ProductDetail fields through
 * ContentValues. The autoincrement id identifies one cart row, while product_id holds
 * ProductDetail.getId(). Nothing in the schema keeps product_id unique, so several rows may share
 * one.
 */
package com.belrolio.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belrolio.data.model.ProductDetail;
import com.belrolio.utils.Logger;
import com.belrolio.utils.SharedPrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProductHelper extends BaseHelper {
    public static final String TABLE_PRODUCT = "product";
    public static final String COL_ID = "id";
    public static final String COL_NAME = "name";
    public static final String COL_BRAND_ID = "brand_id";
    public static final String COL_CATEGORY_ID = "category_id";
    public static final String COL_SHOP_ID = "shop_id";
    public static final String COL_PRODUCT_ID = "product_id";
    public static final String COL_CONTENTS = "contents";
    public static final String COL_IMG_URL_1 = "image_url1";
    public static final String COL_IMG_URL_2 = "image_url2";
    public static final String COL_IMG_URL_3 = "image_url3";
    public static final String COL_TAX_RATE = "tax_rate";
    public static final String COL_PRICE_TAX_INCLUDE = "price_tax_included";
    public static final String COL_BASE_STOCK_COUNT = "base_stock_count";
    public static final String COL_STOCK_COUNT = "stock_count";
    /**
     * Holds the cart quantity of a row; insertData fills it from ProductDetail.getQty and mapAll
     * reads it back as qty.
     */
    public static final String COL_VOLUM_ITEM = "volumItem";
    public static final String COL_STOCK_STATUS = "stock_status";
    /**
     * This column is added only by upgradeDB5; the table that upgradeDB4 creates does not have it.
     */
    public static final String COL_DELIVERY_POSSIBLE_TIME = "delivery_possible_time_type";
    public static final String COL_FLAG_CHECK_TOPPING = "flag_check_topping";


    public ProductHelper(Context context) {
        super(context, TABLE_PRODUCT);
    }

    public ArrayList<ProductDetail> getList() {
        // Since id is autoincrement and only grows, ordering by id returns rows in the order they
        // were inserted.
        String selectQuery = "SELECT *  FROM " + TABLE_PRODUCT + " ORDER BY " + COL_ID + " ASC";
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor c = mSQLiteDatabase.rawQuery(selectQuery, null);

        ArrayList<ProductDetail> list = new ArrayList<ProductDetail>();
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned rather than null.
        if (c.moveToFirst()) {
            do {
                list.add(mapAll(c));
            } while (c.moveToNext());
        }
        c.close();
        mDatabaseConnection.close();
        return list;
    }

    public long insertData(ProductDetail m) {
        long result;
        try {
            mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
            ContentValues values = new ContentValues();
            values.put(COL_NAME, m.getName());
            values.put(COL_BRAND_ID, m.getBrand_id());
            values.put(COL_CATEGORY_ID, m.getCategory_id());
            values.put(COL_SHOP_ID, m.getShop_id());
            // The model's id goes into product_id, and the row's own id is left for SQLite to
            // assign; insert returns that new id, or -1 on failure.
            values.put(COL_PRODUCT_ID, m.getId());
            values.put(COL_CONTENTS, m.getContents());
            values.put(COL_IMG_URL_1, m.getImage_url1());
            values.put(COL_IMG_URL_2, m.getImage_url2());
            values.put(COL_IMG_URL_3, m.getImage_url3());
            values.put(COL_TAX_RATE, m.getTax_rate());
            values.put(COL_PRICE_TAX_INCLUDE, m.getPrice_tax_included());
            values.put(COL_BASE_STOCK_COUNT, m.getBase_stock_count());
            values.put(COL_STOCK_COUNT, m.getStock_count());
            values.put(COL_VOLUM_ITEM, m.getQty());
            values.put(COL_STOCK_STATUS, m.getStock_status());
            // No delivery time is put here, so that column takes its declared default, which
            // upgradeDB5 sets to 0.
            values.put(COL_FLAG_CHECK_TOPPING, m.getFlag_check_topping());
            result = mSQLiteDatabase.insert(TABLE_PRODUCT, null, values);
        } catch (Exception e) {
            result = -1;
        } finally {
            mDatabaseConnection.close();
        }
        return result;
    }

    // purpose: sets the item quantity of a product row in the cart
    public boolean updateVolumeProduct(ProductDetail m) {
        boolean isQuery = false;
        // The WHERE clause matches the local row id from getTable_product_id, not product_id, so
        // only one cart row changes; for example, qty 3 with table product id 12 sets volumItem to
        // 3 on row 12.
        String sql = "UPDATE " + TABLE_PRODUCT + " SET " + COL_VOLUM_ITEM + "=" + m.getQty() +
                " WHERE " + COL_ID + "=" + m.getTable_product_id() + ";";

        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);

        try {
            mSQLiteDatabase.execSQL(sql);
            // True means only that execSQL did not throw; it is still true when no row matched.
            isQuery = true;
        } catch (Exception e) {
            isQuery = false;
        } finally {
            mDatabaseConnection.close();
        }
        return isQuery;
    }

    // purpose: return the total qty in my cart product
    public int countProduct() {
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        // SUM adds the quantity of every row, so rows holding 2 and 3 give 5; on an empty table
        // SQLite's SUM yields NULL rather than a number.
        String query = "select SUM(" + COL_VOLUM_ITEM + ") from " + TABLE_PRODUCT;
        Cursor c = mSQLiteDatabase.rawQuery(query, null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        mSQLiteDatabase.close();
        return count;
    }

    /**
     * Reads every column by name through the inherited getInt and getString, including the
     * delivery time column that only upgradeDB5 adds; the cursor must already be positioned on a
     * row.
     */
    private ProductDetail mapAll(Cursor cursor) {
        int id = getInt(COL_ID, cursor);
        String name = getString(COL_NAME, cursor);
        int brandId = getInt(COL_BRAND_ID, cursor);
        int categoryId = getInt(COL_CATEGORY_ID, cursor);
        int shopId = getInt(COL_SHOP_ID, cursor);
        int productId = getInt(COL_PRODUCT_ID, cursor);
        String contents = getString(COL_CONTENTS, cursor);
        String imageUrl1 = getString(COL_IMG_URL_1, cursor);
        String imageUrl2 = getString(COL_IMG_URL_2, cursor);
        String imageUrl3 = getString(COL_IMG_URL_3, cursor);
        String taxRate = getString(COL_TAX_RATE, cursor);
        String priceTaxIncluded = getString(COL_PRICE_TAX_INCLUDE, cursor);
        int baseStockCount = getInt(COL_BASE_STOCK_COUNT, cursor);
        String stockCount = getString(COL_STOCK_COUNT, cursor);
        int qty = getInt(COL_VOLUM_ITEM, cursor);
        String stockStatus = getString(COL_STOCK_STATUS, cursor);
        String flagCheckTopping = getString(COL_FLAG_CHECK_TOPPING, cursor);
        int deliveryPossibleTime = getInt(COL_DELIVERY_POSSIBLE_TIME, cursor);

        return new ProductDetail(id, name, brandId, categoryId, shopId, productId, contents,
                imageUrl1, imageUrl2, imageUrl3, taxRate, priceTaxIncluded, baseStockCount,
                stockCount, stockStatus, qty, flagCheckTopping, deliveryPossibleTime);
    }

    public JSONArray getListJSon() {
        JSONArray jsonArray = new JSONArray();
        // GROUP BY yields one row per distinct product_id, so rows with product ids 7, 7 and 9
        // produce two entries, 7 and 9, whatever their quantities.
        String selectQuery = "SELECT " + COL_PRODUCT_ID + " FROM " + TABLE_PRODUCT + " GROUP BY  " + COL_PRODUCT_ID;
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor c = mSQLiteDatabase.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                jsonArray.put(getInt(COL_PRODUCT_ID, c));
            } while (c.moveToNext());
        }
        c.close();
        mDatabaseConnection.close();
        return jsonArray;
    }


    /**
     * The match is on product_id, so every cart row for that product is refreshed at once;
     * volumItem and flag_check_topping are left out of the values, so quantities and topping flags
     * are kept.
     */
    public int updateAllData(ProductDetail m) {
        int result;
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);
        ContentValues contenValues = new ContentValues();
        contenValues.put(COL_NAME, m.getName());
        contenValues.put(COL_BRAND_ID, m.getBrand_id());
        contenValues.put(COL_CATEGORY_ID, m.getCategory_id());
        contenValues.put(COL_SHOP_ID, m.getShop_id());
        contenValues.put(COL_CONTENTS, m.getContents());
        contenValues.put(COL_IMG_URL_1, m.getImage_url1());
        contenValues.put(COL_IMG_URL_2, m.getImage_url2());
        contenValues.put(COL_IMG_URL_3, m.getImage_url3());
        contenValues.put(COL_TAX_RATE, m.getTax_rate());
        contenValues.put(COL_PRICE_TAX_INCLUDE, m.getPrice_tax_included());
        contenValues.put(COL_BASE_STOCK_COUNT, m.getBase_stock_count());
        contenValues.put(COL_STOCK_COUNT, m.getStock_count());
        contenValues.put(COL_STOCK_STATUS, m.getStock_status());
        contenValues.put(COL_DELIVERY_POSSIBLE_TIME, m.getDeliveryPossibleTime());


        try {
            // update returns the number of rows changed, which is 0 when none match; exceptions
            // are reported as -1.
            result = mSQLiteDatabase.update(TABLE_PRODUCT, contenValues, COL_PRODUCT_ID + "= ?",
                    new String[]{"" + m.getId()});
        } catch (Exception e) {
            result = -1;
        } finally {
            mDatabaseConnection.close();
        }
        return result;
    }

    // purpose: recreates the product, option and topping tables
    // for database version 4
    public void upgradeDB4() {
        Logger.e("PARA", "upgradeDB4");
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        // Each table is dropped before it is created so that CREATE TABLE does not fail on an
        // existing one; every stored product, option and topping row is lost.
        String qryProduct = "DROP table IF EXISTS " + ProductHelper.TABLE_PRODUCT + ";";
        // This schema has no delivery time column, so upgradeDB5 must run after this method; a
        // later call to upgradeDB4 would remove the column again.
        String productTable = "CREATE TABLE " + ProductHelper.TABLE_PRODUCT + " (" +
                "\"" + ProductHelper.COL_ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                "\"" + ProductHelper.COL_NAME + "\" TEXT DEFAULT \"\", " +
                "\"" + ProductHelper.COL_BRAND_ID + "\" INTEGER, " +
                "\"" + ProductHelper.COL_CATEGORY_ID + "\" INTEGER, " +
                "\"" + ProductHelper.COL_CONTENTS + "\" TEXT, " +
                "\"" + ProductHelper.COL_IMG_URL_1 + "\" TEXT, " +
                "\"" + ProductHelper.COL_IMG_URL_2 + "\" TEXT, " +
                "\"" + ProductHelper.COL_IMG_URL_3 + "\" TEXT, " +
                "\"" + ProductHelper.COL_TAX_RATE + "\" TEXT, " +
                "\"" + ProductHelper.COL_PRICE_TAX_INCLUDE + "\" TEXT, " +
                "\"" + ProductHelper.COL_BASE_STOCK_COUNT + "\" INTEGER, " +
                "\"" + ProductHelper.COL_SHOP_ID + "\" INTEGER, " +
                "\"" + ProductHelper.COL_STOCK_COUNT + "\" TEXT, " +
                "\"" + ProductHelper.COL_VOLUM_ITEM + "\" INTEGER, " +
                "\"" + ProductHelper.COL_STOCK_STATUS + "\" TEXT, " +
                "\"" + ProductHelper.COL_PRODUCT_ID + "\" INTEGER, " +
                "`" + ProductHelper.COL_FLAG_CHECK_TOPPING + "` TEXT DEFAULT \"0\")";

        mSQLiteDatabase.execSQL(qryProduct);
        mSQLiteDatabase.execSQL(productTable);

        String qryOption = "DROP table IF EXISTS option;";
        String optionTable = "CREATE TABLE \"option\" ( \"id\" INTEGER, \"brand_id\" INTEGER, \"shop_id\" INTEGER, \"table_product_id\" INTEGER, \"name\" INTEGER, \"price_tax_included\" TEXT, \"tax_rate\" TEXT, \"volumItem\" INTEGER, \"base_stock_count\" INTEGER, \"stock_count\" INTEGER )";
        mSQLiteDatabase.execSQL(qryOption);
        mSQLiteDatabase.execSQL(optionTable);

        String qryTopping = "DROP table IF EXISTS topping;";
        String toppingTable = "CREATE TABLE \"topping\" ( \"id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"topping_id\" INTEGER, \"topping_category_id\" INTEGER, \"table_product_id\" INTEGER, \"tax_rate\" TEXT, \"price_tax_included\" TEXT, \"name\" TEXT, \"category_name\" TEXT  )";
        mSQLiteDatabase.execSQL(qryTopping);
        mSQLiteDatabase.execSQL(toppingTable);
        mSQLiteDatabase.close();
        // The flag is written only after every statement has run; an exception from execSQL
        // propagates and leaves the flag unset.
        SharedPrefUtils.setUpgradeDBTo4(context, true);
    }


    // purpose: upgrades the database to version 5,
    // adding the delivery possible time column with default 0
    public boolean upgradeDB5() {
        boolean isQuery = false;
        Logger.e("PARA", "upgradeDB5");
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        // SQLite rejects ADD for a column that already exists, so this statement succeeds only
        // once per table; rows already present get 0.
        String sql = "ALTER TABLE " + ProductHelper.TABLE_PRODUCT + " ADD " + ProductHelper.COL_DELIVERY_POSSIBLE_TIME + " INTEGER DEFAULT 0;";
        mSQLiteDatabase.execSQL(sql);
        mSQLiteDatabase.close();
        SharedPrefUtils.setUpgradeDBTo5(context, true);
        // Reaching this line means the ALTER succeeded, because an exception from execSQL
        // propagates out instead of returning false.
        isQuery = true;
        return isQuery;
    }

    public ProductDetail getById(int id) {

        // COL_ID is the unique primary key, so at most one row matches and the loop keeps it; with
        // no match, the default-constructed ProductDetail is returned rather than null.
        String selectQuery = "SELECT *  FROM " + TABLE_PRODUCT + " WHERE `" + COL_ID + "`=" + id;
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor c = mSQLiteDatabase.rawQuery(selectQuery, null);

        ProductDetail productDetail = new ProductDetail();
        if (c.moveToFirst()) {
            do {
                productDetail = mapAll(c);
            } while (c.moveToNext());
        }
        c.close();
        mDatabaseConnection.close();
        return productDetail;
    }
}
