/*
 * Downloads recorded clips from cloud object storage to local files and hands each finished file
 * on for playback, in list order. mCloudPlayInfoPlayList holds the clips; mNextDownloadIndex
 * points at the next clip to download and mAddToPlayIndex at the next clip to play, which advances
 * only when playNext finds its file on disk. Download tasks run on ThreadManager's pool, and their
 * URLs are presigned with the static OSS client that setOssData installs; without it the URLs are
 * null. One constructor makes its own player and chains clips on record-finish, the other uses a
 * Controller's player and reports the finish through showReplay. destroyController sets mStopFlag,
 * after which callbacks and entry points return early.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import ulife.zaldefen.com.loglib.dbg;

public class TFMessageController {

    /**
     * Static, so a client installed through one instance is used by all instances until the next
     * setOssData replaces it.
     */
    public static OSS mOSS;

    private final String Tag = "TFMessageController";
    /**
     * Set only by the second constructor; when it is null, playNext skips the downLoadSuccess
     * call.
     */
    Controller controller;

    // GosCloudMediaPlayer
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    private CloudFileDownloadTask mPlayFileDownloadTask;
    // Presenter
    private TFMessageContract.Presenter mPresenter;
    // View
    private TFMessageContract.View mView;

    // 文件保存路径
    private String mFileSavePath, mPreviewImageSavePath;
    // 停止标志位
    private boolean mStopFlag = false;
    // 下载到播放的列表
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = new ArrayList<CloudPlayInfo>();
    // 将要添加到列表的位置
    private int mAddToPlayIndex = 0;

    /**
     * Path of the last file handed on by playNext; the second constructor's finish callback passes
     * it to showReplay.
     */
    private String filePath;
    private boolean mSearchingFlag;

    // Next Download Index
    private int mNextDownloadIndex = 0;

    // Timer got OssInfo
    private Timer mOssInfoTimer;

    // SeekTo
    private long mSeekTo = -1;

    /**
     * Only this constructor creates mOssInfoTimer; here mView and mPresenter are set and
     * controller stays null.
     */
    public TFMessageController(TFMessageContract.Presenter tfMessagePresenter, TFMessageContract.View tfMessageContract, String fileSavePath) {
        mOssInfoTimer = new Timer();
        mFileSavePath = fileSavePath;
        mPresenter = tfMessagePresenter;
        mView = tfMessageContract;

        mGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();

        // When a clip finishes playing, the next clip is offered; the index advances only if
        // playNext finds that file, so a clip still downloading is retried on its download
        // callback.
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                if (mStopFlag)
                    return;

                dbg.D("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);

                switch (type) {
                    case AVRetPlayRecFinish:
                        if (playNext(mAddToPlayIndex))
                            mAddToPlayIndex++;
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Here mPresenter, mView and mOssInfoTimer stay null, and the player comes from the
     * Controller.
     */
    public TFMessageController(String fileSavePath, Controller controller) {
        this.controller = controller;
        mFileSavePath = fileSavePath;
        mGosCloudMediaPlayer = controller.getMediaPlayer();

        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                if (mStopFlag)
                    return;

                dbg.D("timeline", "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);

                switch (type) {
                    case AVRetPlayRecFinish:
                        // Playback does not chain here; finishing shows the replay prompt for the
                        // last file played.
                        TFMessageController.this.controller.showReplay(filePath);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Must run before any download list is built, because getCloudFileUrl presigns with this
     * client. Timeouts are 10 * 1000 = 10000 ms each.
     */
    public void setOssData(Context context, OssInfo ossInfo) {
        OSSLog.disableLog();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒
        conf.setConnectionTimeout(10 * 1000);
        // socket超时，默认15秒
        conf.setSocketTimeout(10 * 1000);
        // 最大并发请求数，默认5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认2次
        conf.setMaxErrorRetry(5);
        setOSSClient(new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf));
    }

    private synchronized void setOSSClient(OSS oss) {
        mOSS = oss;
    }

    public synchronized OSS getOSSClient() {
        return mOSS;
    }

    /**
     * 下载文件
     *
     * @param cloudPlayInfoList
     */
    public void downLoadFile(List<CloudPlayInfo> cloudPlayInfoList) {
        // The running task is stopped first, even when the new list turns out to be empty.
        stopDownloadPlayFile();

        // On a null or empty list the old play list and indexes stay as they were.
        if (cloudPlayInfoList == null || cloudPlayInfoList.size() == 0)
            return;

        // Playback restarts from the first entry of the new list.
        mAddToPlayIndex = 0;
        mCloudPlayInfoPlayList.clear();

        // 按照播放顺序将录象放于播放列表中
        mCloudPlayInfoPlayList.addAll(cloudPlayInfoList);

        // A single task downloads the whole list. setPlayUrlAndPath writes paths and URLs into the
        // same CloudPlayInfo objects, so the play list entries get their local paths too.
        mPlayFileDownloadTask = new CloudFileDownloadTask(
                null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList), new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isDownloadSucc, CloudPlayInfo cloudPlayInfo) {
                dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());

                if (isDownloadSucc) {
                    if (mView != null)
                        mView.downLoadSuccess();
                    // For example, with three clips, clip 0 finishing gives playNext(0) true and
                    // the index becomes 1; if clip 1 is not on disk yet, the index stays until a
                    // later callback.
                    if (playNext(mAddToPlayIndex))
                        mAddToPlayIndex++;
                }

                return false;
            }
        });

        startTask(mPlayFileDownloadTask);
    }

    /**
     * 播放下载并开始启动控制
     *
     * @param addToPlayIndex
     */
    public boolean playNext(int addToPlayIndex) {
        // Returns true only when the index is inside the list and its file exists; it records
        // filePath and notifies the controller but leaves the index to the caller to advance.
        if (mStopFlag)
            return false;
        // Locked because download callbacks and callers on other threads read and change this
        // list.
        synchronized (mCloudPlayInfoPlayList) {
            if (addToPlayIndex >= mCloudPlayInfoPlayList.size())
                return false;
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(addToPlayIndex);
            String nextFilePath = cloudPlayInfo.getFilePath();
            File nextFile = new File(nextFilePath);

            dbg.D(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + nextFile.length());

            if (FileUtils.isFileExists(nextFile)) {
                filePath = cloudPlayInfo.getFilePath();
                if (controller != null)
                    controller.downLoadSuccess(cloudPlayInfo.getFilePath());
                return true;
            }
            return false;
        }
    }

    /**
     * 将云录象信息与时间戳加入播放队列
     *
     * @param cloudPlayInfoList 待加入播放队列的云录象信息列表
     * @param actionCode        当前播放器所处的动作
     */
    public void addPlayInfoList(List<CloudPlayInfo> cloudPlayInfoList, int actionCode, long requestSeekTo) {
        // actionCode is only logged.
        dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode);

        if (mStopFlag)
            return;

        // An empty list is only logged; the seek value is still stored and a download still tried.
        if (cloudPlayInfoList.isEmpty()) {
            dbg.D(Tag, "addPlayInfoList >>> cloudPlayInfoList.isEmpty() !!!!!!!!!!!!!!!!!!!!!");
        }

        synchronized (mCloudPlayInfoPlayList) {
            mCloudPlayInfoPlayList.addAll(cloudPlayInfoList);
        }

        // startToPlay restarts downloading only when this value is not -1.
        setSeekTo(requestSeekTo);

        startDownloadPlayFile();
    }

    /**
     * 准备下一步操作
     */
    public void downloadNext() {
        startDownloadPlayFile();
    }

    /**
     * 开始按顺序下载列表的下一个
     */
    private void startDownloadPlayFile() {
        // Downloads one clip per call, taking the entry at mNextDownloadIndex and
        // post-incrementing it inside the lock. With two clips and the index at 0, calls download
        // clip 0 then clip 1, and a third call finds the index at 2 and returns.
        if (mStopFlag)
            return;
        synchronized (mCloudPlayInfoPlayList) {
            dbg.D(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex);
            // 当前下载的是否是列表最后一个，若不是最后一个则进行下一步，否则结束
            if (mNextDownloadIndex == -1)
                return;
            if (mNextDownloadIndex >= mCloudPlayInfoPlayList.size())
                return;

            mPlayFileDownloadTask = new CloudFileDownloadTask(
                    null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++)), new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isDownloadSucc, CloudPlayInfo cloudPlayInfo) {
                    // This callback only plays; the next download starts through downloadNext or
                    // addPlayInfoList.
                    if (isDownloadSucc) {
                        if (playNext(mAddToPlayIndex))
                            mAddToPlayIndex++;
                    }

                    return true;
                }
            });

            startTask(mPlayFileDownloadTask);
        }
    }

    /**
     * 开始播放
     */
    public void startToPlay() {
        // Stops the current download and the player. With a stored seek value both indexes reset
        // and downloading restarts from the first clip; with -1 it only stops.
        if (mStopFlag)
            return;
        stopDownloadPlayFile();

        mGosCloudMediaPlayer.stop();

        if (getSeekTo() != -1) {

            mSearchingFlag = false;

            mNextDownloadIndex = 0;
            mAddToPlayIndex = 0;

            startDownloadPlayFile();
        }
    }

    /**
     * These accessors are synchronized, so seek values set on one thread are seen by the thread
     * that reads them.
     */
    private synchronized long getSeekTo() {
        return mSeekTo;
    }

    private synchronized void setSeekTo(long seekTo) {
        mSeekTo = seekTo;
    }

    /**
     * Used for a single clip; like the list version, it changes the passed objects in place rather
     * than copying them.
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(final CloudPlayInfo... cloudPlayInfo) {
        List<CloudPlayInfo> tempList = new ArrayList<CloudPlayInfo>();

        for (CloudPlayInfo playInfo : cloudPlayInfo) {
            setPlayUrlAndPath(playInfo, true);
            tempList.add(playInfo);
        }

        return tempList;
    }

    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(List<CloudPlayInfo> list) {
        List<CloudPlayInfo> tempList = new ArrayList<CloudPlayInfo>();

        for (CloudPlayInfo playInfo : list) {
            setPlayUrlAndPath(playInfo, true);
            tempList.add(playInfo);
        }

        return tempList;
    }

    /**
     * 销毁播放器
     */
    public void destroyController() {
        // The timer exists only with the first constructor.
        if (mOssInfoTimer != null) {
            mOssInfoTimer.cancel();
            mOssInfoTimer.purge();
        }

        // The flag is set before stopping the task, so callbacks that still arrive return early
        // instead of using the player that is nulled below.
        mStopFlag = true;
        stopDownloadPlayFile();

        mCloudPlayInfoPlayList.clear();

        // Later calls to startToPlay return on mStopFlag before they reach the nulled player.
        mGosCloudMediaPlayer = null;
        mPresenter = null;
        mView = null;
    }

    /**
     * 停止下载播放文件
     */
    public void stopDownloadPlayFile() {
        // Stops only the task started most recently; the reference is kept.
        if (mPlayFileDownloadTask != null)
            mPlayFileDownloadTask.stopThread();
    }

    /**
     * @param files 设置文件回放路径(一般为本地路径)与图片保存路径
     */
    private void setPlayUrlAndPath(CloudPlayInfo files, boolean isDownLoadPlay) {
        // 文件保存路径因子
        String filePathIndex = String.valueOf(files.getStartTime());
        // The file name is the clip's start time, so startTime 12345 gives dir/12345 and
        // dir/12345.jpg; clips with equal start times share one path.
        files.setFilePath(mFileSavePath + File.separator + filePathIndex);
        files.setPicPath(mFileSavePath + File.separator + filePathIndex + ".jpg");

        if (isDownLoadPlay) {
            // Each URL is null when no OSS client is set or presigning throws ClientException.
            String url = getCloudFileUrl(files.getKey(), files.getBucket());
            String picUrl = getCloudFileUrl(files.getPicKey(), files.getBucket());
            files.setUrl(url);
            files.setPicUrl(picUrl);
        }
    }

    /**
     * 根据当前的OSSClient获取默认时间的目标云存储链接
     *
     * @param keyUrl
     * @param mBucket
     * @return
     */
    private String getCloudFileUrl(String keyUrl, String mBucket) {
        String fileUrl = null;

        OSS oss = getOSSClient();
        if (oss != null) {
            try {
                // The presigned URL is valid for 60 * 60 = 3600 seconds, one hour.
                fileUrl = oss.presignConstrainedObjectURL(mBucket, keyUrl, 60 * 60);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }

        return fileUrl;
    }


    private void startTask(Thread thread) {
        // The task is a Thread but is executed as a Runnable by the pool, so its own start() is
        // never called.
        ThreadManager.getSinglePool().execute(thread);
    }

    /**
     * Implemented by the playback owner: it supplies the player, receives each playable file path
     * and gets the path to replay when a clip finishes.
     */
    public interface Controller {
        GosCloudMediaPlayer getMediaPlayer();

        void downLoadSuccess(String str);

        void showReplay(String str);
    }
}
