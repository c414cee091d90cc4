/*
 * Fixes the encoder MIME type to H.264 (AVC); width, height, frame rate and callback pass straight
 * through.
 */
package com.pribevik.camera2.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

public class H264AsyncEncode2 extends AsyncEncode2 {
    public H264AsyncEncode2(int width, int height, int frameRate, MediaCodec.Callback callback) {
        super(width, height,MediaFormat.MIMETYPE_VIDEO_AVC, frameRate,callback);
    }
}
