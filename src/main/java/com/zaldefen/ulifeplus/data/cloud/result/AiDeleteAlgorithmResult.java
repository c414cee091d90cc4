/*
 * Handles the reply to the aiStoreDeleteAlgo command. After the base class processes the reply, a
 * 200 result whose body has code "0" has responseCode reset to 0, and its data object is stored in
 * jsonObject for the caller.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除算法
 */
public class AiDeleteAlgorithmResult extends PlatResult {
    private final String TAG = this.getClass().getSimpleName();
    public JSONObject jsonObject;

    public AiDeleteAlgorithmResult(int reqId, String asId) {
        super(PlatCmd.aiStoreDeleteAlgo, 0, reqId, asId);

    }


    @Override protected void response(String asId) {
        super.response(asId);

        Log.e(TAG, "response: " + asId);
        if (responseCode != 200) {
            return;
        }

        try {
            // This local hides the field. A parse failure or any code other than "0" leaves
            // responseCode at 200 and jsonObject null.
            JSONObject jsonObject = new JSONObject(asId);
            if ("0".equals(jsonObject.optString("code"))) {
                responseCode = 0;
                this.jsonObject = jsonObject.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
