package com.obravia.platform.api.domain;

/**
 * A preset entry with public, unchecked fields; ints default to 0.
 */
public class PtzPresetPosition {
    public int index;
    public int x;
    public int y;
    public String text;
    public String picture;
}
