/*
 * Shows the outcome of a payment: the price, device id and package type read from the intent
 * decide which views and texts appear and where the buttons lead. The static helpers start
 * PayResultActivityCM with these extras; initEventAndData reads the fields that getIntentExtras
 * fills.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.ai.DevCloudAiActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.tv_view_order)
    TextView mTvViewOrder;
    @BindView(R.id.tv_return_list)
    TextView mTvReturnList;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.btn_yes)
    Button mBtnYes;
    @BindView(R.id.iv_pay)
    ImageView mIvPay;

    String price;
    String devId;
    /**
     * Package type from "PAY_PACKAGE_TYPE"; 0 when the extra is absent, and only 1, 2 and 3 change
     * the layout or button targets.
     */
    int type = 0;

    /**
     * Starts the CM subclass rather than this class, passing all three extras.
     */
    public static void startActivity(Activity activity, String devId, String price, int type) {
        Intent intent = new Intent(activity, PayResultActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("PRICE", price);
        intent.putExtra("PAY_PACKAGE_TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Omits the type extra, so the started screen reads type 0 and keeps its default layout.
     */
    public static void startActivity(Activity activity, String devId, String price) {
        Intent intent = new Intent(activity, PayResultActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("PRICE", price);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        price = intent.getStringExtra("PRICE");
        devId = intent.getStringExtra("EXTRA_DEVICE_ID");
        type = intent.getIntExtra("PAY_PACKAGE_TYPE", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Type 1 hides the return-to-list link and relabels the order link as done; types 2 and 3
        // hide the order row and show the yes button with the success image; other types keep the
        // inflated layout.
        if (type == 1) {
            mTvReturnList.setVisibility(View.GONE);
            mTvViewOrder.setText(R.string.done);
        } else if (type == 2 || type == 3) {
            mLlOrder.setVisibility(View.GONE);
            mBtnYes.setVisibility(View.VISIBLE);
            mIvPay.setImageResource(R.drawable.pic_payment_successful);
        }
        // Price is compared as text, so only exactly "0" hides the price; "0.00" takes the else
        // branch.
        if ("0".equals(price)) {
            mTvPrice.setVisibility(View.GONE);
            mTvTip.setText(R.string.congratulation_get);
        } else {
            // Currency text depends on the current server: "CN_URL" selects the rmb string, any
            // other value the usd string, so price "9.9" on that server shows the rmb string
            // followed by 9.9.
            String coin = getString(TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL") ? R.string.rmb : R.string.usd);
            mTvPrice.setText(coin + price);
            mTvPrice.setVisibility(View.VISIBLE);
            mTvTip.setText(R.string.pay_success);
        }

    }

    @OnClick({R.id.tv_view_order, R.id.tv_return_list, R.id.btn_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_order:
                // Type 1 opens DevCloudAiActivity; any other type opens the package order list for
                // devId; both close this screen.
                if (type == 1) {
                    DevCloudAiActivity.startActivity(this);
                    finish();
                } else {
                    PackageOrderActivityCM.startActivity(this, devId);
                    finish();
                }
                break;
            case R.id.tv_return_list:
                readyGoFinish(CloudStatusListActivityCM.class);
                finish();
                break;
            case R.id.btn_yes:
                // Type 3 opens the main screen without finishing this one; other types only close
                // this screen.
                if (type == 3) {
                    startActivity(new Intent(PayResultActivity.this, MainActivityCM.class));
                } else {
                    finish();
                }
                break;
        }
    }

}
