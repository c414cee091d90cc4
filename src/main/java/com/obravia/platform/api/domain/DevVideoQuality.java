/*
 * Holds source and destination video sizes as four public ints; nothing checks them or relates one
 * pair to the other.
 */
package com.obravia.platform.api.domain;

public class DevVideoQuality {
    public int destHeight;
    public int destWidth;
    public int srcHeight;
    public int srcWidth;
}
