/*
 * Holds one app-wide WebSocket and its state (socket, connected flag, init flag, credentials)
 * under the instance lock. init or reconnect opens the socket, OkHttp listener threads update the
 * state, and a main-thread Handler runs the heartbeat loop and delivers each parsed event to the
 * registered callbacks. onOpen, onClosed and onFailure first check that their socket is still the
 * current one, so events from a replaced or closed socket change nothing.
 */
package com.zaldefen.ulifeplus.data.ws;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.PlatformApiParser;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import ulife.zaldefen.com.loglib.dbg;

/**
 * WebSocket 长连接 (PlatModule.LONG_CONNECT_TYPE 3)。连接地址由 ConfigManager.getUrl() 的 http(s)
 * 换成 ws(s) 再加 "/ws"。登录后 PlatModule 调 init 和 updateToken：用户名和 AccessToken 随心跳
 * (AppHeartRequest) 发出，服务器的每条消息按平台协议解析后在主线程交给 ICallback。连上时报
 * netConnect 状态 0，连接失败报 1，断开报 2。
 */
public class WsManager {
    private static final String TAG = "WsManager";
    /** 心跳间隔 */
    private static final long HEART_INTERVAL = 30 * 1000L;
    private static WsManager mInstance;

    private final ConcurrentLinkedQueue<ICallback> callbacks = new ConcurrentLinkedQueue<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A read timeout of 0 turns OkHttp's read timeout off, so the client does not drop a
     * connection that is quiet between heartbeats.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private WebSocket webSocket;
    private boolean isConnected;
    /** init 之后、unInit 之前为 true：只有这段时间 reconnect 才会重连 */
    private boolean isInit;
    private String userName;
    private String accessToken;

    /**
     * Sends a heartbeat and reschedules itself every 30 seconds on the main thread until it is
     * removed from mHandler.
     */
    private final Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeart();
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    public interface ICallback {
        void OnEvent(PlatResult platResult, DevResult devResult);
    }

    public static synchronized WsManager getInstance() {
        if (mInstance == null) {
            mInstance = new WsManager();
        }
        return mInstance;
    }

    public void addICallback(ICallback callback) {
        // Each callback is held only once, so it gets one call per event even if it is added
        // repeatedly.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void init() {
        // isInit is set before connecting, so a later reconnect is allowed even if this first
        // attempt fails.
        isInit = true;
        connect();
    }

    /**
     * 保存登录后的用户名和 AccessToken；已连上时马上发一次心跳，服务器据此认出这条连接的用户。
     */
    public synchronized void updateToken(String userName, String accessToken) {
        this.userName = userName;
        this.accessToken = accessToken;
        // Before the socket opens, nothing is sent here; onOpen starts the heartbeat loop, which
        // then carries the new token.
        if (isConnected) {
            sendHeart();
        }
    }

    /**
     * 回到前台等情况下调用：已 init 且当前没有连接时重新连接。
     */
    public synchronized void reconnect() {
        // While a socket is still opening, isConnected is false but webSocket is set, so connect
        // returns early and no second socket is made.
        if (isInit && !isConnected) {
            connect();
        }
    }

    public synchronized void unInit() {
        isInit = false;
        userName = null;
        accessToken = null;
        mHandler.removeCallbacks(heartRunnable);
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code. webSocket is cleared right away, so when
            // OkHttp later reports this socket closed, closed() sees a stale socket and posts no
            // status 2.
            webSocket.close(1000, "logout");
            webSocket = null;
        }
        isConnected = false;
    }

    private void connect() {
        // A non-null webSocket means a socket is opening or open; only closed() and unInit clear
        // it.
        if (webSocket != null) {
            return;
        }
        String url = ConfigManager.getUrl();
        if (TextUtils.isEmpty(url)) {
            dbg.D(TAG, "no server url for serverType=" + ConfigManager.serverType);
            postNetConnect(1, -1);
            return;
        }
        // replaceFirst changes only a leading http, so an https base gives wss and an http base
        // gives ws; "/ws" is then appended.
        String wsUrl = url.replaceFirst("^http", "ws") + "/ws";
        dbg.D(TAG, "connect " + wsUrl);
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (WsManager.this) {
                    // A socket that is no longer current is ignored when it opens.
                    if (ws != webSocket) return;
                    isConnected = true;
                }
                postNetConnect(0, 0);
                // Removing first keeps a single heartbeat chain, and posting with no delay sends
                // the first heartbeat as soon as the socket opens.
                mHandler.removeCallbacks(heartRunnable);
                mHandler.post(heartRunnable);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                dbg.D(TAG, "recv " + text);
                // Runs on an OkHttp thread: the text is parsed here, only the result is handed to
                // the main thread, and a null result is dropped.
                final PlatResult result = PlatformApiParser.parser(UlifeplusApp.app, 3, 0, text, 0, null);
                if (result != null) {
                    post(result);
                }
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                if (closed(ws)) {
                    postNetConnect(2, 0);
                }
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                dbg.D(TAG, "failure " + t);
                if (closed(ws)) {
                    postNetConnect(1, -1);
                }
            }
        });
    }

    /**
     * 只处理当前这条连接的关闭；返回 false 表示是已被替换或 unInit 掉的旧连接。
     */
    private synchronized boolean closed(WebSocket ws) {
        // Clearing webSocket and isConnected lets reconnect open a new socket, and removing
        // heartRunnable stops heartbeats on the dead one.
        if (ws != webSocket) {
            return false;
        }
        webSocket = null;
        isConnected = false;
        mHandler.removeCallbacks(heartRunnable);
        return true;
    }

    private synchronized void sendHeart() {
        // With no token yet, the loop keeps running but sends nothing until updateToken supplies
        // one.
        if (webSocket != null && isConnected && !TextUtils.isEmpty(accessToken)) {
            webSocket.send(new AppHeartRequest(userName, accessToken).toJSON());
        }
    }

    private void postNetConnect(int connectStatus, int errorCode) {
        // Status events reuse the message parser, with the connect status passed where onMessage
        // passes its type and an empty body.
        PlatResult result = PlatformApiParser.parser(UlifeplusApp.app, connectStatus, errorCode, "", 0, null);
        if (result != null) {
            post(result);
        }
    }

    private void post(final PlatResult result) {
        // Delivery always happens on the main looper; the queue's iterator tolerates callbacks
        // added during delivery.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ICallback callback : callbacks) {
                    callback.OnEvent(result, null);
                }
            }
        });
    }
}
