/*
 * Drives the cloud-storage purchase screen: it loads the plans and any free plan for the current
 * device, then creates an order and runs it through WeChat, Alipay or PayPal according to the
 * method chosen in createOrder. Server replies all arrive in OnPlatformEvent, which chains each
 * step to the next: a created order goes to pay, which asks the server for the channel's payment
 * data, and that reply launches the channel SDK. Alipay and PayPal results are reported back to
 * the server and then confirmed by polling queryOrder. orderNo, amount and queryCount are shared
 * across these steps, and the view only hears of data, success or failure.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EnableCloudPresenter extends BasePresenter<EnableCloudContract.View> implements EnableCloudContract.Presenter {


    /**
     * Total price of the last paid order, set in createOrder and reused for the PayPal request and
     * the server charge; it stays 0 until a paid order is made.
     */
    double amount;
    /**
     * Number of packages per order; nothing here changes it, so each order is for one package.
     */
    int packageCount = 1;

    /**
     * Order number of the payment in progress, set by pay and read by every later step and query;
     * free orders use a local number and leave this field as it was.
     */
    String orderNo;
    private IWXAPI wxApi;

    PaymentMethodNonceCreatedListener nonceCreatedListener;
    BraintreeCancelListener cancelListener;
    BraintreeErrorListener errorListener;

    private static final int SDK_PAY_FLAG = 1;


    /**
     * Number of re-queries made after an unpaid queryOrder reply; reset to 0 each time a paid
     * order is created.
     */
    private int queryCount = 0;


    /**
     * Created on the first PayPal payment and reused after that, so the three listeners are
     * registered only once.
     */
    BraintreeFragment mBraintreeFragment;

    @Override
    public void OnPlatformEvent(PlatResult result) {

        PlatResult.PlatCmd platCmd = result.getPlatCmd();


        // This first chain handles loading and free orders and reacts to both success and failure;
        // the paid-order steps further down only act on a zero response code.
        if (platCmd == PlatResult.PlatCmd.getPlan) {
            // 获取云存储套餐结果
            if (result.getResponseCode() == 0) {

                List<PackageInfo> data = ((GetPlanResult) result).getData();
                mView.setData(data);
                // 如果成功，则去请求免费套餐，失败则不需要去请求了
                PlatModule.getModule().freePlan(mDeviceId);
            } else {
                dismissLoading();
                mView.noData();
            }
        } else if (platCmd == PlatResult.PlatCmd.freePlan) {

            // The free-plan reply ends the loading begun for getPlan, whether or not a free plan
            // is offered.
            dismissLoading();
            if (result.getResponseCode() == 0) {

                PackageInfo data = ((FreePlanResult) result).getData();

                if (data != null) {
                    mView.showFreeButton(true, data);
                } else {
                    mView.showFreeButton(false, null);
                }
            } else {
                // 设备顶满套餐，没有免费套餐了
                mView.showFreeButton(false, null);
            }
        } else if (platCmd == PlatResult.PlatCmd.freeOrderCreate) {
            // 免费支付订单创建结果
            if (result.getResponseCode() == 0) {
                String orderNo = ((FreeOrderCreateResult) result).getOrderNo();
                // An empty order number ends the free flow here with no call to the view.
                if (!TextUtils.isEmpty(orderNo)) {
                    // 免费订单创建成功
                    PlatModule.getModule().paymentFree(orderNo);
                }
            } else {
                mView.payFailed();
            }
        } else if (platCmd == PlatResult.PlatCmd.paymentFree) {
            // 免费支付结果
            if (result.getResponseCode() == 0) {
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        }

        // Each command below starts the next step of a paid order; a non-zero code for these
        // commands makes no call here.
        if (result.getResponseCode() == 0) {

            if (platCmd == PlatResult.PlatCmd.createOrder) {
                // 创建订单成功
                String orderNo = ((CreateOrderResult) result).orderNo;
                // Resetting here gives each new order its own full set of retries.
                queryCount = 0;
                pay(orderNo);
            } else if (platCmd == PlatResult.PlatCmd.createWeixinOrder) {
                // 微信创建订单成功
                JSONObject jsonObject = ((CreateWeixinOrderResult) result).jsonObject;

                sendToWX(jsonObject);
            } else if (platCmd == PlatResult.PlatCmd.getPaypalToken) {
                // 获取paypalToken 成功
                String token = ((GetPaypalTokenResult) result).token;

                sendToPayPal(token);
            } else if (platCmd == PlatResult.PlatCmd.paypalServerPay) {
                // 通知服务器支付成功 开始查询订单消息
                queryPay();
            } else if (platCmd == PlatResult.PlatCmd.getAliOrderInfo) {
                // alipay创建订单成功 /并且获取到orderInfo 然后开始支付宝支付
                GetAliOrderInfoResult result1 = (GetAliOrderInfoResult) result;
                aliPay(result1);
            } else if (platCmd == PlatResult.PlatCmd.verifyAliOrder) {
                // 通知服务器支付结果成功，然后开始查询订单消息
                VerifyAliOrderResult result1 = (VerifyAliOrderResult) result;
                if (result.getResponseCode() == 0) {
                    PlatModule.getModule().queryOrder(orderNo);
                }


            } else if (platCmd == PlatResult.PlatCmd.queryOrder) {
                // 开始查询订单 并且返回结果
                QueryOrderResult result1 = (QueryOrderResult) result;
                // Status "1" is taken as paid; any other status schedules another query. Trace:
                // five unpaid replies raise queryCount from 0 to 5, each followed by a query 2000
                // ms later, so at most five re-queries follow the first one before polling stops
                // without telling the view.
                if ("1".equals(result1.status)) {
                    mView.paySuccess();
                } else {
                    //如果支付成功，直接返回结果
                    //如果支付失败，再get一遍，一共get5次；
                    //如果5次都没有，则不再查询
                    if (queryCount < 5) {
                        queryCount++;
                        // Posts through the same handler that receives Alipay results, so the
                        // retry runs on the thread that built the presenter.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPay();
                            }
                        }, 2000);
                    }
                }
            }
        }
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands the
     * result map to mHandler as an SDK_PAY_FLAG message.
     */
    public void aliPay(final GetAliOrderInfoResult result) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> map = alipay.payV2(result.orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = map;

                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Passes the Alipay result, memo and status to the server; its successful reply leads to
     * queryOrder for orderNo.
     */
    public void verifyOrder(PayResult result) {

        String result1 = result.getResult();
        String resultStatus = result.getResultStatus();
        String memo = result.getMemo();

        PlatModule.getModule().verifyAliOrder(result1, memo, resultStatus);
    }

    private Handler mHandler;


    /**
     * 查询订单
     */
    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);
    }


    int currentPay;

    /**
     * Stores the order number, then starts the channel chosen by currentPay; a value other than
     * the three constants does nothing.
     */
    public void pay(String orderNo) {
        this.orderNo = orderNo;

        if (currentPay == WEIXIN) { // 微信支付
            wxPay();
            return;
        } else if (currentPay == ZHIFUBAO) { // 支付宝支付
            payV2();
            return;
        } else if (currentPay == PAYPAL) { // paypal支付
            payPalPay();
            return;
        }

    }


    private void wxPay() {
        PlatModule.getModule().createWeixinOrder(orderNo, mActivity.getResources().getString(R.string.pay_version));
    }


    /**
     * Values callers pass as currentPay to createOrder to pick the payment channel.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;


    /**
     * alipay 的创建订单
     */
    public void payV2() {

        PlatModule.getModule().getAliOrderInfo(orderNo);

    }


    /**
     * paypal 的创建订单
     */
    private void payPalPay() {

        PlatModule.getModule().getPaypalToken(orderNo);

    }


    /**
     * 唤起微信
     *
     * @param json
     */
    public void sendToWX(JSONObject json) {

        // A null body fails the payment at once.
        if (json == null) {
            mView.payFailed();
            return;
        }
        // 注册回调
        String appid = json.optString("appid");

        String out_trade_no = json.optString("out_trade_no");
        // The static app id is overwritten with the id from each order before the API object is
        // built from it.
        GosCloud.WEIXIN_APP_ID = appid;
        // 将该app注册到微信
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);

        wxApi.registerApp(appid);


        // Without WeChat installed, only the loading is ended and a toast shown; the view gets no
        // failure call.
        if (!wxApi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;

        }
        // Each request field is copied from the server's JSON by key; a missing key yields an
        // empty string from optString.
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


    public void sendToPayPal(String token) {

        try {

            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);

                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }

            // The amount goes out as Java's text for the double, so 9.99 becomes "9.99" and 10
            // becomes "10.0"; the outcome comes back through the listeners built in the
            // constructor.
            PayPalRequest request = new PayPalRequest("" + amount)
                    .currencyCode("USD")
                    .intent("authorize");
            PayPal.requestOneTimePayment(mBraintreeFragment, request);

        } catch (InvalidArgumentException e) {
            // Raised when the fragment cannot be created from the token; the view is told the
            // payment failed.
            mView.payFailed();
        }
    }

    @Override
    public void getPackageData() {

        // On server type 102 a fixed plan code is used; otherwise a device whose
        // videoStreamBitRate is 3 or more gets another fixed code and any lower rate sends an
        // empty code, so a rate of 2 requests getPlan("").
        boolean isCloudPlansBTVersion = ConfigManager.serverType == 102;

        String planCode = "";

        if (isCloudPlansBTVersion) {
            planCode = "000003";
        } else {
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            int videoStreamBitRate = device.videoStreamBitRate;
            if (videoStreamBitRate >= 3) {
                planCode = "000036";
            } else {
                planCode = "";
            }
        }


        PlatModule.getModule().getPlan(planCode);
    }


    @Override
    public void createOrder(PackageInfo packageInfo, boolean isFree, int currentPay) {

        // Stored so that pay, called when the createOrder reply arrives, knows which channel to
        // start.
        this.currentPay = currentPay;

        showLoading();
        if (isFree) {
            // 免费版本
            PlatModule.getModule().freeOrderCreate(packageInfo.getPlanId(), mDeviceId);
        } else {
            // 专业版
            try {
                // The price arrives as text; if it fails to parse, the exception is caught and no
                // order is requested. Example: price "4.5" with packageCount 1 gives amount 4.5
                // and a total sent as "4.5".
                double price = Double.parseDouble(packageInfo.getPrice());

                amount = price * packageCount;

                PlatModule.getModule().createOrder(mDeviceId, packageInfo.getPlanId(), packageCount + "", (price * packageCount) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public EnableCloudPresenter() {


        // Handler() binds to the looper of the thread building the presenter, so the Alipay result
        // posted from the worker thread is handled there.
        mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // A 9000 status is then confirmed with the server rather than treated
                            // as final.
                            verifyOrder(payResult);
                        } else {
                            mView.payFailed();
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        };


        // The listeners are built here, before sendToPayPal can register them on the fragment.
        nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
            @Override
            public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                showLoading();
                // The nonce, the stored amount and orderNo go to the server to charge; its
                // successful reply triggers queryPay through OnPlatformEvent.
                String nonce = paymentMethodNonce.getNonce();


                // 通知服务器做扣款操作
                PlatModule.getModule().paypalServerPay(nonce, "" + amount, orderNo);
            }
        };

        cancelListener = new BraintreeCancelListener() {
            @Override
            public void onCancel(int requestCode) {
                // Cancelling only ends the loading and shows a toast; the view is not told of a
                // failure.
                dismissLoading();
                ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        };
        errorListener = new BraintreeErrorListener() {
            @Override
            public void onError(Exception error) {
                ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
                mView.payFailed();

                // Builds a VIEW intent for the browser-switch return scheme and asks the package
                // manager which activities match it.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(getReturnUrlScheme() + "://"))
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_BROWSABLE);
                PackageManager packageManager = mActivity.getApplicationContext().getPackageManager();
                List<ResolveInfo> matchingActivities = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo option : matchingActivities) {
                    if (option.resolvePackageName != null) {


                    }
                }
            }
        };

    }

    public String getReturnUrlScheme() {
        // Lowercases the package name and drops underscores before adding the suffix, so
        // "com.a_b.app" becomes "com.ab.app.browserswitch".
        return mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
    }

    @Override
    public void detachView() {
        super.detachView();

        // Unregisters the three listeners and destroys the fragment so that it holds no callbacks
        // into a detached presenter; any exception is only logged.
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

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }
}
