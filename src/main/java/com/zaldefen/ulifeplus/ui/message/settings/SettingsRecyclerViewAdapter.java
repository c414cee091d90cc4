/*
 * Binds each MessagePushStatus to a row showing the device name and its state in both a checkbox
 * and a switch. Switch changes are passed, with the row's current adapter position, to a listener
 * the activity sets, which writes the new state into the presenter's list; the adapter itself
 * never changes mDatas.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 各设备消息推送开关列表适配器
 */

public class SettingsRecyclerViewAdapter extends CommonAdapter<MessagePushStatus> {



    /**
     * May be null, in which case switch changes are ignored.
     */
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public SettingsRecyclerViewAdapter(Context context, int layoutId, List<MessagePushStatus> datas) {
        super(context, layoutId, datas);

    }



    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    @Override
    protected void convert(ViewHolder holder, MessagePushStatus item, int position) {
        // The name is looked up in the device manager by id on every bind, not stored in the item.
        holder.setText(R.id.tv_name,  DeviceManager.getInstance().findDeviceById(item.getDeviceId()).deviceName);

        CheckBox cb_check=(CheckBox)  holder.getView(R.id.cb_check);
        // Checkbox and switch show the same stored state; only the switch has a listener here.
        cb_check.setChecked(mDatas.get(position).isStatus());

        LSwitchButton switchButton=  (LSwitchButton)holder.getView(R.id.switch_button);
        switchButton.setChecked(mDatas.get(position).isStatus());


    }

    @Override
    protected void setListener(final ViewHolder viewHolder) {

        LSwitchButton switchButton = (LSwitchButton) viewHolder.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (mOnItemCheckedChangeListener != null) {
                    // Read at change time rather than captured when the listener is set, since a
                    // holder is reused for different rows; it can be -1 while the row has no
                    // position, which the activity's listener filters out.
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("SettingsNewRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    mOnItemCheckedChangeListener.onItemCheckedChanged(view, position, isChecked);
                }
            }

        });
    }

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(SwitchButton view, int position, boolean isChecked);
    }
}
