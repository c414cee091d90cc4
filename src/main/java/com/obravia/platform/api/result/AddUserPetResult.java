/*
 * Tags the reply with PlatCmd.addUserPet and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class AddUserPetResult extends PlatResult {

    public AddUserPetResult(int eventType, int responseCode, String json) {
        super(PlatCmd.addUserPet, eventType, responseCode, json);
    }
}
