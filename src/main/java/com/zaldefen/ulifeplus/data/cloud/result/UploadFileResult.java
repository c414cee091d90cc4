/*
 * Keeps the raw reply body in message for every status, even a failed one, and maps only a
 * responseCode of 200 to 0, leaving every other status unchanged.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

/**
 * 把文件 PUT 到预签名地址的结果: HTTP 200 为成功(0); message 为存储服务的应答文字
 */
public class UploadFileResult extends PlatResult {
    protected String message;

    public UploadFileResult(int httpResponseCode, String content) {
        super(PlatCmd.uploadFileVPhoto, 0, httpResponseCode, content);
    }

    @Override
    protected void response(String content) {
        message = content;
        if (responseCode == 200) {
            responseCode = 0;
        }
    }

    public String getMessage() {
        return message;
    }
}
