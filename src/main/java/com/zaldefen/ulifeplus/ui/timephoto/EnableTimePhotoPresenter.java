/*
 * Presenter for enabling time photos. It sends requests through the shared PlatModule and gets the
 * replies in OnPlatformEvent, where it picks the handling by command. Only replies with response
 * code 0 reach the view. Payment runs in order: createOrder saves the payment method and amount,
 * then pay saves the order number and asks for a WeChat prepay, an Alipay signature or a PayPal
 * token. The answers come back in sendToWX, aliPay or sendToPayPal. Alipay runs on a worker thread
 * and passes its result to a Handler. The flow depends on the shared fields orderNo, amount and
 * currentPay.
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
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.WechatPayInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowAliSignResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowAssemblyCoverResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowConfigGetResult;
import com.zaldefen.ulifeplus.data.cloud.result.ShadowDevicePlanResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnableTimePhotoPresenter extends BasePresenter<EnableTimePhotoContract.View>
        implements EnableTimePhotoContract.Presenter {

    ShadowPlan shadowPlan;
    List<FacePackageInfo> facePackageInfos;
    FacePackageInfo freeTypeFacePackage;
    /**
     * Kept from the config reply so the later cover reply can send the same list to the view
     * again.
     */
    List<ShadowTaskPlan> shadowTaskPlanList;
    /**
     * Set by pay and then read by queryPay, the PayPal nonce listener and the order requests.
     */
    String orderNo;
    /**
     * Created once on the first PayPal payment and reused, so its listeners are added only one
     * time.
     */
    BraintreeFragment mBraintreeFragment;

    private IWXAPI wxApi;
    /**
     * Multiplies the unit price when amount is worked out; it stays at 1 in this class.
     */
    int packageCount = 1;

    private int queryCount = 0;
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Compared with PAYPAL (1), ZHIFUBAO (2) and WEIXIN (3) in pay to pick the payment channel.
     */
    int currentPay;
    /**
     * The message "what" that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    // 浮点型
    double amount;


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        // These commands and shadowPlan are not handled here, so a reply to getPackageData does
        // not reach the view through this method.
        if (cmd == PlatResult.PlatCmd.freeOrderCreate || cmd == PlatResult.PlatCmd.paymentFree) {
            return;
        } else if (cmd == PlatResult.PlatCmd.shadowDevicePlan) {
            if (platResult.getResponseCode() == 0) {
                ShadowDevicePlanResult shadowDevicePlanResult = (ShadowDevicePlanResult) platResult;
                DevShadowPlan plan = null;
                // An empty or null plan list sends null to the view, which means the device has no
                // plan.
                if (shadowDevicePlanResult.devShadowPlanList != null && !shadowDevicePlanResult.devShadowPlanList.isEmpty())
                    plan = shadowDevicePlanResult.devShadowPlanList.get(0);
                ((EnableTimePhotoContract.View) this.mView).shadowDevicePlan(plan);
            }
        } else if (cmd == PlatResult.PlatCmd.shadowPlan) {
            return;
        } else if (cmd == PlatResult.PlatCmd.shadowConfigGet) {
            if (platResult.getResponseCode() == 0) {
                ShadowConfigGetResult result = (ShadowConfigGetResult) platResult;
                this.shadowTaskPlanList = result.shadowTaskPlanList;
                List<String> sessions = new ArrayList<>();
                // Gathers one session id per task plan; for example, two plans give two ids, and
                // both go into a single cover request.
                for (int i = 0; shadowTaskPlanList != null && i < shadowTaskPlanList.size(); i++) {
                    sessions.add(shadowTaskPlanList.get(i).config.session);
                }
                ((EnableTimePhotoContract.View) this.mView).shadowConfigGetView(shadowTaskPlanList);
                //通过SessionId 去获取缩略图
                if (!sessions.isEmpty())
                    PlatModule.getModule().shadowAssemblyCover(sessions);
            }
            // The cover request goes out only if there are sessions, so no plans means no second
            // round trip.
            return;
        } else if (cmd == PlatResult.PlatCmd.shadowAssemblyCover) {
            if (platResult.getResponseCode() == 0) {
                ((EnableTimePhotoContract.View) this.mView).shadowConfigGetView(shadowTaskPlanList);
                ShadowAssemblyCoverResult result = (ShadowAssemblyCoverResult) platResult;
                ((EnableTimePhotoContract.View) this.mView).shadowAssemblyCoverView(result.assemblyCoverList);
            }
            return;
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }


    /**
     * Created with no looper, so it runs on the thread that built the presenter; this lets the
     * Alipay worker thread send its result back to that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //支付宝支付回调
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" goes on to server verification; any other status reports
                // failure right away.
                if (TextUtils.equals(resultStatus, "9000")) {
                    //校验支付宝支付结果
                    verifyOrder(payResult);
                } else {
                    ((EnableTimePhotoContract.View) EnableTimePhotoPresenter.this.mView).payFailed();
                }
            }

        }
    };

    /**
     * PayTask.payV2 blocks while the Alipay flow runs, so it is called on a new thread and its
     * result map is posted to mHandler.
     */
    public void aliPay(final ShadowAliSignResult shadowAliSignResult) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(shadowAliSignResult.signParam, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        //支付宝线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends the result, the memo and the status to the server, in that order, for verifyAliOrder.
     */
    public void verifyOrder(PayResult payResult) {
        String resultStatus1 = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultStatus1, memo, resultStatus);
    }


    @Override
    public void queryPay() {
        // Needs the orderNo saved by pay, so it is only useful after an order has been paid
        // through pay.
        PlatModule.getModule().queryOrder(orderNo);

    }

    /**
     * Saves the order number first so that the request for each channel and the later callbacks
     * can read it.
     */
    public void pay(String orderNo) {
        this.orderNo = orderNo;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO) {
            payV2();
        } else if (currentPay == PAYPAL) {
            payPalPay();
        }

    }


    //weixin
    private void wxPay() {
        PlatModule.getModule().shadowWechatPrepare(orderNo, mActivity.getResources().getString(R.string.pay_version));
    }

    //aliPay
    public void payV2() {
        PlatModule.getModule().shadowAliSign(mDeviceId, orderNo);
    }

    //Paypal
    private void payPalPay() {
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * 微信支付功能集成接口
     *
     * @param wechatPayInfo
     */
    public void sendToWX(WechatPayInfo wechatPayInfo) {
        // A missing prepay payload is reported as a failed payment.
        if (wechatPayInfo == null) {
            mView.payFailed();
            return;
        }
        String appId = wechatPayInfo.appid;
        // Sets the shared static app id from the server reply before the WeChat API object is
        // created with it.
        GosCloud.WEIXIN_APP_ID = appId;
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        wxApi.registerApp(appId);
        // When WeChat is not installed, the presenter hides the loading indicator and shows a
        // toast, and the view gets no callback.
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = wechatPayInfo.partnerid;
        req.prepayId = wechatPayInfo.prepayid;
        req.packageValue = wechatPayInfo._package;
        req.nonceStr = wechatPayInfo.noncestr;
        req.timeStamp = wechatPayInfo.timestamp;
        req.sign = wechatPayInfo.sign;
        wxApi.sendReq(req);
    }

    /**
     * paypal点击回调监听
     */
    PaymentMethodNonceCreatedListener nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            // Turns the PayPal nonce into a server-side charge; amount becomes a string, for
            // example 9.9 becomes "9.9" and 10 becomes "10.0".
            showLoading();
            String nonce = paymentMethodNonce.getNonce();
            PlatModule.getModule().paypalServerPay(nonce, amount + "", orderNo);
        }
    };

    /**
     * Cancelling hides the loading indicator and shows a toast, with no view callback.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            dismissLoading();
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, 1);
        }
    };

    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, 1);
            ((EnableTimePhotoContract.View) EnableTimePhotoPresenter.this.mView).payFailed();
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(getReturnUrlScheme() + "://"))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);

            List<ResolveInfo> resolveInfoList = mActivity.getApplicationContext()
                    .getPackageManager()
                    .queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfoList) {
                String packageName = info.resolvePackageName;

            }
        }


    };

    /**
     * 开始支付paypal
     *
     * @param token
     */
    public void sendToPayPal(final String token) {
        try {
            if (mBraintreeFragment == null) {
                // BraintreeFragment.newInstance throws InvalidArgumentException for a bad token,
                // and the catch below turns that into payFailed.
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);

            }

            // The request asks PayPal to authorize the saved amount in US dollars, as a one-time
            // payment.
            PayPalRequest request = new PayPalRequest(amount + "")
                    .currencyCode("USD")
                    .intent(PayPalRequest.INTENT_AUTHORIZE);
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        } catch (InvalidArgumentException e) {
            ((EnableTimePhotoContract.View) this.mView).payFailed();
        }
    }

    @Override
    public void getPackageData() {
        PlatModule.getModule().shadowPlan(mDeviceId);
    }

    /**
     * Sends the single device as a one-element list; the reply reaches the view as the first plan
     * or as null.
     */
    public void shadowDevicePlan() {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(mDeviceId);
        PlatModule.getModule().shadowDevicePlan(deviceIds);
    }

    /**
     * Starts the two-step chain in which task configs are fetched first, then their cover images.
     */
    public void shadowConfigGet() {
        PlatModule.getModule().shadowConfigGet(mDeviceId);
    }

    public EnableTimePhotoPresenter() {
    }


    /**
     * Works out amount before the order request, because the PayPal steps later read it; for
     * example, a price of 12.5 and packageCount 1 give 12.5.
     */
    @Override
    public void createOrder(ShadowPlan packageInfo, boolean isPayFree, int currentPay) {

        this.currentPay = currentPay;
        showLoading();
        try {
            String price2 = packageInfo.price + "";
            amount = Double.parseDouble(price2) * packageCount;

            // The order is created with quantity 1 and the unit price as a string; the order
            // number comes back later and is handed to pay.
            PlatModule.getModule().shadowCreateOrder(mDeviceId, packageInfo.planId, packageInfo.price + "", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the browser-switch scheme from the package name, in lower case with underscores
     * removed; for example, "com.example.my_app" gives "com.example.myapp.browserswitch".
     */
    public String getReturnUrlScheme() {
        return mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    @Override
    public void detachView() {
        // The Braintree listeners are removed and the fragment is destroyed, so no payment
        // callback reaches this presenter after its view is gone.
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
