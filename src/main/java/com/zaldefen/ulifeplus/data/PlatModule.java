/*
 * Acts as the app's single gateway to the platform session and cloud clients. It keeps the
 * logged-in user name, password and tokens in static fields and passes them into almost every
 * request wrapper below. Replies from the session, the cloud client and, when the WebSocket long
 * connection was chosen at construction time, the WebSocket manager enter through OnPlatformEvent
 * or OnEvent. Those two methods update devices, tokens and preferences, then hand the same result
 * to every registered listener. Token-carrying calls only carry real credentials after a
 * successful login event has set mToken and created the UserInfo. In access-token mode a
 * main-thread Handler refreshes the token before it expires, and a rejected refresh token ends
 * with a forced return to the login screen.
 */
package com.zaldefen.ulifeplus.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.Zaldefen;
import com.obravia.platform.api.contact.PushType;
import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.domain.AlarmMsgInfo;
import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.PinPortStatus;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.AppGetSubDeviceListResult;
import com.obravia.platform.api.result.AppHeartResult;
import com.obravia.platform.api.result.BindSmartDeviceResult;
import com.obravia.platform.api.result.GetAccessTokenResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.GetDevPushStatusResult;
import com.obravia.platform.api.result.GetDevSensorListResult;
import com.obravia.platform.api.result.GetDeviceListExResult;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.GetMsgDayNumResult;
import com.obravia.platform.api.result.GetMsgListResult;
import com.obravia.platform.api.result.GetPinPortStatusResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.api.result.QueryNewerVersionResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.obravia.platform.api.result.WakeUpDeviceResult;
import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.alive.KeepAliveUtils1;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.ExpireWarnInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceImage;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.DeviceCamResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAiPlanListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudJdInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceAllCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFacePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFreePlanDeviceResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetShadowOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.PaymentFreeResult;
import com.zaldefen.ulifeplus.data.cloud.result.SigninByUuidResult;
import com.zaldefen.ulifeplus.data.cloud.result.StsPresignedUrlResult;
import com.zaldefen.ulifeplus.data.ws.WsManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.GoogleServiceUtils;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Process-wide singleton that is both the platform event sink and a WebSocket callback. Callers
 * reach it through getModule and subscribe to its re-broadcast results with addCallback.
 */
public class PlatModule implements OnPlatformEventCallback, WsManager.ICallback {
    public static final int CHECK_BATTERY_CAMERA = 3;
    public static final int CHECK_DOOR_STATE = 2;
    public static final int CHECK_IPC = 1;
    /**
     * Lazily created by getModule and never reset here, so its registrations with the session, the
     * cloud client and the WebSocket manager last for the life of the process.
     */
    protected static PlatModule        mPlatModule;                // single module channel
    /**
     * Listeners that receive every result OnPlatformEvent does not swallow, in insertion order. It
     * is a concurrent queue, so adding or removing a listener while a broadcast loop iterates does
     * not throw.
     */
    protected ConcurrentLinkedQueue<OnPlatformEventCallback> eventCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * User name of the login in progress or in effect; set by login and cleared by logout. The
     * login handler drops any LoginResult whose userName differs from this value.
     */
    private static String              mUsername;
    /**
     * Password as it was handed to the platform: the encoded form when isEncPsw was true,
     * otherwise plain. It is copied into UserInfo.psw on successful login or password change.
     */
    private static String              mPsw;
    /**
     * Push token last passed to registPush, or "" when that call got an empty one. unRegistPush
     * and the message-query wrappers derive the same phone UUID from it.
     */
    private static String              mGoogleToken     = "";
    /**
     * Session token sent with most cloud wrappers. It starts as "", becomes the login token in TCP
     * mode or the access token in access-token mode, and is set to null on logout.
     */
    private static String              mToken           = "";
    /**
     * Session id from the last successful login; an appHeart -20002 only triggers a re-login when
     * its session id still equals this value.
     */
    private static String              mSessionId;
    /**
     * True from the moment login starts until any login result arrives. It keeps a
     * heartbeat-triggered re-login from starting while another login is still pending.
     */
    private static boolean             isRequestLogin;
    /**
     * Country code sent with the last login and carried into the UserInfo built on success.
     */
    private static String mMobileCN;
    /**
     * Fallback push platform code used by the netConnect handlers when the Google push path is
     * unsupported or throws; reset to 0 on logout.
     */
    public static  int                 pushPlat;
    /**
     * Fallback push token paired with pushPlat; set to null on logout.
     */
    public static  String              pushToken;
    /**
     * Device whose sensor list was requested last. The getDevSensorList reply is written into the
     * SharedPreferences file named from this value, so the reply lands under whichever id was
     * requested most recently.
     */
    public static  String deviceID;
    /**
     * Access token in access-token mode, also used as-is by the device-parameter and app-upgrade
     * wrappers. Nothing in this class sets it in TCP mode.
     */
    public static String accessToken;
    /**
     * Refresh token from the last token login; refreshRunnable and the -20002 handlers exchange it
     * for a new access token.
     */
    public static String refreshToken;
    /**
     * Records whether the last appGetBSAddress reply had response code 0.
     */
    public static boolean isGetIP;
    private final  int                         DELAY_TIME       = 5000;
    /**
     * Single "please log in again" dialog shared across refresh failures. It is non-null while
     * shown, so repeated -20002 token replies reuse it instead of stacking dialogs.
     */
    public static Dialog mRefreshDialog;
    /**
     * Posts to the main looper, so the scheduled refresh and the delayed checkDeviceRegister
     * broadcast both run on the UI thread.
     */
    Handler            mHandler         = new Handler(Looper.getMainLooper());
    /**
     * Asks the session for a new access token using the cached user name and refresh token. It is
     * posted at 90% of the token lifetime and removed before every re-post and on logout, so at
     * most one refresh is pending.
     */
    Runnable           refreshRunnable  = new Runnable() {
        @Override
        public void run() {
            GosSession.getSession().getAccessToken(mUsername, refreshToken);
        }
    };
    /**
     * When true, login first tries a saved refresh token, keeps access and refresh tokens,
     * schedules refreshes and persists the refresh token. When false, it logs in with the password
     * only and restarts the TCP connection on success.
     */
    public static boolean IS_USER_ACCESSTOKEN = false;    //是否调用用户AccessToken模式

    /**
     * vphoto参数
     */
    public static String  vphotoUserSystemToken;  //系统Token
    /**
     * Per-user credentials for the photo service, filled in from a successful signinByUuid reply.
     * bindByDevice, selectByDevice, registerIM and the upload wrappers send them, so signinByUuid
     * has to succeed before those calls.
     */
    public static String  vphotoAccessToken;      //人脸接口Token
    public static int vphotUserId;          //vphoto的userId

    /**
     * Registers this object as the event sink of the session and the cloud client. It joins the
     * WebSocket manager only if LONG_CONNECT_TYPE is LONG_WS at construction, so changing that
     * field after the first getModule does not add the WebSocket callback.
     */
    private PlatModule() {
        GosSession.getSession().addOnPlatformEventCallback(this);
        GosCloud.getCloud().addOnPlatformEventCallback(this);
        if (LONG_CONNECT_TYPE == LONG_WS){
            WsManager.getInstance().addICallback(this);
        }
    }

    /**
     * Synchronized lazy initialisation, so concurrent first callers share one instance and the
     * constructor's listener registrations happen exactly once.
     */
    public static synchronized PlatModule getModule() {
        if (mPlatModule == null) {
            mPlatModule = new PlatModule();
        }
        dbg.D("addCallback", "getModule, Module=" + mPlatModule);
        return mPlatModule;
    }

    /**
     * The contains check keeps a listener from being queued twice, so it gets each event once
     * however often it subscribes. Listeners must call removeCallback, because the queue holds
     * strong references.
     */
    public void addCallback(OnPlatformEventCallback ioAPICallBack) {
        if (!eventCallbacks.contains(ioAPICallBack)) {
            eventCallbacks.add(ioAPICallBack);
        }
        dbg.D("addCallback", "addCallback::" + ioAPICallBack + "::" + eventCallbacks);
    }

    /**
     * Removing a listener that was never added is a no-op on the queue.
     */
    public void removeCallback(OnPlatformEventCallback ioAPICallBack) {
        dbg.D("addCallback", "removeCallback::" + ioAPICallBack + "::" + eventCallbacks);
        eventCallbacks.remove(ioAPICallBack);
    }

    /**
     * Requests the server address using a phone UUID derived from the package name; the reply sets
     * isGetIP in OnPlatformEvent.
     */
    public boolean appGetBSAddress() {
        return GosSession.getSession().appGetBSAddress(Utils.getPhoneUUID(UlifeplusApp.app.getPackageName()), "");
    }

    /**
     * Passes the app's user type and an empty string in the slot between the email address and the
     * verification code; registration state is not cached here.
     */
    public boolean regist(int registWay, String userName, String psw,
                          String phoneNum, String emailAddr, String verifyCode,String mobileCN,
                          boolean isEncPsw){
        return GosSession.getSession().regist(UlifeplusApp.userType, registWay,
                userName, psw, phoneNum, emailAddr, "",verifyCode,mobileCN,isEncPsw);
    }

    /**
     * Public entry point; always starts a first attempt rather than a retry.
     */
    public boolean login(String userName, String psw,String mobileCN,boolean isEncPsw) {
        return login(userName, psw, false, mobileCN,isEncPsw);
    }

    /**
     * Records the user, the password and the country code before any request, so the login reply
     * can be matched against mUsername. In access-token mode with a saved refresh token and a
     * plain password, the token exchange runs on an io thread and this method returns true at
     * once. The outcome then arrives as a LoginResult passed through OnPlatformEvent. Every other
     * path returns whatever the session's login call returns.
     */
    private boolean login(final String userName, final String psw,
                          boolean isRetryLogin,String mobileCN,final boolean isEncPsw) {
        // Set before the request so that an expired heartbeat arriving during this login does not
        // start a second one; the login case of OnPlatformEvent clears it.
        isRequestLogin = true;
        mUsername = userName;
        // The cached copy is stored encoded when the caller asked for encryption, while the raw
        // psw is what is handed to the session's login call.
        mPsw = isEncPsw ? encodeData(psw) : psw;
        this.mMobileCN = mobileCN;
        if (IS_USER_ACCESSTOKEN){
            // The refresh token is stored per user and per server type, so switching servers or
            // accounts never reuses another token. The login, logout, getAccessToken and
            // deleteAccount paths all build this same key.
            final String rKey = "SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType;
            final String rToken = SharedPreferencesUtil.getString(rKey, null);
            // The token shortcut is skipped when isEncPsw is true; those logins go straight to the
            // password request.
            if (!TextUtils.isEmpty(rToken) && !isEncPsw) {
                // 已保存 refreshToken 时先用它换取 accessToken, 失效后再走账号密码登录
                Observable.create(new ObservableOnSubscribe<GetAccessTokenResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<GetAccessTokenResult> e) throws Exception {
                        // Blocking exchange of the saved refresh token; subscribeOn moves it to an
                        // io thread while observeOn delivers the result on the main thread.
                        e.onNext(GosSession.getSession().getAccessTokenSyn(mUsername, rToken));
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<GetAccessTokenResult>() {
                            @Override
                            public void accept(GetAccessTokenResult result) throws Exception {
                                // -20002 means the saved refresh token was rejected. It is erased
                                // so later logins skip the shortcut, and a normal password login
                                // with mode 1 is sent instead.
                                if (result.getResponseCode() == -20002){
                                    SharedPreferencesUtil.putString(rKey, null);
                                    GosSession.getSession().login(mUsername, psw, mMobileCN, isEncPsw, 1);
                                }else if (result.getResponseCode() == 0){
                                    GosConnection.TransportProtype();
                                    // The login token was persisted under "loginToken" by code
                                    // outside this class; it may be null here and is copied into
                                    // the synthesized result unchanged.
                                    String token = SharedPreferencesUtil.getString("loginToken", null);
                                    // Builds a successful LoginResult by hand so the token
                                    // shortcut ends in the same state updates as a server login:
                                    // tokens stored, refresh scheduled, refresh token re-saved and
                                    // UserInfo created.
                                    LoginResult loginResult = new LoginResult(3, 0, "");
                                    loginResult.userName = userName;
                                    loginResult.refreshToken = rToken;
                                    loginResult.accessToken = result.accessToken;
                                    loginResult.token = token;
                                    loginResult.effectiveTime = result.effectiveTime;
                                    // Passing the result through OnPlatformEvent rather than
                                    // straight to the listeners means the login case runs, clears
                                    // isRequestLogin and then broadcasts.
                                    OnPlatformEvent(loginResult);
                                }else {
                                    // Any other code is reported as a failed LoginResult carrying
                                    // that code, with no user name, so the login case's user check
                                    // does not match.
                                    LoginResult loginResult = new LoginResult(3, result.getResponseCode(), "");
                                    OnPlatformEvent(loginResult);
                                }
                            }
                        });
            }else {
                // Access-token mode with no saved token, or with an encoded password: the password
                // login with mode 1.
                return GosSession.getSession().login(userName, psw, mobileCN, isEncPsw, 1);
            }
        }else {
            // Classic login without the mode argument; the reply later restarts the TCP connection
            // in OnPlatformEvent.
            return GosSession.getSession().login(userName, psw, mobileCN, isEncPsw);
        }
        // Only the asynchronous token-shortcut path reaches here, so true means "started", not
        // "logged in".
        return true;
    }

