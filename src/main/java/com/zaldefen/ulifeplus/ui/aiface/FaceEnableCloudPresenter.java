/*
 * Sells face-recognition plans for one device and takes payment for them. getPackageData asks the
 * platform for the plan list, and OnPlatformEvent handles each platform reply. A free-trial plan
 * is shown only when checkFaceTry allows it, and the final list is passed to the view. createOrder
 * records the payment method and amount and creates an order; its reply makes pay request data for
 * WeChat Pay, Alipay (run on a worker thread) or a Braintree PayPal flow. PayPal and Alipay
 * payments are then confirmed by polling queryOrder. orderNo, amount and currentPay are set early
 * and read by later callbacks, so these steps must run in this order.
 */
package com.zaldefen.ulifeplus.ui.aiface;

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
import com.zaldefen.ulifeplus.data.cloud.result.CheckFaceTryResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateAlyAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFacePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceEnableCloudPresenter extends BasePresenter<FaceEnableCloudContract.View> implements FaceEnableCloudContract.Presenter {

    /**
     * Plan list from the last getFacePlanList reply, sorted by FacePackageInfo's natural order;
     * the checkFaceTry reply may remove the trial plan before the list reaches the view.
     */
    List<FacePackageInfo> facePackageInfos;
    /**
     * Holds the first plan when its planType is "4", so the checkFaceTry reply can remove that
     * same entry from facePackageInfos.
     */
    FacePackageInfo freeTypeFacePackage;
    BraintreeFragment mBraintreeFragment;
    /**
     * Never changed in this class, so each order has quantity 1 and amount equals the plan price.
     */
    int packageCount = 1;
    /**
     * One of PAYPAL, ZHIFUBAO or WEIXIN, set by createOrder and read by pay once the order exists;
     * any other value makes pay send nothing.
     */
    int currentPay;
    /**
     * Set from the createAiOrder reply and reused by every later payment request, verification and
     * queryOrder poll.
     */
    String orderNo;
    /**
     * Plan price times packageCount; sent as a string to PayPal and to paypalServerPay.
     */
    double amount;
    private IWXAPI wxApi;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Counts delayed queryOrder retries; it is only ever incremented, so at most five retries
     * happen over this presenter's lifetime.
     */
    private int queryCount = 0;
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Receives the Alipay result that aliPay's worker thread posts, so verification and view calls
     * run on the thread that created this Handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult res = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = res.getResult();// 同步返回需要验证的信息
                String resultStatus = res.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success here only starts server-side verification; paySuccess comes later,
                    // from the queryOrder reply.
                    verifyOrder(res);
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    mView.payFailed();
                }
            }
        }
    };

    /**
     * Dispatches on the reply's command. The first chain handles plan listing, trial checks and
     * free orders with its own error branches. The second block runs the paid-order steps only
     * when responseCode is 0, and its else calls payFailed for any nonzero code, whatever the
     * command.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (cmd == PlatResult.PlatCmd.getFacePlanList) {
            if (result.getResponseCode() == 0) {
                GetFacePlanResult getFacePlanResult = (GetFacePlanResult) result;
                facePackageInfos = getFacePlanResult.facePackageInfos;
                // Sorting comes first so that index 0 is the plan checked for a free trial below.
                Collections.sort(facePackageInfos);
                if (facePackageInfos != null && facePackageInfos.size() > 0) {
                    FacePackageInfo info = facePackageInfos.get(0);
                    // A "4" planType on the first plan delays setData until the checkFaceTry reply
                    // arrives.
                    if (TextUtils.equals(4 + "", info.planType)) {
                        freeTypeFacePackage = info;
                        PlatModule.getModule().checkFaceTry(mDeviceId, freeTypeFacePackage.planId + "");
                    } else {
                        mView.setData(facePackageInfos);
                    }
                } else {
                    mView.setData(facePackageInfos);
                }
            } else {
                dismissLoading();
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.checkFaceTry) {
            if (result.getResponseCode() == 0) {
                CheckFaceTryResult checkFaceTryResult = (CheckFaceTryResult) result;
                if (!checkFaceTryResult.isHasFreeTry) {
                    // Removes the plan kept in freeTypeFacePackage, so the trial stays listed only
                    // when isHasFreeTry is true.
                    facePackageInfos.remove(freeTypeFacePackage);
                }
                mView.setData(facePackageInfos);
            } else {
                dismissLoading();
                mView.noData();
            }
        } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
            if (result.getResponseCode() == 0) {
                FreeOrderCreateResult freeOrderCreateResult = (FreeOrderCreateResult) result;
                if (!TextUtils.isEmpty(freeOrderCreateResult.getOrderNo())) {
                    // With an empty order number nothing more is sent and the view gets no
                    // callback.
                    PlatModule.getModule().paymentFree(freeOrderCreateResult.getOrderNo());
                }
            } else {
                mView.payFailed();
            }
        } else if (cmd == PlatResult.PlatCmd.paymentFree) {
            if (result.getResponseCode() == 0) {
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        }

        if (result.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createAiOrder) {
                CreateAiOrderResult ordersApiBean = (CreateAiOrderResult) result;
                orderNo = ordersApiBean.orderNo;
                // pay branches on currentPay to request the payment data for the chosen method.
                pay(orderNo);
            } else if (cmd == PlatResult.PlatCmd.createWeixinAiOrder) {
                CreateWeixinAiOrderResult weixinAiOrderResult = (CreateWeixinAiOrderResult) result;
                // The reply's JSON carries the fields that sendToWX copies into the WeChat
                // request.
                sendToWX(weixinAiOrderResult.jsonObject);
            } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
                GetPaypalTokenResult getPaypalTokenResult = (GetPaypalTokenResult) result;
                sendToPayPal(getPaypalTokenResult.token);
            } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
                // The server accepted the PayPal nonce; poll the order state next.
                queryPay();
            } else if (cmd == PlatResult.PlatCmd.createAlyAiOrder) {
                aliPay((CreateAlyAiOrderResult) result);
            } else if (cmd == PlatResult.PlatCmd.verifyAliOrder) {
                VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult) result;
                if (result.getResponseCode() == 0) {
                    // After Alipay verification, poll the order created earlier.
                    PlatModule.getModule().queryOrder(orderNo);
                }
            } else if (cmd == PlatResult.PlatCmd.queryOrder) {
                QueryOrderResult queryOrderResult = (QueryOrderResult) result;
                // Status "1" leads to paySuccess. Any other status posts another query 2 s after
                // this reply, up to five times. So an order that stays unpaid is queried once plus
                // five retries, about 10 s in all, and then nothing more is reported.
                if ("1".equals(queryOrderResult.status)) {
                    mView.paySuccess();
                } else {
                    if (queryCount < 5) {
                        queryCount++;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryPay();
                            }
                        }, 2_000);
                    }
                }
            } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
                if (result.getResponseCode() == 0) {
                    FreeOrderCreateResult freeOrderCreateResult = (FreeOrderCreateResult) result;
                    if (!TextUtils.isEmpty(freeOrderCreateResult.getOrderNo())) {
                        PlatModule.getModule().paymentFree(freeOrderCreateResult.getOrderNo());
                    }
                } else {
                    mView.payFailed();
                }
            } else if (cmd == PlatResult.PlatCmd.paymentFree) {
                if (result.getResponseCode() == 0) {
                    mView.paySuccess();
                } else {
                    mView.payFailed();
                }
            }
        } else
            mView.payFailed();
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    /**
     * payV2 with true shows the SDK's loading UI and blocks until the user finishes, so it runs on
     * a new thread, and the result Map is posted to mHandler as SDK_PAY_FLAG.
     */
    public void aliPay(final CreateAlyAiOrderResult orderInfoResult) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfoResult.orderInfo, true);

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
     * Sends the raw result string, memo and status to the server; the verifyAliOrder reply then
     * starts queryOrder.
     */
    public void verifyOrder(PayResult payResult) {
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        String codeMsg = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultInfo, codeMsg, resultStatus);
    }

    @Override
    public void queryPay() {
        PlatModule.getModule().queryOrder(orderNo);
    }

    public void pay(String orderNo) {
        // Stored again so the method-specific request below uses this number.
        this.orderNo = orderNo;
        if (currentPay == WEIXIN) {
            wxPay();
        } else if (currentPay == ZHIFUBAO) {
            payV2();
        } else if (currentPay == PAYPAL) {
            payPalPay();
        }
    }

    private void wxPay() {
        // The pay_version string resource is sent with the order; the reply arrives as
        // createWeixinAiOrder.
        PlatModule.getModule().createWeixinAiOrder(orderNo, mActivity.getResources().getString(R.string.pay_version));
    }

    /**
     * 支付宝v2支付
     */
    public void payV2() {
        // The reply arrives as createAlyAiOrder and starts aliPay with its orderInfo.
        PlatModule.getModule().createAliAiOrder(orderNo);
    }

    private void payPalPay() {
        // The token reply starts sendToPayPal.
        PlatModule.getModule().getPaypalToken(orderNo);
    }

    /**
     * 拉起微信支付界面
     */
    public void sendToWX(JSONObject jsonObject) {
        if (jsonObject == null) {
            mView.payFailed();
            return;
        }
        String appid = jsonObject.optString("appid");
        String out_trade_no = jsonObject.optString("out_trade_no");
        // The app id from the server overwrites the shared GosCloud value before the API is
        // created and registered with it.
        GosCloud.WEIXIN_APP_ID = appid;
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        wxApi.registerApp(appid);
        // Without the WeChat app, this branch only dismisses loading and shows a toast; payFailed
        // is not called.
        if(!wxApi.isWXAppInstalled()){
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = jsonObject.optString("partnerid");
        req.prepayId = jsonObject.optString("prepayid");
        req.packageValue = jsonObject.optString("package");
        req.nonceStr = jsonObject.optString("noncestr");
        req.timeStamp = jsonObject.optString("timestamp");
        req.sign = jsonObject.optString("sign");
        // sendReq hands the signed request to the WeChat app; nothing in this class waits for its
        // answer.
        wxApi.sendReq(req);
    }

    /**
     * Braintree gives a nonce after the user approves in PayPal. It is sent to the server with
     * amount and orderNo, and the paypalServerPay reply starts polling.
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
     * Cancelling only clears loading and shows a toast; the view does not get payFailed.
     */
    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            dismissLoading();
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        }
    };

    /**
     * Reports failure to the view, then builds a VIEW intent for the browser-switch return scheme
     * and looks up the activities that can handle it.
     */
    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception error) {
            ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            mView.payFailed();
            Intent intent = new Intent()
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(getReturnUrlScheme() + "://"))
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addCategory(Intent.CATEGORY_BROWSABLE);

            // Look up the activities that can handle the return URL scheme
            List<ResolveInfo> matches = mActivity.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo match : matches) {
                final String packageName = match.resolvePackageName;
            }
        }
    };

    public void sendToPayPal(final String token) {
        try {
            // The fragment is created once, from the first token, with all three listeners
            // attached; later calls reuse it as it is.
            if (mBraintreeFragment == null) {
                mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);
                mBraintreeFragment.addListener(nonceCreatedListener);
                mBraintreeFragment.addListener(cancelListener);
                mBraintreeFragment.addListener(errorListener);
            }
            // The amount is formatted from a double, e.g. planMoney "9.90" gives 9.9 and the
            // string "9.9"; the currency and the authorize intent are fixed.
            PayPalRequest request = new PayPalRequest(amount + "")
                    .currencyCode("USD")
                    .intent(PayPalRequest.INTENT_AUTHORIZE);
            PayPal.requestOneTimePayment(mBraintreeFragment, request);

        } catch (InvalidArgumentException e) {
            mView.payFailed();
        }
    }

    @Override
    public void getPackageData() {
        PlatModule.getModule().getFacePlanList();
    }

    @Override
    public void detachView() {
        super.detachView();
        try {
            if (mBraintreeFragment != null) {
                // Listeners are removed before the fragment is destroyed, so no payment callback
                // reaches a detached view.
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
    public void createOrder(FacePackageInfo packageInfo, boolean isFree, int currentPay) {
        this.currentPay = currentPay;
        showLoading();
        try {
            // planMoney must parse as a double. Otherwise the exception is only printed, loading
            // stays shown and no order is created. Example: "3.99" with packageCount 1 gives
            // amount 3.99 and total "3.99".
            double price = Double.parseDouble(packageInfo.planMoney);
            amount = price * packageCount;
            PlatModule.getModule().createAiOrder(mDeviceId,
                    packageInfo.planId + "", packageCount + "",
                    (packageCount * price) + "");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public String getReturnUrlScheme() {
        // Lower-cases the package name and drops underscores, e.g. com.my_App becomes
        // com.myapp.browserswitch.
        String packageName = mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "");
        return packageName + ".browserswitch";
    }
}
