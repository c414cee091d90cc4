/*
 * Two int constants, 0 and 1, passed as a paging direction.
 */
package com.obravia.platform.api.contact;

/**
 * 按消息号翻页的方向
 */
public class Direction {
    public static final int UP = 0;// 向前（更早的消息）
    public static final int DOWN = 1;// 向后（更新的消息）
}
