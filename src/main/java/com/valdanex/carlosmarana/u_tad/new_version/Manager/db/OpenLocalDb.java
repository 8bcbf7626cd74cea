/*
 * Lazily opens a single writable database named "Usuarios" and returns that same instance to every
 * caller; if opening fails, the stack trace is printed and null is returned.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class OpenLocalDb {

    private static SQLiteDatabase db;

    public static SQLiteDatabase getInstance(Context ac) {
        try{
            if (db == null) {
                db = new UsuariosDb(ac, "Usuarios", null, 1).getWritableDatabase();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return db;
    }
}
