package com.obravia.avplayer.contact;

/**
 * Which buffer of the player setBufferSize sizes.
 */
public enum BufferCacheType {
    StreamCache
}
