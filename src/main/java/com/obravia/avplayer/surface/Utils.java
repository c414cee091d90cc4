package com.obravia.avplayer.surface;

import com.obravia.avplayer.util.LogUtil;

/**
 * Logging for the surface classes, through the player's LogUtil.
 */
public class Utils {

    public static void LOGD(String msg) {
        LogUtil.D("surface", msg);
    }
}
