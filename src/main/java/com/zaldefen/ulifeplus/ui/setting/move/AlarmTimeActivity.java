/*
 * Edits a list of time periods held as strings. Each row is built by parsing one string with
 * TimePeriod, and its position in the list is stored as the row's tag. Tapping a row or the add
 * button opens TimePeriodActivity with request code 1, passing an index and a period string. The
 * returned index and string decide whether to delete, replace or append. After each change the
 * rows are rebuilt and the whole list is set as this activity's result.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 报警时间段列表：点一行用 TimePeriodActivity 修改或删除，"添加"新建一段（最多 7 段）。每次改动后把整个列表作为
 * "PERIOD_LIST"（结果码 102）交还给移动侦测设置页，由它保存到设备。
 */
public class AlarmTimeActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_PERIODS = 7;
    private ArrayList<String> mPeriodList;
    private LinearLayout mLlPeriods;

    public static void startActivity(Activity activity, String deviceId, ArrayList<String> periodList, int requestCode) {
        Intent intent = new Intent(activity, AlarmTimeActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putStringArrayListExtra("PERIOD_LIST", periodList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPeriodList = intent.getStringArrayListExtra("PERIOD_LIST");
        if (mPeriodList == null) {
            // A missing extra becomes an empty list, so size(), add and the row loop need no null
            // checks.
            mPeriodList = new ArrayList<>();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_time;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.alarm_time);
        mLlPeriods = (LinearLayout) findViewById(R.id.ll_periods);
        findViewById(R.id.btn_add).setOnClickListener(this);
        showPeriods();
    }

    private void showPeriods() {
        // Rows are rebuilt from scratch so each tag equals the row's current position; after a
        // delete the later rows move down and get new tags.
        mLlPeriods.removeAllViews();
        for (int i = 0; i < mPeriodList.size(); i++) {
            TimePeriod timePeriod = TimePeriod.parserTimePeriod(mPeriodList.get(i));
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(timePeriod.getTimeString() + "  " + timePeriod.getWeeksString());
            row.setTag(i);
            row.setOnClickListener(this);
            mLlPeriods.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // With 7 stored periods the add is refused with a toast; at 6, one more can still be
            // added.
            if (mPeriodList.size() < MAX_PERIODS) {
                TimePeriod timePeriod = new TimePeriod();
                // The new period's index equals the list size, one past the last entry, so the
                // result falls into the append branch; with 3 periods it gets index 3 and becomes
                // the fourth.
                timePeriod.index = mPeriodList.size();
                TimePeriodActivity.startActivity(this, timePeriod.index, timePeriod.formatTimePeriod(), 1);
            } else {
                ToastUtil.showToast(this, getString(R.string.tp_up_items), Toast.LENGTH_LONG);
            }
        } else {
            // The tag set in showPeriods is the period's position in mPeriodList.
            int index = (Integer) v.getTag();
            TimePeriodActivity.startActivity(this, index, mPeriodList.get(index), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != TimePeriodActivity.RESULT_CODE || data == null) {
            return;
        }
        int index = data.getIntExtra(TimePeriodActivity.KEY_INDEX, -1);
        String period = data.getStringExtra(TimePeriodActivity.KEY_STRING);
        // A result without a string is a delete; an index outside the list is ignored.
        if (period == null) {
            // 删除只带回序号
            if (index >= 0 && index < mPeriodList.size()) {
                // index is an int, so remove drops the entry at that position rather than
                // searching for an equal object.
                mPeriodList.remove(index);
            }
        } else if (index >= 0 && index < mPeriodList.size()) {
            mPeriodList.set(index, period);
        } else {
            mPeriodList.add(period);
        }
        showPeriods();
        Intent result = new Intent();
        result.putStringArrayListExtra("PERIOD_LIST", mPeriodList);
        // The result is set here, after a change has been applied; each later change replaces it
        // with the updated list.
        setResult(TimePeriodActivity.RESULT_CODE, result);
    }
}
