package com.brabevex.sdk.bean;

/**
 * These are compile-time constants that are inlined into calling code. Changing a value has no
 * effect on callers until they are rebuilt.
 */
public interface DeviceNetworkType {
    /**
     * 未知
     */
    int NETWORK_NONE = -1;

    /**
     * 有线连接
     */
    int NETWORK_WIRED = 0;

    /**
     * WIFI
     */
    int NETWORK_WIFI = 1;

    /**
     * ZIGBEE
     */
    int NETWORK_ZIGBEE = 2;

    /**
     * NB-IoT TCP
     */
    int NETWORK_NB_TCP = 3;

    /**
     * NB-IoT UDP
     */
    int NETWORK_NB_UDP = 4;

    /**
     * 433
     */
    int NETWORK_RF433 = 5;

    /**
     * NB-IoT CT
     */
    int NETWORK_NB_CT = 6;

    /**
     * 蓝牙网关连接
     */
    int NETWORK_BLE_WITH_GATEWAY = 7;
}
