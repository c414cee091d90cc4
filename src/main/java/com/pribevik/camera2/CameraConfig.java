package com.pribevik.camera2;

/**
 * Settings of the phone camera's video call stream (encoder, frame headers, queues) and the
 * switches that the call screens flip.
 */
public class CameraConfig {
    /** Capture and encode size. */
    public static int cameraWidth = 1280;
    public static int cameraHeight = 720;
    /** Frames per second. */
    public static int cameraEncodeRate = 15;
    public static int encodeBitRate = 1024 * 1024;

    /** Frame header values: video code type (H.264), key and other video frame types. */
    public static int codecType = 11;
    public static int codecKFrame = 1;
    public static int codecPFrame = 2;
    /** Frame header values of audio: frame type, G.711 a-law, sample rate. */
    public static int audioFrameType = 50;
    public static int audioCodecType = 0x33;
    public static int audioEncodeRate = 8000;

    /** Queue lengths of camera pictures and encoded frames. */
    public static int maxYuvLength = 10;
    public static int maxH265Length = 30;

    public static boolean beginEncode = false;
    public static boolean receiveAvCall = false;
    public static boolean sendAudioData = false;
    /** Encode without a device connection (test run). */
    public static boolean testEncode = false;
    /** Also write the encoded stream, or the sent stream, to a local file. */
    public static boolean recordEncodeData = false;
    public static boolean recordEncodeSendData = false;
}
