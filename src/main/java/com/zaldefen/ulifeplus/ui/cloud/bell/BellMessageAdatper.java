/*
 * Shows bell messages as rows of a RecyclerView grouped under sticky per-day headers. Each bind
 * fills in the alarm type, device name, length in minutes and seconds, start time of day, a
 * preview image that Glide loads from a local cache path, and a checkbox that is visible only in
 * edit mode. Checked state is kept in two places, on each item's isSelect flag and in selectedItem
 * by position, and selectAll writes both. Row taps go to the OnClickListener with the row
 * position.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also implements the sticky-headers adapter, so the header library calls getHeaderId and the
 * header hooks alongside the normal bind calls.
 */
public class BellMessageAdatper extends RecyclerView.Adapter<BellVH> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public List<BellMessageInfo> mList;
    public boolean isShowCheckBox = false;
    Context context;
    /**
     * Reused for every row and reset from that row's start time before any field is read.
     */
    Calendar calendar = Calendar.getInstance();
    HashMap<Integer, BellVH> holderList = new HashMap<>();
    /**
     * Keyed by adapter position, not by item, so its entries match rows only while the list order
     * stays unchanged.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<>();
    private LayoutInflater mInflater;
    int POSITION_TAG = R.integer.position_tag;
    /**
     * Holds day strings in the order they were first seen; a day's index in this list is its
     * header id.
     */
    List<String> headerIds = new ArrayList<>();
    String deviceName;
    String mDeviceId;
    Device.SubDevice mSubDevice;

    OnClickListener onClickListener;

    public interface OnClickListener {
        void onCLick(View v, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Reuses the existing list object, clearing it before copying in the new data, then redraws
     * every row; entries already in selectedItem are left as they are.
     */
    public void setData(List<BellMessageInfo> data) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BellVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bell_record_item, parent, false);
        return new BellVH(view);
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter.
     */
    public BellMessageAdatper(Context context, List<BellMessageInfo> bellMessageInfoList, String deviceName, String mDeviceId, Device.SubDevice subDevice) {
        this.context = context;
        mList = new ArrayList<>();
        mList.addAll(bellMessageInfoList);
        mInflater = LayoutInflater.from(context);

        this.deviceName = deviceName;
        this.mDeviceId = mDeviceId;
        this.mSubDevice = subDevice;
    }

    /**
     * Returns null instead of throwing when the position is at or past the end; getHeaderId relies
     * on this.
     */
    public BellMessageInfo getItem(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BellVH holder, final int position) {
        BellMessageInfo bellMessageInfo = mList.get(position);
        String alarmType = ParseUtil.parsePushMessageAlarmType(context, bellMessageInfo.alarmType);
        holder.tv_alarm_type.setText(alarmType);
        holder.tv_device_name.setText(bellMessageInfo.deviceName);

        // Timestamps are whole seconds stored as strings. Example: start 100 and end 225 give 125
        // s, so minute 2 and second 5, shown as 02'05".
        long startTime = Long.parseLong(bellMessageInfo.startTimeStamp);
        long endTime = Long.parseLong(bellMessageInfo.endTimeStamp);
        long timeLong = endTime - startTime;
        long minute = timeLong / 60;
        long second = timeLong % 60;
        String mStrMinute = String.format("%02d", minute);
        String mStrSecond = String.format("%02d", second);
        holder.tv_duration.setText(mStrMinute + "'" + mStrSecond + "\"");

        // Seconds are scaled to milliseconds. Only hour, minute and second are shown, because the
        // sticky header already shows the day.
        calendar.setTimeInMillis(startTime * 1000);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        int mSecond = calendar.get(Calendar.SECOND);
        String mStrHour = String.format("%02d", mHour);
        String mStrMinute1 = String.format("%02d", mMinute);
        String mStrSecond1 = String.format("%02d", mSecond);
        holder.tv_time.setText(mStrHour + ":" + mStrMinute1 + ":" + mStrSecond1);

        holder.cb_check.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        // The listener is removed before setChecked so that restoring a recycled view's state does
        // not fire the previous row's listener and write a wrong entry.
        holder.cb_check.setOnCheckedChangeListener(null);
        holder.cb_check.setChecked(bellMessageInfo.isSelect);
        // The position travels in the tag and the listener reads it back from the button. Any
        // manual change clears isSelectAll and updates both the map and the item flag.
        holder.cb_check.setTag(position);
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                selectedItem.put(pos, isChecked);
                isSelectAll = false;
                mList.get(pos).isSelect = isChecked;
            }
        });

        // Preview cached under the user's picture directory for this device, in a sub-folder named
        // by the sub-device id when one is set, with the file name being the start timestamp plus
        // .jpg.
        String fileSavePath = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : (File.separator + mSubDevice.subId)))
                + File.separator + bellMessageInfo.startTimeStamp + ".jpg";

        holder.iv_preview.setVisibility(View.VISIBLE);
        // Scaled to two dimension resources, fit-centered and then passed to GlideRoundTransform;
        // if the file is missing, the default playback image is shown.
        Glide.with(context).load(fileSavePath).dontAnimate().override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px)).error(R.drawable.img_events_playback_default).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BitmapTransformation[]{new FitCenter(holder.iv_preview.getContext()), new GlideRoundTransform(holder.iv_preview.getContext(), 2)}).into(holder.iv_preview);
        holder.ll_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClickListener must be set before any row is tapped; the position captured at
                // bind time is passed on.
                onClickListener.onCLick(v, position);
            }
        });
    }

    /**
     * Rows from the same calendar day share one id. The first day met gets 0 and the next new day
     * gets 1. Positions out of range get 0.
     */
    @Override
    public long getHeaderId(int position) {
        BellMessageInfo bean = getItem(position);
        if (bean == null) {
            return 0;
        }
        String date = DateUtils.stampToDate(Long.parseLong(bean.startTimeStamp) * 1000L, "yyyy/MM/dd");
        if (!headerIds.contains(date)) {
            headerIds.add(date);
        }
        return headerIds.indexOf(date);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_header_item, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header shows the day of the row at this position, in the same format getHeaderId
        // uses.
        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_header);
        BellMessageInfo data = getItem(position);
        String date = DateUtils.stampToDate(Long.parseLong(data.startTimeStamp) * 1000L, "yyyy/MM/dd");
        tv.setText(date);
    }

    /**
     * Set by selectAll and reset to false by any single checkbox change.
     */
    boolean isSelectAll = false;

    /**
     * Every row's position is written to selectedItem. Every item's flag is
     * set. Nothing is redrawn until rows are bound again.
     */
    public void selectAll(boolean isSelect) {
        isSelectAll = isSelect;
        for (int i = 0; i < mList.size(); i++) {
            selectedItem.put(i, isSelect);
        }
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = isSelect;
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

}
