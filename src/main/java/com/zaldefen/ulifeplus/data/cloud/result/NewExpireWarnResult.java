/*
 * Reads an expiry-warning reply. The message text is copied whatever the code; on code "0", the
 * data object is mapped by Gson into a dataBean that holds day and endTime. Callers read both
 * through getters, and data stays null unless a success reply carries a data object.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NewExpireWarnResult extends PlatResult {
    private final String TAG = getClass().getSimpleName();
    private String message;
    private dataBean data;

    public NewExpireWarnResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.newExpireWarn, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // Copied before the code test, so failure replies keep their message as well.
                message = jsonRoot.optString("message");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject jsonArr = jsonRoot.optJSONObject("data");
                    if (jsonArr != null) {
                        // Uses the inherited gson instance; Gson maps by field name, so day and
                        // endTime must match the JSON keys.
                        data = gson.fromJson(jsonArr.toString(), dataBean.class);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public dataBean getData() {
        return data;
    }

    /**
     * Plain holder that Gson fills through its fields; day is kept as text and endTime as a long.
     */
    public static class dataBean {

        /**
         * endTime : 1651689138
         * day : 6
         */
        String day;
        long endTime;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

    }
}
