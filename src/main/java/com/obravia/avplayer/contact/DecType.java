package com.obravia.avplayer.contact;

/**
 * What a decoder callback carries: a decoded picture or sound, or an event of a TF-card transfer.
 */
public enum DecType {
    YUV420,
    AUDIO,
    VIDEO_CUT_YUV,
    REC_LOADING,
    REC_LOAD_SUCCESS,
    TF_CACHE_BUF_FULL,
    TF_CACHE_BUF_IDLE,
    TF_CAPTURE_FINISH,
    TF_RECORD_FINISH,
    TF_PLAYBACK_FINISH
}
