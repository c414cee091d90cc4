/*
 * Runs the purchase of AI plans: createOrder asks the platform module for an order, and every
 * platform result comes back through OnPlatformEvent, which keeps the order number and hands it to
 * the view through orderSign. A later WeChat or Alipay signing result launches that payment SDK.
 * The Alipay result returns on the main-thread handler; a success status is verified with the
 * server, and a verified payment starts polling queryOrder. Polling repeats every 2 seconds until
 * the order reports paid or the retry limit is hit, and orderNo and queryCount are shared by all
 * these steps.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreCreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.AiStorePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreWxOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreZfbOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AiPackageAddPresenter extends BasePresenter<AiPackageAddContact.View> implements AiPackageAddContact.Presenter {

    private List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeans;
    private String orderNo;
    /**
     * Message code that marks an Alipay result map posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Retries made in the current polling run; reset to 0 on success or on giving up, so the next
     * payment starts a fresh run.
     */
    private int queryCount = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" goes on to server verification; every other
                    // status, null included, reports failure to the view.
                    if (TextUtils.equals(resultStatus, "9000")) {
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

    @Override
    public void createOrder(String devID, List<String> planIds, float totalPrice) {
        mPlatModule.getCreateAiOrder(devID, planIds, totalPrice);
    }

    @Override
    public void zfbSign(String orderNo, int payType) {
        mPlatModule.getZfbSign(orderNo, payType);
    }

    @Override
    public void WxPrepare(String orderNo, int payType, String clientType) {
        mPlatModule.getWxPrepare(orderNo, payType, clientType);
    }

    @Override
    public void queryPay() {
        // Queries the order from the last successful create-order result; orderNo is null until
        // one has arrived.
        PlatModule.getModule().queryOrder(orderNo);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        // Hides the loading indicator for every platform result, including commands this switch
        // does not handle.
        dismissLoading();
        switch (cmd) {
            case aiStoreCreateOrder:
                AiStoreCreateOrderResult createOrderResult = (AiStoreCreateOrderResult) platResult;
                // Non-zero responses are dropped here and in the other cases but verifyAliOrder, so
                // the view gets no callback for them.
                if (responseCode == 0) {
                    // Kept for the verify and polling steps that follow.
                    orderNo = createOrderResult.getOrderResult().getOrderNo();
                    mView.orderSign(orderNo);
                }
                break;
            case aiStoreWxOrder:
                AiStoreWxOrderResult wxOrderResult = (AiStoreWxOrderResult) platResult;
                if (responseCode  == 0) {
                    sendToWX(wxOrderResult.jsonObject);
                }
                break;
            case aiStoreZfbOrder:
                AiStoreZfbOrderResult zfbOrderResult = (AiStoreZfbOrderResult) platResult;
                if (responseCode == 0) {
                    aliPay(zfbOrderResult.getZfbResult().getSignParam());
                }
                break;
            case verifyAliOrder:
                VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult) platResult;
                // Both the platform response code and the server's verifySuccess flag must pass
                // before polling starts.
                if (platResult.getResponseCode() == 0 && verifyAliOrderResult.verifySuccess) {
                    PlatModule.getModule().queryOrder(orderNo);
                } else {
                    mView.payFailed();
                }
                break;
            case queryOrder:
                QueryOrderResult queryOrderResult = (QueryOrderResult) platResult;
                // Status "1" ends polling with success; any other status counts as not yet paid.
                if ("1".equals(queryOrderResult.status)) {
                    mView.paySuccess();
                    queryCount = 0;
                } else {
                    // Starting from 0, five unpaid answers each schedule another query 2000 ms
                    // later, so a run makes at most six queries over about 10 seconds before the
                    // sixth unpaid answer reports failure.
                    if (queryCount < 5) {
                        queryCount++;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlatModule.getModule().queryOrder(orderNo);
                            }
                        },2000);
                    } else {
                        mView.payFailed();
                        queryCount = 0;
                        Log.d("AiPackageListPresenter", "failure to pay");
                    }
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    /**
     * WeChat payment
     */
    private void sendToWX(JSONObject jsonObject) {
        if (jsonObject == null) {
            mView.payFailed();
            return;
        }
        // The app id from the server response is written to the static GosCloud.WEIXIN_APP_ID, so
        // it is shared beyond this presenter.
        GosCloud.WEIXIN_APP_ID = jsonObject.optString("appid");
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        iwxapi.registerApp(GosCloud.WEIXIN_APP_ID);
        // When WeChat is missing, the user gets a toast, but mView receives no payFailed callback.
        if (!iwxapi.isWXAppInstalled()) {
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
        } else {
            // Each request field is copied from the matching server JSON key; optString turns a
            // missing key into an empty string.
            PayReq req = new PayReq();
            req.appId = GosCloud.WEIXIN_APP_ID;
            req.partnerId = jsonObject.optString("partnerid");
            req.prepayId = jsonObject.optString("prepayid");
            req.packageValue = jsonObject.optString("package");
            req.nonceStr = jsonObject.optString("noncestr");
            req.timeStamp = jsonObject.optString("timestamp");
            req.sign = jsonObject.optString("sign");
            iwxapi.sendReq(req);
        }
    }

    /**
     * Alipay payment
     */
    private void aliPay(final String signParam){
        // payV2 blocks until the user finishes in the Alipay UI, so it runs on its own thread and
        // hands the result map back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signParam, true);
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
     * Passes the Alipay result, memo and status to the server; the answer returns as the
     * verifyAliOrder case in OnPlatformEvent.
     */
    public void verifyOrder(PayResult payResult) {
        String result = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(result, memo, resultStatus);
    }
}
