/*
 * Base type for every message; getCommand selects its codec mapping.
 */
package com.zaldefen.ulifeplus.data.bt;

public abstract class Packet {
    public abstract int getCommand();
}
