/*
 * Parses the active-device reply, which nests the device record at data.data, and keeps that
 * record's mac and deviceuuid for the getters.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockActiveDeviceResult extends PlatResult {
    int battery;
    String customerId;
    String deviceUUid;
    String id;
    String mac;
    String name;

    public BlockActiveDeviceResult(int reqId, String asId) {
        super(PlatCmd.getActiveDevice, 0, reqId, asId);
    }

    @Override protected void response(String asId) {
        super.response(asId);
        if (responseCode != 200) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(asId);
            String status = jsonObject.optString("code");
            if ("0".equals(status)) {
                responseCode = 0;

                JSONObject data = jsonObject.optJSONObject("data");
                // Each level is looked up with opt methods, so a missing outer or inner data
                // object leaves mac and deviceUUid null while responseCode is still 0.
                JSONObject data1 = data == null ? null : data.optJSONObject("data");
                if (data1 != null) {
                    // optString returns "" for a missing key, so a record without a mac gives an
                    // empty string, not null.
                    mac = data1.optString("mac");
                    deviceUUid = data1.optString("deviceuuid");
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
