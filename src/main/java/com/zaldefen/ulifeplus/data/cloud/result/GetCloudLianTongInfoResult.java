/*
 * Turns the platform's reply for cloud type 3 storage credentials into an OssInfo. response
 * decodes the body with Gson into the nested LianTongResponse and Data classes, whose field names
 * must match the JSON keys. It then copies each Data field into a new OssInfo through its setters.
 * deviceId and handleCode are stored untouched from the constructor so the receiver can tell which
 * device and request the result belongs to.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

public class GetCloudLianTongInfoResult extends PlatResult {
    public String deviceId;
    public int handleCode;

    public OssInfo data;

    public GetCloudLianTongInfoResult(int cmd, String json, String deviceId, int handleCode) {
        super(PlatCmd.getCloudLianTongInfo, 0, cmd, json);
        this.deviceId = deviceId;
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {

            LianTongResponse response = new Gson().fromJson(json, LianTongResponse.class);
            // A null body or a missing data object leaves data null and responseCode unchanged. A
            // code other than 0 still fills data but keeps responseCode as it was.
            if (response != null && response.data != null) {
                data = new OssInfo();
                data.cloudType = 3;
                data.setCreater(response.data.creater);
                data.setDeviceid(response.data.deviceid);
                data.setExpiration(response.data.expiration);
                data.setKey(response.data.key);
                data.setSecret(response.data.secret);
                data.setToken(response.data.token);
                data.setBucket(response.data.bucket);
                data.setDurationSeconds(response.data.durationSeconds);
                data.setTimeStamp(response.data.timeStamp);
                data.setEndPoint(response.data.endPoint);
                if (response.code == 0) {
                    responseCode = 0;
                }
            }
        }
    }


    public static class LianTongResponse {
        public int code;
        public String message;
        public boolean sucessully;
        public Data data;

        public static class Data {
            public String creater;
            public String deviceid;
            public int durationSeconds;
            public String expiration;
            public String key;
            public String secret;
            public String endPoint;
            public int timeStamp;
            public String token;
            public String bucket;
        }
    }
}
