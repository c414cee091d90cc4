/*
 * Parses the reply that says where to upload a file: a 200 reply with the string status "200" sets
 * responseCode to 0, and Gson maps the "data" object into an UploadBean.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件的地址: 文件名 key 与预签名地址; 没有预签名地址时改用 session_id 走 socket 上传
 */
public class UploadUrlZipResult extends PlatResult {
    protected UploadBean uploadBean;

    public UploadUrlZipResult(int httpResponseCode, String content) {
        super(PlatCmd.presignedUrlZip, 0, httpResponseCode, content);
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
                    // Gson fills key, preSignedUrl and session_id by their JSON names, and fields
                    // absent from the reply stay null, so a caller must check preSignedUrl before
                    // picking the upload route.
                    uploadBean = gson.fromJson(data.toString(), UploadBean.class);
                }
            } else {
                // Any other numeric status becomes responseCode; a non-numeric one leaves it at
                // 200.
                responseCode = Integer.parseInt(status);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public UploadBean getUploadBean() {
        return uploadBean;
    }

    public static class UploadBean {
        private String key;
        private String preSignedUrl;
        private String session_id;

        public String getKey() {
            return key;
        }

        public String getPreSignedUrl() {
            return preSignedUrl;
        }

        public String getSession_id() {
            return session_id;
        }
    }
}
