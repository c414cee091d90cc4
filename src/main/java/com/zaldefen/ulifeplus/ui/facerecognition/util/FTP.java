package com.zaldefen.ulifeplus.ui.facerecognition.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * FTP 下载：用系统自带的 ftp:// 连接把服务器上的一个文件下到本地目录，进度与结果通过监听回调
 */
public class FTP {

    private final String hostName;
    private final int serverPort;
    private final String userName;
    private final String password;

    public FTP(String hostName, int serverPort, String userName, String password) {
        this.hostName = hostName;
        this.serverPort = serverPort;
        this.userName = userName;
        this.password = password;
    }

    /**
     * 下载单个文件：remotePath 为服务器上的路径，localPath 为本地目录（文件名取 remotePath 的最后一段）
     */
    public void downloadSingleFile(String remotePath, String localPath, DownLoadProgressListener listener) throws Exception {
        // The local name is the last path segment: "img/2/a.jpg" gives "a.jpg".
        String[] segment = remotePath.split("/");
        File localFile = new File(localPath, segment[segment.length - 1]);
        // ";type=i" asks for binary transfer so the bytes arrive unchanged.
        String url = "ftp://" + encodeUserInfo(userName) + ":" + encodeUserInfo(password) + "@" + hostName + ":" + serverPort + "/" + remotePath + ";type=i";
        // Errors raised while creating the connection are thrown without any listener call; only
        // failures from getInputStream onward are reported.
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        long size = 0;
        try {
            InputStream in = connection.getInputStream();
            listener.onDownLoadProgress("ftp连接成功", 0, localFile.getAbsolutePath(), remotePath);
            OutputStream out;
            try {
                out = new FileOutputStream(localFile);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    size += len;
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // The partial file is deleted, size reports the bytes copied before the failure, and
            // the error is then rethrown.
            localFile.delete();
            listener.onDownLoadProgress("ftp文件下载失败", size, localFile.getAbsolutePath(), remotePath);
            throw e;
        }
        listener.onDownLoadProgress("ftp文件下载成功", size, localFile.getAbsolutePath(), remotePath);
    }

    private static String encodeUserInfo(String value) throws IOException {
        // URLEncoder writes a space as "+", which would mean a literal plus in a URL's user part,
        // so it becomes %20: "a b" gives "a%20b".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    public interface DownLoadProgressListener {
        void onDownLoadProgress(String currentStep, long downProcess, String localPath, String url);
    }
}
