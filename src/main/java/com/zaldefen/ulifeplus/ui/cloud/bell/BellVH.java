/*
 * Holds the views of one record row for a RecyclerView. It looks each one up once by id from the
 * item view in the constructor, so binding code can reuse them on every rebind. findViewById
 * returns null for an id the item layout lacks, so a field can be null with a layout that has no
 * such view.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.ulifeplus.R;

import java.util.HashMap;
import java.util.Map;

public class BellVH extends RecyclerView.ViewHolder {
    public ImageView iv_preview;

    public ImageView iv_alarm_type;
    public TextView tv_device_name;
    public TextView tv_time;
    public CheckBox cb_check;
    public TextView tv_alarm_type;
    public LinearLayout ll_contain;
    public TextView tv_duration;

    public BellVH(View itemView) {
        super(itemView);
        iv_preview = (ImageView) itemView.findViewById(R.id.iv_preview);
        iv_alarm_type = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
        tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        tv_alarm_type = (TextView) itemView.findViewById(R.id.tv_alarm_type);
        ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
        tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
    }

    /**
     * One map per holder, so its entries move with the recycled holder, not with a position in the
     * data.
     */
    public Map<Integer, Boolean> selectedItem = new HashMap<>();

    /**
     * Package-private and left unset here, so it stays null until code in this package assigns it.
     */
    StRecordInfo stRecordInfo;
}
