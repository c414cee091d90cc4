/*
 * Sends one request's JSON to the platform and hands back the server's reply, either over the
 * native session's TCP calls or as an HTTP POST. Every entry point first serializes the request
 * and calls doTask. The chosen transport stores a successful reply in reponseJson and returns 0 on
 * success or an error code. run() then reports the outcome through the weak callback or through
 * the session. excutePlat, excuteDev and excuteDevParam instead return the outcome to the caller
 * on the same thread. Short-link TCP retries timeouts, cycles through the configured servers on
 * connection errors, and doubles its reply buffer when it is too small.
 */
package com.obravia.platform.api;

import android.text.TextUtils;

import com.obravia.platform.api.domain.ServerInfo;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.SSLException;

public class PlatformApiTask implements Runnable
{

    /**
     * Values for connType; send and doTask_TCP act only on these two, so any other value sends
     * nothing over TCP and reports nothing.
     */
    public static final int TYPE_LONG_LINK = 9;// 长链接
    public static final int TYPE_SHORT_LINK = 10;// 短链接
    protected ConfigManager configManager;
    protected String key;
    /**
     * Written only on success (TCP reply read or HTTP 200); otherwise it keeps its previous value,
     * null at first.
     */
    private String reponseJson;
    protected PlatformSession session;
    protected int serverType;// 服务器类型
    protected Request request;// 请求
    protected int timeOut;// 超时时间
    protected int connType = 0;// 链接类型
    /**
     * Fixed at 3 and passed unchanged to every callback and parser.
     */
    private final int eventType = 3;// 事件类型
    protected int reqTag = 0;// 发包方身份标识
    protected boolean isEncrypt = false;//   是否加密
    /**
     * Held weakly so this task does not keep the receiver alive; if it has been collected, run
     * drops the result and does not fall back to send.
     */
    WeakReference<PlatformSession.OnRecvCallback> weakCallback;

    public PlatformApiTask(Request request, int timeOut)
    {
        // Uses server type 3 and a short link.
        this(3, request, timeOut, TYPE_SHORT_LINK, 0);
    }

    public PlatformApiTask(Request request, int timeOut, int reqTag)
    {
        this(3, request, timeOut, TYPE_SHORT_LINK, reqTag);
    }

    public PlatformApiTask(int serverType, Request request, int timeOut, int connType, int reqTag)
    {
        this.session = PlatformSession.getSession();
        this.request = request;
        this.serverType = serverType;
        this.timeOut = timeOut;
        this.reqTag = reqTag;
        this.connType = connType;
        // Key and encryption are set only for short links, so long links keep isEncrypt false and
        // key null.
        if (connType == TYPE_SHORT_LINK)
        {
            key = session.cryptKey;
            // Encrypts only when the session key is non-empty and ConfigManager.IS_ENCRYPT is on;
            // the three listed message types are always sent plain.
            isEncrypt = ((!TextUtils.equals(request.MessageType, "AppGetBSAddressRequest") && !TextUtils.equals(request.MessageType, "GetAppNewestFromUPSRequest") &&
                    !TextUtils.equals(request.MessageType, "QueryNewerVersionUPSRequest")) && ((!TextUtils.isEmpty(key) && (ConfigManager.IS_ENCRYPT))));
        }
    }

    public PlatformApiTask setOnRecvCallback(PlatformSession.OnRecvCallback callback)
    {
        // Returns this so it can be chained; once set, run reports through this callback instead
        // of the session.
        weakCallback = new WeakReference<>(callback);
        return this;
    }

    @Override
    public void run()
    {
        String json = request.toJSON();
        int retVal = doTask(json);
        if (weakCallback != null)
        {
            PlatformSession.OnRecvCallback callback = weakCallback.get();
            if (callback != null)
                callback.onRecvCallBack(eventType, retVal, retVal == 0 ? reponseJson : json, reqTag, null);
        }
        else
            send(retVal, json);

    }

    private void send(int retVal, String json)
    {
        switch (connType)
        {
            case TYPE_LONG_LINK:// ■■ 长连
                // For a long link this method reports only failures; a success produces no call
                // here.
                if (retVal != 0)// 当失败时将请求消息返回给界面
                    session.RecvCallBack(eventType, retVal, json, reqTag);
                break;
            case TYPE_SHORT_LINK:
                if (retVal == 0)
                {
                    session.RecvCallBack(eventType, retVal, reponseJson, reqTag);
                }
                else
                {
                    session.RecvCallBack(eventType, retVal, json, reqTag);
                }
                break;
        }
    }

