/*
 * Plain holder for one server entry, filled through the constructor and printed by toString.
 */
package com.obravia.platform.api.domain;

/**
 * 服务器信息：类型(0 CMS, 3 CGSA, 4 UPS)、地址、端口和标签
 */
public class ServerInfo {
    /**
     * A type code as listed in the class comment; the constructor does not check it against those
     * values.
     */
    public int serverType;
    public String serverAddress;
    public int serverPort;
    public String sTag;

    public ServerInfo(int serverType, String serverAddress, int serverPort, String sTag) {
        this.serverType = serverType;
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.sTag = sTag;
    }

    @Override
    public String toString() {
        return "ServerInfo{serverType=" + serverType + ", serverAddress='" + serverAddress + "', serverPort=" + serverPort + ", sTag='" + sTag + "'}";
    }
}
