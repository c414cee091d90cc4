/*
 * Parses a face-position reply by flattening the "labelPositionVos" arrays of every "data" element
 * into one list of LabelPosition boxes. responseCode must be 200 on entry and is then replaced by
 * the server "code".
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.LabelPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFacePositionResult extends PlatResult {

    /**
     * Holds boxes from all elements in order. Example: data
     * [{labelPositionVos:[a,b]},{labelPositionVos:[c]}] gives [a,b,c].
     */
    public List<LabelPosition> labelPositionVos;

    public GetFacePositionResult(int errorCode, String result) {
        super(PlatResult.PlatCmd.getFacePosition, 0, errorCode, result);
    }

    @Override
    protected void response(String result) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
                responseCode = 0;
                labelPositionVos = new ArrayList<>();
                // A missing "data" throws here; the catch leaves an empty list with responseCode
                // 0.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Every element must have this array, or getJSONArray throws and parsing stops
                    // with the boxes collected so far.
                    JSONArray jsonArray1 = object.getJSONArray("labelPositionVos");

                    for (int j = 0; jsonArray1 != null && j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                        LabelPosition labelPosition = new LabelPosition();
                        // top, left, width and height must all be numeric. One missing value
                        // throws and ends parsing, with the boxes already added kept.
                        labelPosition.top = jsonObject1.getDouble("top");
                        labelPosition.left = jsonObject1.getDouble("left");
                        labelPosition.width = jsonObject1.getDouble("width");
                        labelPosition.height = jsonObject1.getDouble("height");
                        labelPositionVos.add(labelPosition);
                    }
                }
            } else {
                // A missing code gives "", and parseInt throws NumberFormatException, which is
                // caught, leaving responseCode at 200.
                responseCode = Integer.parseInt(code);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