    public PlatResult excutePlat()
    {
        String json = request.toJSON();
        int retVal = doTask(json);
        // Blocks the calling thread for the whole network exchange; the parser gets the reply on 0
        // and the request JSON otherwise.
        return PlatformApiParser.parser(null, eventType, retVal, retVal == 0 ? reponseJson : json, reqTag, null);
    }

    public DevResult excuteDev()
    {
        String json = request.toJSON();
        int retVal = doTask(json);
        return UlifeResultParser.parser(eventType, retVal, retVal == 0 ? reponseJson : json, reqTag, null);
    }

    public Result excuteDevParam()
    {
        Result result = new Result();
        String json = request.toJSON();
        int retVal = doTask(json);
        result.code = retVal;
        // Copied even when code is non-zero, so data may be null or hold a reply from an earlier
        // call.
        result.data = reponseJson;
        return result;
    }

    public static class Result
    {
        public int code;
        public String data;
    }

    /**
     * 运行网络通讯
     */
    private int doTask(String json)
    {
        // TCP is chosen when the global protocol is TCP or this task's serverType is 4; otherwise
        // HTTP is used whatever connType is.
        return (ConfigManager.transportProtocol == ConfigManager.PROTOCOL_TCP) || 4 == serverType ? doTask_TCP(json) : doTask_HTTP(json);
    }

