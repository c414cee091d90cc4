/*
 * Shows a list of peripheral elements with one extra "add" tile after them. The view type is
 * chosen from the position alone. The last position inflates the add layout, and every earlier
 * position inflates an item layout bound from the element at that index. Taps on the tile or an
 * item, and changes of an item's switch, go to the PeripheralListener given to the constructor.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obravia.platform.api.devparam.PeripheralElement;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 外设的适配器
 */
public class PeripheralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list. setPeripherals refills it with the same element objects the caller
     * passed, so a switch change written into an element is also seen by anyone else holding that
     * element.
     */
    private List<PeripheralElement> peripherals = new ArrayList<>();
    private PeripheralListener listener;
    private static final int DEVICE_ADD_TYPE = 1;
    private static final int DEVICE_ITEM_TYPE = 2;

    public PeripheralAdapter(PeripheralListener listener) {
        this.listener = listener;

    }

    /**
     * A null argument keeps the current items. Otherwise the list is replaced wholesale and every
     * row is rebound.
     */
    public void setPeripherals(List<PeripheralElement> peripheralElements) {
        if (peripheralElements == null) return;
        peripherals.clear();
        peripherals.addAll(peripheralElements);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DEVICE_ITEM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_peripheral_item, parent, false);
            return new PeripheralHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_peripheral_add, parent, false);
            // The add tile is held by the library's BaseViewHolder. onBindViewHolder tells the two
            // kinds apart by holder class, not by view type.
            return new BaseViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // PeripheralHolder extends RecyclerView.ViewHolder directly, not BaseViewHolder, so the
        // two instanceof branches never match the same holder.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.addClick();
                }
            });
        } else if (holder instanceof PeripheralHolder) {
            PeripheralHolder peripheralHolder = (PeripheralHolder) holder;
            PeripheralElement dataBen = peripherals.get(position);
            // Type 1 shows the reminder label and type 2 the detector label. Any other type sets
            // no text, so the view keeps whatever text it already has.
            if (dataBen.getDevicetype() == 1) {
                peripheralHolder.tvName.setText(R.string.string_reminder);
            } else if (dataBen.getDevicetype() == 2) {
                peripheralHolder.tvName.setText(R.string.string_detector);
            }


            // Online value 1 selects the status icon and picks the online text. Any other value
            // counts as offline.
            peripheralHolder.ivStatus.setSelected( dataBen.getOnline() == 1);
            if (dataBen.getOnline() == 1) {
                peripheralHolder.tvStatus.setText(R.string.string_ai_online);
            } else {
                peripheralHolder.tvStatus.setText(R.string.string_ai_off_line);
            }

            // Only type 1 shows a battery icon. The level maps to icons as follows: −1 and
            // anything above 80 give kwh_05, 0 gives kwh_00, 1–20 give 01, 21–40 give 02, 41–60
            // give 03 and 61–80 give 04. For example, 35 gives kwh_02. Other device types hide the
            // icon with GONE, so it takes no space.
            if (dataBen.getDevicetype() == 1) {
                peripheralHolder.ivElectricity.setVisibility(View.VISIBLE);
                if (dataBen.getBattery_level() == -1) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_05);
                } else if (dataBen.getBattery_level() == 0) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_00);
                } else if (dataBen.getBattery_level() <= 20) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_01);
                } else if (dataBen.getBattery_level() <= 40) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_02);
                } else if (dataBen.getBattery_level() <= 60) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_03);
                } else if (dataBen.getBattery_level() <= 80) {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_04);
                } else {
                    peripheralHolder.ivElectricity.setImageResource(R.drawable.peripheral_icon_kwh_05);
                }
            } else {
                peripheralHolder.ivElectricity.setVisibility(View.GONE);
            }

            // The switch shows un_switch == 1. A toggle writes 1 or 0 back into that same element
            // object, then calls saveCapClick.
            peripheralHolder.lbOpen.setChecked(dataBen.getUn_switch() == 1);
            peripheralHolder.lbOpen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    dataBen.setUn_switch(isChecked ? 1 : 0);
                    listener.saveCapClick();
                }
            });

            peripheralHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.itemClick(dataBen);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile always takes the position just after the last element. For example, with 3
        // elements, positions 0–2 are items and position 3 is the tile.
        if (position == peripherals.size()) {
            return DEVICE_ADD_TYPE;
        } else {
            return DEVICE_ITEM_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give size + 1. An empty list still shows the single add tile, and no
        // element index is looked up for it.
        return peripherals.size() == 0 ? 1 : peripherals.size() + 1;
    }


    /**
     * Looks up the child views once per inflated item layout, so binding a recycled holder does
     * not search the view tree again.
     */
    private class PeripheralHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivStatus;
        TextView tvName;
        TextView tvStatus;
        LSwitchButton lbOpen;
        ImageView ivElectricity;

        public PeripheralHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivStatus = itemView.findViewById(R.id.iv_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            lbOpen = itemView.findViewById(R.id.lb_open);
            ivElectricity = itemView.findViewById(R.id.iv_electricity);
        }
    }

    /**
     * addClick comes from the add tile, itemClick passes the tapped element, and saveCapClick
     * follows a switch toggle once the element has been updated.
     */
    interface PeripheralListener {
        void addClick();

        void saveCapClick();

        void itemClick(PeripheralElement dataBen);
    }
}
