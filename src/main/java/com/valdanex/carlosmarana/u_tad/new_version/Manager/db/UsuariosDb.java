/*
 * SQLite helper for the version 1 "Usuarios" database. On first creation it builds a Usuarios
 * table with email and bus columns, and on any version change onUpgrade reruns onCreate to rebuild
 * it.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UsuariosDb extends SQLiteOpenHelper {

    //Creación de Table
    String sqlCreateUsers = "CREATE TABLE Usuarios (email TEXT, bus BYTE)";

    public UsuariosDb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets the onUpgrade path rerun this method without failing on an existing
        // table.
        db.execSQL("DROP TABLE IF EXISTS Usuarios");
        db.execSQL(sqlCreateUsers);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        onCreate(sqLiteDatabase);
    }
}
