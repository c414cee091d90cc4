/*
 * Forwards Meizu push events to the shared APushReceiver.send entry point, always passing 8 as the
 * last argument. A registration result is forwarded only when its code is "200", while arrived and
 * clicked notifications forward their self-defined content string with different second arguments.
 * Deleted notifications and the unregister, switch, tag and alias callbacks forward nothing.
 */
package com.zaldefen.ulifeplus;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 接收mz 推送消息
 */
public class MzPushReceiver extends MzPushMessageReceiver {
    
    /**
     * Log tag used by every dbg.D call in this receiver.
     */
    static final String TAG = "MzPushReceiver";
    
    /**
     * 注册状态回调，成功时上报pushId
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        dbg.D(TAG, "onRegisterStatus  getPushId:" + registerStatus.getPushId());
        dbg.D(TAG, "onRegisterStatus  code:" + registerStatus.code);
        dbg.D(TAG, "onRegisterStatus  message:" + registerStatus.message);
        dbg.D(TAG, "onRegisterStatus  getExpireTime:" + registerStatus.getExpireTime());
        // TextUtils.equals is null-safe, so a null or non-"200" code returns here and no push id
        // is forwarded.
        if (!TextUtils.equals("200", registerStatus.code)) return;
        // The second argument 10 matches the one the vivo receiver passes with its registration
        // id, and 8 is the last argument on every send call in this class.
        APushReceiver.send(registerStatus.getPushId(), 10, 8);
    }

    /**
     * These four status callbacks are overridden with empty bodies, so those events are dropped.
     */
    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }
    
    /**
     * 通知栏消息到达回调
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        // The superclass handler runs before the message is logged and forwarded.
        super.onNotificationArrived(context, mzPushMessage);
        dbg.D(TAG, "onNotificationArrived  getContent:" + mzPushMessage.getContent());
        dbg.D(TAG, "onNotificationArrived  getSelfDefineContentString:"
                + mzPushMessage.getSelfDefineContentString());
        dbg.D(TAG, "onNotificationArrived  getTitle:" + mzPushMessage.getTitle());
        // Only the self-defined content string is forwarded, with 11; the content and title are
        // only logged.
        APushReceiver.send(mzPushMessage.getSelfDefineContentString(), 11, 8);
    }
    
    /**
     * 通知栏消息删除回调
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        // Unlike arrival and click, deletion is only logged and nothing is sent to APushReceiver.
        super.onNotificationDeleted(context, mzPushMessage);
        dbg.D(TAG, "onNotificationDeleted  getContent:" + mzPushMessage.getContent());
        dbg.D(TAG, "onNotificationDeleted  getSelfDefineContentString:"
                + mzPushMessage.getSelfDefineContentString());
        dbg.D(TAG, "onNotificationDeleted  getTitle:" + mzPushMessage.getTitle());
    }
    
    /**
     * 通知栏消息点击回调
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        dbg.D(TAG, "onNotificationClicked  getContent:" + mzPushMessage.getContent());
        dbg.D(TAG, "onNotificationClicked  getSelfDefineContentString:"
                + mzPushMessage.getSelfDefineContentString());
        dbg.D(TAG, "onNotificationClicked  getTitle:" + mzPushMessage.getTitle());
        // 12 is the same second argument the vivo receiver sends on a notification click.
        APushReceiver.send(mzPushMessage.getSelfDefineContentString(), 12, 8);
    }
    
}
