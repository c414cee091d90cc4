/*
 * Result for DevCmd.aiGetRelationList, exposing the reply's Relations both as a list and as an
 * array.
 */
package com.obravia.platform.device.result;

import java.util.List;

public class AiGetRelationListResult extends DevResult {
    /**
     * Both stay null when the content is null, parsing fails or the reply has no DeviceParam. With
     * a DeviceParam but no Relations key, Relations is null and relation is an empty array.
     */
    public List<String> Relations;
    public String[] relation;// 同 Relations

    public AiGetRelationListResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.aiGetRelationList, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            Relations = param.Relations;
            relation = Relations == null ? new String[0] : Relations.toArray(new String[0]);
        }
    }

    private static class Param {
        List<String> Relations;
    }
}
