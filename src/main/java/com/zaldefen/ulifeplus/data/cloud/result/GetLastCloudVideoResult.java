/*
 * Parses the last cloud recording segments into NormalVideoEvent start/end pairs, one per element
 * of "data". responseCode must be 200 on entry and then takes the integer "code", or -1 when that
 * key is absent.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLastCloudVideoResult extends PlatResult {
    /**
     * Replaced with an empty list on every response call before the 200 check, so getData returns
     * an empty list rather than null after a failed request.
     */
    protected List<NormalVideoEvent> data;

    public GetLastCloudVideoResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getLastCloudVideo, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        data = new ArrayList<>();
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = -1;
            if (jsonObject.has("code")) {
                // A non-numeric code throws JSONException; the catch leaves responseCode at 200
                // and data empty.
                code = jsonObject.getInt("code");
            }
            if (code == 0) {
                responseCode = 0;
                // A missing "data" throws after responseCode is set to 0, leaving an empty list.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Both startTime and endTime must be present and numeric, or parsing stops
                        // at that element.
                        data.add(new NormalVideoEvent(obj.getLong("startTime"), obj.getLong("endTime")));
                    }

                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public List<NormalVideoEvent> getData() {
        return data;
    }
}
