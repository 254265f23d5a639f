/*
 * Opens a named database whose upgrade drops and recreates every DAO table.
 */
package com.talvivik.xband.greendao;

import android.content.Context;

public class AppDatabaseHelper extends DaoMaster.DevOpenHelper{
    public AppDatabaseHelper(Context context, String name) {
        super(context, name);
    }
}
