/*
 * Drives the cloud AI package screen: it loads the package list and the remaining count, creates
 * paid or free orders, and hands each paid order to one of three payment channels. Requests go out
 * through PlatModule, and every reply comes back through OnPlatformEvent, which routes on the
 * command and response code and reports to the view. A paid order starts with createAiOrder, then
 * pay dispatches on currentPay to the weixin, zhifubao or PayPal branch, and these branches end in
 * queryOrder polling. The shared fields orderNo, amount and currentPay carry one order's state
 * across these asynchronous steps, so only one order may be in flight at a time.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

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
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.GosCloud;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CheckAiPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateAlyAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateWeixinAiOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreePlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAiPlanListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetAiRemainCountResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetPlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.PayResult;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EnableCloudAiPresenter extends BasePresenter<EnableCloudAiContract.View> implements
    EnableCloudAiContract.Presenter {
  /**
   * The what code for messages that carry the zhifubao SDK result map to mHandler.
   */
  private static final int SDK_PAY_FLAG = 1;
  int packageCount = 1;//套餐数量
  /**
   * Counts the queryOrder retries made for the current order. It is reset to 0 each time a
   * createAiOrder reply succeeds.
   */
  private int queryCount = 0;
  /**
   * The amount to charge. createOrder sets it to packageCount times the plan price, and
   * sendToPayPal and paypalServerPay send it later.
   */
  double amount;
  /**
   * The server order number of the paid order in progress. Every payment branch and every
   * queryOrder call reads it.
   */
  String orderNo;
  /**
   * The values of currentPay that pay() recognises. Any other value makes pay() send nothing.
   */
  private final int PAYPAL = 1, ZHIFUBAO = 2, WEIXIN = 3;
  int currentPay;
  AiRemainCount aiRemainCount;
  /**
   * Request handle counters. Each request increments its counter and sends it, and a reply counts
   * only if its handleCode equals the counter's current value. For example, two getAiRemainCount
   * calls send 2001 and then 2002, so a late reply tagged 2001 goes to the failure branch.
   */
  int GET_AI_PLAN_LIST = 0;
  int GET_AI_REMAIN_COUNT = 2000;
  int CHECK_AI_PLAN = 100;
  private IWXAPI wxApi;
  /**
   * Runs on the looper of the thread that built the presenter. aliPay's worker thread posts the
   * SDK result here, so the view is called from this thread rather than from the worker.
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // msg.obj is the map returned by PayTask.payV2 in aliPay, and PayResult parses it.
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            verifyOrder(payResult);
          } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            if (mView != null) {
              mView.payFailed();
            }
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * Shows loading here. The getAiRemainCount branch of OnPlatformEvent dismisses it whether or not
   * the handle code matches.
   */
  @Override public void getAiRemainCount() {
    showLoading();
    GET_AI_REMAIN_COUNT++;
    PlatModule.getModule()
        .getAiRemainCount(mDeviceId, GET_AI_REMAIN_COUNT);
  }

  @Override public void checkAiPlan(int status) {

  }

  /**
   * Sends planType with a fixed second argument "1" and the incremented handle code. The
   * getAiPlanList branch reads the reply, and an outdated handle code is reported as noData.
   */
  @Override public void getAiPlanList(String planType) {
    showLoading();
    GET_AI_PLAN_LIST++;
    Utils.isDebuggable(mActivity, UlifeplusApp.app.getPackageName());
    PlatModule.getModule()
        .getAiPlanList(planType, "1", GET_AI_PLAN_LIST);
  }

  @Override public void createOrder(AiPackageInfo aiPackageInfo, boolean freePay, int pay) {
    // currentPay is recorded before any request is sent, so pay() can pick the channel when the
    // createAiOrder reply arrives. The free path uses only the plan id and the device, and its
    // reply goes through freeOrderCreate and then paymentFree.
    currentPay = pay;
    showLoading();
    if (freePay) {
      PlatModule.getModule()
          .freeOrderCreate(aiPackageInfo.getPlanId(), mDeviceId);
    } else {
      try {
        // The plan price is a string. For example, "9.9" with packageCount 1 sets amount to 9.9
        // and sends count "1" and total "9.9". A price that fails to parse is caught below, so no
        // order request is sent.
        double money = Double.parseDouble(aiPackageInfo.getPlanMoney());
        //amount：实际支付的金额
        amount = packageCount * money;
        PlatModule.getModule()
            .createAiOrder(mDeviceId, aiPackageInfo.getPlanId(), packageCount + "", (money * packageCount) + "");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void OnPlatformEvent(PlatResult result) {
    // Routing happens in two passes. The first chain handles the list, count, plan and free-order
    // commands whatever the response code. The second block handles paid-order commands only when
    // the code is 0, and for any other code from any command it dismisses loading and shows an
    // error toast unless the code is 500.
    PlatResult.PlatCmd cmd = result.getPlatCmd();
    int responseCode = result.getResponseCode();
    // For this command the result is read as CheckAiPlanResult, and loading is dismissed only when
    // isCheck is false.
    if (cmd == PlatResult.PlatCmd.getLabelPosition) {
      CheckAiPlanResult checkAiPlanResult = (CheckAiPlanResult) result;
      if (!checkAiPlanResult.isCheck()) {//如果发现没有开通云服务终止加载
        dismissLoading();
      }
      mView.showCheckPlan(checkAiPlanResult.isCheck());
    } else if (cmd == PlatResult.PlatCmd.getAiRemainCount) {
      dismissLoading();
      GetAiRemainCountResult aiRemainCountResult = (GetAiRemainCountResult) result;
      // handleCode must match the latest request. Otherwise, and on an error code, the view gets
      // null, preceded by showToOpenCloud when the result's code field is 503.
      if (responseCode == 0 && aiRemainCountResult.handleCode == GET_AI_REMAIN_COUNT) {
        aiRemainCount = aiRemainCountResult.getAiRemainCount();
        mView.showRemainCount(aiRemainCount);
      } else {
        if (aiRemainCountResult.code == 503) {
          mView.showToOpenCloud();
        }
        mView.showRemainCount(null);
      }
    } else if (cmd == PlatResult.PlatCmd.getAiPlanList) {
      dismissLoading();
      GetAiPlanListResult aiPlanListResult = (GetAiPlanListResult) result;
      if (responseCode == 0 && aiPlanListResult.handleCode == GET_AI_PLAN_LIST) {
        List<AiPackageInfo> data = aiPlanListResult.getData();
        mView.setData(data);
      } else {
        dismissLoading();
        mView.noData();
      }
    } else if (cmd == PlatResult.PlatCmd.getPlan) {
      // Success goes straight on to freePlan for the device, and loading stays up until the
      // freePlan reply dismisses it.
      if (responseCode == 0) {
        ((GetPlanResult) result).getData();
        PlatModule.getModule().freePlan(mDeviceId);
      } else {
        dismissLoading();
        mView.noData();
      }
    } else if (cmd == PlatResult.PlatCmd.freePlan) {
      dismissLoading();
      if (responseCode == 0) {
        FreePlanResult planResult = (FreePlanResult) result;
        PackageInfo data = planResult.getData();
        // showFreeButton gets true only together with a non-null plan.
        if (data != null) {
          mView.showFreeButton(true, data);
        } else {
          mView.showFreeButton(false, null);
        }
      } else {
        mView.showFreeButton(false, null);
      }
    } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
      if (responseCode == 0) {
        FreeOrderCreateResult planResult = (FreeOrderCreateResult) result;
        // An empty order number ends the chain here, with no paymentFree request and no view
        // callback.
        if (!TextUtils.isEmpty(planResult.getOrderNo())) {
          PlatModule.getModule().paymentFree(planResult.getOrderNo());
        }
      } else {
        mView.payFailed();
      }
    } else if (cmd == PlatResult.PlatCmd.paymentFree) {
      if (responseCode == 0) {
        mView.paySuccess();
      } else {
        mView.payFailed();
      }
    }
    if (result.getResponseCode() == 0) {
      //创建订单
      if (cmd == PlatResult.PlatCmd.createAiOrder) {
        // A createAiOrder reply starts a new paid order: orderNo is stored, the retry count is
        // reset, and pay() branches on currentPay.
        CreateAiOrderResult createOrderResult = (CreateAiOrderResult) result;
        orderNo = createOrderResult.orderNo;
        queryCount = 0;
        pay(orderNo);
      } else if (cmd == PlatResult.PlatCmd.createWeixinAiOrder) {
        CreateWeixinAiOrderResult createOrderResult = (CreateWeixinAiOrderResult) result;
        sendToWX(createOrderResult.jsonObject);
      } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
        GetPaypalTokenResult createOrderResult = (GetPaypalTokenResult) result;
        sendToPayPal(createOrderResult.token);
      } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
        queryPay();//paypal 去服务器查询交易
      } else if (cmd == PlatResult.PlatCmd.createAlyAiOrder) {
        CreateAlyAiOrderResult createOrderResult = (CreateAlyAiOrderResult) result;
        aliPay(createOrderResult);
      } else if (cmd == PlatResult.PlatCmd.verifyAliAiOrder) {
        if (result.getResponseCode() == 0) {
          PlatModule.getModule().queryOrder(orderNo);
        }
      } else if (cmd == PlatResult.PlatCmd.queryOrder) {
        final QueryOrderResult orderResult = (QueryOrderResult) result;
        if ("1".equals(orderResult.status)) {//1 支付成功
          mView.paySuccess();
        } else {
          // Polls again after 2000 ms, up to five times. With queryCount starting at 0, six
          // replies in a row with a status other than "1" lead to getAiRemainCount instead of
          // paySuccess.
          if (queryCount < 5) {
            queryCount++;
            mHandler.postDelayed(new Runnable() {
              @Override public void run() {
                queryPay();
              }
            }, 2000);
          } else {
            getAiRemainCount();
          }
        }
      }
    } else {
      if (result.getResponseCode() != 500) {
        showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
      }
      dismissLoading();
    }
  }

  public void aliPay(final CreateAlyAiOrderResult orderInfoResult) {
    // Runs PayTask.payV2 on a new thread with the order string from the createAlyAiOrder reply.
    // The returned map reaches handleMessage as an SDK_PAY_FLAG message.
    Runnable payRunnable = new Runnable() {
      @Override public void run() {
        PayTask alipay = new PayTask(mActivity);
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

  public void verifyOrder(PayResult payResult) {
    // Sends the SDK's result string, memo and resultStatus to the server. The verifyAliAiOrder
    // reply then starts queryOrder for orderNo.
    String signedInfo = payResult.getResult();
    String memo = payResult.getMemo();
    String subject = payResult.getResultStatus();
    PlatModule.getModule().verifyAliAiOrder(signedInfo, memo, subject);
  }


  @Override public void queryPay() {
    // Reads orderNo, so it only has meaning after a createAiOrder reply has set it. The queryOrder
    // branch of OnPlatformEvent handles the reply and the retries.
    PlatModule.getModule().queryOrder(orderNo);
  }

  public void pay(String orderNo) {
    // Stores orderNo again so that direct callers also set the shared order, then picks the
    // request by currentPay. The reply to each request continues the chain in OnPlatformEvent.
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
    // Sends the pay_version string resource with the order number. The reply comes back as
    // createWeixinAiOrder and is passed to sendToWX.
    PlatModule.getModule().createWeixinAiOrder(orderNo, mActivity.getResources().getString(R.string.pay_version));
  }

  /**
   * 支付宝支付业务
   */
  public void payV2() {
    PlatModule.getModule().createAliAiOrder(orderNo);
  }

  private void payPalPay() {
    //创建订单成功
    PlatModule.getModule().getPaypalToken(orderNo);
  }

  public void sendToWX(JSONObject object) {
    // Turns the server's JSON into a WeChat PayReq, and optString turns any key missing from the
    // object into an empty string. A null object reports payFailed, while a missing WeChat app
    // only dismisses loading and shows a toast.
    if (object == null) {
      mView.payFailed();
      return;
    }
    String appId = object.optString("appid");
    String outTradeNo = object.optString("out_trade_no");
    // The app id from the server is stored in the shared static GosCloud.WEIXIN_APP_ID and is also
    // used to create and register the API client.
    GosCloud.WEIXIN_APP_ID = appId;
    wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), appId);
    wxApi.registerApp(appId);
    if (!wxApi.isWXAppInstalled()) {
      dismissLoading();
      Toast.makeText(mActivity.getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
      return;
    }
    PayReq req = new PayReq();
    req.appId = appId;
    req.partnerId = object.optString("partnerid");
    req.prepayId = object.optString("prepayid");
    req.packageValue = object.optString("package");
    req.nonceStr = object.optString("noncestr");
    req.timeStamp = object.optString("timestamp");
    req.sign = object.optString("sign");
    wxApi.sendReq(req);
  }

  /**
   * Created by the first sendToPayPal call and reused after that. detachView removes its listeners
   * and destroys it.
   */
  BraintreeFragment mBraintreeFragment;
  /**
   * Braintree calls this with the PayPal nonce. The nonce, amount as a string and orderNo go to
   * paypalServerPay, whose success reply starts queryPay.
   */
  PaymentMethodNonceCreatedListener nonceCreatedListener = new PaymentMethodNonceCreatedListener() {
    @Override public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
      showLoading();
      String nonce = paymentMethodNonce.getNonce();
      PlatModule.getModule().paypalServerPay(nonce, amount + "", orderNo);
    }
  };
  BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
    // A user cancel dismisses loading and shows a toast but does not call payFailed.
    @Override public void onCancel(int requestCode) {
      dismissLoading();
      ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
    }
  };
  BraintreeErrorListener errorListener = new BraintreeErrorListener() {
    @Override
    public void onError(Exception error) {
      // On a Braintree error the view is told payFailed. Then a VIEW intent for the
      // getReturnUrlScheme scheme is resolved against the installed activities.
      ToastUtil.showToast(mActivity.getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
      mView.payFailed();
      final Intent lookupIntent = new Intent("android.intent.action.VIEW").
          setData(Uri.parse(getReturnUrlScheme() + "://")).
          addCategory(Intent.CATEGORY_DEFAULT).
          addCategory(Intent.CATEGORY_BROWSABLE);
      List<ResolveInfo> activities = mActivity.getApplicationContext().getPackageManager().
          queryIntentActivities(lookupIntent, 0);

      for (ResolveInfo info : activities) {
        final String resolvePackageName = info.resolvePackageName;
      }
    }
  };

  public void sendToPayPal(String token) {
    try {
      // Only the first call creates the fragment with its token and attaches the three listeners.
      // Later calls reuse that fragment, so the token passed to them is not used.
      if (mBraintreeFragment == null) {
        mBraintreeFragment = BraintreeFragment.newInstance((AppCompatActivity) mActivity, token);
        mBraintreeFragment.addListener(nonceCreatedListener);
        mBraintreeFragment.addListener(cancelListener);
        mBraintreeFragment.addListener(errorListener);
      }
      // The charge is amount as a decimal string in USD with intent "authorize". For example,
      // amount 9.9 becomes "9.9". An InvalidArgumentException is reported as payFailed.
      PayPalRequest request = new PayPalRequest("" + amount).currencyCode("USD")
          .intent("authorize");
      PayPal.requestOneTimePayment(mBraintreeFragment, request);
    } catch (InvalidArgumentException e) {
      mView.payFailed();
    }
  }

  public String getReturnUrlScheme() {//浏览器切换后返回应用所用的 scheme
    // Lower-cases the package name and removes underscores, so a package "Com.Demo_App" gives
    // "com.demoapp.browserswitch".
    return mActivity.getApplicationContext().getPackageName().toLowerCase().replace("_", "") + ".browserswitch";
  }

  @Override public void onDevEvent(String s, DevResult devResult) {

  }

  @Override public void detachView() {
    // The listeners are removed before onDestroy so the presenter's callbacks are not reached
    // after detach. Any exception here is printed and not rethrown.
    super.detachView();
    try {
      if (mBraintreeFragment != null) {
        mBraintreeFragment.removeListener(nonceCreatedListener);
        mBraintreeFragment.removeListener(cancelListener);
        mBraintreeFragment.removeListener(errorListener);
        if (mBraintreeFragment!=null){
          mBraintreeFragment.onDestroy();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
