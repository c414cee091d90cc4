/*
 * Turns a group-list reply into NightGroupEntity objects. The base constructor calls response(),
 * which first parses the reply with Gson. For each group it then parses the WithDevice string with
 * org.json to pull out DeviceIdList, and parses that text again with Gson into a list of strings.
 * The result list is created before any check, so it is empty rather than null when Body or
 * GroupList is missing.
 */
package com.obravia.platform.api.result;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.obravia.platform.api.domain.NightGroupEntity;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceGroupResult extends PlatResult {

    public List<NightGroupEntity> nightGroupEntityList;

    public GetDeviceGroupResult(int eventType, int responseCode, String json) {
        super(PlatCmd.deviceListGroup, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        super.response(json);

        Response response = gson.fromJson(json, Response.class);
            nightGroupEntityList = new ArrayList<>();

        if ( response != null && response.Body != null && response.Body.GroupList != null ) {
            for (Param param: response.Body.GroupList) {
                NightGroupEntity groupEntity = new NightGroupEntity();
                groupEntity.GroupId = param.GroupId;
                groupEntity.GroupName = param.GroupName;
                groupEntity.BkgImgPath = param.BkgImgPath;
                try {
                    Log.e("response ", "response: WithDevice "+param.WithDevice );
                    // A null WithDevice is replaced by "{}". optString then returns an empty
                    // string, and Gson turns empty input into null, so that group's DeviceIdList
                    // ends up null. When DeviceIdList is a JSON array, optString returns its text,
                    // e.g. ["a","b"], which Gson reads as a two-element list.
                    JSONObject jsonObject = new JSONObject(param.WithDevice != null ? param.WithDevice : "{}");
                   String value =jsonObject.optString("DeviceIdList");
                   Log.e("response", "response: "+value );
                   if(value!=null){
                       groupEntity.DeviceIdList=gson.fromJson(value, new TypeToken<List<String>>(){}.getType());

                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                nightGroupEntityList.add(groupEntity);
            }
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public List<Param> GroupList;
        }
    }

    /**
     * WithDevice is typed as a String, so the reply carries that JSON document as string text,
     * which is why it is parsed in two steps.
     */
    static class Param {
        String GroupId;
        String GroupName;
        String BkgImgPath;
        String WithDevice;
    }
}
