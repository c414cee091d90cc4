/*
 * Parses the server-address reply into a crypt key and a list of ServerInfo. response maps the
 * JSON through gson into the nested Response and ResponseBody, then copies each Server into a
 * ServerInfo. When the reply has no Body, cryptKey and serverInfos both stay null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台分配的服务器地址（CGSA、UPS）和加密密钥
 */
public class AppGetBsAddressResult extends PlatResult {

    public String cryptKey;
    protected List<ServerInfo> serverInfos;

    public AppGetBsAddressResult(int eventType, int responseCode, String json) {
        super(PlatCmd.appGetBSAddress, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        cryptKey = response.Body.CryptKey;
        // The list is created before the loop, so a Body without ServerList gives an empty list,
        // not null.
        serverInfos = new ArrayList<>();
        for (int i = 0; response.Body.ServerList != null && i < response.Body.ServerList.size(); i++) {
            Server server = response.Body.ServerList.get(i);
            // Entries keep the reply's order, so two servers give two ServerInfo objects in the
            // same order. The fourth constructor argument is always null here.
            serverInfos.add(new ServerInfo(server.ServerType, server.Address, server.Port, null));
        }
    }

    /**
     * Null when the reply had no Body.
     */
    public List<ServerInfo> getServerInfos() {
        return serverInfos;
    }

    static class Server {
        public int ServerType;
        public String Address;
        public int Port;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String CryptKey;
            public List<Server> ServerList;
        }
    }
}
