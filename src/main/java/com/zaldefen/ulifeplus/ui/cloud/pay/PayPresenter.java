/*
 * Runs the payment flow of the cloud pay screen by reacting to platform results in OnPlatformEvent
 * and either calling the view or starting the next platform request. The Alipay path chains
 * several steps: the order info result starts aliPay, whose background thread posts the SDK result
 * to mHandler; a "9000" status leads to verifyOrder, the verification result triggers queryOrder
 * with the stored orderNo, and the query result either reports success or schedules a re-query
 * through the view. The free path goes from freeOrderCreate to paymentFree to a success or failure
 * callback. orderNo and queryCount are shared across these steps and are set by the createOrder
 * result.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.PayResult;

import java.util.Map;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter{

    /**
     * msg.what value marking a message that carries the Alipay SDK result map; aliPay sets it and
     * handleMessage matches on it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order number from the latest createOrder result; the verifyAliOrder branch queries with it,
     * so it is null if no createOrder result has arrived.
     */
    String orderNo;
    /**
     * Re-queries already scheduled for the current order; reset to 0 whenever a createOrder result
     * arrives.
     */
    private int queryCount = 0;


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * results posted from the pay thread are handled on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2; PayResult reads its result, status and
                    // memo from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        verifyOrder(payResult);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    	mView.payFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };








    @Override
    public void OnPlatformEvent(PlatResult result)
    {
        PlatCmd cmd =result.getPlatCmd();
        int responseCode = result.getResponseCode();
        // A nonzero response code ends handling here for every command, so the view gets no
        // callback for that result.
        if(responseCode !=0)
            return;

        if(cmd == PlatCmd.createOrder){
            CreateOrderResult orderResult = (CreateOrderResult)result;
            orderNo = orderResult.orderNo;
            queryCount = 0;
            // A new order resets the retry counter, so each order gets its own re-queries.
            mView.pay(orderNo);
        }
        else if(cmd == PlatCmd.createWeixinOrder){
            CreateWeixinOrderResult orderWeixinResult = (CreateWeixinOrderResult)result;
            mView.sendToWX(orderWeixinResult.jsonObject);
        }
        else if(cmd == PlatCmd.getPaypalToken){
            GetPaypalTokenResult paypalToken = (GetPaypalTokenResult)result;
            mView.sendToPayPal(paypalToken.token);
        }
        else if(cmd ==PlatCmd.paypalServerPay){
            mView.queryPay();
        }
        else if(cmd==PlatCmd.getAliOrderInfo){
            GetAliOrderInfoResult aliOrderInfoResult = (GetAliOrderInfoResult)result;
            aliPay(aliOrderInfoResult);
        }
        else if(cmd==PlatCmd.verifyAliOrder){
            VerifyAliOrderResult verifyAliOrderResult = (VerifyAliOrderResult)result;
            if(result.getResponseCode() == 0){
                 // A verified order is not yet reported as paid; its state is read back from the
                 // server and the queryOrder branch decides.
                 PlatModule.getModule().queryOrder(orderNo);
            }

        }
        else if(cmd == PlatCmd.queryOrder)//状态为1 表示支付成功 否则等待一会再查看一次
        {
            QueryOrderResult queryOrderResult = (QueryOrderResult)result;
            // "1".equals is null-safe, so a null status takes the retry path like any other unpaid
            // status.
            if("1".equals(queryOrderResult.status)) {
                mView.paySuccess();
            } else {
                // Allows at most three re-queries, 2000 ms apart, for each order. Once they are
                // used up, the view gets no further callback.
                if(queryCount < 3) {
                    queryCount++;
                    // The view issues the next query itself after 2000 ms; for example, a first
                    // unpaid result raises queryCount to 1 and calls queryPay two seconds later.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.queryPay();
                        }
                    }, 2000);
                }
            }
        }

        else if(cmd == PlatCmd.freeOrderCreate){
            if(result.getResponseCode() == 0){
                FreeOrderCreateResult freeOrderCreateResult = (FreeOrderCreateResult)result;
                // A null or empty order number skips paymentFree, and the view gets no callback.
                if(!TextUtils.isEmpty(freeOrderCreateResult.getOrderNo())) {
                    PlatModule.getModule().paymentFree(freeOrderCreateResult.getOrderNo());
                }
            } else {
                mView.payFailed();
            }
        }

        else if(cmd == PlatCmd.paymentFree){
            if(result.getResponseCode() == 0){
                mView.paySuccess();
            } else {
                mView.payFailed();
            }
        }

    }


    @Override
    public void onDevEvent(String devId, DevResult result) {

    }





    /**
     * Sends the three PayResult fields to the platform; the answer returns through OnPlatformEvent
     * as a verifyAliOrder result.
     */
    public void verifyOrder(PayResult payResult){
        String resultInfo =payResult.getResult();// 同步返回需要验证的信息
        String resultStatus =payResult.getResultStatus();
        String memo =payResult.getMemo();
        PlatModule.getModule().verifyAliOrder(resultInfo,memo,resultStatus);

    }




    /**
     * payV2 blocks until the Alipay flow ends, so each call runs it on a new thread and hands the
     * result back through mHandler.
     */
    public void aliPay(final GetAliOrderInfoResult orderInfoResult){

        final Runnable payRunnable=new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                Map<String,String> result = payTask.payV2(orderInfoResult.orderInfo,true);
                // The result map rides in msg.obj, tagged with SDK_PAY_FLAG so handleMessage can
                // pick it out.
                Message msg =new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj =result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }







}
