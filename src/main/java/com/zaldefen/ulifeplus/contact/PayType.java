package com.zaldefen.ulifeplus.contact;

/**
 * 支付类型
 */

public class PayType {
    /**
     * Codes start at 1, so 0 matches no payment type.
     */
    public static final int PAYPAL = 1;//贝宝
    public static final int ZHIFUBAO = 2;//支付宝
    public static final int WEIXIN = 3;//微信
}
