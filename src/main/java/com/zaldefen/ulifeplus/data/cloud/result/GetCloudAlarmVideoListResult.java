/*
 * Builds a list of alarm recording segments from the server reply, merging neighbours. For HTTP
 * 200 and numeric code 0 it walks the "data" array in order, comparing each clip with the last
 * segment stored. A clip starting exactly where that segment ends with the same alarm type extends
 * it. A clip starting later is appended, and one starting earlier is dropped. The caller chooses
 * the command, and handleCode is stored as given.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudAlarmVideoListResult extends PlatResult{

    public int handleCode;
    protected List<AlarmVideoEvent> data;

    public GetCloudAlarmVideoListResult(PlatCmd cmd, int responseCode, String json, int handleCode) {
        super(cmd, 0, responseCode, json);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String json) {

        // Reset on each call so getData returns an empty list, not null, for failed replies.
        data = new ArrayList<>();
        if (responseCode == 200) {
            try {
                JSONObject obj = new JSONObject(json);
                int code = -1;
                if(obj.has("code")){
                    code = obj.getInt("code");
                }

                if (code == 0) {
                    responseCode = 0;
                    JSONArray arr = obj.getJSONArray("data");
                    if(arr != null){
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject alarmObj = arr.getJSONObject(i);
                            long startTime = alarmObj.getLong("startTime");
                            long endTime = alarmObj.getLong("endTime");
                            // Type 1 is used when alarmType is absent or empty.
                            int eventType =1;
                            // getInt throws for a non-numeric alarmType, which stops the loop but
                            // keeps the segments already added.
                            if(alarmObj.has("alarmType") && !TextUtils.isEmpty(alarmObj.getString("alarmType"))) {
                                eventType= alarmObj.getInt("alarmType");
                            }

                            // With data empty, lastAlarmEndTime is -1, so the first clip is
                            // appended whenever its startTime is at least 0.
                            AlarmVideoEvent lastAlarmVideoEvent = null;
                            long lastAlarmEndTime = -1;
                            long lastAlarmType = -1;
                            if (!data.isEmpty()) {
                                lastAlarmVideoEvent = data.get(data.size() - 1);
                                lastAlarmEndTime = lastAlarmVideoEvent.getEndTime();
                                lastAlarmType = lastAlarmVideoEvent.getEventTypeNum();
                            }

                            // Example: clips (0,10,type 1), (10,20,type 1), (20,30,type 2) and
                            // (25,40,type 2) give segments (0,20,1) and (20,30,2); the last clip
                            // starts before 30 and is dropped.
                            if (startTime == lastAlarmEndTime) {
                                if (eventType == lastAlarmType) {
                                    //相邻录像如果报警类型一致，合并为1个时间段
                                    lastAlarmVideoEvent.setEndTime(endTime);
                                } else {
                                    //相邻录像如果报警都不一致，直接添加为新的纪录片段
                                    data.add(new AlarmVideoEvent(startTime, endTime, eventType));
                                }
                            } else if (startTime > lastAlarmEndTime) {
                                // Gaps are kept: a clip starting after the last segment's end
                                // opens a new segment even when the type matches.
                                data.add(new AlarmVideoEvent(startTime, endTime, eventType));
                            }
                        }
                    }
                }
                else {
                    // Non-zero server codes replace the HTTP status in responseCode, and data
                    // stays empty.
                    responseCode = code;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public List<AlarmVideoEvent> getData() {
        return data;
    }
}
