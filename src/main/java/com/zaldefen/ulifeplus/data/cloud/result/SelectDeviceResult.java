/*
 * Parses the list of devices bound to a V-Photo user. Success is signalled by a "status" of "200",
 * after which the whole body, not just data, goes through Gson into DeleteBean.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V-Photo 用户绑定的设备及其在线状态 (online 为 1 表示在线)
 */
public class SelectDeviceResult extends PlatResult {
    protected DeleteBean deleteBean;

    public SelectDeviceResult(int httpResponseCode, String content) {
        super(PlatCmd.getUserDevice, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonRoot = new JSONObject(content);
            String status = jsonRoot.optString("status");
            if ("200".equals(status)) {
                responseCode = 0;
                // Gson reads the top-level "data" array into DeleteBean.data, and each element
                // becomes a Data with device_id and online.
                deleteBean = gson.fromJson(content, DeleteBean.class);
            } else {
                // Other numeric statuses become responseCode; a missing or non-numeric status is
                // caught and leaves responseCode at 200.
                responseCode = Integer.parseInt(status);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public DeleteBean getDeleteBean() {
        return deleteBean;
    }

    public static class DeleteBean {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }

    public static class Data {
        private String device_id;
        private int online;

        public String getDevice_id() {
            return device_id;
        }

        public int getOnline() {
            return online;
        }
    }
}