    /**
     * Lets the caller show progress: onPreExecute runs synchronously before teardown, and complete
     * runs on the main thread after the background part finishes.
     */
    public interface LogoutCallBack {

        void onPreExecute();

        void complete();
    }

    /**
     * The first half runs on the calling thread: it stops keep-alive work, clears update and
     * session state, releases every device, clears notifications and cancels a pending token
     * refresh. The second half runs on an io thread and clears credentials and the long
     * connection. isExit true skips the logout flags, push unregistration and navigation, which
     * suits app exit. Otherwise the user ends up on the login screen. It always returns true.
     */
    public boolean logout(final Context activity, final boolean isExit, final LogoutCallBack
            callBack) {
        if (callBack != null) {
            callBack.onPreExecute();
        }
        // Keep-alive work is stopped before the session is cleared, so nothing tries to keep a
        // connection alive that is about to be torn down.
        KeepAliveUtils1.getInstance().cancelAllAlive();
        UpdateInfo.clear();
        GosSession.getSession().clear();
        for (Device dev : DeviceManager.getInstance().getDeviceList()) {
            dev.release();
        }
        // Each device is released before the list is cleared, so connections owned by the devices
        // are closed rather than dropped with the list.
        DeviceManager.getInstance().clearDeviceList();

        //如果有通知,清空所有通知
        NotificationUtil.getUtil().cancelAllNotification();

        // Without this, a refresh posted by the last login could fire after logout with a null
        // user name.
        if (IS_USER_ACCESSTOKEN){
            mHandler.removeCallbacks(refreshRunnable);
        }
        // Done off the main thread because push unregistration and the 500 ms sleep may block.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // The "logged out" flag is set and the saved-login flag cleared only for a real
                // logout; an exit leaves them as they were.
                if (!isExit) {
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
                    // This must run while mUsername and mGoogleToken still hold the current
                    // values, since unRegistPush sends both; mUsername is nulled a few lines
                    // later.
                    unRegistPush();
                    if (IS_USER_ACCESSTOKEN) {
                        // Erasing the saved refresh token makes the next login for this user go
                        // through the password instead of silently reusing the session.
                        SharedPreferencesUtil.putString("SP_REFRESH_TOKEN_" + mUsername + "_"
                                + ConfigManager.serverType, null);
                    }
                    try {
                        // Gives the unregistration request a short head start before the
                        // connection it may travel on is closed below.
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // Credentials are cleared on both exit and logout, so isLoginPOut reports true
                // afterwards and token-carrying calls send null values.
                pushPlat = 0;
                pushToken = null;
                mUsername = null;
                mPsw = null;
                mToken = null;
                // The long connection is closed according to the transport in use; LONG_NONE has
                // nothing to close.
                if (LONG_CONNECT_TYPE == LONG_WS){
                    WsManager.getInstance().unInit();
                }else if (LONG_CONNECT_TYPE == LONG_TCP){
                    GosSession.getSession().stopHeartBeat();
                    GosSession.getSession().netClosse(3);
                }
                // Clearing userInfo makes the device-list handlers in OnPlatformEvent ignore any
                // late replies from the old session.
                UlifeplusApp.app.userInfo = null;
                AddDeviceInfo.isAddByAp = false;
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached only through onComplete; the empty onError means a failure in
                        // the background block never reaches complete.
                        if (callBack != null) {
                            callBack.complete();
                        }
                        // After a real logout the login screen is opened and every tracked
                        // activity is finished, so back navigation cannot return to a logged-in
                        // screen.
                        if (!isExit) {
                            Intent intent = new Intent(activity, LoginActivityCM.class);
                            activity.startActivity(intent);
                            AppManager.getAppManager().finishAllActivity();
                        }
                    }
                });

