/*
 * Reads the outcome of a music play command, tagged with DevCmd.playMusicResult. Gson fills
 * Body.DeviceParam, and parserJson copies play_flag and progress onto the public fields.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class MusicPlayResult extends DevResult {
    public int playFlag;
    public int progress;

    public MusicPlayResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.playMusicResult, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Response response = gson.fromJson(responseContent, Response.class);
        // Any missing level leaves both playFlag and progress at 0.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            MusicPlayResult.Response.Param param = response.Body.DeviceParam;
            this.playFlag = param.play_flag;
            this.progress = param.progress;
        }
    }

    /**
     * This mirror is public and has no id field, unlike the music status result, so a track id in
     * the reply is ignored.
     */
    public class Response extends BaseResponse {
        public MusicPlayResult.Response.DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        public class Param extends DevResponse.ResponseDeviceParam {
            public int play_flag;
            public int progress;
        }
    }
}
