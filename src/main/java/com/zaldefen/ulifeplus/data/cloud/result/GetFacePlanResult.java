/*
 * Parses a face-plan list reply into FacePackageInfo entries, one per element of the "data" array.
 * response acts only when responseCode is 200 on entry and then replaces it with the server
 * "code". Numeric ids are read with optInt, and every other field is read with optString.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFacePlanResult extends PlatResult {

    /**
     * Null for any code other than "0". When "data" is missing, it is empty while responseCode is
     * 0.
     */
    public List<FacePackageInfo> facePackageInfos;

    public GetFacePlanResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFacePlanList, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                responseCode = 0;
                facePackageInfos = new ArrayList<>();
                // getJSONArray throws when "data" is missing or not an array. The catch leaves the
                // list empty with responseCode already 0.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    FacePackageInfo facePackageInfo = new FacePackageInfo();
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Missing or non-numeric id and planId become 0, and missing text fields
                    // become "".
                    facePackageInfo.id = object.optInt("id");
                    facePackageInfo.planId = object.optInt("planId");
                    facePackageInfo.planName = object.optString("planName");
                    facePackageInfo.planMoney = object.optString("planMoney");
                    facePackageInfo.planCount = object.optString("planCount");
                    facePackageInfo.createDate = object.optString("createDate");
                    facePackageInfo.updateDate = object.optString("updateDate");
                    facePackageInfo.deleted = object.optString("deleted");
                    facePackageInfo.planType = object.optString("planType");
                    facePackageInfo.moneyType = object.optString("moneyType");
                    facePackageInfo.cloudStorageId = object.optString("cloudStorageId");
                    // Entries are added in array order. A non-object element throws in
                    // getJSONObject and keeps only the earlier entries.
                    facePackageInfos.add(facePackageInfo);
                }
            } else {
                // A missing or non-numeric code throws NumberFormatException, which is caught, so
                // responseCode stays 200.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
