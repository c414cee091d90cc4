/*
 * Fixes the encoder MIME type to H.265 (HEVC); width, height, frame rate and callback pass
 * straight through.
 */
package com.pribevik.camera2.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

public class H265AsyncEncode2 extends AsyncEncode2 {
    public H265AsyncEncode2(int width, int height, int frameRate, MediaCodec.Callback callback) {
        super(width, height, MediaFormat.MIMETYPE_VIDEO_HEVC, frameRate,callback);
    }
}
