/*
 * Coordinates cloud-recording playback for one screen: it asks the presenter for file lists,
 * downloads the listed files, queues them into a media player, and pushes timeline positions and
 * preview images to the view. Work runs on two HandlerThreads: the preview thread handles seek
 * lists, one preview file and the preview player's frame grab, while the download thread owns the
 * play list, the download, queue and play indices, and the main player's time and finish events.
 * The expected order is seekTo, then addPlayInfoList with the presenter's result, then
 * startToPlay, which copies the seek list into the play list and starts downloading from index 0.
 * Near the end of the play list the finish handler asks for the next batch, which is expected back
 * through addPlayInfoList with ActionCode_Play. A stop flag set by stopController or
 * destroyController makes callbacks and handlers drop their work.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayContract;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Results from the player and the download tasks arrive on their own threads and are turned into
 * Messages, so list and index changes happen on the two handler threads rather than in the
 * callbacks; view updates are posted to the main looper.
 */
public class CloudPlayController {

    private final String Tag = "CloudPlayController";

    /**
     * Files to be played in start-time order, appended in batches. Indices into this list drive
     * downloading, queuing and the timeline, and stopController and startToPlay_Pri clear it.
     */
    private List<CloudPlayInfo> mCloudPlayInfoPlayList = new ArrayList<>();
    /**
     * Latest result for the current seek position; it is replaced under its own lock on the
     * preview thread and copied into the play list by startToPlay_Pri on the download thread.
     */
    private List<CloudPlayInfo> mCloudPlayInfoSeekList = new ArrayList<>();

    // 云存接口操作类型
    public static final int ActionCode_Seek = 0; //seek
    /**
     * Action codes tell addPlayInfoList which thread and list a result belongs to; ActionCode_Cut
     * is only passed to the presenter, and addPlayInfoList posts nothing for it.
     */
    public static final int ActionCode_Play = 1; //play
    public static final int ActionCode_Cut = 2; //cut

    //seek的时间
    private long mSeekTo = -1;

    //开始移动时间
    private long mStartMoveTime = -1;

    /**
     * Next play-list index to download, -1 while stopped; startDownloadPlayFile increments it once
     * for each file it starts downloading.
     */
    private int mNextDownloadIndex = -1;
    /**
     * Index of the file the main player is on; AVRetPlayRecFinish_Pri advances it and the time
     * handler skips corrupted entries with it.
     */
    private int mCurrentPlayIndex = -1;
    /**
     * Next play-list index to hand to the player; it only advances when playNext queues a file, so
     * a missing file is retried with the next download result.
     */
    private int mAddToPlayIndex = -1;

    /**
     * Checked by both player callbacks, most handler cases and the start methods, so work queued
     * before stopController is dropped.
     */
    private boolean mStopFlag = false;

    //是否正在搜索文件
    private boolean mSearchingFlag = false;

    //添加播放视频的最大数量
    private final int AddPlayFileMaxNum = 200;

    //搜索云视频的时间长度 2分钟
    private final int SeekSearchTimeDuration = 60 * 2;

    //预下载的文件数量
    private final int PreDownloadFileSize = 1;

    /**
     * When set, the finish handler stops fetching more files; it clears itself once the current
     * index reaches the end of the play list.
     */
    private boolean mBackCurrentTimeFlag = false;

    //滚动条应该移动的秒
    private long mTimeLineMoveTime = -1;


    /**
     * Posts presenter calls and view updates to the main thread from the handler threads.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Handler mDownloadHandler;
    private Handler mPreviewHandler;
    private HandlerThread mDownloadHandlerThread;
    private HandlerThread mPreviewHandlerThread;
    private GosCloudMediaPlayer mPreviewGosCloudMediaPlayer;
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    private CloudFileDownloadTask mPreviewFileDownloadTask;
    private CloudFileDownloadTask mPlayFileDownloadTask;
    //Presenter层
    private CloudPlayContract.Presenter mPresenter;
    //View层
    private CloudPlayContract.View mView;
    //云存文件下载保存路径
    private String mFileSavePath;
    //预览帧保存路径
    private String mPreviewImageSavePath;

    //定时器
    private Timer mOssInfoTimer;

    /**
     * The Action_ values are used as Message.what; the two handlers switch on the literal numbers
     * 100 to 105, which equal these constants.
     */
    public static final int Preview_FileDownload = 200;
    public static final int Cloud_FileDownload = 201;

    public static final int Action_addPlayInfoList = 100;

    public static final int Action_startToPlay = 101;

    public static final int Action_onFileDownload = 102;

    public static final int Action_AVRetPlayRecTime = 103;

    public static final int Action_AVRetPlayRecFinish = 104;

    public static final int Action_AVRetPlayRecSeekCapture = 105;

    public static final int Action_FileDownload = 106;

