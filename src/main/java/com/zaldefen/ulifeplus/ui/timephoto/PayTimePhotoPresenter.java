/*
 * Runs the purchase and payment of a device plan through WeChat Pay, Alipay or PayPal, reacting to
 * asynchronous platform results in OnPlatformEvent. getPackageData loads the plans. createOrder
 * records the chosen pay method and amount and requests an order; its number is kept in orderNo
 * and pay hands it to the matching provider. Each provider's outcome comes back through
 * OnPlatformEvent, the Alipay handler or the Braintree listeners, and ends in queryOrder polling,
 * which retries every two seconds at most five times. A separate free-order path creates an order
 * and settles it with paymentFree, without a provider. createOrder must run before pay so that
 * currentPay, amount and orderNo are set.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.WechatPayInfo;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowAliSignResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowCreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowWechatPrepareResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class PayTimePhotoPresenter extends BasePresenter<PayTimePhotoContract.View> implements PayTimePhotoContract.Presenter{
    List<ShadowTaskPlan> shadowTaskPlanList;
    List<FacePackageInfo> facePackageInfos;
    /**
     * Multiplier for the plan price in createOrder. Nothing in this class changes it, so amount
     * equals the unit price.
     */
    int packageCount = 1;
    private IWXAPI wxApi;
    /**
     * Reset to 0 when an order is created and raised by one for each retried queryOrder. Once it
     * reaches 5, no further retry is scheduled.
     */
    private int queryCount = 0; //请求查询次数
    FacePackageInfo freeTypeFacePackage;
    /**
     * Order number shared by every payment step. It is set when the order is created (and again by
     * pay), then sent with the WeChat, Alipay, PayPal and query requests.
     */
    String orderNo;
    /**
     * Total price computed in createOrder. Only the PayPal path reads it, as a decimal string such
     * as "9.9".
     */
    double amount;


    /**
     * Has the value 1, which the Alipay worker thread writes into Message.what. mHandler ignores
     * messages with any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Pay-method codes that callers pass to createOrder as currentPay. pay compares against them
     * to pick the provider, and any other value starts no payment.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    int currentPay;
    /**
     * Created on the first PayPal payment and reused after that, so its three listeners are
     * registered only once. detachView removes them and destroys it.
     */
    BraintreeFragment mBraintreeFragment;

    /**
     * Routes each asynchronous platform result by its command. A response code of 0 moves the flow
     * to its next step, and in most branches a non-zero code reports payFailed to the view.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        // Free path: a created free order with a non-empty number is settled at once with
        // paymentFree. An empty number ends the flow without a view callback.
        if (platCmd == PlatResult.PlatCmd.freeOrderCreate) {
            if (platResult.getResponseCode() == 0) {
                FreeOrderCreateResult result = (FreeOrderCreateResult) platResult;
                if (!TextUtils.isEmpty(result.getOrderNo())) {
                    PlatModule.getModule().paymentFree(result.getOrderNo());
                }
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.paymentFree) {
            if (platResult.getResponseCode() == 0) {
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.shadowPlan) {
            // Loading is dismissed whatever the code, but only a successful result passes the plan
            // list to the view.
            dismissLoading();
            if (platResult.getResponseCode() == 0) {
                ShadowPlanResult shadowPlanResult = (ShadowPlanResult) platResult;
                mView.setData(shadowPlanResult.shadowPlanList);
            }
        } else if (platCmd == PlatResult.PlatCmd.shadowCreateOrder) {
            if (platResult.getResponseCode() == 0) {
                ShadowCreateOrderResult createOrderResult = (ShadowCreateOrderResult) platResult;
                // The new order number is stored before pay so that the provider step and the
                // later queryOrder polling use it. The retry counter restarts for this order.
                orderNo = createOrderResult.shadowPackageInfo.orderNo;
                queryCount = 0;
                pay(orderNo);

            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.shadowWechatPrepare) {
            if (platResult.getResponseCode() == 0) {
                ShadowWechatPrepareResult wechatPrepareResult = (ShadowWechatPrepareResult) platResult;
                sendToWX(wechatPrepareResult.wechatPayInfo);

            } else {
                mView.payFailed();

            }
        } else if (platCmd == PlatResult.PlatCmd.shadowAliSign) {
            if (platResult.getResponseCode() == 0) {
                ShadowAliSignResult aliSignResult = (ShadowAliSignResult) platResult;
                aliPay(aliSignResult);

            } else {
                mView.payFailed();

            }
        } else if (platCmd == PlatResult.PlatCmd.getPaypalToken) {
            if (platResult.getResponseCode() == 0) {
                GetPaypalTokenResult result = (GetPaypalTokenResult) platResult;
                sendToPayPal(result.token);
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.paypalServerPay) {
            if (platResult.getResponseCode() == 0) {
                queryPay();
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.verifyAliOrder) {
            if (platResult.getResponseCode() == 0) {
                VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult) platResult;
                if (platResult.getResponseCode() == 0) {
                    PlatModule.getModule().queryOrder(orderNo);
                }
            } else {
                mView.payFailed();
            }

        } else if (platCmd == PlatResult.PlatCmd.queryOrder) {
            if (platResult.getResponseCode() == 0) {
                QueryOrderResult result = (QueryOrderResult) platResult;
                // Status "1" reports success. Any other status retries queryPay after 2000 ms
                // while queryCount is below 5. Example: starting from 0, five unpaid answers raise
                // the counter to 5 and schedule five retries, so at most six queries go out per
                // order, and the sixth unpaid answer schedules nothing.
                if ("1".equals(result.status)) {
                    mView.paySuccess();
                } else {
                    int queryCount = this.queryCount;
                    if (queryCount < 5) {
                        this.queryCount = queryCount + 1;
                        this.mHandler.postDelayed(new Runnable() {
                            public void run() {
                                PayTimePhotoPresenter.this.queryPay();
                            }
                        }, 2000);
                    }
                }
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.paymentFree) {
            if (platResult.getResponseCode() == 0) {
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        }
    }



    /**
     * PayTask.payV2 returns only when the Alipay flow finishes, so it runs on a new thread. Its
     * result map is posted to mHandler with what set to 1 and handled on the handler's thread.
     */
    public void aliPay(final ShadowAliSignResult aliSignResult) {
        Runnable payRunnable = new Runnable() {
            public void run() {
                Map<String, String> result = new PayTask(PayTimePhotoPresenter.this.mActivity).payV2(aliSignResult.signParam, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                PayTimePhotoPresenter.this.mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the presenter; it also runs the delayed queryPay retries. Only result status
     * "9000" goes on to server verification, and any other status reports payFailed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            PayResult payResult = new PayResult((Map) msg.obj);
            String resultInfo = payResult.getResult();
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                PayTimePhotoPresenter.this.verifyOrder(payResult);
            } else {
                PayTimePhotoPresenter.this.mView.payFailed();
            }
        }
    };

    /**
     * Sends the raw Alipay result, memo and status to the server. A successful verifyAliOrder
     * event then triggers queryOrder for orderNo.
     */
    public void verifyOrder(PayResult payResult) {
        String result = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(result, memo, resultStatus);
    }

    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);

    }

    /**
     * Stores the order number and dispatches on the currentPay value set by createOrder. Each
     * branch only requests provider data from the platform, and the payment continues when that
     * platform event arrives.
     */
    public void pay(String customInfo) {
        orderNo = customInfo;
        int payType = this.currentPay;
        if (payType == this.WEIXIN) {
            wxPay();
        } else if (payType == this.ZHIFUBAO) {
            payV2();
        } else if (payType == this.PAYPAL) {
            payPalPay();
        }
    }

    private void wxPay() {
        // The pay_version string resource is sent along with the order number when preparing the
        // WeChat payment.
        PlatModule.getModule().shadowWechatPrepare(orderNo, mActivity.getResources().getString(R.string.pay_version));

    }

    public void payV2() {
        PlatModule.getModule().shadowAliSign(mDeviceId, orderNo);
    }

    private void payPalPay() {
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * Builds a WeChat PayReq from the server-prepared fields and sends it to the WeChat app. A
     * null info reports payFailed. The app id also replaces the static GosCloud.WEIXIN_APP_ID
     * before the API is created. If WeChat is not installed, loading is dismissed and a toast is
     * shown, without calling payFailed.
     */
    public void sendToWX( WechatPayInfo result) {
        if (result == null) {
            mView.payFailed();
            return;
        }
        String appId = result.appid;
        GosCloud.WEIXIN_APP_ID = appId;
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        wxApi.registerApp(appId);
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = result.partnerid;
        payReq.prepayId = result.prepayid;
        payReq.packageValue = result._package;
        payReq.nonceStr = result.noncestr;
        payReq.timeStamp = result.timestamp;
        payReq.sign = result.sign;
        wxApi.sendReq(payReq);
    }

    /**
     * Starts a one-time PayPal payment of amount in USD with intent "authorize", using the token
     * to create the Braintree fragment on first use. The outcome arrives through the nonce, cancel
     * or error listener. An InvalidArgumentException from this block reports payFailed.
     */
    public void sendToPayPal(final String token) {
        try {
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity)mActivity, token);
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }
            PayPalRequest request = new PayPalRequest(amount + "")
                    .currencyCode("USD")
                    .intent("authorize");
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        } catch (InvalidArgumentException e) {
            mView.payFailed();
        }
    }

    /**
     * Receives the PayPal nonce and sends it with amount and orderNo for server-side payment. The
     * paypalServerPay event then starts queryOrder polling.
     */
    PaymentMethodNonceCreatedListener nonceCreatedListener =
            new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    showLoading();
                    String nonce = paymentMethodNonce.getNonce();
                    PlatModule.getModule().paypalServerPay(nonce, amount + "", orderNo);
                }
            };

    /**
     * A cancelled PayPal flow hides loading and shows a toast, but does not call payFailed.
     */
    BraintreeCancelListener cancelListener =
            new BraintreeCancelListener() {
                @Override
                public void onCancel(int requestCode) {
                    dismissLoading();
                    ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
                }
            };


    /**
     * Braintree errors show a failure toast and report payFailed to the view.
     */
    BraintreeErrorListener errorListener =
            new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);

                    mView.payFailed();
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(getReturnUrlScheme() + "://"))
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .addCategory(Intent.CATEGORY_BROWSABLE);
                    List<ResolveInfo> resolveInfoList = mActivity.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
                    for (ResolveInfo resolveInfo : resolveInfoList) {
                        String packageName = resolveInfo.resolvePackageName;
                    }
                }
            };


    @Override
    public void getPackageData() {
        PlatModule.getModule().shadowPlan(mDeviceId);
    }

    /**
     * Records the pay method, shows loading and computes amount as unit price × packageCount; for
     * example, price 9.9 gives 9.9 with packageCount 1. The order request itself carries the price
     * string and a count of 1. If the price does not parse as a double, the exception is printed,
     * loading stays shown and no order is requested.
     */
    @Override
    public void createOrder(ShadowPlan shadowPlan, boolean isChecked, int currentPay) {
        this.currentPay = currentPay;
        showLoading();
        try {
            double unitPirce = Double.parseDouble(shadowPlan.price + "");
            amount = unitPirce * packageCount;
            PlatModule.getModule().shadowCreateOrder(mDeviceId, shadowPlan.planId, shadowPlan.price + "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lower-cases the package name, removes underscores and appends ".browserswitch". For example,
     * "com.Foo_Bar" becomes "com.foobar.browserswitch".
     */
    public String getReturnUrlScheme() {
        return mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    @Override
    public void onDevEvent(String type, DevResult devResult) {

    }
    /**
     * Unregisters the three Braintree listeners before destroying the fragment, so it no longer
     * calls back into this presenter. Any exception during teardown is printed and swallowed.
     */
    @Override
    public void detachView() {
        super.detachView();
        try {
            if (mBraintreeFragment != null) {
                mBraintreeFragment.removeListener(nonceCreatedListener);
                mBraintreeFragment.removeListener(cancelListener);
                mBraintreeFragment.removeListener(errorListener);
                if (mBraintreeFragment != null) {
                    mBraintreeFragment.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
