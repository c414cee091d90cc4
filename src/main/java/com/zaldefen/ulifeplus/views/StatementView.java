/*
 * Draws a report chart: evenly spaced vertical grid lines over an axis 50 px above the bottom,
 * labels below it, and either a daily-total line chart or horizontal sleep bars. onMeasure fixes
 * width, height and the grid spacing, then builds the grid path and label positions once.
 * setTotalTime, setSleepInfo and setSleepStatus turn data into paths from those measured sizes, so
 * they need a measure pass first, and each ends with requestLayout to get re-measured and redrawn.
 * mType 0 shows 13 hour labels; any other value shows dates with total-time captions.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obravia.platform.api.result.GetSleepInfoResult;
import com.obravia.platform.api.result.GetTotalTimeResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局
 */
public class StatementView extends View {

    /**
     * paintX draws the axis and total-time polyline, paintY the grid, paintR the filled point
     * markers, paintS and paintL the two sleep-bar colours, paintTv1 and paintTv2 large and small
     * label text.
     */
    private Paint paintX, paintY, paintR, paintS, paintL, paintTv1, paintTv2;//X轴
    private Context mContext;
    /**
     * strokeX also lowers the grid's bottom end and the total-time baseline; mCountY lines split
     * the width into mCountY + 1 equal gaps.
     */
    private int strokeX, strokeY, mCountY, mType;//类型：0：按小时显示刻度、其他：按天显示刻度  mCountY:竖线条数

    private int height;
    private int width;

    private List<String> timeList;//刻度线下显示的文本
    private List<String> dayList = new ArrayList<>();//刻度线下显示的文本
    private List<String> totalTimeList = new ArrayList<>();//刻度线上显示的文本
    /**
     * Baseline y of each caption in totalTimeList, placed above or below its point by
     * setTotalTime.
     */
    private List<Integer> totalTimeDy = new ArrayList<>();//刻度线上显示的文本的纵坐标
    private List<Integer> intervalList = new ArrayList<>(13);
    private List<Integer> intervalList2 = new ArrayList<>();
    /**
     * Width of one grid gap, width / (mCountY + 1), recomputed in every onMeasure.
     */
    private int interval;//间距

    //绘制路径
    private Path pathY, pathX, pathR, pathS, pathL;

    public StatementView(Context context) {
        super(context);
    }

    public StatementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index in the StatementView styleable, so the declared
        // attribute order must match these indices.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatementView);
        strokeX = typedArray.getDimensionPixelSize(0, 2);
        strokeY = typedArray.getDimensionPixelSize(1, 2);
        // Without attributes, 25 grid lines and hour mode (0) are used.
        mCountY = typedArray.getInteger(7, 25);
        mType = typedArray.getInteger(4, 0);
        int mColorX = typedArray.getColor(5, ContextCompat.getColor(context, R.color.color_CCCCCC));
        int mColorY = typedArray.getColor(6, ContextCompat.getColor(context, R.color.wifi_change));
        int textSize1 = typedArray.getDimensionPixelSize(2, 11);
        int textSize2 = typedArray.getDimensionPixelSize(3, 9);
        typedArray.recycle();
        mContext = context;
        paintX = new Paint();
        paintX.setStyle(Paint.Style.STROKE);
        paintX.setAntiAlias(true);
        paintX.setColor(mColorX);
        paintX.setStrokeWidth(strokeX);
        paintY = new Paint();
        paintY.setStyle(Paint.Style.STROKE);
        paintY.setAntiAlias(true);
        paintY.setColor(mColorY);
        paintY.setStrokeWidth(strokeY);
        paintR = new Paint();
        paintR.setStyle(Paint.Style.FILL);
        paintR.setAntiAlias(true);
        paintR.setColor(mColorX);
        paintR.setStrokeWidth(strokeX);

        //画睡眠状态的画笔
        paintS = new Paint();
        paintS.setStyle(Paint.Style.FILL_AND_STROKE);
        paintS.setAntiAlias(true);
        paintS.setColor(mContext.getColor(R.color.color_18CCA0));
        // A 10 px stroke with round caps turns each start-to-end segment into a thick rounded bar.
        paintS.setStrokeWidth(10);
        paintS.setStrokeCap(Paint.Cap.ROUND);

        //画其他睡眠状态的画笔
        paintL = new Paint();
        paintL.setStyle(Paint.Style.FILL_AND_STROKE);
        paintL.setAntiAlias(true);
        paintL.setColor(mContext.getColor(R.color.color_7298FB));
        paintL.setStrokeWidth(10);
        paintL.setStrokeCap(Paint.Cap.ROUND);

        paintTv1 = new Paint();
        paintTv1.setTextSize(textSize1);
        paintTv1.setTextAlign(Paint.Align.CENTER);
        paintTv1.setColor(getResources().getColor(R.color.text2));

