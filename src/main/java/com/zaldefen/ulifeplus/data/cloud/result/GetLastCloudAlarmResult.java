/*
 * Parses the last cloud alarm events into AlarmEvent objects, one per element of "data".
 * responseCode must be 200 on entry, and it then becomes the integer "code", or -1 when that key
 * is absent.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取告警事件列表
 */
public class GetLastCloudAlarmResult extends PlatResult {

    /**
     * Reset to a new empty list at the start of every response call, before the 200 check, so
     * getData does not return null once response has run.
     */
    protected List<AlarmEvent> data;

    public GetLastCloudAlarmResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getLastCloudAlarm, 0, errorCode, result);
    }

    /**
     * 每个告警事件的结束时间为 timeStamp + 20
     *
     * @param result 返回的JSON
     */
    @Override
    protected void response(String result) {
        data = new ArrayList<>();
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = -1;
            if (jsonObject.has("code")) {
                // getInt also accepts a numeric string such as "0". A non-numeric value throws,
                // and the catch leaves responseCode at 200.
                code = jsonObject.getInt("code");
            }
            if (code == 0) {
                responseCode = 0;
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // timeStamp, eventType and eventDesc are required. A missing one throws
                        // and keeps only the events added before it.
                        data.add(new AlarmEvent(obj.getLong("timeStamp"), obj.getLong("timeStamp") + 20, obj.getInt("eventType"), obj.getString("eventDesc")));
                    }
                }
            } else {
                // A reply without "code" reaches this point with -1.
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AlarmEvent> getData() {
        return data;
    }
}
