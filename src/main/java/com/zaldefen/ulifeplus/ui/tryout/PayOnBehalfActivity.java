/*
 * Shows a payment request for one device. startActivity puts the device id and a price string into
 * the intent, and getIntentExtras reads them back into fields. initEventAndData then looks the
 * device up to fill in its name, id and icon, and prefixes the price with a currency label. The
 * send button builds a plain-text share intent aimed at a fixed external component and offers it
 * through a chooser.
 */
package com.zaldefen.ulifeplus.ui.tryout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class PayOnBehalfActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dev_id)
    TextView mTvDevId;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    /**
     * Device id read from the "EXTRA_DEVICE_ID" extra; initEventAndData relies on it being set
     * before the device lookup.
     */
    String mDeviceId;
    /**
     * Price kept as the caller's string and shown verbatim after the currency label; nothing here
     * parses it.
     */
    String price;

    /**
     * The extra keys written here must match the ones read back in getIntentExtras.
     */
    public static void startActivity(Activity activity, String deviceId, String price) {
        Intent intent = new Intent(activity, PayOnBehalfActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PRICE", price);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        mDeviceId = extras.getStringExtra("EXTRA_DEVICE_ID");
        price = extras.getStringExtra("PRICE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_on_behalf;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.initiate_payment);

        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mTvName.setText(device.deviceName);
        String devID = getString(R.string.device_id);
        // The uid is appended right after the label string, so any separator has to be part of
        // that label.
        mTvDevId.setText(devID + device.deviceUid);

        new DeviceIcon().setDevIcon(this, mIvIcon, device);

        // Either of the two China server names selects the rmb label, and any other server,
        // including null, selects usd. For example, with server "CN_URL" and price "9.9", both
        // price views show the rmb string followed by "9.9".
        boolean isCnUrl = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        boolean isCnTestUrl = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "TEST_URL_NET_CN");
        String sim = getString(isCnUrl || isCnTestUrl ? R.string.rmb : R.string.usd);
        mTvPrice.setText(sim + price);
        // The total is the same string as the unit price; no quantity is applied.
        mTvTotalPrice.setText(sim + price);

    }

    @OnClick(R.id.btn_send)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            // 分享到微信。
            Intent intent = new Intent();
            // setComponent makes the intent explicit, so only that package's activity can match
            // it, while the chooser wrapper still shows the selection UI.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "分享");
            startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
}
