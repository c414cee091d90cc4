/*
 * Parses a reply listing recorded video periods into NormalVideoEvent objects, each built from one
 * entry's startTime and endTime.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudVideoListResult extends PlatResult {
    protected List<NormalVideoEvent> data;

    public GetCloudVideoListResult(int cmd, String resp) {
        super(PlatCmd.getCloudVideoList, 0, cmd, resp);
    }

    @Override
    protected void response(String result) {
        // Created first so that, once response has run, getData returns an empty list rather than
        // null when the status is not 200 or parsing fails.
        data = new ArrayList<>();
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = -1;
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                }
                if (code == 0) {
                    responseCode = 0;
                    // getJSONArray throws JSONException when data is missing. That exception is
                    // caught below with responseCode already set to 0.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray == null) return;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // An entry that lacks either time, or has a non-numeric one, throws and
                        // stops the loop. The events parsed before it stay in data.
                        NormalVideoEvent normalVideoEvent = new NormalVideoEvent(object.getLong("startTime"),object.getLong("endTime"));
                        data.add(normalVideoEvent);
                    }
                } else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<NormalVideoEvent> getData() {
        return data;
    }
}
