/*
 * Fetches cloud alarm clip videos on one shared background thread and reports each result through
 * a listener. down reports an existing file at once or queues a request. On the worker, PirHandler
 * downloads the signed URL into a temp file. GosMediaPlayer then writes the H264 data to the
 * target path, with the worker waiting up to five seconds for the finish event. The listener sits
 * in one static field replaced on every down call, so queued results go to the latest caller. This
 * class does not post listener calls to the main thread.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.aidetail;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import ulife.zaldefen.com.loglib.dbg;

public class VideoDownloadLoader extends HandlerThread {

    private static final String TAG = "VideoDownloadLoader";
    private static OssInfo ossInfo;
    private static OSS mOSS;
    private static VideoDownloadLoader loader;
    private static PirHandler handler;
    /**
     * Written by release and read by the worker's download loop, hence volatile.
     */
    private static volatile boolean isRelease;

    private VideoDownloadLoader(String name) {
        super(name);
    }

    public static synchronized VideoDownloadLoader getInstance()
    {
        if (loader == null) {
            isRelease = false;
            loader = new VideoDownloadLoader("VIDEO_DOWN");
            loader.start();
            handler = new PirHandler(loader.getLooper());
        }
        return loader;
    }

    public void setOssData(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(10 * 1000); // 连接超时
        configuration.setSocketTimeout(10 * 1000); // socket超时
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数
        configuration.setMaxErrorRetry(5); // 失败后最大重试次数
        mOSS = new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, configuration);
        int time = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
    }

    private static String getCloudFileUrl(String mPath, String mBucket) {
        String url = null;
        if (mOSS != null) {
            try {
                long expired = 3600;
                url = mOSS.presignConstrainedObjectURL(mBucket, mPath, expired);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * After release a later getInstance builds a new thread and clears the flag.
     */
    public static synchronized void release(){
        if(loader != null){
            loader.quitSafely();
            handler.removeCallbacksAndMessages(null);
            loader = null;
            handler = null;
        }
        isRelease = true;
    }

    /**
     * The listener is stored before the check, so it also receives results for requests queued
     * earlier by other callers.
     */
    public void down(CloudPlayInfo info, String picPath, OnDownloadListener listener){
        onDownloadListener = listener;
        File file = new File(picPath);
        dbg.D(TAG,"down:"+picPath);
        if(file.exists()){
            listener.onDowload(true,picPath);
            return;
        }else{
            Data data = new Data();
            data.info = info;
            data.path = picPath;
            Message msg = handler.obtainMessage();
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    private static OnDownloadListener onDownloadListener;

    public interface OnDownloadListener {
        void onDowload(boolean success, String path);
    }

    static class Data{
        public String path;
        public CloudPlayInfo info;
    }

    static class PirHandler extends Handler{

        public PirHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A new lock per request; the finish callback notifies it to end the wait early.
            final Object lock = new Object();
            final Data data = (Data) msg.obj;
            final File file = new File(data.path);
            // An earlier queued request for the same path may already have written the file.
            if(file.exists())return;
            String path = data.path+"_temp";
            File cfile = new File(path);
            CloudPlayInfo info = data.info;
            // Signs the clip object key, where the picture loader signs the picture key.
            String url = getCloudFileUrl(info.getKey(),info.getBucket());

            dbg.D(TAG,"url:"+url);
            if(TextUtils.isEmpty(url))return;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fs = null;

            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                conn.connect();
                is = conn.getInputStream();
                int len = 0;
                byte[] bytes = new byte[1024*10];
                fs = new FileOutputStream(cfile);
                // Stops at end of stream or when release sets the flag; len is -1 only after the
                // full stream was read.
                while(!isRelease){
                    len = is.read(bytes);
                    if(len == -1)break;
                    fs.write(bytes,0,len);
                }
                dbg.D(TAG,path+",len:"+len);
                fs.close();
                if(len == -1){
                    // record the downloaded H264 data into the target file, waiting at most 5 seconds
                    GosMediaPlayer player = new GosMediaPlayer();
                    player.getPort();
                    // On the finish event the wait is woken and success is reported with the
                    // target path.
                    player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long l, long l1) {
                            if (RecEventType.AVRetPlayRecRecordFinish == recEventType) {
                                synchronized (lock){
                                    lock.notifyAll();
                                }

                                onDownloadListener.onDowload(true,data.path);

                            }
                        }
                    });
                    // The target path is the recording output and the temp file is the decode
                    // input.
                    player.setH264FileRecParam(true, data.path, 0, -1);
                    player.startDecH264(path,false,12);
                    player.start(12);
                    dbg.D(TAG,"len:"+len);
                    try {
                        synchronized (lock){
                            // Returns on the finish notification or after 5000 ms; without the
                            // finish event no listener call is made.
                            lock.wait(5 * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The player is stopped and the temp file deleted whether or not recording
                    // finished.
                    player.stopDecH264();
                    player.releasePort();
                    dbg.D(TAG,path+",paser end");
                    cfile.delete();
                    if(new File(data.path).exists()){
                        dbg.D(TAG,path+",file exit");
                    }
                }
            } catch (ProtocolException e) {
                // Protocol and URL errors are caught first and only printed; any other IOException
                // also reports failure to the listener.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                onDownloadListener.onDowload(false,data.path);
            } finally {
                // The earlier explicit close leaves this one with no effect, as Closeable
                // requires.
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    }
}
