package com.obravia.platform.api.result;

public class QuerySubDevReportResult extends PlatResult {

    public QuerySubDevReportResult(int eventType, int responseCode, String json) {
        super(PlatCmd.querySubDevReport, eventType, responseCode, json);
    }
}
