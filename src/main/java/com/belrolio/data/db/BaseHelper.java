/*
 * Base for table helpers that reach the app's SQLite database through a DatabaseConnection, run
 * one statement per call and close the database before returning. A subclass passes its table name
 * to the constructor; getLastId() and hardDelete use that name, while the other queries take a
 * table name as an argument. Each call reassigns the shared mSQLiteDatabase field, so overlapping
 * calls on one instance share that field. Cursor accessors that look columns up by name, and a
 * file copy of the database to external storage, complete the class.
 */
package com.belrolio.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.belrolio.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BaseHelper {
    protected static final String TAG = "BaseHelper";

    protected DatabaseConnection mDatabaseConnection;
    protected SQLiteDatabase mSQLiteDatabase;
    protected String table = "";
    protected Context context;

    /**
     * getLastId() and hardDelete rely on the table set here; this constructor leaves it empty, so
     * with it only the methods that take a table name have a table to act on.
     */
    public BaseHelper(Context context) {
        init(context, "");
    }

    public BaseHelper(Context context, String tb) {
        init(context, tb);
    }

    public void init(Context context, String tb) {
        this.mDatabaseConnection = new DatabaseConnection(context);
        this.table = tb;
        this.context = context;
    }

    public int getLastId() {
        return getLastId(this.table);
    }

    /**
     * Sorting by id descending with LIMIT 1 gives at most one row, so the loop runs once at most;
     * ids 3, 7 and 5 give 7, and an empty table gives 0.
     */
    public int getLastId(String _table) {
        int lastId = 0;
        String query = "SELECT id" +
                " FROM " + _table +
                " ORDER BY id DESC LIMIT 1";
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor cursor = mSQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                lastId = cursor.getInt(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        mDatabaseConnection.close();
        return lastId;
    }

    /**
     * A DELETE with no WHERE clause removes every row; SQL errors are logged and reported as false
     * instead of being thrown.
     */
    public boolean truncateTable(String _table) {
        String query = "DELETE FROM " + _table;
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
     * Returns true whenever execSQL does not throw, including when no row had that id, since
     * execSQL reports no row count.
     */
    public boolean hardDelete(int idClause) {
        String query = "DELETE FROM " + table +
                " WHERE id = " + idClause;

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
     * count(*) always yields exactly one row, so the result of moveToFirst needs no check; an
     * empty table counts 0.
     */
    public int countRows(String _table) {
        mSQLiteDatabase = mDatabaseConnection.isReadDatabase(true);
        Cursor cursor = mSQLiteDatabase.rawQuery("select count(*) from " + _table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        mSQLiteDatabase.close();
        Logger.e(TAG, "CountRecord - " + _table + ": " + count);
        return count;
    }

    /**
     * Copies the database file byte for byte into a "localData" folder on external storage, named
     * with the current time in seconds, so a call at 1700000000123 ms gives the suffix 1700000000.
     * Nothing is copied when the source file does not exist, and any exception is logged, not
     * thrown.
     */
    public void dumpDatabase(){
        try {
            String exportDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "localData";
            File file = new File(exportDir);
            if (!file.exists()) {
                file.mkdir();
            }

            String currentDBPath = "/data/data/" + context.getPackageName() + "/databases/local_data_pastpick.db";
            String backupDBPath = exportDir+"/local_data_pastpick_"+(System.currentTimeMillis() / 1000)+".db";
            File currentDB = new File(currentDBPath);
            File backupDB = new File(backupDBPath);

            if (currentDB.exists()) {
                // The nested finally blocks close both channels even when the transfer fails.
                FileChannel src = new FileInputStream(currentDB).getChannel();
                try {
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    try {
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        dst.close();
                    }
                } finally {
                    src.close();
                }
            }
        } catch (Exception e) {
            Log.e("BaseHelperDumpDatabase", e.getMessage());
        }
    }

    /**
     * These accessors resolve the column by name on each call, so they work with SELECT * whatever
     * the column order.
     */
    public String getString(String key, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(key));
    }

    public int getInt(String key, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(key));
    }

    public double getDouble(String key, Cursor cursor) {
        return cursor.getDouble(cursor.getColumnIndex(key));
    }
}
