/*
 * Builds four channel switches at runtime and stores each one's state in shared preferences. The
 * key is CHANNEL_SETTING, then the device id, then the zero-based channel index. getIntentExtras
 * must set deviceId before initEventAndData builds keys from it. Each switch carries its index as
 * a tag, so one shared listener can rebuild its key.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class ChannelSettingActivity extends BaseActivity {


    @BindView(R.id.ll_contain)
    LinearLayout mLlContain;
    String deviceId;

    public static void startActivity(Activity from, String deviceId) {
        Intent to = new Intent(from, ChannelSettingActivity.class);
        to.putExtra("EXTRA_DEVICE_ID", deviceId);
        from.startActivity(to);
    }

    @Override
    protected void getIntentExtras(Intent intentExtras) {
        // If the extra is missing, deviceId is null, and Java string joining puts "null" into
        // every key.
        deviceId = intentExtras.getStringExtra("EXTRA_DEVICE_ID");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.channel_settings);
        String channel = getString(R.string.channel);

        for (int i = 0; i < 4; i++) {
            ItemViewForSetting item = new ItemViewForSetting(this);
            // All items get full width and the same fixed height from the w_90px dimension.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.w_90px));
            item.setLayoutParams(layoutParams);
            // Labels count from 1 while keys count from 0: index 0 is shown as the channel string
            // followed by 1.
            item.setLeftText(channel + (i + 1));
            item.setRightIvShow(false);
            item.setSwitchBtnShow(true);
            // A channel with no stored value starts switched on.
            item.setChecked(SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + deviceId + i, true));
            item.onFinishInflate();
            // The boxed index is what the shared listener reads back to find the key.
            item.setTag(i);
            item.setOnCheckedChangeListener(onCheckedChangeListener);
            mLlContain.addView(item);
        }
    }

    /**
     * Created as an instance field, so it exists before initEventAndData attaches it to each item.
     */
    ItemViewForSetting.OnCheckedChangeListener onCheckedChangeListener = new ItemViewForSetting.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(ItemViewForSetting view, boolean isChecked) {
            // Unboxes the Integer tag set in initEventAndData; a view with no tag would fail here.
            int tag = (int) view.getTag();
            SharedPreferencesUtil.putBoolean("CHANNEL_SETTING" + deviceId + tag, isChecked);

        }
    };

}
