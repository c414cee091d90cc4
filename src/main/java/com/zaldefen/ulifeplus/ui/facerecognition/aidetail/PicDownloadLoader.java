/*
 * Fetches the picture of a cloud alarm clip on one shared background thread and shows it in an
 * ImageView. setOssData builds the OSS client used to sign object URLs. down either loads an
 * existing file at once or queues a request for PirHandler. On the worker thread, PirHandler
 * downloads the signed URL into a temp file, extracts a frame from the H264 data to the target
 * path, then posts a Glide load to the main thread. The view tag holds the path the view waits
 * for, so a reused view drops results meant for an earlier path.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.aidetail;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bumptech.glide.Glide;
import com.obravia.avplayer.GosMediaPlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import ulife.zaldefen.com.loglib.dbg;

public class PicDownloadLoader extends HandlerThread {

    private static final String TAG = "PicDownloadLoader";
    private static OssInfo ossInfo;
    private static OSS mOSS;
    private static PicDownloadLoader loader;
    private static PirHandler handler;
    /**
     * Bound to the Looper of the thread that first calls getInstance, so that first call has to
     * happen on a thread with a Looper, normally the main thread.
     */
    private static Handler mainHandler;
    /**
     * Written by release and read by the worker's download loop on another thread, hence volatile.
     */
    private static volatile boolean isRelease;

    private PicDownloadLoader(String name) {
        super(name);
    }

    public static synchronized PicDownloadLoader getInstance()
    {
        // getLooper blocks until the started thread has its Looper, so the handler is ready before
        // getInstance returns.
        if (loader == null) {
            isRelease = false;
            loader = new PicDownloadLoader("PIC_DOWN");
            loader.start();
            handler = new PirHandler(loader.getLooper());
            mainHandler = new Handler();
        }
        return loader;
    }

    /**
     * Each call replaces the static client, so later signed URLs use the newest credentials.
     */
    public void setOssData(Context context,OssInfo ossInfo) {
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
                // Signed URLs stay valid for 3600 seconds; null comes back when no client exists
                // or signing fails.
                long expired = 3600;
                url = mOSS.presignConstrainedObjectURL(mBucket, mPath, expired);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Sets isRelease so a running download loop stops. A later getInstance builds a new thread and
     * clears the flag.
     */
    public static synchronized void release(){
        if(loader != null){
            loader.quitSafely();
            handler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            loader = null;
            handler = null;
        }
        isRelease = true;
    }

    public void down(CloudPlayInfo info, String picPath,final ImageView iv){
        File file = new File(picPath);
        dbg.D(TAG,"down,"+picPath);
        if(file.exists()){
            // Clearing the tag makes any request already queued for this view skip itself, because
            // the tag is no longer a String.
            iv.setTag(null);
            Glide.with(UlifeplusApp.app).load(file).placeholder(iv.getDrawable()).crossFade(300).into(iv);
            return;
        }else{
            Data data = new Data();
            data.info = info;
            data.picPath = picPath;
            // the tag marks which picture the view is currently waiting for
            iv.setTag(picPath);
            // Held weakly so a queued request does not keep the view reachable; the handler drops
            // the request once the view is collected.
            data.iv = new WeakReference<>(iv);
            Message msg = handler.obtainMessage();
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static class Data{
        public WeakReference<ImageView> iv;
        public String picPath;
        public CloudPlayInfo info;
    }

    static class PirHandler extends Handler{

        public PirHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A request is skipped before any network use if the view is gone or now waits for
            // another path.
            final Data obj = (Data) msg.obj;
            final ImageView iv = obj.iv.get();
            if(iv == null)return;
            if(!(iv.getTag() instanceof String))return;
            if(! TextUtils.equals((String) iv.getTag(), obj.picPath))return;
            final File file = new File(obj.picPath);
            // Data goes to path_temp so the target path only ever holds the extracted picture.
            File cfile = new File(obj.picPath + "_temp");
            CloudPlayInfo info = obj.info;
            String url = getCloudFileUrl(info.getPicKey(),info.getBucket());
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
                dbg.D(TAG,obj.picPath+","+len);
                fs.close();
                // A download cut short by release skips frame extraction; the temp file is deleted
                // either way.
                if(len == -1){
                    // extract a picture from the downloaded H264 data
                    GosMediaPlayer avPlayerCodec = new GosMediaPlayer();
                    avPlayerCodec.getPort();
                    avPlayerCodec.captureByIframeH264(obj.picPath,cfile.getAbsolutePath(),null,0);
                    avPlayerCodec.releasePort();
                }
                cfile.delete();
                // Checked again because the view may have been rebound to another path during the
                // download.
                final ImageView finalIv = obj.iv.get();
                if(finalIv == null)return;
                if(!(finalIv.getTag() instanceof String))return;
                if(! TextUtils.equals((String) finalIv.getTag(), obj.picPath))return;
                // Copied locally because release can null the field from another thread meanwhile.
                final Handler mh = mainHandler;
                // The file only exists if frame extraction wrote it.
                if(file.exists() && mh != null){
                    mh.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the tag marks the view as no longer waiting.
                            finalIv.setTag(null);
                            Glide.with(UlifeplusApp.app).load(file)
                                    .override(400,200).placeholder(finalIv.getDrawable()).crossFade(300).into(finalIv);
                        }
                    });

                }
            } catch (ProtocolException e) {
                // Errors are only printed; the tag still holds the path, so a later down call
                // queues a new attempt.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing fs again after the explicit close has no effect, as Closeable requires.
                closeQuietly(is);
                closeQuietly(fs);
                if (conn != null) conn.disconnect();
            }

        }
    }
}
