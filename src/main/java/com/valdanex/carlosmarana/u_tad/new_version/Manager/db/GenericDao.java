/*
 * Base for the table DAOs: every subclass supplies createTable, while insert only opens the shared
 * database and read, update and delete do nothing.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.db;

import android.content.Context;

public abstract class GenericDao {


    public void insert(String table, Context activity, String localDb) {
        OpenLocalDb.getInstance(activity);
    }


    public static void read(String table, Context activity, String localDb) {
    }

    public void update(Object object, String localDb) {
    }

    public void delete(Object object, String id, Object id1) {
    }


    abstract void createTable(String nameTable, Boolean drop, Context ac);

}
