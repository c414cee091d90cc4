/*
 * Parses a UUID sign-in reply that reports its outcome in "status". A status of "200" maps data
 * into SigninBean and sets responseCode to 0; any other status is parsed to its integer.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V-Photo 通过UUID登录. 成功("status" 为 "200")时带回 V-Photo 的用户id与令牌; 未注册时为 419
 */
public class SigninByUuidResult extends PlatResult {
    protected SigninBean signinBean;

    public SigninByUuidResult(int httpResponseCode, String content) {
        super(PlatCmd.signinByUuid, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        if (responseCode != 200) return;
        try {
            JSONObject jsonRoot = new JSONObject(content);
            String status = jsonRoot.optString("status");
            if ("200".equals(status)) {
                responseCode = 0;
                JSONObject data = jsonRoot.optJSONObject("data");
                if (data != null) {
                    signinBean = gson.fromJson(data.toString(), SigninBean.class);
                }
            } else {
                // For instance, "419" gives 419. A missing or non-numeric status throws
                // NumberFormatException, which the catch absorbs, leaving responseCode at 200.
                responseCode = Integer.parseInt(status);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public SigninBean getSigninBean() {
        return signinBean;
    }

    /**
     * The field names follow the snake-case keys of the reply's data object.
     */
    public static class SigninBean {
        /**
         * An int, so a missing user_id reads as 0.
         */
        private int user_id;
        private String access_token;
        private String user_system_token;

        public int getUser_id() {
            return user_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getUser_system_token() {
            return user_system_token;
        }
    }
}
