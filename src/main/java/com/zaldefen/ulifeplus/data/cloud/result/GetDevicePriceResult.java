/*
 * Reads a device's cloud storage price from a JSON reply into the string fields price, planId and
 * originalPrice.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 获取设备云存储费用。
 */
public class GetDevicePriceResult extends PlatResult {
    public String price;
    public String planId;
    public String originalPrice;

    public GetDevicePriceResult(int code, String json) {
        super(PlatCmd.getDevicePrice, 0, code, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {

                JSONObject jsonObject = new JSONObject(json);

                // The code is compared as text, so a numeric 0 and a string "0" both match;
                // optString gives "" when the field is missing.
                String code = jsonObject.optString("code");
                // Any other code leaves responseCode unchanged and the three price fields null.
                if("0".equals(code)){
                    responseCode = 0;

                    JSONObject jData = jsonObject.optJSONObject("data");
                    // Each field read below becomes "" if its key is absent.
                    if (jData != null) {
                        price = jData.optString("price");
                        planId = jData.optString("planId");
                        originalPrice = jData.optString("originalPrice");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }
}
