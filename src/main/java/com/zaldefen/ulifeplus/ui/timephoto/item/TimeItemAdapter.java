/*
 * RecyclerView adapter that shows a list of hour:minute times, one per row, each with an optional
 * delete icon that removes its row. update hands in the list and the adapter shares it with the
 * caller, so deletions made here also change the caller's list.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

class TimeItemAdapter extends RecyclerView.Adapter<TimeItemAdapter.VH> {

    /**
     * Read only at bind time, so the rows must be rebound after a change to show or hide the
     * icons.
     */
    private boolean isVisible;

    List<TimeItem> mTimeItemList;


    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_location_, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        TimeItem item = mTimeItemList.get(position);
        // Only the minute is zero-padded: hour 7 with minute 5 shows as 7:05, and minute 10 shows
        // as 10.
        holder.tv.setText(item.hour + ":" + (item.minute > 9 ? item.minute : "0" + item.minute));
        // When isVisible is true, the delete icon is hidden; otherwise it is shown.
        if (isVisible) {
            holder.iv.setVisibility(View.GONE);
        } else {
            holder.iv.setVisibility(View.VISIBLE);
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimeItem does not override equals, so this removes by identity, taking out
                // exactly the item bound to this row.
                mTimeItemList.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before update is called.
        return mTimeItemList == null ? 0 : mTimeItemList.size();
    }

    /**
     * Replaces the list reference without notifying observers; the rows change only after a notify
     * call.
     */
    public void update(List<TimeItem> mTimeItemList) {
        this.mTimeItemList = mTimeItemList;
    }


    class VH extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        public VH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }


    public static class TimeItem {
        public TimeItem(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        int hour;
        int minute;
    }
}
