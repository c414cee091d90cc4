/*
 * Holds one reply as a single public string, which is null until someone sets it.
 */
package com.zaldefen.lan.entity;

/**
 * NativeTransmit 的回复数据
 */
public class DataCarrier {
    public String data;
}
