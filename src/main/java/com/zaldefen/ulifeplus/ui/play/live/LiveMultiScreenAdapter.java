/*
 * Lists devices with checkboxes so several can be picked together. The uids of checked devices are
 * collected in addDevices. onBindViewHolder tags each row with its device uid and sets the
 * checkbox from addDevices. The click listener set in onCreateViewHolder reads that tag to add or
 * remove the uid, then refreshes every row.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class LiveMultiScreenAdapter extends RecyclerView.Adapter<LiveMultiScreenAdapter.MultiScreenViewHolder> {

    /**
     * setDeviceList keeps the caller's list reference rather than copying it, and getItemCount
     * treats a null list as empty.
     */
    private List<Device> deviceList = new ArrayList<>();
    /**
     * Holds selected uids in click order; getAddDevices returns this same list, so a caller's
     * changes to it alter the adapter's selection.
     */
    private List<String> addDevices = new ArrayList<>();

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    public List<String> getAddDevices() {
        return addDevices;
    }

    public void clear() {
        addDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public MultiScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View viewHead = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_device_list_multi_screen, parent, false);

        MultiScreenViewHolder multiScreenViewHolder = new MultiScreenViewHolder(viewHead);
        multiScreenViewHolder.mSelectClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when this runs, so checked means it was just
                // selected. The tag is read at click time, so a recycled holder uses the uid of
                // the row it currently shows.
                if (multiScreenViewHolder.mSelectClick.isChecked()) {
                    addDevices.add((String) viewHead.getTag());
                } else {
                    addDevices.remove((String) viewHead.getTag());
                }
                // A full refresh re-runs onBindViewHolder on visible rows, reapplying checked
                // states from addDevices.
                notifyDataSetChanged();
            }
        });
        return multiScreenViewHolder;

    }

    @Override
    public void onBindViewHolder(MultiScreenViewHolder holder, int position) {
        holder.mDeviceName.setText(deviceList.get(position).deviceName);
        Device device = deviceList.get(position);
        // The checked state is set on every bind because recycled holders would otherwise keep the
        // previous row's state.
        if (addDevices.contains(device.deviceUid)) {
            holder.mSelectClick.setChecked(true);
        } else {
            holder.mSelectClick.setChecked(false);
        }
        holder.itemView.setTag(deviceList.get(position).deviceUid);
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    public class MultiScreenViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mSelectClick;
        private TextView mDeviceName;
        public MultiScreenViewHolder(View itemView) {
            super(itemView);
            mSelectClick = itemView.findViewById(R.id.select_click_device);
            mDeviceName = itemView.findViewById(R.id.device_name);
        }
    }
}
