/*
 * Drives the 4G data-plan purchase screen. It loads an ICCID's plans and validity through
 * PlatModule, creates an order, and hands payment to WeChat Pay, Alipay or PayPal (through
 * Braintree) according to currentPay. It then polls the order until the server reports it paid.
 * Platform replies are handled in OnPlatformEvent, which dispatches on command and response code
 * and starts the next request, so the purchase runs as a chain of requests and replies. The iccid
 * and operator fields must be set, by get4gInfo or getDeviceinfo, before createOrder. createOrder
 * sets amount, and the createSimOrder reply sets orderNo, before any payment step reads them.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.app.Dialog;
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
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlanInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CreateSimAliOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateSimOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateSimWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetSimInformationResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetSimPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetSimStatusResult;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Pay4gPresenter extends BasePresenter<Pay4gContact.View> implements Pay4gContact.Presenter {
    /**
     * pay() only acts on the values 1, 2 and 3. With any other value the created order is never
     * paid.
     */
    public int currentPay = 3; //1:paypal, 2:alipay, 3:weixinpay; defaults to weixinpay
    /**
     * Filled from the getSimPlan reply and sorted by monthly amount, lowest first, before it is
     * handed to the view.
     */
    List<SimPlan> simPlanList;
    /**
     * Price of the plan chosen in createOrder. It is reused as the PayPal request amount and as
     * the amount sent to the server with the PayPal nonce.
     */
    double amount;

    /**
     * Most branches require both the command and code 0, so a failed reply usually falls through
     * to the last else and only dismisses loading. The exceptions are createSimOrder, which is
     * handled for every code, and a failed getSimPlan, which closes the screen.
     */
    @Override
    public void OnPlatformEvent(PlatResult msg) {
        int code = msg.getResponseCode();
        if (msg.getPlatCmd() == PlatResult.PlatCmd.getSimPlan && code == 0) {
            dismissLoading();
            simPlanList = ((GetSimPlanResult) msg).getSimPlanList();
            // Compares the integer values of monthlyAmount, so "10" sorts before "30" (10 - 30 =
            // -20). If either value is not an integer, the pair counts as equal and keeps its
            // order.
            Collections.sort(simPlanList, new Comparator<SimPlan>() {
                @Override
                public int compare(SimPlan o1, SimPlan o2) {
                    try {
                        return Integer.parseInt(o1.monthlyAmount) - Integer.parseInt(o2.monthlyAmount);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
            mView.setSimPlanList(simPlanList);
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.getSimInformation && code == 0) {
            GetSimInformationResult result = (GetSimInformationResult) msg;
            // In this mode endTime is passed to stampToDate as is, and nothing is shown unless it
            // is positive.
            if (UlifeplusApp.app.useYkl) {
                if (result.endTime > 0) {
                    String date = DateUtils.stampToDate(result.endTime, "yyyy-MM-dd HH:mm:ss");
                    String validUntil = mActivity.getString(R.string.valid_until) + date;
                    mView.setValidTime(validUntil);
                }
            } else {
                List<SimPlanInfo> simPlanList = result.simPlanList;
                // -1 marks "no plan seen". Each plan's endTime is parsed as seconds and scaled to
                // milliseconds, and the latest one wins: "100" and "250" give 250000. An empty
                // list leaves -1, so no date is shown.
                long endTime = -1l;
                for (int i = 0; i < simPlanList.size(); i++) {
                    SimPlanInfo simPlanInfo = simPlanList.get(i);
                    long temp = Long.parseLong(simPlanInfo.endTime) * 1000l;
                    if (temp > endTime) {
                        endTime = temp;
                    }
                }
                long l = System.currentTimeMillis();
                if (endTime != -1) {
                    // An expired plan still gets its end date displayed; the toast only adds the
                    // warning.
                    if (endTime < l) {
                        ToastUtil.showToast(mActivity, R.string.string_4g_expire, Toast.LENGTH_LONG);
                    }
                    String date = DateUtils.stampToDate(endTime, "yyyy-MM-dd HH:mm:ss");
                    String validUntil = mActivity.getString(R.string.valid_until) + date;
                    mView.setValidTime(validUntil);
                }
            }
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.newExpireWarn && code == 0) {
            NewExpireWarnResult newExpireWarnResult = (NewExpireWarnResult) msg;
            if (newExpireWarnResult.getData() == null)
                return;
            String day;
            // The server's day field is a status code: "-1" means expired, "-2" on trial, and "-3"
            // trial expired. Any other value shows the end time instead.
            if ("-1".equals(newExpireWarnResult.getData().getDay())) {
                day = mActivity.getString(R.string.string_4g_expire);
            } else if ("-2".equals(newExpireWarnResult.getData().getDay())) {
                day = mActivity.getString(R.string.on_trial);
            } else if ("-3".equals(newExpireWarnResult.getData().getDay())) {
                day = mActivity.getString(R.string.trial_has_expired);
            } else {
                String date = DateUtils.stampToDate(newExpireWarnResult.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                String validUntil = mActivity.getString(R.string.valid_until) + date;
                day = validUntil;
            }
            mView.setValidTime(day);
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.getSimStatus && code == 0) {
            GetSimStatusResult result = (GetSimStatusResult) msg;
            // Initialization is requested only when the status reports paid ("1") but not yet
            // activated ("0"). It uses the device, ICCID and operator stored earlier.
            if ("1".equals(result.defrayStatus)) {
                if ("0".equals(result.activation)) {
                    PlatModule.getModule().getSimInitialization(mDeviceId, iccid, operator);
                }
            }
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.createSimOrder) {
            if (code == 0) {
                CreateSimOrderResult createSimOrderResult = (CreateSimOrderResult) msg;
                // The order number is kept so that the payment request and the later queryOrder
                // polling refer to the same order.
                orderNo = createSimOrderResult.orderNo;

                // Loading stays visible here because the payment steps that follow are still
                // running.
                pay(orderNo);
            } else if (code == 1500) {
                // Code 1500 means the ICCID is not supported; confirming the dialog closes the
                // screen.
                DialogUtil.showOneButtonDialog(mActivity, mActivity.getString(R.string.iccid_not_support), mActivity.getString(R.string.i_know), new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        mActivity.finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });
                dismissLoading();
            } else {
                showToast(R.string.failed_create_order);
                dismissLoading();
            }
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.createSimWeixinOrder && code == 0) {
            CreateSimWeixinOrderResult result = (CreateSimWeixinOrderResult) msg;
            JSONObject jsonObject = result.jsonObject;
            sendToWX(jsonObject);
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.createSimAliOrder && code == 0) {
            CreateSimAliOrderResult result = (CreateSimAliOrderResult) msg;
            aliPay(result);
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.queryOrder && code == 0) {
            QueryOrderResult queryOrderResult = (QueryOrderResult) msg;
            // Status "1" means paid. Any other status schedules another query.
            if ("1".equals(queryOrderResult.status)) {
                mView.paySuccess();
            } else {
                // Retries an unpaid result every 2 seconds. Replies with queryCount 0 to 4
                // schedule a retry, and the reply at 5 gives up. That is six queries in all, and
                // the counter resets to 0 when giving up.
                if (queryCount < 5) {
                    queryCount++;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryPay();
                        }
                    }, 2000);
                } else {
                    queryCount = 0;
                    dismissLoading();
                    showToast(R.string.error_code_101);
                }
            }
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.getPaypalToken && code == 0) {
            GetPaypalTokenResult getPaypalTokenResult = (GetPaypalTokenResult) msg;
            // The token from the server starts the Braintree PayPal flow; its outcome arrives
            // through the three listeners below.
            sendToPayPal(getPaypalTokenResult.token);
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.paypalServerPay && code == 0) {
            // After the server charges the PayPal nonce, payment is confirmed by the same order
            // polling the other methods use.
            queryPay();
        } else if (msg.getPlatCmd() == PlatResult.PlatCmd.getSimPlan) {
            showToast(R.string.request_failed);
            dismissLoading();
            mActivity.finish();
        } else {
            dismissLoading();
        }
    }

    /**
     * Set by get4gInfo or getDeviceinfo, then used for the status, initialization and order
     * requests.
     */
    String iccid;
    String operator;
    /**
     * Sends the one-time nonce with the order number and the amount as a string, for example 9.9
     * becomes "9.9" and 10 becomes "10.0". The reply arrives as paypalServerPay.
     */
    PaymentMethodNonceCreatedListener nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            showLoading();
            String nonce = paymentMethodNonce.getNonce();
            PlatModule.getModule().paypalServerPay(nonce, amount + "", orderNo);
        }
    };

    /**
     * A user cancel only removes loading and shows a toast; the order stays unpaid.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            dismissLoading();
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        }
    };
    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            // Shows the failure and tells the view the payment failed.
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            mView.payFailed();
            Intent returnIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getReturnUrlScheme() + "://"))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> browsableInfos = mActivity.getApplicationContext().getPackageManager()
                    .queryIntentActivities(returnIntent, 0);

            for (ResolveInfo info : browsableInfos) {
                String packageName = info.resolvePackageName;
            }
        }
    };

    /**
     * Created on the first PayPal payment and kept afterwards. Listeners are attached only at
     * creation, so repeated payments don't register them twice.
     */
    BraintreeFragment mBraintreeFragment;

    /**
     * Starts a one-time PayPal payment in USD with authorize intent for the stored amount. An
     * InvalidArgumentException here ends the attempt with payFailed.
     */
    public void sendToPayPal(final String token) {
        try {
            // Once the fragment exists, later calls reuse it, and the new token passed in is not
            // applied.
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);
                // mBraintreeFragment is ready to use!
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }

            PayPalRequest request = new PayPalRequest(amount + "")
                    .currencyCode("USD")
                    .intent(PayPalRequest.INTENT_AUTHORIZE);
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
            mView.payFailed();
        }
    }

    /**
     * Lowercases the package name, removes underscores and appends ".browserswitch". For example,
     * "com.example.My_App" becomes "com.example.myapp.browserswitch".
     */
    public String getReturnUrlScheme() {
        return mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void aliPay(final CreateSimAliOrderResult orderInfoResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfoResult.orderInfo, true);
                // payV2 blocks until the Alipay flow ends. Its result map is posted to mHandler so
                // it is handled on the handler's thread, not the worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * presenter. It handles the Alipay results and also runs the delayed order queries.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Even a 9000 status is confirmed by querying the order on the server
                        // before the view is told the payment succeeded.
                        queryPay();
                    } else {
                        // Any other status, including a user cancel, is reported as a failure
                        // without querying the order.
                        mView.payFailed();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Stores the order number and asks the server for the method-specific payment data. The next
     * step continues in OnPlatformEvent once that reply arrives.
     */
    public void pay(String orderNo) {
        this.orderNo = orderNo;
        if (currentPay == 3) {
            wxPay();
        } else if (currentPay == 2) {
            payV2();
        } else if (currentPay == 1) {
            payPalPay();
        }
    }

    private IWXAPI wxApi;

    private void wxPay() {
        // Sends the pay_version string resource with the order. The createSimWeixinOrder reply is
        // passed on to sendToWX.
        PlatModule.getModule().createSimWeixinOrder(orderNo, mActivity.getResources().getString(R.string.pay_version));
    }

    /**
     * Set from the createSimOrder reply and passed through pay(). It is read by every payment
     * request and by queryPay.
     */
    String orderNo;

    public void payV2() {
        PlatModule.getModule().createSimAliOrder(orderNo);
    }

    private void payPalPay() {
        PlatModule.getModule().getPaypalToken(orderNo);
    }


    @Override
    public void get4gInfo(String iccid, String operator) {
        showLoading();
        if (TextUtils.isEmpty(iccid) || TextUtils.isEmpty(operator)) {
            if (!TextUtils.isEmpty(mDeviceId)) {
                getDeviceinfo();
            } else {
                showToast(R.string.request_failed);
                mActivity.finish();
            }
            return;
        }
        this.iccid = iccid;
        this.operator = operator;
        mView.setIccid(iccid);
        if (UlifeplusApp.app.useYkl) {
            PlatModule.getModule().getSimYklPlan(iccid);
            PlatModule.getModule().getSimInformationYkl(iccid, operator);
        } else {
            PlatModule.getModule().getSimPlan(iccid);
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            PlatModule.getModule().getSimStatus(mDeviceId, iccid, operator);
        }

    }

    /**
     * Reads the "cap14" device parameter on a new thread and handles it on the main thread. The
     * consumer receives the presenter and returns early once it or its view is gone.
     */
    public void getDeviceinfo() {
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<Pay4gPresenter>(this) {
                    @Override
                    public void accept(Pay4gPresenter pr, DevParamResult result) {
                        if (pr == null || pr.mView == null)
                            return;
                        // Loading is dismissed before the follow-up plan and status requests, so
                        // those run without the spinner.
                        dismissLoading();
                        if (result.code == 0) {
                            if (result.devParams != null) {
                                for (int i = 0; i < result.devParams.size(); i++) {
                                    DevParam devParam = result.devParams.get(i);
                                    switch (devParam.CMDType) {
                                        case "cap14":
                                            CurrentWifiInfoParam currentWifiInfoParam = (CurrentWifiInfoParam)devParam;
                                            iccid = currentWifiInfoParam.iccid;
                                            // The numeric center field becomes the operator string
                                            // through concatenation with an empty string.
                                            operator = currentWifiInfoParam.center + "";
                                            if (!TextUtils.isEmpty(iccid)) {
                                                mView.setIccid(iccid);
                                                if (UlifeplusApp.app.useYkl) {
                                                    PlatModule.getModule().getSimYklPlan(iccid);
                                                    PlatModule.getModule().getSimStatus(mDeviceId, iccid, operator);
                                                    PlatModule.getModule().getSimInformationYkl(iccid, operator);
                                                } else {
                                                    PlatModule.getModule().getSimPlanNew(iccid,mDeviceId);
                                                    PlatModule.getModule().getSimStatus(mDeviceId, iccid, operator);
                                                }
                                            } else {
                                                // With no ICCID, the IMEI is used instead, but only
                                                // in Ykl mode. Otherwise the screen closes.
                                                iccid = currentWifiInfoParam.imei;
                                                if (UlifeplusApp.app.useYkl && !TextUtils.isEmpty(iccid)) {
                                                    mView.setIccid(iccid);
                                                    PlatModule.getModule().getSimYklPlan(iccid);
                                                    PlatModule.getModule().getSimStatus(mDeviceId, iccid, operator);
                                                    PlatModule.getModule().getSimInformationYkl(iccid, operator);
                                                } else {
                                                    showToast(R.string.request_failed);
                                                    mActivity.finish();
                                                }
                                            }

                                            break;
                                    }
                                }
                            }
                        }else {
                            // A failed device read shows the mapped error text and closes the
                            // screen.
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            mActivity.finish();
                        }
                    }
                });
    }


    @Override
    public void createOrder(SimPlan simPlan, int currentPay) {
        showLoading();
        this.currentPay = currentPay;
        amount = Double.parseDouble(simPlan.price);
        PlatModule.getModule().createSimOrder(iccid, operator, simPlan.planId, simPlan.price);
    }

    @Override
    public void queryPay() {
        // The reply is handled by the queryOrder branch, which repeats this call until the order
        // is paid or the retries run out.
        PlatModule.getModule().queryOrder(orderNo);
    }

    /**
     * A null order payload fails the payment. Missing fields read through optString become empty
     * strings.
     */
    public void sendToWX(JSONObject result) {
        if (result == null) {
            mView.payFailed();
            return;
        }
        String appid = result.optString("appid");
        String out_trade_no = result.optString("out_trade_no");
        // The server's appid replaces the static WEIXIN_APP_ID, so the value stays set for the
        // rest of the process.
        GosCloud.WEIXIN_APP_ID = appid;
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        wxApi.registerApp(appid);
        // Without WeChat installed, only loading is removed and a toast is shown; payFailed is not
        // called.
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = result.optString("partnerid");
        request.prepayId = result.optString("prepayid");
        request.packageValue = result.optString("package");
        request.nonceStr = result.optString("noncestr");
        request.timeStamp = result.optString("timestamp");
        request.sign = result.optString("sign");
        // sendReq only hands the request to WeChat; this method does not wait for or read the
        // payment result.
        wxApi.sendReq(request);
    }

    /**
     * Counts unpaid order-status replies during polling. It is reset to 0 when polling gives up.
     */
    private int queryCount = 0;


    @Override
    public void onDevEvent(String deviceId, DevResult msg) {

    }
}
