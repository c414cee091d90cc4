/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields that the
 * getters return. A null map leaves every field null, and a missing key leaves its field null.
 */
package com.zaldefen.ulifeplus.utils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果: resultStatus (9000 为支付成功), result (需要服务器验证的内容), memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

}
