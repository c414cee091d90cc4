/*
 * Shows the price of one device and takes payment for it through the WeChat or Alipay SDK, or
 * hands the purchase to PayOnBehalfActivity. Setup registers this activity as a PlatModule
 * callback and asks for the price. OnPlatformEvent then drives each step by command type: the
 * price fills the views; a created order leads to a retail order for the chosen method; that
 * retail order starts the SDK payment. The SDK outcome comes back through mHandler for Alipay or a
 * "PAY_RESULT" broadcast for WeChat, and triggers queryOrder polling until success opens
 * PayResultActivity. The callbacks share orderNo, getDevicePriceResult, currentPay and queryCount.
 */
package com.zaldefen.ulifeplus.ui.tryout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.result.CreateBuyDeviceOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateRetailAlipayOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateRetailWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetDevicePriceResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class TryOutPayActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Filled from the "EXTRA_DEVICE_ID" extra and used for the device lookup, the price request,
     * order creation and the result screen.
     */
    String mDeviceId;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.iv_weixin)
    ImageView mIvWeiXin;

    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_dev_id)
    TextView mTvDevId;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.tv_original_price)
    TextView mTvOriginalPrice;

    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;

    @BindView(R.id.iv_dai_fu)
    ImageView mIvDaiFu;

    /**
     * Set only when createBuyDeviceOrder succeeds; orderNo is what queryPay sends, so polling
     * needs an order created first.
     */
    CreateBuyDeviceOrderResult createBuyDeviceOrderResult;
    GetDevicePriceResult getDevicePriceResult;
    String orderNo;
    /**
     * Price string from the price response, passed to PayOnBehalfActivity; it stays null until
     * that response arrives.
     */
    String price;

    /**
     * Codes stored in currentPay by onClick and compared in OnPlatformEvent.
     */
    private final int PAYPAL = 0x01;
    private final int ZHIFUBAO = 0x02;
    private final int WEIXIN = 0x03;
    private final int DAIFU = 0x04;

    /**
     * Launches the TryOutPayActivityCM subclass rather than this class, passing the id under the
     * key that getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceid) {
        Intent intent = new Intent(activity, TryOutPayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_try_out_pay;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    /**
     * Retries of queryOrder after a not-paid status; reset to 0 for each new order so every
     * purchase gets up to five retries.
     */
    int queryCount = 0;

    /**
     * The callback is added before getDevicePrice is sent so that its response reaches
     * OnPlatformEvent; the loading indicator stays until that response.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.confirm_order);
        PlatModule.getModule().addCallback(this);

        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device.useStatus == 0) {
            finish();
        }
        showLoaing();
        PlatModule.getModule().getDevicePrice(device.deviceHdType, mDeviceId);
        mTvName.setText(device.deviceName);
        String text = getString(R.string.device_id);
        mTvDevId.setText(text + device.deviceUid);

        new DeviceIcon().setDevIcon(this, mIvIcon, device);

        // Receives WeChat outcomes sent as "PAY_RESULT" broadcasts; it is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        registerReceiver(weixinReceiver, filter);
    }

    /**
     * Starts as WEIXIN (0x03), so tapping tv_sell without picking a row takes the WeChat path.
     */
    public int currentPay = 0x03;

    /**
     * The three payment rows each show the tick on their own icon, clear the other two and set
     * currentPay; tv_sell starts the payment.
     */
    @OnClick({R.id.ll_weixin, R.id.ll_zhifubao, R.id.tv_sell, R.id.ll_dai_fu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                mIvWeiXin.setImageResource(R.drawable.icon_selected_2);
                mIvZhifubao.setImageDrawable(null);
                mIvDaiFu.setImageDrawable(null);
                currentPay = WEIXIN;
                break;
            case R.id.ll_zhifubao:
                mIvZhifubao.setImageResource(R.drawable.icon_selected_2);
                mIvWeiXin.setImageDrawable(null);
                mIvDaiFu.setImageDrawable(null);
                currentPay = ZHIFUBAO;
                break;
            case R.id.ll_dai_fu:
                mIvDaiFu.setImageResource(R.drawable.icon_selected_2);
                mIvZhifubao.setImageDrawable(null);
                mIvWeiXin.setImageDrawable(null);
                currentPay = DAIFU;
                break;
            case R.id.tv_sell:
                // DAIFU skips order creation entirely and passes the device id and price on, even
                // if price is still null.
                if (currentPay == DAIFU) {
                    PayOnBehalfActivity.startActivity(this, mDeviceId, price);
                    return;
                }
                // An order needs planId and price from the price response, so without it the tap
                // just reports failure.
                if (getDevicePriceResult == null) {
                    ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
                    return;
                }
                showLoaing();
                queryCount = 0;
                PlatModule.getModule().createBuyDeviceOrder(mDeviceId, getDevicePriceResult.planId, getDevicePriceResult.price);
                break;
        }
    }

    /**
     * Dispatches results by command. The normal chain is getDevicePrice, createBuyDeviceOrder,
     * then a createRetail*Order, then queryOrder, repeated until a final result.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        if (platCmd == PlatResult.PlatCmd.getDevicePrice) {
            dismissLoading();
            if (responseCode == 0) {
                getDevicePriceResult = (GetDevicePriceResult) result;

                // Chooses the currency label from the current server. For example, with server
                // "CN_URL" and price "99" the views show the rmb string followed by "99"; any
                // server other than the two named shows the usd string.
                boolean isCnServer = TextUtils.equals("CN_URL", ConfigManager.getInstance().getCurServer());
                boolean isTestServer = TextUtils.equals("TEST_URL_NET_CN",
                        ConfigManager.getInstance().getCurServer());
                String res = getString(isCnServer||isTestServer ? R.string.rmb : R.string.usd);

                price = getDevicePriceResult.price;
                mTvPrice.setText(res+price);
                mTvTotalPrice.setText(res+price);
                String text = getString(R.string.original_price);
                mTvOriginalPrice.setText(text + getDevicePriceResult.originalPrice);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }
        } else if (platCmd == PlatResult.PlatCmd.createBuyDeviceOrder) {
            // On success the loading indicator stays up for the next step. Only WEIXIN and
            // ZHIFUBAO create a retail order; any other currentPay value stops here.
            if (responseCode == 0) {
                createBuyDeviceOrderResult = (CreateBuyDeviceOrderResult) result;
                orderNo = createBuyDeviceOrderResult.orderNo;
                if (currentPay == WEIXIN) {
                    wxPay(createBuyDeviceOrderResult.orderNo);
                } else if (currentPay == ZHIFUBAO) {// 支付宝
                    createAliPay(createBuyDeviceOrderResult.orderNo);
                }
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }
        } else if (platCmd == PlatResult.PlatCmd.createRetailWeixinOrder) {
            // The JSON goes straight to sendToWX, which treats null as a failed payment.
            sendToWX(((CreateRetailWeixinOrderResult) result).jsonObject);
        } else if (platCmd == PlatResult.PlatCmd.createRetailAlipayOrder) {
            aliPay(((CreateRetailAlipayOrderResult) result));
        } else if (platCmd == PlatResult.PlatCmd.queryOrder) {
            // Status "1" means paid; anything else re-queries after 2 s. Trace: the first query
            // plus retries at queryCount 0 through 4 give six queries over about 10 s, and the
            // sixth unpaid reply calls payFailed.
            if ("1".equals(((QueryOrderResult) result).status)) {
                paySuccess();
            } else {
                if (queryCount < 5) {
                    queryCount++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPay();
                        }
                    }, 2000);
                } else {
                    payFailed();
                }
            }
        } else if (platCmd == PlatResult.PlatCmd.verifyAliAiOrder) {
            // A verified order is confirmed by the same server query as the other methods.
            if (result.getResponseCode() == 0) {
                queryPay();
            }
        }
    }

    private void wxPay(String orderNo) {
        // The pay_version string resource is sent along with the order number.
        PlatModule.getModule().createRetailWeixinOrder(orderNo, getResources().getString(R.string.pay_version));
    }

    public void createAliPay(String orderNo) {
        PlatModule.getModule().createRetailAlipayOrder(orderNo);
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread. Its
     * result map is posted to mHandler with SDK_PAY_FLAG so that the views are touched on the main
     * thread.
     */
    public void aliPay(final CreateRetailAlipayOrderResult orderInfoResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TryOutPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfoResult.orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the main
     * thread. It handles Alipay results and also runs the delayed query retries.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 接口调用成功，请服务端自行验证
                        showLoaing();
                        // 服务端查询
                        queryPay();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        payFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Recreated on every sendToWX call with the appid from the server.
     */
    private IWXAPI wxApi;

    /**
     * Builds a PayReq from the server's JSON; optString returns an empty string for a missing key,
     * so absent fields are sent empty rather than throwing.
     */
    public void sendToWX(final JSONObject jsonObject) {
        if (jsonObject == null) {
            payFailed();
            return;
        }
        String appid = jsonObject.optString("appid");
        String outTradeNo = jsonObject.optString("out_trade_no");
        // The server-supplied appid is also written to the shared static GosCloud.WEIXIN_APP_ID.
        GosCloud.WEIXIN_APP_ID = appid;
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), appid);
        wxApi.registerApp(appid);

        // Without WeChat installed the flow ends with a toast; no order query follows.
        if (!wxApi.isWXAppInstalled()) {
            //提醒用户没有按照微信
            dismissLoading();
            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq request = new PayReq();
        request.appId = appid;

        request.partnerId = jsonObject.optString("partnerid");
        request.prepayId = jsonObject.optString("prepayid");
        request.packageValue = jsonObject.optString("package");
        request.nonceStr = jsonObject.optString("noncestr");
        request.timeStamp = jsonObject.optString("timestamp");
        request.sign = jsonObject.optString("sign");
        // sendReq only opens WeChat, and the outcome arrives later as the "PAY_RESULT" broadcast,
        // so the loading indicator is dismissed here.
        wxApi.sendReq(request);
        dismissLoading();
    }

    /**
     * Shared end of every failed path: hides loading and shows the failure toast.
     */
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    /**
     * 验证支付宝返回订单信息
     */
    public void verifyOrder(PayResult payResult) {
        String result = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliAiOrder(result, memo, resultStatus);
    }

    /**
     * Queries whichever order number the last successful createBuyDeviceOrder stored.
     */
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the result screen with the device id, the price from the price response and the fixed
     * value 2, then closes this screen.
     */
    public void paySuccess() {
        dismissLoading();
        PayResultActivity.startActivity(TryOutPayActivity.this, mDeviceId,
                getDevicePriceResult.price, 2);
        finish();
    }

    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and counts as failure. 0 starts the server query,
            // -2 is a cancel, and any other code is ignored.
            int code = intent.getIntExtra("errCode", -1);
            String outTradeNo = intent.getStringExtra("transaction");
            if (code == 0) {
                showLoaing();
                // 服务端查询
                queryPay();
            } else if (-1 == code) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == code) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Removing the callback stops PlatModule events reaching a destroyed activity; the receiver
     * registered in initEventAndData is released too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
        unregisterReceiver(weixinReceiver);
    }
}
