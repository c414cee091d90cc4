/*
 * Builds the time-album month list. Gson reads Body.DeviceParam.page_data, a pipe-separated string
 * of tokens, and parserJson turns each token into a FileForTime in the order given.
 */
package com.obravia.platform.device.result;

import android.text.TextUtils;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.domain.FileForTime;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.ArrayList;
import java.util.List;

public class GetTimeAlbumResult extends DevResult {
    public List<FileForTime> mothFile;

    public GetTimeAlbumResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getTimeAlbum, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        GetTimeAlbumResponse response = gson.fromJson(responseContent, GetTimeAlbumResponse.class);
        // The list is created before the null checks, so a reply without page_data still yields an
        // empty list rather than null.
        mothFile = new ArrayList<>();
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetTimeAlbumResponse.Param param = response.Body.DeviceParam;
            if (!TextUtils.isEmpty(param.page_data)) {
                // 5E408558_2|5E04A418_1|5E002A70_8|5E4085CA_6

                String[] fileArrays = param.page_data.split("\\|");
                // The pipe is escaped because split takes a regex; "5E408558_2|5E04A418_1" gives
                // two tokens, each split again on the underscore by FileForTime.
                for (int i = 0; i < fileArrays.length; i++) {
                    FileForTime fileForTime = new FileForTime(fileArrays[i]);
                    mothFile.add(fileForTime);
                }
            }
        }
    }

    private class GetTimeAlbumResponse extends BaseResponse {
        public DevBody Body;

        public class DevBody extends DevResponseBody {
            public Param DeviceParam;
        }

        private class Param extends DevResponse.ResponseDeviceParam {
            public String page_data;
        }
    }
}
