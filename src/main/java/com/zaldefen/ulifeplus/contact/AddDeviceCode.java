/*
 * Integer results for adding a device: 0 is success and each failure is a distinct negative code.
 * The codes are banded by add path: doorbell and ID near -650 to -672, AP in the -600s, LAN in the
 * -700s, Wi-Fi in the -800s and QR code in the -900s, plus a plain timeout and network failure at
 * -1001 and -1002.
 */
package com.zaldefen.ulifeplus.contact;

/**
 * 添加设备文件静态文件
 */

public class AddDeviceCode {

    public static final int ADD_SUCCESS = 0;  //添加成功

    public static final int ERROR_BELL_TIME = -650;  //门铃添加超时
    public static final int ERROR_CHECK_DOOR_STATUS = -651;  //门铃添加，获取门铃的状态失败
    public static final int ERROR_CHECK_DEVICE_REGISTER = -671;  //获取设备的注册令牌失败

    public static final int ERROR_AP_TIME = -600;  //ap设备添加超时
    public static final int ERROR_SEARCH_AP = -601;
    public static final int ERROR_SEARCH_DEV_BY_AP = -603;
    public static final int ERROR_SET_WIFI_INFO = -604;
    public static final int ERROR_CHANGE_WIFI_TO_NET = -605;
    public static final int ERROR_CHECK_DEV_REGISTER = -606;
    /**
     * Declared out of numeric order: -602 falls between -601 and -603, and force unbind (-607)
     * sorts before bind (-608).
     */
    public static final int ERROR_CONNECT_AP = -602;
    public static final int ERROR_AP_BIND_DEV = -608;
    public static final int ERROR_AP_FORCE_UNBIND = -607;

    public static final int ERROR_LAN_TIME = -700;  //lan设备添加超时
    public static final int ERROR_START_SCAN = -701;
    public static final int ERROR_SCAN_DATA = -702;
    public static final int ERROR_QUERY_ONLINE = -703;
    public static final int ERROR_FORCE_UNBIND = -704;
    public static final int ERROR_BIND_DEV = -705;
    /**
     * Both ID-add codes sit in the -67x band beside -671, not in the -70x LAN band they are listed
     * with.
     */
    public static final int ERROR_ID_ADD_BIND = -672;
    public static final int ERROR_ID_ADD_TIME_OUT = -670;//ID添加时添加超时

    public static final int ERROR_CODE_MATCH = -900;  //二维码添加，匹配错误
    public static final int ERROR_CODE_BIND = -901;  //二维码添加，绑定错误
    public static final int ERROR_CODE_FORCE_UNBIND = -902;  //二维码添加，强制解绑错误
    public static final int ERROR_CODE_TOKEN = -903;  //二维码添加，获取token错误
    public static final int ERROR_CODE_TOKEN_BIND = -904;  //二维码添加，获取绑定错误
    public static final int ERROR_CODE_ONLINE = -905;  //二维码添加，获取在线状态错误


    public static final int ERROR_CODE_TIME_OUT = -1001;  //超时
    public static final int ERROR_CODE_NET_ERROR = -1002;  //网络请求失败
    /**
     * Wi-Fi match, bind and force unbind are the QR-code codes plus 100 (-900 becomes -800), but
     * the online code is -803 rather than -805.
     */
    public static final int ERROR_WIFI_MATCH = -800;  //wifi添加，匹配错误
    public static final int ERROR_WIFI_BIND = -801;  //wifi添加，绑定错误
    public static final int ERROR_WIFI_FORCE_UNBIND = -802;  //wifi添加，强制解绑错误
    public static final int ERROR_WIFI_ONLINE = -803;  //wifi添加，获取在线状态错误
}
