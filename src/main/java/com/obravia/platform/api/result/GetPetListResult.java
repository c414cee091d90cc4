/*
 * Tags the reply with PlatCmd.getPetList and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetPetListResult extends PlatResult {

    public GetPetListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getPetList, eventType, responseCode, json);
    }
}
