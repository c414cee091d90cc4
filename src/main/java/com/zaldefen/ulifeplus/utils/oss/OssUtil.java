/*
 * Uploads and downloads OSS objects, each call on a thread of its own. Each call first takes a
 * device ID from the object key. It then asks the cloud module for that device's bucket, endpoint
 * and temporary credentials, builds a new OSSClient with them and performs one put or one get. A
 * failure (no credentials, a network error or an IO error) ends quietly with a printed stack trace
 * and no callback. Success callbacks run on that worker thread, not on the main thread.
 */
package com.zaldefen.ulifeplus.utils.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 预置位图片在 OSS 上的上传/下载. 对象名为 "设备ID/文件名", 凭证按设备向云服务取 (getCloudOssInfo).
 * 在后台线程执行, 只有成功时才回调.
 */
public class OssUtil {

    /**
     * Called once, after putObject returns.
     */
    public interface OnUploadListener {
        void onSuccess();
    }

    /**
     * Receives the same localPath the caller passed, once the complete file is at that path.
     */
    public interface OnDownLoadFinish {
        void onFinish(String filePath);
    }

    public static void upLoadFile(final String objectKey, final String filePath, final OnUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OssInfo info = getOssInfo(objectKey);
                    if (info == null) {
                        return;
                    }
                    // The local file at filePath is stored under objectKey in the bucket named by
                    // the fetched credentials.
                    client(info).putObject(new PutObjectRequest(info.getBucket(), objectKey, filePath));
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void downLoadFile(final String objectKey, final String localPath, final OnDownLoadFinish listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OssInfo info = getOssInfo(objectKey);
                    if (info == null) {
                        return;
                    }
                    GetObjectResult result = client(info).getObject(new GetObjectRequest(info.getBucket(), objectKey));
                    File file = new File(localPath);
                    // Creates any missing parent directories. A bare file name has no parent and
                    // skips this step.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream in = result.getObjectContent();
                    // 先写到旁边的临时文件再改名：同一文件的另一次下载或正在读它的图片加载不会看到写了一半的文件
                    File part;
                    OutputStream out = null;
                    try {
                        // The temp file lives in the target directory so the final rename stays
                        // within one filesystem. createTempFile needs a prefix of at least three
                        // characters, so a target name shorter than that throws and the call ends
                        // without a callback.
                        part = File.createTempFile(file.getName(), null, file.getParentFile());
                        out = new FileOutputStream(part);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // The nested finally closes the object stream even if closing the file
                        // stream throws.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                    part.renameTo(file);
                    if (listener != null) {
                        listener.onFinish(localPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** 对象名的第一段是设备ID */
    private static OssInfo getOssInfo(String objectKey) {
        // E.g. "abc/p1.jpg" gives "abc". A key with no separator, or one that starts with it, is
        // used whole.
        int i = objectKey.indexOf(File.separator);
        String deviceId = i > 0 ? objectKey.substring(0, i) : objectKey;
        // A blocking request; it runs on the worker thread that the upload or download started.
        GetCloudOssInfoResult result = PlatModule.getModule().getCloudOssInfo(deviceId);
        // Only response code 0 yields credentials; anything else ends the transfer.
        return result != null && result.getResponseCode() == 0 ? result.data : null;
    }

    private static OSS client(OssInfo info) {
        // Key, secret and token together form an STS credential. A new client is built for every
        // transfer, so each transfer uses the credentials it just fetched.
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(info.getKey(), info.getSecret(), info.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        // Allows 10 s for connecting and 10 s for waiting on socket data.
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        return new OSSClient(UlifeplusApp.app.getApplicationContext(), info.getEndPoint(), provider, conf);
    }
}
