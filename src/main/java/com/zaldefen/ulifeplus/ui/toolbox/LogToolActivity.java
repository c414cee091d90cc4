/*
 * Lets the user switch native device logging on or off and pick a verbosity level from 0 to 6,
 * then passes that choice to the native layer. initEventAndData restores both values from shared
 * preferences, shows the log directory and wires the switch and the level list. Every change
 * stores the new value first and then calls setLogLevel, which sends the current level, the on/off
 * flag and a new log file path to DevSession. LogAdapter reads the activity's level field to
 * decide which row shows the checked box, so level must be updated before the list is redrawn.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.device.jni.DevSession;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LogToolActivity extends BaseActivity {

    @BindView(R.id.item_log)
    ItemViewForSetting mItemLog;
    @BindView(R.id.tv_log_location)
    TextView mTvLogLocation;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Selected verbosity, equal to the index of the chosen row (0 to 6); the default 4 matches the
     * "4: debug" row.
     */
    int level = 4;
    /**
     * Mirrors the "IS_LOG_OPEN" preference and is sent to the native layer as 1 or 0.
     */
    boolean isLogOpen = false;
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log_tool;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        verifyStoragePermissions();
        setTitles(R.string.log_tool);
        // Restored before setChecked so the switch opens in its stored state.
        isLogOpen= SharedPreferencesUtil.getBoolean("IS_LOG_OPEN",false);
        level=SharedPreferencesUtil.getInt("LOG_LEVEL",4);
        String logDir=FileUtils.getMainDir().getAbsolutePath()+File.separator+"log";
        mTvLogLocation.setText(logDir);
        mItemLog.setChecked(isLogOpen);

        mItemLog.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ItemViewForSetting itemView, boolean isChecked) {

                // The field must be set before setLogLevel, which reads it rather than taking a
                // parameter.
                isLogOpen = isChecked;
                SharedPreferencesUtil.putBoolean("IS_LOG_OPEN",isLogOpen);
                setLogLevel();
            }
        });

        // Row order defines the numeric level, because a row's position is stored directly as the
        // level; inserting or reordering rows would change the values sent.
        List<String> datas=new ArrayList<>();
        datas.add("0: fatal error");
        datas.add("1: error");
        datas.add("2: warning");
        datas.add("3: info");
        datas.add("4: debug");
        datas.add("5: trace");
        datas.add("6: more detailed trace");

        LinearLayoutManager reservationManager = new LinearLayoutManager(this);
        reservationManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(reservationManager);
        LogAdapter logAdapter=new LogAdapter(this,R.layout.log_item,datas);
        logAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onViewClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SharedPreferencesUtil.putInt("LOG_LEVEL",position);
                level=position;
                // Redraws every row so the check mark leaves the old level's row and appears on
                // the new one.
                logAdapter.notifyDataSetChanged();
                setLogLevel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(logAdapter);

    }

    public void setLogLevel(){

        // Each call names a new file after the current time in milliseconds, in the form
        // "<millis>.log".
        File logFile = FileUtils.getLogPath(System.currentTimeMillis() + ".log");
        // When no usable path is returned, nothing reaches the native layer, although the choice
        // is already saved in preferences.
        if (logFile == null || TextUtils.isEmpty(logFile.getAbsolutePath())) {
        } else {
            long logVersion = DevSession.NativeSetLogLevel(level, isLogOpen?1:0, 0, logFile.getAbsolutePath());
            // The native call's return value is only logged as a version number.
            dbg.D("DevSession", "version=" + logVersion);
        }
    }
    public class LogAdapter extends CommonAdapter<String> {

        public LogAdapter(Context context, int layoutId, List<String> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, String name, int p) {
            TextView nameTv = holder.getView(R.id.textView);
            nameTv.setText(name);
            // The right-hand drawable comes from comparing the row position with level. For
            // example, with level 2 only the "2: warning" row gets the checked box.
            nameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources()
                    .getDrawable(p==level? R.drawable.message_cbox_checked
                            :R.drawable.message_cbox_normal),null);
        }
    }
}
