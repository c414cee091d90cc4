/*
 * Lets the user buy an AI analysis plan for a device. It shows the masked user name and the
 * current remaining count or expiry, lists plans from the presenter for the selected count or
 * monthly tab, and sends the chosen plan and payment method to the presenter's createOrder. The
 * server region picks the payment options: WeChat and Alipay on the CN server, PayPal elsewhere.
 * Payment results arrive by three routes (presenter callbacks, a PayPal activity result and a
 * PAY_RESULT broadcast), and each ends in the result page, the order page or a toast.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.DevCloudActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EnableCloudAiActivity extends BaseActivity<EnableCloudAiPresenter> implements EnableCloudAiContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_head)
    ImageView mIvhead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_times_type)
    TextView mTvTimesType;
    @BindView(R.id.tv_monthly_type)
    TextView mTvMonthlyType;
    @BindView(R.id.v_times_type)
    View mVTimesType;
    @BindView(R.id.v_monthly_type)
    View mVMonthlyType;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;

    /**
     * Plans currently shown; each item view's tag is an index into this list.
     */
    List<AiPackageInfo> packageInfos;
    int currentIndex = 0;
    /**
     * Item views in the order they were added, scanned by packageListener to repaint the
     * selection.
     */
    List<View> packageList = new ArrayList<>();
    String priceType;
    boolean isZh = false;
    /**
     * Payment method codes held in currentPay and passed to createOrder. WEIXIN is the default,
     * replaced by PAYPAL off the CN server.
     */
    private final int PAYPAL =1 ,ZHIFUBAO = 2,WEIXIN = 3;
    public int currentPay = WEIXIN;
    AiPackageInfo currentPackageInfo;
    BraintreeFragment mBraintreeFragment;
    AiRemainCount aiRemainCount;
    /**
     * isFree comes from the intent and makes the first plan a free one. isSelectFree is true only
     * while that first plan is selected, and it is sent to createOrder.
     */
    boolean isFree;
    boolean isSelectFree = false;
    String username;
    /**
     * Plan tab codes. currentType is sent as a string to getAiPlanList and compared with
     * AiRemainCount.getPlanType when paying.
     */
    final int countType = 1;
    final int monthType = 2;
    int currentType = countType;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, EnableCloudAiActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only this overload passes a remaining count, so the other overloads start with the count
     * text set to no_open.
     */
    public static void startActivity(Activity activity, String deviceId, AiRemainCount aiRemainCount) {
        Intent intent = new Intent(activity, EnableCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("AI_PACKAGE_INFO",aiRemainCount);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, EnableCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        activity.startActivity(intent);
    }
    public static void startActivity(Activity activity, String deviceId, CloudSetMenuInfo menuInfo) {
        Intent intent = new Intent(activity, EnableCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("CLOUDSET_MENUINFO",menuInfo);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId, CloudSetMenuInfo menuInfo,boolean isFree) {
        Intent intent = new Intent(activity, EnableCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO",menuInfo);
        intent.putExtra("IS_FREE",isFree);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enable_cloud_ai;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Null when the activity is started without AI_PACKAGE_INFO; btn_pay then orders without
        // the plan-type check.
        aiRemainCount = (AiRemainCount) intent.getSerializableExtra("AI_PACKAGE_INFO");
        isFree = intent.getBooleanExtra("IS_FREE",false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        // fullScreen lets content draw under the status bar, so the title bar is pushed down by
        // the status bar height.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mRlTitle.setLayoutParams(layoutParams);
        // The CN server selects RMB prices and WeChat/Alipay. Any other server gets USD and PayPal
        // only, with PayPal preselected.
        isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        priceType = isZh ? getString(R.string.rmb) : getString(R.string.usd);

        if (!isZh) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);
            currentPay = PAYPAL;
            switchPayType(R.id.ll_paypal);
        } else {
            mLLPaypal.setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        registerReceiver(weixinReceiver, filter);

        username = UlifeplusApp.app.userInfo.userName;
        String name;
        // Masks the name. Over 7 chars keeps the first 3 and everything from index 7, so
        // "abcdefghij" becomes "abc****hij". 5 to 7 chars keeps the first 3, so "abcde" becomes
        // "abc****". 4 or fewer shows only "****".
        if (username.length() > 7) {
            name = username.substring(0, 3) + "****" + username.substring(7);
        } else if (username.length() > 4) {
            name = username.substring(0, 3) + "****";
        } else {
            name = "****";
        }
        mTvUserName.setText(name);

        // Shows the intent's count first. The plan list for the count tab ("1") is requested
        // afterward and arrives in setData.
        showRemainCount(aiRemainCount);
        mPresenter.getAiPlanList(currentType + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK with a confirmation counts as paid, and OK without one does nothing. Cancel dismisses
        // loading with a toast. Result code 2 is reported as a failure, per the log text.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    // If toJSONObject().toString(4) throws JSONException, only the error is
                    // logged; paySuccess is skipped and loading stays shown.
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    paySuccess();
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            dismissLoading();
            ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses loading each time the screen returns to the foreground, such as back from a
        // payment app. The count is refreshed only when ConfigManager.serverType is 102.
        dismissLoading();
        if (ConfigManager.serverType == 102){
            mPresenter.getAiRemainCount();
        }
    }

    /**
     * Builds one plan row. Index 0 starts highlighted to match setData preselecting the first
     * plan. Rows with empty money are skipped, so tags can have gaps but still index packageInfos.
     */
    public void initItemView(AiPackageInfo amrPackageInfo, int i) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.cloud_package_item, null);
        LinearLayout llPackageItem = inflate.findViewById(R.id.ll_package_item);
        TextView tvCloudPackage = inflate.findViewById(R.id.tv_cloud_package);
        TextView tvPrice = inflate.findViewById(R.id.tv_price);
        TextView tvDayPrice = inflate.findViewById(R.id.tv_original_price);

        if(i == 0){
            llPackageItem.setBackground(getResources().getDrawable(R.drawable.cloud_package_selected));
        }

        String planMoney = amrPackageInfo.getPlanMoney();
        String planCount = amrPackageInfo.getPlanCount();
        if(TextUtils.isEmpty(planMoney)){
            return;
        }
        tvPrice.setText(priceType + planMoney);
        // On the count tab the unit price is money divided by count: 9.90 for 3 times gives 3.30
        // each. On the monthly tab it is money divided by count × 30 days: 30.00 for 1 month gives
        // 1.00 per day. A non-numeric value throws NumberFormatException, which setData catches,
        // and no further rows are built.
        float price = Float.parseFloat(planMoney);
        float count = Float.parseFloat(planCount);
        String countPrice = String.format("%.2f", price/count);
        String each_count_price = getResources().getString(R.string.each_count_price);
        if(currentType == countType){
            tvCloudPackage.setText(planCount + getString(R.string.times));
            tvDayPrice.setText(String.format(each_count_price, countPrice));
        }else{
            String dayPrice = String.format("%.2f", price/(count * 30));
            tvCloudPackage.setText(planCount + getString(R.string.months));
            tvDayPrice.setText(String.format(getResources().getString(R.string.each_day_price), dayPrice));
        }
        // The tag holds the list index that packageListener reads back.
        inflate.setTag(i);
        inflate.setOnClickListener(packageListener);
        mLlPackage.addView(inflate);
        packageList.add(inflate);
    }

    /**
     * 套餐条目点击监听器
     */
    View.OnClickListener packageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selecting index 0 while isFree is set turns the button into a receive action and
            // hides the payment options.
            int index = (int) v.getTag();
            currentIndex = index;
            currentPackageInfo = packageInfos.get(currentIndex);
            if(currentIndex == 0 && isFree){
                mBtnPay.setText(R.string.immediately_receive);
                mLlPay.setVisibility(View.GONE);
                isSelectFree = true;
            }else{
                mBtnPay.setText(R.string.immediate_payment);
                mLlPay.setVisibility(View.VISIBLE);
                isSelectFree = false;
            }
            // Repaints every row so that only the tapped one keeps the selected background.
            for (int i = 0; i < packageList.size(); i++) {
                View listView = packageList.get(i);
                LinearLayout ll = listView.findViewById(R.id.ll_package_item);
                if (index == (int) listView.getTag()) {
                    ll.setBackground(getResources().getDrawable(R.drawable.cloud_package_selected));
                } else {
                    ll.setBackground(getResources().getDrawable(R.drawable.cloud_package_not_select));
                }
            }
        }
    };

    @OnClick({R.id.btn_pay, R.id.iv_back, R.id.ll_paypal, R.id.ll_zhifubao,
            R.id.ll_weixin, R.id.tv_times_type, R.id.tv_monthly_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // With no known plan, or plan status 0 or 2, the order is placed directly. Status
                // 1 with a plan type different from the current tab shows the two-type dialog
                // instead. Status 1 with the same type orders again.
                if(aiRemainCount == null){
                    mPresenter.createOrder(currentPackageInfo,isSelectFree,currentPay);
                }else if(aiRemainCount.getPlanStatus() == 2 || aiRemainCount.getPlanStatus() == 0){
                    mPresenter.createOrder(currentPackageInfo,isSelectFree,currentPay);
                }else if(aiRemainCount.getPlanStatus() == 1 && currentType != aiRemainCount.getPlanType()){
                    DialogUtil.showOneButtonDialog(this,getResources().getString(R.string.two_type_package), getResources().getString(R.string.yes));
                }else {
                    mPresenter.createOrder(currentPackageInfo,isSelectFree,currentPay);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_paypal:
                currentPay = PAYPAL;
                switchPayType(view.getId());
                break;

            case R.id.ll_zhifubao:
                currentPay = ZHIFUBAO;
                switchPayType(view.getId());
                break;
            case R.id.ll_weixin:
                currentPay = WEIXIN;
                switchPayType(view.getId());
                break;
            case R.id.tv_times_type:
                // Switches to the count tab only when not already on it; the new list replaces the
                // rows in setData.
                if(currentType != countType){
                    mVTimesType.setVisibility(View.VISIBLE);
                    mVMonthlyType.setVisibility(View.GONE);
                    mTvTimesType.setTextColor(getResources().getColor(R.color.ai_text_select));
                    mTvMonthlyType.setTextColor(getResources().getColor(R.color.ai_text_unselect));
                    currentType = countType;
                    mPresenter.getAiPlanList(currentType + "");
                }
                break;
            case R.id.tv_monthly_type:
                // Re-requests the monthly list on every tap, including when that tab is already
                // selected.
                mVTimesType.setVisibility(View.GONE);
                mVMonthlyType.setVisibility(View.VISIBLE);
                mTvTimesType.setTextColor(getResources().getColor(R.color.ai_text_unselect));
                mTvMonthlyType.setTextColor(getResources().getColor(R.color.ai_text_select));
                currentType = monthType;
                mPresenter.getAiPlanList(currentType + "");
                break;
        }
    }
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode 0 asks the presenter to confirm the payment through queryPay, and -1 and -2
            // end loading with failure or cancel toasts. A missing errCode reads as -1. Any other
            // value leaves loading shown.
            int intExtra = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (0 == intExtra) {
                mPresenter.queryPay();
            } else if (-1 == intExtra) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == intExtra) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the PayPal service and unregisters the receiver that initEventAndData registered,
        // so the pair of calls stays balanced.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(weixinReceiver);
    }

    @Override
    public void setData(List<AiPackageInfo> amrPackageInfos) {
        // A null or empty list keeps the current rows. Otherwise the rows and packageList are
        // rebuilt and the first plan becomes current.
        if (amrPackageInfos != null && amrPackageInfos.size() != 0) {
            packageInfos = amrPackageInfos;
            currentPackageInfo = amrPackageInfos.get(0);
            mLlPackage.removeAllViews();
            packageList.clear();
            try {
                for (int i = 0; i < amrPackageInfos.size(); i++) {
                    AiPackageInfo amrPackageInfo = amrPackageInfos.get(i);
                    initItemView(amrPackageInfo, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void noData() {
        // Closes the screen after the toast.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void freePaySuccess(boolean isSuccess) {
        dismissLoading();
        // A successful free claim opens the order page for the device and closes this screen.
        if (isSuccess) {
            showToast(getString(R.string.get_free_success));
            PackageOrderActivityCM.startActivity(this,mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        // Opens the result page with the selected plan's money, then closes this screen.
        PayResultActivityCM.startActivity(this, mPresenter.mDeviceId, currentPackageInfo.getPlanMoney(), 1);
        finish();
    }
    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    @Override
    public void showRemainCount(AiRemainCount aiRemainCount) {
        // Caches the value for btn_pay's plan check. Plan type 1 shows remaining and total counts
        // with the times unit, or no_open when the remaining count is 0 or less. Plan type 2 shows
        // the expiry date between the open and expire strings. Any other type shows no_open only
        // when status is 0 and otherwise keeps the old text.
        this.aiRemainCount = aiRemainCount;
        if(aiRemainCount != null){
            if(aiRemainCount.getPlanType() == 1){
                if(Integer.parseInt(aiRemainCount.getRemaincount()) <= 0){
                    mTvCount.setText(R.string.no_open);
                }else{
                    String open = getResources().getString(R.string.open);
                    String unit = getResources().getString(R.string.times);
                    mTvCount.setText(open + "  " + aiRemainCount.getRemaincount() + unit + "/" + aiRemainCount.getTotalcount() + unit);
                }
            }else if(aiRemainCount.getPlanType() == 2){
                String expireDate = aiRemainCount.getExpireDate();
                String open = getString(R.string.open);
                String expire = getString(R.string.expire);
                mTvCount.setText(open + expireDate + expire);
            }else if(aiRemainCount.getStatus() == 0){
                mTvCount.setText(R.string.no_open);
            }
        }else{
            mTvCount.setText(R.string.no_open);
        }
    }

    @Override
    public void showFreeButton(boolean isFree, PackageInfo packageInfo) {

    }

    @Override
    public void showCheckPlan(boolean isOpen) {
        // Same outcome as btn_pay's plan check: open means order, otherwise the two-type dialog.
        if(isOpen){
            mPresenter.createOrder(currentPackageInfo,isSelectFree,currentPay);
        }else{
            DialogUtil.showOneButtonDialog(this,getResources().getString(R.string.two_type_package), getResources().getString(R.string.yes));
        }
    }

    @Override
    public void showToOpenCloud() {
        // Both buttons close this screen; confirm first opens DevCloudActivity for the same
        // device.
        DialogUtil.showConfirmDialog(this, getString(R.string.cloud_not_open_tip), "", getString(R.string.to_open), new DialogUtil.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                finish();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                DevCloudActivity.startActivity(EnableCloudAiActivity.this,mPresenter.mDeviceId);
                finish();
            }
        });
    }

    /**
     * Takes a layout id, not a currentPay code, and shows only the matching check icon. INVISIBLE
     * keeps the rows from shifting.
     */
    private void switchPayType(int type) {
        mIvWeixin.setVisibility(type == R.id.ll_weixin ? View.VISIBLE : View.INVISIBLE);
        mIvZhifubao.setVisibility(type == R.id.ll_zhifubao ? View.VISIBLE : View.INVISIBLE);
        mIvPaypal.setVisibility(type == R.id.ll_paypal ? View.VISIBLE : View.INVISIBLE);
    }
}
