package com.zaldefen.ulifeplus.utils;

/**
 * 网络探测的结果。
 */
public class PingUtil {
    /** Google 服务是否连得上；这里没有去探测，保持 false */
    public static boolean checkGoogle;
}
