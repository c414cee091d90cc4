/*
 * Parses the platform's cloud-credential reply for one device into an AwsInfo tagged with
 * cloudType 2. The constructor hands the command code and raw JSON to PlatResult under
 * PlatCmd.getCloudAwsInfo. It also keeps deviceId and handleCode so the receiver can match the
 * result to its request. response decodes the body with Gson into AwsInfoResponse and copies each
 * field of its data onto a new AwsInfo.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfoResponse;

public  class GetCloudAwsInfoResult extends PlatResult {
    public String deviceId;
    public int handleCode;

    public AwsInfo data;

    public GetCloudAwsInfoResult(int cmd, String json,String deviceId,int handleCode) {
        super(PlatCmd.getCloudAwsInfo, 0, cmd, json);
        this.deviceId = deviceId;
        this.handleCode = handleCode;
    }
    @Override
    protected void response(String json) {
        // Nothing is parsed unless responseCode is 200, so data stays null.
        if (responseCode == 200) {
            Gson gson = new Gson();
            AwsInfoResponse awsInfoResponse = gson.fromJson(json, AwsInfoResponse.class);
            if (awsInfoResponse != null && awsInfoResponse.data != null) {
                data = new AwsInfo();
                data.cloudType = 2;
                data.setCreater(awsInfoResponse.data.creater);
                data.setDeviceid(awsInfoResponse.data.deviceid);
                data.setExpiration(awsInfoResponse.data.Expiration);
                data.setKey(awsInfoResponse.data.key);
                data.setSecret(awsInfoResponse.data.secret);
                data.setToken(awsInfoResponse.data.token);
                data.bucket = awsInfoResponse.data.bucket;
                data.setDurationSeconds(awsInfoResponse.data.durationSeconds);
                data.setTimeStamp(awsInfoResponse.data.timeStamp);
                data.endPoint = awsInfoResponse.data.endPoint;
                // responseCode becomes 0 only when the body decoded, carried data and reported
                // code 0. A non-zero code still fills data but keeps responseCode as it was.
                if (awsInfoResponse.code == 0) {
                    responseCode = 0;
                }
            }
        }

    }
}
