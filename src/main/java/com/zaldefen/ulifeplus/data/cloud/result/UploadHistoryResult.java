/*
 * Parses the upload-history reply: only a 200 reply is read, its "status" string decides the
 * outcome, and on "200" Gson maps the "data" array into HistoryBean objects.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V-Photo 上传记录. tag 1 为照片, 其它为视频; data 为 Base64 编码的描述
 */
public class UploadHistoryResult extends PlatResult {
    protected List<HistoryBean> historyBeanList;

    public UploadHistoryResult(int httpResponseCode, String content) {
        super(PlatCmd.uploadHistory, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonRoot = new JSONObject(content);
            String status = jsonRoot.optString("status");
            // status is compared as text; a numeric 200 in the JSON still matches, because
            // optString turns the number into "200".
            if ("200".equals(status)) {
                responseCode = 0;
                JSONArray data = jsonRoot.optJSONArray("data");
                if (data != null) {
                    // Gson fills HistoryBean by the JSON names sendTime, receiveProgress, tag,
                    // device and data; when the data array is absent, the list stays null, not
                    // empty.
                    historyBeanList = gson.fromJson(data.toString(), new TypeToken<List<HistoryBean>>(){}.getType());
                }
            } else {
                // A non-numeric status throws NumberFormatException, which is caught below and
                // leaves responseCode at 200; a missing status reads as "" and ends the same way.
                responseCode = Integer.parseInt(status);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public List<HistoryBean> getHistoryBeanList() {
        return historyBeanList;
    }

    public static class HistoryBean {
        private long sendTime;
        private String receiveProgress;
        private int tag;
        private String device;
        private String data;

        public long getSendTime() {
            return sendTime;
        }

        public String getReceiveProgress() {
            return receiveProgress;
        }

        public int getTag() {
            return tag;
        }

        public String getDevice() {
            return device;
        }

        public String getData() {
            return data;
        }
    }
}
