/*
 * Feeds the shared list of networks to a RecyclerView, one row per entry showing the SSID and a
 * signal icon, and reports row taps to a listener that the caller sets.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.R;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.MyViewHolder> {
    private List<DevWifiInfo> mList;
    private Context mContext;

    WifiAdapter(Context context, List<DevWifiInfo> list) {
        mContext = context;
        // Keeps the caller's list object itself, so changes the caller makes appear after a notify
        // call.
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_config_setting_online, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.wifiName.setText(mList.get(position).SSID);
        // The icon level is the absolute value of signal divided by 25 with integer truncation:
        // -60 gives -2 and then 2, and -80 gives -3 and then 3.
        holder.wifiLevel.setImageLevel(Math.abs(mList.get(position).signal / 25));
        holder.itemWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was bound. setOnItemClickListener must
                // have been called before any tap.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list, so the row count follows that list's current size.
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView wifiName;
        ImageView wifiLevel;
        RelativeLayout itemWifi;

        public MyViewHolder(View itemView) {
            super(itemView);
            wifiName = (TextView) itemView.findViewById(R.id.txt_wifi_name);
            wifiLevel = (ImageView) itemView.findViewById(R.id.img_wifi_level);
            itemWifi = (RelativeLayout) itemView.findViewById(R.id.item_wifi);
        }
    }

    //定义接口
    public interface onItemClickListener {
        void onItemClick(int postion);
    }

    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
