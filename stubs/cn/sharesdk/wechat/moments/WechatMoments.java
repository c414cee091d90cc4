// Stand-in for Mob ShareSDK's WechatMoments platform: only its name, which OnekeyShare.addHiddenPlatform takes.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
