/*
 * Buffers check-in log rows locally and forwards them to Azure. insert writes a row to Logs and
 * then calls read, which loads every stored row and, when the device is online, pushes each one
 * through AzureMethods before recreating an empty Logs table. When offline the rows stay, the
 * Logs_Model push flag is set and ResponseInteractor is asked to set the response data. Any
 * failure while reading or pushing goes to Azure's error log.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valdanex.carlosmarana.u_tad.new_version.Interactors.ResponseInteractor;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.CheckInternet;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;

public class LogsDao extends GenericDao {

    static Logs_Model logs_model = Logs_Model.getInstance();

    @Override
    public void createTable(String tableName, Boolean drop, Context ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        if (drop) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + " ");
            // Column order here fixes the indexes read uses: 0 origin, 1 destination, 2 checkTime,
            // 3 email, 4 result, 5 tipo, 6 versionPlay.
            db.execSQL("CREATE TABLE " + tableName + " (origin TEXT, destination TEXT, checkTime TEXT, email TEXT, " +
                    "result TEXT, tipo TEXT, versionPlay TEXT)");
        }
    }


    public static void insert(String origin, String destination, String checkTime, String email, String result, String tipo, String versionPlay, String table, Activity ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String insertSQL = "";
        Object[] insertArgs = {};
        if (db != null) {
            if (table.equals("Logs")) {
                insertSQL = "INSERT INTO " + table + " (origin, destination, checkTime, email, result, tipo, versionPlay)" +
                        " VALUES (?, ?, ?, ?, ?, ?, ?)";
                insertArgs = new Object[]{origin, destination, checkTime, email, result, tipo, versionPlay};
            }
            db.execSQL(insertSQL, insertArgs);
            // Every insert triggers a full flush attempt, so a row written while online is sent
            // straight away together with any rows left from offline periods.
            read(email, ac, "Logs");
        }
    }


    /**
     * Sends every stored log row, whatever its email, to Azure when online, then recreates the
     * whole table. When offline the table is kept and the push flag is set so it can be retried
     * later.
     */
    public static void read(String email, Activity ac, String table) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String groupBy = null;
        String having = null;
        String orderBy = null;

        // The query has no selection, so every stored row is returned.
        Cursor cursor = db.query(table, null, null,
                null, groupBy, having, orderBy);

        try {
            // Positions on the first row; with an empty table the getString calls below throw, so
            // nothing is pushed and the table is not reset.
            cursor.moveToNext();
            String origin = null;
            String destination = null;
            String checkTime = null;
            String email2 = null;
            String result = null;
            String tipo = null;
            String version = null;

            if (cursor.getCount() < 0) {
                logs_model.setPushLogToAzure(false);
            } else {
                origin = cursor.getString(0);
                destination = cursor.getString(1);
                checkTime = cursor.getString(2);
                email2 = cursor.getString(3);
                result = cursor.getString(4);
                tipo = cursor.getString(5);
                version = cursor.getString(6);
            }

            if (CheckInternet.Companion.isOnline(ac)) {
                MobileServiceClient client = AzureServiceClient.getInstance(ac);
                AzureMethods.pushLogsAzureAndSetResponseView(client, origin, checkTime, email2, result, tipo, version, ac);
                // The loop starts from the second row because the first was already read and
                // pushed above.
                while (cursor.moveToNext())
                    AzureMethods.pushLogsAzureAndSetResponseView(client, cursor.getString(0), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), ac);
                // Once every row is pushed, the local log table is reset
                db.execSQL("DROP TABLE IF EXISTS " + table + " ");
                // The recreated schema must stay identical to createTable's, or later inserts and
                // the indexes used above would no longer line up.
                db.execSQL("CREATE TABLE " + table + " (origin TEXT, destination TEXT, checkTime TEXT, email TEXT, " +
                        "result TEXT, tipo TEXT, versionPlay TEXT)");

                logs_model.setPushLogToAzure(false);

            } else if (!CheckInternet.Companion.isOnline(ac)) {
                // A true flag marks rows still waiting to be pushed; they remain in the table
                // until a later read runs while online.
                logs_model.setPushLogToAzure(true);
                ResponseInteractor.setDataResponse(ac);
            }
        } catch (final Exception e) {
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(ac), "Error: " + e.getMessage(), "Clase: logsDao, Método: read");
        } finally {
            cursor.close();
        }
    }
}
