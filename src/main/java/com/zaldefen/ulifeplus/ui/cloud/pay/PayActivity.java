/*
 * Pays for a cloud-storage package. The package, count and type come in as extras, the price is
 * shown, and the user picks WEIXIN, ZHIFUBAO or PAYPAL; the CN_URL server defaults to WEIXIN and
 * any other server to PAYPAL. Pressing pay either creates a free order on a worker thread and pays
 * it at once, or asks the platform to create a paid order. Once an order exists, pay(orderNo) asks
 * for the chosen provider's parameters, which are used in sendToWX or sendToPayPal. A WEIXIN
 * result broadcast leads to queryPay, and the outcome ends in paySuccess or payFailed. The
 * receiver is registered in initEventAndData and removed in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.Gson;
import com.obravia.platform.api.ConfigManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.contact.Contact;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import org.json.JSONObject;

/**
 * 云存储套餐支付: 选择微信/支付宝/PayPal 后创建订单, 按所选方式支付, 支付结果由服务器的订单状态确定.
 * 免费套餐直接创建免费订单并支付一次.
 */
public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {

    /**
     * These codes are only compared with each other through currentPay, so all that matters is
     * that they differ.
     */
    private static final int PAYPAL = 1;
    private static final int ZHIFUBAO = 2;
    private static final int WEIXIN = 3;

    PackageInfo packageInfo;
    int packageCount;
    int packageType;
    boolean isFree;
    /**
     * Changed to PAYPAL in initEventAndData unless the current server is "CN_URL".
     */
    int currentPay = WEIXIN;
    double amount;

    ImageView ivWeixin, ivZhifubao, ivPaypal;
    BraintreeFragment mBraintreeFragment;

    public static void startActivity(Activity activity, String deviceId, PackageInfo info, int count, int type) {
        // Both starters launch the CM subclass; the package travels as a JSON string and Gson
        // parses it back in getIntentExtras.
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGE_INFO", new Gson().toJson(info));
        intent.putExtra("PACKAGE_COUNT", count);
        intent.putExtra("PACKAGE_TYPE", type);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId, PackageInfo info, boolean isFree) {
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGE_INFO", new Gson().toJson(info));
        intent.putExtra("IS_FREE", isFree);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        packageInfo = new Gson().fromJson(intent.getStringExtra("PACKAGE_INFO"), PackageInfo.class);
        // The free overload sets neither count nor type, so both fall back to 1. The paid overload
        // never sets IS_FREE, so it reads false.
        packageCount = intent.getIntExtra("PACKAGE_COUNT", 1);
        packageType = intent.getIntExtra("PACKAGE_TYPE", 1);
        isFree = intent.getBooleanExtra("IS_FREE", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.confirm_order);
        boolean isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        if (!isZh) {
            currentPay = PAYPAL;
        }
        IntentFilter filter = new IntentFilter(Contact.PAY_RESULT);
        // The registration call takes an export flag from API 33 on; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app. Older versions use the call without the flag.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(weixinReceiver, filter);

        ivWeixin = findViewById(R.id.iv_weixin);
        ivZhifubao = findViewById(R.id.iv_zhifubao);
        ivPaypal = findViewById(R.id.iv_paypal);
        try {
            // A price of "9.9" with count 3 gives 9.9 × 3 = 29.700000000000003 as a double. A
            // missing or non-numeric price leaves amount at 0.
            amount = Double.parseDouble(packageInfo.getPrice()) * packageCount;
        } catch (Exception e) {
            amount = 0;
        }
        ((TextView) findViewById(R.id.tv_service)).setText(String.format(getString(R.string.package_name_notice),
                packageInfo.getDataLife(), packageInfo.getServiceLife()));
        ((TextView) findViewById(R.id.tv_price)).setText(getString(isZh ? R.string.rmb : R.string.usd) + (isFree ? "0" : String.valueOf(amount)));
        // Free orders hide the pay methods; currentPay keeps its value but is not used on the free
        // path.
        findViewById(R.id.ll_pay_means).setVisibility(isFree ? View.GONE : View.VISIBLE);

        View.OnClickListener payMeans = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any row other than WEIXIN and ZHIFUBAO selects PAYPAL.
                if (v.getId() == R.id.ll_weixin) {
                    currentPay = WEIXIN;
                } else if (v.getId() == R.id.ll_zhifubao) {
                    currentPay = ZHIFUBAO;
                } else {
                    currentPay = PAYPAL;
                }
                showPayMeans();
            }
        };
        findViewById(R.id.ll_weixin).setOnClickListener(payMeans);
        findViewById(R.id.ll_zhifubao).setOnClickListener(payMeans);
        findViewById(R.id.ll_paypal).setOnClickListener(payMeans);
        showPayMeans();

        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays up until a success, failure, cancel or
                // missing-WEIXIN path calls dismissLoading.
                showLoaing();
                if (isFree) {
                    // 免费订单同步创建(结果不通知各界面), 只支付一次: 异步创建时套餐界面的 presenter 也去支付同一订单,
                    // 两次支付的结果让两个界面各跳转两次
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a worker thread because the call blocks. Only a failure is
                            // posted back to the UI thread here; a success shows nothing, so the
                            // outcome of paymentFree has to reach this screen some other way.
                            FreeOrderCreateResult result = PlatModule.getModule().freeOrderCreateSyn(packageInfo.getPlanId(), mPresenter.mDeviceId);
                            if (result.getResponseCode() == 0 && !TextUtils.isEmpty(result.getOrderNo())) {
                                PlatModule.getModule().paymentFree(result.getOrderNo());
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        payFailed();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    // Count and amount go as strings, so count 3 and amount 29.7 become "3" and
                    // "29.7".
                    PlatModule.getModule().createOrder(mPresenter.mDeviceId, packageInfo.getPlanId(), packageCount + "", amount + "");
                }
            }
        });
    }

    private void showPayMeans() {
        ivWeixin.setImageResource(currentPay == WEIXIN ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
        ivZhifubao.setImageResource(currentPay == ZHIFUBAO ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
        ivPaypal.setImageResource(currentPay == PAYPAL ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
    }

    /**
     * 订单已创建: 按所选方式向服务器取支付参数
     */
    @Override
    public void pay(String orderNo) {
        // Each branch only sends a request and returns; nothing here waits for the provider's
        // reply.
        if (currentPay == WEIXIN) {
            PlatModule.getModule().createWeixinOrder(orderNo, getString(R.string.pay_version));
        } else if (currentPay == ZHIFUBAO) {
            PlatModule.getModule().getAliOrderInfo(orderNo);
        } else {
            PlatModule.getModule().getPaypalToken(orderNo);
        }
    }

    @Override
    public void sendToWX(JSONObject json) {
        // Null means no WEIXIN parameters were received, and that is reported as a failed payment.
        if (json == null) {
            payFailed();
            return;
        }
        String appid = json.optString("appid");
        // Kept in a static field on GosCloud so code outside this screen can read the same appid.
        GosCloud.WEIXIN_APP_ID = appid;
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), appid);
        wxApi.registerApp(appid);
        // Without the WeChat app the request is never sent: loading is cleared and a toast shown,
        // and the order stays unpaid.
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            showToast(R.string.weixin_not_installed);
            return;
        }
        // Each field is copied from the JSON by key; optString gives "" for any key that is
        // missing.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        wxApi.sendReq(req);
    }

    @Override
    public void sendToPayPal(String token) {
        try {
            // The fragment and its three listeners are created only on the first call, so later
            // calls don't add duplicate listeners, and their tokens are not passed to it.
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) this, token);
                mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                    @Override
                    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                        // Sends the nonce with the amount and the presenter's order number for the
                        // server to complete the charge; the result reaches this screen by another
                        // path.
                        PlatModule.getModule().paypalServerPay(paymentMethodNonce.getNonce(), "" + amount, mPresenter.orderNo);
                    }
                });
                mBraintreeFragment.addListener(new BraintreeCancelListener() {
                    @Override
                    public void onCancel(int requestCode) {
                        dismissLoading();
                        showToast(R.string.pay_cancel);
                    }
                });
                mBraintreeFragment.addListener(new BraintreeErrorListener() {
                    @Override
                    public void onError(Exception error) {
                        payFailed();
                    }
                });
            }
            // A one-time payment in USD with intent "authorize"; the amount is the double's
            // string, e.g. "29.7".
            PayPal.requestOneTimePayment(mBraintreeFragment, new PayPalRequest("" + amount).currencyCode("USD").intent("authorize"));
        } catch (InvalidArgumentException e) {
            // Raised by newInstance when the token is not a valid authorization; this is shown as
            // a failed payment.
            payFailed();
        }
    }

    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(mPresenter.orderNo);
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        // The result screen gets "0" for a free order and the computed amount otherwise.
        PayResultActivity.startActivity(this, mPresenter.mDeviceId, isFree ? "0" : String.valueOf(amount), packageType);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        showToast(R.string.pay_failed);
    }

    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // In the WeChat SDK, 0 means success and -2 means the user cancelled; a missing extra
            // becomes -1 and falls into the failure branch.
            int errcode = intent.getIntExtra("errCode", -1);
            if (0 == errcode) {
                // A success reported by WeChat is still checked against the server's order state
                // through queryPay.
                queryPay();
            } else if (-2 == errcode) {
                dismissLoading();
                showToast(R.string.pay_cancel);
            } else {
                payFailed();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Matches the registration in initEventAndData; otherwise the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(weixinReceiver);
        super.onDestroy();
    }
}
