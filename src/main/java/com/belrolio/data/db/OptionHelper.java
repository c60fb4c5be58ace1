/*
 * Keeps product options in the "option" table, where a row is addressed by the option id together
 * with table_product_id and volumItem holds the chosen quantity. Rows are inserted from
 * ProductDetailOption objects, read back for one product row, updated either in quantity alone or
 * in their descriptive fields, and deleted by the id pair. countTotalOption sums the quantities
 * and getListJSon lists the distinct option ids. Each method opens the database through the
 * inherited connection and closes it before it returns normally.
 */
package com.belrolio.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;

public class OptionHelper extends BaseHelper {
    public final static String TABLE_OPTION = "option";

    public final static String COL_ID = "id";
    public final static String COL_BRAND_ID = "brand_id";
    public final static String COL_SHOP_ID = "shop_id";
    public final static String COL_TABLE_PRODUCT_ID = "table_product_id";
    public final static String COL_NAME = "name";
    public final static String COL_PRICE_TAX_INDCLUDE = "price_tax_included";
    public final static String COL_TAX_RATE = "tax_rate";
    public final static String COL_BASE_STOCK_COUNT = "base_stock_count";
    public final static String COL_STOCK_COUNT = "stock_count";
    public final static String COL_VOLUM_ITEM = "volumItem";

    public OptionHelper(Context context) {
        super(context, TABLE_OPTION);
    }

    /**
     * The SUM aggregate returns one row over the whole table, so rows with volumItem 2 and 3 give
     * 5.
     */
    public int countTotalOption() {
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor cursor = mSQLiteDatabase.rawQuery("select SUM(volumItem) from " + TABLE_OPTION, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        mSQLiteDatabase.close();
        return count;
    }

    /**
     * The quantity from getQty goes into volumItem. Returns the new row id from insert, which
     * itself gives -1 when the row cannot be added; exceptions are also turned into -1.
     */
    public long insertData(ProductDetailOption option) {
        try {
            mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);

            ContentValues cv = new ContentValues();
            cv.put(COL_ID, option.getId());
            cv.put(COL_BRAND_ID, option.getBrand_id());
            cv.put(COL_SHOP_ID, option.getShop_id());
            cv.put(COL_TABLE_PRODUCT_ID, option.getTable_product_id());
            cv.put(COL_NAME, option.getName());
            cv.put(COL_PRICE_TAX_INDCLUDE, option.getPrice_tax_included());
            cv.put(COL_TAX_RATE, option.getTax_rate());
            cv.put(COL_BASE_STOCK_COUNT, option.getBase_stock_count());
            cv.put(COL_STOCK_COUNT, option.getStock_count());
            cv.put(COL_VOLUM_ITEM, option.getQty());

            return mSQLiteDatabase.insert(TABLE_OPTION, null, cv);
        } catch (Exception e) {
            return -1;
        } finally {
            mDatabaseConnection.close();
        }
    }

    /**
     * Changes only volumItem, and only for the row matching both the option id and its
     * table_product_id; returns true whenever execSQL does not throw, even if no row matched.
     */
    public boolean updateVolumeOption(ProductDetailOption option) {
        String query = "UPDATE " + TABLE_OPTION +
                " SET " + COL_VOLUM_ITEM + "=" + option.getQty() +
                " WHERE " + COL_ID + "=" + option.getId() +
                " AND " + COL_TABLE_PRODUCT_ID + "=" + option.getTable_product_id() + ";";
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);
        try {
            mSQLiteDatabase.execSQL(query);
        } catch (Exception e) {
            return false;
        } finally {
            mDatabaseConnection.close();
        }
        return true;
    }

    /**
     * Returns every option stored for one product row, or an empty list when there is none; price,
     * tax rate and stock count are read as strings, base stock and quantity as ints.
     */
    public ArrayList<ProductDetailOption> getListByTableProductId(int _table_product_id) {
        ArrayList<ProductDetailOption> list = new ArrayList<>();
        String query = "SELECT * " +
                " FROM " + TABLE_OPTION +
                " WHERE " + COL_TABLE_PRODUCT_ID + " = " + _table_product_id;
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                int id = getInt(COL_ID, cursor);
                int brand_id = getInt(COL_BRAND_ID, cursor);
                int shop_id = getInt(COL_SHOP_ID, cursor);
                int table_product_id = getInt(COL_TABLE_PRODUCT_ID, cursor);
                String name = getString(COL_NAME, cursor);
                String price_tax_included = getString(COL_PRICE_TAX_INDCLUDE, cursor);
                String tax_rate = getString(COL_TAX_RATE, cursor);
                int base_stock_count = getInt(COL_BASE_STOCK_COUNT, cursor);
                String stock_count = getString(COL_STOCK_COUNT, cursor);
                int volumItem = getInt(COL_VOLUM_ITEM, cursor);
                // The constructor takes table_product_id before shop_id, which is the reverse of
                // the order the columns are read in.
                list.add(new ProductDetailOption(id, brand_id, table_product_id, shop_id, name, price_tax_included, tax_rate, base_stock_count, stock_count, volumItem));
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseConnection.close();
        return list;
    }

    /**
     * Deletes only the option row of the given product row; the same option id stored under other
     * product rows stays.
     */
    public boolean hardDeleteOption(int table_product_id, int idClause) {
        String query = "DELETE FROM " + TABLE_OPTION +
                " WHERE " + COL_ID + " = " + idClause + " AND " + COL_TABLE_PRODUCT_ID + " = " + table_product_id + ";";

        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);
        boolean isSuccess = false;
        try {
            mSQLiteDatabase.execSQL(query);
            isSuccess = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        mSQLiteDatabase.close();
        return isSuccess;
    }

    /**
     * Writes the descriptive fields but not volumItem or table_product_id, and matches on id
     * alone, so every row with that option id is changed across all product rows. With option 12
     * stored under two products the method returns 2; on an exception it returns -1.
     */
    public int updateAllData(ProductDetailOption data) {
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);

        ContentValues cv = new ContentValues();
        cv.put(COL_BRAND_ID, data.getBrand_id());
        cv.put(COL_SHOP_ID, data.getShop_id());
        cv.put(COL_NAME, data.getName());
        cv.put(COL_PRICE_TAX_INDCLUDE, data.getPrice_tax_included());
        cv.put(COL_TAX_RATE, data.getTax_rate());
        cv.put(COL_BASE_STOCK_COUNT, data.getBase_stock_count());
        cv.put(COL_STOCK_COUNT, data.getStock_count());

        try {
            return mSQLiteDatabase.update(TABLE_OPTION, cv, COL_ID + "= ?", new String[]{data.getId() + ""});
        } catch (Exception e) {
            return -1;
        } finally {
            mDatabaseConnection.close();
        }
    }

    /**
     * GROUP BY id gives each option id once even when several product rows hold it: rows (12, a),
     * (12, b) and (15, a) give [12, 15].
     */
    public JSONArray getListJSon(){
        JSONArray list = new JSONArray();
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT " + COL_ID+
                " FROM " + TABLE_OPTION +
                " GROUP BY "+COL_ID, null);
        if (cursor.moveToFirst()) {
            do {
                int id = getInt(COL_ID, cursor);
                list.put(id);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseConnection.close();
        return list;
    }
}
