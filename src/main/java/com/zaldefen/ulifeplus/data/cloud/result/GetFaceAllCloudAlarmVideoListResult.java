/*
 * Parses the alarm recordings related to a face. Each element of data becomes a CloudPlayInfo and,
 * at the same index, an AlarmVideoEvent built from its start, end and alarm type, with the
 * recording attached.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与某张人脸相关的报警录像: data 为录像文件, alarmData 为对应的时间轴报警事件(obj 指向录像文件)
 */
public class GetFaceAllCloudAlarmVideoListResult extends PlatResult {
    protected List<CloudPlayInfo> data;
    protected List<AlarmVideoEvent> alarmData;

    public GetFaceAllCloudAlarmVideoListResult(int responseCode, String json) {
        super(PlatCmd.getFaceAllCloudAlarmVideoList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        // Both lists are created before any check, so they are empty rather than null after HTTP
        // errors, failure codes or bad JSON.
        data = new ArrayList<>();
        alarmData = new ArrayList<>();
        if (responseCode != 200) return;
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code == 0) {
                responseCode = 0;
                JSONArray arr = obj.optJSONArray("data");
                // The null test sits in the loop condition, so a missing data array gives empty
                // lists with responseCode 0.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    // An element that is not an object throws, and the catch keeps the pairs
                    // parsed before it, with responseCode already 0.
                    CloudPlayInfo playInfo = gson.fromJson(arr.getJSONObject(i).toString(), CloudPlayInfo.class);
                    data.add(playInfo);
                    AlarmVideoEvent event = new AlarmVideoEvent(playInfo.getStartTime(), playInfo.getEndTime(), playInfo.getAlarmType());
                    event.setObj(playInfo);
                    alarmData.add(event);
                }
            } else {
                responseCode = code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<CloudPlayInfo> getData() {
        return data;
    }

    public List<AlarmVideoEvent> getAlarmData() {
        return alarmData;
    }
}
