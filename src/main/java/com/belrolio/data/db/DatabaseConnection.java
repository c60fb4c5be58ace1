package com.belrolio.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * The local cart database, local_data_pastpick.db, with the product, option and topping tables.
 * onCreate makes them in the version 4 shape; ProductHelper.upgradeDB4/upgradeDB5 rebuild and
 * extend them while their preference flags are unset.
 */
public class DatabaseConnection extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "local_data_pastpick.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseConnection(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE \"product\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, \"name\" TEXT DEFAULT \"\", " +
                "\"brand_id\" INTEGER, \"category_id\" INTEGER, \"contents\" TEXT, \"image_url1\" TEXT, \"image_url2\" TEXT, " +
                "\"image_url3\" TEXT, \"tax_rate\" TEXT, \"price_tax_included\" TEXT, \"base_stock_count\" INTEGER, " +
                "\"shop_id\" INTEGER, \"stock_count\" TEXT, \"volumItem\" INTEGER, \"stock_status\" TEXT, " +
                "\"product_id\" INTEGER, `flag_check_topping` TEXT DEFAULT \"0\")");
        db.execSQL("CREATE TABLE \"option\" (\"id\" INTEGER, \"brand_id\" INTEGER, \"shop_id\" INTEGER, " +
                "\"table_product_id\" INTEGER, \"name\" INTEGER, \"price_tax_included\" TEXT, \"tax_rate\" TEXT, " +
                "\"volumItem\" INTEGER, \"base_stock_count\" INTEGER, \"stock_count\" INTEGER)");
        db.execSQL("CREATE TABLE \"topping\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"topping_id\" INTEGER, " +
                "\"topping_category_id\" INTEGER, \"table_product_id\" INTEGER, \"tax_rate\" TEXT, " +
                "\"price_tax_included\" TEXT, \"name\" TEXT, \"category_name\" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database once, which creates the file and its tables on the first start.
     */
    public void createDatabase() throws SQLException {
        try {
            getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        } finally {
            close();
        }
    }

    /**
     * The helpers also write through the database they get for reading, so both answers are
     * writable.
     */
    public SQLiteDatabase isReadDatabase(boolean read) {
        return read ? getReadableDatabase() : getWritableDatabase();
    }
}
