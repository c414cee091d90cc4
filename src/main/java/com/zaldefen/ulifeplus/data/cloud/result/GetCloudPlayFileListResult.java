/*
 * Builds the list of cloud playback clips for one device and time range from a JSON reply,
 * deriving a thumbnail key for each clip. The constructor stores the request's actionCode, time
 * bounds and handleCode. It then looks up the device's OSS_TYPE through DeviceManager and only
 * after that calls doResponse, because thumbnail naming depends on ossType. The getters return the
 * list and echo the request parameters, so the receiver can match results to their query.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：获取云存储回放文件列表。
 */
public class GetCloudPlayFileListResult extends PlatResult {

    protected long startTime = -1;
    protected long endTime = -1;
    protected int actionCode ;
    protected List<CloudPlayInfo> data;

    /**
     * Stays 0 when the device id is not found, which selects the non-3 thumbnail rule.
     */
    public int ossType;
    public int handleCode;

    public GetCloudPlayFileListResult(int code, String json, int actionCode,long startTime,long endTime,int handleCode,String devID) {
        super(PlatCmd.getCloudStreamUrlList, 0, code, json);
        this.actionCode = actionCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.handleCode = handleCode;
        Device device = DeviceManager.getInstance().findDeviceById(devID);
        if(null != device){
            ossType = device.OSS_TYPE;
        }
        // Parsing runs here, after ossType has been set, since doResponse reads it.
        this.doResponse(json);
    }


    protected void doResponse(String result) {
        // The list is created before any check, so getData returns an empty list rather than null
        // after a failed reply.
        data = new ArrayList<>();
            if (this.responseCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = -1;
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code");
                    }
                    if (code == 0) {
                        responseCode = 0;
                        // A missing or non-array data field throws JSONException, caught below.
                        // The list is left empty while responseCode is already 0.
                        JSONArray jData = jsonObject.getJSONArray("data");
                        if (jData == null) return;
                        // 过滤重复数据
                        CloudPlayInfo pre = null;
                        for (int i = 0; i < jData.length(); i++) {
                            JSONObject object = jData.getJSONObject(i);
                            CloudPlayInfo playInfo = gson.fromJson(object.toString(), CloudPlayInfo.class);
                            // Only consecutive duplicates are dropped: keys A, A, B, A give A, B,
                            // A.
                            if (pre == null || !playInfo.getKey().equals(pre.getKey())) {
                                // 设置缩略图路径
                                String key = playInfo.getKey();
                                // For types other than 3, 'cam/1.media' gives 'cam/1.jpg'. A key
                                // without .media has .H264 swapped for .pic.
                                if (ossType != 3) {
                                    if (key.contains(".media")) {
                                        playInfo.setPicKey(key.replace(".media", ".jpg"));
                                    } else {
                                        playInfo.setPicKey(key.replace(".H264", ".pic"));
                                    }
                                } else {
                                    try {
                                        // For type 3, 'cam/1.media' gives 'cam/thumbnail_1.jpg'. A
                                        // key without a slash throws, is caught here, and the clip
                                        // is still added with its pic key unset.
                                        String thumbnailPic = key.replace(".media", ".jpg");
                                        String[] split = thumbnailPic.split("/");
                                        playInfo.setPicKey(split[0]+"/"+ "thumbnail_"+split[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                data.add(playInfo);
                            }

                            pre = playInfo;
                        }
                    } else {
                        responseCode = code;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

    }


    public List<CloudPlayInfo> getData() {
        return data;
    }

    public int getActionCode() {
        return actionCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
