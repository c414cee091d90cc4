/*
 * Mirrors the cap7-1 JSON: Preset is a list of entries, each with an index, a position made of x
 * and y, text and picture.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

class PtzPositionPresetParamElement extends ParamElement{

    List<Preset> Preset;
    public static class Preset {
        int index;
        Position position;
        String text;
        String picture;
    }
    public static class Position {
        int x;
        int y;
    }
}
