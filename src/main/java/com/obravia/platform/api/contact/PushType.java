/*
 * Two int constants, 0 and 1, naming where a push came from.
 */
package com.obravia.platform.api.contact;

/**
 * 推送来源
 */
public class PushType {
    public static final int MPS = 0;// 平台长链接推送
    public static final int GOOGLE = 1;// 谷歌推送
}
