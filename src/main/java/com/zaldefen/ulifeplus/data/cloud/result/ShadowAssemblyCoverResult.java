/*
 * Parses a list of cover records from the data array, one AssemblyCover per element. Each record
 * copies the device id, the start and end times, the alarm type as text, and the bucket, key and
 * timySession strings. The list exists only after a reply whose code is "0".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AssemblyCover;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShadowAssemblyCoverResult extends PlatResult {
    public ShadowAssemblyCoverResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowAssemblyCover, 0, httpResponseCode, content);
    }

    /**
     * Null before parsing and after a failure reply; empty when data is missing or holds no
     * elements.
     */
    public List<AssemblyCover> assemblyCoverList;

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    assemblyCoverList = new ArrayList<>();
                    JSONArray jsData = jsonRoot.optJSONArray("data");
                    // The null check in the loop condition makes a missing data array yield an
                    // empty list.
                    for (int i = 0; jsData != null && i < jsData.length(); i++) {
                        JSONObject jo = jsData.optJSONObject(i);
                        AssemblyCover assemblyCover = new AssemblyCover();
                        assemblyCover.deviceId = jo.optString("deviceId");
                        // optInt returns 0 for a missing or non-numeric value, so such times come
                        // out as 0.
                        assemblyCover.startTime = jo.optInt("startTime");
                        assemblyCover.endTime = jo.optInt("endTime");
                        // Read as text here, whereas ShadowAssemblyResult reads alarmType with
                        // optInt.
                        assemblyCover.alarmType = jo.optString("alarmType");
                        assemblyCover.bucket = jo.optString("bucket");
                        assemblyCover.key = jo.optString("key");
                        assemblyCover.timySession = jo.optString("timySession");
                        assemblyCoverList.add(assemblyCover);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
