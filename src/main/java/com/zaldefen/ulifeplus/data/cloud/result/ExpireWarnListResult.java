/*
 * Fetches the list of expiry warnings. An HTTP 200 reply with "code" "0" sets responseCode to 0
 * and deserialises the "data" array into dataBean entries through Gson. The server message is kept
 * for any 200 reply, whether it succeeded or not.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpireWarnListResult extends PlatResult {
    private final String TAG = getClass().getSimpleName();
    private String message;

    public ExpireWarnListResult(int responseCode, String json) {
        super(PlatCmd.expireWarnList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {

                JSONObject obj = new JSONObject(json);
                String code = obj.optString("code");
                // Captured before the code check so callers can show the server's text even for a
                // failed request.
                message = obj.optString("message");

                //success code == 0
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        // Gson binds each element by field name, so JSON keys must match day,
                        // device_id, iccid and endTime exactly. A missing data array leaves
                        // dataList null rather than empty.
                        dataList = gson.fromJson(array.toString(), new TypeToken<List<dataBean>>() {
                        }.getType());
                    }
                }

            } catch (JSONException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    public String getMessage() {
        return message;
    }


    /**
     * Null until a successful reply carrying a data array has been parsed.
     */
    private List<dataBean> dataList;


    public List<dataBean> getDataList() {
        return dataList;
    }

    /**
     * One warning entry; its field names double as the JSON keys that Gson binds to.
     */
    public static class dataBean {
        String day;
        String device_id;
        String iccid;
        String endTime;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
