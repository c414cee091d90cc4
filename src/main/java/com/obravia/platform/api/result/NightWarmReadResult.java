/*
 * Reads the unread-message count for the getMsgUnReaded command. The superclass response runs
 * first, then the raw reply is logged and parsed with Gson, and Body.Count is copied into
 * unReadSum. The constructor fixes eventType at 0.
 */
package com.obravia.platform.api.result;

import android.util.Log;

public class NightWarmReadResult extends PlatResult {
    public int unReadSum;

    public NightWarmReadResult(int responseCode, String responseContent) {
        super(PlatCmd.getMsgUnReaded, 0, responseCode, responseContent);
    }

    @Override
    protected void response(String responseContent) {
        super.response(responseContent);
        Log.e("NightWarmReadResult", "response: " + responseContent);
        Response response = gson.fromJson(responseContent, Response.class);
        // Without a Body, unReadSum stays 0, which cannot be told apart from a reply that reports
        // zero unread messages.
        if (response != null && response.getBody() != null) {
            unReadSum = response.getBody().getCount();
        }
    }

    /**
     * This mirror does not extend BaseResponse and only Body is read from it.
     */
    static class Response {
        private BodyBean Body;

        public BodyBean getBody() {
            return Body;
        }

        public void setBody(BodyBean Body) {
            this.Body = Body;
        }

        public static class BodyBean {
            private String CGSId;
            private int Count;

            public String getCGSId() {
                return CGSId;
            }

            public void setCGSId(String CGSId) {
                this.CGSId = CGSId;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }
        }
    }

}
