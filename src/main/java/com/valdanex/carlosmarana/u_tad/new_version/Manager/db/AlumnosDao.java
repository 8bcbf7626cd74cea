/*
 * Stores and reads student rows (email, bus flag, user) in the shared local SQLite database from
 * OpenLocalDb, and feeds what it finds into the shared Logs_Model singleton. Inserting a row whose
 * bus flag is false also rebuilds the Days table and asks DaysDao to fetch that email's remaining
 * days. Reading sets the static user field from the first matching row, and lookup failures are
 * reported to Azure rather than thrown to the caller.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Alumnos_Autobus;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;

public class AlumnosDao extends GenericDao {

    /**
     * Holds the user column of the row most recently read by read; being static, it is shared by
     * every caller.
     */
    public static String user;
    static Logs_Model logs_model = Logs_Model.getInstance();
    static DaysDao daysDao = new DaysDao();

    public static void insert(String email, Boolean bus, String user, String table, Activity ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String insertSQL = "";
        Object[] insertArgs = {};
        if (db != null) {
            if (table.equals("Alumnos")) {
                insertSQL = "INSERT INTO " + table + " (email, bus, user) VALUES (?, ?, ?)";
                // The bus flag is stored as text through String.valueOf, so the column receives
                // "true" or "false" even though createTable declares it BYTE.
                insertArgs = new Object[]{email, String.valueOf(bus), user};
            }
            db.execSQL(insertSQL, insertArgs);

            // For a student without bus, the Days table is dropped and recreated (drop is true)
            // before checkDays runs, and with bus false checkDays goes on to request the download
            // from Azure.
            if (!bus) {
                daysDao.createTable("Days", true, ac);
                DaysDao.checkDays(email, bus, ac);
            }

        }
        // The email is recorded in the log model even when the database could not be opened.
        logs_model.setEmailLog(email);
    }


    public static void read(String email, Context ac, String table) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        String[] columns = {"email", "bus", "user"};
        String where = "email=?";
        String[] whereArgs = {email};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, where, whereArgs, groupBy, having, orderBy);
        try {
            // Only the first matching row is used; an empty cursor throws CursorIndexOutOfBoundsException
            cursor.moveToNext();
            // Index 2 is user because the columns array orders the result as email, bus, user.
            user = cursor.getString(2);
            // Passes the email column (index 0), and the call copies the tipo from Alumnos_Autobus
            // into the log model.
            checkStudentStaff(cursor.getString(0));
        } catch (CursorIndexOutOfBoundsException e) {
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(ac), "Error: Email no encontrado en localDatabase. " + e.getMessage(), "Clase: AlumnosDao, Método: read");
        } catch (Exception e) {
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(ac), "Error: " + e.getMessage(), "Clase: AlumnosDao, Método: read");
        } finally {
            cursor.close();
        }
    }

    public static void checkStudentStaff(String email) {
        logs_model.setTipo(Alumnos_Autobus.getInstance().getTipo());
    }

    @Override
    public void createTable(String tableName, Boolean drop, Context ac) {
        SQLiteDatabase db = OpenLocalDb.getInstance(ac);
        // With drop false nothing runs, so the table is neither dropped nor created.
        if (drop) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + " ");
            db.execSQL("CREATE TABLE " + tableName + " (email TEXT, bus BYTE, user TEXT)");
        }
    }

}
