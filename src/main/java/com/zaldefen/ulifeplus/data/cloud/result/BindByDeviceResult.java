/*
 * Parses the camera-binding reply, which reports its outcome in a "status" string rather than in
 * "code". A status of "200" becomes responseCode 0 with the device id mapped from data; any other
 * status becomes its integer value.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V-Photo 绑定摄像机, 成功时带回设备id
 */
public class BindByDeviceResult extends PlatResult {
    protected BindByDeviceBean deviceBean;

    public BindByDeviceResult(int httpResponseCode, String content) {
        super(PlatCmd.bindByDeviceConnection, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonRoot = new JSONObject(content);
            String status = jsonRoot.optString("status");
            if ("200".equals(status)) {
                responseCode = 0;
                JSONObject data = jsonRoot.optJSONObject("data");
                if (data != null) {
                    deviceBean = gson.fromJson(data.toString(), BindByDeviceBean.class);
                }
            } else {
                // For example, "500" becomes 500. A missing or non-numeric status throws
                // NumberFormatException, which is caught, so responseCode stays 200 and deviceBean
                // stays null.
                responseCode = Integer.parseInt(status);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public BindByDeviceBean getDeviceBean() {
        return deviceBean;
    }

    public static class BindByDeviceBean {
        /**
         * The snake-case field name matches the key in the reply's data object.
         */
        private String device_id;

        public String getDevice_id() {
            return device_id;
        }
    }
}
