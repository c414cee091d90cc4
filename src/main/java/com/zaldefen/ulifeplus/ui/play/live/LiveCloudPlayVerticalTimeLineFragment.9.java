package com.zaldefen.ulifeplus.ui.play.live;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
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

public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    /**
     * 是否显示时间线提示色块
     */
    boolean isShowTimeLine;

    CameraEvent mCameraEventSelected;

    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;

    boolean isUserPlayer1;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    /**
     * 编辑状态还是普通查看
     */
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    DataListAdapter mDataListAdapter;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    AlarmTypeAdapter mAlarmTypeAdapter;
    List<Integer> mSupportTypeList;
    /**
     * 被选中的要显示的警报警告类型
     */
    List<Integer> mSelectedTypeList;
    List<Integer> mSelectedAlarmType;
    List<CameraEvent> mCameraEvents;

    MediaPlayer mediaPlayer;


    /**
     * Runs on the Looper passed in and handles one event per message. Events are downloaded,
     * optionally converted, and offered to downloadedPlayCameraEventQueue, which is also this
     * class's wait/notify monitor.
     */
    class CloudDownloadHandler extends Handler {

        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drops queued download messages, empties the queue and wakes a handler thread parked in
         * wait() at the 30-item cap, so it can finish its current message and stop blocking.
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
            // A message without a CameraEvent is ignored, and isReset is then left unchanged.
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if (cameraEvent == null) return;
            // Cleared only when a new event starts. A reset() that lands during this download sets
            // it again, so the result below is not enqueued.
            isReset = false;

            long stTime = cameraEvent.getStartTime();
            cameraEvent.getEndTime();
            // An empty mSelectedAlarmType means no filter, so every event type is downloaded.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);
                // The H264-to-mp4 step runs only for a successful download when isUserPlayer1 is
                // false.
                if (!isUserPlayer1 && download) {
                    // Starts with zero permits, so acquire() blocks this handler thread until the
                    // recorder reports AVRetPlayRecRecordFinish. Conversions therefore run one at
                    // a time.
                    Semaphore semaphore = new Semaphore(0);
                    GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long l, long l1) {
                            dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + l +";flag="+l1);
                            switch (recEventType) {
                                // The player is stopped and its port released inside the callback,
                                // before the handler thread is woken.
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                            }
                        }
                    });
                    CloudPlayInfo playInfo = (CloudPlayInfo) cameraEvent.getObj();
                    // The output sits next to the source with ".mp4" appended to the whole path;
                    // "x" becomes "x.mp4".
                    String saveDir = playInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true, saveDir,
                            0, -1);
                    mediaPlayer.startDecH264(playInfo.getFilePath(), false, 0);
                    mediaPlayer.start(0);
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }
                // Start times are in seconds, hence the * 1000 for a millisecond date.
                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(stTime * 1000, "yyyy-MM-dd HH:mm:ss"));
                // The check of isReset and the offer happen under the same lock that reset() uses,
                // so a cleared queue never gets a stale event added afterwards.
                synchronized (downloadedPlayCameraEventQueue) {
                    if (!isReset) {
                        if (download) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        // Backpressure: at 30 or more queued events this thread waits, releasing
                        // the lock, until a notifyAll on the queue. The notify can come from
                        // reset() or from whoever takes events off the queue.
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


    /**
     * Orders events newest first, by descending start time. It compares explicitly rather than
     * subtracting, so large long values cannot overflow the result.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long s = o1.getStartTime();
            long s2 = o2.getStartTime();
            if (s < s2) {

                return 1;
            } else if (s > s2) {
                return -1;
            } else {
                return 0;
            }

        }
    }

    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // The layout is chosen when a holder is created. Changing isShowTimeLine later only
            // affects holders inflated afterwards.
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            CameraEvent cameraEvent = mCameraEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            // Duration in seconds shown as minutes'seconds"; 125 s gives 02'05". Minutes are not
            // wrapped into hours, so 3600 s gives 60'00".
            long duration = et - st;
            long min = duration / 60;
            long second = duration % 60;
            String s = String.format("%02d", min);
            String s1 = String.format("%02d", second);
            holder.tvDuration.setText(s + "'" + s1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            // mSimpleDateFormat is shared with the click handlers and the landscape adapter, so
            // the pattern is set again before every use.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String format = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000);
            holder.tvTime.setText(format);
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            //setPic
            CloudPlayInfo info = (CloudPlayInfo) cameraEvent.getObj();
            // Loads a preview of at most 400x200, fitted and then rounded with radius 5. The
            // placeholder image is also used on load error.
            Glide.with(UlifeplusApp.app).load(info.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one event is marked as current play. The previous one is cleared before
                    // the new one is set, so its play/pause icon resets on rebind.
                    if (mCameraEventSelected != null) mCameraEventSelected.setCurrentPlay(false);
                    mCameraEventSelected = cameraEvent;

                    //走云存播放逻辑
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    // Both adapters and both time scales are updated so portrait and landscape
                    // stay on the same selected event.
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);

                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());

                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTime.setText(format);

                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format1 = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTimeLandscape.setText(format1);
                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null event list shows as empty instead of throwing.
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public VH(View itemView) {
                super(itemView);

                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                //播放暂停图标
                iv = itemView.findViewById(R.id.iv);
            }

            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;
        }
    }

    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Integer type = mSupportTypeList.get(position);
            // The unboxed int is used for the label lookup, while the boxed Integer is kept for
            // the list operations below.
            int _type = type;
            if (_type == 0) holder.btn.setText(R.string.tf_record);
            else if (_type == 65) holder.btn.setText(R.string.cry_s_alarm);
            else if (_type == 7) holder.btn.setText(R.string.temp_alarm);
            else if (_type == 4) holder.btn.setText(R.string.audio_det);
            else if (_type == 1) holder.btn.setText(R.string.motion_det);
            else if (_type == 2) holder.btn.setText(R.string.human_move);
            else if (_type == 12) holder.btn.setText(R.string.visit_come);
            else if (_type == 13) holder.btn.setText(R.string.iot_alarm_door_break_select);
            else if (_type == 20) holder.btn.setText(R.string.battery_low_);
            else if (_type == 66) holder.btn.setText(R.string.alarm_type_pir_video_motion);


            holder.btn.setSelected(mSelectedTypeList.contains(type));

            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is an Integer, so this remove(Object) removes by value. Passing an int
                    // would call remove(int) and remove by index.
                    if (mSelectedTypeList.contains(type)) mSelectedTypeList.remove(type);
                    else mSelectedTypeList.add(type);
                    // A full refresh redraws the selected state of every button after a toggle.
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {

            public VH(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }

            Button btn;
        }
    }

    /**
     * 横屏dataListadapter
     */

    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            CameraEvent cameraEvent = mCameraEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            long duration = et - st;
            long min = duration / 60;
            long second = duration % 60;
            String s = String.format("%02d", min);
            String s1 = String.format("%02d", second);
            holder.tvDuration.setText(s + "'" + s1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String format = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000);
            holder.tvTime.setText(format);
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            //setPic
            CloudPlayInfo info = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app).load(info.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCameraEventSelected != null) mCameraEventSelected.setCurrentPlay(false);
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    // The landscape click also drives the portrait adapter and time scale, keeping
                    // both orientations on the selected event.
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTime.setText(format);

                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format1 = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTimeLandscape.setText(format1);
                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            public VH(View itemView) {
                super(itemView);

                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                //播放暂停图标
                iv = itemView.findViewById(R.id.iv);

            }

            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;
        }
    }
}
