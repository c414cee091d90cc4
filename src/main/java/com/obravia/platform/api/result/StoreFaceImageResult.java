/*
 * Result for storeFaceImage; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class StoreFaceImageResult extends PlatResult {

    public StoreFaceImageResult(int eventType, int responseCode, String json) {
        super(PlatCmd.storeFaceImage, eventType, responseCode, json);
    }
}
