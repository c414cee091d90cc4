/*
 * Parses the reply to a look-up by MAC address and keeps the MAC and device UUID of the first row
 * of the data array. Both fields stay null when the HTTP status is not 200, when code is not "0",
 * or when data is missing or empty.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockGetUuidResult extends PlatResult {
    /**
     * Both stay null until response finds a non-empty data array; optString gives an empty string
     * for a key absent from that row.
     */
    String deviceUUid,mac;
    public BlockGetUuidResult(int httpCode, String response) {
        super(PlatCmd.getUUIDByMac, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        super.response(jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (responseCode == 200) {
                String code = object.optString("code");
                if ("0".equals(code)) {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject object1 = array.getJSONObject(0);
                        mac = object1.optString("mac");
                        deviceUUid = object1.optString("deviceuuid");
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceUUid() {
        return deviceUUid;
    }
    public String getMac() {
        return mac;
    }
}
