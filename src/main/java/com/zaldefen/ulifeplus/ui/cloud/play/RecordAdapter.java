/*
 * Shows cloud playback records as rows of a ListView, each with an alarm-type icon, a start time,
 * a checkbox and a preview thumbnail. The adapter keeps its own copy of the record list, which the
 * constructor and setData fill. getView recycles row views through a ViewHolder and binds the
 * record at that position. Checkbox state lives in selectedItem, keyed by row position, and
 * survives rebinding. notifyDataSetChanged(ListView, int) rebinds a single visible row in place
 * instead of refreshing the whole list.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context;
    List<CloudPlayInfo> cloudPlayInfoList;
    /**
     * Read on every bind, so changing it only shows on rows that are bound again, for example
     * after notifyDataSetChanged.
     */
    public boolean isShowCheckBox = false;
    String deviceName;
    /**
     * One Calendar is reused for every row instead of being created per bind, and its value only
     * matters within a single getView call.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Keyed by list position, not by record, and setData does not clear it, so selections stay on
     * the same positions when the data is replaced.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<Integer, Boolean>();//checkbox
    String mDeviceId;
    Device.SubDevice mSubDevice;

    /**
     * A value of 1 shows the full date and the clip length, and any other value shows the device
     * name and the time of day.
     */
    int layoutType;

    public void setLayoutType(final int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Entries are copied into a new list, so later changes to the caller's list do not reach the
     * adapter unless setData is called. The list argument must not be null, because addAll would
     * throw.
     */
    public RecordAdapter(Context context, List<CloudPlayInfo> cloudPlayInfoList, String deviceName, String deviceId, Device.SubDevice subDevice) {

        this.context = context;
        this.cloudPlayInfoList = new ArrayList<>();
        this.cloudPlayInfoList.addAll(cloudPlayInfoList);
        mInflater = LayoutInflater.from(context);
        this.deviceName = deviceName;
        mDeviceId = deviceId;
        mSubDevice = subDevice;
    }

    /**
     * Replaces the contents in place and refreshes the list, so the argument must not be null.
     */
    public void setData(List<CloudPlayInfo> cloudPlayInfoList) {
        if (this.cloudPlayInfoList == null) {
            this.cloudPlayInfoList = new ArrayList<>();
        } else {
            this.cloudPlayInfoList.clear();
        }
        this.cloudPlayInfoList.addAll(cloudPlayInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cloudPlayInfoList.size();
    }

    @Override
    public Object getItem(final int position) {
        return cloudPlayInfoList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.record_item, null);
            holder.iv_preview = (ImageView) view.findViewById(R.id.iv_preview);
            holder.iv_alarm_type = (ImageView) view.findViewById(R.id.iv_alarm_type);
            holder.tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_length = (TextView) view.findViewById(R.id.tv_length);
            holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            holder.iv_default = (ImageView) view.findViewById(R.id.iv_default);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // These guards return the inflated but unbound view when the list is empty or shorter than
        // the requested position.
        if (cloudPlayInfoList == null) {
            return view;
        }
        if (position >= cloudPlayInfoList.size()) {
            return view;
        }

        CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(position);

        int AlarmType = cloudPlayInfo.getAlarmType();
        // Types 1, 2 and any unlisted type get the motion icon, and 4 and 12 get the bell. Types 6
        // and 7 show no icon.
        switch (AlarmType) {
            case 1:
            case 2:
                holder.iv_alarm_type.setImageResource(R.drawable.icon_motion);
                break;
            case 4:
            case 12:
                holder.iv_alarm_type.setImageResource(R.drawable.icon_bell);
                break;
            case 6:
            case 7:
                holder.iv_alarm_type.setImageDrawable(null);
                break;
            default:
                holder.iv_alarm_type.setImageResource(R.drawable.icon_motion);
                break;
        }

        // Both times are in seconds, which is why they are multiplied by 1000 below to get
        // milliseconds.
        long start = cloudPlayInfo.getStartTime();// 开始时间
        long end = cloudPlayInfo.getEndTime();// 结束时间

        if (layoutType == 1) {

            String timeStr1 = DateUtils.stampToDate(start * 1000, "yyyy-MM-dd HH:mm:ss");
            holder.tv_date.setText(timeStr1);
            // The length is the difference in seconds, for example start 1000 and end 1030 display
            // as "30" followed by the localized seconds label.
            holder.tv_length.setText((end - start) + " " + context.getString(R.string.cloud_save_video_second));

        } else {
            holder.tv_device_name.setText(deviceName);
            // The time is read in the default time zone, and each field is zero-padded, so 9:05:03
            // displays as "09:05:03".
            calendar.setTimeInMillis(start * 1000);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            String hourStr = String.format("%02d", hour);
            String minuteStr = String.format("%02d", minute);
            String secondStr = String.format("%02d", second);

            holder.tv_time.setText(hourStr + ":" + minuteStr + ":" + secondStr);
        }

        // checkbox
        holder.cb_check.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, otherwise a recycled row's listener would
        // write this row's state into selectedItem.
        holder.cb_check.setOnCheckedChangeListener(null);

        Boolean isSelect = selectedItem.get(position);
        if (isSelect != null) {
            holder.cb_check.setChecked(isSelect);
        } else {
            holder.cb_check.setChecked(false);
        }

        // The position is stored on the checkbox so the listener reads the row it currently
        // belongs to, rather than a captured value from an earlier bind.
        holder.cb_check.setTag(position);
        holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                int position = (int) buttonView.getTag();
                selectedItem.put(position, isChecked);
            }
        });

        // 加载文件，预览图片的本地路径
        String localPath = cloudPlayInfo.getPicPath();

        // A thumbnail is loaded only when a local file path is set and the file exists on disk.
        // Otherwise the default picture and the overlay are shown.
        if (!TextUtils.isEmpty(localPath) && (new File(localPath).exists())) {
            holder.iv_preview.setVisibility(View.VISIBLE);
            // Glide resizes the image to the dimension resources and caches it on disk and in
            // memory, which keeps scrolling cheap when rows rebind.
            Glide.with(context)
                    .load(localPath)
                    .dontAnimate()
                    .override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.iv_preview);
            holder.iv_default.setVisibility(View.GONE);
        } else {
            holder.iv_preview.setImageResource(R.drawable.img_events_playback_default);
            holder.iv_default.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Only a row that is currently on screen is rebound. getChildAt takes an index relative to the
     * first visible row, so with the first visible row at 10, position 12 maps to child 2. Rows
     * off screen are skipped and get their data when they scroll into view.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();

        if (position >= start && position <= end) {
            getView(position, listView.getChildAt(position - start), listView);
        }

    }


    /**
     * Caches the row's child views so a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        public ImageView iv_preview;
        public ImageView iv_alarm_type;
        public ImageView iv_default;
        public TextView tv_device_name;
        public TextView tv_time;
        public TextView tv_date;
        public TextView tv_length;
        public CheckBox cb_check;
    }
}
