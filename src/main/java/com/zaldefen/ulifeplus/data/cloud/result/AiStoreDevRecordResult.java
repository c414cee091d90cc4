/*
 * Parses per-device records of one AI service and lets the same DevRecord type describe rows the
 * UI builds itself. response maps the data array with Gson on HTTP 200 and code "0". Server
 * records carry status, type, device and expiry. head, tip, video, title, content, more and
 * resourceId are set through setters when rows are assembled.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各设备某类AI服务的开通记录. DevRecord 也用作列表的行: 头部(head)、提示(tip)、视频提示(video)
 */
public class AiStoreDevRecordResult extends PlatResult {
    protected List<DevRecord> devRecordList;

    public AiStoreDevRecordResult(int httpResponseCode, String content) {
        super(PlatCmd.aiStoreDevRecord, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        // A non-200 HTTP status keeps devRecordList null, so callers need a null check as well as
        // a check on the code.
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Any other code is stored as responseCode: for example "3" becomes 3, and a missing
            // or non-numeric code becomes -1.
            if ("0".equals(jsonObject.optString("code"))) {
                responseCode = 0;
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null) {
                    // Gson leaves every key the server does not send at its Java default. Parsed
                    // records therefore have head, tip and video false, resourceId 0 and title,
                    // content and more null.
                    devRecordList = gson.fromJson(data.toString(), new TypeToken<List<DevRecord>>(){}.getType());
                }
            } else {
                responseCode = jsonObject.optInt("code", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<DevRecord> getDevRecordList() {
        return devRecordList;
    }

    /**
     * Mutable row model: every field has a setter except expireDate, which only parsing can fill.
     */
    public static class DevRecord {
        /** 1 已开通, 0 已过期, 其它未开通 */
        private int status;
        private int type;
        private String deviceId;
        private String deviceName;
        private String expireDate;
        private String picDev;

        /**
         * Row-kind flags; nothing here keeps them exclusive, so the list code decides what a row
         * with several flags set means.
         */
        private boolean head;
        private boolean tip;
        private boolean video;
        private String title;
        private String content;
        private String more;
        /**
         * Holds an Android resource id for the row; it stays 0 when no setter call assigned one.
         */
        private int resourceId;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getPicDev() {
            return picDev;
        }

        public void setPicDev(String picDev) {
            this.picDev = picDev;
        }

        public boolean isHead() {
            return head;
        }

        public void setHead(boolean head) {
            this.head = head;
        }

        public boolean isTip() {
            return tip;
        }

        public void setTip(boolean tip) {
            this.tip = tip;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
