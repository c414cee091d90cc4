package com.zaldefen.ulifeplus.ui.play.live2;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback{

    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    //是否展开时间线
    boolean isShowTimeLine;

    boolean isUserPlayer1;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    // 滚动时间线
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;

    //横屏时间线
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;

    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;

    DataListAdapter mDataListAdapter;

    //横屏 adapter
    LandscapeDataListAdapter mDataListAdapterLandscape;

    List<Integer> mSelectedAlarmType;
    List<CameraEvent> mCameraEvents;

    // 当前视频播放的对象
    CameraEvent mCameraEventSelected;

    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;

    MediaPlayer mediaPlayer;

    /**
     * 竖屏下的adapter
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout is fixed when a holder is created, so changing isShowTimeLine affects
            // only holders inflated afterwards.
            View view = isShowTimeLine ? LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();

            // Start and end are in seconds. For example, 125 seconds gives "02'05\"". Minutes are
            // not wrapped into hours, so 3700 gives "61'40\"".
            long unit = (endTime - startTime);
            long d = unit / 60;
            long s = unit % 60;
            String ms = String.format("%02d", d);
            String ss = String.format("%02d", s);
            String time = ms + "\'" + ss + "\"";
            holder.tvDuration.setText(time);


            String alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum());
            holder.tvAlarmType.setText(alarmType);

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            // Start times are epoch seconds and are multiplied by 1000 for the millisecond-based
            // formatter.
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));


            holder.llContain.setSelected(cameraEvent.isCurrentPlay() ? true : false);
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            // The event payload must be a CloudPlayInfo, or this cast throws.
            final CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();

            Glide.with(UlifeplusApp.app)
                    .load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);


            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one event is marked as currently playing, so the previous one is
                    // cleared before switching.
                    if (mCameraEventSelected != null) {
                        mCameraEventSelected.setCurrentPlay(false);
                    }
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    // Both the portrait and the landscape lists are refreshed and scrolled, so
                    // either orientation shows the same selection.
                    mDataListAdapter.notifyDataSetChanged();
                    // 播放视频
                    playFileList(mCameraEventSelected);


                    // 滚动时间线
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();


                    //同上
                    mDataListAdapterLandscape.notifyDataSetChanged();
                    // 滚动时间线
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));
                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                llContain = itemView.findViewById(R.id.ll_contain);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);

            }
        }
    }

    // 按开始时间倒序排列
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long startTime1 = o1.getStartTime();
            long startTime2 = o2.getStartTime();
            if (startTime1 < startTime2) {
                return 1;
            }
            if (startTime1 > startTime2) {
                return -1;
            }
            return 0;
        }
    }


    // 下载一个视频播放仓库线程
    class CloudDownloadHandler extends Handler {

        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drops pending download messages and empties the queue under its lock. notifyAll wakes a
         * handler thread parked in the full-queue wait so it can return.
         */
        public void reset() {
            removeCallbacksAndMessages(null);
            isReset = true;
            synchronized (downloadedPlayCameraEventQueue) {
                downloadedPlayCameraEventQueue.clear();
                downloadedPlayCameraEventQueue.notifyAll();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            final CameraEvent cameraEvent = (CameraEvent) msg.obj;

            // A message without an event is ignored and leaves the reset flag untouched.
            if (cameraEvent == null) return;

            // Each new message clears the reset flag, so only a reset that happens while this
            // message is in progress discards its result.
            isReset = false;

            cameraEvent.getStartTime();
            cameraEvent.getEndTime();

            // An empty type filter accepts every event. Otherwise only events whose type number is
            // in the list are downloaded.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);

                // Conversion runs only when the other player is not in use and the download
                // succeeded.
                if (!isUserPlayer1&&download) {
                    // 将下载的文件转为 mp4,等待录制完成
                    final Semaphore semaphore = new Semaphore(0);
                    GosMediaPlayer mediaPlayer=new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType eventNum, long data, long pos) {
                            dbg.d(Tag, "recCallBack >>> type = " + eventNum+";data="+data+";flag="+pos);
                            switch (eventNum) {
                                // Only the record-finish event releases the waiting thread. The
                                // player is stopped and its port released before the release, so
                                // the next conversion never overlaps this one.
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                            }
                        }
                    });
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    // The output name is the input path with ".mp4" appended, e.g. "/x/clip"
                    // becomes "/x/clip.mp4".
                    String saveDir = cloudPlayInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true,saveDir,0,-1);
                    mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(),false,0);
                    mediaPlayer.start(0);
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }

                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

                // wait and notifyAll require holding the queue's monitor, and the reset flag check
                // must happen atomically with the offer.
                synchronized (downloadedPlayCameraEventQueue) {
                    // A reset during the download or conversion sets this flag, so that event is
                    // discarded instead of being offered to the emptied queue.
                    if (!isReset) {
                        if (download) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        // 队列满 30 个时等待消费
                        if (downloadedPlayCameraEventQueue.size() >= 30) {
                            try {
                                downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
