/*
 * Shows one day of a baby's sleep data for a device, with a day pager reaching back six days, plus
 * a seven-day total chart and the baby's current status. initEventAndData wires the views and
 * fires the status request, the first day's sleep request and the seven-day totals request, and
 * the presenter hands the results back through the LifeReportContract.View callbacks. mStartTime
 * and mEndTime hold the shown day's bounds in epoch seconds, and currentDay counts days back from
 * today. Each day's result is cached in infoMap under its start time, and mPendingStartTimes pairs
 * each reply with the day it was asked for, which relies on replies arriving in request order.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravia.platform.api.result.GetSleepInfoResult;
import com.obravia.platform.api.result.GetTotalTimeResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.StatementView;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;

public class LifeReportActivity extends BaseActivity<LifeReportPresenter>
    implements LifeReportContract.View {
  private static final String TAG = LifeReportActivity.class.getSimpleName();

  /// --------------  头部视图 Start --------------  / /

  /// / 返回键
  private ImageView mBack;
  /// / 宝宝的图标
  private ImageView mBabyImg;
  /// / 宝宝的状态
  private TextView mLifeReport;

  /// --------------  头部视图 E N D --------------  / /

  /// --------------  睡眠总视图 Start --------------  / /

  /// / 上一天按钮
  private TextView mUpDay;
  /// / 下一天按钮
  private TextView mNextDay;
  /// / 当前日期
  private TextView mNowDay;
  /// / 睡眠时间
  private TextView mTotal;
  /// / 最大时间
  private TextView mMaxTime;

  /// --------------  睡眠总视图 E N D --------------  / /

  /// --------------  深浅，哭叫次数/动作，运动 Start --------------  / /

  /// / 哭叫次数
  private TextView mCryCount;
  /// / 动作/运动
  private TextView mEvents;
  /// / 动作/运动统计柱状图
  private StatementView mEventsView;
  /// / 时间表的开始
  private TextView mEventsStart;
  /// / 时间表的结束
  private TextView mEventsEnd;
  /// / 深睡
  private TextView mDeepTime;
  /// / 浅睡
  private TextView mLightTime;
  /// / 睡眠统计柱状图
  private StatementView mSleepView;
  /// / 睡眠统计柱状图 Start
  private TextView mSleepStart;
  /// / 睡眠统计柱状图 End
  private TextView mSleepEnd;

  /// --------------  深浅，哭叫次数/动作，运动 E N D --------------  / /

  /// --------------  睡眠记录 Start --------------  / /

  /// / 睡眠记录视图
  private StatementView mRecordView;
  /// --------------  睡眠记录 E N D --------------  / /

  private long todayTime;
  /**
   * Days back from today for the shown day; the pager buttons keep it between 0 and 6.
   */
  private int currentDay = 0;
  /**
   * Start and end of the shown day in epoch seconds; both the date labels and the cache key in
   * updateSleepInfo are built from mStartTime.
   */
  private int mStartTime = 0;
  private int mEndTime = 0;
  private String mDeviceId;
  /**
   * Sleep results per day, keyed by the day's start time in seconds as a string, so returning to a
   * day already loaded skips the network request.
   */
  private HashMap<String, GetSleepInfoResult> infoMap = new HashMap<>();
  /**
   * Start times in seconds of the sleep requests still waiting for a result, in request order.
   */
  private ArrayDeque<Integer> mPendingStartTimes = new ArrayDeque<>();
  private List<String> records;

  /**
   * Launches the report for one device; the id travels in the intent extra that getIntentExtras
   * reads back.
   */
  public static void startActivity(Context context, String mDeviceId) {
    Intent intent = new Intent(context, LifeReportActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", mDeviceId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_life_report;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    Utils.fullScreen(this);
    mBack = findViewById(R.id.img_back);
    mBabyImg = findViewById(R.id.img_baby);

    mLifeReport = findViewById(R.id.tv_life_report);

    mUpDay = findViewById(R.id.tv_up_day);
    mNextDay = findViewById(R.id.tv_next_day);
    mNowDay = findViewById(R.id.tv_data);
    mTotal = findViewById(R.id.tv_total_time);
    mMaxTime = findViewById(R.id.tv_max_time);

    /// / 图表视图 Start
    mCryCount = findViewById(R.id.tv_cry_scream_time);

    mEvents = findViewById(R.id.tv_events_time);
    mEventsView = findViewById(R.id.events_statement);

    mEventsStart = findViewById(R.id.tv_start_time);
    mEventsEnd = findViewById(R.id.tv_end_time);

    mSleepView = findViewById(R.id.sleep_statement);
    mSleepStart = findViewById(R.id.tv_start_day);
    mSleepEnd = findViewById(R.id.tv_end_day);

    mDeepTime = findViewById(R.id.tv_deep_sleep_time);
    mLightTime = findViewById(R.id.tv_light_sleep_time);
    /// / 图表视图 E N D

    mRecordView = findViewById(R.id.record_statement);

    // The first day shown is today, so there is no later day to move to at start.
    mNextDay.setVisibility(View.INVISIBLE);
    mBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
    mUpDay.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            upDay();
          }
        });
    mNextDay.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            nextDay();
          }
        });
    // getSleepData must run before updateTime because it sets mStartTime, which the date labels
    // are built from.
    mPresenter.getBabyStatus();
    getSleepData();
    updateTime();
  }

  private void getSleepData() {
    // todayTime is fixed here and reused by getSleepInfo, so paging counts back from the moment
    // the screen opened, not from the time of the click.
    todayTime = System.currentTimeMillis();
    // 七天记录的起点：今天零点往前推6天
    int sevenDayStartTime =
        (int) (CalendarAdjust.getDailyStartTime(todayTime) / 1000) - 518400;
    // Today's bounds become the shown day, and its start is queued before the request so the reply
    // can be matched to it.
    mEndTime = (int) (CalendarAdjust.getDailyEndTime(todayTime) / 1000);
    mStartTime = (int) (CalendarAdjust.getDailyStartTime(todayTime) / 1000);
    showLoaing();
    mPendingStartTimes.offer(mStartTime);
    mPresenter.getSleepInfo(mStartTime, mEndTime);
    // Totals are asked for once, over the whole seven-day window ending at today's end, and are
    // never cached.
    mPresenter.getTotalSleepTime(sevenDayStartTime, mEndTime);
  }

  private void getSleepInfo() {
    // Shifts today's bounds back by whole days: with currentDay 2, both start and end move back
    // 172800 seconds.
    int dayTime = currentDay * 86400;
    mEndTime = (int) (CalendarAdjust.getDailyEndTime(todayTime) / 1000) - dayTime;
    mStartTime = (int) (CalendarAdjust.getDailyStartTime(todayTime) / 1000) - dayTime;
    // A cached day is shown at once with no loading state. Otherwise its start is queued before
    // the request so the reply lands under the right key.
    if (infoMap.containsKey(String.valueOf(mStartTime))) {
      updateSleepInfo(infoMap.get(String.valueOf(mStartTime)));
    } else {
      showLoaing();
      mPendingStartTimes.offer(mStartTime);
      mPresenter.getSleepInfo(mStartTime, mEndTime);
    }
  }

  /** 进入上一天 */
  private void upDay() {
    currentDay++;
    // At 6 the shown day is the first day of the seven-day window, so the previous-day button
    // hides there.
    if (currentDay >= 6) {
      mUpDay.setVisibility(View.INVISIBLE);
    }
    if (mNextDay.getVisibility() == View.INVISIBLE) {
      mNextDay.setVisibility(View.VISIBLE);
    }
    // getSleepInfo must run before updateTime, since it recomputes the mStartTime that the labels
    // use.
    getSleepInfo();
    updateTime();
  }

  /** 进入下一天 */
  private void nextDay() {
    currentDay--;
    if (currentDay <= 0) {
      mNextDay.setVisibility(View.INVISIBLE);
    }
    if (mUpDay.getVisibility() == View.INVISIBLE) {
      mUpDay.setVisibility(View.VISIBLE);
    }
    getSleepInfo();
    updateTime();
  }

  /** 更新时间显示 */
  private void updateTime() {
    // Parsing the month drops its leading zero, so "03/07" shows as month 3 and day "07" in the
    // headline.
    String date = DateUtils.stampToDate(mStartTime * 1000L, "MM/dd");
    String[] dates = date.split("/");
    mNowDay.setText(String.format(getString(R.string.string_now_day), Integer.parseInt(dates[0]), dates[1]));
    // The end label is the following day's date, start plus 86400 seconds, while the start label
    // is the shown day.
    String data = "("
        + DateUtils.stampToDate((mStartTime + 86400) * 1000L, "MM/dd")
        + ")";
    date = "("
        + date
        + ")";
    mEventsStart.setText(date);
    mEventsEnd.setText(data);
    mSleepStart.setText(date);
    mSleepEnd.setText(data);
  }

  /** 计算时间 */
  private String computeTime(int total) {
    // Splits seconds into whole hours and leftover minutes, dropping the remaining seconds: 27000
    // gives 7 and 30.
    int hs = total / 3600;
    int mt = total % 3600 / 60;
    return String.format(getString(R.string.string_time_hs), hs, mt);
  }

  @Override
  public void updateSleepInfo(GetSleepInfoResult result) {
    // Loading is dismissed even on a null result, and the null case still dequeues so later
    // replies stay paired with their days.
    dismissLoading();
    if (result == null) {
      LogUtil.D(TAG, "获取睡眠信息失败");
      mPendingStartTimes.poll();
      return;
    }
    LogUtil.D(TAG, "获取睡眠信息成功");
    String key = String.valueOf(mStartTime);
    // A result taken from infoMap is the same object as the cached one, so this branch runs only
    // for fresh replies, and only those use up a queue entry.
    if (infoMap.get(key) != result) {
      // Stored under the day it was requested for, and shown only if that day is still shown.
      Integer requested = mPendingStartTimes.poll();
      if (requested != null) {
        key = String.valueOf(requested);
      }
      infoMap.put(key, result);
      // A reply for a day the user has since left is cached but not drawn; it shows when that day
      // is picked again.
      if (!key.equals(String.valueOf(mStartTime))) {
        return;
      }
    }
    mTotal.setText(computeTime(result.TotalSleepTime));
    mMaxTime.setText(computeTime(result.MaxSleepTime));

    mDeepTime.setText(computeTime(result.DeepSleepTime));
    mLightTime.setText(computeTime(result.LightSleepTime));

    mCryCount.setText(String.format(getString(R.string.string_times), result.CryingCount));

    mEvents.setText(String.format(getString(R.string.string_times), result.ActivityCount));
    // Both day charts are fed the same SleepTimeList.
    mEventsView.setSleepInfo(result.SleepTimeList);

    mSleepView.setSleepStatus(result.SleepTimeList);
  }

  @Override
  public void updateTotalSleepTime(GetTotalTimeResult result) {
    dismissLoading();
    LogUtil.D(TAG, "获取7天睡眠记录成功");
    mRecordView.setTotalTime(result.TotalSleepTimeList);
  }

  @Override
  public void getTotalFail(int rescode) {
    dismissLoading();
  }

  @Override
  public void getInfoFail(int rescode) {
    dismissLoading();
    // A failed sleep request still frees its queue slot, so the next reply is matched with the
    // next requested day.
    mPendingStartTimes.poll();
  }

  @Override
  public void refreshStatus(int status) {
    // 0：没有宝宝，1：活动中，2：睡眠中
    switch(status) {
      case 0:
        mBabyImg.setImageResource(R.drawable.icon_life_report_false);
        mLifeReport.setText(R.string.string_no_baby);
      break;

      case 1:
        mBabyImg.setImageResource(R.drawable.icon_activity);
        mLifeReport.setText(R.string.string_baby_eventing);
      break;

      case 2:
        mBabyImg.setImageResource(R.drawable.icon_sleep);
        mLifeReport.setText(R.string.string_baby_sleeping);
      break;
    }
  }
}
