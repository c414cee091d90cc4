/*
 * Parses one device's cloud-plan reply into CloudSetMenuInfo and carries the requesting device id
 * and handle code alongside it.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备的云存储服务(套餐)信息. 设备没有云服务时 code 为 1204, 服务已过期为 1200; handleCode 原样带回请求时的值
 */
public class GetCloudSetMenuInfoResult extends PlatResult {
    /**
     * Public, and taken from the constructor arguments, not from the reply.
     */
    public String deviceId;
    public int handleCode;
    public CloudSetMenuInfo data;

    public GetCloudSetMenuInfoResult(int responseCode, String json, String deviceId, int handleCode) {
        super(PlatCmd.getCloudSetMenuInfo, 0, responseCode, json);
        this.deviceId = deviceId;
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONObject jData = obj.optJSONObject("data");
                if (jData != null) {
                    data = gson.fromJson(jData.toString(), CloudSetMenuInfo.class);
                }
            } else {
                // Server codes such as 1204 or 1200 land here, and data stays null for them.
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
