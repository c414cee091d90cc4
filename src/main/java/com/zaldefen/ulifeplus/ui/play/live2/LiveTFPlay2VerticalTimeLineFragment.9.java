package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.Context;
import android.media.AudioTrack;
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
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

/**
 * TF卡竖屏播放界面
 */
public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment
        implements OnDevEventCallback, OnPlatformEventCallback {
    /**
     * A shared formatter, so each bind sets the pattern again before formatting instead of relying
     * on the pattern already in place.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Backs both the portrait and the landscape event lists; item positions in those adapters
     * index straight into this list.
     */
    List<CameraEvent> mAlarmEvents;

    AudioTrack sAudioTrack_0;
    AudioTrack sAudioTrack_1;

    Device mDevice;
    PreHandler mPreHandler;
    TextView mTvDateTimeSelect;
    AlarmTypeAdapter mAlarmTypeAdapter;
    /**
     * Read only when a row view is created, so views made earlier keep the layout they were
     * inflated with after this flag changes.
     */
    boolean isShowTimeLine;

    /**
     * Date strip adapter; at most one DateBean is selected after any click.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            final DateUtils.DateBean dateBean = lists.get(i);
            // Beans with month 1 use the normal text color and all others the hint color; the
            // white set further down overrides both for the selected bean.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText("" + dateBean.getWeek());
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every selection first, so the tapped bean ends up as the only
                    // selected one.
                    for (Iterator<DateUtils.DateBean> iterator = lists.iterator(); iterator.hasNext(); ) {
                        DateUtils.DateBean bean = iterator.next();
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // Pads single digits to two, so 5 shows as 05 and 12 stays 12; the value after
                    // the dash is getWeek(), the same number shown in the cell.
                    mTvDateTimeSelect.setText(dateBean.getYear() + "-" + (dateBean.getWeek() > 9 ? dateBean.getWeek() : "0" + dateBean.getWeek()));
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty, so the strip can be attached before setDates is called.
            return lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * Writes PCM buffers posted as byte[] in msg.obj to one of two tracks: chn 0 uses
     * sAudioTrack_0, any other value uses sAudioTrack_1.
     */
    class AudioHandler extends Handler {
        int chn;

        public AudioHandler(Looper mainLooper, int chn) {
            super(mainLooper);
            this.chn = chn;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] content = (byte[]) msg.obj;
            // Buffers that arrive while the chosen track is not playing are dropped, not queued.
            if (this.chn == 0) {
                if (sAudioTrack_0.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_0.write(content, 0, content.length);
                }
            } else {
                if (sAudioTrack_1.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_1.write(content, 0, content.length);
                }
            }


        }
    }

    /**
     * Type codes offered as filter buttons; must be non-null before AlarmTypeAdapter is attached,
     * since its item count reads it unchecked.
     */
    List<Integer> mSupportTypeList;
    /**
     * Holds the codes from mSupportTypeList that are toggled on.
     */
    List<Integer> mSelectTypeList;
    DateUtils.DateBean selectDateBean;


    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {
        @NonNull
        @Override
        public AlarmTypeAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlarmTypeAdapter.VH holder, int position) {
            final Integer type = mSupportTypeList.get(position);
            // Codes not listed here leave the button text as it already is.
            switch (type) {
                case 0:
                    holder.btn.setText(R.string.tf_record);
                    break;
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;

            }

            holder.btn.setSelected(mSelectTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectTypeList.contains(type)) {
                        // type is an Integer, so this resolves to remove(Object) and drops the
                        // value rather than the element at that index.
                        mSelectTypeList.remove(type);
                    } else {
                        mSelectTypeList.add(type);
                    }
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            Button btn;

            public VH(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Portrait event list; the row layout depends on isShowTimeLine at creation time.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @NonNull
        @Override
        public DataListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DataListAdapter.VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long start = cameraEvent.getStartTime();
            // Start and end are in seconds, so the difference is the length in seconds.
            long secend = cameraEvent.getEndTime() - start;
            long minute = secend / 60;
            // 125 seconds shows as 02'05". Minutes are not wrapped into hours, so 3725 seconds
            // shows as 62'05".
            long seconds = secend % 60;
            String minuetFormat = String.format("%02d", minute);
            String secondsFormat = String.format("%02d", seconds);
            holder.tvDuration.setText(minuetFormat + "'" + secondsFormat + "\"");
            // Only AlarmEvent rows get a type label from their event code; every other event is
            // labelled as a TF card recording.
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            // Start time is in seconds; multiplying by 1000L gives the milliseconds the formatter
            // expects, using long math.
            String mDate = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L);

            holder.tvTime.setText(mDate);

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the event's own start time as the position to play from.
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            // Previews are cached per user and per device, one JPEG named by the event's start
            // time in seconds.
            String fileName = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            if (new File(fileName).exists()) {
                // Loaded with the application context, so the request is not bound to this
                // fragment's lifecycle. Fit-center runs before the rounding, so corners are cut on
                // the scaled image.
                Glide.with(UlifeplusApp.app)
                        .load(fileName)
                        .override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new BitmapTransformation[]{new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)})
                        .error(R.drawable.img_events_playback_default)
                        .into(holder.ivPreview);
            } else {
                // With no cached file, the default image is shown and mPreHandler is asked for
                // this event's preview.
                holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
                mPreHandler.sendGet(cameraEvent);
            }
        }

        @Override
        public int getItemCount() {
            return mAlarmEvents == null ? 0 : mAlarmEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView ivPlay;

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                ivPlay = itemView.findViewById(R.id.iv_play);

            }
        }
    }

    /**
     * Landscape event list; binds the same fields as DataListAdapter but always uses the landscape
     * row layout.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @NonNull
        @Override
        public LandscapeDataListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LandscapeDataListAdapter.VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long start = cameraEvent.getStartTime();
            long secend = cameraEvent.getEndTime() - start;
            long minute = secend / 60;
            long seconds = secend % 60;
            String minuetFormat = String.format("%02d", minute);
            String secondsFormat = String.format("%02d", seconds);
            holder.tvDuration.setText(minuetFormat + "'" + secondsFormat + "\"");
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            // Seconds to milliseconds, as in the portrait list.
            String mDate = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L);

            holder.tvTime.setText(mDate);

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            String fileName = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            if (new File(fileName).exists()) {
                Glide.with(UlifeplusApp.app)
                        .load(fileName)
                        .override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new BitmapTransformation[]{new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)})
                        .error(R.drawable.img_events_playback_default)
                        .into(holder.ivPreview);
            } else {
                holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
                // With no cached file, the default image is shown and mPreHandler is asked for
                // this event's preview.
                mPreHandler.sendGet(cameraEvent);
            }
        }

        @Override
        public int getItemCount() {
            return mAlarmEvents == null ? 0 : mAlarmEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView ivPlay;

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                ivPlay = itemView.findViewById(R.id.iv);
            }
        }
    }
}
