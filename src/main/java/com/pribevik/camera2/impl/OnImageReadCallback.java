/*
 * Receives one finished frame's bytes with its frame type and frame index.
 */
package com.pribevik.camera2.impl;

public interface OnImageReadCallback {
    public void onDataCallback(byte[] bytes,int frameType,int frameIndex);

}