    /**
     * 运行 TCP 通讯
     */
    private int doTask_TCP(String json)
    {
        int retVal = 0;
        // -----------------------------------
        switch (connType)
        {
            case TYPE_LONG_LINK:// ■■ 长连
                // A long link hands the JSON to the native session and passes its code through;
                // reponseJson is not touched here.
                retVal = session.NativeNetSendPlat(serverType, "", json, timeOut);
                break;

            case TYPE_SHORT_LINK:// ■■ 短连
                boolean holdReTry = false;// 是否需要重试
                byte[] RetBuffer = null;
                ServerInfo info = null;
                int reTryAbnormalCount = 0;// 因异常而重试的次数
                int sIndex = -1;//记录起始的server下标
                // Starts at 1536 bytes for the reply.
                final int defaultCacheLen = 1024 + 512;
                int cachelen = defaultCacheLen;
                ConfigManager configManager = ConfigManager.getInstance();
                info = configManager.getServerInfo(serverType);
                List<ServerInfo> sList = configManager.getServerInfos(serverType);
                if (sList != null)
                {
                    // sIndex marks where the rotation started, so the loop stops after one full
                    // pass over the list.
                    sIndex = sList.indexOf(info);
                }

                // =================
                do
                {
                    // A missing server, or one not found in the list, ends with -111 and no
                    // network call.
                    if (info == null || sIndex < 0)// 服务器信息已经清空,无法处理
                    {
                        retVal = -111;
                        LogUtil.e("DEV_JNI", "JAVA Plat RUN error " + "ServerInof is null, retVal=" + retVal + "," + "serverType=" + serverType + "," + "sIndex=" + sIndex + ", json=" + json);
                        holdReTry = false;
                        break;
                    }
                    // -------------------------------------------
                    String address = info.serverAddress;// 服务器地址
                    int port = info.serverPort;

                    // retVal still holds the previous attempt's code; each -110 doubles the buffer
                    // again, 1536 to 3072 to 6144, and a fresh array is allocated.
                    if (retVal == -110)// 缓冲区不够，需要扩大
                    {
                        cachelen = cachelen * 2;
                    }
                    RetBuffer = new byte[cachelen];
                    retVal = session.NativeNetSendSyn(address, port, json, json.length(), timeOut, isEncrypt ? key : null, isEncrypt ? key.length() : 0, reqTag, RetBuffer, cachelen);

                    // 重试机制
                    if (retVal == -105 && reTryAbnormalCount < 3)// 如果连接超时错误
                    {
                        // A timeout (-105) first retries the same server up to three times in
                        // total; the counter is never reset, so later timeouts move to the next
                        // server straight away.
                        reTryAbnormalCount++;// 增加重试次数
                        holdReTry = true;
                        continue;
                    }
                    else
                    // 如果返回失败，则需要去取下一个值
                    if ((retVal == -105/* 连接超时 */
                            || retVal == -101/* 连接失败 */
                            || retVal == -20004/* 服务器无响应 */) && sList != null && sList.size() > 0 && sIndex >= 0)
                    {
                        try
                        {
                            //超过一组服务信息后，如果服务器还是返回错误，则退出不再重试
                            int i = sList.indexOf(info) + 1;
                            // Next index wraps around, e.g. with three servers starting at index
                            // 0, from index 2 the result is 0, which equals sIndex, so retrying
                            // stops and the last error is returned.
                            i = i % (sList.size());
                            if (sIndex != i)// 如果下一个地址还没有回到起始地址
                            {
                                info = sList.get(i);
                                holdReTry = true;
                            }
                            else
                            {
                                holdReTry = false;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            LogUtil.e("DEV_JNI", "JAVA Plat sort server error, retVal=" + retVal + ",serverType=" + serverType + ", json=" + json + "," + e.getMessage());
                            break;
                        }
                    }
                    else
                    // 如果是缓冲区不够，那么就扩大缓冲区重新再请求
                    if (retVal == -110)
                    {
                        // Same server again; the larger buffer is allocated at the top of the
                        // loop.
                        holdReTry = true;
                    }
                    else
                    {
                        holdReTry = false;
                    }
                }
                while (holdReTry);

                // 输出最终的结果
                if (retVal >= 0)
                {
                    // Stores the server that answered so later tasks of this serverType start with
                    // it.
                    configManager.putServerInfo(serverType, info);
                    // Decoded with the platform default charset, then retVal becomes 0 to signal
                    // success to callers.
                    reponseJson = new String(RetBuffer, 0, retVal);
                    retVal = 0;
                }
                break;
        }
        return retVal;
    }

    /**
     * 运行 HTTP 通讯
     */
    private int doTask_HTTP(String json)
    {
        HttpURLConnection con = null;
        int retVal = 0;
        try
        {
            // -------------------------------------
            String urlString = ConfigManager.getUrl();
            LogUtil.d("DEV_JNI", "URL=" + urlString + ",data=" + json);
            // Encoding happens before Content-Length is computed, so the header counts the encoded
            // body.
            if (ConfigManager.serverType == ConfigManager.India_SERVER)
            {
                json = URLEncoder.encode(json, "UTF-8");
                LogUtil.d("DEV_JNI", "URLEncoder data=" + json);
            }
            URL url = new URL(urlString);
            // 得到一个URL的连接
            con = (HttpURLConnection) url.openConnection();
            // Connect timeout is fixed at 10 seconds, while the read timeout uses timeOut in
            // milliseconds.
            con.setRequestMethod("POST");
            // 设置连接主机超时（单位：毫秒）
            con.setConnectTimeout(10 * 1000);
            // 设置从主机读取数据超时（单位：毫秒）
            con.setReadTimeout(timeOut);
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            con.setRequestProperty("Content-Length", "" + (json != null ? json.getBytes().length : 0));
            // 连接,也可以不用明文connect，使用下面的httpConn.getOutputStream()会自动connect
            con.connect();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
            writer.write(json);
            writer.close();
            int code = con.getResponseCode();
            LogUtil.d("DEV_JNI", "URL=" + urlString + ",responseCode=" + code + ",timeOut=" + timeOut);
            if (code == HttpURLConnection.HTTP_OK)
            {
                InputStream is = con.getInputStream();// 得到输入流
                reponseJson = getRetString(is);
                LogUtil.d("DEV_JNI", "URL=" + urlString + ",reponseJson=" + reponseJson);
                is.close();
            }
            // A non-200 status is returned as the code itself, e.g. 500, and reponseJson is left
            // as it was.
            retVal = code == HttpURLConnection.HTTP_OK ? 0 : code;
            con.disconnect();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Every exception, SSL failures included, maps to -103; the log only notes whether it
            // was an SSLException.
            retVal = -103;
            LogUtil.d("DEV_JNI", "Exception=" + ex.getLocalizedMessage() + ",is SSl ex:" + (ex instanceof SSLException));
            if (con != null)
            {
                try
                {
                    con.disconnect();
                }
                catch (Exception e)
                {
                    LogUtil.d("DEV_JNI", "ex=" + ex.getLocalizedMessage());
                }
            }
        }
        return retVal;
    }

    /**
     * 根据输入流，返回逐行拼接的字串
     */
    private static String getRetString(InputStream is) throws IOException
    {
        // Joins lines with "\n", so the result always ends with a newline and any "\r\n" becomes
        // "\n"; the stream is closed here as well as by the caller.
        StringBuilder sb = null;
        BufferedReader isReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
        sb = new StringBuilder();
        String tmp = null;
        while ((tmp = isReader.readLine()) != null)
        {
            sb.append(tmp + "\n");
        }
        is.close();
        return sb.toString();
    }
}
