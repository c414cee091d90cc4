/*
 * Splits a media reply into photo and video lists of ShadowMediaData, read from data.photoList and
 * data.videoList with the same mapping for each item. Both lists are created together on code "0",
 * so a caller sees either two lists, possibly empty, or two nulls. Each element supplies the
 * device id, start and end times, a numeric alarm type, and bucket, key and timySession strings.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowMediaData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShadowAssemblyResult extends PlatResult {

    /**
     * Both fields stay null unless the reply's code is "0".
     */
    public List<ShadowMediaData> photoList;
    public List<ShadowMediaData> videoList;

    public ShadowAssemblyResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.shadowAssembly, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
                try {
                    JSONObject jsonRoot = new JSONObject(content);
                    String code = jsonRoot.optString("code");
                    if ("0".equals(code)) {
                        // responseCode is 0 before any list is filled, so a failure partway
                        // through leaves it at 0 with the lists partly filled.
                        responseCode = 0;
                        photoList = new ArrayList<>();
                        videoList = new ArrayList<>();
                        JSONObject jData = jsonRoot.optJSONObject("data");
                        if (jData == null) {
                            // An absent data object becomes an empty one, so both arrays read as
                            // null and the lists stay empty.
                            jData = new JSONObject();
                        }
                        JSONArray jPhotoList = jData.optJSONArray("photoList");
                        // Each array is checked on its own, so a reply that has only photos still
                        // gives an empty video list.
                        if (jPhotoList != null) {
                            for (int i = 0; i < jPhotoList.length(); i++) {
                                JSONObject jo = jPhotoList.optJSONObject(i);
                                ShadowMediaData data = new ShadowMediaData();
                                data.deviceId = jo.optString("deviceId");
                                // optInt yields 0 for a missing or non-numeric field; alarmType is
                                // numeric here, unlike in the cover result.
                                data.startTime = jo.optInt("startTime");
                                data.endTime = jo.optInt("endTime");
                                data.alarmType = jo.optInt("alarmType");
                                data.bucket = jo.optString("bucket");
                                data.key = jo.optString("key");
                                data.timySession = jo.optString("timySession");
                                photoList.add(data);
                            }
                        }
                        JSONArray jVideoList = jData.optJSONArray("videoList");
                        if (jVideoList != null) {
                            for (int i = 0; i < jVideoList.length(); i++) {
                                // Same field mapping as the photo loop; keep the two loops in step
                                // when the mapping changes.
                                JSONObject jo = jVideoList.optJSONObject(i);
                                ShadowMediaData data = new ShadowMediaData();
                                data.deviceId = jo.optString("deviceId");
                                data.startTime = jo.optInt("startTime");
                                data.endTime = jo.optInt("endTime");
                                data.alarmType = jo.optInt("alarmType");
                                data.bucket = jo.optString("bucket");
                                data.key = jo.optString("key");
                                data.timySession = jo.optString("timySession");
                                videoList.add(data);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
