/*
 * Shows a device's photo album as a list of day rows, downloading each day's pictures from the
 * device and turning them into a short MP4. onResume asks the connection for the album, and
 * onDevEvent turns the reply into DayTime rows, sorted newest first, for AlbumAdapter. Binding a
 * row whose picture folder is missing, or has fewer files than the day's file count, queues that
 * day in PreHandler. PreHandler starts one getAiJpeg request at a time and pauses while the list
 * scrolls. Frames arrive through thumbVideoPlay and are written into the current day's folder; the
 * end frame triggers createMp4 and refresh, which redraws the row and releases the next queued
 * day.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForTime;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetTimeAlbumResult;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AiBabyAlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumFileActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumPreviewActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.NotificationUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.jcodec.SequenceEncoderMp4;
import com.zaldefen.ulifeplus.views.MulitImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Registered as a device event listener in initEventAndData and removed in onDestroy; only the
 * device callback does any work, and the platform callback is empty.
 */
public class TimeAlbumActivity extends BaseActivity implements OnDevEventCallback,
        OnPlatformEventCallback {
    private static final String TAG = TimeAlbumActivity.class.getSimpleName();
    private ImageView mBlack;
    private RecyclerView mRvAlbum;
    private AlbumAdapter adapter;
    /**
     * Found from the id passed to startActivity; every device request and every per-day folder
     * path goes through it.
     */
    private Device mDevice;
    private LinearLayout mAlbum;
    private LinearLayout mAll;
    private LinearLayout mNoPic;
    /**
     * Full list of day rows from the last successful album reply; the year/month filter builds
     * subsets from it, and the all choice restores it.
     */
    private List<DayTime> mDayTimeList = new ArrayList<>();
    /**
     * Current time in seconds, captured once at start and compared with each row's start and end
     * to pick the today label.
     */
    private long mToday;
    /**
     * Days from the reply that have at least one file; getDayTimeList sorts this list in place.
     */
    private List<FileForTime> mForMonthList = new ArrayList<>();
    /**
     * Starts with a time-of-day pattern, but getDayTimeList switches it to yyyy/MM/dd before
     * formatting rows.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Maps a day's picture folder path to its adapter position, filled when that day is queued for
     * download; refresh reads it to know which row to redraw.
     */
    private HashMap<String, Integer> mRefreshPosition = new HashMap<>();
    private HashMap<String, Integer> mAllFile = new HashMap<>();
    /**
     * Picture folder paths of the rows bound since the last setPathList, handed to
     * AiBabyAlbumActivity.
     */
    private List<String> mPicPaths = new ArrayList<>();
    private PreHandler mPreHandler;
    private TextView mTvAll;
    private PopupWindow timeRangeWindow;
    private WheelPicker mWpYears;
    private WheelPicker mWpMonth;
    private Dialog mTimeDialog;
    /**
     * Current calendar year; it seeds the year wheel and decides whether a row label drops its
     * year.
     */
    private int mYear;
    /**
     * Year wheel entries: the five years up to mYear, followed by the localized all label.
     */
    private List<String> hhList;
    /**
     * Month wheel entries 01 to 12, zero padded to match the MM part of a row's formatted date.
     */
    private List<String> mmList;

    /**
     * Puts the device id under EXTRA_DEVICE_ID, the key that getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, TimeAlbumActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        String did = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(did);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_album;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        mBlack = findViewById(R.id.back_img);
        mAlbum = findViewById(R.id.ll_album);
        mAll = findViewById(R.id.ll_all);
        mNoPic = findViewById(R.id.ll_no_photo);
        mTvAll = findViewById(R.id.tv_all);
        mRvAlbum = findViewById(R.id.rv_time_album);
        mRvAlbum.addOnScrollListener(scrollListener);

        // Registers for device replies so that onDevEvent receives the album result requested in
        // onResume.
        mDevice.getConnection().addOnEventCallbackListener(this);

        mBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because mPicPaths is created as an ArrayList and never
                // reassigned; the list only covers rows that have been bound so far.
                AiBabyAlbumActivity.startActivity(mActivity, mDevice.deviceUid, (ArrayList<String>) mPicPaths);
            }
        });
        mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bottom year/month picker built by initTimeRangeWindow.
                if (mTimeDialog == null) return;
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                } else {
                    mTimeDialog.show();
                }
            }
        });
        // Handler on the current looper; its messages and the queue it owns drive getAiJpeg one
        // day at a time.
        mPreHandler = new PreHandler(Looper.myLooper());

        // The picture stream is opened here so that thumbVideoPlay is registered before any
        // getAiJpeg request; downloads only start once the album reply has filled the list.
        openRecJpeg();
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Kept in seconds to match the second-based start and end of DayTime rows.
        mToday = System.currentTimeMillis() / 1000;
        adapter = new AlbumAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRvAlbum.setLayoutManager(linearLayoutManager);
        mRvAlbum.setAdapter(adapter);
        initTimeRangeWindow();
    }

    /**
     * Builds the year/month picker dialog and also configures a PopupWindow around the same
     * inflated view; the OK button applies the chosen filter to the adapter.
     */
    private void initTimeRangeWindow() {
        if (timeRangeWindow != null)
            timeRangeWindow = null;
        mTimeDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_item_time_album, null);
        mTimeDialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = mTimeDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        //设置对话框大小
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWpYears = view.findViewById(R.id.wp_hh_s);
        mWpMonth = view.findViewById(R.id.wp_mm_s);
        final TextView btnCancel = view.findViewById(R.id.btn_cancel);
        final TextView btnOk = view.findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel positions index straight into hhList and mmList, which were given to
                // the wheels as their data.
                String mY = hhList.get(mWpYears.getCurrentItemPosition());
                String mM = mmList.get(mWpMonth.getCurrentItemPosition());
                // Choosing the all entry ignores the month and restores the unfiltered list;
                // choosing a year shows only the rows of that year and month.
                if (String.format(getString(R.string.all)).equals(mY)) {
                    mTvAll.setText(R.string.all);
                    adapter.setPathList(mDayTimeList);
                } else {
                    mTvAll.setText(mY + "-" + mM);
                    updateDayTime(mY, mM);
                }
                mTimeDialog.dismiss();
            }
        });

        hhList = new ArrayList<>();
        // With mYear equal to Y, this adds Y-4 through Y, five entries, before the all label.
        for (int i = mYear - 4; i <= mYear; i++) {
            hhList.add(i + "");
        }
        hhList.add(String.format(getString(R.string.all)));
        mmList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                mmList.add("0" + i);
            } else {
                mmList.add(i + "");
            }
        }
        mWpYears.setData(hhList);
        mWpMonth.setData(mmList);
        mWpYears.setCyclic(true);
        mWpMonth.setCyclic(true);
        mWpYears.setOnWheelChangeListener(onWheelChangeListener);
        mWpMonth.setOnWheelChangeListener(onWheelChangeListener);

        // The popup's outside touches dismiss it, and its dismiss listener restores full window
        // opacity the same way the dialog's listener does.
        timeRangeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRangeWindow.setTouchable(true);
        timeRangeWindow.setFocusable(true);
        timeRangeWindow.setOutsideTouchable(true);
        timeRangeWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        timeRangeWindow.setAnimationStyle(R.style.anim_menu_bottombar);//设置动画

        // 关闭时恢复背景
        timeRangeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(layoutParams);
            }
        });
        // Resets the window alpha to 1 and removes dimming whichever way the picker closes.
        mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Keeps the rows whose formatted date, split on slashes, has a year and month equal to the
     * picked pair. For example, picking year Y and month 05 keeps a row formatted Y/05/14 and
     * drops Y/06/01. Rows with fewer than two parts are skipped, and mDayTimeList itself is left
     * unchanged, so choosing all later still shows every day.
     */
    private void updateDayTime(String mY, String mM) {
        List<DayTime> mnTimes = new ArrayList<>();
        for (DayTime time : mDayTimeList) {
            String formatTime = time.getFormatTime();
            String[] split = formatTime.split("/");
            if (split.length >= 2) {
                if (mY.equals(split[0]) && mM.equals(split[1])) {
                    mnTimes.add(time);
                }
            }
        }
        adapter.setPathList(mnTimes);
    }


    WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int offset) {

        }

        @Override
        public void onWheelSelected(int position) {

        }

        @Override
        public void onWheelScrollStateChanged(int state) {

        }
    };

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    /**
     * Handles only the getTimeAlbum reply, where a response code of 0 means success. On success it
     * resets the position maps, keeps only the days with a positive file count and rebuilds the
     * rows, so an empty reply shows the no-photo view and an empty list. On failure it shows the
     * no-photo view and leaves the current rows as they are.
     */
    @Override
    public void onDevEvent(String uid, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        int nResult = result.getResponseCode();
        switch (devCmd) {
            case getTimeAlbum: {
                GetTimeAlbumResult dResult = (GetTimeAlbumResult) result;
                if (nResult == 0) {
                    LogUtil.D(TAG, "getFileForMonthResult = " + dResult.mothFile);
                    dismissLoading();
                    List<FileForTime> mothFile = dResult.mothFile;
                    // Cleared before rebuilding because the stored positions refer to the previous
                    // list.
                    mAllFile.clear();
                    mRefreshPosition.clear();
                    mForMonthList.clear();
                    if (mothFile == null || mothFile.isEmpty()) {
                        //无 图片
                        mNoPic.setVisibility(View.VISIBLE);
                    } else {
                        //有 图片
                        for (FileForTime fileForTime : mothFile) {
                            if (fileForTime.getFileNum() > 0) {
                                mForMonthList.add(fileForTime);
                            }
                        }
                    }
                    setDayTimeListView(getDayTimeList());
                } else {
                    mNoPic.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Turns the day's picture files into absolute paths and opens the preview at index i; nothing
     * opens when the folder had no files.
     */
    private void showPreview(int i, File[] finalPathList) {
        ArrayList<String> paths = new ArrayList<>();
        for (File path : finalPathList) {
            String absolutePath = path.getAbsolutePath();
            paths.add(absolutePath);
        }
        if (!paths.isEmpty()) {
            AlbumPreviewActivity.startActivity(mActivity, i, mDevice.deviceUid, paths);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the album again on every resume, so the rows are rebuilt from a fresh reply
        // after returning from another screen.
        mDevice.getConnection().getAlbumForYearSyn(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages first stops a queued trigger from starting getAiJpeg after the
        // activity is gone.
        if (mPreHandler != null)
            mPreHandler.removeCallbacksAndMessages(null);
        mDevice.getConnection().removeOnEventCallbackListener(this);
        // Closes the picture stream opened in initEventAndData.
        closeRecJpeg();
    }

    /**
     * Keeps a copy as the master list for the date filter, then shows all rows.
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList.clear();
        mDayTimeList.addAll(dayTimeList);
        adapter.setPathList(dayTimeList);
    }

    /**
     * Sorts the stored days newest first by comparing monthTime as a number, so a larger yyyyMMdd
     * value comes first. Each DayTime spans its start to start plus 86400 seconds (start S gives
     * end S+86400), is formatted as yyyy/MM/dd, and carries the file count and the raw monthTime.
     * It returns an empty list when no day has files.
     */
    public List<DayTime> getDayTimeList() {
        List<DayTime> dayTimes = new ArrayList<>();
        mSimpleDateFormat.applyPattern("yyyy/MM/dd");
        if (!mForMonthList.isEmpty()) {
            Collections.sort(mForMonthList, new Comparator<FileForTime>() {
                @Override
                public int compare(FileForTime bean1, FileForTime bean2) {
                    long date1 = Long.parseLong(bean1.getMonthTime());
                    long date2 = Long.parseLong(bean2.getMonthTime());
                    if (date1 < date2) {
                        return 1;
                    } else if (date1 > date2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            for (FileForTime forTime : mForMonthList) {
                String monthTime = forTime.getMonthTime();
                // The parsed value is divided by 1000 to get seconds like mToday, and it is
                // multiplied back by 1000 for formatting.
                long targetTime = DateUtils.stringToTime("yyyyMMdd", monthTime) / 1000;
                DayTime dayTime = new DayTime(targetTime, targetTime + 24 * 3600,
                        mSimpleDateFormat.format(targetTime * 1000),
                        forTime.getFileNum(), monthTime);
                dayTimes.add(dayTime);
            }
        }
        return dayTimes;
    }

    private IVideoPlay thumbVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String uid, AvFrame avFrames) {
            // Each frame starts with a 32-byte little-endian header: frame number at offset 0,
            // type at 4, timestamp at 16, reserved at 24 and payload size at 28. Shorter frames
            // are dropped.
            if (avFrames == null || avFrames.data == null || avFrames.data.length < 32) {
                return;
            }
            int nFrameNo = Packet.byteArrayToInt_Little(avFrames.data, 0);
            int nFrameType = Packet.byteArrayToInt_Little(avFrames.data, 4);
            int nTimestamp = Packet.byteArrayToInt_Little(avFrames.data, 16);
            int nReserved = Packet.byteArrayToInt_Little(avFrames.data, 24);
            int nDataSize = Packet.byteArrayToInt_Little(avFrames.data, 28);
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType="
                    + nFrameType + ",nTimestamp=" + nTimestamp + ",nReserved="
                    + nReserved + ",nDataSize=" + nDataSize);

            // Only frames whose type field is 0x67 are handled; any other type falls through and
            // is ignored.
            switch (nFrameType) {
                // 图片帧，nReserved为0表示下载结束
                case 0x67: {
                    if (nReserved == 0) {
                        dbg.D(TAG, "图片下载完成 = ");
                        endDownload();
                    } else {
                        // The payload must fit after the header; for example, a 1000-byte frame
                        // allows at most 968 bytes, and a negative or larger size drops the frame.
                        if (nDataSize < 0 || nDataSize > avFrames.data.length - 32) {
                            return;
                        }
                        // Files are named by the frame timestamp inside the folder set by
                        // getAiJpeg, so two frames with the same timestamp leave only the later
                        // picture.
                        String jpgPath = picViewPath + File.separator + nTimestamp + ".jpg";
                        File file = new File(jpgPath);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            fos.write(avFrames.data, 32, nDataSize);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    };
    /**
     * picViewPath, cacheVideoPath and videoTime describe the day currently downloading. getAiJpeg
     * overwrites them, and the isLoading flag limits this to one day at a time.
     */
    private String picViewPath;
    private String cacheVideoPath;
    private String videoTime;

    private void openRecJpeg() {
        // The stream start time is the current time in seconds, narrowed to int.
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int pTimeZone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), startTime, pTimeZone, thumbVideoPlay);
    }

    private void closeRecJpeg() {
        if (mDevice != null) {
            if (mDevice.getConnection() != null) {
                mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
            }
        }
    }

    /**
     * Points the shared paths at this day's Pic folder and its Video/<date>.mp4 file, then asks
     * the device for pictures between the row's start and end seconds. The paths must be set
     * before the request, because thumbVideoPlay and endDownload read them.
     */
    private void getAiJpeg(DayTime dayTime) {
        picViewPath = FileUtils.getTimeAlbum(UserInfo.getUserName(),
                mDevice.deviceUid, "Pic", dayTime.getDate()).getAbsolutePath();
        cacheVideoPath = FileUtils.getTimeAlbum(UserInfo.getUserName(),
                mDevice.deviceUid, "Video", dayTime.getDate()).getAbsolutePath() +
                File.separator + dayTime.getDate() + ".mp4";
        videoTime = dayTime.getDate();
        int[] times = new int[]{(int) dayTime.getStartTime(), (int) dayTime.getEndTime()};
        dbg.D(TAG, "开始下载图片 startTime = " + dayTime.getStartTime() +
                ", endTime = " + dayTime.getEndTime());
        mDevice.getConnection().getAiJpeg(0, times, 2, 4);
    }

    /**
     * Runs createMp4 through mHandler's queue with the paths of the day that just finished.
     */
    private void endDownload() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                createMp4(picViewPath, videoTime);
            }
        });
    }

    /**
     * Redraws the finished day's row with a payload of its folder and video path, so only the
     * thumbnails rebind. It then clears isLoading and lifts the wait so that PreHandler takes the
     * next queued day.
     */
    private void refresh() {
        // The row position is only known when picViewPath was put into mRefreshPosition when the
        // day was queued during binding.
        Integer i = mRefreshPosition.get(picViewPath);
        String[] video = new String[]{picViewPath, cacheVideoPath};
        if (i != null) {
            adapter.notifyItemChanged(i, video);
        }
        mPreHandler.isLoading = false;
        mPreHandler.setWait(false);
    }

    /**
     * Builds the day's video from its pictures unless the MP4 already exists. Every handled
     * outcome ends in refresh so the queue keeps moving: an existing video, too few pictures,
     * success or an IOException.
     */
    private void createMp4(String cachePicViewPath, String videoTime) {
        File cacheVideoFile = new File(cacheVideoPath);
        if (cacheVideoFile.exists()) {
            LogUtil.D(TAG, "视频已存在");
            refresh();
            return;
        } else {
            File picViewFile = new File(cachePicViewPath);
            File[] finalPathList = picViewFile.listFiles();
            // At least ten pictures are needed before a video is built.
            if (finalPathList != null && finalPathList.length >= 10) {
                try {
                    // count is the last index encoded. For example, 12 files give count 11 and
                    // encode indices 0 to 11, all 12 files; 20 files give count 15 and encode
                    // indices 0 to 15, the first 16. Files are taken in listFiles order, which is
                    // not sorted.
                    int count = finalPathList.length <= 15 ? finalPathList.length - 1 : 15;
                    SequenceEncoderMp4 encoder = new SequenceEncoderMp4(cacheVideoFile);
                    LogUtil.D(TAG, "开始生成视频");
                    for (int i = 0; i <= count; i++) {
                        File picItem = finalPathList[i];
                        String path = picItem.getAbsolutePath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // Files that fail to decode are skipped, so the video can have fewer
                        // frames than count plus one.
                        if (bitmap != null) {
                            encoder.encodeImage(bitmap);
                        }
                    }
                    dbg.D(TAG, "downloadDataList=" + videoTime);
                    dbg.D(TAG, "cachePicViewPath=" + cacheVideoFile);
                    encoder.finish();
                    // A notification is posted only when isWonderfulSwitch and
                    // Utils.isToday(videoTime) both return true; its id is the hash of the device
                    // uid, so repeated posts reuse one id.
                    if (mDevice.isWonderfulSwitch() && Utils.isToday(videoTime)) {
                        PushMessage pushMessage = Utils.setPushNotification(mDevice.deviceUid);
                        NotificationUtil.getUtil().pushMsgNotification(mActivity, pushMessage, 0,
                                mDevice.deviceUid.hashCode());
                    }
                    refresh();
                } catch (IOException e) {
                    refresh();
                    LogUtil.E(TAG, "生成视频失败");
                    e.printStackTrace();
                }
            } else {
                LogUtil.D(TAG, "图片数量不足");
                refresh();
            }
        }
    }


    /**
     * Serializes downloads: binding queues days, and a message 100 tries to start the head of the
     * queue. isWait is set while scrolling, and isLoading from a getAiJpeg start until refresh; a
     * day starts only when both are false.
     */
    private class PreHandler extends Handler {
        boolean isWait = false;
        boolean isLoading = false;
        LinkedList<DayTime> queue = new LinkedList<>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only queues the day; nothing starts until setWait(false) sends a message.
         */
        public void sendGet(DayTime dayTime) {
            synchronized (this) {
                queue.add(dayTime);
            }
        }

        /**
         * Lifting the wait always posts message 100, which is how binding, refresh and scroll idle
         * resume the queue.
         */
        public void setWait(boolean wait) {
            isWait = wait;
            if (!wait) {
                sendEmptyMessage(100);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.D(TAG, "queue = " + queue.size());
            // The message contents are not checked, so any message counts as a start attempt; an
            // empty queue or a running download makes it do nothing.
            if (!isWait && !isLoading) {
                if (queue.size() > 0) {
                    isLoading = true;
                    getAiJpeg(queue.removeFirst());
                }
            }
        }
    }

    /**
     * Row adapter over DayTime items; binding also decides which days need downloading and starts
     * the queue.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DayTime> pathList = new ArrayList<>();
        /**
         * Set true by each setPathList; the first bind that finds a day to download clears it and
         * starts the queue once.
         */
        private boolean isDownload = true;

        /**
         * Copies the given list into its own, and clears mPicPaths so that binding refills it for
         * the new rows.
         */
        public void setPathList(List<DayTime> pathList) {
            isDownload = true;
            this.pathList.clear();
            mPicPaths.clear();
            this.pathList.addAll(pathList);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycler_time_album, parent, false);
            return new AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (pathList == null || pathList.size() == 0) {
                return;
            }
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            final DayTime dayTime = pathList.get(position);
            String formatTime = dayTime.getFormatTime();
            // A row whose span contains mToday gets the today label. A row in the current year
            // drops the year and its slash, e.g. Y/03/07 becomes 03/07. Older rows keep the full
            // date.
            if (mToday <= dayTime.getEndTime() && mToday >= dayTime.getStartTime()) {
                albumHolder.mDate.setText(R.string.string_to_day);
            } else {
                if (formatTime.contains(String.valueOf(mYear))) {
                    int index = formatTime.indexOf("/");
                    if (index != -1) {
                        formatTime = formatTime.substring(index + 1);
                    }
                    albumHolder.mDate.setText(formatTime);
                } else {
                    albumHolder.mDate.setText(formatTime);
                }
            }
            // These paths are built the same way as in getAiJpeg, so the map keys stored here
            // match picViewPath when refresh looks them up.
            String picViewPath = FileUtils.getTimeAlbum(UserInfo.getUserName(),
                    mDevice.deviceUid, "Pic", dayTime.getDate()).getAbsolutePath();
            String cacheVideoPath = FileUtils.getTimeAlbum(UserInfo.getUserName(),
                    mDevice.deviceUid, "Video", dayTime.getDate()).getAbsolutePath() +
                    File.separator + dayTime.getDate() + ".mp4";
            mAllFile.put(picViewPath, position);
            // Appended once per path; it is cleared only in setPathList.
            if (!mPicPaths.contains(picViewPath)) {
                mPicPaths.add(picViewPath);
            }
            File picViewFile = new File(picViewPath);
            if (picViewFile.exists() && picViewFile.isDirectory()) {
                dbg.D(TAG, "当天的图片文件已存在");
                // The thumbnails list the MP4 first when it exists, then the pictures; image
                // clicks preview the picture files only.
                File[] files = picViewFile.listFiles();
                if (files != null && files.length > 0) {
                    final File[] finalPathList = files;
                    List<File> mFileList = new ArrayList<>();
                    File mp4File = new File(cacheVideoPath);
                    if (mp4File.exists()) {
                        dbg.D(TAG, "存在MP4文件");
                        mFileList.add(mp4File);
                    }
                    mFileList.addAll(Arrays.asList(files));
                    albumHolder.album.setBitmaps(mFileList);
                    albumHolder.album.setListener(new MulitImageView.OnImageClickListener() {
                        @Override
                        public void OnImageClick(int position) {
                            showPreview(position, finalPathList);
                        }

                        @Override
                        public void OnVideoClick(String mp4Path) {
                            File file = new File(mp4Path);
                            if (file.exists()) {
                                String path = file.getAbsolutePath();
                                String deviceName = mDevice.deviceName;
                                long lastModifyTime = file.lastModified();
                                String date = DateUtils.stampToDate(lastModifyTime, "yyyy/MM/dd HH:mm:ss");
                                AlbumFileActivity.startActivity(mActivity, path, deviceName, date, 0);
                            }
                        }
                    });
                }
                // A folder with fewer pictures than the device reported is queued again; this also
                // covers an existing but empty folder.
                if (files != null && files.length < dayTime.getFileNum()) {
                    dbg.D(TAG, "当天的图片文件已存在但没有数据或者图片没有下载完成 " +
                            "FileNum = " + dayTime.getFileNum());
                    mRefreshPosition.put(picViewPath, position);
                    mPreHandler.sendGet(dayTime);
                }
            } else {
                // A new day gets its folder created now and is queued.
                picViewFile.mkdirs();
                mRefreshPosition.put(picViewPath, position);
                mPreHandler.sendGet(dayTime);
            }
            // Skips the start when no row has been queued since the maps were last cleared.
            if (mRefreshPosition.size() <= 0){
                return;
            }
            if (isDownload) {
                LogUtil.D(TAG, "发起下载图片请求");
                isDownload = false;
                mPreHandler.setWait(false);
            }
        }

        /**
         * Payload binds come from refresh with a String[] holding the picture folder and the video
         * path. They rebuild only the thumbnails and click listeners, leaving the date label as it
         * is. An empty payload list falls back to the full bind.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
                Object o = payloads.get(0);
                if (o instanceof String[]) {
                    String[] videos = (String[]) o;
                    String picPath = videos[0];
                    final File picViewFile = new File(picPath);
                    String videoPath = videos[1];
                    File videoFile = new File(videoPath);
                    if (picViewFile.exists()) {
                        File[] files = picViewFile.listFiles();
                        if (files != null && files.length > 0) {
                            final File[] finalPathList = files;
                            List<File> mFileList = new ArrayList<>();
                            if (videoFile.exists()) {
                                dbg.D(TAG, "存在MP4文件");
                                mFileList.add(videoFile);
                            }
                            mFileList.addAll(Arrays.asList(files));
                            albumHolder.album.setBitmaps(mFileList);
                            albumHolder.album.setListener(new MulitImageView.OnImageClickListener() {
                                @Override
                                public void OnImageClick(int position) {
                                    showPreview(position, finalPathList);
                                }

                                @Override
                                public void OnVideoClick(String mp4Path) {
                                    File file = new File(mp4Path);
                                    if (file.exists()) {
                                        String path = file.getAbsolutePath();
                                        String deviceName = mDevice.deviceName;
                                        long lastModifyTime = file.lastModified();
                                        String date = DateUtils.stampToDate(lastModifyTime, "yyyy/MM/dd HH:mm:ss");
                                        AlbumFileActivity.startActivity(mActivity, path, deviceName, date, 0);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return pathList == null ? 0 : pathList.size();
        }
    }

    /**
     * Holds one row's date label and its multi-image thumbnail view.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView mDate;
        TextView mTitle;
        MulitImageView album;

        public AlbumViewHolder(View inflate) {
            super(inflate);
            mDate = inflate.findViewById(R.id.tv_date);
            mTitle = inflate.findViewById(R.id.tv_title);
            album = inflate.findViewById(R.id.img_album);
        }
    }

    /**
     * Pauses the queue for any non-idle scroll state and resumes it, with a start attempt, when
     * scrolling stops; a download already running is not interrupted.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
        }
    };
}