    /**
     * 保存数据的类
     */
    public static class DataInfo {
        /**
         * Which fields are filled depends on the message: infos, actionCode and startTime for list
         * results, playInfo and isFileExists for preview downloads, time and eventType for player
         * time events.
         */
        public long startTime;
        public List<CloudPlayInfo> infos = new ArrayList<>();
        public int actionCode;
        public CloudPlayInfo playInfo;
        public boolean isFileExists;
        public long time;
        public RecEventType eventType;

    }

    //初始化控制器相关信息
    public CloudPlayController(CloudPlayContract.Presenter presenter, CloudPlayContract.View view,
                               String filePath, String previewImagePath) {
        this.mPresenter = presenter;
        this.mView = view;
        this.mFileSavePath = filePath;
        this.mPreviewImageSavePath = previewImagePath;
        // One Timer is reused for every credential refresh that setOssData schedules.
        mOssInfoTimer = new Timer();
        mPreviewGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();
        // The preview player only grabs single frames; its capture event shows the saved image and
        // then asks the preview thread to stop this player.
        mPreviewGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType eventType, long data, long msgID) {

                // Callbacks can still arrive after stopController, so they are ignored while
                // stopped.
                if (mStopFlag) {
                    return;
                }
                if (null == mView)
                    return;

                switch (eventType) {


                    case AVRetPlayRecSeekCapture: {
                        if (!mStopFlag && null != mView)
                            mView.setImageToPreview(mPreviewImageSavePath);

                        mPreviewHandler.sendEmptyMessage(Action_AVRetPlayRecSeekCapture);
                        break;
                    }


                }
            }
        });

        // The main player belongs to the view; it is taken here once and its events are sent to
        // the download thread.
        mGosCloudMediaPlayer = mView.getGosCloudMediaPlayer();


        mGosCloudMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType eventType, long data, long msgID) {


                if (mStopFlag) {
                    return;
                }


                dbg.D("timeline", "recCallBack >>> type = " + eventType + ";data=" + data + ";flag=" + msgID);

                switch (eventType) {
                    // Total-time and current-time events are handled the same way: both carry a
                    // position in data and both reach AVRetPlayRecTime_Pri.
                    case AVRetPlayRecTotalTime:
                    case AVRetPlayRecTime: {

                        Message msg = Message.obtain(mDownloadHandler);
                        msg.what = Action_AVRetPlayRecTime;
                        DataInfo d = new DataInfo();
                        d.eventType = eventType;
                        d.time = data;
                        msg.obj = d;
                        mDownloadHandler.sendMessage(msg);
                        break;
                    }

                    // End of one file: the download thread moves the current index on and may ask
                    // for more files.
                    case AVRetPlayRecFinish: {
                        mDownloadHandler.sendEmptyMessage(Action_AVRetPlayRecFinish);
                        dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
                        break;
                    }
                }
            }
        });


        // The download thread is started before its Handler is built because getLooper needs a
        // running thread.
        mDownloadHandlerThread = new HandlerThread("download_cloud_ctrl");
        mDownloadHandlerThread.start();
        mDownloadHandler = new Handler(mDownloadHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int actionCode = -1;
                switch (msg.what) {

                    // Player time event; skipped after stop because the play list may already have
                    // been cleared.
                    case 103:

                        if (mStopFlag)
                            return;

                        long data = ((DataInfo)msg.obj).time;

                        RecEventType type = ((DataInfo)msg.obj).eventType;

                        AVRetPlayRecTime_Pri(type, data);

                        break;

                    case 104:
                        AVRetPlayRecFinish_Pri();

                        break;

                    // A play-file download finished; msg.obj is a Boolean here, unlike the preview
                    // thread's DataInfo.
                    case 102:

                        boolean isFileExists = (boolean)msg.obj;

                        if (isFileExists) {

                            long currentSeekTo = getSeekTo();

                            // Queues the file at mAddToPlayIndex only if it exists; index 0 starts
                            // playback at the seek offset, later indices are appended to the
                            // player.
                            if (playNext(mAddToPlayIndex, currentSeekTo)) {
                                mAddToPlayIndex++;
                            }


                        }

                        // Each download result starts the next download, so files are fetched one
                        // after another until mNextDownloadIndex reaches the list size.
                        startDownloadPlayFile();

                        break;
                    // Resets the play list from the seek list and restarts downloading; see
                    // startToPlay_Pri.
                    case 101:
                        startToPlay_Pri();
                        break;

                    // List results for ActionCode_Play; sorting, appending and download start
                    // happen in addPlayInfoList_Pri on this thread.
                    case 100:

                        actionCode = ((DataInfo)msg.obj).actionCode;

                        long startTime = ((DataInfo)msg.obj).startTime;

                        List<CloudPlayInfo> tempList = ((DataInfo)msg.obj).infos;

                        //在DownLoad线程
                        addPlayInfoList_Pri(tempList, actionCode, startTime);
                        break;

                    default:
                        break;

                }
            }
        };

        mPreviewHandlerThread = new HandlerThread("download_preview_ctrl");
        mPreviewHandlerThread.start();
        // Preview thread: it handles seek lists, the preview file download and the frame grab, so
        // a slow preview does not hold up playback downloads.
        mPreviewHandler = new Handler(mPreviewHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int actionCode = -1;
                switch (msg.what) {

                    // The preview file is ready: its offset inside the file is the stored seek
                    // time minus the file's start time, e.g. seekTo 1005 and start 1000 give a
                    // 5-second seek before the frame is saved.
                    case 102:



                        CloudPlayInfo playInfo = ((DataInfo)msg.obj).playInfo;

                        boolean isFileExists = ((DataInfo)msg.obj).isFileExists;

                        if (isFileExists) {
                            long seekTime = 0;
                            // seek 显示图片的位置
                            long seekTo = getSeekTo();

                            seekTime = seekTo - playInfo.getStartTime();

                            dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + playInfo.getFilePath() + " >>> seekTime=" + seekTime + " >>> mPreviewImageSavePath=" + mPreviewImageSavePath + ",seekTo=" + seekTo);
                            mPreviewGosCloudMediaPlayer.seekAndGetImage(playInfo.getFilePath(), (int)seekTime, mPreviewImageSavePath);
                            if (null != mView)
                                mView.isSupportRecord(true, false, playInfo.getFilePath());
                        }

                        break;

                    // The frame has been saved and shown, so the preview player is stopped.
                    case Action_AVRetPlayRecSeekCapture: {
                        if (null != mPreviewGosCloudMediaPlayer)
                            mPreviewGosCloudMediaPlayer.stop();
                        break;

                    }
                    // Playback is starting, so any preview download still running is stopped.
                    case 101:
                        if (mStopFlag)
                            return;
                        stopDownloadPreviewFile();
                        break;

                    // Seek-list results; addPlayInfoList_Pri keeps them only if they match the
                    // current seek time.
                    case 100:
                        actionCode = ((DataInfo)msg.obj).actionCode;

                        long startTime = ((DataInfo)msg.obj).startTime;

                        List<CloudPlayInfo> tempList = ((DataInfo)msg.obj).infos;

                        addPlayInfoList_Pri(tempList, actionCode, startTime);
                        break;

                    default:
                        break;

                }


            }
        };
    }


    // 将要播放的云视频信息列表
    public void addPlayInfoList(List<CloudPlayInfo> tempList, int actionCode, long startTime) {


        // The caller's list is copied into the message so later changes by the caller do not reach
        // the handler thread.
        DataInfo dataInfo = new DataInfo();
        dataInfo.infos.addAll(tempList);
        dataInfo.actionCode = actionCode;
        dataInfo.startTime = startTime;

        // Seek results go to the preview thread and play results to the download thread; other
        // codes are dropped.
        if (actionCode == ActionCode_Seek) {
            Message msg_Preview = Message.obtain(mPreviewHandler);
            msg_Preview.what = Action_addPlayInfoList;
            msg_Preview.obj = dataInfo;
            mPreviewHandler.sendMessage(msg_Preview);
        } else if (actionCode == ActionCode_Play) {
            //下载视频
            Message msg_download = Message.obtain(mDownloadHandler);
            msg_download.what = Action_addPlayInfoList;
            msg_download.obj = dataInfo;
            mDownloadHandler.sendMessage(msg_download);
        }


    }

    /**
     * @param tempList   获取列表
     * @param actionCode
     * @param startTime
     */
    private void addPlayInfoList_Pri(List<CloudPlayInfo> tempList, int actionCode, long startTime) {
        dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode);
        if (mStopFlag)
            return;

        // A seek result is only kept if its startTime equals the latest stored seek time, so a
        // reply to an earlier seek is discarded; empty results leave the previous seek list in
        // place.
        if (actionCode == ActionCode_Seek) {
            long seekTo = getSeekTo();
            dbg.D(Tag, "addPlayInfoList >>> actionCode=" + actionCode + " >>> startTime=" + startTime + " >>> getSeekTo=" + seekTo + ",size=" + tempList.size());
            if (tempList.isEmpty()) {
                return;
            }
            //下载第一个视频，用于预览缩放条
            if (startTime == seekTo) {
                synchronized (mCloudPlayInfoSeekList) {
                    mCloudPlayInfoSeekList.clear();
                    mCloudPlayInfoSeekList.addAll(tempList);
                }

                // Only the first file of the seek list (PreDownloadFileSize is 1) is downloaded,
                // for the preview image.
                startDownloadPreviewFile(PreDownloadFileSize);
            }

        } else if (actionCode == ActionCode_Play) {
            //是否启动下载
            boolean isStartDownload = true;
            // A play result ends the pending search even when it is empty, so the next finish
            // event can search again.
            mSearchingFlag = false;
            if (tempList.isEmpty()) {
                return;
            }
            // If downloads are still pending inside the current list, the running chain will reach
            // the new items itself; a new chain starts only when the download index has passed the
            // end, or is -1 after a stop.
            if (mNextDownloadIndex < mCloudPlayInfoPlayList.size()) {
                isStartDownload = false;
            }
            // 按开始时间重新排列
            Collections.sort(tempList, new Comparator<CloudPlayInfo>() {
                @Override
                public int compare(CloudPlayInfo cloudPlayInfo, CloudPlayInfo t1) {
                    if (cloudPlayInfo.getStartTime() > t1.getStartTime()) {
                        return 1;
                    } else if (cloudPlayInfo.getStartTime() < t1.getStartTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // At most 200 entries are appended from one batch; the earliest start times are kept
            // after the sort.
            mCloudPlayInfoPlayList.addAll(tempList.size() > AddPlayFileMaxNum ? tempList.subList(0, AddPlayFileMaxNum) : tempList);
            dbg.D(Tag, "addPlayInfoList >>> startDownload=" + isStartDownload);
            if (isStartDownload) {
                startDownloadPlayFile();
            }
        }
    }

    /**
     * 设置可以回到当前时间
     */
    public void setCanBackCurrentTime() {
        // Setting the back flag stops further searches in AVRetPlayRecFinish_Pri; if playback is
        // already at the end of the list the flag is dropped again.
        mSearchingFlag = false;
        mBackCurrentTimeFlag = true;
        if (mCurrentPlayIndex == mCloudPlayInfoPlayList.size()) {
            dbg.D(Tag, "setCanBackCurrentTime >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
            mBackCurrentTimeFlag = false;
        }
    }

    private OSS mOSS;

    /**
     * 设置oss设置
     *
     * @param context
     * @param data    包含oss所有数据
     */
    public void setOssData(Context context, OssInfo data) {
        // Builds an OSS client from the temporary key, secret and token, with 10-second connect
        // and socket timeouts, at most 5 concurrent requests and 5 retries.
        OSSLog.disableLog();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getKey(),
                data.getSecret(), data.getToken());

        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(10 * 1000); // 连接超时
        configuration.setSocketTimeout(10 * 1000); // socket超时
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数
        configuration.setMaxErrorRetry(5); // 失败后最大重试次数

        OSS ossClient = new OSSClient(context, data.getEndPoint(), credentialProvider, configuration);
        setOSSClient(ossClient);

        // Refresh delay in milliseconds at five sixths of the credential lifetime, e.g. 3600
        // seconds gives 3,000,000 ms, which is 50 minutes.
        long delay = data.getDurationSeconds() * 1000 * 5 / 6; // 凭证有效期的5/6后重新获取oss信息


        // One-shot task: each refresh relies on the presenter calling setOssData again, which
        // schedules the next one.
        mOssInfoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mPresenter.getCloudOssInfo();
            }
        }, delay);

    }

    /**
     * Synchronized because the client is replaced from setOssData and read from download and
     * list-building code on other threads.
     */
    private synchronized void setOSSClient(OSS ossClient) {
        mOSS = ossClient;
    }

    public synchronized OSS getOSSClient() {
        return mOSS;
    }

    /**
     * Returns a presigned URL valid for 30 days (2,592,000 seconds), or null if no client is set
     * yet or signing throws ClientException.
     */
    private String getCloudFileUrl(String key, String bucket) {
        OSS ossClient = getOSSClient();
        if (null == ossClient) {
            return null;
        }
        try {
            String signedUrl = ossClient.presignConstrainedObjectURL(bucket, key, 30 * 24 * 60 * 60);
            return signedUrl;
        } catch (ClientException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取url
     *
     * @param key
     * @param bucket
     * @return
     */
    private String getCloudFileUrlFromServer(String key, String bucket) {
        String serverAddress = ConfigManager.getInstance().getServerInfo(0).serverAddress;
        return "http://203.0.113.21:9998" + "/api/oss/oss-service/video/" + "download?file=" + key;
    }

    /**
     * 获取剪切云视频列表
     *
     * @param startTime 剪切开始时间
     * @param endTime   剪切结束时间
     */
    public void getCutPlayFileList(long startTime, long endTime) {
        // 获取剪切视频列表
        mPresenter.getPlayFileList(ActionCode_Cut, startTime, endTime);
    }

    /**
     * 把云视频数据集合转化为json字符串
     *
     * @param list
     */
    public String getPlayInfo(List<CloudPlayInfo> list) {
        // An empty list gives an empty string; otherwise every entry gets its local path and URL
        // set before being serialized with Gson.
        String jsonString = "";
        if (list.isEmpty()) {
            return jsonString;
        }
        for (CloudPlayInfo cloudPlayInfo : list) {
            setPlayUrlAndPath(cloudPlayInfo, true);
        }
        jsonString = new Gson().toJson(list);
        return jsonString;
    }

    /**
     * Runs on the download thread when the player finishes a file.
     */
    private void AVRetPlayRecFinish_Pri() {
        dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag);
        // The index moves on even if the next file is not queued yet; the time handler then reads
        // the entry at this new index.
        mCurrentPlayIndex++;

        // 如果不是正在搜索文件就开始搜索
        if (!mSearchingFlag) {
            int mCloudPlayInfoListSize = mCloudPlayInfoPlayList.size();
            dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> size=" + mCloudPlayInfoListSize + " >>> mBackCurrentTimeFlag=" + mBackCurrentTimeFlag);
            // While the back flag is set no search is made; the flag clears once the index equals
            // the list size.
            if (mBackCurrentTimeFlag) {
                if (mCurrentPlayIndex == mCloudPlayInfoListSize) {
                    dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> backToCurrentTime >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mCloudPlayInfoPlayList.size()=" + mCloudPlayInfoPlayList.size());
                    mBackCurrentTimeFlag = false;
                }
                return;
            }

            dbg.D(Tag, "recCallBack >>> AVRetPlayRecFinish >>> mSearchingFlag=" + mSearchingFlag + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex + " >>> mNextDownloadIndex=" + mNextDownloadIndex + " >>> size=" + mCloudPlayInfoListSize + " >>> " +
                    "Math.abs(size - mCurrentPlayIndex)=" + Math.abs(mCloudPlayInfoListSize - mCurrentPlayIndex));
            // Searches only when no search is pending, fewer than 3 entries remain around the
            // current index, and every entry has already been sent to download; e.g. size 10 and
            // current 8 gives 2, which triggers a search if mNextDownloadIndex is 10.
            if (!mSearchingFlag && Math.abs(mCloudPlayInfoListSize - mCurrentPlayIndex) < 3 && mNextDownloadIndex >= mCloudPlayInfoListSize) {
                // The flag blocks repeat searches until addPlayInfoList_Pri or
                // setCanBackCurrentTime clears it; the presenter call is posted to the main thread
                // and starts at the last entry's end time.
                mSearchingFlag = true;
                // 从列表最后一个视频的结束时间开始搜索
                final long startTime = mCloudPlayInfoPlayList.get(mCloudPlayInfoListSize - 1).getEndTime();
                // 开始搜索文件
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getPlayFileList(ActionCode_Play, startTime, -1);
                    }
                });
            }
        }
    }

    /**
     * 云存 播放
     * @param eventType
     * @param data
     */
    private void AVRetPlayRecTime_Pri(final RecEventType eventType, final long data) {
        // mTimeLineMoveTime is -1 after startToPlay_Pri; the first event after that posts a scroll
        // with -1 and sets it to 0 so the next event with data 0 is taken as the start of
        // playback.
        if (mTimeLineMoveTime == -1) {
            dbg.D("play_line", "-1,,,data=" + data + ",mTimeLineMoveTime=" + mTimeLineMoveTime);
            final long moveTime = mTimeLineMoveTime;
            mTimeLineMoveTime = 0;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (null == mView)
                        return;

                    mView.drivenScrollToTimePosition(false, moveTime);
                }
            });
        } else {
            // Finds the current entry, skipping entries marked corrupted when playNext queued
            // them; if all remaining entries are corrupted, or the index is past the end, nothing
            // is posted.
            CloudPlayInfo cloudPlayInfo = null;
            int size = mCloudPlayInfoPlayList.size();
            dbg.D("timeline", "recCallBack >>> size =" + size + " >>> mCurrentPlayIndex=" + mCurrentPlayIndex);

            if (mCurrentPlayIndex < size) {
                do {
                    cloudPlayInfo = mCloudPlayInfoPlayList.get(mCurrentPlayIndex);// 通过当前索引获取cloudPlayInfo
                    dbg.D("timeline", "recCallBack >>> cloudPlayInfo=" + cloudPlayInfo);
                    if (cloudPlayInfo.isCorrupted()) {
                        dbg.D("timeline", "recCallBack >>> file is Corrupted!!!");
                        // 此视频已损坏,所以index加1
                        mCurrentPlayIndex++;
                        cloudPlayInfo = null;
                    } else {
                        break;
                    }
                } while (mCurrentPlayIndex < size);

            }
            dbg.D("play_line", "data=" + data + ",mTimeLineMoveTime=" + mTimeLineMoveTime);

            if (cloudPlayInfo != null) {
                final long startTime = cloudPlayInfo.getStartTime();
                long endTime = cloudPlayInfo.getEndTime();

                int seekTime = (int)data;// 回调返回的时间
                // data 0 with the timeline waiting means the first frame after a seek: the loading
                // view is hidden and the timeline is placed at the file start; a second scroll is
                // posted only when the seek time equals that start.
                if (seekTime == 0 && mTimeLineMoveTime == 0) {// seek后第一次播放的时候(data为0)，通知UI
                    final long seekTo = getSeekTo();

                    final long seekNum = seekTo - startTime;
                    mTimeLineMoveTime = 0;

                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null == mView)
                                return;



                            mView.hideVideoLoadingProgress();
                            mView.drivenScrollToTimePosition(true, startTime);


                            if (seekNum == 0) {
                                mView.drivenScrollToTimePosition(false, startTime);
                            }
                        }
                    });


                    dbg.D("timeline", "recCallBack >>> seekTime=" + seekNum);
                } else {
                    dbg.D("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime);
                    // The first non-zero position sets the absolute time, e.g. start 1000 and data
                    // 5 give 1005. After that each event adds 1 while the time stays inside this
                    // file's start and end, and resets to the file start once it falls outside.
                    if (mTimeLineMoveTime == 0) {// seek后第一次播放的时候,就直接把时间赋值为seekTime
                        // seek后第一次播放，得出当前的时间
                        mTimeLineMoveTime = startTime + seekTime;// (秒)
                    } else {
                        if (mTimeLineMoveTime >= startTime && mTimeLineMoveTime <= endTime) {
                            // seek后，时间线也应该加1，但前提是此时间应该在此视频中间
                            mTimeLineMoveTime += 1;
                        } else {
                            // mTimeLineMoveTime 在视频中不存在的时候，
                            mTimeLineMoveTime = startTime;
                        }
                    }
                    dbg.D("timeline", "recCallBack >>> mTimeLineMoveTime =" + mTimeLineMoveTime +
                            " date=" + DateUtils.dateToStr(new Date(mTimeLineMoveTime * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                    // 把当前的时间，通知UI
                    final long currentMoveTime = mTimeLineMoveTime;
                    // The value is copied into a final local because the field keeps changing on
                    // the download thread before the post runs.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null == mView)
                                return;
                            mView.drivenScrollToTimePosition(false, currentMoveTime);
                        }
                    });
                }
            }
        }
    }


    /**
     * 开始播放
     */
    public void startToPlay() {
        // Both threads get the message: the preview thread stops its download and the download
        // thread rebuilds the play list.
        mPreviewHandler.sendEmptyMessage(Action_startToPlay);
        mDownloadHandler.sendEmptyMessage(Action_startToPlay);
    }

    /**
     * 播放
     */
    private void startToPlay_Pri() {
        if (mStopFlag) {
            return;
        }
        // Stopping the play download sets all three indices to -1, so results from the old
        // download are ignored by playNext and startDownloadPlayFile.
        stopDownloadPlayFile();
        mGosCloudMediaPlayer.stop();
        // Drops queued time, finish and download messages from the previous playback so they
        // cannot move the new indices.
        mDownloadHandler.removeCallbacksAndMessages(null);
        long seekTo = getSeekTo();
        // Nothing happens until seekTo has stored a time; the play list then starts over from the
        // seek list with all indices at 0.
        if (seekTo != -1) {
            mCloudPlayInfoPlayList.clear();
            synchronized (mCloudPlayInfoSeekList) {
                mCloudPlayInfoPlayList.addAll(mCloudPlayInfoSeekList);
            }

            mSearchingFlag = false;// 重置开始搜索标志
            mTimeLineMoveTime = -1;// 重置时间线

            mNextDownloadIndex = 0;//重置下载索引
            mAddToPlayIndex = 0;
            mCurrentPlayIndex = 0;


            startDownloadPlayFile();

        }
    }


    /**
     * 设置播放地址和路径
     *
     * @param cloudPlayInfo
     * @param setUrl
     */
    private void setPlayUrlAndPath(CloudPlayInfo cloudPlayInfo, boolean setUrl) {
        // The local path is the save directory plus the start time in seconds, so entries with
        // equal start times share one file path.
        cloudPlayInfo.setFilePath(mFileSavePath + File.separator + cloudPlayInfo.getStartTime());
        if (setUrl) {
            // Entries get their URL from getCloudFileUrlFromServer when the app-wide user type is
            // 18, and a presigned OSS URL otherwise.
            if (UlifeplusApp.userType == 18) {
                cloudPlayInfo.setUrl(getCloudFileUrlFromServer(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
            } else {
                cloudPlayInfo.setUrl(getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
            }
        }
    }

    /**
     * 获取需要下载的cloudPlayInfo数据集
     *
     * @param cloudPlayInfos
     * @return
     */
    private List<CloudPlayInfo> getDownloadCloudPlayInfoList(CloudPlayInfo... cloudPlayInfos) {
        // Fills in path and URL on the given entries themselves, not on copies, so the play list
        // entries carry them for playNext.
        List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
        for (CloudPlayInfo cloudPlayInfo : cloudPlayInfos) {
            setPlayUrlAndPath(cloudPlayInfo, true);
            cloudPlayInfoList.add(cloudPlayInfo);
        }
        return cloudPlayInfoList;
    }

    /**
     * 启动任务
     *
     * @param task
     */
    private void startTask(Thread task) {
        // Download tasks run on the single pool, so a new play task waits for the previous one to
        // leave the pool.
        ThreadManager.getSinglePool().execute(task);
    }

    /**
     * 开始下载预览文件
     *
     * @param number 需要下载数据的个数
     */
    private void startDownloadPreviewFile(int number) {
        if (mStopFlag) {
            return;
        }
        // Clamps to the seek list size, so an empty list starts a task with no files.
        number = Math.min(number, mCloudPlayInfoSeekList.size());
        CloudPlayInfo[] cloudPlayInfos = new CloudPlayInfo[number];
        for (int i = 0; i < number; i++) {
            cloudPlayInfos[i] = mCloudPlayInfoSeekList.get(i);
        }

        CloudFileDownloadTask.OnFileDownloadListener onFileDownloadListener = new CloudFileDownloadTask.OnFileDownloadListener() {
            @Override
            public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {

                DataInfo d = new DataInfo();
                d.playInfo = cloudPlayInfo;
                d.isFileExists = isFileExists;

                Message m = Message.obtain(mPreviewHandler);
                m.what = Action_onFileDownload;
                m.obj = d;

                mPreviewHandler.sendMessage(m);

                return true;
            }
        };
        // Each preview result is posted to the preview thread, where the seek offset is read at
        // handling time.
        mPreviewFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(cloudPlayInfos), onFileDownloadListener);
        mPreviewFileDownloadTask.start();
    }

    /**
     * 开始下载播放文件
     */
    private void startDownloadPlayFile() {
        if (mStopFlag) {
            return;
        }
        dbg.D(Tag, "startDownloadPlayFile >>> mNextDownloadIndex=" + mNextDownloadIndex + ",size=" + mCloudPlayInfoPlayList.size());

        // -1 means playback was stopped, and an index at or past the end means every entry has
        // been sent to download.
        if (mNextDownloadIndex == -1) {
            return;
        }
        if (mNextDownloadIndex >= mCloudPlayInfoPlayList.size()) {
            return;
        }
        // 下载前2个
        if (mNextDownloadIndex == 0 && mCloudPlayInfoPlayList.size() >= 2) {
            // At index 0 with at least two entries, the first two files go into one task so the
            // second is already downloading when the first starts playing; after this branch the
            // index is 1.
            CloudFileDownloadTask.OnFileDownloadListener onFileDownloadListener = new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {
                    dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());

                    Message m = Message.obtain(mDownloadHandler);
                    m.what = Action_onFileDownload;
                    m.obj = isFileExists;

                    mDownloadHandler.sendMessage(m);

                    // This listener returns false while the single-file listener returns true; the
                    // meaning of the return value is decided by CloudFileDownloadTask.
                    return false;
                }
            };
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++), mCloudPlayInfoPlayList.get(mNextDownloadIndex)), onFileDownloadListener);
        } else {
            // 下载下一个
            CloudFileDownloadTask.OnFileDownloadListener onFileDownloadListener = new CloudFileDownloadTask.OnFileDownloadListener() {
                @Override
                public boolean onFileDownload(boolean isFileExists, CloudPlayInfo cloudPlayInfo) {
                    dbg.D(Tag, "OnFileDownloadListener >>> onFileDownload >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath());

                    Message m = Message.obtain(mDownloadHandler);
                    m.what = Action_onFileDownload;
                    m.obj = isFileExists;

                    mDownloadHandler.sendMessage(m);

                    return true;
                }
            };
            // Downloads the single entry at the current index and moves the index on by one, e.g.
            // from 2 to 3.
            mPlayFileDownloadTask = new CloudFileDownloadTask(null, getDownloadCloudPlayInfoList(mCloudPlayInfoPlayList.get(mNextDownloadIndex++)), onFileDownloadListener);
        }
        startTask(mPlayFileDownloadTask);
    }

    public void stopDownloadPreviewFile() {
        // Only stops the task; the seek list and the preview handler's queue are left as they are.
        if (mPreviewFileDownloadTask != null) {
            mPreviewFileDownloadTask.stopThread();
        }
    }

    public void stopDownloadPlayFile() {
        // Indices are reset before stopping the task, so any result still arriving is ignored by
        // playNext and startDownloadPlayFile.
        mNextDownloadIndex = -1;
        mAddToPlayIndex = -1;
        mCurrentPlayIndex = -1;
        if (mPlayFileDownloadTask != null) {
            // stopThread is called, then join; an interrupted join is only logged.
            mPlayFileDownloadTask.stopThread();
            try {
                mPlayFileDownloadTask.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 云文件seek到某个时间
     *
     * @param seekTo
     */
    public void seekTo(long seekTo) {
        // A new seek stops the preview download, stores the time for the threads to read, and asks
        // for files from seekTo to 120 seconds later.
        if (mStopFlag) {
            return;
        }
        mBackCurrentTimeFlag = false;
        // seek到另外一个位置，意味着以后的下载和播放都从此位置开始，所以要停止之前下载文件操作
        stopDownloadPreviewFile();
        // 赋值到公共变量中
        setSeekTo(seekTo);

        mPresenter.getPlayFileList(ActionCode_Seek, seekTo, seekTo + SeekSearchTimeDuration);
    }

    /**
     * Synchronized because the seek time is written from the caller's thread and read on both
     * handler threads.
     */
    private synchronized void setSeekTo(long pts) {
        this.mSeekTo = pts;
    }

    private synchronized long getSeekTo() {
        return mSeekTo;
    }

    /**
     * 播放 指定的视频信息 cloudPlayInfo,seekTo 为绝对时间戳(秒)
     *
     * @param seekTo
     */
    private boolean playNext(int addToPlayIndex, long seekTo) {
        if (mStopFlag) {
            return false;
        }
        // Returns false, so the caller keeps mAddToPlayIndex, when stopped, the index is -1 or
        // past the list, or the file is not on disk yet.
        if (addToPlayIndex >= mCloudPlayInfoPlayList.size()) {
            return false;
        }
        if (addToPlayIndex == -1) {
            return false;
        }
        CloudPlayInfo cloudPlayInfo = mCloudPlayInfoPlayList.get(addToPlayIndex);
        File file = new File(cloudPlayInfo.getFilePath());
        dbg.D(Tag, "playNext >>> cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> file.length=" + file.length());
        if (FileUtils.isFileExists(file)) {
            if (null != mView)
                mView.isSupportRecord(true, false, file.getAbsolutePath());
        } else {
            return false;
        }

        dbg.D(Tag, "playNext >>>cloudPlayInfo.getFilePath()=" + cloudPlayInfo.getFilePath() + " >>> addToPlayIndex=" + addToPlayIndex);
        // Later files are appended to the player; a file it refuses is marked corrupted so the
        // time handler skips it.
        if (addToPlayIndex != 0) {

            cloudPlayInfo.setCorrupted(!mGosCloudMediaPlayer.addPlayPath(cloudPlayInfo.getFilePath()));
        } else {// addToPlayIndex = 0

            //记录开始时间
            mStartMoveTime = cloudPlayInfo.getStartTime();


            // The offset inside the first file is the seek time minus its start time, e.g. seekTo
            // 1004 and start 1000 give 4; offsets outside 0 to 6 are only logged.
            int shortSeekTo = (int)(seekTo - cloudPlayInfo.getStartTime());
            dbg.D(Tag, "playNext >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime() + " >>> seekTo=" + seekTo + " >>> shortSeekTo=" + shortSeekTo);
            if (shortSeekTo < 0 || shortSeekTo > 6) {
                dbg.D(Tag, "playNext >>> shortSeekTo is out of range !!!!!!!!!!!!!!");
            }
            // A positive offset seeks into the file; zero or a negative offset plays from the
            // start.
            if (shortSeekTo > 0) {// >=1
                mGosCloudMediaPlayer.seekAndPlay(cloudPlayInfo.getFilePath(), shortSeekTo);
            } else {// 从头播放
                mGosCloudMediaPlayer.play(cloudPlayInfo.getFilePath());
            }
        }

        return true;
    }

    public void saveCapture(String savePath) {
        mGosCloudMediaPlayer.capture(savePath);
    }


    /**
     * 恢复对象，使可以重新进行使用。
     */
    public void resumeController() {
        // Only clears the stop flag; indices stay at -1, so playback needs a new startToPlay.
        mStopFlag = false;
    }

    /**
     * 结束使用云控制器。此种方法，会直接停止所有下载和播放
     */
    public void stopController() {
        // The flag is set first so callbacks and handler cases arriving during the teardown are
        // dropped.
        mStopFlag = true;
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        mGosCloudMediaPlayer.stop();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        // Clearing both queues drops list results and download messages posted before the stop.
        mDownloadHandler.removeCallbacksAndMessages(null);
        mPreviewHandler.removeCallbacksAndMessages(null);


    }

    /**
     * 标准内存回收。此种方法，导致此对象彻底不可以使用。
     */
    public void destroyController() {
        // Cancelling the timer stops pending credential refreshes; a cancelled Timer cannot be
        // reused, so the controller is finished after this.
        if (mOssInfoTimer != null) {
            mOssInfoTimer.cancel();
            mOssInfoTimer.purge();
        }
        mStopFlag = true;
        mPreviewGosCloudMediaPlayer.release();
        try {
            // quitSafely lets each looper finish messages already due and then ends the thread;
            // exceptions are only logged.
            mDownloadHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mPreviewHandlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopDownloadPlayFile();
        stopDownloadPreviewFile();
        // Downloaded files in the save directory are deleted on a short-task pool, not on the
        // calling thread.
        clearCache();
        mCloudPlayInfoSeekList.clear();
        mCloudPlayInfoPlayList.clear();
        // Nulling the view makes the remaining callbacks and posted Runnables return early.
        mGosCloudMediaPlayer = null;
        mPresenter = null;
        mView = null;
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null when the directory does not exist or cannot be read, so
                // that case deletes nothing.
                File[] files = new File(mFileSavePath).listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        });
    }

    /**
     * 设置暂停云文件下载
     *
     * @param isPause
     */
    public void setPause(boolean isPause) {
        // Pauses or resumes whichever preview and play tasks were started last.
        if (null != mPreviewFileDownloadTask)
            mPreviewFileDownloadTask.setPause(isPause);

        if (null != mPlayFileDownloadTask)
            mPlayFileDownloadTask.setPause(isPause);
    }

}
