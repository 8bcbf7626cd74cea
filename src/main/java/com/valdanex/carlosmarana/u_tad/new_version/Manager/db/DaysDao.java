/*
 * Keeps a count of remaining days per email in the local Days table and mirrors the latest values
 * into the DaysLeft singleton. insert writes a row and updates DaysLeft. read takes the first row
 * for an email, pushes its values into DaysLeft, and marks the log result "True" when the count is
 * positive. checkDays asks Azure for the days only for users without bus.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Models.DaysLeft;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;

public class DaysDao extends GenericDao {


    static DaysLeft daysLeft = DaysLeft.getInstance();
    static Logs_Model logs_model = Logs_Model.getInstance();

    @Override
    public void createTable(String tableName, Boolean drop, Context ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        if (drop) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + " ");
            db.execSQL("CREATE TABLE " + tableName + " (email TEXT, days NUMBER)");
        }
    }


    public static void insert(String email, int days, String table, Activity ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String insertSQL = "";
        Object[] insertArgs = {};
        if (db != null) {
            if (table.equals("Days")) {
                insertSQL = "INSERT INTO " + table + " (email, days) VALUES (?, ?)";
                insertArgs = new Object[]{email, days};
            }

            db.execSQL(insertSQL, insertArgs);
        }

        // DaysLeft is updated with the given values even when the database is null and no row was
        // written.
        daysLeft.setDays(days);
        daysLeft.setEmailDays(email);
    }

    public static void checkDays(String email, Boolean bus, Activity ac) {
        if (!bus) {
            AzureMethods.downloadDays(email, ac);
        }
    }

    public static int read(String email, Activity ac, String table) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String[] columns = {"email", "days"};
        String where = "email=?";
        String[] whereArgs = {email};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, where, whereArgs, groupBy, having, orderBy);
        // Any local match for the email clears the AzureMethods.pushDays flag before the row is
        // read.
        if (cursor.getCount() > 0) {
            AzureMethods.pushDays = false;
        }
        // Stays 0 when no row matches or reading fails, so the caller gets 0 in both cases.
        int daysLeftInt = 0;
        try {
            // On an empty cursor this leaves the position past the end, so the getString below
            // throws, the catch reports it to Azure, and 0 is returned.
            cursor.moveToNext();
            daysLeft.setEmailDays(cursor.getString(0));
            // The returned value is whatever DaysLeft.setDays gives back for the stored count, not
            // the raw column.
            daysLeftInt = daysLeft.setDays(cursor.getInt(1));

            // A count of zero or below leaves the log result untouched.
            if (daysLeftInt > 0) {
                logs_model.setResultLog("True");
            }
        } catch (final Exception e) {
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(ac), "Error: " + e.getMessage(), "Clase: DaysDao, Método: read");
        } finally {
            cursor.close();
        }

        return daysLeftInt;
    }

}
