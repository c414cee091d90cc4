/*
 * WeChat payment parameters; _package carries the package value because package is a Java keyword.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class WechatPayInfo {

    public String timestamp;
    public String prepayid;
    public String noncestr;
    public String appid;
    public String sign;
    public String partnerid;
    public String _package;
}
