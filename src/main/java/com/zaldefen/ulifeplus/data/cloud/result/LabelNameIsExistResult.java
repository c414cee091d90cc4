/*
 * Reads whether a label name already exists from a reply made of code, msg and a boolean data
 * field, and copies msg and that flag into public fields.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelNameIsExistResult extends PlatResult {
    public boolean isExist;
    public String msg;

    public LabelNameIsExistResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.labelNameIsExist, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode == 200) {
            try {
                JSONObject jsonRoot = new JSONObject(content);
                String code = jsonRoot.optString("code");
                // msg is copied before the code test, so it is also set for failure replies.
                msg = jsonRoot.optString("msg");
                if ("0".equals(code)) {
                    responseCode = 0;
                    // optBoolean gives false when data is missing or is not a boolean.
                    isExist = jsonRoot.optBoolean("data");
                } else {
                    // A non-zero code replaces responseCode, so "1002" gives 1002; a non-numeric
                    // code throws, and responseCode stays at 200.
                    responseCode = Integer.parseInt(code);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


}
