/*
 * Lists a device's pet videos and can build a new one from pictures the device sends. setFileType
 * stores the time range and type, then finds the device. If the device is missing, it asks the
 * platform for the device list, and OnPlatformEvent retries once. Otherwise it reloads the video
 * directory. When the device connects with a type above zero pending, openRecJpeg and getAiJpeg
 * start the picture stream. thumbVideoPlay saves each picture frame to disk and records its path
 * in picList until the stream ends or passes MAX_PHOTO. endDownload then encodes the pictures into
 * an MP4 on mHandler's thread, while a 30-second TIME_OUT message ends loading if nothing arrives.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.jcodec.SequenceEncoderMp4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class PetAiPhotoPresenter extends BasePresenter<PetAiPhotoContract.View> implements PetAiPhotoContract.Presenter {

    private static final String TAG = "PetAiPhotoPresenter";
    /**
     * Set once the device is resolved in setFileType or a device list arrives. While it is false,
     * a successful device-list event re-runs setFileType with the stored arguments, so that retry
     * happens at most once.
     */
    private boolean isRefresh = false;//第一次加载界面是否自动刷新
    /**
     * Guards the end-of-stream branch in thumbVideoPlay so that closing the channel and
     * endDownload run once per request; getAiJpeg resets it before sending a new one.
     */
    private boolean isDownloadComplete = false;
    private List<AlbumFile> allVideo;//所有的视频文件
    private Device mDevice;
    /**
     * Picture type requested from the device. Any value above zero marks a download as pending,
     * and it is also the prefix of the output MP4 name.
     */
    private int mType = 0;
    private String downloadFileParentPath;//下载录像文件保存的路径的父类路径

    /**
     * Range sent to the device by getAiJpeg; endTime also ends the output MP4 name.
     */
    private int startTime;
    private int endTime;
    /**
     * Pending-download flag: set from mType in setFileType, checked on connect, and cleared by the
     * first saved picture so a later reconnect does not start the stream again.
     */
    private boolean isDownloadVideo;
    /**
     * Paths of saved pictures, written from the stream callback and copied on mHandler's thread in
     * endDownload, hence the synchronized wrapper.
     */
    private List<String> picList = Collections.synchronizedList(new ArrayList<String>());
    private static final int MAX_PHOTO = 100;

    /**
     * Message code of the 30-second download watchdog armed in getAiJpeg and removed in
     * endDownload.
     */
    private static final int TIME_OUT = 0x2711;
    /**
     * Bound to the looper of the thread that builds the presenter; the timeout message and
     * endDownload's work both run there.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_OUT) {
                dbg.D(TAG, "下载超时");
                mView.refreshFinish();
            }
        }
    };

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int errorCode = result.getResponseCode();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();

        switch (platCmd) {

            case getDeviceList:
            case getDeviceListEx:

                // A successful device-list reply lets setFileType find the device. Setting
                // isRefresh before the call keeps this from repeating if the device is still not
                // found.
                if (0 == errorCode) {
                    if (!isRefresh) {
                        isRefresh = true;
                        setFileType(startTime, endTime, mType);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        switch (devCmd) {
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                dbg.D(TAG, "是否需要下载视频");
                // Status 0 is taken as a successful connect. The stream starts only while a
                // download is pending and the device is known.
                if (connectResult.getConnectStatus() == 0 && isDownloadVideo && mDevice != null) {
                    openRecJpeg();
                    getAiJpeg();
                }
                break;
        }
    }

    /**
     * 刷新文件
     */
    @Override
    public void refreshFile() {
        // Without a device ID there is nothing to list, so loading is ended at once.
        if (TextUtils.isEmpty(mDeviceId)) {
            dbg.D(TAG, "deviceId is null");
            mView.refreshFinish();
            return;
        }

        // The same list instance is reused and refilled, so the view receives it again after each
        // refresh.
        if (null == allVideo) {
            allVideo = new ArrayList<>();
        } else {
            allVideo.clear();
        }

        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);

        File root = FileUtils.getPetDir(UserInfo.getUserName(), mDeviceId, "Video");

        if (root.exists() && root.isDirectory()) {

            File[] files = root.listFiles();
            if (files == null) {
                dbg.D(TAG, "files is null");
                return;
            }

            // Files under 1024 bytes are deleted whatever their extension. Larger ones are kept
            // only if they end in .mp4 or .gov, each tagged with the device name.
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.length() < 1024) {
                    dbg.D(TAG, "删除生成失败的文件");
                    file.delete();
                } else {
                    String absolutePath = file.getAbsolutePath();
                    dbg.D(TAG, "absolutePath = " + absolutePath);
                    if (absolutePath.endsWith(".mp4")) {
                        AlbumFile albumFile = new AlbumFile(file, device.deviceName);
                        allVideo.add(albumFile);
                    } else if (absolutePath.endsWith(".gov")) {
                        AlbumFile albumFile = new AlbumFile(file, device.deviceName);
                        allVideo.add(albumFile);
                    }
                }

            }

        }

        //跟新UI
        refreshData(allVideo);

    }

    @Override
    public void setFileType(int startTime, int endTime, int type) {
        this.mType = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isDownloadVideo = type > 0;

        // If the device is not loaded yet, the device list is requested and this call ends.
        // OnPlatformEvent repeats it when the list arrives, unless isRefresh is already set.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            PlatModule.getModule().getDeviceList();
            return;
        }

        isRefresh = true;

        downloadFileParentPath = FileUtils.getDownloadVideoPath(mDeviceId);

        refreshFile();
        dbg.D(TAG, "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);

    }

    public void refreshData(List<AlbumFile> videoFiles) {

        // Descending by lastModified: for files modified at 100 and 200, the one at 100 compares
        // as 1, so the file at 200 comes first.
        Collections.sort(videoFiles, new Comparator<AlbumFile>() {
            @Override
            public int compare(AlbumFile albumFile1, AlbumFile albumFile2) {
                Long s1 = albumFile1.getFile().lastModified();
                Long s2 = albumFile2.getFile().lastModified();
                //按照最后修改的时间排序
                if (s1 < s2) {
                    return 1;
                }
                if (s1 > s2) {
                    return -1;
                }
                return 0;
            }
        });

        mView.refreshGridViewData(videoFiles);
    }

    @Override
    public void openRecJpeg() {
        // Unknown device: setFileType asked for the list; the connect event opens it later.
        if (mDevice == null) {
            return;
        }
        // Current time in whole seconds since the epoch, sent with the device's time zone and
        // stream password when the picture channel opens; frames come back to thumbVideoPlay.
        int time = (int) (System.currentTimeMillis() / 1000);
        int timezone = mDevice.getPTimeZone();
        dbg.D(TAG, "打开缩略图通道");
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), time, timezone, thumbVideoPlay);
    }

    @Override
    public void closeRecJpeg() {
        if (mDevice != null && mDevice.getConnection() != null) {
            mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
        }
    }

    @Override
    public void getAiJpeg() {
        // Each request starts from an empty picture list.
        picList.clear();
        File videoPath = FileUtils.getPetDir(UserInfo.getUserName(), mDeviceId, "Video");
        // The output name joins type, the text shade_ and endTime, so type 2 with endTime 5000
        // gives 2shade_5000.mp4; if that file exists, no request is sent.
        String path = videoPath.getAbsolutePath() + File.separator + mType + "shade_" + endTime + ".mp4";
        if (new File(path).exists()) {
            dbg.D(TAG, "视频已存在");
            mView.refreshFinish();
        } else {
            isDownloadComplete = false;
            // The watchdog is armed only when none is pending, so a repeated call keeps the
            // earlier 30-second deadline instead of extending it.
            if (!mHandler.hasMessages(TIME_OUT)) {
                mHandler.sendEmptyMessageDelayed(TIME_OUT, 30 * 1000);
            }
            // Unknown device: the watchdog above ends the loading if no connect follows.
            if (mDevice == null) {
                return;
            }
            int[] types = {startTime, endTime};
            dbg.D(TAG, "开始下载视频 startTime = " + startTime + ", endTime = " + endTime + ", Type = " + mType);
            mDevice.getConnection().getAiJpeg(0, types, 2, mType);
        }
    }

    IVideoPlay thumbVideoPlay = new IVideoPlay() {

        @Override
        public void onVideoStream(final String s, final AvFrame frame) {

            // Frames shorter than the 32-byte header are dropped before any header field is read.
            if (frame == null || frame.data == null || frame.data.length < 32) {
                return;
            }

            // The header holds little-endian ints at byte offsets 0, 4, 16, 24 and 28; the picture
            // bytes follow from offset 32.
            int dwVideoFrameNo = Packet.byteArrayToInt_Little(frame.data, 0 * 4);
            int dwVideoFrameType = Packet.byteArrayToInt_Little(frame.data, 1 * 4);
            int dwTimestamp = Packet.byteArrayToInt_Little(frame.data, 4 * 4);
            int dwHostTickCount = Packet.byteArrayToInt_Little(frame.data, 6 * 4);
            int dwDataSize = Packet.byteArrayToInt_Little(frame.data, 7 * 4);

            dbg.D(TAG, "nFrameNo=" + dwVideoFrameNo + ",nFrameType=" + dwVideoFrameType + ","
                    + "nTimestamp=" + dwTimestamp + ",nReserved=" + dwHostTickCount + ",nDataSize=" + dwDataSize);

            // only picture frames are handled
            if (103 != dwVideoFrameType) {
                return;
            }

            // A host tick count of 0, or more than MAX_PHOTO saved paths, ends the stream. With
            // MAX_PHOTO at 100, the frame arriving after the 101st saved picture triggers it, and
            // isDownloadComplete makes this happen once.
            if ((dwHostTickCount == 0 || picList.size() > MAX_PHOTO) && !isDownloadComplete) {
                dbg.D(TAG, "图片下载完成 = ");
                isDownloadComplete = true;
                closeRecJpeg();
                endDownload();
                return;
            }

            // The declared size must fit after the header: a 1032-byte frame allows up to 1000
            // bytes.
            if (dwDataSize < 0 || dwDataSize > frame.data.length - 32) {
                dbg.D(TAG, "invalid nDataSize=" + dwDataSize + ", frame length=" + frame.data.length);
                return;
            }

            isDownloadVideo = false;
            // Each picture is named by its timestamp in the AI picture directory for the current
            // user and device.
            String absolutePath = FileUtils.getTfAiPicPath(UlifeplusApp.app.userInfo.userName, mDeviceId) + File.separator + dwTimestamp + ".jpg";
            File myCaptureFile = new File(absolutePath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myCaptureFile);
                fos.write(frame.data, 32, dwDataSize);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The path is added after the write attempt regardless of its outcome; createMp4 later
            // skips any file BitmapFactory cannot decode.
            picList.add(absolutePath);

        }
    };

    private void createMp4(final List<String> pModels) {
        // At least two pictures are needed; with one or none, loading ends without writing a
        // video.
        if (pModels.size() <= 1) {
            dbg.D(TAG, "下载图片失败");
            mView.refreshFinish();
            return;
        }
        File videoPath = FileUtils.getPetDir(UserInfo.getUserName(), mDeviceId, "Video");
        String path = videoPath.getAbsolutePath() + File.separator + mType + "shade_" + endTime + ".mp4";
        Bitmap bitmap;
        int tmp = 100;
        try {
            // tmp is the last index encoded: 40 paths give indices 0 to 39, while 150 paths are
            // cut to indices 0 to 100, so at most 101 pictures go into the video in list order.
            if (pModels.size() <= 100) {
                tmp = pModels.size() - 1;
            }
            int i = 0;
            // The output path matches the one getAiJpeg checks, so a finished video stops later
            // requests for the same type and endTime.
            SequenceEncoderMp4 encoder = new SequenceEncoderMp4(new File(path));
            for (; i <= tmp; i++) {
                bitmap = BitmapFactory.decodeFile(pModels.get(i));
                if (bitmap != null) {
                    encoder.encodeImage(bitmap);
                }
            }
            dbg.D(TAG, "downloadDataList=" + pModels.size());
            dbg.D(TAG, "cachePicViewPath=" + path);
            encoder.finish();

        } catch (IOException e) {
            mView.refreshFinish();
            dbg.e(TAG, "生成视频失败");
        }
    }

    private void endDownload() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The watchdog is removed first so it no longer fires after this work.
                if (mHandler.hasMessages(TIME_OUT)) {
                    mHandler.removeMessages(TIME_OUT);
                }
                // A copy is passed so the stream callback can keep adding paths while the video is
                // encoded; refreshFile afterwards picks up the new MP4.
                List<String> strings = new ArrayList<>(picList);
                createMp4(strings);
                refreshFile();
                mView.refreshFinish();
            }
        });

    }


}
