/*
 * Reads the storage_partions integers of a device reply into storagePartions.
 */
package com.obravia.platform.device.result;

import java.util.List;

public class GetStorageStatusResult extends DevResult {
    public List<Integer> storagePartions;

    public GetStorageStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getStorageStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // The list is taken as parsed, not copied, and stays null without a param or key.
            storagePartions = param.storage_partions;
        }
    }

    private static class Param {
        List<Integer> storage_partions;
    }
}
