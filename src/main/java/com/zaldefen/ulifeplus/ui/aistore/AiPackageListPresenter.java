/*
 * Loads the AI service plans for one plan type and runs a package purchase: create an order, fetch
 * a payment signature, launch the payment SDK and then poll the order status. All replies come
 * back through OnPlatformEvent and are dispatched on their command. The fields orderNo, type and
 * queryCount carry state between these asynchronous steps. Events are only handled while the
 * screen is resumed. mHandler brings payment results and delayed status queries back to the main
 * thread.
 */
package com.zaldefen.ulifeplus.ui.aistore;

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
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AiPackageListPresenter extends BasePresenter<AiPackageListContact.View>
        implements AiPackageListContact.Presenter {
    /**
     * Message code that the payment thread in aliPay posts to mHandler so its result is handled on
     * the main thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set from the create-order reply and read by every later verify and status query; it stays
     * null until an order has been created.
     */
    private String orderNo;
    /**
     * Counts status queries that did not report paid; it is reset to 0 on success and after the
     * retry limit is reached.
     */
    private int queryCount = 0;
    /**
     * Cleared in place by getAllAiServiceInfo, replaced by the reply list on success, and handed
     * to the view as it stands when a request fails.
     */
    private List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeans;
    /**
     * Last requested plan type; plan replies for any other type are ignored, so a slow reply for
     * an earlier tab cannot replace the current list.
     */
    int type = 1;
    /**
     * Stays false until the first onResume, so events that arrive before the screen is shown are
     * dropped.
     */
    private boolean isOnResume = false  ;
    /**
     * Set when an order-query reply for this screen's order is dropped while paused; onResume
     * sends that query again so polling can finish.
     */
    private boolean isQueryDropped = false;

    @Override
    public void onDevEvent(String devId, DevResult baseResult) {

    }

    /**
     * Clears the flag before re-sending, so one dropped reply leads to exactly one extra query.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (isQueryDropped) {
            isQueryDropped = false;
            PlatModule.getModule().queryOrder(orderNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {

        PlatResult.PlatCmd reqCmd = platResult.getPlatCmd();
        // Events that arrive while paused are dropped, including payment and order-query results
        // (the add-package screen over this one polls its own orders). A dropped order-query reply
        // is asked again on resume; other dropped events are not replayed.
        if(!isOnResume) {
            if (reqCmd == PlatResult.PlatCmd.queryOrder && orderNo != null) isQueryDropped = true;
            return;
        }

        // A value of 0 is treated as success in every case below.
        int method = platResult.getResponseCode();
        // Runs before the switch, so the loading indicator is hidden even when the reply is
        // ignored for a type mismatch.
        dismissLoading();
        switch (reqCmd) {
            case aiStorePlan:
                AiStorePlanResult aiStorePlanResult = (AiStorePlanResult) platResult;
                Log.d("AiPackageListPresenter", "type = " + type + ", result = " + aiStorePlanResult.toString());
                if (method == 0) {
                    int requestType = ((AiStorePlanResult) aiStorePlanResult).getType();
                    // Example: the user asks for type 1, then type 2; a late reply for type 1 has
                    // getType() 1 while type is 2, so it is skipped.
                    if (requestType == type) {
                        aiStorePlanBeans = ((AiStorePlanResult) aiStorePlanResult).getAiStorePlanBeanList();
                        mView.initRecyclerView(true, aiStorePlanBeans);// 显示数据
                    }
                } else {
                    // The failure path does not check the type, so a failed stale request still
                    // reports failure for the current tab.
                    mView.initRecyclerView(false, aiStorePlanBeans);
                }
                break;
            case aiStoreCreateOrder://套餐订单
                AiStoreCreateOrderResult aiStoreCreateOrderResult = (AiStoreCreateOrderResult) platResult;
                if (method == 0) {
                    // Stored before orderSign, so the signing and status calls that follow use
                    // this order number.
                    this.orderNo = aiStoreCreateOrderResult.getOrderResult().getOrderNo();
                    mView.orderSign(orderNo);
                }
                break;
            case aiStoreWxOrder://套餐微信支付
                AiStoreWxOrderResult aiStoreWxOrderResult = (AiStoreWxOrderResult) platResult;
                if (method == 0) {
                    // A null jsonObject is handled inside sendToWX, which reports the payment as
                    // failed.
                    sendToWX(aiStoreWxOrderResult.jsonObject);
                }

                break;
            case aiStoreZfbOrder:
                AiStoreZfbOrderResult aiStoreZfbOrderResult = (AiStoreZfbOrderResult) platResult;
                if (method == 0) {
                    String signParam = aiStoreZfbOrderResult.getZfbResult().getSignParam();
                    aliPay(signParam);
                }

                break;
            case verifyAliOrder:
                VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult) platResult;
                if (platResult.getResponseCode() == 0) {
                    if (verifyAliOrderResult.verifySuccess) {
                        // A verified payment does not end the flow here; it starts the status
                        // polling handled in the queryOrder case.
                        PlatModule.getModule().queryOrder(orderNo);
                    } else {
                        mView.payFailed();
                    }
                } else {
                    mView.payFailed();
                }
                break;

            case queryOrder:
                String status = ((QueryOrderResult) platResult).status;
                if ("1".equals(status)) {   // 支付成功
                    mView.paySuccess();
                    queryCount = 0;
                } else  {
                    // With the limit of 5, the first query plus five retries 2 s apart give six
                    // queries. The sixth reply that is still not paid reports failure.
                    if (queryCount < 5) {
                        queryCount++;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // orderNo is read when the retry runs, not when it is scheduled,
                                // so the retry queries whatever order is current at that moment.
                                PlatModule.getModule().queryOrder(orderNo);
                            }
                        }, 2000); //每2秒查询一次
                    } else {
                        // Reset so the next payment starts counting from zero.
                        queryCount = 0;
                        mView.payFailed();
                        Log.d("AiPackageListPresenter", "failure to pay");
                    }
                }
                break;
        }
    }

    /**
     * Builds a payment request from the prepay reply and hands it to the installed WeChat app
     * through the WeChat SDK. It overwrites the global GosCloud.WEIXIN_APP_ID with the reply's
     * appid, so any other reader of that field sees the new value. optString gives an empty string
     * for a missing key. The outcome of the payment is not handled here.
     */
    private void sendToWX(JSONObject jsobj) {
        if (jsobj == null) {
            mView.payFailed();
            return;
        }
        GosCloud.WEIXIN_APP_ID = jsobj.optString("appid");//更新下微信ID
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), GosCloud.WEIXIN_APP_ID);
        api.registerApp(GosCloud.WEIXIN_APP_ID);

        if (!api.isWXAppInstalled()) {
            // A missing app only shows a toast; payFailed is not called on this path.
            dismissLoading();
            Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = GosCloud.WEIXIN_APP_ID;
        req.partnerId = jsobj.optString("partnerid");
        req.prepayId = jsobj.optString("prepayid");//预支付订单
        req.packageValue = jsobj.optString("package");
        req.nonceStr = jsobj.optString("noncestr");//随机字符串
        req.timeStamp = jsobj.optString("timestamp");//时间戳
        req.sign = jsobj.optString("sign");//签名
        api.sendReq(req);
    }

    /**
     * payV2 blocks while the payment runs, so it is called on a new thread. The result map goes to
     * mHandler as an SDK_PAY_FLAG message, and the status check and server verification run on the
     * main thread.
     */
    private void aliPay(String signParam) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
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
     * Sends the SDK's result, memo and status for server-side verification; the answer arrives as
     * a verifyAliOrder event.
     */
    public void verifyOrder(PayResult payResult) {
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        String memo = payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultInfo, memo, resultStatus);

    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String destId) {

    }

    /**
     * Shows loading and empties the current list before the request. type is set before getAiPlan
     * so the reply can be matched against it.
     */
    @Override
    public void getAllAiServiceInfo(int currentType) {
        showLoading();
        if (aiStorePlanBeans == null) {
            aiStorePlanBeans = new ArrayList<>();
        }
        aiStorePlanBeans.clear();
        this.type = currentType;
        mPlatModule.getAiPlan(currentType);
    }

    /**
     * Nothing is returned; the order number arrives later in the aiStoreCreateOrder case.
     */
    @Override
    public void createOrder(String devUid, List<String> selectPackage, float fee) {
        mPlatModule.getCreateAiOrder(devUid, selectPackage, fee);
    }

    @Override
    public void zfbSign(String orderNo, int num) {
        mPlatModule.getZfbSign(orderNo, num);
    }

    @Override
    public void WxPrepare(String orderNo, int num, String version) {
        mPlatModule.getWxPrepare(orderNo, num, version);
    }

    /**
     * Bound to the main looper, so view callbacks from the payment thread and the delayed retries
     * in the queryOrder case run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast matches the Map<String, String> that aliPay puts into msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        verifyOrder(payResult);// 需要在服务器验签
                    } else {
                        mView.payFailed();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void queryPay() {
        // Starts polling with the stored orderNo, which is still null if no create-order reply has
        // arrived.
        PlatModule.getModule().queryOrder(orderNo);
    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> unbindDeviceRecordList) {

    }
}
