/*
 * Parses the reply to the aiStoreZfbOrder command. A 200 result with code "0" sets responseCode to
 * 0, and gson maps the data object into a ZfbResult that holds one signParam string, read back
 * through getZfbResult.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付宝购买
 */
public class AiStoreZfbOrderResult extends PlatResult {
    private final String TAG = this.getClass().getSimpleName();
    private ZfbResult zfbResult;

    public AiStoreZfbOrderResult(int reqId, String asId) {
        super(PlatCmd.aiStoreZfbOrder, 0, reqId, asId);

    }


    @Override protected void response(String asId) {
        super.response(asId);

        Log.e(TAG, "response: " + asId);

        if (responseCode != 200) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(asId);
            if (jsonObject.optString("code").equals("0")) {
                responseCode = 0;
                // getJSONObject throws when data is missing or not an object, and the catch below
                // absorbs the exception. In that case responseCode is already 0 while zfbResult
                // stays null.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    zfbResult = gson.fromJson(data.toString(), ZfbResult.class);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until a reply with code "0" and a data object has been parsed.
     */
    public ZfbResult getZfbResult() {
        return zfbResult;
    }

    /**
     * Gson target for the data object; only the signParam key is read.
     */
    public static class ZfbResult {
        private String signParam;

        public String getSignParam() {
            return signParam;
        }

        public void setSignParam(String signParam) {
            this.signParam = signParam;
        }
    }
}
