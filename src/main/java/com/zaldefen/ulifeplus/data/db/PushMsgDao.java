/*
 * Wraps an ORMLite DAO for PushMessage on top of the shared DBHelper of one database name. The
 * queries filter on the columns uid, alarmType and tsDisplay by name, so those strings must match
 * PushMessage's column names. Each getDao call makes a new wrapper but reuses the cached helper,
 * and close shuts that shared helper for every wrapper of the same name.
 */
package com.zaldefen.ulifeplus.data.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * PushMessage 表的读写。按设备查询的结果按显示时间从新到旧排列。
 */
public class PushMsgDao {
    private final DBHelper helper;
    private final Dao<PushMessage, Integer> dao;

    private PushMsgDao(DBHelper helper) throws SQLException {
        this.helper = helper;
        this.dao = helper.getDao(PushMessage.class);
    }

    public static PushMsgDao getDao(Context context, String dbName) throws SQLException {
        return new PushMsgDao(DBHelper.getHelper(context, dbName));
    }

    public void close() {
        // Closing also removes the helper from DBHelper's cache, so the next getDao for this name
        // opens a new helper.
        helper.close();
    }

    /** DataModule calls it without a try: a failed insert is only logged */
    public void add(PushMessage msg) {
        try {
            dao.create(msg);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(PushMessage msg) throws SQLException {
        dao.update(msg);
    }

    public void delete(PushMessage msg) throws SQLException {
        dao.delete(msg);
    }

    public void delete(List<PushMessage> msgs) throws SQLException {
        dao.delete(msgs);
    }

    /** 删除一台设备的全部消息 */
    public void delete(String deviceId) throws SQLException {
        DeleteBuilder<PushMessage, Integer> builder = dao.deleteBuilder();
        builder.where().eq("uid", deviceId);
        // Removes every row whose uid equals deviceId; when no rows match, nothing is deleted and
        // no error is raised.
        builder.delete();
    }

    public List<PushMessage> queryForAll() throws SQLException {
        return dao.queryBuilder().orderBy("tsDisplay", false).query();
    }

    public List<PushMessage> queryByDeviceId(String deviceId) throws SQLException {
        return dao.queryBuilder().orderBy("tsDisplay", false).where().eq("uid", deviceId).query();
    }

    /** 一台设备在 tsDisplay 这一时刻的消息 */
    public List<PushMessage> queryByDeviceIdAndTime(String deviceId, long tsDisplay) throws SQLException {
        // Unlike the other device queries, this one is not sorted by tsDisplay.
        return dao.queryBuilder().where().eq("uid", deviceId).and().eq("tsDisplay", tsDisplay).query();
    }

    /** 一台设备某报警类型、显示时间不晚于 end 的消息 */
    public List<PushMessage> queryByDevAlarmTime(String deviceId, int alarmType, long end) throws SQLException {
        // le makes end inclusive: with end 1000, a message at tsDisplay 1000 is returned and one
        // at 1001 is not.
        return dao.queryBuilder().orderBy("tsDisplay", false).where().eq("uid", deviceId)
                .and().eq("alarmType", alarmType).and().le("tsDisplay", end).query();
    }

    /** 有消息的设备 id，各一次 */
    public List<String> queryPushMsgDeviceIdList() throws SQLException {
        Set<String> ids = new LinkedHashSet<>();
        // Loads every row to collect the ids; the LinkedHashSet drops repeats and keeps each id
        // where it first appears, in the order the rows come back.
        for (PushMessage msg : dao.queryForAll()) {
            ids.add(msg.uid);
        }
        return new ArrayList<>(ids);
    }
}
