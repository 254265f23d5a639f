/*
 * Keeps one process-wide DaoSession. init opens the database and builds the session, and it must
 * run before getDaoSession, which throws while the session is still null. Calling init again
 * replaces the session.
 */
package com.talvivik.xband.greendao;

import android.content.Context;

import com.talvivik.xband.app.exception.YueGanRunTimeException;

import org.greenrobot.greendao.database.Database;

public class DaoSessionHolder {
    private static DaoSession daoSession;

    public static void init(Context context) {
        AppDatabaseHelper helper = new AppDatabaseHelper(context, "yueGanDB");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) throw new YueGanRunTimeException("daoSession is not init");
        return daoSession;
    }
}
