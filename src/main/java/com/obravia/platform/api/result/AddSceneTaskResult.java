/*
 * Tags the reply with PlatCmd.addSceneTask and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class AddSceneTaskResult extends PlatResult {

    public AddSceneTaskResult(int eventType, int responseCode, String json) {
        super(PlatCmd.addSceneTask, eventType, responseCode, json);
    }
}
