/*
 * Lists recorded clips as rows grouped under sticky date headers, with optional checkboxes for
 * choosing several clips. The adapter keeps its own copy of the clips in mList, since both the
 * constructor and setData copy into it. Each row shows the clip's duration and its start time read
 * in UTC, loads a cached JPEG thumbnail with Glide, and reports taps through OnClickListener.
 * Header ids are built from each clip's start date: every new date string gets the next index in
 * headerIds, so rows with equal dates share a header. Checkbox changes are written to
 * MultiPlaybackInfo.isSelect and mirrored in the selectedItem map, keyed by position.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MultiPlaybackInfo;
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
import java.util.TimeZone;

public class MultiPlaybackAdapter extends RecyclerView.Adapter<MultiVH> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    public List<MultiPlaybackInfo> mList;
    public boolean isShowCheckBox = false;
    Context context;
    Calendar calendar;
    String deviceName;
    String mDeviceId;
    Device.SubDevice mSubDevice;

    public MultiPlaybackAdapter(Context context, List<MultiPlaybackInfo> list, String deviceName, String deviceId, Device.SubDevice subDevice) {
        // A single UTC calendar is shared by all binds, so the HH:mm:ss shown is the UTC clock
        // time of the start timestamp, not the device's local time.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        this.context = context;
        mList = new ArrayList<>();
        mList.addAll(list);
        mInflater = LayoutInflater.from(context);
        this.deviceName = deviceName;
        mDeviceId = deviceId;
        mSubDevice = subDevice;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives row taps; it must be set before the list can be tapped, because the row handler
     * calls it directly.
     */
    OnClickListener onClickListener;


    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not appear here until setData
     * runs again.
     */
    public void setData(List<MultiPlaybackInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MultiVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiplay_record_item, parent, false);
        return new MultiVH(view);
    }

    /**
     * Returns null past the end instead of throwing; getHeaderId relies on this.
     */
    public MultiPlaybackInfo getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }


    HashMap<Integer, MultiVH> holderList = new HashMap<Integer, MultiVH>();
    /**
     * Maps an adapter position to its checked state; an entry exists only once that row's checkbox
     * has been toggled.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<Integer, Boolean>();
    int POSITION_TAG = R.integer.position_tag;

    @Override
    public void onBindViewHolder(final MultiVH hold, final int position) {
        final MultiPlaybackInfo playbackInfo = mList.get(position);
        String alarmType = ParseUtil.parsePushMessageAlarmType(context, playbackInfo.alarmType);
        hold.tv_alarm_type.setText(alarmType);
        hold.tv_device_name.setText(playbackInfo.deviceName);
        // Timestamps are decimal strings of seconds. For a start of 1000 and an end of 1125 the
        // duration is 125 s, shown as 02'05". A non-numeric string throws NumberFormatException.
        long startTime = Long.parseLong(playbackInfo.startTimeStamp);
        long stampTime = Long.parseLong(playbackInfo.endTimeStamp) - startTime;
        long minuteL = stampTime / 60;
        long secondDuration = stampTime % 60;
        String minuteStr = String.format("%02d", minuteL);
        String secondDurationStr = String.format("%02d", secondDuration);
        hold.tv_duration.setText(minuteStr + "'" + secondDurationStr +"\"");

        // Seconds are converted to milliseconds for the calendar.
        calendar.setTimeInMillis(startTime * 1000L);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String hourStr = String.format("%02d", hour);
        String minuteTmp = String.format("%02d", minute);
        String secondStr = String.format("%02d", second);

        hold.tv_time.setText(hourStr + ":" + minuteTmp + ":" + secondStr);

        hold.cb_check.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked. Otherwise a recycled view would fire it
        // and write this state into the row recorded in its previous tag.
        hold.cb_check.setOnCheckedChangeListener(null);
        hold.cb_check.setChecked(playbackInfo.isSelect);
        // The listener reads the position back from this tag rather than capturing it, so it
        // always acts on the row last bound to this checkbox.
        hold.cb_check.setTag(Integer.valueOf(position));
        hold.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    int position = Integer.valueOf(((Integer) buttonView.getTag()).intValue());
                    selectedItem.put(Integer.valueOf(position), Boolean.valueOf(isChecked));
                    // Any manual toggle cancels the select-all flag.
                    isSelectAll = false;
                    mList.get(position).isSelect = isChecked;
                }
            });

        //缩略图路径
        String dirPic = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId));
        dirPic = dirPic + File.separator + playbackInfo.startTimeStamp + ".jpg";

        hold.iv_preview.setVisibility(View.VISIBLE);
        // The image is scaled to the two dimension sizes, fitted to the center, and given rounded
        // corners of radius 2. A missing or unreadable file shows pic_living_room instead.
        Glide.with(context).load(dirPic).dontAnimate()
            .override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px))
            .error(R.drawable.pic_living_room).skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(new FitCenter(hold.iv_preview.getContext()), new GlideRoundTransform(hold.iv_preview.getContext(), 2))
            .into(hold.iv_preview);

        hold.ll_contain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onClickListener.onCLick(view, position);
                }
            });
    }

    boolean isSelectAll = false;
    /**
     * Grows as new dates are seen, and indices follow the order in which dates are first
     * requested. clear and setData do not reset it.
     */
    List<String> headerIds = new ArrayList<String>();

    @Override
    public long getHeaderId(int position) {
        MultiPlaybackInfo itemObj = getItem(position);
        if (itemObj == null) {
            // A position past the end gets id 0, the same id as the first date seen.
            return 0;
        }
        // Example: clips on dates A, A, B, requested in that order, get ids 0, 0, 1, so the first
        // two share a header.
        String heard = DateUtils.stampToDate(Long.parseLong(itemObj.startTimeStamp) * 1000, "yyyy/MM/dd");

        if (!headerIds.contains(heard)) {
            headerIds.add(heard);
        }
        return headerIds.indexOf(heard);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_header_item, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_header);
        MultiPlaybackInfo itemObj = getItem(position);
        // Uses the same date format as getHeaderId, so the header text matches the grouping.
        String heard = DateUtils.stampToDate(Long.parseLong(itemObj.startTimeStamp) * 1000, "yyyy/MM/dd");
        textView.setText(heard);
    }

    /**
     * Sets isSelect on every clip and overwrites the map entries for keys 0 to size-1. It does not
     * notify the adapter, so callers must refresh to redraw the checkboxes.
     */
    public void selectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        for (int key = 0; key < this.selectedItem.size(); key++) {
            this.selectedItem.put(key, isSelectAll);
        }

        for (int key = 0; key < this.mList.size(); key++) {
            this.mList.get(key).isSelect = isSelectAll;
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public interface OnClickListener {
        void onCLick(View view, int position);
    }

}
