/*
 * Parses a device's pushed parameter report with org.json rather than gson. It reads DeviceId,
 * then turns each ParamArray entry into a DevParam through DevParamResult.parseDeviceParam. Any
 * JSON error is caught and printed, so the parse never throws out of response.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备主动上报的参数：{"Body":{"DeviceId":...,"ParamArray":[{"CMDType":...,"DeviceParam":{...}}]}}
 */
public class DeviceParamReportNotifyResult extends PlatResult {

    public String deviceId;
    public List<DevParam> devParamList;

    public DeviceParamReportNotifyResult(int eventType, int responseCode, String json) {
        super(PlatCmd.DeviceParamReportNotify, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        try {
            // A missing Body throws here, which leaves deviceId and devParamList both null. A
            // missing DeviceId gives optString's empty string rather than null.
            JSONObject body = new JSONObject(json).getJSONObject("Body");
            deviceId = body.optString("DeviceId");
            devParamList = new ArrayList<>();
            JSONArray array = body.optJSONArray("ParamArray");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each DeviceParam object is re-serialized to a string for the parser, and a null
                // DevParam is skipped. An entry missing CMDType or DeviceParam throws and ends the
                // loop, but earlier entries stay in the list.
                DevParam devParam = DevParamResult.parseDeviceParam(object.getString("CMDType"), object.getJSONObject("DeviceParam").toString());
                if (devParam != null) {
                    devParamList.add(devParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
