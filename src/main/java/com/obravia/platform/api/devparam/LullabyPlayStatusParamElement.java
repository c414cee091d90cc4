package com.obravia.platform.api.devparam;

/**
 * Field names are the lullaby play status JSON keys.
 */
class LullabyPlayStatusParamElement extends ParamElement {
    public int alarm_ring_play_flag;
}
