/*
 * Chooses and starts a push service for the device and passes the resulting token or registration
 * id on through APushReceiver.send. init stores the context and receiver class name in static
 * fields that the other methods and APushReceiver.send read, so it must run first.
 * getSupportPushType picks a service code from the manufacturer and SDK support checks, and the
 * app then calls the registration method of the same name. Each registration method returns TUTK
 * (0), so its return value says nothing about success. The int constants are the push-type codes
 * carried in the broadcasts.
 */
package com.zaldefen.ulifeplus;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import ulife.zaldefen.com.loglib.dbg;

public class ZaldefenPush {
    public static final int TUTK = 0;
    public static final int MPS = 1;
    public static final int GOOGLE = 2;
    public static final int HUAWER = 3;
    public static final int JPUSH = 4;
    public static final int XIAOMI = 5;
    public static final int OPPO = 6;
    public static final int VIVO = 7;
    public static final int MEIZU = 8;
    private static final String TAG = "ZaldefenPush";
    private static Context context;
    private static String classPackage;

    public ZaldefenPush() {

    }

    public static void init(Context ct, String classpath) {
        context = ct;
        classPackage = classpath;
    }

    public static Context getContext() {
        return context;
    }

    public static String getClassPackage() {
        return classPackage;
    }

    public static int HUAWER(final String appId) {
        // getToken runs on a new thread, so the method returns before any token exists; the token
        // arrives only as an onRegister broadcast with type HUAWER.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                try {
                    token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                    dbg.D(TAG, e.getMessage());
                }

                if (!TextUtils.isEmpty(token)) {
                    Log.e(TAG, "run: getToken = " + token + " onRegister=  "+ APushReceiver.onRegister + " HUAWER= " + HUAWER);
                    APushReceiver.send(token, APushReceiver.onRegister, HUAWER);
                }
            }
        }).start();

        return TUTK;
    }

    public static int XIAOMI(String appId, String appKey) {


        // Registration is asynchronous and this method sends nothing itself;
        // MiPushReceiver.onReceiveRegisterResult forwards the id once a successful result comes
        // back.
        MiPushClient.registerPush(context, appId, appKey);
        dbg.D("MiPushReceiver", "getRegId:" + MiPushClient.getRegId(context));
        // Routes the Xiaomi SDK's own log output into dbg under the MiPushReceiver tag.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                dbg.D("MiPushReceiver", "tag:" + tag);
            }

            @Override
            public void log(String content, Throwable t) {
                dbg.D("MiPushReceiver", content + "::" + t.getLocalizedMessage());
            }

            @Override
            public void log(String content) {
                dbg.D("MiPushReceiver", content);
            }
        };
        Logger.setLogger(context, newLogger);
        return TUTK;
    }


    public static int OPPO(String appKey, String appSecret) {
        HeytapPushManager.register(context, appKey, appSecret,
                new ICallBackResultService() {
                    @Override
                    public void onRegister(int responseCode, String registerID) {
                        dbg.D("OppoPushReceiver", "onRegister responseCode=" + responseCode + ",registerID=" + registerID);
                        // The id is forwarded only on response code 0 with a context set and a
                        // non-empty id; every other callback in this listener just logs.
                        if (responseCode == 0 && context != null && !TextUtils.isEmpty(registerID)) {
                            APushReceiver.send(registerID, APushReceiver.onRegister, OPPO);
                        }
                    }

                    @Override
                    public void onUnRegister(int responseCode) {
                        dbg.D("OppoPushReceiver", "onRegister onUnRegister=" + responseCode);
                    }

                    @Override
                    public void onSetPushTime(int responseCode, String s) {
                        dbg.D("OppoPushReceiver", "onRegister onSetPushTime=" + responseCode + "," + s);
                    }

                    @Override
                    public void onGetPushStatus(final int responseCode, int status) {
                        dbg.D("OppoPushReceiver", "onRegister onGetPushStatus=" + responseCode + "," + status);
                    }

                    @Override
                    public void onGetNotificationStatus(final int responseCode, int status) {
                        dbg.D("OppoPushReceiver", "onRegister onGetNotificationStatus=" + responseCode + "," + status);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        dbg.D("OppoPushReceiver", "onError onGetNotificationStatus=" + errorCode + "," + message);
                    }
                });
        HeytapPushManager.requestNotificationPermission();
        return TUTK;
    }

    public static int VIVO() {
        PushClient pushClient = PushClient.getInstance(context);
        // The id is read before turnOnPush, so only an id the client already holds is forwarded
        // below, and none is sent while it is empty.
        String regId = pushClient.getRegId();
        dbg.D("VPushMessageReceiver", "getRegId() regId=" + regId);

        pushClient.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                dbg.D("VPushMessageReceiver", "onStateChanged state=" + state);
            }
        });

        if (!TextUtils.isEmpty(regId))
            APushReceiver.send(regId, APushReceiver.onRegister, VIVO);
        return TUTK;
    }

    public static int MEIZU(String appId, String appKey) {
        // Only starts registration; this method forwards no id.
        PushManager.register(context, appId, appKey);
        return TUTK;
    }


    public static int getSupportPushType() {
        String model = Build.MODEL;
        String carrier =  Build.MANUFACTURER;
        dbg.D("PhoneType", "model=" + model + ",carrier=" + carrier);
        // The manufacturer name is compared in lower case, so "HONOR" or "Huawei" both give
        // HUAWER, and a match here skips the OPPO and vivo probes below.
        if (!TextUtils.isEmpty(carrier)) {
            if (TextUtils.equals("huawei", carrier.toLowerCase()) || TextUtils.equals("honor", carrier.toLowerCase())) {
                return HUAWER;
            }

            if (TextUtils.equals("xiaomi", carrier.toLowerCase())) {
                return XIAOMI;
            }

            if (TextUtils.equals("meizu", carrier.toLowerCase())) {
                return ZaldefenPush.MEIZU;
            }

        }

        // Reached for every other manufacturer. HeytapPushManager.init runs before isSupportPush,
        // so this probe also initializes the OPPO SDK even when the answer is no.
        HeytapPushManager.init(context, true);
        if (HeytapPushManager.isSupportPush(context)) {
            return OPPO;
        }

        // The vivo client is initialized before isSupport; a VivoPushException is printed and
        // treated as no support.
        try {
            PushClient pushClient = PushClient.getInstance(context);
            pushClient.initialize();
            if (pushClient.isSupport()) {
                return ZaldefenPush.VIVO;
            }
        } catch (VivoPushException e) {
            e.printStackTrace();
        }


        // No vendor service matched, so the fallback is JPUSH.
        return JPUSH;
    }

    public static int JPUSH() {
        // Returns TUTK without registering anything.
        return TUTK;
    }

}
