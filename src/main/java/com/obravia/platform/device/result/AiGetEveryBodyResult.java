/*
 * Result for DevCmd.aiGetEveryBody: the reply's Body.DeviceParam.BodyList becomes the aiBody list.
 */
package com.obravia.platform.device.result;

import java.util.ArrayList;
import java.util.List;

public class AiGetEveryBodyResult extends DevResult {
    /**
     * Null if the content was null or parsing threw. Otherwise it is a list, empty when the reply
     * has no DeviceParam or no BodyList.
     */
    public List<AiBody> aiBody;

    public AiGetEveryBodyResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.aiGetEveryBody, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        aiBody = param == null || param.BodyList == null ? new ArrayList<AiBody>() : param.BodyList;
    }

    /**
     * Gson fills BodyList by field name, so the name must match the JSON key exactly, capital
     * letters included.
     */
    private static class Param {
        List<AiBody> BodyList;
    }

    /**
     * 一个被识别的人，字段名即设备回复的 JSON 键
     */
    public static class AiBody {
        public int FaceID;
        public String Name;
        public String Relation;
        public int Sex;
        public int Age;
        public String CurUrl;
        public String ModeUrl;
        public int Frequency;
        public String LastTime;
        public int IsBack;
    }
}
