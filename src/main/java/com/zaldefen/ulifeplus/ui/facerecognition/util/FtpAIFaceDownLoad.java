/*
 * Shows a face image in an ImageView, preferring a cached copy under the user's alarm picture
 * folder and otherwise fetching it over HTTP or FTP. setHeadImage derives the cache file name from
 * the URL and loads it at once if present. If it is not cached, the view shows the default
 * portrait while a download runs, and the downloaded file is later loaded with Glide on the UI
 * thread. Both download paths key the cache on the same local file path.
 */
package com.zaldefen.ulifeplus.ui.facerecognition.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.obravia.platform.device.util.LogUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.lzy.okgo.utils.HttpUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FtpAIFaceDownLoad {
    /**
     * Server host, port and login used to build the FTP client in setHeadImage.
     */
    public static final String FTP_URL_UPLOAD = "203.0.113.10";
    public static final String FTP_URL_DOWNLOAD = "ftp://203.0.113.10/";
    public static final String FTP_URL_DOWNLOAD_URL = "ftp://203.0.113.10:21/";
    public static final int FTP_URL_PORT = 21;
    public static final String FTP_URL_USERNAME = "YOUR_FTP_USERNAME";
    public static final String FTP_URL_PWD = "YOUR_FTP_PASSWORD";

    public static void setHeadImage(final Activity context, final ImageView iv_head, String url) {

        String localPath = FileUtils.getAlarmPicPath(UlifeplusApp.app.userInfo.userName);
        // strip the fixed-length "ftp://host:port/" prefix to get the remote path
        final String remotePath = url.substring(24);
        // The last path segment becomes the cache file name, e.g. remotePath "face/u1/a.jpg"
        // splits to [face, u1, a.jpg], giving localPath + "a.jpg".
        String[] seqment = remotePath.split("/");
        final String localFileStr = localPath + seqment[seqment.length - 1];
        File localFile = new File(localFileStr);

        // A cache hit needs no network; Glide center-crops the file and rounds its corners with
        // radius 4.
        if (localFile.exists()) {
            LogUtil.d("FtpAIFaceDownLoad", "localFile=" + localFile.getAbsolutePath());
            Glide.with(context).load(localFileStr).transform(new CenterCrop(context),new GlideRoundTransform(context, 4)).into(iv_head);
        } else {
            // The placeholder stays visible until a download finishes and replaces it.
            iv_head.setImageResource(R.drawable.icon_portrait_default);
            // HTTP URLs still use the cache name derived above, so a later call for the same URL
            // finds the file.
            if (url.startsWith("http")){
                downloadHttp(context,iv_head,url,localFileStr);
                return;
            }
            FTP ftp = new FTP(FTP_URL_UPLOAD, FTP_URL_PORT, FTP_URL_USERNAME, FTP_URL_PWD);
            try {
                ftp.downloadSingleFile(remotePath, localPath, new FTP.DownLoadProgressListener() {
                    @Override
                    public void onDownLoadProgress(String s, long l, final String localPath, String url) {
                        LogUtil.d("FtpAIFaceDownLoad","url="+url);
                        // Progress callbacks may arrive for other states; only the success message
                        // triggers the image load.
                        if (s.equals("ftp文件下载成功")) {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Glide is not started for an activity that has already been
                                    // destroyed, since the view is no longer shown.
                                    if (!context.isDestroyed()) {
                                        LogUtil.d("FtpAIFaceDownLoad","downPath="+localPath);
                                        Glide.with(context).load(localFileStr).transform(new CenterCrop(context),new GlideRoundTransform(context, 4)).into(iv_head);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从远程接口下载图片
     */
    public static void downloadHttp(final Activity context,final ImageView iv_head,final String iPath,final String localFileStr){
        // The fetch runs on the download pool so network and file I/O stay off the caller's
        // thread.
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                File localFile=new File(localFileStr);
                try {
                    URL url = new URL(iPath);
                    is = url.openStream();
                    fos=new FileOutputStream(localFile);
                    int len=0;
                    // Copies one byte per read until read returns -1 at end of stream.
                    while ((len=is.read())!=-1){
                        fos.write(len);
                    }
                    fos.close();
                    is.close();
                    // Glide loading and the view update must happen on the UI thread, so control
                    // hops back after the file is written.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!context.isDestroyed()) {
                                Glide.with(context).load(localFileStr).transform(new CenterCrop(context),new GlideRoundTransform(context, 4)).into(iv_head);
                            }

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // A failed read or write closes both streams and deletes the partial file, so
                    // a truncated image is not treated as a cache hit later.
                    e.printStackTrace();
                    closeQuietly(fos);
                    closeQuietly(is);
                    localFile.delete();
                }
            }
        });

    }

    /**
     * Null streams are skipped and close failures are swallowed, so cleanup can run whatever state
     * the copy stopped in.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