        paintTv2 = new Paint();
        paintTv2.setTextSize(textSize2);
        paintTv2.setTextAlign(Paint.Align.CENTER);
        paintTv2.setColor(getResources().getColor(R.color.color_999999));

    }

    public StatementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the hour labels and their x positions on the first call only, so the positions keep
     * the interval of the first measure.
     */
    private void initList() {
        if (null != timeList) {
            return;
        }
        timeList = new ArrayList<>();
        timeList.add("00");
        timeList.add("02");
        timeList.add("04");
        timeList.add("06");
        timeList.add("08");
        timeList.add("10");
        timeList.add("12");
        timeList.add("14");
        timeList.add("16");
        timeList.add("18");
        timeList.add("20");
        timeList.add("22");
        timeList.add("24");

        for (int i = 0; i < 13; i++) {
            intervalList.add(interval + interval * i * 2);
        }
    }

    private void initDayList() {
        if (null != intervalList2 && intervalList2.size() != 7) {
            intervalList2.clear();
            for (int i = 0; i < 7; i++) {
                intervalList2.add(interval * (1 + i));
            }
        }
    }

    /**
     * y轴
     */
    private void initPath() {
        if (null != pathY) {
            return;
        }
        pathY = new Path();
        for (int i = 1; i < mCountY + 1; i++) {
            // Each line runs from the top edge down to height - strokeX - 50, the same baseline
            // setTotalTime uses.
            pathY.moveTo(interval * i, height - strokeX - 50);
            pathY.lineTo(interval * i, 0);
        }

    }

    /**
     * Rebuilds the polyline, markers and all captions from scratch; a null list keeps the previous
     * chart. Point i goes on grid line i + 1, matching intervalList2, whose seven positions are
     * all onDraw has for day labels.
     */
    public void setTotalTime(List<GetTotalTimeResult.DayTime> list) {
        if (null == list) {
            return;
        }
        int dy = height - strokeX - 50;
        pathX = new Path();
        pathR = new Path();
        dayList.clear();
        totalTimeList.clear();
        totalTimeDy.clear();
        for (int i = 0; i < list.size(); i++) {
            GetTotalTimeResult.DayTime dayTime = list.get(i);
            // A total of zero maps to dy and 86,400 s to the top; for dy = 400 and 21,600 s, y =
            // 400 - 21,600 * 400 / 86,400 = 300.
            int y = dy - dayTime.getTotalTime() * dy / (24 * 60 * 60);
            String s = DateUtils.stampToDate(DateUtils.stringToTime("yyyyMMdd", dayTime.getDate()), "MM/dd");
            dayList.add(s);

            // Whole hours and leftover minutes fill string_time_hs, e.g. 5,400 s gives 1 and 30.
            String totalTimeDateStr = String.format(mContext.getString(R.string.string_time_hs), (dayTime.getTotalTime() / 3600), ((dayTime.getTotalTime() % 3600) / 60));

            totalTimeList.add(totalTimeDateStr);
            // Captions sit 50 px above their point, except odd-indexed days over 5 h, which go 50
            // px below, so neighbouring high captions alternate sides.
            if (dayTime.getTotalTime() > 5 * 60 * 60 && i % 2 != 0) {
                totalTimeDy.add(y + 50 - 0);
            } else {
                totalTimeDy.add(y - 50 - 0);
            }

            LogUtil.D("LifeReportActivity", "TotalTime = " + dayTime.getTotalTime());
            if (i == 0) {
                pathX.moveTo(interval * (i + 1), y);
            } else {
                pathX.lineTo(interval * (i + 1), y);
            }
            pathR.addCircle(interval * (i + 1), y, 5, Path.Direction.CW);
        }
        requestLayout();
    }

    /**
     * 睡眠信息
     *
     * @param list
     */
    public void setSleepInfo(List<GetSleepInfoResult.SleepTime> list) {
        // Draws each span as one bar at half height in the default colour, replacing earlier bars;
        // x is scaled over the full view width for 24 hours, not over the grid spacing.
        if (null == list) {
            return;
        }
        if (null == pathS) {
            pathS = new Path();
        }
        // paintS is shared with setSleepStatus, which recolours it, so the default is restored
        // here.
        paintS.setColor(mContext.getColor(R.color.color_18CCA0));
        pathS.reset();
        for (int i = 0; i < list.size(); i++) {
            GetSleepInfoResult.SleepTime sleepTime = list.get(i);
            // The begin time goes to getDailyStartTime in milliseconds and the result comes back
            // to seconds, so both offsets below are in seconds.
            long dailyStartTime = CalendarAdjust.getDailyStartTime(sleepTime.getBeginTime() * 1000L);
            dailyStartTime /= 1000L;
            LogUtil.D("LifeReportActivity", "start = " + sleepTime.getBeginTime() + "; end = " + sleepTime.getEndTime());

            long startTime = sleepTime.getBeginTime() - dailyStartTime;
            long endTime = sleepTime.getEndTime() - dailyStartTime;
            LogUtil.D("LifeReportActivity", "startTime = " + startTime + "; endTime = " + endTime);

            // At width 1,080 an offset of 21,600 s gives x1 = 270; an offset past 86,400 s lands
            // beyond the right edge.
            int x1 = (int) (width * startTime / (24 * 60 * 60));
            int x2 = (int) (width * endTime / (24 * 60 * 60));

            LogUtil.D("LifeReportActivity", "x1 = " + x1 + "; x2 = " + x2);
            pathS.moveTo(x1, height / 2);
            pathS.lineTo(x2, height / 2);
        }
        requestLayout();
    }


    //夜晚睡眠状态
    public void setSleepStatus(List<GetSleepInfoResult.SleepTime> list) {
        // Like setSleepInfo, but type 1 spans go to pathS at a third of the height and all others
        // to pathL at half height; both paths are cleared first.
        if (null == list) {
            return;
        }
        if (null == pathS) {
            pathS = new Path();
        }
        if (null == pathL) {
            pathL = new Path();
        }
        paintS.setColor(mContext.getColor(R.color.color_3251E5));
        pathS.reset();
        pathL.reset();
        for (int i = 0; i < list.size(); i++) {
            GetSleepInfoResult.SleepTime sleepTime = list.get(i);
            long dailyStartTime = CalendarAdjust.getDailyStartTime(sleepTime.getBeginTime() * 1000L);
            dailyStartTime /= 1000L;
            LogUtil.D("LifeReportActivity", "start = " + sleepTime.getBeginTime() + "; end = " + sleepTime.getEndTime());

            long startTime = sleepTime.getBeginTime() - dailyStartTime;
            long endTime = sleepTime.getEndTime() - dailyStartTime;
            LogUtil.D("LifeReportActivity", "startTime = " + startTime + "; endTime = " + endTime);

            int x1 = (int) (width * startTime / (24 * 60 * 60));
            int x2 = (int) (width * endTime / (24 * 60 * 60));
            LogUtil.D("LifeReportActivity", "x1 = " + x1 + "; x2 = " + x2);

            //时间类型为1的画在上方，其他画在中间
            if (sleepTime.getTimeType() == 1) {
                pathS.moveTo(x1, height / 3);
                pathS.lineTo(x2, height / 3);
            } else {
                pathL.moveTo(x1, height / 2);
                pathL.lineTo(x2, height / 2);
            }
        }
        requestLayout();
    }

    /**
     * Uses both spec sizes as given, whatever the mode; interval must be set before initPath and
     * the label setup, which read it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Width 1,040 with 25 lines gives interval 40; integer division drops any remainder.
        interval = width / (mCountY + 1);
        LogUtil.D("View", "widht=" + width + ";height=" + height);
        initPath();
        if (mType == 0) {
            initList();
        } else {
            initDayList();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pathY exists only after onMeasure has run.
        canvas.drawPath(pathY, paintY);
        // The axis leaves a 50 px band for labels with baselines at height and height - 20.
        canvas.drawLine(0, height - 50, width, height - 50, paintX);

        if (null != pathX) {
            canvas.drawPath(pathX, paintX);
            canvas.drawPath(pathR, paintR);
        }

        if (null != pathS) {
            LogUtil.D("LifeReportActivity", "开始绘制睡眠信息" + pathS.isEmpty());
            canvas.drawPath(pathS, paintS);
        }
        if (null != pathL) {
            LogUtil.D("LifeReportActivity", "开始绘制睡眠信息" + pathL.isEmpty());
            canvas.drawPath(pathL, paintL);
        }

        if (mType == 0) {
            for (int i = 0; i < timeList.size(); i++) {
                // Even-indexed hours (00, 04 …) use the larger text on the bottom row; odd ones
                // the smaller text 20 px higher.
                if (i % 2 == 0) {
                    canvas.drawText(timeList.get(i), intervalList.get(i), height, paintTv1);
                } else {
                    canvas.drawText(timeList.get(i), intervalList.get(i), height - 20, paintTv2);
                }
            }
        } else {
            if (null != dayList && dayList.size() > 0) {
                // Each date sits on the bottom row under its grid line, its caption at the y
                // stored by setTotalTime.
                for (int i = dayList.size() - 1; i >= 0; i--) {
                    canvas.drawText(dayList.get(i), intervalList2.get(i), height, paintTv1);
                    canvas.drawText(totalTimeList.get(i), intervalList2.get(i), totalTimeDy.get(i), paintTv2);
                }
            }
        }
    }
}
