/*
 * Parses a reply listing device ids from the "device_id" array inside the "data" object. When
 * responseCode is 200 on entry and the code is "0", responseCode becomes 0. For any other code,
 * responseCode is left at 200 and nothing is read.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFreePlanDeviceResult extends PlatResult {

    /**
     * Null unless the code is "0" and "data" is an object. An absent "device_id" array gives an
     * empty list.
     */
    List<String> deviceIdList;

    public GetFreePlanDeviceResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFreePlanDevice, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");

            if ("0".equals(code)) {
                responseCode = 0;
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 != null) {
                    JSONArray jsonArray = jsonObject1.optJSONArray("device_id");
                    deviceIdList = new ArrayList<>();
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // Each element is converted with optString, so non-string values are kept
                        // as their string form.
                        String deviceId = jsonArray.optString(i);
                        deviceIdList.add(deviceId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * May return null; see deviceIdList.
     */
    public List<String> getDeviceIdList(){
        return deviceIdList;
    }
}
