/*
 * Parses a single face-info reply into one FaceInfo built from the "data" object, with no image
 * caching. responseCode must be 200 on entry; it is then replaced by the server "code".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFaceInfoResult extends PlatResult {
    /**
     * Stays null unless the code is "0" and "data" is an object.
     */
    public FaceInfo faceInfo;

    public GetFaceInfoResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFaceInfo, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                responseCode = 0;
                // getJSONObject throws when "data" is missing. The catch then leaves responseCode
                // 0 with faceInfo still null.
                JSONObject data = jsonObject.getJSONObject("data");
                faceInfo = new FaceInfo();
                faceInfo.labelId = data.optString("labelId");
                faceInfo.roleId = data.optString("roleId");
                // A missing or non-numeric isPush becomes 0 through optInt.
                faceInfo.isPush = data.optInt("isPush");
                faceInfo.faceTopId = data.optString("faceTopId");
                faceInfo.personId = data.optString("personId");
            } else {
                // A missing code ("" from optString) throws NumberFormatException, which is
                // caught, so responseCode stays 200.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
