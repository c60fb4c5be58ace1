/*
 * Stores toppings attached to cart product rows in the local "topping" table, each linked by
 * table_product_id, the same value that ProductHelper.updateVolumeProduct matches against a
 * product row's id. Toppings are inserted one at a time, then read back and deleted per product
 * row. Each call opens and closes its own database.
 */
package com.belrolio.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belrolio.data.model.ModelTopping;

import java.util.ArrayList;

public class ToppingHelper extends BaseHelper {
    public static final String TABLE_TOPPING = "topping";
    public static final String COL_ID = "id";
    public static final String COL_TOPPING_ID = "topping_id";
    public static final String COL_TOPPING_CATEGORY_ID = "topping_category_id";
    public static final String COL_TABLE_PRODUCT_ID = "table_product_id";
    public static final String COL_TAX_RATE = "tax_rate";
    public static final String COL_PRICE_TAX_INCLUDE = "price_tax_included";
    public static final String COL_NAME = "name";
    public static final String COL_CATEGORY_NAME = "category_name";

    public ToppingHelper(Context context) {
        super(context, TABLE_TOPPING);
    }

    public long insertData(ModelTopping m) {
        long result;
        try {
            mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
            ContentValues values = new ContentValues();
            values.put(COL_TOPPING_ID, m.getToppingId());
            values.put(COL_TOPPING_CATEGORY_ID, m.getToppingCategoryId());
            values.put(COL_TABLE_PRODUCT_ID, m.getTable_product_id());
            values.put(COL_TAX_RATE, m.getTaxRate());
            values.put(COL_PRICE_TAX_INCLUDE, m.getPriceTaxIncluded());
            values.put(COL_NAME, m.getName());
            values.put(COL_CATEGORY_NAME, m.getCategory_name());

            // The id column is left out so SQLite assigns it; insert returns the new row id, and
            // both insert errors and caught exceptions yield -1.
            result = mSQLiteDatabase.insert(TABLE_TOPPING, null, values);
        } catch (Exception e) {
            result = -1;
        } finally {
            mDatabaseConnection.close();
        }
        return result;
    }

    // purpose: return the topping base on product in the cart
    public ArrayList<ModelTopping> getListByTableProductId(int id) {
        ArrayList<ModelTopping> list = new ArrayList<>();
        String selectQuery = "SELECT *  FROM " + TABLE_TOPPING +
                " WHERE " + COL_TABLE_PRODUCT_ID + " = " + id;
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor c = mSQLiteDatabase.rawQuery(selectQuery, null);
        // A product row with no toppings gives an empty list rather than null.
        if (c.moveToFirst()) {
            do {
                int _id = getInt(COL_ID, c);
                int toppingId = getInt(COL_TOPPING_ID, c);
                int toppingCatId = getInt(COL_TOPPING_CATEGORY_ID, c);
                String taxRate = getString(COL_TAX_RATE, c);
                String priceTax = getString(COL_PRICE_TAX_INCLUDE, c);
                String name = getString(COL_NAME, c);
                String categoryName = getString(COL_CATEGORY_NAME, c);
                int productId = getInt(COL_TABLE_PRODUCT_ID, c);

                list.add(new ModelTopping(_id, toppingId, toppingCatId,
                        taxRate, priceTax, productId, name, categoryName));
            } while (c.moveToNext());
        }
        c.close();
        mDatabaseConnection.close();
        return list;

    }

    // purpose: delete the topping base on product in the cart
    public boolean deleteToppingByProduct(int id) {
        boolean isQuery = false;
        // Removes all toppings of one product row at once, for example every topping whose
        // table_product_id is 12.
        String sql = "DELETE FROM " + TABLE_TOPPING + " WHERE " + COL_TABLE_PRODUCT_ID +
                " = " + id + ";";
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(false);
        try {
            mSQLiteDatabase.execSQL(sql);
            // True means only that execSQL did not throw, so deleting for a row that has no
            // toppings also returns true.
            isQuery = true;
        } catch (Exception e) {
            isQuery = false;
        }
        // The close sits after the try and runs whether or not the delete threw, because the
        // exception is caught.
        mSQLiteDatabase.close();
        return isQuery;
    }
}
