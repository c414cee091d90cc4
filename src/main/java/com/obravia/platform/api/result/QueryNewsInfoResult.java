/*
 * Collects news entries, each with a picture URL, a content URL and a title, from a reply.
 * response() runs during base construction and parses the JSON with Gson.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryNewsInfoResult extends PlatResult {


    public List<NewsInfo> newsInfoList;

    public QueryNewsInfoResult(int eventType, int responseCode, String json) {
        super(PlatCmd.queryNewsInfo, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        super.response(json);
        newsInfoList = new ArrayList<>();

        // A null json skips parsing and leaves the list empty.
        if ( json != null ) {
            // The catch covers malformed JSON and also a Body without NewsInfoList, where
            // addAll(null) throws. In both cases the list stays empty.
            try {
                Response response = gson.fromJson(json, Response.class);

                if ( response != null && response.Body != null ) {
                    newsInfoList.addAll(response.Body.NewsInfoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These fields are package-private, and Gson fills them by reflection whatever their access.
     */
    static class Response extends BaseResponse {
        ResponseBody Body;

        public static class ResponseBody {
            List<NewsInfo> NewsInfoList;
        }
    }

    public static class NewsInfo {
        public String PictureUrl;
        public String ContentUrl;
        public String NewsTitle;
    }
}
