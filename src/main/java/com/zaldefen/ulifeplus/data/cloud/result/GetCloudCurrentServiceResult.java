/*
 * Reads a device's current cloud storage plan from a JSON reply into one CloudSetMenuInfo,
 * returned by getData.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudCurrentServiceResult extends PlatResult {
    protected CloudSetMenuInfo data;

    public GetCloudCurrentServiceResult(int cmd, String resp) {
        super(PlatCmd.getCloudCurrentService, 0, cmd, resp);
    }


    @Override
    protected void response(String result) {
        if (responseCode == 200) {
            // An empty or null body leaves responseCode at 200 and data null.
            if (TextUtils.isEmpty(result)) return;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing code field keeps -1, which takes the failure branch, so responseCode
                // ends as -1.
                int code = -1;
                if (jsonObject.has("code")) {
                    code = jsonObject.getInt("code");
                }
                if (code == 0) {
                    responseCode = 0;
                    JSONObject jData = null;
                    if (jsonObject.has("data")) {
                        jData = jsonObject.getJSONObject("data");
                    }
                    // A code of 0 with no data object still reports success but leaves data null,
                    // so callers of getData must check for null.
                    if (jData != null) {
                        data = gson.fromJson(jData.toString(), CloudSetMenuInfo.class);
                    }
                } else {
                    responseCode = code;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public CloudSetMenuInfo getData() {
        return data;
    }
}
