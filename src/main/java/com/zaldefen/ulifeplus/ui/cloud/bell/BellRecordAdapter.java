/*
 * Fills the rows of a ListView with record entries. Each row shows the device name, the record's
 * start time as HH:mm:ss, an icon chosen by alarm type, a preview picture and an optional
 * checkbox. The preview comes from a per-user, per-device cache folder when the file exists there.
 * The adapter copies the given list into its own mList, so a change to the caller's list shows
 * only after setData. Checkbox state lives in selectedItem keyed by row position, not by record.
 * notifyDataSetChanged(ListView, int) rebinds one visible row in place by running getView on its
 * existing child.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.content.Context;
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
import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BellRecordAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Read in getView, so a change shows only on rows bound afterwards, for example after
     * notifyDataSetChanged.
     */
    public boolean isShowCheckBox = false;

    public List<StRecordInfo> mList;
    Context context;
    String deviceName;
    /**
     * One Calendar is reused for every row, so rows are bound one at a time. It uses the default
     * time zone, so times appear in the phone's local time.
     */
    Calendar calendar=Calendar.getInstance();
    String mDeviceId;
    /**
     * The list is copied, so it must not be null, since addAll on null throws. subDevice may be
     * null, and then the cache path leaves out the sub-device folder.
     */
    public BellRecordAdapter(Context context, List<StRecordInfo> list, String deviceName, String deviceId, Device.SubDevice subDevice) {
        this.context = context;
        mList = new ArrayList<StRecordInfo>();
        mList.addAll(list);
        mInflater = LayoutInflater.from(context);
        this.deviceName = deviceName;
        mDeviceId = deviceId;
        mSubDevice = subDevice;
    }

    /**
     * Clears and refills the same list object, so anyone holding the public mList sees the new
     * contents. selectedItem is not touched, so a checked position stays checked for whatever
     * record now sits there.
     */
    public void setData(List<StRecordInfo> recordInfoList) {
        if (mList == null) {
            mList = new ArrayList<StRecordInfo>();
        } else {
            mList.clear();
        }
        mList.addAll(recordInfoList);
        notifyDataSetChanged();
    }

    /**
     * Keyed by row position. A position with no entry is read as unchecked.
     */
    public Map<Integer, Boolean> selectedItem =new HashMap<>();

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }
    Device.SubDevice mSubDevice;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.bell_record_item, null);
            vh.iv_preview = (ImageView) convertView.findViewById(R.id.iv_preview);
            vh.iv_alarm_type = (ImageView) convertView.findViewById(R.id.iv_alarm_type);
            vh.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            vh.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Guards a call for a position past the current list, such as a rebind after the data has
        // shrunk. The row comes back with whatever it showed before.
        if (mList==null){
            return convertView;
        }
        if (position>=mList.size()) {
            return convertView;
        }
        StRecordInfo stRecordInfo = mList.get(position);
        // Alarm types 1 and 2 get the motion icon and 4 and 12 the bell icon. Types 6 and 7 leave
        // the icon as it was, which on a recycled row is the previous record's icon. Every other
        // value gets the motion icon.
        switch (stRecordInfo.alarmType) {
            case 1:
            case 2:
                vh.iv_alarm_type.setImageResource(R.drawable.icon_motion);
                break;
            case 4:
            case 12:
                vh.iv_alarm_type.setImageResource(R.drawable.icon_bell);
                break;
            case 6:
            case 7:
                // 这两种类型保留当前图标
                break;
            default:
                vh.iv_alarm_type.setImageResource(R.drawable.icon_motion);
                break;
        }

        vh.tv_device_name.setText(deviceName);

        // startTimeStamp is a string of seconds, scaled to milliseconds: "90" becomes 90000. A
        // non-numeric value throws NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(stRecordInfo.startTimeStamp) * 1000);
        int day=calendar.get(Calendar.DATE);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int second=calendar.get(Calendar.SECOND);
        // Each part is zero-padded to two digits: hour 7, minute 5 and second 9 show as
        // "07:05:09".
        String h= String.format("%02d", hour);
        String m=String.format("%02d", minute);
        String s=String.format("%02d", second);
        vh.tv_time.setText(h+":"+m+":"+s);
        vh.cb_check.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

        // The old listener is removed before restoring the checked state. Otherwise setChecked on
        // a recycled row would fire it and write into selectedItem under the position that row
        // showed before.
        vh.cb_check.setOnCheckedChangeListener(null);
        Boolean isChecked = selectedItem.get(position);
        if (isChecked != null) {
            vh.cb_check.setChecked(isChecked);
        } else {
            vh.cb_check.setChecked(false);
        }
        // The tag carries the position the listener writes to, so the listener always uses the
        // row's current position.
        vh.cb_check.setTag(position);
        vh.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (Integer) buttonView.getTag();
                selectedItem.put(pos, isChecked);
            }
        });

        // The folder is built from the logged-in user name and the device id, with a subfolder for
        // the sub-device when there is one. Device "A" with subId "2" gives "A" + separator + "2".
        final String cacheDir = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId));

        // The preview is named after the start timestamp, so record "1234" looks for 1234.jpg.
        String picPath = cacheDir + File.separator + stRecordInfo.startTimeStamp + ".jpg";
        File picFile = new File(picPath);
        if (picFile.exists()) {
            vh.iv_preview.setVisibility(View.VISIBLE);
            // The image is scaled to the two dimension resources, and DiskCacheStrategy.ALL keeps
            // both the source and the resized result in Glide's disk cache.
            Glide.with(context).load(picPath)
                    .dontAnimate()
                    .override(context.getResources().getDimensionPixelSize(R.dimen.w_158px), context.getResources().getDimensionPixelSize(R.dimen.w_128px))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vh.iv_preview);
        } else {
            vh.iv_preview.setImageResource(R.drawable.img_events_playback_default);
            // Loading the placeholder through Glide, not only setting it, replaces any preview
            // request still pending on this recycled ImageView. That stops an older record's
            // picture from landing here later.
            Glide.with(context).load(R.drawable.img_events_playback_default)
                    .dontAnimate()
                    .into(vh.iv_preview);
        }


        return convertView;
    }


    /**
     * 局部刷新列表
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        // A position past the end of the list is ignored.
        if (position >= mList.size()) {
            return;
        }
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        // Only rows on screen have a child view. The child index is the position minus the first
        // visible position: with first visible 10, position 12 is child 2.
        if (position >= start && position <= end) {
            View convertView = listView.getChildAt(position - start);
            getView(position, convertView, listView);
        }
    }

    /**
     * Stored in the row's tag on inflate so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public ImageView iv_preview;
        public ImageView iv_alarm_type;
        public TextView tv_device_name;
        public TextView tv_time;
        public CheckBox cb_check;
    }

}
