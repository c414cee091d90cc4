/*
 * Parses a JSON reply with your_ip, pipe and country keys into three string fields that callers
 * read or overwrite through getters and setters. The base class's own response handling runs
 * first; only when responseCode is then 200 is the body parsed, and responseCode becomes 0.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSocketIpResult extends PlatResult {
    /**
     * Taken from the runtime class, so log lines carry the concrete class name.
     */
    private final String TAG = getClass().getSimpleName();
    /*
     * "your_ip":"",  VARCHAR  连接指定IP域名返回的客户端IP
     * "pipe": "",   VARCHAR  长连接IP域名
     * "country": "" VARCHAR  国家缩写
     * */
    private String yourIp;
    private String pipe;
    private String country;

    public GetSocketIpResult(int httpResponseCode, String content) {
        super(PlatResult.PlatCmd.getUploadIp, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        super.response(content);
        Log.e(TAG, "response: " + content);
        if (responseCode == 200) {
            try {
                // responseCode is set to 0 before parsing, so a body that then fails to parse
                // still leaves it at 0 with the fields unset.
                responseCode = 0;
                JSONObject json = new JSONObject(content);
                // Each key is read only when present, so an absent key leaves its field at its
                // previous value, which is null unless a setter ran.
                if (json.has("your_ip")) {
                    yourIp = json.getString("your_ip");
                }
                if (json.has("pipe")) {
                    pipe = json.getString("pipe");
                }
                if (json.has("country")) {
                    country = json.getString("country");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getYourIp() {
        return yourIp;
    }

    public void setYourIp(String yourIp) {
        this.yourIp = yourIp;
    }

    public String getPipe() {
        return pipe;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
