/*
 * Parses the user's face-AI packages, one per device, from a JSON reply into FaceAIPackageInfo
 * objects, read field by field with the opt getters. The public list is filled only when the reply
 * code is 0. Otherwise responseCode takes that code parsed as an integer.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceAIPackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceDeviceListByUserIdResult extends PlatResult {

    public List<FaceAIPackageInfo> faceAIPackageInfoList;

    public GetFaceDeviceListByUserIdResult(int code, String json) {
        super(PlatCmd.getFaceDeviceListByUserId, 0, code, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {

                JSONObject jsonObject = new JSONObject(json);

                // optString turns a numeric 0 into "0", so the comparison matches either a number
                // or a string code.
                String code = jsonObject.optString("code");
                if("0".equals(code)){
                    responseCode = 0;
                    // A new list is created only on success, so the field stays null after a
                    // failed reply. It stays empty on success with no data array.
                    faceAIPackageInfoList = new ArrayList<>();
                    JSONArray dataArr = jsonObject.optJSONArray("data");
                    if (dataArr != null) {
                        for (int i = 0; i < dataArr.length(); i++) {
                            FaceAIPackageInfo faceObj = new FaceAIPackageInfo();

                            // getJSONObject throws JSONException for a non-object entry, which
                            // ends the loop with the earlier entries kept.
                            JSONObject faceAIPackageInfo = dataArr.getJSONObject(i);
                            // The opt getters give 0 or "" for absent keys, so a missing field
                            // does not drop an entry.
                            faceObj.id = faceAIPackageInfo.optInt("id");
                            faceObj.deviceId = faceAIPackageInfo.optString("deviceId");
                            faceObj.userId = faceAIPackageInfo.optString("userId");
                            faceObj.planId = faceAIPackageInfo.optInt("planId");
                            faceObj.vipDate = faceAIPackageInfo.optString("vipDate");
                            faceObj.expireDate = faceAIPackageInfo.optString("expireDate");
                            faceObj.createDate = faceAIPackageInfo.optString("createDate");
                            faceObj.updateDate = faceAIPackageInfo.optString("updateDate");
                            faceObj.deleted = faceAIPackageInfo.optInt("deleted");
                            faceObj.expireDateStr = faceAIPackageInfo.optString("expireDateStr");
                            faceObj.planStatus = faceAIPackageInfo.optInt("planStatus");

                            faceAIPackageInfoList.add(faceObj);
                        }
                    }
                }else {
                    // A code that is not an integer, including a missing one (""), throws
                    // NumberFormatException. The handler below catches it with JSONException.
                    responseCode = Integer.parseInt(code);
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