        return true;
    }

    /**
     * Binds for the current UserInfo user. The session's own return value is discarded, so true
     * only means the request was issued.
     */
    public boolean bindSmartDevice(String deviceID, boolean isOwner, String devName,
                                   int devType,String linkDevice) {
        bindSmartDevice(UserInfo.getUserName(), deviceID, isOwner, devName, devType,linkDevice);
        return true;
    }

    /**
     * 同步绑定设备
     *
     * @param deviceID 设备UID
     * @param isOwner  是否为设备拥有者
     * @param devName  设备名称
     * @param devType  设备类型
     * @return
     */
    public BindSmartDeviceResult bindSmartDeviceSyn(String deviceID, boolean isOwner, String devName,
                                                    int devType) {
        // Blocking variant for callers already off the main thread. It passes empty strings and
        // mode 1 in the remaining slots and returns the session's result object directly.
        String userName = UserInfo.getUserName();
        return GosSession.getSession().bindSmartDeviceSyn(userName, deviceID, isOwner, devName, devType,"", "",
                "", 1, "");
    }

    /**
     * Variant that forwards a device-side user name and password, for devices that need them when
     * binding.
     */
    public boolean bindSmartDevice(String deviceID, boolean isOwner, String devName,
                                   int devType, String sUser, String sPsw) {
        String userName = UserInfo.getUserName();
        GosSession.getSession().bindSmartDevice(userName, deviceID, isOwner, devName, devType, sUser, sPsw, "",
                1, "");
        return true;
    }

    /**
     * Explicit-user variant. linkDevice is forwarded in the last slot, where the other bind
     * variants pass an empty string.
     */
    public boolean bindSmartDevice(String username, String deviceID, boolean isOwner, String devName,
                                   int devType,String linkDevice) {
        GosSession.getSession().bindSmartDevice(username, deviceID, isOwner, devName, devType, "", "", "",
                1, linkDevice);
        return true;
    }


    /**
     * 密码加密
     *
     * @param data
     * @return
     */
    public static String encodeData(String data) {
        // Delegates to the session's password encoding; login and modifyUserPassword use it so the
        // cached mPsw matches what the platform stores.
        return GosSession.getSession().encodeData(data);
    }

    /**
     * 强制解绑设备
     *
     * @param devId DeviceID
     * @return
     */
    public boolean forceUnbindDevice(String devId) {
        // Asynchronous forced unbind; the reply arrives as a platform event rather than through
        // this return value.
        return GosSession.getSession().forceUnbindDevice(devId);
    }

    /**
     * 强制解绑设备同步
     */
    public PlatResult forceUnbindDeviceSyn(String devId) {
        return GosSession.getSession().forceUnbindDeviceSyn(devId);
    }

    /**
     * 获取设备已分享用户列表
     *
     * @param devId
     * @return
     */
    public boolean getShareUserList(String devId) {
        return GosSession.getSession().getShareUserList(devId);
    }

    /**
     * 解绑设备
     *
     * @param deviceId
     * @param isOwner
     * @return
     */
    public boolean unbindSmartDevice(String deviceId, boolean isOwner) {
        // Uses the current UserInfo user name.
        return unbindSmartDevice(UserInfo.getUserName(), deviceId, isOwner);
    }

    public boolean unbindSmartDevice(String userName, String deviceId, boolean isOwner) {
        return GosSession.getSession().unbindSmartDevice(userName, deviceId, isOwner);
    }

    /**
     * 分享设备
     *
     * @param username
     * @param deviceID
     * @return
     */
    public boolean shareSmartDevice(String username, String deviceID, String devName, int devType) {
        // The owner flag is always false for a share, and the session's return value is ignored,
        // so the caller always gets true.
        GosSession.getSession().shareSmartDevice(username, deviceID, false, devName, devType, "", "", "",
                1, "");
        return true;
    }

    /**
     * 解绑分享设备
     *
     * @param userName
     * @param deviceId
     * @return
     */
    public boolean unbindSharedSmartDevice(String userName, String deviceId) {
        // The owner flag is fixed to false because this removes a shared binding, not ownership.
        return GosSession.getSession().unbindSharedSmartDevice(userName, deviceId, false);
    }

    /**
     * 修改设备属性
     *
     * @param deviceId
     * @param devcieName
     * @param linkDevice
     * @return
     */
    public boolean modifyDeviceAttr(String deviceId, String devcieName,String linkDevice) {
        // Two empty strings are sent in the attribute slots between the name and linkDevice.
        return GosSession.getSession().modifyDeviceAttr(deviceId, devcieName, "", "",linkDevice);
    }

    public static final int LONG_NONE = 1; //空实现
    public static final int LONG_TCP  = 2; //长连接走TCP
    public static final int LONG_WS   = 3; //长连接走WebSocket
    /**
     * Chooses the long-connection transport. It is read by the constructor for WebSocket
     * registration, by logout to close the right connection and by the login handler. The default
     * is TCP.
     */
    public static int LONG_CONNECT_TYPE = LONG_TCP;   //长连接的种类

    /**
     * Push platform codes sent as the first argument of registPush; the netConnect handlers pick
     * GOOGLE when Google services are supported and otherwise use pushPlat.
     */
    public static final int GOOGLE    = 1; //国外推送
    public static final int HUAWEI    = 2; //华为推送
    public static final int JPUSH     = 3; //极光推送
    public static final int XIAOMI    = 4; //小米推送
    public static final int OPPO      = 5; //OPPO推送
    public static final int VIVO      = 6; //VIVO推送
    public static final int MEIZU     = 7; //魅族推送

    public static int pushType = PushType.MPS;

    /**
     * One-shot device list request; it returns false without contacting the platform when there is
     * no logged-in UserInfo yet.
     */
    private boolean getDeviceListOnce(){
        dbg.D("push_msg", "getDeviceList::" + UlifeplusApp.app + "::" + UlifeplusApp.app.userInfo);
        if (UlifeplusApp.app == null || UlifeplusApp.app.userInfo == null) {
            dbg.D("push_msg", "getDeviceList::11111");
            return false;
        } else {
            String userName = UserInfo.getUserName();
            return GosSession.getSession().getDeviceList(userName);
        }
    }

    /**
     * Selects the single request in getDeviceListOnce over the paged fetch in getDeviceListPaged.
     */
    static boolean useSingleDeviceListRequest = false;

    /**
     * 获取设备列表
     *
     * @return
     */
    public boolean getDeviceList() {
        // The flag is false by default, so callers get the paged fetch unless it is switched.
        if (useSingleDeviceListRequest){
            return getDeviceListOnce();
        }else {
            return getDeviceListPaged();
        }
    }

    /**
     * Fetches every page on an io thread and delivers one merged GetDeviceListExResult to
     * OnPlatformEvent on the main thread. The getDeviceListEx case there then rebuilds the device
     * list. It returns true once the fetch is scheduled and false when nobody is logged in.
     */
    private boolean getDeviceListPaged(){
        dbg.D("push_msg", "getDeviceList::" + UlifeplusApp.app + "::" + UlifeplusApp.app.userInfo);
        if (UlifeplusApp.app == null || UlifeplusApp.app.userInfo == null) {
            dbg.D("push_msg", "getDeviceList::11111");
            return false;
        } else {
            // Captured as final so the io-thread block uses the user name of the moment the fetch
            // started.
            final String userName = UserInfo.getUserName();

            // 分页拉取完整设备列表, 以上一页最后一个设备ID作为下一页起点
            Observable.create(new ObservableOnSubscribe<GetDeviceListExResult>() {
                @Override
                public void subscribe(ObservableEmitter<GetDeviceListExResult> e) throws Exception {
                    // Gathers the devices from every page; at the end it replaces the list inside
                    // the last result.
                    List<DeviceEntity> deviceList = new ArrayList<>();
                    // An empty cursor asks for the first page; after each non-empty page it
                    // becomes that page's last device id.
                    String lastDeviceId = "";

                    GetDeviceListExResult getDeviceListExResult = null;
                    // endFlag 0 means more pages follow. Any other value, or an error or an empty
                    // page, ends the loop, so the fetch cannot spin forever on a bad reply.
                    int endFlag = 1;
                    do {
                        getDeviceListExResult = GosSession.getSession().getDeviceListEx(userName, lastDeviceId);
                        // Example: pages of 20, 20 and 5 devices with end flags 0, 0 and 1 take
                        // three requests, and the cursor advances twice.
                        if (getDeviceListExResult.getResponseCode() == 0){
                            endFlag = getDeviceListExResult.getEndFlag();
                            List<DeviceEntity> list = getDeviceListExResult.getDeviceEntityList();
                            if (list != null && !list.isEmpty()){
                                deviceList.addAll(list);
                                lastDeviceId = list.get(list.size() - 1).deviceId;
                            }else {
                                // An empty page is treated as the end even if the server's end
                                // flag said 0, since no new cursor can be taken from it.
                                endFlag = 1;
                            }
                        }else {
                            // A failed page stops paging; the failed result itself is what gets
                            // forwarded.
                            endFlag = 1;
                        }
                    }while (endFlag == 0);

                    // Only a successful final page has its list overwritten with the merged one,
                    // so in the 20/20/5 example listeners see a single result holding all 45
                    // devices. When the final request failed, its error result is forwarded
                    // unchanged without the pages gathered before it.
                    if (getDeviceListExResult.getResponseCode() == 0){
                        List<DeviceEntity> list = getDeviceListExResult.getDeviceEntityList();
                        if (list != null) {
                            list.clear();
                            list.addAll(deviceList);
                        }
                    }
                    // Emits exactly one result per fetch, so OnPlatformEvent handles the whole
                    // list once rather than once per page.
                    e.onNext(getDeviceListExResult);

                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<GetDeviceListExResult>() {
                        @Override
                        public void accept(GetDeviceListExResult result) throws Exception {
                            OnPlatformEvent(result);
                        }
                    });

            return true;
        }
    }

    /**
     * Single blocking page request from the given cursor; it returns null when nobody is logged
     * in, so callers must handle null.
     */
    public GetDeviceListExResult getDeviceListEx(String deviceID) {
        if (UlifeplusApp.app == null || UlifeplusApp.app.userInfo == null) {
            return null;
        } else {
            String userName = UserInfo.getUserName();
            return GosSession.getSession().getDeviceListEx(userName, deviceID);
        }
    }

    /**
     * 检测此设备是否被绑定
     *
     * @param deviceId
     * @return
     */
    public boolean checkDeviceBindStatus(String deviceId) {
        // Checks the binding against the current UserInfo user.
        String userName = UserInfo.getUserName();
        return GosSession.getSession().checkDeviceBindStatus(userName, deviceId);
    }

    /**
     * 修改用户密码
     *
     * @param oldPsw 旧密码
     * @param newPsw 新密码
     * @return
     */
    public boolean modifyUserPassword(String oldPsw, String newPsw, boolean isEncPsw) {
        String userName = UserInfo.getUserName();
        // The new password is cached before the request; the modifyUserPassword case copies it
        // into UserInfo only on a 0 response, so a failed change leaves UserInfo untouched.
        mPsw = isEncPsw ? encodeData(newPsw) : newPsw;
        return GosSession.getSession().modifyUserPassword(userName, oldPsw, newPsw, isEncPsw);
    }

    /**
     * 获取邮箱或者手机验证码
     *
     * @param type      类型
     * @param userName  用户名
     * @param verifyWay 验证方式
     * @param mobileCN  国家编码
     * @return
     */
    public boolean getVerifyCode(int type, String userName, int verifyWay,String mobileCN) {
        // Sends the app's user type and null in the final slot.
        return GosSession.getSession().getVerifyCode(type, userName, verifyWay, UlifeplusApp.userType,mobileCN,null);
    }

    /**
     * 通过验证码注销账号
     */
    public boolean deleteAccount(String username, String verifyCode, List<String> deviceIds) {
        // Sends the cached mToken along with the verification code.
        return GosSession.getSession().deleteAccountByVerify(username, verifyCode, mToken, deviceIds,
                UlifeplusApp.userType);
    }

    /**
     * 通过验证码注销账号(设备拥有者)
     */
    public boolean deleteAccountOwner(String username, String verifyCode, List<AccountParam> deviceIds) {
        // Owner variant: it takes per-device AccountParam entries instead of plain device ids.
        return GosSession.getSession().deleteAccountOwnerByVerify(username, verifyCode, mToken, deviceIds,
                UlifeplusApp.userType);
    }

    /**
     * 通过验证码修改密码
     *
     * @param findType   验证类型
     * @param userName   用户名
     * @param psw        密码
     * @param verifyCode 验证码
     * @param isEncPsw   是否加密
     * @return
     */
    public boolean modifyPasswordByVerify(int findType, String userName, String psw, String verifyCode, boolean isEncPsw) {
        // No cached state is touched, so a logged-in user's mPsw is not updated by this path.
        return GosSession.getSession().modifyPasswordByVerify(findType, userName, psw, verifyCode,isEncPsw);
    }

    /**
     * 检测固件版本
     *
     * @param deviceType 设备类型
     * @return
     */
    public boolean checkNewerVer(String deviceType) {
        // Shorthand for the two-argument form with request code 0.
        return GosSession.getSession().checkNewerVer(deviceType, 0);
    }


    /**
     * 检测固件版本(多系统)
     *
     * @param devId           设备ID
     * @param customType      客户类型
     * @param devType         设备类型
     * @param softVer         设备软件版本
     * @param fwVer           设备固件版本
     * @param hardWareVersion 设备硬件版本
     * @return
     */
    public boolean queryNewerVersion(String devId, String customType, String devType, String softVer,
                                     String fwVer, String hardWareVersion) {
        return GosSession.getSession().queryNewerVersion(devId, customType, devType, softVer, fwVer, hardWareVersion);
    }

    /**
     * 检测固件版本
     *
     * @param deviceType  设备类型
     * @param requestCode 请求码
     * @return
     */
    public boolean checkNewerVer(String deviceType, int requestCode) {
        return GosSession.getSession().checkNewerVer(deviceType, requestCode);
    }

    /**
     * 检查APP升级
     *
     * @param appName     AppName
     * @param packageName 包名
     * @return
     */
    public boolean checkAppVersion(String appName, String packageName) {
        return GosSession.getSession().checkAppVersion(appName, packageName);
    }

    /**
     * 获取云服务手机端配置菜单信息接口,包含Storageservice和CloudService
     *
     * @param devId 设备ID
     * @return
     */
    public boolean getCloudSetMenuInfo(String devId, int handleCode) {
        // This wrapper and the cloud wrappers that follow send the cached mToken and mUsername.
        // Before the first login they carry "" and null, and after logout both are null. The int
        // handleCode variants answer through the cloud client's event callback, while the
        // overloads without it return the result object directly.
        return GosCloud.getCloud().getCloudSetMenuInfo(devId, mToken, mUsername, handleCode);
    }

    /**
     * Returns the result object itself instead of raising an event, so it belongs off the main
     * thread.
     */
    public GetCloudSetMenuInfoResult getCloudSetMenuInfo(String devId) {
        return GosCloud.getCloud().getCloudSetMenuInfo(devId, mToken, mUsername);
    }

    /**
     * 获取云存储OSS信息
     *
     * @param devId 设备ID
     * @return
     */
    public boolean getCloudOssInfo(String devId, int handleCode) {
        return GosCloud.getCloud().getCloudOssInfo(devId, mToken, mUsername, handleCode);
    }

    public GetCloudOssInfoResult getCloudOssInfo(String devId) {
        return GosCloud.getCloud().getCloudOssInfo(devId, mToken, mUsername);
    }

    /**
     * 获取AWS云存储信息
     *
     * @param devId 设备ID
     * @return
     */
    public GetCloudAwsInfoResult getCloudAwsInfo(String devId) {
        // Blocking query that returns the storage details for the device directly.
        return GosCloud.getCloud().getCloudAwsInfo(devId, mToken, mUsername);
    }

    /**
     * 获取联通云存储信息
     *
     * @param devId 设备ID
     * @return
     */
    public GetCloudLianTongInfoResult getCloudLianTongInfo(String devId) {
        return GosCloud.getCloud().getCloudLianTongInfo(devId, mToken, mUsername);
    }

    /**
     * 获取京东云存储信息
     *
     * @param devId 设备ID
     */
    public GetCloudJdInfoResult getCloudJdInfo(String devId) {
        return GosCloud.getCloud().getCloudJdInfo(devId, mToken, mUsername);
    }

    /**
     * 带时间段获取云存储文件列表
     *
     * @param devId
     * @param startTime 查询开始时间
     * @param endTime   查询结束时间
     */
    public boolean getCloudVideoList(String devId, long startTime, long endTime) {
        // Times are passed through unchanged; their unit is whatever the cloud API expects.
        return GosCloud.getCloud().getCloudVideoList(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 带时间段获取云报警列表
     *
     * @param devId
     * @param startTime 查询开始时间
     * @param endTime   查询结束时间
     */
    public boolean getCloudAlarmList(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getCloudAlarmList(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 按时间段获取报警视频列表
     *
     * @param devId
     * @param startTime
     * @param endTime
     * @param handleCode
     * @return
     */
    public boolean getCloudAlarmVideoListByTime(String devId, long startTime, long endTime, int handleCode) {
        return GosCloud.getCloud().getCloudAlarmVideoListByTime(devId, startTime, endTime, mToken, mUsername,
                handleCode);
    }

    public GetCloudAlarmVideoListResult getCloudAlarmVideoListByTime(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getCloudAlarmVideoListByTime(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 获取全部报警视频列表
     *
     * @param devId
     * @return
     */
    public boolean getAllCloudAlarmVideoList(String devId, long startTime, long endTime, int handleCode) {
        // Asynchronous variant tagged with handleCode; the blocking overload below returns the
        // same kind of list directly.
        return GosCloud.getCloud().getAllCloudAlarmVideoList(devId, startTime, endTime, mToken, mUsername, handleCode);
    }

    public GetCloudAlarmVideoListResult getAllCloudAlarmVideoList(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getAllCloudAlarmVideoList(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 获取人脸相关的全部报警视频列表
     *
     * @param  faceId
     * @param  shoulders
     * @param  devId
     * @param  startTime
     * @param  endTime
     * @param  handleCode
     * @return
     */
    public boolean getFaceAllCloudAlarmVideoList(String faceId, String shoulders, String devId, long startTime, long endTime, int handleCode) {
        // Same query narrowed by face id and shoulders.
        return GosCloud.getCloud().getFaceAllCloudAlarmVideoList(faceId, shoulders, devId, startTime, endTime, mToken, mUsername, handleCode);
    }

    public GetFaceAllCloudAlarmVideoListResult getFaceAllCloudAlarmVideoList(String faceId, String shoulders, String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getFaceAllCloudAlarmVideoList(faceId, shoulders, devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 获取最近的云视频
     *
     * @param devId
     * @param startTime
     * @param endTime
     * @return
     */
    public boolean getLastCloudVideo(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getLastCloudVideo(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 获取最近的云报警
     *
     * @param devId
     * @param startTime
     * @param endTime
     * @return
     */
    public boolean getLastCloudAlarm(String devId, long startTime, long endTime) {
        return GosCloud.getCloud().getLastCloudAlarm(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 新播放器获取文件列表
     *
     * @param devId
     * @param actionCode
     * @param startTime
     * @param endTime
     * @return
     */
    public boolean getPlayFileList(String devId, int actionCode, long startTime,
                                   long endTime, int handleCode) {
        return GosCloud.getCloud().getPlayFileList(devId, actionCode, startTime, endTime, mToken, mUsername,
                handleCode);
    }

    /**
     * Blocking fetch that declares IOException, so callers must catch network failures themselves.
     */
    public GetCloudPlayFileListResult getPlayFileList(String devId, long startTime,
                                                      long endTime) throws IOException {
        return GosCloud.getCloud().getPlayFileList(devId, startTime, endTime, mToken, mUsername);
    }

    /**
     * 新播放器获取指定时间之后的文件列表
     *
     * @param devId
     * @param actionCode
     * @param startTime
     * @param limit
     * @return
     */
    public boolean getPlayFileListAfterTime(String devId, int actionCode, long startTime, int limit, int handleCode) {
        // Asks for at most limit files after startTime instead of a closed time range.
        return GosCloud.getCloud().getPlayFileListAfterTime(devId, actionCode, startTime, limit, mToken, mUsername
                , handleCode);
    }

    /**
     * 拉取套餐信息
     *
     * @return
     */
    public boolean getPlan(String productCode) {
        return GosCloud.getCloud().getPlan(mToken, mUsername, productCode);
    }

    /**
     * Blocking plan lookup that also declares IOException.
     */
    public GetPlanResult getPlanSyn(String productCode) throws IOException {
        return GosCloud.getCloud().getPlanSyn(mToken, mUsername, productCode);
    }

    /**
     * 领取免费套餐
     *
     * @return
     */
    public boolean freePlan(String devId) {
        return GosCloud.getCloud().freePlan(devId, mToken, mUsername);
    }

    /**
     * 领取免费套餐同步
     *
     * @return
     */
    public FreePlanResult freePlanSyn(String devId) {
        // Blocking variant of freePlan.
        return GosCloud.getCloud().freePlanSyn(devId, mToken, mUsername);
    }

    /**
     * 获取已领取免费套餐的设备
     *
     * @return
     */
    public GetFreePlanDeviceResult getFreePlanDeviceSyn() {
        // Lists the devices that already received a free plan for the cached user.
        return GosCloud.getCloud().getFreePlanDeviceSyn(mToken, mUsername);
    }

    public boolean cancelFreeOrder(String orderNo, String devId) {
        return GosCloud.getCloud().cancelFreeOrder(orderNo, devId, mToken, mUsername);
    }

    /**
     * 创建免费套餐订单
     *
     * @return
     */
    public boolean freeOrderCreate(String planId, String devId) {
        return GosCloud.getCloud().freeOrderCreate(planId, devId, mToken, mUsername);
    }

    public FreeOrderCreateResult freeOrderCreateSyn(String planId, String devId) {
        return GosCloud.getCloud().freeOrderCreateSyn(planId, devId, mToken, mUsername);
    }

    /**
     * 支付免费订单
     *
     * @return
     */
    public boolean paymentFree(String orderNo) {
        return GosCloud.getCloud().paymentFree(orderNo, mToken, mUsername);
    }

    public PaymentFreeResult paymentFreeSyn(String orderNo) {
        return GosCloud.getCloud().paymentFreeSyn(orderNo, mToken, mUsername);
    }

    /**
     * 创建订单
     *
     * @return
     */
    public boolean createOrder(String deviceId, String planId, String count, String totalPrice) {
        // Count and total price are sent as strings exactly as given; no checks happen here.
        return GosCloud.getCloud().createOrder(deviceId, planId, count, totalPrice, mToken, mUsername);
    }

    /**
     * 获取支付宝订单签名
     *
     * @param orderNo
     * @return
     */
    public boolean getAliOrderInfo(String orderNo) {
        return GosCloud.getCloud().getAliOrderInfo(orderNo, mToken, mUsername);
    }

    /**
     * 门店获取支付宝订单签名
     * @param orderNo
     * @return
     */
    public boolean getStoreAliOrderInfo(String orderNo){
        // Store payment variants such as this one send only mToken and no user name.
        return GosCloud.getCloud().getStoreAliOrderInfo(orderNo, mToken);
    }


    /**
     * 手机端支付后,调用支付宝回调接口
     *
     * @param contentParams
     * @param memo
     * @param resultStatus
     * @return
     */
    public boolean verifyAliOrder(String contentParams, String memo, String resultStatus) {
        // This verify call takes mUsername before mToken, the reverse of the order used by the
        // order-creation wrappers.
        return GosCloud.getCloud().verifyAliOrder(contentParams, memo, resultStatus, mUsername, mToken);
    }

    /**
     * 手机端支付后,调用门店支付宝回调接口
     * @param contentParams
     * @param memo
     * @param resultStatus
     * @return
     */
    public boolean verifyStoreAliOrder(String contentParams, String memo, String resultStatus){
        return GosCloud.getCloud().verifyStoreAliOrder(contentParams, memo, resultStatus, mToken);
    }

    /**
     * 查询订单交易结果接口
     *
     * @param orderNo
     * @return
     */
    public boolean queryOrder(String orderNo) {
        return GosCloud.getCloud().queryOrder(orderNo, mToken, mUsername);
    }

    /**
     * 微信的prepare
     *
     * @param orderNo
     * @param version
     * @return
     */
    public boolean createWeixinOrder(String orderNo, String version) {
        return GosCloud.getCloud().createWeixinOrder(orderNo, mToken, mUsername, version);
    }

    /**
     * 微信门店的prepare
     * @param orderNo
     * @param version
     * @return
     */
    public boolean createStoreWeixinOrder(String orderNo, String version){
        return GosCloud.getCloud().createStoreWeixinOrder(orderNo, mToken, version);
    }

    /**
     * 获取paypal token
     *
     * @param orderNo
     * @return
     */
    public boolean getPaypalToken(String orderNo) {
        return GosCloud.getCloud().getPaypalToken(orderNo, mToken, mUsername);
    }

    /**
     * 确认paypal订单状态
     *
     * @param nonce   支付的nonce
     * @param amount  金额
     * @param orderNo 订单ID
     * @return
     */
    public boolean paypalServerPay(String nonce, String amount, String orderNo) {
        return GosCloud.getCloud().paypalServerPay(nonce, amount, orderNo, mToken, mUsername);
    }

    /**
     * 获取云类型和云存状态
     *
     * @param devId 设备ID
     * @return
     */
    public boolean getCloudstoreService(String devId) {
        return GosCloud.getCloud().getCloudstoreService(devId, mToken, mUsername);
    }

    /**
     * 获取当前云类型和云存状态接口
     *
     * @param devId 设备ID
     * @return
     */
    public boolean getCloudCurrentService(String devId) {
        return GosCloud.getCloud().getCloudCurrentService(devId, mToken, mUsername);
    }

    /**
     * 批量获取设备的设置菜单列表
     *
     * @param deviceList
     * @return
     */
    public boolean getAllDevicesSetMenuInfo(List<Device> deviceList) {
        // Batch lookup over the app's Device objects; the list is passed to the cloud client as
        // given.
        return GosCloud.getCloud().getAllDevicesSetMenuInfo(deviceList, mToken, mUsername);
    }

    public GetAllDevicesSetMenuInfoResult getAllDevicesSetMenuInfoSyn(List<Device> deviceList) {
        return GosCloud.getCloud().getAllDevicesSetMenuInfoSyn(deviceList, mToken, mUsername);
    }

    /**
     * 云服务转移接口
     *
     * @param oriDevId
     * @param destDevId
     * @return
     */
    public boolean transferCloudService(String oriDevId, String destDevId) {
        // Moves the service from oriDevId to destDevId for the cached user.
        return GosCloud.getCloud().transferCloudService(oriDevId, destDevId, mToken, mUsername);
    }

    /**
     * 批量清除设备云存储内容
     *
     * @param deviceID 设备id
     * @param keys     类型
     * @return
     */
    public boolean clearMultipleCloud(String deviceID, List<String> keys) {
        // The keys pick which kinds of cloud content are cleared for the device.
        return GosCloud.getCloud().clearMutipleCloud(deviceID, keys, mToken, mUsername);
    }

    public ClearMutipleCloudResult clearMultipleCloudSyn(String deviceID, List<String> keys) {
        return GosCloud.getCloud().clearMutipleCloudSyn(deviceID, keys, mToken, mUsername);
    }

    /**
     * 注册推送
     *
     * @param pushPlat    推送平台
     * @param googleToken 推送token
     */
    public boolean registPush(int pushPlat, String googleToken) {
        // Registers push only when both the user name and the token are cached, that is after a
        // successful login; otherwise it returns false without a request. The token is stored in
        // mGoogleToken so that unregistering and the message queries can derive the same device
        // UUID later.
        dbg.D("registPush", "hasGoogleToken=" + !TextUtils.isEmpty(googleToken) + "," + "mUsername=" + mUsername);
        // Guards against the netConnect event arriving before login has set mToken.
        if(!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mToken)) {
            if(TextUtils.isEmpty(googleToken)) {
                mGoogleToken = "";
            } else {
                mGoogleToken = googleToken;
            }
            // The device UUID is derived from the push token, so a different token yields a
            // different UUID; unRegistPush must therefore use the same cached token.
            String uuid = Utils.getPhoneUUID(googleToken);
            dbg.D("registPush","uuid="+uuid);
            String appName = Zaldefen.getContext().getPackageName();
            // The two language arguments are fixed, and the platform code is sent as a decimal
            // string.
            return GosSession.getSession().registPush(mUsername, "" + pushPlat, "chinese", "chinese", mGoogleToken, uuid, appName);

        }
        return false;
    }

    /**
     * True when either the user name or the token is empty, which covers both "never logged in"
     * and "after logout".
     */
    public boolean isLoginPOut() {
        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mToken))
            return true;
        return false;
    }

    /**
     * Rebuilds the UUID from the cached push token so the unregistration names the same
     * registration registPush created; logout calls it before clearing mUsername.
     */
    public boolean unRegistPush() {
        String platToken = mGoogleToken;
        String uuid = Utils.getPhoneUUID(platToken);
        String appName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().unRegistPush(mUsername, platToken, appName, uuid);
    }

    /**
     * Message queries identify the phone by the same token-derived UUID and package name that
     * registPush used.
     */
    public boolean queryMsgInfo(List<String> dates) {
        String platToken = mGoogleToken;
        String uuid = Utils.getPhoneUUID(platToken);
        String appName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().queryMsgInfo(mUsername, appName, uuid, dates);
    }

    public boolean getMsg(String date, String msgType, int start, int end, int step, int dir) {
        String platToken = mGoogleToken;
        String uuid = Utils.getPhoneUUID(platToken);
        String appName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().getMsg(mUsername, appName, uuid, date, msgType, start, end, step, dir);
    }

    /**
     * The derived UUID fills two argument slots; the reply reaches the getDevPushStatus case,
     * which applies it to the known devices.
     */
    public boolean getDevPushStatus() {
        String platToken = mGoogleToken;
        String uuid = Utils.getPhoneUUID(platToken);
        String appName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().getDevPushStatus(mUsername, uuid, uuid, appName);
    }

    /**
     * devs and onOffs are parallel arrays and are forwarded without a length check.
     */
    public boolean setDevPushStatus(String[] devs, boolean[] onOffs) {
        String platToken = mGoogleToken;
        String uuid = Utils.getPhoneUUID(platToken);
        String appName = Zaldefen.getContext().getPackageName();
        return GosSession.getSession().setDevPushStatus(mUsername, uuid, uuid, appName, devs, onOffs);
    }

    /**
     * 设置消息已读(不向平台发送请求, 直接返回true)
     *
     * @param date  日期
     * @param msgId 消息ID
     * @return
     */
    public boolean setMsgReaded(String date, int msgId) {
        Utils.getPhoneUUID(mGoogleToken);
        Zaldefen.getContext().getPackageName();
        return true;
    }

    /**
     * @Description :设备注册接口
     */

    public boolean checkDeviceRegister(String devId) {
        // Sends the cached user name. The reply is broadcast to listeners only after a 500 ms
        // delay in OnPlatformEvent.
        return GosSession.getSession().checkDeviceRegister(devId, mUsername);
    }

    /**
     * @Description :设备子设备扫描查询接口
     */

    public boolean querySubDevReport(String devId) {
        return GosSession.getSession().querySubDevReport(devId);
    }

    /**
     * @Description :设备子设备添加接口
     */

    public boolean addSubDevice(String devId, String subId, String devName, int chnNum) {
        return GosSession.getSession().addSubDevice(devId, subId, devName, chnNum);
    }

    /**
     * @Description :设备子设备删除接口
     */

    public boolean deleteSubDevice(String devId, String subId) {
        return GosSession.getSession().deleteSubDevice(devId, subId);
    }

    /**
     * @Description :设备子设备名称修改接口
     */

    public boolean modifySubDeviceName(String devId, int chnNum, String devName) {
        return GosSession.getSession().modifySubDeviceName(devId, chnNum, devName);
    }

    /**
     * @Description :查询解绑设备记录
     */

    public boolean getUnbindDeviceRecordList() {
        // Queries forced-unbind records for the cached user.
        return GosSession.getSession().getUserForceDev(mUsername);
    }

    /**
     * @Description :查询子设备解绑记录
     */

    public boolean getUnbindSubDevRecordList(String devId) {
        return GosSession.getSession().getSubDevListRecord(mUsername, devId);
    }

    /**
     * @Description :添加宠物
     */

    public boolean addUserPet(String petName, int petType, String petKind, String petAge, float petWeight, String petHobby,
                              String petHeadUrl) {
        // The pet wrappers send the cached mUsername as the owner.
        return GosSession.getSession().addUserPet(mUsername, petName, petType, petKind, petAge, petWeight, petHobby, petHeadUrl);
    }

    /**
     * @Description :绑定投食机
     */

    public boolean bindPetFeeder(int petId, String feederId, String feederName) {
        return GosSession.getSession().bindPetFeeder(mUsername, petId, feederId, feederName);
    }

    /**
     * @Description :宠物列表
     */

    public boolean getPetList() {
        return GosSession.getSession().getPetList(mUsername);
    }

    /**
     * @Description :修改宠物信息
     */

    public boolean modifyPetInfo(int petId, String petName, int petType, String petKind, String petAge, float petWeight,
                                 String petHobby, String petHeadUrl) {
        return GosSession.getSession().modifyPetInfo(mUsername, petId, petName, petType, petKind, petAge, petWeight, petHobby,
                petHeadUrl);
    }

    /**
     * @Description :删除宠物
     */

    public boolean deleteUserPet(int petId) {
        return GosSession.getSession().deleteUserPet(mUsername, petId);
    }

    /**
     * @Description :添加智能节点设备
     */

    public boolean addDeviceSensor(String deviceId, String sensorId, int sensorType, int enableSensor, String sensorName,
                                   String userName) {
        return GosSession.getSession()
                .addDeviceSensor(deviceId, sensorId, sensorType, enableSensor, sensorName, mUsername);
    }

    /**
     * @Description :删除智能节点设备
     */

    public boolean deleteDeviceSensor(String deviceId, String sensorId) {
        // Removes the sensor from the device; no cached sensor data is cleared here.
        return GosSession.getSession().deleteDeviceSensor(deviceId, sensorId);
    }

    /**
     * @Description :修改智能节点设备信息
     */

    public boolean modifyDevSensorInfo(String devId, String sensorId, int enableSensor, String sensorName) {
        return GosSession.getSession().modifyDevSensorInfo(devId, sensorId, enableSensor, sensorName);
    }

    /**
     * @Description :查询智能节点设备列表
     */

    public boolean getDevSensorList(String devId) {
        // Stored in the static deviceID before the request so the reply handler knows which
        // preference file to write the sensor list into.
        deviceID = devId;
        return GosSession.getSession().getDevSensorList(devId);
    }

    /**
     * @Description :查询子设备列表
     */

    public boolean appGetSubDeviceList() {
        // The reply updates sub-device lists and saved channel names in OnPlatformEvent before it
        // is broadcast.
        return GosSession.getSession().appGetSubDeviceList(mUsername);
    }

    /**
     * @Description :添加场景任务
     */

    public boolean addSceneTask(String userName, String devId, String sceneTaskName, int exeEnable,
                                List<ExeSensor> ifSensorList, List<ExeSensor> exeSensorList) {
        // Trigger and action lists are forwarded as given; scene task state is not cached here.
        return GosSession.getSession()
                .addSceneTask(userName, devId, sceneTaskName, exeEnable, ifSensorList, exeSensorList);
    }

    /**
     * @Description :删除场景任务
     */

    public boolean deleteSceneTask(String userName, String deviceId, int sceneTaskId) {
        return GosSession.getSession().deleteSceneTask(userName, deviceId, sceneTaskId);
    }

    /**
     * @Description :修改场景任务
     */

    public boolean modifySceneTask(String userName, String deviceId, int sceneTaskId, String sceneTaskName,
                                   int exeEnable) {
        return GosSession.getSession().modifySceneTask(userName, deviceId, sceneTaskId, sceneTaskName, exeEnable);
    }

    /**
     * @Description :查询场景任务
     */

    public boolean getSceneTaskList(String userName, String deviceId) {
        return GosSession.getSession().getSceneTaskList(userName, deviceId);
    }

    /**
     * @Description :查询触发器列表
     */

    public boolean getSceneIfExeList(int sceneTaskId) {
        return GosSession.getSession().getSceneIfExeList(sceneTaskId);
    }

    /**
     * @Description :存储人脸图片
     */

    public boolean storeFaceImage(String deviceID, String saveUrl, String name, int sex, int age,
                                  String relation, int isStore) {
        // Name and relation are URL-encoded before sending, so non-ASCII text reaches the platform
        // encoded.
        relation = URLEncoder.encode(relation);
        name = URLEncoder.encode(name);
        return GosSession.getSession().storeFaceImage(deviceID, saveUrl, name, sex, age, relation, isStore);
    }

    /**
     * @Description :获取关系列表
     */
    public boolean getRelationList(String deviceID) {
        // Fetches the relation list for the device.
        return GosSession.getSession().getRelationList(deviceID);
    }


    /**
     * 分页获取文件列表
     *
     * @param devId
     * @param actionCode
     * @param startTime
     * @param endTime
     * @param handleCode
     * @param size
     * @param pageNum
     * @param sort
     * @return
     */
    public boolean getPlayFileListByPage(String devId, int actionCode, long startTime,
                                         long endTime, int handleCode, int size, int pageNum, String sort) {

        // Paged file list; size, page number and sort order are passed through unchanged.
        return GosCloud.getCloud().getPlayFileListByPage(devId, actionCode, startTime, endTime, mToken, mUsername,
                handleCode, size, pageNum, sort);
    }

    public GetCloudPlayFileListResult getPlayFileListByPage(String devId, long startTime,
                                                            long endTime, int size, int pageNum, String sort) {
        // Blocking paged variant that returns the list directly.
        return GosCloud.getCloud().getPlayFileListByPage(devId, startTime, endTime, mToken, mUsername, size,
                pageNum, sort);
    }

    /**
     * 获取Everybody
     *
     * @param deviceID
     * @param relation  关系
     * @param days      最近天数
     * @param startNode 起始节点
     * @param recvNum   获取数量
     * @return
     */
    public boolean getEveryBody(String deviceID, String relation, int days, int startNode, int recvNum) {
        // The relation filter is URL-encoded the same way as in storeFaceImage.
        relation = URLEncoder.encode(relation);
        return GosSession.getSession().getEveryBody(deviceID, relation, days, startNode, recvNum);
    }

    /**
     * @param deviceID
     * @param faceId   face id
     * @return
     */
    public boolean deleteFace(String deviceID, int faceId) {
        return GosSession.getSession().deleteFace(deviceID, faceId);
    }


    /**
     * @param deviceID
     * @param faceId   face id
     * @param name     人脸姓名
     * @param backFlag 黑白名单标志
     * @return
     */
    public boolean setFaceBack(String deviceID, int faceId, String name, int backFlag) {
        // Updates the name and list flag of one stored face.
        return GosSession.getSession().setFaceBack(deviceID, faceId, name, backFlag);
    }


    /**
     * 查询设备在线状态
     *
     * @param deviceID
     */
    public boolean queryDeviceOnlineStatus(String deviceID) {

        // Asynchronous online-status query.
        return GosSession.getSession().queryDeviceOnlineStatus(deviceID);
    }

    /**
     * 唤醒设备,仅支持设备类型为6或9的设备
     *
     * @param deviceID
     * @return false->不支持睡眠唤醒
     */
    public boolean wakeUpDevice(String deviceID) {

        // Only devices already in DeviceManager with type 6 or 9 are woken; an unknown device or
        // any other type returns false without a request.
        Device device = DeviceManager.getInstance().findDeviceById(deviceID);
        if (device == null)
            return false;
        if (device.deviceType != 6 && device.deviceType != 9)
            return false;

        return GosSession.getSession().wakeUpDevice(deviceID);
    }

    /**
     * 唤醒设备,仅支持设备类型为6或9的设备
     *
     * @param deviceID
     * @return null->不支持睡眠唤醒
     */
    public WakeUpDeviceResult wakeUpDeviceSyn(String deviceID) {

        // Same type gate as wakeUpDevice; null here means "not supported or unknown", not a failed
        // request.
        Device device = DeviceManager.getInstance().findDeviceById(deviceID);
        if (device == null)
            return null;
        if (device.deviceType != 6 && device.deviceType != 9)
            return null;

        return GosSession.getSession().wakeUpDeviceSyn(deviceID);
    }

    /**
     * 获取NVR端口状态
     *
     * @param devIDs
     */
    public boolean getPinPortStatus(String... devIDs) {
        // Accepts any number of device ids; the reply fills each device's pin-port map in
        // OnPlatformEvent.
        return GosSession.getSession().getPinPortStatus(devIDs);
    }

    /**
     * 查询设备网络以及平台在线状态
     *
     * @param deviceID
     */
    public boolean queryDeviceNetOnline(String deviceID) {
        return GosSession.getSession().queryDeviceNetOnline(deviceID);
    }

    /**
     * 查询设备网络以及平台在线状态
     *
     * @param deviceID
     */
    public PlatResult queryDeviceNetOnlineSyn(String deviceID) {
        // Blocking network and platform online query.
        return GosSession.getSession().queryDeviceNetOnlineSyn(deviceID);
    }

    /**
     * 查询设备在线状态
     *
     * @param deviceId
     * @return
     */
    public QueryDeviceOnlineStatusResult queryDeviceOnlineStatusSyn(String deviceId) {
        return GosSession.getSession().queryDeviceOnlineStatusSyn(deviceId);
    }

    /**
     * 获取短时token(单用户模式)
     *
     * @return
     */
    public boolean getBindToken() {
        // A null device id asks for a token not tied to one device, while the one-argument
        // overload below binds it to a device.
        return GosSession.getSession().getBindToken(mUsername, null);
    }

    /**
     * 获取短时token(单用户模式)
     *
     * @return
     */
    public GetBindTokenResult getBindTokenSyn() {
        return GosSession.getSession().getBindTokenSyn(mUsername, null);
    }

    /**
     * 获取短时token(多用户模式)
     *
     * @param deviceId 当前设备ID
     * @return
     */
    public boolean getBindToken(String deviceId) {
        return GosSession.getSession().getBindToken(mUsername, deviceId);
    }

    /**
     * 获取设备盒子属性
     *
     * @param deviceId
     * @return
     */
    public boolean getDPParam(String deviceId) {
        // Sends the static accessToken, not mToken; in TCP mode nothing in this class sets it.
        return GosSession.getSession().getDPParam(accessToken, deviceId);
    }

    /**
     * 设置设备盒子属性
     *
     * @param deviceId
     * @param DPParam
     * @return
     */
    public boolean setDPParam(String deviceId, List<JsonObject> DPParam) {
        return GosSession.getSession().setDPParam(accessToken, deviceId, DPParam);
    }

    /**
     * 获取app更新信息
     *
     * @param userName
     * @param appName
     * @return
     */
    public boolean getAppUpgrade(String userName, String appName) {
        // The platform name is fixed to "Android"; the static accessToken is sent here as well.
        return GosSession.getSession().getAppUpgrade(userName, accessToken, "Android", appName);
    }

    /**
     * 查询用户绑定结果
     *
     * @param bindToken
     * @return
     */
    public boolean queryUserBindResult(String bindToken) {
        // Polls whether the bind started with a bind token has completed for the cached user.
        return GosSession.getSession().queryUserBindResult(mUsername, bindToken);
    }

    /**
     * 同步查询用户绑定结果
     *
     * @param bindToken
     * @return
     */
    public QueryUserBindResult queryUserBindResultSyn(String bindToken) {
        return GosSession.getSession().queryUserBindResultSyn(mUsername, bindToken);
    }

    /**
     * 获取消息天数
     *
     * @return
     */
    public GetMsgDayNumResult getMsgDayNumSyn() {
        // Blocking call that returns the message day count for the cached user.
        return GosSession.getSession().getMsgDayNumSyn(mUsername);
    }

    /**
     * 获取消息列表
     *
     * @param date         日期
     * @param deviceIds    设备id列表
     * @param msgTypeList  消息类型列表
     * @param curMsgId     当前消息id
     * @param msgDate      消息日期
     * @param offSet       偏移
     * @param UTCTimeBegin 开始获取消息的时间
     * @param UTCTimeEnd   结束获取消息的时间
     * @return
     */
    public GetMsgListResult getMsgListSyn(String date, List<String> deviceIds, List<Integer> msgTypeList, int
            curMsgId, String msgDate, int offSet, int UTCTimeBegin, int UTCTimeEnd) {
        // Blocking message page; the UTC bounds are ints and are passed through without
        // conversion.
        return GosSession.getSession().getMsgListSyn(mUsername, date, deviceIds, msgTypeList, curMsgId,
                msgDate, offSet, UTCTimeBegin, UTCTimeEnd);
    }

    /**
     * 设置消息已读同步
     *
     * @param deviceIds    设备id列表
     * @param msgTypeList  消息类型列表
     * @param UTCTimeBegin 开始获取消息的时间
     * @param UTCTimeEnd   结束获取消息的时间
     * @return
     */
    public PlatResult setMsgReadedSyn(List<AlarmMsgInfo> msgInfos, int isSelectAll, String date,
                                      List<String> deviceIds, List<Integer> msgTypeList, int UTCTimeBegin, int UTCTimeEnd) {
        // isSelectAll and the filter lists decide which messages are marked; they are forwarded
        // unchanged.
        return GosSession.getSession().setMsgReadedSyn(mUsername, msgInfos, isSelectAll, date, deviceIds,
                msgTypeList, UTCTimeBegin, UTCTimeEnd);
    }

    /**
     * 删除消息同步
     *
     * @param deviceIds    设备id列表
     * @param msgTypeList  消息类型列表
     * @param UTCTimeBegin 开始获取消息的时间
     * @param UTCTimeEnd   结束获取消息的时间
     * @return
     */
    public PlatResult deletePushMsgSyn(List<AlarmMsgInfo> msgInfos, int isSelectAll, String date,
                                       List<String> deviceIds, List<Integer> msgTypeList, int UTCTimeBegin, int UTCTimeEnd) {
        return GosSession.getSession().deletePushMsgSyn(mUsername, msgInfos, isSelectAll, date, deviceIds,
                msgTypeList, UTCTimeBegin, UTCTimeEnd);
    }

    /**
     * 获取AI剩余时长
     *
     * @param deviceId
     * @return
     */
    public boolean getAiRemainCount(String deviceId, final int handCode) {
        // The AI wrappers here send the user name but no token.
        return GosCloud.getCloud().getAiRemainCount(mUsername, deviceId, handCode);
    }

    /**
     * 获取所有摄像机AI套餐信息查询
     *
     * @param handCode
     * @return
     */
    public boolean getAllDeviceAiPackageInfo(final int handCode) {
        return GosCloud.getCloud().getAllDeviceAiPackageInfo(mUsername, handCode);
    }

    /**
     * 拉取AiPlan套餐信息
     *
     * @return
     */
    public boolean getAiPlanList(String planType, String moneyType, final int handCode) {
        // Sends neither user nor token; the plan list is keyed only by plan type and currency.
        return GosCloud.getCloud().getAiPlanList(planType, moneyType, handCode);
    }

    public GetAiPlanListResult getAiPlanList(String planType, String moneyType) throws IOException {
        return GosCloud.getCloud().getAiPlanList(planType, moneyType);
    }

    /**
     * 创建AI套餐订单
     *
     * @return
     */
    public boolean createAiOrder(String deviceId, String planId, String count, String totalPrice) {
        // Creates an AI plan order with the cached token and user.
        return GosCloud.getCloud().createAiOrder(deviceId, planId, count, totalPrice, mToken, mUsername);
    }

    /**
     * 获取AI套餐微信订单签名
     *
     * @param orderNo
     * @return
     */
    public boolean createWeixinAiOrder(String orderNo, String version) {
        return GosCloud.getCloud().createWeixinAiOrder(orderNo, mToken, mUsername, version);
    }

    /**
     * 创建AI套餐支付宝订单
     *
     * @param orderNo
     * @return
     */
    public boolean createAliAiOrder(String orderNo) {
        return GosCloud.getCloud().createAliAiOrder(orderNo, mToken, mUsername);
    }

    /**
     * 手机端支付Ai套餐支付宝订单后,调用支付宝回调接口
     *
     * @param contentParams
     * @param memo
     * @param resultStatus
     * @return
     */
    public boolean verifyAliAiOrder(String contentParams, String memo, String resultStatus) {
        return GosCloud.getCloud().verifyAliAiOrder(contentParams, memo, resultStatus, mUsername, mToken);
    }

    /**
     * 设置AI检测阀值
     *
     * @param type
     * @param threshold
     * @return
     */
    public boolean setAiParam(String deviceId, String type, String threshold, final int handCode) {
        // setAiParam sends the device id before the user name, while getAiParam below sends the
        // user name first.
        return GosCloud.getCloud().setAiParam(deviceId, mUsername, type, threshold, handCode);
    }

    /**
     * 获取设备自定义参数
     *
     * @param deviceId
     * @return
     */
    public boolean getAiParam(String deviceId, final int handCode) {
        return GosCloud.getCloud().getAiParam(mUsername, deviceId, handCode);
    }

    /**
     * 获取图片标识位置
     *
     * @return
     */
    public boolean getlabelPosition(String imageFlag, int alarmType, final int handCode) {
        // Looks up label positions for an image by flag and alarm type, without user or token.
        return GosCloud.getCloud().getlabelPosition(imageFlag, alarmType, handCode);
    }

    /**
     * 获取语音信息列表
     *
     * @return
     */
    public boolean getVoiceInfoList() {
        return GosSession.getSession().getVoiceInfoList();
    }

    /**
     * 获取全品类设备价格
     *
     * @param deviceType
     * @param deviceId
     * @return
     */
    public boolean getDevicePrice(String deviceType, String deviceId) {
        // The device-purchase wrappers send the cached token and user like the cloud-storage ones.
        return GosCloud.getCloud().getDevicePrice(deviceType, mToken, mUsername, deviceId);
    }

    /**
     * 全品类设备下单接口
     *
     * @param deviceId
     * @param planId
     * @param price
     * @return
     */
    public boolean createBuyDeviceOrder(String deviceId, String planId, String price) {
        return GosCloud.getCloud().createBuyDeviceOrder(deviceId, planId, price, mToken, mUsername);
    }

    /**
     * 全品类设备微信支付
     *
     * @param orderNo
     * @param version
     * @return
     */
    public boolean createRetailWeixinOrder(String orderNo, String version) {
        return GosCloud.getCloud().createRetailWeixinOrder(orderNo, mToken, mUsername, version);
    }

    /**
     * 全品类设备支付宝支付
     *
     * @param orderNo
     * @return
     */
    public boolean createRetailAlipayOrder(String orderNo) {
        return GosCloud.getCloud().createRetailAlipayOrder(orderNo, mToken, mUsername);
    }

    /**
     * vphoto 获取面部信息
     */
    public boolean getFaceInfoList() {
        // The face-profile wrappers send only the cached user name.
        return GosCloud.getCloud().getFaceInfoList(mUsername);
    }

    public boolean getFaceInfo(String personId) {
        return GosCloud.getCloud().getFaceInfo(mUsername, personId);
    }

    public boolean getFaceDeviceListByUserId() {
        return GosCloud.getCloud().getFaceDeviceListByUserId(mUsername);
    }

    public boolean getFaceImage(String personId) {
        return GosCloud.getCloud().getFaceImage(mUsername, personId);
    }

    public boolean deleteFaceInfo(String peronId) {
        return GosCloud.getCloud().deleteFaceInfo(mUsername, peronId);
    }

    public boolean checkFaceImage(String faceImg) {
        return GosCloud.getCloud().checkFaceImage(mUsername, faceImg);
    }

    /**
     * Returns the platform result directly rather than a request flag.
     */
    public PlatResult faceAdd(String isPush, String roleId, String labelId, String faceTopId, String personId) {
        return GosCloud.getCloud().faceAdd(mUsername, isPush, roleId, labelId, faceTopId, personId);
    }

    public boolean uploadFaceImage(String personId, List<FaceImage> imageList) {
        return GosCloud.getCloud().uploadFaceImage(mUsername, personId, imageList);
    }

    public boolean updateFaceInfo(String faceTopId, String personId, String isPush, String roleId, String labelId) {
        return GosCloud.getCloud().updateFaceInfo(mUsername, faceTopId, personId, isPush, roleId, labelId);
    }

    public boolean updateFaceImage(String personId, List<FaceImage> imageList) {
        return GosCloud.getCloud().updateFaceImage(mUsername, personId, imageList);
    }

    public boolean getFacePlanList() {
        // Face plan listing needs no user context; the blocking variant below declares
        // IOException.
        return GosCloud.getCloud().getFacePlanList();
    }

    public GetFacePlanResult getFacePlanListSyn() throws IOException {
        return GosCloud.getCloud().getFacePlanListSyn();
    }

    public boolean checkFaceTry(String deviceID, String planId) {
        return GosCloud.getCloud().checkFaceTry(mUsername, deviceID, planId);
    }

    public boolean faceNotPerson(String imageFlag, String personId) {
        return GosCloud.getCloud().faceNotPerson(mUsername, imageFlag, personId);
    }

    public boolean getFacePosition(String imageFlag) {
        return GosCloud.getCloud().getFacePosition(mUsername, imageFlag);
    }

    public boolean getFaceNotice(String imageFlag) {
        return GosCloud.getCloud().getFaceNotice(mUsername, imageFlag);
    }

    public boolean labelNameIsExist(String labelId) {
        return GosCloud.getCloud().labelNameIsExist(mUsername, labelId);
    }

    /** 查询物联网卡是否存在 */
    public boolean getSimExistence(String iccid, String operator) {
        // The SIM-card wrappers send the user name and token after the card fields, in that order.
        return GosCloud.getCloud().getSimExistence(iccid, operator, mUsername, mToken);
    }

    /** 查询套餐 */
    public boolean getSimPlan(String iccid) {
        // The plan lookups send the user name and token first, ahead of the card id.
        return GosCloud.getCloud().getSimPlan(mUsername, mToken, iccid);
    }

    /** 查询套餐 新方式 */
    public boolean getSimPlanNew(String iccId, String deviceId) {
        return GosCloud.getCloud().getSimPlanNew(mUsername, mToken, iccId, deviceId);
    }

    /** 查询亿康利套餐 */
    public boolean getSimYklPlan(String iccid) {
        return GosCloud.getCloud().getYklSimPlan(mUsername, mToken, iccid);
    }

    /** 激活亿康利绑定 */
    public boolean getSimInformationYkl(String iccid, String operator) {
        return GosCloud.getCloud().getYklSimInformation(iccid, operator, mUsername, mToken);
    }

    /** 激活物联网卡绑定 */
    public boolean getSimInformation(String iccid, String operator) {
        return GosCloud.getCloud().getSimInformation(iccid, operator, mUsername, mToken);
    }

    /** 查询物联网服务状态与流量使用情况 */
    public boolean getSimStatus(String deviceID, String iccid, String operator) {
        return GosCloud.getCloud().getSimStatus(deviceID, iccid, operator, mUsername, mToken);
    }

    /** 物联网卡初始化 */
    public boolean getSimInitialization(String device_id, String iccid, String operator) {
        return GosCloud.getCloud().getSimInitialization(device_id, iccid, operator, mUsername, mToken);
    }

    /** 创建物联网卡套餐订单 */
    public boolean createSimOrder(String iccid, String operator, String plan_id, String price) {
        return GosCloud.getCloud().createSimOrder(iccid, operator, plan_id, price, mUsername, mToken);
    }

    /** 创建4G支付宝订单 */
    public boolean createSimAliOrder(String order_no) {
        return GosCloud.getCloud().createSimAliOrder(order_no, mUsername, mToken);
    }

    /** 创建物联网卡微信订单 */
    public boolean createSimWeixinOrder(String order_no, String version) {
        return GosCloud.getCloud().createSimWeixinOrder(order_no, mUsername, mToken, version);
    }

    public boolean shadowDevicePlan(List<String> deviceIds) {
        // The shadow-camera wrappers all send mUsername and mToken first, followed by the call's
        // own arguments.
        return GosCloud.getCloud().shadowDevicePlan(mUsername, mToken, deviceIds);
    }

    public boolean shadowPlan(String deviceId) {
        return GosCloud.getCloud().shadowPlan(mUsername, mToken, deviceId);
    }

    public boolean shadowCreateOrder(String deviceId, int planId, String totalPrice, int count) {
        return GosCloud.getCloud().shadowCreateOrder(mUsername, mToken, deviceId, planId, totalPrice, count);
    }
    
    public boolean shadowWechatPrepare(String orderNo,String appName) {
        return GosCloud.getCloud().shadowWechatPrepare(mUsername, mToken, orderNo, appName);
    }

    public boolean shadowAliSign(String deviceId, String orderNo) {
        return GosCloud.getCloud().shadowAliSign(mUsername, mToken, deviceId, orderNo);
    }

    public boolean shadowAssembly(String deviceID, String timySession, String alarmType) {
        return GosCloud.getCloud().shadowAssembly(mUsername, mToken, deviceID, timySession, alarmType);
    }

    public boolean shadowConfigGet(String deviceID) {
        return GosCloud.getCloud().shadowConfigGet(mUsername, mToken, deviceID);
    }

    public boolean shadowConfigAdd(String deviceID, ShadowTaskPlan taskPlan) {
        return GosCloud.getCloud().shadowConfigAdd(mUsername, mToken, deviceID, taskPlan);
    }

    public boolean shadowAssemblyCover(List<String> timySessionList) {
        return GosCloud.getCloud().shadowAssemblyCover(mUsername, mToken, timySessionList);
    }

    /**
     * 获取云端存储信息(影子相机)
     */
    public GetShadowOssInfoResult getShadowOssInfo(String deviceID) throws IOException {
        // Blocking storage lookup for the shadow camera, which declares IOException.
        return GosCloud.getCloud().getShadowOssInfo(mUsername, mToken, deviceID);
    }


    /** 门锁激活服务 */
    public Boolean getActiveDevice(String mac) {
        // The lock-service wrappers return boxed Booleans but otherwise pass the cached user and
        // token like the rest.
        return GosCloud.getCloud().getActiveDevice(mUsername, mToken, mac);
    }

    /** 获取GUID编号 */
    public Boolean getDeviceUUID(String mac) {
        return GosCloud.getCloud().blockGetDeviceUUID(mUsername, mToken, mac);
    }

    /** 远程开门服务 */
    public Boolean remoteOpenDoor(String deviceUUID) {
        return GosCloud.getCloud().blockRemoteOpenDoor(mUsername, mToken, deviceUUID);
    }

    /**
     * 用户锁列表查询(每页50条)
     * 
     * @param deviceUUID
     *            锁的唯一编号
     * @param userType
     *            查询用户组
     * @param page
     *            获取第几页
     * @return
     */
    public Boolean getBlockUserList(String deviceUUID, int userType, int page) {
        // The page size is fixed at 50 and the slot before the page number is sent as null.
        return GosCloud.getCloud().getBlockUserList(mUsername, mToken, deviceUUID, userType, null, page, 50);
    }

    public Boolean deleteUserLock(String deviceUUID, String lockId) {
        return GosCloud.getCloud().deleteLockUser(mUsername, mToken, deviceUUID, lockId);
    }

    /**
     * 门锁添加密码服务
     * 
     * @param type
     *            密码类型
     * @param startTime
     *            起始时间戳
     * @param endTime
     *            失效时间戳
     */
    public Boolean addPassword(String deviceUUID, int type, long startTime, long endTime, String pwd) {
        // The start and end timestamps bound the password's validity and are forwarded as given,
        // together with the password.
        return GosCloud.getCloud().blockAddPassword(mUsername, mToken, deviceUUID, type, startTime, endTime,
                pwd);
    }

    /**
     * 删除设备数据
     */
    public Boolean deleteDeviceData(String deviceUUID) {
        return GosCloud.getCloud().deleteDeviceData(mUsername, mToken, deviceUUID);
    }

    /** 查询门锁最新设备操作信息 */
    public Boolean getLockMessageList(String deviceUUID) {
        // The slot between token and lock id is sent as null here and in reSetDevice.
        return GosCloud.getCloud().getBlockMessageList(mUsername, mToken, null, deviceUUID);
    }

    /** 设备初始化 */
    public Boolean reSetDevice(String deviceUUID) {
        return GosCloud.getCloud().getResetDevice(mUsername, mToken, null, deviceUUID);
    }

    /**
     * 门锁音量控制服务
     *
     * @param volume
     *            音量
     */
    public Boolean setVolume(String deviceUUID, int volume) {
        return GosCloud.getCloud().setVolumeResult(mUsername, mToken, deviceUUID, volume);
    }

    /**
     * 获取可用标签
     *
     * @return
     */
    public boolean getFunctionTags() {
        return GosCloud.getCloud().getFunctionTags(mUsername, mToken);
    }

    /**
     * 获取AI套餐
     *
     * @param type
     *            类型
     *
     * @return
     */
    public boolean getAiPlan(int type) {
        // The plan type selects which AI plans are listed for the cached user.
        return GosCloud.getCloud().getAiPlan(mUsername, mToken, type);
    }

    /**
     * 创建Ai订单
     * 
     * @param deviceId
     *            摄像头Id
     * @param planIds
     *            套餐List
     * @param totalPrice
     *            总价
     * 
     * @return
     */
    public boolean getCreateAiOrder(String deviceId, List<String> planIds, float totalPrice) {
        // Despite its name this issues the multi-plan order through the cloud client's
        // createAiOrder overload, which puts the user name and token first and takes a float
        // total.
        return GosCloud.getCloud().createAiOrder(mUsername, mToken, deviceId, planIds, totalPrice);
    }

    /**
     * 获取支付宝签名
     *
     * @param orderNo
     *            订单号
     * @param type
     *            类型
     * @return
     */
    public boolean getZfbSign(String orderNo, int type) {
        // The type argument is forwarded with the order number; its values are defined by the
        // cloud API.
        return GosCloud.getCloud().getZfbSign(mUsername, mToken, orderNo, type);
    }

    /**
     * 获取微信prepare
     * 
     * @param orderNo
     *            订单号
     * @param type
     *            类型
     * @param version
     *            版本
     * @return
     */
    public boolean getWxPrepare(String orderNo, int type, String version) {
        return GosCloud.getCloud().getWxPrepare(mUsername, mToken, orderNo, type, version);
    }

    /**
     * 获取下载算法
     * 
     * @param type
     * @param deviceID
     * @return
     */
    public boolean getDownAlgorithm(int type, String deviceID) {
        // Requests an algorithm download of the given type onto the device.
        return GosCloud.getCloud().downAlgorithm(mUsername, mToken, type, deviceID);
    }

    /**
     * 获取删除算法
     * 
     * @param type
     * @param deviceID
     * @return
     */
    public boolean getDeleteAlgorithm(int type, String deviceID) {
        return GosCloud.getCloud().deleteAlgorithm(mUsername, mToken, type, deviceID);
    }

    /**
     * 查询设备已拥有的算法
     * 
     * @param deviceID
     * @return
     */
    public boolean getPossessAlgorithm(String deviceID) {
        return GosCloud.getCloud().possessAlgorithm(mUsername, mToken, deviceID);
    }

    public boolean getAiDevStatus(int type) {
        return GosCloud.getCloud().getAiDevStatus(mUsername, mToken, type);
    }

    public boolean getCDKActivate(String cdk, String deviceId) {
        // The code is sent ahead of the user name and token.
        return GosCloud.getCloud().getCDKActivate(cdk, mUsername, mToken,deviceId);
    }

    public boolean expireWarn(String iccId) {
        return GosCloud.getCloud().expireWarn(mUsername, mToken, iccId);
    }


    public boolean newExpireWarn(String iccId) {
        return GosCloud.getCloud().newExpireWarn(mUsername, mToken, iccId);
    }

    public boolean get4GOrder(String iccId) {
        return GosCloud.getCloud().get4GOrder(mUsername, mToken, iccId);
    }

    public boolean expireWarnList(List<ExpireWarnInfo> deviceIds) {
        // Batch expiry check over the given device entries.
        return GosCloud.getCloud().expireWarnList(mUsername, mToken, deviceIds);
    }

    public boolean manageUpload(List<String> deviceIds) {
        return GosCloud.getCloud().manageUpload(mUsername, mToken, deviceIds);
    }

    /**
     * V-Photo用户注册
     *
     * @return
     */
    public boolean userRegisterByUuid() {
        // Registers the cached user with the photo service; signinByUuid then yields the tokens
        // the photo calls need.
        return GosCloud.getCloud().userRegisterByUuid(mUsername);
    }

    /**
     * V-Photo通过UUID登录
     *
     * @return
     */
    public boolean signinByUuid() {
        // The reply is stored in vphotUserId, vphotoAccessToken and vphotoUserSystemToken by the
        // signinByUuid case of OnPlatformEvent.
        return GosCloud.getCloud().signinByUuid(mUsername);
    }

    /**
     * V-Photo绑定摄像机
     *
     * @return
     */
    public boolean bindByDevice(String deviceCode) {
        // Uses the photo-service access token and user id rather than mToken, so it depends on an
        // earlier successful signinByUuid.
        return GosCloud.getCloud().bindByDevice(deviceCode, vphotoAccessToken, vphotUserId);
    }

    public boolean bindByDeviceStatus(String deviceCode) {
        return GosCloud.getCloud().bindByDeviceStatus(deviceCode, vphotoAccessToken, vphotUserId);
    }

    public boolean deleteByDevice(String deviceId){
        return GosCloud.getCloud().deleteByDevice(deviceId, vphotoAccessToken, vphotUserId);
    }

    public boolean selectByDevice() {
        // The only photo-service binding query that also sends the system token.
        return GosCloud.getCloud().selectByDevice(vphotoUserSystemToken,vphotoAccessToken, vphotUserId);
    }

    /**
     *注册聊天通道
     * @return
     */
    public boolean registerIM(){
        // Registers the chat channel with the photo token, the cached user name and the photo user
        // id.
        return GosCloud.getCloud().registerIM(vphotoAccessToken, mUsername, vphotUserId);
    }

    /**
     *获取上传地址
     * @return
     */
    public boolean getUploadIp(){
        // Needs no credentials.
        return GosCloud.getCloud().getUploadIp();
    }

    public boolean updateDeviceCam(){
        // The reply raises the deviceCamVPhoto event, whose handler records the outcome under
        // "V_PHOTO_DEVICE_CAM".
        return GosCloud.getCloud().updateDeviceCam(vphotoAccessToken, vphotUserId);
    }

    public boolean uploadUrlZip(String desc, String data, String deviceId){
        return GosCloud.getCloud().uploadUrlZip(desc, data, deviceId, vphotoAccessToken, mUsername, vphotUserId);
    }

    public boolean uploadUrlVideo(String suffix, String desc, String data, String deviceId){
        // Unlike uploadUrlZip, this also sends the system token and a file suffix.
        return GosCloud.getCloud().uploadUrlVideo(vphotoUserSystemToken, suffix, desc, data, deviceId, vphotoAccessToken, mUsername, vphotUserId);
    }

    public boolean uploadFile(String url, String pathName, String suffix){
        // Uploads a local file to a URL, usually one returned by a preceding upload-URL request.
        return GosCloud.getCloud().uploadFile(url, pathName, suffix);
    }

    /**
     * 获取上传记录
     * @return
     */
    public boolean getUploadHistory(){
        return GosCloud.getCloud().getUploadHistory(vphotoAccessToken, vphotUserId);
    }

    /**
     * 获取上传文件的预签名地址
     * @param type
     * @param deviceID
     * @param bucketName
     * @param objectKey
     * @return
     */
    public StsPresignedUrlResult stsPresignedUrl(int type, String deviceID, String bucketName, String objectKey) throws IOException {
        // Blocking request for a presigned upload URL for the given bucket and object key.
        return GosCloud.getCloud().stsPresignedUrl(mUsername, mToken, type, deviceID, bucketName, objectKey);
    }

    /**
     * Central handler for every platform and cloud result. A -20002 reply on any command except
     * getAccessToken first starts a token refresh; then the switch updates cached state. Most
     * cases then fall through to the broadcast at the end. appHeart, a login for another user,
     * device-list replies without a logged-in user, a version reply for an unknown device and a
     * successful deviceCamVPhoto return early without broadcasting. checkDeviceRegister is
     * broadcast after a delay.
     */
    @Override
    public void OnPlatformEvent(final PlatResult platResult) {
        dbg.E("DEV_JNI", "PlatModule OnPlatformEvent = " + platResult);
        PlatResult.PlatCmd eventCommand = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        // -20002: token失效, 使用refreshToken重新获取accessToken
        if (responseCode == -20002 && eventCommand != PlatResult.PlatCmd.getAccessToken){
            GosSession.getSession().getAccessToken(mUsername, refreshToken);
        }

        switch (eventCommand) {
            case netConnect: {
                NetConnectResult netConnectResult = (NetConnectResult) platResult;
                // Push registration is attempted only when the connection reports status 0 with
                // response 0; before login it still returns false because mToken is empty.
                if(netConnectResult.getConnectStatus() == 0 && netConnectResult.getResponseCode() == 0) {
                    if (Utils.isGoogleSupport()) {
                        try {
                            // Google push is preferred when supported; if getting its token
                            // throws, the stored fallback platform and token are used instead.
                            registPush(GOOGLE, GoogleServiceUtils.getUtil().getGoogleGmsToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            registPush(pushPlat, pushToken);
                        }
                    } else {
                        registPush(pushPlat, pushToken);
                    }
                }
                break;
            }
            case appHeart: {
                // Read once; the re-login only happens while someone is logged in.
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                if (platResult.getResponseCode() == -20002 && userInfo != null) {
                    AppHeartResult appHeartResult = (AppHeartResult) platResult;
                    dbg.D("OnPlatformEvent_appHeart", "OnPlatformEvent appHeart:mSessionId=" + mSessionId
                            + ", getSessionID=" + appHeartResult.getSessionID() + ", isRequestLogin=" + isRequestLogin);
                    // The session-id match ignores expiry reports from an older session, and
                    // isRequestLogin blocks a second login while one is pending. The retry reuses
                    // the password saved in UserInfo and marks it as not to be encoded again.
                    if (TextUtils.equals(mSessionId, appHeartResult.getSessionID()) && !isRequestLogin) {
                        login(UserInfo.getUserName(), userInfo.psw, true,userInfo.mobileCN,false);
                    }
                }
                // Heartbeats are consumed here and never reach the listeners.
                return;
            }
            case appGetSubDeviceList:
                if (responseCode == 0){
                    AppGetSubDeviceListResult subDeviceListResult = (AppGetSubDeviceListResult) platResult;
                    // Breaking rather than returning means the empty reply is still broadcast.
                    if (subDeviceListResult.devSubEntitis == null) break;
                    Map<String, List<DevSubEntity>> map = subDeviceListResult.devSubEntitis;
                    for (Map.Entry<String, List<DevSubEntity>> entry : map.entrySet()) {
                        String deviceId = entry.getKey();
                        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
                        // Sub-devices for devices not in DeviceManager are skipped.
                        if (device == null) continue;
                        List<DevSubEntity> subEntities = entry.getValue();
                        // The parsed sub-devices replace what the device holds before channel
                        // names are saved.
                        List<Device.SubDevice> subDevices = Utils.parseDevSubEntity2SubDevice(subEntities);
                        device.saveSubDeviceList(subDevices);

                        // Only split-view devices with sub-devices keep per-channel names in
                        // preferences.
                        if (device.isMultiSplit && device.subDeviceListIsNotEmpty()){
                            for (Device.SubDevice subDevice : device.subDevList) {
                                // Key shape "<deviceUid>_subDevChn=<chn>_subDevName"; for example
                                // channel 2 of device A is saved as "A_subDevChn=2_subDevName".
                                SharedPreferencesUtil.putString(device.deviceUid+"_subDevChn="+subDevice.chnNum+"_subDevName", subDevice.subDevName);
                            }
                        }

                    }
                }
                break;
            case appGetBSAddress: {
                AppGetBsAddressResult appGetBsAddressResult = (AppGetBsAddressResult) platResult;
                // True only for response code 0.
                isGetIP = appGetBsAddressResult.getResponseCode() == 0;
                break;
            }
            case login:
                // Cleared for any login result, success or failure, so the heartbeat re-login
                // guard reopens.
                isRequestLogin = false;
                if (platResult.getResponseCode() == 0) {
                    // The server that accepted the login is saved and the logged-out flag cleared,
                    // so the next start knows which server to use.
                    String serverType = ConfigManager.getInstance().getCurServer();
                    dbg.D("Logining", "serverType="+serverType);
                    SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_SERVER_TYPE,serverType);
                    SharedPreferencesUtil.putBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT,false);
                    LoginResult result = (LoginResult) platResult;
                    // A result for a user other than the one login last recorded is dropped
                    // without updating state or broadcasting.
                    if (TextUtils.equals(result.userName, mUsername)) {
                        if (IS_USER_ACCESSTOKEN){
                            // Both tokens are cached, and the session is given the access token
                            // and user name so its own requests carry them.
                            refreshToken = result.refreshToken;
                            accessToken = result.accessToken;
                            mToken = result.accessToken;
                            GosSession.getSession().setAccessToken(accessToken);
                            GosSession.getSession().setUserName(result.userName);
                            // Any refresh scheduled by an earlier login is cancelled first, so
                            // only one is ever pending.
                            mHandler.removeCallbacks(refreshRunnable);
                            // 在token有效期的90%时刷新
                            mHandler.postDelayed(refreshRunnable, (int) (result.effectiveTime * 0.9f) * 1000L);
                            // The WebSocket channel is started and given the new token only in
                            // WebSocket mode.
                            if (LONG_CONNECT_TYPE == LONG_WS) {
                                WsManager.getInstance().init();
                                WsManager.getInstance().updateToken(mUsername, accessToken);
                            }
                            // The refresh token is saved under the per-user, per-server key so the
                            // next login can use the shortcut.
                            SharedPreferencesUtil.putString("SP_REFRESH_TOKEN_" + mUsername + "_"
                                    + ConfigManager.serverType, refreshToken);
                        }else if (LONG_CONNECT_TYPE == LONG_TCP) {
                            // In password mode on TCP the long connection is closed and reopened
                            // after login; its netConnect event then registers push.
                            GosSession.getSession().stopHeartBeat();
                            GosSession.getSession().netClosse(3);
                            GosSession.getSession().netConnect(3);
                            // In this mode the session token comes from the login result instead
                            // of an access token.
                            mToken = result.token;
                        }
                        // Remembered so later heartbeat expiry reports can be matched to this
                        // session.
                        mSessionId = result.getSessionId();
                        // A new UserInfo replaces any previous one; the device-list handlers and
                        // the heartbeat re-login read it later.
                        UserInfo userInfo = new UserInfo();
                        userInfo.userName = mUsername;
                        userInfo.psw = mPsw;
                        userInfo.mobileCN = mMobileCN;
                        dbg.D("login", "hasToken=" + !TextUtils.isEmpty(mToken));
                        UlifeplusApp.app.userInfo = userInfo;
                    }else {
                        return;
                    }
                }
                break;
            case getAccessToken:
                // Token replies are handled only in access-token mode.
                if (IS_USER_ACCESSTOKEN) {
                    if (responseCode == -20002) {
                        // A rejected refresh token means the session cannot be renewed, so a
                        // non-cancelable dialog forces the user back to the login screen. It is
                        // built once and reused.
                        if (mRefreshDialog == null) {
                            // The dialog is attached to whatever activity AppManager reports as
                            // current when the failure arrives.
                            final Activity activity = AppManager.getAppManager().currentActivity();
                            mRefreshDialog = new Dialog(activity, R.style.DialogNoBackground);
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_notice_bell, null, false);
                            ((TextView) view.findViewById(R.id.dialog_title)).setText(UlifeplusApp.app.getResources().getString(R.string.notice_));
                            ((TextView) view.findViewById(R.id.dialog_msg)).setText(UlifeplusApp.app.getResources().getString(R.string.login_please_again));
                            ((Button) view.findViewById(R.id.btn_yes)).setText(UlifeplusApp.app.getResources().getString(R.string.go_login));
                            mRefreshDialog.setContentView(view);
                            // Neither back nor an outside tap can dismiss it; the button is the
                            // only exit.
                            mRefreshDialog.setCancelable(false);
                            mRefreshDialog.setCanceledOnTouchOutside(false);
                            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mRefreshDialog.dismiss();
                                    // Reset so a later expiry builds a fresh dialog for the
                                    // activity current at that time.
                                    mRefreshDialog = null;
                                    SharedPreferencesUtil.putString("SP_REFRESH_TOKEN_" + mUsername + "_"
                                            + ConfigManager.serverType, null);
                                    // Clears the saved refresh token first, then logs out as a
                                    // real logout, which opens the login screen.
                                    logout(activity, false, null);
                                }
                            });
                        }
                        // Guards against calling show on a dialog that is already showing when
                        // several -20002 replies arrive.
                        if (!mRefreshDialog.isShowing()) {
                            mRefreshDialog.show();
                        }
                    } else if (platResult.getResponseCode() == 0) {
                        // A successful refresh updates both token fields and the session, then
                        // schedules the next refresh with the same 90% rule.
                        GetAccessTokenResult result = (GetAccessTokenResult) platResult;
                        accessToken = result.accessToken;
                        mToken = result.accessToken;
                        GosSession.getSession().setAccessToken(accessToken);
                        mHandler.removeCallbacks(refreshRunnable);
                        // Same arithmetic as after login: a lifetime of 3600 gives a 3240000 ms
                        // delay.
                        mHandler.postDelayed(refreshRunnable, (int) (result.effectiveTime * 0.9f) * 1000L);
                        if (LONG_CONNECT_TYPE == LONG_WS) {
                            WsManager.getInstance().updateToken(mUsername, accessToken);
                        }
                    }
                }
                break;
            case deleteAccount:
                if (responseCode == 0){
                    // After account deletion the saved refresh token for this user and server is
                    // removed.
                    SharedPreferencesUtil.remove("SP_REFRESH_TOKEN_" + mUsername + "_" + ConfigManager.serverType);
                }
                break;
            case modifyUserPassword:
                if (platResult.getResponseCode() == 0) {
                    // Copies the password cached by modifyUserPassword into UserInfo only after
                    // the platform accepted the change.
                    UlifeplusApp.app.userInfo.psw = mPsw;
                }
                break;
            case getDeviceList:
                // Replies arriving after logout are dropped and not broadcast.
                if (UlifeplusApp.app.userInfo == null) {
                    return;
                }
                if (platResult.getResponseCode() == 0) {
                    GetDeviceListResult deviceListResult = (GetDeviceListResult) platResult;
                    // Both device-list variants share doDeviceList.
                    doDeviceList(deviceListResult.getDeviceEntityList());
                }
                break;
            case getDeviceListEx:
                if (UlifeplusApp.app.userInfo == null) {
                    return;
                }
                if (platResult.getResponseCode() == 0) {
                    GetDeviceListExResult getDeviceListExResult = (GetDeviceListExResult) platResult;
                    // Reached by the merged result from getDeviceListPaged and by any other
                    // getDeviceListEx reply.
                    doDeviceList(getDeviceListExResult.getDeviceEntityList());
                }
                break;
            case NotifyDeviceStatus: {
                // A null status list is treated as empty by the loop condition.
                List<DeviceStatus> devStatusList = ((NotifyDeviceStatusResult)platResult).getDeviceStatusList();
                for (int i=0; devStatusList != null && i<devStatusList.size(); i++) {
                    DeviceStatus devStatus = devStatusList.get(i);
                    Device device = DeviceManager.getInstance().findDeviceById(devStatus.deviceId);
                    if (device != null){
                        device.updateSubDeviceStatus(devStatus.subDevStatusList);

                        device.deviceStatus = devStatus.deviceStatus;
                        // Status 1 or 2 counts as online; any other value marks the device
                        // offline.
                        boolean online = devStatus.deviceStatus == 1 || devStatus.deviceStatus == 2;
                        device.setPlatDevOnline(online);
                        // Only devices now online are asked to connect; offline ones are left as
                        // they are.
                        if (device.isPlatDevOnline()){
                            device.doConnect();
                        }
                    }
                }
                break;
            }
            case getDevSensorList: {
                final GetDevSensorListResult result = (GetDevSensorListResult) platResult;
                if (result.getResponseCode() == 0) {
                    List<DevSensor> list = result.devSensorList;
                    // The preference file is named from the static deviceID set by
                    // getDevSensorList, so the device's sensors land in "<deviceID>iot".
                    SharedPreferences sharedPreferences = UlifeplusApp.app.getSharedPreferences(PlatModule.deviceID + "iot", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    for (int i = 0; list != null && i < list.size(); i++) {
                        DevSensor dev = list.get(i);
                        // Each sensor writes "<sensorId>:type" and "<sensorId>:name"; a sensor
                        // seen again overwrites its earlier entries.
                        edit.putInt(dev.sensorId + ":type", dev.sensorType);
                        edit.putString(dev.sensorId + ":name", dev.sensorName);
                    }
                    // commit writes synchronously on this thread before the result is broadcast,
                    // so listeners can read the new values at once.
                    edit.commit();
                }

                break;
            }
            case getDevPushStatus:
                if (platResult.getResponseCode() == 0) {
                    // A null or empty map leaves every device's push flag as it was.
                    Map<String, Boolean> isOpen = ((GetDevPushStatusResult)platResult).getDevPushStatus();
                    if (isOpen != null && isOpen.size() > 0){
                        for (Device dev : DeviceManager.getInstance().getDeviceList()){
                            // Devices missing from the reply keep their current push setting.
                            Boolean temp = isOpen.get(dev.deviceUid);
                            if (temp != null){
                                dev.setPushMsgOpen(temp);
                            }
                        }
                    }
                }
                break;
            case getPinPortStatus:
                if(responseCode == 0){
                    GetPinPortStatusResult pinPortStatusResult = (GetPinPortStatusResult)platResult;
                    List<PinPortStatus> pinPortStatusList = pinPortStatusResult.pinPortStatusList;
                    for (int i = 0; pinPortStatusList != null && i < pinPortStatusList.size(); i++) {
                        PinPortStatus pinPortStatus = pinPortStatusList.get(i);
                        Device device = DeviceManager.getInstance().findDeviceById(pinPortStatus.deviceId);
                        if (device != null) {
                            // The map is created on first use; later replies overwrite the state
                            // per pin port.
                            if (device.pinPortStatusMap == null) {
                                device.pinPortStatusMap = new HashMap<>();
                            }
                            int pinPort = pinPortStatus.pinPort;
                            int state = pinPortStatus.status;
                            device.pinPortStatusMap.put(pinPort, state);
                        }
                    }
                }
                break;
            case queryNewerVersion:
                if (responseCode == 0) {
                    QueryVersionInfo queryVersionInfo = ((QueryNewerVersionResult) platResult).getQueryVersionInfo();
                    // A version reply for a device not in DeviceManager returns without
                    // broadcasting.
                    Device device = DeviceManager.getInstance().findDeviceById(queryVersionInfo.DevId);
                    if (device == null) {
                        return;
                    }
                    device.hasDevNewUpdate = queryVersionInfo.hasNewer;
                    // Version details are kept only when a newer version exists, so versionInfo is
                    // null whenever hasDevNewUpdate is false.
                    device.versionInfo = device.hasDevNewUpdate ? queryVersionInfo : null;
                }
                break;
            // This result is broadcast only from the delayed runnable on the main thread, and the
            // return skips the immediate broadcast below so listeners get it once.
            case checkDeviceRegister: {
                // 延迟500ms再分发给回调
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (OnPlatformEventCallback cb : eventCallbacks) {
                            cb.OnPlatformEvent(platResult);
                        }
                    }
                }, 500);
                return;
            }
            case signinByUuid: {
                SigninByUuidResult signinByUuidResult = (SigninByUuidResult) platResult;
                SigninByUuidResult.SigninBean signinBean = signinByUuidResult.getSigninBean();
                if (responseCode == 0){
                    // The photo-service credentials are stored only on success; a failure keeps
                    // the previous values.
                    vphotUserId = signinBean.getUser_id();
                    vphotoAccessToken = signinBean.getAccess_token();
                    vphotoUserSystemToken = signinBean.getUser_system_token();
                }
                break;
            }
            case deviceCamVPhoto: {
                DeviceCamResult result1 = (DeviceCamResult) platResult;
                // Success needs both response 0 and the literal message "success"; on success the
                // flag is saved and the result is not broadcast.
                if (responseCode == 0 && "success".equals(result1.getMessage())) {
                    SharedPreferencesUtil.putBoolean("V_PHOTO_DEVICE_CAM",true);
                    return;
                }
                // Any other reply records false and is broadcast.
                SharedPreferencesUtil.putBoolean("V_PHOTO_DEVICE_CAM",false);
                break;
            }
            default:
                break;
        }
        // Listeners get the result after this class has updated its own state, so they see the
        // refreshed devices and tokens.
        for (OnPlatformEventCallback cb : eventCallbacks) {
            cb.OnPlatformEvent(platResult);
        }
    }


    /**
     * Entry point for WebSocket events. netConnect and appHeart are handled here; every other
     * command goes to OnPlatformEvent.
     */
    @Override
    public void OnEvent(PlatResult platResult, DevResult devResult) {
        // A device-only event with no platform result is ignored.
        if (platResult == null) {
            return;
        }
        switch (platResult.getPlatCmd()){
            case netConnect: {
                NetConnectResult netConnectResult = (NetConnectResult) platResult;

                // Same push registration as the netConnect case of OnPlatformEvent.
                if(netConnectResult.getConnectStatus() == 0 && netConnectResult.getResponseCode() == 0) {
                    if (Utils.isGoogleSupport()) {
                        try {
                            registPush(GOOGLE, GoogleServiceUtils.getUtil().getGoogleGmsToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            registPush(pushPlat, pushToken);
                        }
                    } else {
                        registPush(pushPlat, pushToken);
                    }
                }
                break;
            }
            case appHeart: {
                AppHeartResult appHeartResult = (AppHeartResult) platResult;
                UserInfo userInfo = UlifeplusApp.app.userInfo;
                String accessToken = appHeartResult.getAccessToken();
                // An expired heartbeat triggers a token refresh, unless its token is the
                // placeholder "DEFAULT_SESSION". Unlike the TCP path, this refreshes the token
                // rather than logging in again.
                if (!TextUtils.equals(accessToken, "DEFAULT_SESSION")) {
                    if (userInfo != null && appHeartResult.getResponseCode() == -20002) {
                        GosSession.getSession().getAccessToken(mUsername, refreshToken);
                    }
                }
                break;
            }
            default:
                // Other WebSocket results get the same state updates and broadcast as session
                // events.
                OnPlatformEvent(platResult);
                break;
        }
    }

    /**
     * Filters and converts the platform entities, saves them in DeviceManager and connects each
     * saved device that is online. It then requests push status so the per-device push flags
     * follow the new list.
     */
    void doDeviceList(List<DeviceEntity> deviceEntitys){
        // Filtering runs before conversion, so entities it drops never reach DeviceManager.
        Utils.filterDevice(deviceEntitys);
        // Works on the list returned by saveDevice, so only devices DeviceManager actually kept
        // are connected.
        List<Device> deviceList = DeviceManager.getInstance().saveDevice(Utils.parseDeviceEntity2Device(deviceEntitys));
        for (Device device : deviceList) {
            if (device.isPlatDevOnline()){
                device.doConnect();
            }
        }
        // Asked for on every list refresh; the reply updates the push flags in the
        // getDevPushStatus case.
        getDevPushStatus();

    }
}
