/*
 * Downloads cloud recordings and preview pictures from object storage and feeds the video files to
 * a cloud media player in list order. A shared OSS client, set up by setOssData, signs each item's
 * URLs while local save paths are derived from its start time, and download tasks run through
 * ThreadManager's single pool. After each successful download and each end-of-file event, playNext
 * tries the item at mAddToPlayIndex, and the pointer moves on only when that file is on disk. The
 * play list is guarded by its own lock. destroyController sets a stop flag that makes playback
 * steps and player callbacks return early.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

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

public class BellMessageController {
    /**
     * Static, so the client set by any instance's setOssData is the one every instance uses to
     * sign URLs.
     */
    public static OSS mOSS;
    Controller controller;

    public interface Controller {

        void showReplay(String filePath);

        void downLoadSuccess(String filePath);

        GosCloudMediaPlayer getMediaPlayer();
    }

    private final String Tag = "BellMessageController";
    private BellMessageContract.View mView;
    private BellMessageContract.Presenter mPresenter;
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    /**
     * Set only by destroyController; once it is true, callbacks, playNext and the start-download
     * paths return early.
     */
    private boolean mStopFlag = false;
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = new ArrayList<>();
    // 播放指针
    private int mAddToPlayIndex = 0;
    // 下载文件后保存的路径
    private String mFileSavePath;
    private CloudFileDownloadTask mPlayFileDownloadTask;
    private CloudFileDownloadTask mPicDownloadTask;
    private String mPreviewImageSavePath;
    private boolean mSearchingFlag = false;
    /**
     * Index in the play list of the next entry startDownloadPlayFile fetches; a value of -1 stops
     * further fetches.
     */
    private int mNextDownloadIndex = 0;
    /**
     * -1 means no seek position has been given. addPlayInfoList stores one, and startToPlay
     * restarts only when one is set.
     */
    private long mSeekTo = -1;
    private Timer mOssInfoTimer;
    /**
     * Path of the play list's first file; playNext records it and showReplay receives it when
     * playback finishes.
     */
    private String filePath;

    /**
     * Takes its player from the callback. mView stays null here, so downLoadPic and downLoadFile
     * only play the files they fetch.
     */
    public BellMessageController(String fileSavePath, Controller controller) {
        this.controller = controller;
        mFileSavePath = fileSavePath;
        mGosCloudMediaPlayer = controller.getMediaPlayer();
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long param, long flag) {
                // Callbacks that arrive after destroyController are dropped.
                if (mStopFlag) {
                    return;
                }
                dbg.D("timeline", "recCallBack >>> type = " + recEventType + ";data=" + param + ";flag=" + flag);
                switch (recEventType) {
                    case AVRetPlayRecFinish:
                        BellMessageController.this.controller.showReplay(filePath);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Creates its own player. At the end of each file it tries the next one and advances the
     * pointer only when that file is ready.
     */
    public BellMessageController(BellMessageContract.Presenter presenter, final BellMessageContract.View deviceInfoView, String fileSavePath) {
        mOssInfoTimer = new Timer();
        mFileSavePath = fileSavePath;
        this.mPresenter = presenter;
        this.mView = deviceInfoView;
        mGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();
        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long param, long flag) {
                if (mStopFlag) {
                    return;
                }
                dbg.D("timeline", "recCallBack >>> type = " + recEventType + ";data=" + param + ";flag=" + flag);
                switch (recEventType) {
                    case AVRetPlayRecFinish:
                        if (playNext(mAddToPlayIndex)) {
                            mAddToPlayIndex++;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置OssClient认证
     *
     * @param ossInfo
     */
    public void setOssData(Context context, OssInfo ossInfo) {
        // Disables SDK logging, then builds a client from the temporary key, secret and token,
        // with 10-second connect and socket timeouts, up to 5 concurrent requests and 5 retries.
        // Until this runs, signed URLs come back null.
        OSSLog.disableLog();
        // 用 STS Token 初始化 OSS Client
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000);
        conf.setSocketTimeout(10 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(5);
        setOSSClient(new OSSClient(context, ossInfo.getEndPoint(), credentialProvider, conf));
    }

    private synchronized void setOSSClient(OSS client) {
        mOSS = client;
    }

    public synchronized OSS getOSSClient() {
        return mOSS;
    }

    /**
     * Replaces the play list with the given files, resets the play pointer and downloads them all
     * in one task; a null or empty list only stops the current download. Each finished download
     * notifies the view, if there is one, and tries to queue the file at the pointer.
     */
    public void downLoadFile(List<CloudPlayInfo> cloudPlayInfos) {
        stopDownloadPlayFile();
        if (null == cloudPlayInfos || cloudPlayInfos.size() == 0) {
            return;
        }
        mAddToPlayIndex = 0;
        List<CloudPlayInfo> downloadCloudPlayInfos;
        synchronized (mCloudPlayInfoPlayList) {
            mCloudPlayInfoPlayList.clear();
            mCloudPlayInfoPlayList.addAll(cloudPlayInfos);
            downloadCloudPlayInfos = getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList);
        }
        mPlayFileDownloadTask = new CloudFileDownloadTask(null, downloadCloudPlayInfos, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isDownloadSuccess, CloudPlayInfo cloudPlayInfo) {
                dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());
                if (isDownloadSuccess) {
                    if (mView != null) mView.downLoadSuccess();

                    if (playNext(mAddToPlayIndex)) {
                        mAddToPlayIndex++;
                    }
                }
                return false;
            }
        });
        startTask(mPlayFileDownloadTask);
    }

    /**
     * Same flow for preview pictures: it stops both kinds of task, replaces the play list and
     * reports each picture that arrives to the view by its position. Nothing is played here.
     */
    public void downLoadPic(List<CloudPlayInfo> cloudPlayInfos) {
        stopDownloadPlayFile();
        stopDownloadPic();
        if (null == cloudPlayInfos || cloudPlayInfos.size() == 0) {
            return;
        }
        mAddToPlayIndex = 0;
        mCloudPlayInfoPlayList.clear();
        mCloudPlayInfoPlayList.addAll(cloudPlayInfos);
        List<CloudPlayInfo> downloadCloudPlayInfos = getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList);
        // Stored apart from file downloads, so stopDownloadPic cancels it.
        mPicDownloadTask = new CloudFileDownloadTask(2, mOSS, downloadCloudPlayInfos, new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isDownloadSuccess, CloudPlayInfo cloudPlayInfo) {
                dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getPicPath()=" + cloudPlayInfo.getPicPath());
                if (isDownloadSuccess && mView != null) {
                    mView.setPreview(cloudPlayInfo.getPosition());
                }
                return false;
            }
        });
        startTask(mPicDownloadTask);
    }

    /**
     * Returns true only when the file at playIndex exists on disk, and callers advance
     * mAddToPlayIndex only on true. Example: with the pointer at 1 and file 1 still downloading,
     * the result is false and the pointer stays at 1 until a later event.
     */
    public boolean playNext(int playIndex) {
        if (mStopFlag) {
            return false;
        }
        synchronized (mCloudPlayInfoPlayList) {
            // Checked again under the lock because destroyController may have set the flag while
            // this thread was waiting.
            if (mStopFlag) {
                return false;
            }
            // 从列表中获取播放路径添加到播放器依次播放
            if (playIndex >= mCloudPlayInfoPlayList.size()) {
                return false;
            }
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(playIndex);
            File downloadFile = new File(cloudPlayInfo.getFilePath());
            dbg.D(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + downloadFile.length());
            if (FileUtils.isFileExists(downloadFile)) {
                // The first file is not queued on the player; its path is stored and handed to the
                // controller callback. Each later file is appended to the player and marked
                // corrupted if the player refuses it.
                if (playIndex != 0) {
                    boolean isAdd = mGosCloudMediaPlayer.addPlayPath(cloudPlayInfo.getFilePath());
                    cloudPlayInfo.setCorrupted(!isAdd);
                } else {
                    filePath = cloudPlayInfo.getFilePath();
                    if (controller != null) {
                        controller.downLoadSuccess(cloudPlayInfo.getFilePath());
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Appends to the existing play list instead of replacing it, stores seekTo, then starts
     * fetching the entry at mNextDownloadIndex. actionCode is only logged, and an empty list still
     * triggers that fetch.
     */
    public void addPlayInfoList(List<CloudPlayInfo> cloudPlayInfoList, int actionCode, long seekTo) {
        stopDownloadPlayFile();
        dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode);
        if (mStopFlag) {
            return;
        }
        if (cloudPlayInfoList.isEmpty()) {
            dbg.D(Tag, "addPlayInfoList >>> cloudPlayInfoList.isEmpty() !!!!!!!!!!!!!!!!!!!!!");
        }
        synchronized (this) {
            mSeekTo = seekTo;
        }
        synchronized (mCloudPlayInfoPlayList) {
            mCloudPlayInfoPlayList.addAll(cloudPlayInfoList);
        }
        startDownloadPlayFile();
    }

    /**
     * Fetches exactly one entry per call and advances the download index before the task starts,
     * so two calls fetch two different entries.
     */
    private void startDownloadPlayFile() {
        if (mStopFlag) {
            return;
        }
        synchronized (mCloudPlayInfoPlayList) {
            dbg.D(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex);
            if (mNextDownloadIndex == -1) {
                return;
            }
            // 播放列表为空，或者下载指针大于播放列表
            if (mNextDownloadIndex >= mCloudPlayInfoPlayList.size()) {
                return;
            }
            // 获取数据
            CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(mNextDownloadIndex++);
            List<CloudPlayInfo> downloadCloudPlayInfos = getDownloadCloudPlayInfoList(cloudPlayInfo);
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, downloadCloudPlayInfos, new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isDownloadSuccess, CloudPlayInfo cloudPlayInfo) {
                    if (isDownloadSuccess) {
                        if (playNext(mAddToPlayIndex)) {
                            mAddToPlayIndex++;
                        }
                    }
                    return true;
                }
            });
            startTask(mPlayFileDownloadTask);
        }
    }

    /**
     * Stops the current download and the player. Only when a seek position exists does it rewind
     * both indices to 0 and fetch the first entry again; while mSeekTo is still -1 it only stops.
     */
    public void startToPlay() {
        if (mStopFlag) {
            return;
        }
        stopDownloadPlayFile();
        mGosCloudMediaPlayer.stop();
        if (getSeekTo() != -1) {
            mSearchingFlag = false;
            mNextDownloadIndex = 0;
            mAddToPlayIndex = 0;
            startDownloadPlayFile();
        }
    }

    private synchronized long getSeekTo() {
        return mSeekTo;
    }

    /**
     * Sets local paths and signed URLs on the given objects themselves and returns them in a new
     * list; this varargs form wraps a single entry.
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(CloudPlayInfo... cloudPlayInfos) {
        List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfos) {
            setPlayUrlAndPath(cloudPlayInfo, true);
            cloudPlayInfoList.add(cloudPlayInfo);
        }
        return cloudPlayInfoList;
    }

    public List<CloudPlayInfo> getDownloadCloudPlayInfoList(List<CloudPlayInfo> cloudInfoList) {
        List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : cloudInfoList) {
            setPlayUrlAndPath(cloudPlayInfo, true);
            cloudPlayInfoList.add(cloudPlayInfo);
        }
        return cloudPlayInfoList;
    }

    /**
     * The stop flag is set before the tasks are stopped so that callbacks still in flight return
     * early. The player is stopped only when this class created it, because the callback
     * constructor's player came from the caller.
     */
    public void destroyController() {
        if (mOssInfoTimer != null) {
            mOssInfoTimer.cancel();
            mOssInfoTimer.purge();
        }
        mStopFlag = true;
        stopDownloadPlayFile();
        stopDownloadPic();
        synchronized (mCloudPlayInfoPlayList) {
            mCloudPlayInfoPlayList.clear();
            if (controller == null && mGosCloudMediaPlayer != null) {
                mGosCloudMediaPlayer.stop();
            }
            mGosCloudMediaPlayer = null;
        }
        mPresenter = null;
        mView = null;
    }

    public void stopDownloadPlayFile() {
        if (mPlayFileDownloadTask != null) {
            mPlayFileDownloadTask.stopThread();
        }
    }

    public void stopDownloadPic() {
        if (mPicDownloadTask != null) {
            mPicDownloadTask.stopThread();
        }
    }

    /**
     * The video is saved as the save directory plus the start time with no extension, and the
     * picture under the same name plus .jpg. URLs are signed only when isUseCache is true.
     */
    private void setPlayUrlAndPath(CloudPlayInfo cloudPlayInfo, boolean isUseCache) {
        cloudPlayInfo.setFilePath(mFileSavePath + File.separator + cloudPlayInfo.getStartTime());
        cloudPlayInfo.setPicPath(mFileSavePath + File.separator + cloudPlayInfo.getStartTime() + ".jpg");
        if (isUseCache) {
            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(url);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }

    /**
     * 通过OSS对象获取对应文件的签名url，有效期3600秒
     *
     * @return
     */
    private String getCloudFileUrl(String fileKey, String mBucket) {
        // Returns null when no client is set or when signing throws, which leaves the item's URL
        // null.
        String url = null;
        OSS oss = getOSSClient();
        if (oss != null) {
            try {
                url = oss.presignConstrainedObjectURL(mBucket, fileKey, 3600);
            } catch (ClientException e) {
                url = null;
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * The Thread is passed to the pool as a Runnable, so its run method executes on a pool worker
     * and the thread object itself is never started.
     */
    private void startTask(Thread runnable) {
        ThreadManager.getSinglePool().execute(runnable);
    }
}
