/*
 * Turns a label-position reply into a list of AiPosition boxes, one for each entry of every
 * labelPositionVos array nested in data.labelRespVos. When data carries totalWidth, each box is
 * divided by the frame size so its coordinates become fractions of the frame. When totalWidth is
 * absent, the raw values are kept and each box is marked with totalWidth -1. handleCode is stored
 * by the constructor and never read here.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetlabelPositionResult extends PlatResult {
    /**
     * Stays null unless the body's code is "0"; after that it is a list, possibly empty.
     */
    List<AiPosition> aiPositions;

    /**
     * Passed in by the caller and kept as is; response never reads it.
     */
    public int handleCode;

    public GetlabelPositionResult(int httpResponseCode, String content, int handleCode) {
        super(PlatResult.PlatCmd.getLabelPosition, 0, httpResponseCode, content);
        this.handleCode = handleCode;
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                // optString yields "" when code is missing, which fails the "0" test and leaves
                // responseCode at 200.
                String code = jsonRoot.optString("code");
                if ("0".equals(code)) {
                    responseCode = 0;
                    JSONObject data = jsonRoot.optJSONObject("data");
                    // Created before the data check, so a success reply without data gives an
                    // empty list, not null.
                    aiPositions = new ArrayList<>();
                    if (data == null) {
                        return;
                    }
                    // -1 is the marker for a missing size; only totalWidth decides which branch
                    // runs, and totalHeight is used only in the scaled branch.
                    double totalWidth = data.optDouble("totalWidth", -1);
                    double totalHeight = data.optDouble("totalHeight", -1);
                    JSONArray labelRespVos = data.optJSONArray("labelRespVos");
                    if (labelRespVos == null) {
                        // An absent array is replaced by an empty one, so either loop simply runs
                        // zero times.
                        labelRespVos = new JSONArray();
                    }
                    //总宽高为-1时保留原始坐标，不做比例换算
                    if (totalWidth == -1) {
                        for (int i = 0; i < labelRespVos.length(); i++) {
                            JSONObject labelRespVosObj = labelRespVos.optJSONObject(i);
                            JSONArray labelPositionVos = labelRespVosObj.optJSONArray("labelPositionVos");
                            // The null check sits in the loop condition, so an entry without
                            // labelPositionVos adds nothing.
                            for (int j = 0; labelPositionVos != null && j < labelPositionVos.length(); j++) {
                                JSONObject labelPositionVosObj = labelPositionVos.getJSONObject(j);
                                AiPosition aiPosition = new AiPosition();
                                aiPosition.top = labelPositionVosObj.optDouble("top");
                                aiPosition.left = labelPositionVosObj.optDouble("left");
                                aiPosition.width = labelPositionVosObj.optDouble("width");
                                aiPosition.height = labelPositionVosObj.optDouble("height");
                                // Copies the -1 marker onto each box, so every box in this branch
                                // records that its coordinates are raw values, not fractions.
                                aiPosition.totalWidth = -1;
                                aiPositions.add(aiPosition);
                            }
                        }
                    } else {
                        for (int i = 0; i < labelRespVos.length(); i++) {
                            JSONObject labelRespVosObj = labelRespVos.optJSONObject(i);
                            JSONArray labelPositionVos = labelRespVosObj.optJSONArray("labelPositionVos");
                            for (int j = 0; labelPositionVos != null && j < labelPositionVos.length(); j++) {
                                JSONObject labelPositionVosObj = labelPositionVos.getJSONObject(j);
                                AiPosition aiPosition = new AiPosition();
                                // Vertical values are divided by totalHeight and horizontal ones
                                // by totalWidth: for a 640 by 480 frame, left 160 gives 0.25 and
                                // top 120 gives 0.25. A zero total gives Infinity or NaN, because
                                // double division does not throw.
                                aiPosition.top = labelPositionVosObj.optDouble("top") / totalHeight;
                                aiPosition.left = labelPositionVosObj.optDouble("left") / totalWidth;
                                aiPosition.width = labelPositionVosObj.optDouble("width") / totalWidth;
                                aiPosition.height = labelPositionVosObj.optDouble("height") / totalHeight;
                                aiPositions.add(aiPosition);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<AiPosition> getAiPositions() {
        return aiPositions;
    }


}
