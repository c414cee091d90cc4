/*
 * Shows a list of integer codes as a row of buttons and keeps one code selected. Each button's
 * label depends on the mode chosen with setStorageType or setChannelType. A tap stores that
 * button's code, redraws every row so only the matching button appears selected, and then passes
 * the code to the OnFilterClick callback if one is set. Selection is held as a data value, not as
 * a row position.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.VH> {

    /**
     * Label mode, storage by default; onBindViewHolder only labels buttons for the values held by
     * storageType and channelType.
     */
    int currentType = 1;
    final int storageType = 1;
    final int channelType = 2;
    /**
     * Holds a data value, not an index, and is compared with each row's value. It starts at 0, so
     * in storage mode the SD card entry (code 0) shows as selected until something else is picked.
     */
    int selectedItem;
    Context context;

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    List<Integer> dataList;

    public FilterAdapter(Context context, List<Integer> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
        return new VH(view);
    }

    public void setStorageType() {
        this.currentType = storageType;
    }

    public void setChannelType() {
        this.currentType = channelType;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the list after swapping data.
     */
    public void setDataList(List<Integer> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Storage codes map 0 to the SD card string and any other value to "USB" plus the value,
        // e.g. 2 becomes "USB2". Channel labels are one-based, so code 0 shows the channel string
        // followed by 1.
        final Integer data = dataList.get(position);

        if (currentType == storageType) {
            if (data == 0) {
                holder.btn.setText(context.getString(R.string.sd_card));
            } else {
                holder.btn.setText("USB" + data);
            }
        } else if (currentType == channelType) {
            holder.btn.setText(context.getString(R.string.channel) + (data+1));
        }

        holder.btn.setSelected(selectedItem == data);

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = data;
                // A full refresh is needed so the previously selected button loses its selected
                // state as well.
                FilterAdapter.this.notifyDataSetChanged();

                if (onFilterClick != null) {
                    onFilterClick.onClick(selectedItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        Button btn;

        public VH(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
        }
    }

    OnFilterClick onFilterClick;

    public void setOnFilterClick(OnFilterClick onFilterClick) {
        this.onFilterClick = onFilterClick;
    }

    public interface OnFilterClick{
        void onClick(int selected);
    }
}
