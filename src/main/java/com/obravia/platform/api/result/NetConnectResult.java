/*
 * Carries a connection status event; the status is passed to PlatResult as the event type and also
 * kept for getConnectStatus.
 */
package com.obravia.platform.api.result;

/**
 * 长链接状态事件：0 已连接，1 连接失败，2 连接断开
 */
public class NetConnectResult extends PlatResult {

    private final int connectStatus;

    public NetConnectResult(int connectStatus, int responseCode, String json) {
        super(PlatCmd.netConnect, connectStatus, responseCode, json);
        this.connectStatus = connectStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }
}
