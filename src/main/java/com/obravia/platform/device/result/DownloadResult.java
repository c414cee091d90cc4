package com.obravia.platform.device.result;

public class DownloadResult extends DevResult {

    public DownloadResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.download, responseState, responseCode, responseContent);
    }
}
