/*
 * Date strip for cloud playback, where each item is one day of a DateUtils.DateBean list that is
 * set with setDates before display. Binding greys days whose UTC "yyyy-MM-dd" string is absent
 * from allMsgDate, fills the selected day with a dot shape and white text, and shows a marker when
 * the bean is signed. A click moves the selected flag to that bean in the shared list. If the day
 * has a DayTime different from the one given to initDayTime, the click updates that shared DayTime
 * and the month label, calls the listener and redraws.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
    private List<DateUtils.DateBean> lists;
    private Context context;
    /**
     * Month label owned by the caller; a click on a new day rewrites it as year and two-digit
     * month.
     */
    TextView mTvDateTimeSelect;
    /**
     * UTC "yyyy-MM-dd" strings of days that have recordings; days not in it are drawn grey.
     */
    public List<String> allMsgDate = new ArrayList<>();
    /**
     * Selected day shared with the caller and changed in place on click; while it is null, clicks
     * only move the selected flag.
     */
    DayTime mDayTimeSelected;

    OnItemClick onItemClick;

    interface OnItemClick {
        void onClick(DayTime dayTime);
    }

    public TimeAdapter(Context context, TextView mTvDateTimeSelect) {
        this.context = context;
        this.mTvDateTimeSelect = mTvDateTimeSelect;
    }

    public void initDayTime(DayTime mDayTimeSelected) {
        this.mDayTimeSelected = mDayTimeSelected;
    }

    public void setDates(List<DateUtils.DateBean> lists) {
        this.lists = lists;
    }

    @Override
    public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeAdapter.ViewHolder holder, int position) {
        final DateUtils.DateBean dateBean = lists.get(position);
        // A bean without a DayTime gets zero times and a null date string, so it never matches
        // allMsgDate and is drawn grey.
        long startTime = dateBean.getDayTime() == null ? 0 : dateBean.getDayTime().getStartTime();
        long endTime = dateBean.getDayTime() == null ? 0 : dateBean.getDayTime().getEndTime();
        String fileDate = dateBean.getDayTime() == null ? null : DateUtils.stampToDateBy0TimeZone(startTime, "yyyy-MM-dd");
        /*
            设置item的颜色 没有录像的日期置灰
         */
        if (allMsgDate.contains(fileDate)) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.textColor));
        } else {
            holder.tv.setTextColor(context.getResources().getColor(R.color._999999));
        }
        holder.tv.setText(dateBean.getWeek() + "");
        holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
        holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
        // Runs after the grey or normal colour was set, so a selected day is always white on its
        // dot.
        if (dateBean.isSelected()) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every bean so that exactly one stays selected after the click.
                for (DateUtils.DateBean bean : lists) {
                    bean.setSelected(false);
                }
                dateBean.setSelected(true);
                DayTime dayTime = dateBean.getDayTime();
                if (dayTime == null) {
                    // Days without a DayTime can still be selected; only the flags are redrawn,
                    // and no listener or label change happens.
                    notifyDataSetChanged();
                } else {
                    // A click on the day already held in mDayTimeSelected changes the flags but
                    // does not redraw or call the listener.
                    if (mDayTimeSelected != null && !dayTime.getFormatTime().equals(mDayTimeSelected.getFormatTime())) {
                        long startTime = dayTime.getStartTime();
                        long endTime = dayTime.getEndTime();
                        String startTimeStr = DateUtils.stampToDateBy0TimeZone(startTime, "MM-dd");
                        String formatTime = DateUtils.stampToDateBy0TimeZone(startTime, "yyyy-MM-dd");
                        mDayTimeSelected.setDayTime(startTime, endTime, formatTime);
                        // Pads single-digit months, so month 3 gives "-03" and month 12 stays
                        // "-12".
                        mTvDateTimeSelect.setText(dateBean.getYear() + "-" + (dateBean.getMon() > 9 ? dateBean.getMon() : ("0" + dateBean.getMon())));
                        if (onItemClick != null) {
                            onItemClick.onClick(dayTime);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // Returns zero until setDates has been called with a list.
        return lists == null ? 0 : lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View ll;
        View viewHas;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.item_number);
            viewHas = view.findViewById(R.id.view_has);
            ll = view.findViewById(R.id.ll);
        }
    }
}
