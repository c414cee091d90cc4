/*
 * Holds the views of one clip row from multiplay_record_item so MultiPlaybackAdapter can bind each
 * row without repeated lookups. The constructor finds each id once, and the adapter then writes
 * text, checkbox state, the thumbnail and the tap listener straight into these fields.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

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

public class MultiVH extends RecyclerView.ViewHolder {

    public ImageView iv_preview;
    public ImageView iv_alarm_type;
    public TextView tv_device_name;
    public TextView tv_time;
    public CheckBox cb_check;
    public TextView tv_alarm_type;
    public LinearLayout ll_contain;
    public  TextView tv_duration;
    StRecordInfo stRecordInfo;
    public Map<Integer, Boolean> selectedItem = new HashMap<Integer, Boolean>();

    public MultiVH(View itemView) {
        // MultiPlaybackAdapter uses iv_preview, the text views, cb_check and ll_contain without
        // null checks, so the layout must contain those ids.
        super(itemView);
        iv_preview = itemView.findViewById(R.id.iv_preview);
        iv_alarm_type = itemView.findViewById(R.id.iv_alarm_type);
        tv_device_name = itemView.findViewById(R.id.tv_device_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        cb_check = itemView.findViewById(R.id.cb_check);
        tv_alarm_type = itemView.findViewById(R.id.tv_alarm_type);
        ll_contain = itemView.findViewById(R.id.ll_contain);
        tv_duration = itemView.findViewById(R.id.tv_duration);
    }
}
