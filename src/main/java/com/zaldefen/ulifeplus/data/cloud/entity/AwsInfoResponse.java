/*
 * Response wrapper holding an integer code and a nested Data block whose fields mirror AwsInfo's
 * credential, endpoint and bucket values.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class AwsInfoResponse {

    public int code;
    public Data data;

    public static class Data {

        public String creater;
        public String deviceid;
        public String Expiration;
        public String key;
        public String secret;
        public String token;
        public String endPoint;
        public String bucket;
        public int durationSeconds;
        public int timeStamp;
    }
}
