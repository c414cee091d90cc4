/*
 * Base class of a device command that can be queued. It carries the DevCmd and the connection type
 * given at submission, and run only calls doRequest, which each subclass supplies.
 */
package com.obravia.platform.device.task;

import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.result.DevResult;

/**
 * 一条设备指令，在连接的任务线程上运行
 */
public abstract class DevApiRunnable implements Runnable {

    protected DevResult.DevCmd devCmd;
    protected ConnType connType;// 提交时的连接方式

    public DevApiRunnable(DevResult.DevCmd devCmd) {
        // connType is null when the caller gives none.
        this(devCmd, null);
    }

    public DevApiRunnable(DevResult.DevCmd devCmd, ConnType connType) {
        this.devCmd = devCmd;
        this.connType = connType;
    }

    public DevResult.DevCmd getDevCmd() {
        return devCmd;
    }

    @Override
    public void run() {
        doRequest();
    }

    public abstract void doRequest();
}
