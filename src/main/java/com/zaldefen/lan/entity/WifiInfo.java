/*
 * One hotspot's name, password, signal and encryption value.
 */
package com.zaldefen.lan.entity;

/**
 * 一个 WiFi 热点
 */
public class WifiInfo {
    public String ssid;
    public String psw;
    public int signal;
    public int encrypt;
}
