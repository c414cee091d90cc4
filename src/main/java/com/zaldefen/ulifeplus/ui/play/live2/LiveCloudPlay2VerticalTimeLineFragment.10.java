package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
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
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Shows cloud playback on two time scales, one for portrait and one for landscape, and keeps both
 * in step, along with the event lists and the indicator texts.
 */
public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    /**
     * 驱动时间轴
     */
    public void drivenScrollToTimePosition(long time) {
        // time is in seconds; it is multiplied by 1000 wherever it becomes a Date.
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // INVISIBLE keeps the progress bar's layout space, so the views around it do not shift
        // when a playback time arrives.
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
        mRtsLandscape.drivenScrollToTimePosition(time);

        // The indicator follows playback only while an event is selected and the edit icon is
        // hidden. Clicking an event hides the icon, and that switches this path on.
        if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
            // mSimpleDateFormat is shared and other callers change its pattern, so the pattern is
            // set again before every use.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                // The scroll target is one past the event's index in mCameraEvents, at zero
                // offset, in both orientations.
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    }

    /**
     * Day cells for picking a date. Only one DateBean is selected at a time.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        /**
         * This keeps the caller's list and does not notify the adapter, so the caller must refresh
         * it.
         */
        public void setDates(List<DateUtils.DateBean> dates) {
            lists = dates;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            return new TimeAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TimeAdapter.ViewHolder viewHolder, int i) {
            final DateUtils.DateBean dateBean = lists.get(i);
            // The selected colour below must stay after this line so that white overrides the
            // month colour.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText(dateBean.getWeek() + "");
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected())
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));

            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every bean first leaves only the clicked one selected, and one
                    // notifyDataSetChanged redraws them all.
                    for (DateUtils.DateBean dateB : lists) {
                        dateB.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // Values under 10 get a leading zero: 7 gives "<year>-07" and 12 gives
                    // "<year>-12".
                    mTvDateTimeSelect.setText(dateBean.getYear() + "-" + (dateBean.getWeek() > 9 ? dateBean.getWeek() : ("0" + dateBean.getWeek())));
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list is empty until setDates is called.
            return lists == null ? 0 : lists.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            View viewHas;
            View ll;
            TextView tv;

            public ViewHolder(View v) {
                super(v);
                tv = (TextView) v.findViewById(R.id.item_number);
                viewHas = v.findViewById(R.id.view_has);
                ll = v.findViewById(R.id.ll);
            }
        }
    }


    @Override
    public void onNetConnectChanged(int netType) {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Rethrows any throwable without declaring it as a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged without a checked
        // declaration. The method never returns, which lets callers write "throw rethrow$(e)".
        throw (T) thrown;
    }

    /**
     * Landscape list of camera events. Clicking a row plays it and moves both time scales to its
     * start.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.data_list_item_landscape, parent, false);

            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);

            // duration is in seconds. 125 gives 02'05". Minutes are not capped at 59, so 3725
            // gives 62'05", and %02d only pads.
            long duration = cameraEvent.getEndTime() - cameraEvent.getStartTime();
            long minute = duration / 60;
            long second = duration % 60;

            String minuteFormat = String.format("%02d", minute);
            String secondFormat = String.format("%02d", second);

            holder.tvDuration.setText(minuteFormat + "'" + secondFormat + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            // format(Object) takes a Number as epoch milliseconds, so the start time in seconds is
            // multiplied by 1000.
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            // getObj must hold a CloudPlayInfo, or this cast throws. Glide scales the picture to
            // 400x200, applies FitCenter and then the corner rounding, in that order.
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            //加载网络图片，显示
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)

                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))

                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);

            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous event's flag is cleared first, so that only one event is marked
                    // as current.
                    if (mCameraEventSelected != null) {
                        mCameraEventSelected.setCurrentPlay(false);
                    }
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    mDataListAdapter.notifyDataSetChanged();

                    playFileList(mCameraEventSelected);

                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));
                    // Hiding the edit icon lets drivenScrollToTimePosition update the indicator
                    // again.
                    mIvEdit.setVisibility(View.INVISIBLE);
                    // The time scale jumps to the start first, then driven scrolling resumes so
                    // playback moves it on.
                    mRecyclerTimeScaleView.resumeDrivenScroll();


                    //横屏
                    mDataListAdapterLandscape.notifyDataSetChanged();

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
            // There are no rows while mCameraEvents is null.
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
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Buttons for alarm type codes in mSupportTypeList. Clicking one adds or removes its code in
     * mSelectedTypeList.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_msg_item, parent, false);

            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final Integer type = mSupportTypeList.get(position);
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

            holder.btn.setSelected(mSelectedTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTypeList.contains(type)) {
                        // type is an Integer, so this calls remove(Object) and drops the value. An
                        // int here would remove by index instead.
                        mSelectedTypeList.remove(type);
                    } else {
                        mSelectedTypeList.add(type);
                    }
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Unlike the other adapters, there is no null check, so mSupportTypeList must be set
            // before this adapter is attached.
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            Button btn;

            public VH(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
            }
        }
    }

    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;

    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;

    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;

    LinearLayoutManager mLrLinearLayoutManager;

    TextView mTvDateTimeSelect;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    /**
     * Every formatting call in this class shares this instance, and each one sets its pattern
     * first. SimpleDateFormat is not thread-safe, so use it from the main thread only.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    List<CameraEvent> mCameraEvents;

    CameraEvent mCameraEventSelected;

    LinearLayoutManager mLrLinearLayoutManagerLandscape;

    AlarmTypeAdapter mAlarmTypeAdapter;
    List<Integer> mSupportTypeList;

    List<Integer> mSelectedTypeList;

    public void showCameraEventThumbnail(CameraEvent selectedCameraEvent) {
    }

    DateUtils.DateBean selectDateBean;
}
