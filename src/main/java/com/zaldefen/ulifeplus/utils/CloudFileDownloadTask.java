/*
 * Runs on its own thread and fetches a list of cloud recording entries one after another, taking
 * each from an OSS bucket and key when a client is supplied and otherwise from the entry's HTTP
 * URL. Each body is buffered whole in memory, then written to the entry's local path. run picks
 * the picture or video routine from currentType, and picture data can be treated as H264 whose
 * I-frame GosMediaPlayer captures into an image. Other threads steer it through stopThread and
 * setPause, which share volatile flags and this object's monitor with doPause and doResume.
 * Results go to OnFileDownloadListener.
 */
package com.zaldefen.ulifeplus.utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CloudFileDownloadTask extends Thread
{
    private final String        Tag = "CloudFileDownloadTask";

    /**
     * When non-null, downloads go through getObject on the entry's bucket; when null, they fall
     * back to the entry's HTTP URL.
     */
    private OSS mClient;
    private List<CloudPlayInfo> mCloudPlayInfoList;
    private OnFileDownloadListener mListener;
    private OnImageDownloadListener mImgaeListener;
    private List<CloudPlayInfo> urls;
    /**
     * The per-attempt stream and connection live in fields so that close() can release whichever
     * of them the current attempt opened.
     */
    private HttpURLConnection   httpURLConnection = null;
    private OutputStream        outputStream      = null;
    private ByteArrayOutputStream bout            = null;
    private InputStream         inputStream       = null;
    /**
     * Holds the listener's last answer; once it is false, the video and downloadFile routines stop
     * reporting the remaining entries.
     */
    private boolean returnFlag = true;
    /**
     * Volatile because other threads set it; every loop checks it, including the read loop, so a
     * stop abandons a partly read body without writing it.
     */
    private volatile boolean   stopFlag = false;
    private volatile boolean   pauseFlag = false;

    /**
     * Defaults to TYPE_DOWN_VIDEO, so the constructors that take no type run the video routine.
     */
    int                         currentType          = 1;
    public final static int     TYPE_DOWN_PIC        = 0;
    public final static int     TYPE_DOWN_VIDEO      = 1;
    public final static int     TYPE_DOWN_JPG        = 2;
    /**
     * True means downloaded picture bytes are H264 and must be turned into an image; TYPE_DOWN_JPG
     * clears it so the bytes are saved as they arrive.
     */
    boolean                     needParse            = true;
    String                      previewPath;
    GosMediaPlayer mMediaPlayer;

    /**
     * No OSS client is set here, so every download uses the entry's URL; currentType keeps its
     * video default.
     */
    public CloudFileDownloadTask (List<CloudPlayInfo> urls, String previewPath, OnImageDownloadListener onFileDownloadListener)
    {
        dbg.D(Tag, "downloadFile >>> create !!!" + this);
        mImgaeListener = onFileDownloadListener;
        this.urls = urls;
        mCloudPlayInfoList = urls;
        this.previewPath = previewPath;
        mMediaPlayer = new GosMediaPlayer();
    }

    public CloudFileDownloadTask(OSS client, List<CloudPlayInfo> cloudPlayInfoList, OnFileDownloadListener onFileDownloadListener)
    {
        mClient = client;
        mCloudPlayInfoList = cloudPlayInfoList;
        mListener = onFileDownloadListener;
    }

    /**
     * type selects the routine in run; a value other than the three constants makes run do
     * nothing.
     */
    public CloudFileDownloadTask(int type, OSS client, List<CloudPlayInfo> cloudPlayInfoList, OnFileDownloadListener onFileDownloadListener) {
        mClient = client;
        mCloudPlayInfoList = cloudPlayInfoList;
        mListener = onFileDownloadListener;
        currentType = type;
    }

    /**
     * The flag is set before notifying so that a thread waiting in doPause wakes, sees the stop
     * and leaves; a thread inside a 2 s sleep sees it only after the sleep ends.
     */
    public void stopThread()
    {
        stopFlag = true;
        doResume();
    }

    /**
     * Pausing takes effect at the next doPause call, after the current attempt; unpausing wakes
     * the waiting thread.
     */
    public void setPause(boolean flag)
    {
        pauseFlag = flag;
        if (!flag)
        {
            doResume();
        }
    }

    @Override
    public void run() {
        super.run();
        if (currentType == TYPE_DOWN_PIC){
            downloadPicFile();
        } else if (currentType == TYPE_DOWN_VIDEO){
            downloadVideoFile();
        } else if (currentType == TYPE_DOWN_JPG){
            needParse = false;
            downloadPicFile();
        }
    }


    /**
     * For each entry, retries until the picture file exists or a stop arrives, pausing between
     * attempts. Only failed attempts are reported. For example, if the first attempt throws, the
     * listener gets the file's existence, the thread sleeps 2 s, then it retries.
     */
    private void downloadPicFile(){
        dbg.D(Tag, "downloadFile >>> start !!!" + this);
        for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++)
        {
            long sTime = System.currentTimeMillis();
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
            File file = new File(cloudPlayInfo.getPicPath());

            while (!stopFlag && !FileUtils.isFileExists(file))
            {
                File f = new File(cloudPlayInfo.getPicPath());
                // downloadFileFromNet returns true on failure, so the listener is only told about
                // attempts that threw.
                if (!downloadFileFromNet(cloudPlayInfo, f, true) && !stopFlag)
                {
                    returnFlag = mListener.onFileDownload(FileUtils.isFileExists(f), cloudPlayInfo);
                }
                // Sleeps only while the file is still missing, so a success moves straight on to
                // the next entry.
                if (!stopFlag && !FileUtils.isFileExists(f))
                {
                    try{
                        Thread.sleep(2000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                doPause();

            }
        }
    }

    /**
     * Works in two passes. The first makes at most one attempt per entry that has no local file.
     * The second then reports each entry's file existence in list order for as long as the
     * listener keeps returning true. With three entries and false returned for the second, the
     * third is never reported.
     */
    private void downloadVideoFile() {
        dbg.D(Tag, "downloadFile >>> start !!!" + this);
        for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++)
        {
            long sTime = System.currentTimeMillis();
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
            File file = new File(cloudPlayInfo.getFilePath());

            for (int j = 0; !stopFlag && !FileUtils.isFileExists(file) && j < 1 ;j++)
            {
                // Because j < 1 ends the loop after one try, this sleep after a failure only
                // delays the next entry by 2 s.
                if (downloadFileFromNet(cloudPlayInfo, file, false) && !stopFlag)
                {
                    try{
                        Thread.sleep(2000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                doPause();
            }
        }
        for (int k = 0; !stopFlag && k < mCloudPlayInfoList.size(); k++)
        {
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(k);
            File file = new File(cloudPlayInfo.getFilePath());
            if (!stopFlag && null != mListener && returnFlag)
            {
                returnFlag = mListener.onFileDownload(FileUtils.isFileExists(file), cloudPlayInfo);
            }
            dbg.D(Tag, "downloadFile >>> onFileDownload=" + cloudPlayInfo.getFilePath());
        }
        // Drops the client reference once every entry has been handled.
        mClient = null;
    }

    /**
     * Returns true when the attempt failed with an exception and false otherwise. isPic chooses
     * between the picture key or URL and the video key or URL.
     */
    private boolean downloadFileFromNet(final CloudPlayInfo cloudPlayInfo, File saveFile, boolean isPic)
    {
        boolean ret = true;
        try
        {
            if (null != mClient)
            {
                String fileKey;
                if (isPic){
                    fileKey = cloudPlayInfo.getPicKey();
                } else {
                    fileKey = cloudPlayInfo.getKey();
                }
                GetObjectRequest get = new GetObjectRequest(cloudPlayInfo.getBucket(), fileKey);
                inputStream = mClient.getObject(get).getObjectContent();
            } else {
                String strHttpPath = cloudPlayInfo.getUrl();
                if (isPic){
                    strHttpPath = cloudPlayInfo.getPicUrl();
                }
                URL url = new URL(strHttpPath);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Both connecting and reading give up after 10 s, which surfaces as an IOException
                // and a true result.
                httpURLConnection.setConnectTimeout(10 * 1000);
                httpURLConnection.setReadTimeout(10 * 1000);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
            }

            dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + saveFile.getAbsolutePath());

            // Reads in 10 KB chunks into memory; nothing touches the target until the whole body
            // is read, and nothing is written if a stop cut the read short.
            byte[] buffer = new byte[1024 * 10];
            bout = new ByteArrayOutputStream();
            int len = 0;

            while(!stopFlag && (len = inputStream.read(buffer)) != -1){
                bout.write(buffer, 0, len);
            }

            byte[] bs = bout.toByteArray();
            // The temp file sits beside the target as "<path>.temp". An existing temp file is
            // reused rather than rewritten. The I-frame is captured into the target, and the temp
            // file is deleted afterwards.
            if (isPic && needParse){
                // The downloaded data is H264; extract a picture from it via a temporary file
                File dstFile = new File(saveFile.getAbsolutePath() + ".temp");
                if (!stopFlag && !FileUtils.isFileExists(dstFile))
                {
                    outputStream = new FileOutputStream(dstFile);
                    outputStream.write(bs);
                    outputStream.flush();
                }
                // Each picture uses a fresh player, taking a port before the capture and releasing
                // it after.
                GosMediaPlayer playJPEG = new GosMediaPlayer();
                playJPEG.getPort();
                playJPEG.captureByIframeH264(saveFile.getAbsolutePath(), dstFile.getAbsolutePath(), null, 0);
                playJPEG.releasePort();
                dstFile.delete();
            } else {
                // An existing target is never overwritten; on a write error the partial file is
                // deleted and the exception is rethrown into the IOException handler, so the
                // result stays true.
                if (!stopFlag && !FileUtils.isFileExists(saveFile))
                {
                    outputStream = new FileOutputStream(saveFile);
                    try
                    {
                        outputStream.write(bs);
                        outputStream.flush();
                    }
                    catch (IOException e)
                    {
                        saveFile.delete();
                        throw e;
                    }
                }
            }
            // Reached after the read and write finish without an exception, including when a stop
            // ended the read early.
            ret = false;
        }
        catch (ClientException e)
        {
            e.printStackTrace();
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
        }
        catch (java.net.ProtocolException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on every caught failure, so each attempt releases its stream and
            // connection before the caller retries.
            close();
        }
        return ret;
    }

    /**
     * Renames the source to "<name>_temp" in the same folder, then decodes it with a player that
     * records back to the original path, so /a/b becomes /a/b_temp during the decode. The method
     * returns after starting the player; the listener is told only from the callback when the
     * record-finish event arrives.
     */
    private void parse(final File srcFile, final CloudPlayInfo cloudPlayInfo){
        String dstFile = srcFile.getAbsolutePath();
        final String tempPath = srcFile.getParentFile().getAbsolutePath();
        final String tempFileName = srcFile.getName() + "_temp";
        final String desFile = tempPath + File.separator + tempFileName;
        final File nFile = new File(desFile);
         srcFile.renameTo(nFile);
        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack()  {

            @Override
            public void recCallBack(RecEventType eventType, long s, long ms) {
                // Any other event type is ignored; only record-finish stops the decoder, frees the
                // port and removes the temporary file.
                if (RecEventType.AVRetPlayRecRecordFinish == eventType){
                    player.stopDecH264();
                    player.releasePort();

                    //解帧后直接删除临时文件
                    nFile.delete();
                    mListener.onFileDownload(FileUtils.isFileExists(srcFile), cloudPlayInfo);
                }
            }
        });

        player.setH264FileRecParam(true, dstFile, 0, -1);
        player.startDecH264(desFile, false, 12);
        player.start(12);
    }

    /**
     * Like the picture routine, but uses the two-argument overload and retries each entry until
     * its file exists. It then reports each entry once while the listener keeps returning true,
     * and logs how long the entry took.
     */
    private void downloadFile()
    {
        for (int i = 0; !stopFlag && i < mCloudPlayInfoList.size(); i++)
        {
            long sTime = System.currentTimeMillis();
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoList.get(i);
            File file = new File(cloudPlayInfo.getFilePath());
            while (!stopFlag && !FileUtils.isFileExists(file))
            {
                if (downloadFileFromNet(cloudPlayInfo, file) && !stopFlag)
                {
                    try{
                        Thread.sleep(2000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
               doPause();

            }
            dbg.D(Tag, "downloadFile >>> file.length()=" +file.length() + " >>> stopFlag=" +stopFlag);
            if (!stopFlag && null != mListener && returnFlag)
            {
                returnFlag = mListener.onFileDownload(FileUtils.isFileExists(file), cloudPlayInfo);
            }
            dbg.D(Tag, "downloadFile >>> DownloadTime=" +(System.currentTimeMillis() - sTime));
        }
        mClient = null;
    }

    /**
     * Waits on this object's monitor while paused and not stopped. The loop rechecks both flags
     * after each wakeup, and an interrupt is only logged before the recheck.
     */
    private void doPause()
    {
        synchronized (this)
        {
            while (!stopFlag && pauseFlag)
            {
                dbg.D(Tag, "doPause !!!");
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * notifyAll wakes the waiter in doPause; it must hold the same monitor that doPause waits on.
     */
    private void doResume()
    {
        dbg.D(Tag, "doResume !!!");
        synchronized (this)
        {
            notifyAll();
        }
    }

    /**
     * Closes each resource that is non-null and ignores errors from closing, so one failing close
     * does not stop the others.
     */
    private void close()
    {
        if (null != inputStream)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {

            }
        }

        if (null != httpURLConnection)
        {
            httpURLConnection.disconnect();
        }
        if (null != bout)
        {
            try
            {
                bout.close();
            }
            catch (IOException e)
            {

            }
        }
        if (null != outputStream)
        {
            try
            {
                outputStream.close();
            }
            catch (IOException e)
            {

            }
        }

    }

    /**
     * Same download and write steps as the other overloads, but always over HTTP from the given
     * URL. It returns true when an exception occurred.
     */
    private boolean downloadFileFromNet(String strHttpPath, File saveFile)
    {
        boolean ret = true;
        try
        {
            dbg.D(Tag, "downloadFileFromNet >>> url=" + strHttpPath);
            URL url = new URL(strHttpPath);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(10 * 1000);
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();

            dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + saveFile.getAbsolutePath());

            byte[] buffer = new byte[1024 * 10];
            bout = new ByteArrayOutputStream();
            int len = 0;

            while(!stopFlag && (len = inputStream.read(buffer)) != -1){
                bout.write(buffer, 0, len);
            }

            // Skips writing when stopped or when the target already exists, leaving any earlier
            // file as it is.
            if (!stopFlag && !FileUtils.isFileExists(saveFile))
            {
                outputStream = new FileOutputStream(saveFile);
                outputStream.write(bout.toByteArray());
                outputStream.flush();
            }
            ret = false;
        }
        catch (java.net.ProtocolException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close();
        }
        return ret;
    }

    /**
     * Fetches the entry's video key through OSS when a client is set, or its video URL otherwise.
     * It returns true only when an exception occurred.
     */
    private boolean downloadFileFromNet(CloudPlayInfo cloudPlayInfo, File saveFile)
    {
        boolean ret = true;
        try
        {
            if (null != mClient)
            {
                GetObjectRequest get = new GetObjectRequest(cloudPlayInfo.getBucket(), cloudPlayInfo.getKey());
                inputStream = mClient.getObject(get).getObjectContent();
            } else {
                dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + cloudPlayInfo.getUrl());
                URL url = new URL(cloudPlayInfo.getUrl());
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(10 * 1000);
                httpURLConnection.setReadTimeout(10 * 1000);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
            }

            dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfoList.size()=" + mCloudPlayInfoList.size() + " >>> mSavePath=" + saveFile.getAbsolutePath());

            byte[] buffer = new byte[1024 * 10];
            bout = new ByteArrayOutputStream();
            int len = 0;

            while(!stopFlag && (len = inputStream.read(buffer)) != -1){
                bout.write(buffer, 0, len);
            }

            // The buffered body is written in a single call, so a file appears only after the full
            // read.
            if (!stopFlag && !FileUtils.isFileExists(saveFile))
            {
                outputStream = new FileOutputStream(saveFile);
                outputStream.write(bout.toByteArray());
                outputStream.flush();
            }
            ret = false;
        }
        catch (ClientException e)
        {
            e.printStackTrace();
        }
        catch (ServiceException e)
        {
            e.printStackTrace();
        }
        catch (java.net.ProtocolException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close();
        }
        return ret;
    }

    /**
     * The returned boolean decides whether later entries are reported by the video and
     * downloadFile routines; the picture routine stores the answer but keeps calling.
     */
    public interface OnFileDownloadListener
    {
        boolean onFileDownload(boolean isSuccess, CloudPlayInfo cloudPlayInfo);
    }

    public interface  OnImageDownloadListener{
        boolean  onFileDownload( boolean isSuccess, int endPos);
    }
}
