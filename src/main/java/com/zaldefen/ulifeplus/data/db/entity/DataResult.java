/*
 * Base result handed to OnDataEventCallback: cmd tells which push-message operation produced it,
 * and code holds the status passed to the constructor.
 */
package com.zaldefen.ulifeplus.data.db.entity;

public class DataResult {
    public enum DataCmd {
        addPushMsg,
        deleteDevicePushMsg,
        deletePushMsg,
        deletePushMsgList,
        updatePushMsg,
        queryForAllPushMsg,
        queryByDeviceId,
        queryByDevAlarmTime
    }

    protected DataCmd cmd;
    protected int code = 0;


    public DataResult(DataCmd cmd, int code) {
        this.cmd = cmd;
        this.code = code;
    }

    public DataCmd getCmd() {
        return cmd;
    }


    public int getCode() {
        return code;
    }

}
