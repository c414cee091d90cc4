/*
 * Parses the reply to the checkWhite4g platform command into a list of per-device entries, each
 * holding a device id and an int exist flag. The response override only reads the body when
 * responseCode is 200 and the body's "code" string is "0". In that case it sets responseCode to 0
 * and maps the "data" array through Gson into dataBean objects. Callers read getMessage and
 * getDataList afterwards.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.result.PlatResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckWhiteResult extends PlatResult {
    private final String TAG = getClass().getSimpleName();

    private String message;

    private List<dataBean> dataList;


    /**
     * The message argument goes to the superclass only; the private message field stays null until
     * response parses a body.
     */
    public CheckWhiteResult(int requestCode, String message) {
        super(PlatCmd.checkWhite4g, 0, requestCode, message);
    }


    @Override
    protected void response(String response) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.optString("code");
                // optString gives an empty string for a missing key, so a body without "code"
                // fails the "0" check below.
                message = jsonObject.optString("message");
                //返回0成功
                if ("0".equals(code)) {
                    // For any other code, responseCode stays 200 while message still holds the
                    // server text.
                    responseCode = 0;
                    JSONArray data = jsonObject.optJSONArray("data");
                    // A missing or non-array "data" leaves dataList null even when the call
                    // succeeded.
                    if (data != null) {
                        String jsonData = data.toString();

                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // List<dataBean> rather than a list of maps.
                        dataList = gson.fromJson(jsonData, new TypeToken<List<dataBean>>() {
                        }.getType());
                    }
                }
            } catch (JSONException | JsonSyntaxException e) {
                // Parse errors are printed and swallowed, so responseCode may already be 0 while
                // dataList stays null.
                e.printStackTrace();
            }
        }

    }


    public static class dataBean {
        String deviceId;
        int exist;

        public dataBean() {
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }
    }

    public String getMessage() {
        return message;
    }

    public List<dataBean> getDataList() {
        return dataList;
    }
}
