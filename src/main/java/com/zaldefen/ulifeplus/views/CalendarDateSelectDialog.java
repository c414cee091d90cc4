/*
 * Presents a bottom-anchored dialog with a seven-column month grid in which the user picks a start
 * day and an end day, then reports both to a listener. The constructor inflates the layout and
 * wires the previous and next month arrows and the OK and cancel buttons. It then shows the
 * current month through setSelectMonthTime, which reloads the adapter's days from DateUtils and
 * rewrites the year-month header. The selection lives in the dialog's fields as day-start
 * timestamps, with 0 meaning unset; TimeAdapter reads them when binding cells and rewrites them on
 * taps. Neither button dismisses the dialog here; each passes it to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class CalendarDateSelectDialog extends Dialog {

    TimeAdapter mTimeAdapter;
    TextView mTvDateTimeSelect;

    /**
     * Start, end and today's start of day, in milliseconds; start and end stay 0 until chosen, and
     * cells match them only by exact equality with each day's start time.
     */
    long mDayTimeBeginStart, mDayTimeBeginEnd, mDayTimeBeginCurrent;
    /**
     * Captured once at construction and never advanced, so every reset to the current month uses
     * the month in which the dialog was created.
     */
    Calendar cal = Calendar.getInstance();
    Activity mActivity;
    /**
     * mSelectMonth is 1-based, unlike Calendar.MONTH, which is why 1 is added wherever it is read
     * from cal.
     */
    int mSelectYear, mSelectMonth;


    public interface OnDateSelectListener {
        void onSure(Dialog dlg, long startTime, long endTime);
        void onCancel(Dialog dlg);
    }

    OnDateSelectListener selectListener;
    public void setOnDateSelectListener(OnDateSelectListener l) {
        selectListener = l;
    }

    public CalendarDateSelectDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        mActivity = activity;

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_cloud_calendar_select_day_time, null, false);
        setContentView(mView);

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.anim_menu_bottombar);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mSelectYear = cal.get(Calendar.YEAR);
        mSelectMonth = cal.get(Calendar.MONTH) + 1;


        GridLayoutManager linerLayoutManager = new GridLayoutManager(mActivity, 7);
        RecyclerView mRvCloudTimelist = mView.findViewById(R.id.rv_time_list);
        mTvDateTimeSelect = mView.findViewById(R.id.tv_data_time_select);
        mRvCloudTimelist.setLayoutManager(linerLayoutManager);
        mTimeAdapter = new TimeAdapter(mActivity);
        mRvCloudTimelist.setAdapter(mTimeAdapter);

        mView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back from month 1 wraps to month 12 and decrements the year; the next
                // arrow mirrors this, wrapping from 12 to 1.
                if (mSelectMonth - 1 < 1) {
                    mSelectMonth = 12;
                    mSelectYear -= 1;
                } else
                    mSelectMonth -= 1;

                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });

        mView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectMonth + 1 > 12) {
                    mSelectMonth = 1;
                    mSelectYear += 1;
                } else
                    mSelectMonth += 1;

                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });

        mView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != selectListener) {
                    // The stored timestamps are passed as they are, so either may still be 0 if
                    // the user confirms before picking both days.
                    selectListener.onSure(CalendarDateSelectDialog.this, mDayTimeBeginStart, mDayTimeBeginEnd);
                }
            }
        });
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != selectListener) {
                    selectListener.onCancel(CalendarDateSelectDialog.this);
                }
            }
        });

        setSelectMonthTime(mSelectYear, mSelectMonth);

    }

    /**
     * Sets the selection from outside and moves the grid back to the construction month, not to
     * the month containing the given start day.
     */
    public void updateStartAndEnd(long mDayTimeBeginStart, long mDayTimeBeginEnd) {
        this.mDayTimeBeginStart = mDayTimeBeginStart;
        this.mDayTimeBeginEnd = mDayTimeBeginEnd;

        mSelectYear = cal.get(Calendar.YEAR);
        mSelectMonth = cal.get(Calendar.MONTH) + 1;
        setSelectMonthTime(mSelectYear, mSelectMonth);
    }

    private void setSelectMonthTime(int mSelectYear, int mSelectMonth) {
        // Today's start is recomputed from the clock on each month change rather than kept from
        // construction.
        mDayTimeBeginCurrent = CalendarAdjust.getDailyStartTime(Calendar.getInstance().getTimeInMillis());
        List<DateUtils.DateBean> lists = DateUtils.getCalendar(mSelectYear, mSelectMonth);
        mTimeAdapter.setDates(lists);
        mTimeAdapter.notifyDataSetChanged();

        // Months below 10 get a leading zero, so month 3 shows as 03 and month 11 as 11.
        mTvDateTimeSelect.setText(mSelectYear + "-" + (mSelectMonth > 9 ? mSelectMonth : ("0" + mSelectMonth)));
    }


    /**
     * An inner, non-static class, so binding and click handling can read and change the dialog's
     * selection fields and use its mActivity directly.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView itemNumber, itemSelectNumber;
            View viewLeft, viewRight, ll;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ll = itemView.findViewById(R.id.ll);
                viewLeft = itemView.findViewById(R.id.view_left);
                viewRight = itemView.findViewById(R.id.view_right);
                itemNumber = itemView.findViewById(R.id.item_number);
                itemSelectNumber = itemView.findViewById(R.id.item_select_number);
            }
        }

        private Context context;
        private List<DateUtils.DateBean> lists;

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        public TimeAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_calendar_times, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
            final DateUtils.DateBean dateBean = lists.get(i);


            // A day whose getMonth() is 1 gets the normal text colour and any other value gets the
            // grey one; the today check below may then override this with white.
            viewHolder.itemNumber.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) :
                    context.getResources().getColor(R.color._999999));

            viewHolder.itemNumber.setText("" + dateBean.getWeek());


            // Other cells clear the background explicitly because a recycled holder may still
            // carry the today dot.
            if (mDayTimeBeginCurrent == dateBean.getDailyStartTime()) {
                viewHolder.itemNumber.setBackground(context.getResources().getDrawable(R.drawable.shape_cloud_play_dot));
                viewHolder.itemNumber.setTextColor(context.getResources().getColor(R.color.white));
            } else
                viewHolder.itemNumber.setBackground(null);

            // Every cell is reset to the plain number before the checks below, because a recycled
            // holder may still show an earlier start, end or range state.
            viewHolder.itemNumber.setVisibility(View.VISIBLE);
            viewHolder.viewLeft.setVisibility(View.INVISIBLE);
            viewHolder.viewRight.setVisibility(View.INVISIBLE);
            viewHolder.itemSelectNumber.setVisibility(View.INVISIBLE);

            // The start cell hides the plain number, shows its labelled marker and only the right
            // connector (viewRight); the end cell below mirrors this with viewLeft.
            if (mDayTimeBeginStart == dateBean.getDailyStartTime()) {
                viewHolder.itemSelectNumber.setText(String.format(context.getString(R.string.select_cloud_start_t), "" + dateBean.getWeek()));
                viewHolder.itemSelectNumber.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.itemSelectNumber.setBackground(context.getResources().getDrawable(R.drawable.shape_cloud_play_dot_left));

                viewHolder.itemNumber.setVisibility(View.INVISIBLE);
                viewHolder.viewLeft.setVisibility(View.INVISIBLE);
                viewHolder.viewRight.setVisibility(View.VISIBLE);
                viewHolder.itemSelectNumber.setVisibility(View.VISIBLE);
            }

            if (mDayTimeBeginEnd == dateBean.getDailyStartTime()) {
                viewHolder.itemSelectNumber.setText(String.format(context.getString(R.string.select_cloud_end_t), "" + dateBean.getWeek()));
                viewHolder.itemSelectNumber.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.itemSelectNumber.setBackground(context.getResources().getDrawable(R.drawable.shape_cloud_play_dot_right));

                viewHolder.itemNumber.setVisibility(View.INVISIBLE);
                viewHolder.viewLeft.setVisibility(View.VISIBLE);
                viewHolder.viewRight.setVisibility(View.INVISIBLE);
                viewHolder.itemSelectNumber.setVisibility(View.VISIBLE);
            }

            // The strict comparisons leave the start and end cells with one connector each, while
            // days strictly between get both; while the end is 0 this never holds.
            if (mDayTimeBeginStart < dateBean.getDailyStartTime() && mDayTimeBeginEnd > dateBean.getDailyStartTime()) {
                viewHolder.viewLeft.setVisibility(View.VISIBLE);
                viewHolder.viewRight.setVisibility(View.VISIBLE);
            }

            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Days on or before today are rejected, and the >= rejects today itself as
                    // well.
                    if (mDayTimeBeginCurrent >= dateBean.getDailyStartTime()) {
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.please_select_day_pre_date), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Tapping the current start or end clears both, so the selection begins again.
                    if (mDayTimeBeginStart == dateBean.getDailyStartTime() || mDayTimeBeginEnd == dateBean.getDailyStartTime()) {
                        mDayTimeBeginStart = mDayTimeBeginEnd = 0;
                        mTimeAdapter.notifyDataSetChanged();
                        return;
                    }

                    // With no start, the tap sets it; a tap earlier than the start moves the start
                    // there and leaves the end alone; a later tap sets or moves the end. For
                    // example, with the start on the 10th, a tap on the 5th makes the 5th the
                    // start, and a tap on the 12th then makes the 12th the end.
                    if (mDayTimeBeginStart == 0) {
                        mDayTimeBeginStart = dateBean.getDailyStartTime();
                        mTimeAdapter.notifyDataSetChanged();
                    } else if (mDayTimeBeginStart > 0 && mDayTimeBeginStart > dateBean.getDailyStartTime()) {
                        mDayTimeBeginStart = dateBean.getDailyStartTime();
                        mTimeAdapter.notifyDataSetChanged();
                    } else {
                        if (mDayTimeBeginStart > dateBean.getDailyStartTime()) {
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.end_time_select_pre_start_time), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mDayTimeBeginEnd = dateBean.getDailyStartTime();
                        mTimeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, before setDates first runs, gives an empty grid.
            return lists == null ? 0 : lists.size();
        }
    }
}
