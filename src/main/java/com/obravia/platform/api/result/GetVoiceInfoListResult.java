/*
 * Converts a voice-list reply into VoiceInfo domain objects. Gson fills the
 * Response/ResponseBody/Param mirror, then response copies each Param field by field into a new
 * VoiceInfo, keeping the order of the list.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.VoiceInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetVoiceInfoListResult extends PlatResult {

    public List<VoiceInfo> voiceInfos;

    public GetVoiceInfoListResult(int eventType, int responseCode, String responseContent) {
        super(PlatCmd.getVoiceInfoList, eventType, responseCode, responseContent);
    }

    @Override
    protected void response(String responseContent) {
        Response response = gson.fromJson(responseContent, Response.class);
        // voiceInfos is assigned only when VoiceList is present, otherwise it stays null; callers
        // must tell null (no list in the reply) from an empty list (VoiceList was []).
        if (response != null && response.Body != null && response.Body.VoiceList != null) {
            voiceInfos = new ArrayList<>();
            for (Param param : response.Body.VoiceList) {
                VoiceInfo voiceInfo = new VoiceInfo();
                voiceInfo.voicePlayId = param.VoicePlayId;
                voiceInfo.voiceTimeLength = param.VoiceTimeLength;
                voiceInfo.voiceUrl = param.VoiceUrl;
                voiceInfo.playLanguage = param.PlayLanguage;
                voiceInfo.describe = param.Describe;
                voiceInfo.voiceMD5 = param.VoiceMD5;
                voiceInfos.add(voiceInfo);
            }
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        public class ResponseBody {
            public List<Param> VoiceList;
        }
    }

    /**
     * Field names equal the JSON keys, for example VoicePlayId, which is how Gson binds them
     * without annotations.
     */
    static class Param {
        int VoicePlayId;
        int VoiceTimeLength;
        String VoiceUrl;
        String VoiceMD5;
        String PlayLanguage;
        String Describe;
    }
}
