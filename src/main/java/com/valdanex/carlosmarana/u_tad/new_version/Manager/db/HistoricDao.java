/*
 * Manages the Historic table of trips (origin, destiny, date, email) in the shared local database.
 * createTable rebuilds it on demand, and insert appends a row only when the given table name is
 * "Historic". read queries the rows for an email, reads the first row's first three columns and
 * sends any failure to Azure's error log.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;

public class HistoricDao extends GenericDao {

    @Override
    void createTable(String tableName, Boolean drop, Context ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        if (drop) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + " ");
            // The date is kept as TEXT, so any ordering or comparison on it is by string value.
            db.execSQL("CREATE TABLE " + tableName + " (origin TEXT, destiny TEXT, date TEXT, email TEXT)");
        }
    }


    public static void insert(String origin, String destiny, String date, String email, String localDb, Activity ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String insertSQL = "";
        Object[] insertArgs = {};
        if (db != null) {
            // The row is built only for the table named "Historic"; the parameter named localDb is
            // the table name here.
            if (localDb.equals("Historic")) {
                insertSQL = "INSERT INTO " + localDb + " (origin, destiny, date, email) VALUES (?, ?, ?, ?)";
                insertArgs = new Object[]{origin, destiny, date, email};
            }

            db.execSQL(insertSQL, insertArgs);
        }
    }


    public static void read(String email, Activity ac, String table) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String where = "email=?";
        String[] whereArgs = {email};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // Passing null for the columns returns all four in table order, so index 0 is origin, 1
        // destiny, 2 date and 3 email.
        Cursor cursor = db.query(
                table,          // The table to query
                null,           // The columns to return
                where,                              // The columns for the WHERE clause
                whereArgs,                            // The values for the WHERE clause
                groupBy,                           // don't group the rows
                having,                            // don't filter by row groups
                orderBy                            // The sort order
        );
        try {
            // When no row matches, the first getString throws CursorIndexOutOfBoundsException,
            // which the generic catch reports to Azure.
            cursor.moveToNext();
            cursor.getString(0);
            cursor.getString(1);
            cursor.getString(2);
        } catch (final Exception e) {
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(ac), "Error: " + e.getMessage(), "Clase: historicDao, Método: read");
        } finally {
            // The cursor is closed on both the success path and the error path.
            cursor.close();
        }
    }

}
