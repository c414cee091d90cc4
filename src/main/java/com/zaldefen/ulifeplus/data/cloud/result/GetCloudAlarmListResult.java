/*
 * Converts the server's alarm list into AlarmEvent objects. For HTTP 200 and numeric code 0 it
 * reads each element's timeStamp, eventType and eventDesc. Other codes become responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudAlarmListResult extends PlatResult{
    protected List<AlarmEvent> data;
    public GetCloudAlarmListResult(int responseCode, String json) {
        super(PlatCmd.getCloudAlarmList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {

        // Reset on every call, so getData returns an empty list rather than null after a non-200
        // reply.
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
                    // getJSONArray throws when "data" is missing, which ends parsing with
                    // responseCode 0 and an empty list.
                    JSONArray arr = obj.getJSONArray("data");
                    if(arr != null){
                        for(int i = 0; i < arr.length(); i++){
                            JSONObject alarmObj = arr.getJSONObject(i);
                            // The end is the start plus 20: timeStamp 1000 gives an event from
                            // 1000 to 1020. An element missing any of the four keys throws, and
                            // events parsed before it stay in the list.
                            data.add(new AlarmEvent(alarmObj.getLong("timeStamp"), alarmObj.getLong("timeStamp") + 20L, alarmObj.getInt("eventType"), alarmObj.getString("eventDesc")));
                        }
                    }
                }
                else {
                    responseCode = code;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<AlarmEvent> getData() {
        return data;
    }
}
