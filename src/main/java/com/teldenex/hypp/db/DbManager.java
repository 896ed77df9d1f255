package com.teldenex.hypp.db;

import android.content.Context;

/**
 * Holds the one greenDAO session of the app database. The session belongs to the application
 * context it was opened with; a different application (a new process start, or a new test run)
 * gets a freshly opened database.
 */
public class DbManager {
    private static final String DB_NAME = "hypp.db";

    private static DbManager instance;

    private final Context appContext;
    private final DaoMaster.DevOpenHelper helper;
    private final DaoSession session;

    private DbManager(Context appContext) {
        this.appContext = appContext;
        helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
        // getWritableDb opens the file now, running onCreate or onUpgrade on the calling thread.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized so two first callers cannot open the file twice.
     */
    public static synchronized DbManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A reference check: a different application context counts as a different application.
        if (instance == null || instance.appContext != appContext) {
            // The old database belongs to an application that is gone; it is closed, not reused.
            if (instance != null) {
                instance.helper.close();
            }
            instance = new DbManager(appContext);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
