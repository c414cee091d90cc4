/*
 * Parses a face image check. On success it keeps the faceId and the box of the first
 * labelPositionVos entry; on failure it puts the server code in responseCode.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckFaceImageResult extends PlatResult {

    public String faceId;
    public double width;
    public double height;
    public double left;
    public double top;
    public String msg;
    public CheckFaceImageResult(int httpCode, String response) {
        super(PlatCmd.checkFaceImage, 0, httpCode, response);
    }

    @Override
    protected void response(String jsonStr) {
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String code = jsonObject.optString("code");
                // This reply carries its text under msg, not message.
                msg = jsonObject.optString("msg");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject object = jsonObject.getJSONObject("data");
                    faceId = object.optString("faceId");
                    JSONArray jsonArray = object.optJSONArray("labelPositionVos");
                    if (jsonArray !=null && jsonArray.length() > 0){
                        // Only the first position is used. optDouble gives NaN for a missing
                        // coordinate, and with no positions all four stay 0.0.
                        JSONObject positionVo = jsonArray.getJSONObject(0);
                        width = positionVo.optDouble("width");
                        height = positionVo.optDouble("height");
                        left = positionVo.optDouble("left");
                        top = positionVo.optDouble("top");
                    }
                }else{
                    // An absent code is read as "" and parseInt throws; the catch below then
                    // leaves responseCode at 200.
                    responseCode = Integer.parseInt(code);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

}
