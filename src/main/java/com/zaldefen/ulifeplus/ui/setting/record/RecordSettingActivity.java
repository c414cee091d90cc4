/*
 * Shows one recording switch per device channel and writes the whole set back whenever any switch
 * changes. The screen takes the device id from its launch intent, builds a DevModule for it,
 * registers itself as the event callback and requests record status for index 0. The reply reaches
 * onDevEvent, which adds one row per channel. A toggle reads every row's switch in child order and
 * sends the full list through setRecordStatus. The callback is removed in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetRecordStatusResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DevModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.util.ArrayList;
import java.util.List;

public class RecordSettingActivity extends BaseActivity implements OnDevEventCallback {
    String deviceId;
    DevModule mDevModule;

    /**
     * Static launcher. The device id travels under the "EXTRA_DEVICE_ID" key, which
     * getIntentExtras reads back.
     */
    public static void startActivity(Activity c, String deviceID) {
        Intent intent = new Intent(c, RecordSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        c.startActivity(intent);
    }

    @BindView(R.id.ll_contain)
    LinearLayout mLlContain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_setting;
    }

    @Override
    protected void getIntentExtras(Intent bundle) {
        deviceId = bundle.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.remote_recording);
        mDevModule = new DevModule(deviceId);
        // Registering before the request is sent is what lets the getRecordStatus reply reach
        // onDevEvent.
        mDevModule.addCallback(this);
        // The loading indicator stays up until onDevEvent dismisses it for one of the two handled
        // commands.
        showLoaing();
        mDevModule.getRecordStatus(0);
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        int responseCode = devResult.getResponseCode();
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        // Commands other than these two leave the screen unchanged, including any loading
        // indicator still showing.
        switch (devCmd) {
            case setRecordStatus:
                dismissLoading();
                // Zero means success. Any other code is turned into a toast message by
                // ErrorCodeUtil.
                if (responseCode != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
            case getRecordStatus:
                dismissLoading();
                if (responseCode == 0) {
                    GetRecordStatusResult result = (GetRecordStatusResult) devResult;
                    List<Integer> recordStatus = result.recordStatus;
                    int size = recordStatus.size();
                    String text = getString(R.string.channel);
                    // Adds one row per list entry. Entry i is labelled with the channel text plus
                    // i + 1, so three entries give channel 1 to channel 3. Its switch is on only
                    // when the entry equals 1.
                    for (int i = 0; i < size; i++) {
                        ItemViewForSetting itemViewForSetting = new ItemViewForSetting(this);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.w_90px));
                        itemViewForSetting.setLayoutParams(layoutParams);
                        itemViewForSetting.setLeftText(text + (i + 1));
                        itemViewForSetting.setRightIvShow(false);
                        itemViewForSetting.setSwitchBtnShow(true);
                        itemViewForSetting.setChecked(recordStatus.get(i) == 1);
                        itemViewForSetting.onFinishInflate();
                        // The tag holds the zero-based channel index, but the listener below
                        // rebuilds the list from child order instead.
                        itemViewForSetting.setTag(i);
                        itemViewForSetting.setOnCheckedChangeListener(onCheckedChangeListener);
                        mLlContain.addView(itemViewForSetting);
                    }
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the module so later device events are no longer delivered to
        // it.
        mDevModule.removeCallback();
    }

    /**
     * Reads rows in child order, so position i in the sent list matches channel i + 1 as long as
     * the container holds only the rows added in onDevEvent. For example, three rows with only the
     * second switched on send [0, 1, 0].
     */
    ItemViewForSetting.OnCheckedChangeListener onCheckedChangeListener = new ItemViewForSetting.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ItemViewForSetting itemViewForSetting, boolean isChecked) {
            List<Integer> recordStatusList = new ArrayList<>();
            for (int i = 0; i < mLlContain.getChildCount(); i++) {
                ItemViewForSetting view = (ItemViewForSetting) mLlContain.getChildAt(i);
                recordStatusList.add(view.isChecked() ? 1 : 0);
            }
            showLoaing();
            mDevModule.setRecordStatus(0, recordStatusList);
        }
    };
}
