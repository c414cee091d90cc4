/*
 * Reads the device's video quality flag and resolution list under the key "cap2". Each element
 * Quality becomes a DevVideoQuality with its source and destination sizes, kept in the same order.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.domain.DevVideoQuality;

import java.util.ArrayList;
import java.util.List;

public class VideoQualityParam extends DevParam<VideoQualityParamElement> {
    public int videoQuality; //0x01:超清  0x02:高清  0x04：标清
    public List<DevVideoQuality> devVideoQualityList;

    public VideoQualityParam(){
        super("cap2");
    }

    @Override
    VideoQualityParamElement getParamElement() {
        VideoQualityParamElement element = new VideoQualityParamElement();
        return element;
    }

    @Override
    void fillParamElement(VideoQualityParamElement t) {
        if (t!=null){
            videoQuality = t.un_video_quality;
            // The list is rebuilt on every fill, so earlier entries are dropped. A null
            // video_resolution yields an empty list rather than null, because the loop condition
            // checks for null before each size call.
            devVideoQualityList = new ArrayList<>();
            for (int i = 0; t.video_resolution!=null && i< t.video_resolution.size(); i++){
                DevVideoQuality devVideoQuality = new DevVideoQuality();
                VideoQualityParamElement.Quality quality = t.video_resolution.get(i);
                devVideoQuality.srcWidth = quality.src_width;
                devVideoQuality.srcHeight = quality.src_height;
                devVideoQuality.destWidth = quality.dest_width;
                devVideoQuality.destHeight = quality.dest_height;
                devVideoQualityList.add(devVideoQuality);
            }

        }
    }
}
