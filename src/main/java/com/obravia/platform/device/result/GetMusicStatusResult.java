/*
 * Reads the playback state for getMusicStatus. Gson parses the reply into Body.DeviceParam, and
 * parserJson copies play_flag, id and progress onto the public fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetMusicStatusResult extends DevResult {
    public int playFlag;
    public int progress;
    public int id;

    public GetMusicStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getMusicStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        GetMusicStatusResponse response = gson.fromJson(responseContent, GetMusicStatusResponse.class);
        // The three fields are copied together or not at all; a missing DeviceParam leaves all of
        // them at 0.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetMusicStatusResponse.Param param = response.Body.DeviceParam;
            this.playFlag = param.play_flag;
            this.id = param.id;
            this.progress = param.progress;
        }
    }

    private class GetMusicStatusResponse extends BaseResponse {
        public GetMusicStatusResult.GetMusicStatusResponse.DevBody Body;

        /**
         * The snake_case names mirror the JSON keys, so "play_flag" binds to play_flag; renaming a
         * field would make Gson skip that key.
         */
        private class Param extends DevResponse.ResponseDeviceParam {
            public int play_flag;
            public int progress;
            public int id;
        }

        public class DevBody extends DevResponseBody {
            public GetMusicStatusResult.GetMusicStatusResponse.Param DeviceParam;
        }
    }
}
