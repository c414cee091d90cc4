/*
 * Extracts the device's baby_status value for the getBabyStatus command. Gson fills a nested
 * Body.DeviceParam mirror, and parserJson copies that one int onto babyStatus.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.ulife.response.DevResponse;

public class GetBabyStatusResult extends DevResult {
    public int babyStatus;

    public GetBabyStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getBabyStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        GetTimeAlbumResponse response = gson.fromJson(responseContent, GetTimeAlbumResponse.class);
        // Any missing level leaves babyStatus at 0, the same as a reported status of 0.
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            babyStatus = response.Body.DeviceParam.baby_status;
        }
    }

    /**
     * The mirror is private to this result and declares only baby_status, so other keys in
     * DeviceParam are ignored.
     */
    private class GetTimeAlbumResponse extends BaseResponse {

        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public GetBabyStatusResult.GetTimeAlbumResponse.Param DeviceParam;
        }

        private class Param extends DevResponse.ResponseDeviceParam {
            public int baby_status;
        }
    }
}
