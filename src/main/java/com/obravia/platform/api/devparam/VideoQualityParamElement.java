/*
 * Holds the quality flag plus Quality entries pairing source and destination widths and heights.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

class VideoQualityParamElement extends ParamElement {
    public int un_video_quality; //0x01:超清  0x02:高清  0x04：标清
    public List<Quality>  video_resolution;

    public static class Quality{
        public int src_width;
        public int src_height;
        public int dest_width;
        public int dest_height;
    }
}
