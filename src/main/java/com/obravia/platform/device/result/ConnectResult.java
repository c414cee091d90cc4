/*
 * Connection-state result, always tagged DevCmd.connect with eventType 1. It turns the raw
 * connection-type code into a ConnType through ConnType.parse.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.contact.ConnType;

/**
 * 连接状态：0 已连接，1 连接失败，11 连接断开/正在连接
 */
public class ConnectResult extends DevResult {

    private int connectStatus;
    private final ConnType connType;

    /**
     * json is stored as responseContent but not parsed, because parserJson is not overridden; the
     * status comes only from the connectStatus argument. An unknown type code, say 9, becomes
     * ConnType.UNKNOW.
     */
    public ConnectResult(int channel, int connectStatus, int responseCode, int connType, String json) {
        super(channel, DevCmd.connect, 1, responseCode, json);
        this.connectStatus = connectStatus;
        this.connType = ConnType.parse(connType);
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public ConnType getConnType() {
        return connType;
    }

    @Override
    public String toString() {
        return "ConnectResult [connectStatus=" + connectStatus + ", connType=" + connType + ", " + super.toString() + "]";
    }
}
