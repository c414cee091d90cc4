/*
 * Screen where the user turns system messages and each device's push notifications on or off, then
 * saves. On start it asks the presenter to fetch per-device push states only when user info is
 * present and at least one device is known; otherwise it hides the alarm heading. The presenter's
 * reply arrives in setDataToView, which builds the list; each switch change is written by row
 * position into the presenter's mDeviceMessageList. The system toggle is stored in shared
 * preferences on every change and again on save, after which the presenter sends each device's
 * state to the platform, or the screen simply closes when there is no user info.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * 信息通知中心设置权限
 */

public class MessageSettingsActivity extends BaseActivity<MessageSettingsPresenter> implements MessageSettingsContract.View, ItemViewForSetting.OnCheckedChangeListener {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created only when a non-empty result arrives, so it stays null if the fetch returns nothing
     * or fails.
     */
    private SettingsRecyclerViewAdapter mAdapter;
    @BindView(R.id.item_system)
    ItemViewForSetting mItemSystem;
    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_push);
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // Both conditions are needed for a fetch; with no user info or an empty device list there
        // are no rows to show, so the heading above them is hidden.
        if (UlifeplusApp.app.userInfo != null && deviceList.size() > 0)
            mPresenter.loadDeviceList();
        else
            mTvAlarm.setVisibility(View.GONE);
        mRightText.setText(R.string.save);
        mRightText.setVisibility(View.VISIBLE);
        // Defaults to off when the key has never been written.
        boolean systemMessage = SharedPreferencesUtil.getBoolean("SYSTEM_MESSAGE", false);
        SharedPreferencesUtil.getBoolean("ALARM_MESSAGE", true);
        mItemSystem.setChecked(systemMessage);
        mItemSystem.setOnCheckedChangeListener(this);

    }


    @Override
    public void setDataToView(List<MessagePushStatus> data) {
        // A null or empty result leaves the list with no layout manager or adapter, so it shows
        // nothing.
        if (data == null || data.size() == 0)
            return;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SettingsRecyclerViewAdapter(this, R.layout.layout_message_setting_item, data);
        mAdapter.setOnItemCheckedChangeListener(new SettingsRecyclerViewAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemCheckedChanged(SwitchButton view, int position, boolean isChecked) {
                //把UI修改状态转换成数据
                if (mPresenter.mDeviceMessageList != null && (position != -1)) {
                    mPresenter.mDeviceMessageList.get(position).setStatus(isChecked );

                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        // Only the system item registers this listener, but the id check keeps other items from
        // writing this key.
        if (v.getId() == R.id.item_system) {
            SharedPreferencesUtil.putBoolean("SYSTEM_MESSAGE", isChecked);
        }


    }

    @OnClick({R.id.right_text})
    public void onClick(View view) {
        if (view.getId() == R.id.right_text) {
            //保存设置
            SharedPreferencesUtil.putBoolean("SYSTEM_MESSAGE", mItemSystem.isChecked());

            // Without user info nothing is sent and the screen closes at once; with it the screen
            // stays open and the presenter only reports failures.
            if (UlifeplusApp.app.userInfo != null) {

                //根据mPresenter处理的数据，向平台发送请求保存
                mPresenter.setPushMsgOpen();

            } else {
                finish();
            }
        }


    }
}
