/*
 * Keeps one open helper per database file name in a static map and creates the PushMessage table
 * when a file is first made. close drops the helper from the map, so the next getHelper for that
 * name builds a fresh one.
 */
package com.zaldefen.ulifeplus.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息数据库，每个账号和服务器各一个文件(名字由 DataModule 给出)，内有 PushMessage 表。
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final Map<String, DBHelper> helpers = new HashMap<>();

    private final String dbName;

    private DBHelper(Context context, String dbName) {
        super(context, dbName, null, DB_VERSION);
        this.dbName = dbName;
    }

    public static synchronized DBHelper getHelper(Context context, String dbName) {
        DBHelper helper = helpers.get(dbName);
        if (helper == null) {
            // The application context is stored instead of the caller's, so the cached helper
            // keeps no reference to an Activity.
            helper = new DBHelper(context.getApplicationContext(), dbName);
            helpers.put(dbName, helper);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, PushMessage.class);
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, because onCreate cannot declare
            // SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        synchronized (DBHelper.class) {
            helpers.remove(dbName);
        }
        super.close();
    }
}
