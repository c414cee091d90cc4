/*
 * Order kinds numbered 0 to 3, with cloud as 0 and AI store as 3.
 */
package com.zaldefen.ulifeplus.contact;

/**
 * 订单类型
 */

public class OrderType {
    public final static int CloudType = 0;//普通类型
    public final static int AiType = 1;//ai类型
    public final static int TryType = 2;//使用试用服务
    public final static int AiStoreType = 3;
}
