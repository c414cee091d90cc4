/*
 * Shows the time-photo plans for one device, lets the user pick one, and takes payment for it. The
 * presenter's getPackageData fills the list through setData, which selects the first plan, and row
 * taps change currentPackageInfo and refresh the totals. The checkout button opens a bottom dialog
 * where the payment rows set currentPay, and the dialog's own button passes the plan, isSelectFree
 * and currentPay to createOrder. Results come back through onActivityResult for the PayPal
 * activity, through the PAY_RESULT broadcast, which starts queryPay on success, and through the
 * View callbacks paySuccess, payFailed and freePaySuccess.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PayTimePhotoActivity extends BaseActivity<PayTimePhotoPresenter> implements PayTimePhotoContract.View {



    BraintreeFragment mBraintreeFragment;
    /**
     * Static, so it is shared by every instance of the screen; initEventAndData clears it on each
     * start.
     */
    public static List<ShadowPlan> PLAN_LIST = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    PackageInfoAdapter mPackageInfoAdapter;

    @BindView(R.id.tv_price_total)
    TextView mTvPriceTotal;
    @BindView(R.id.tv_price_ori)
    TextView mTvPriceOri;

    @BindView(R.id.btn_sell)
    Button mBtnSell;
    Dialog mPayDialog;

    /**
     * The plan that is highlighted and charged; it is null until setData or a row tap sets it, and
     * the checkout button does nothing while it is null.
     */
    ShadowPlan currentPackageInfo;
    int currentIndex = 0;

    boolean isZh = false;
    DevShadowPlan devShadowPlan;
    String priceType;

    Device mDevice;
    String deviceID;

    /**
     * These codes reach the presenter's createOrder as currentPay.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Starts as WEIXIN; initEventAndData and showPayDialog both reset it from isZh, and the dialog
     * rows change it after that.
     */
    public int currentPay = WEIXIN;
    TextView tvPrice;
    /**
     * isSelectFree is passed to createOrder and is never assigned in this class, so it stays
     * false.
     */
    boolean isFree, isSelectFree = false;
    /**
     * Callers must pass the device id, and getIntentExtras reads it back under the same key.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PayTimePhotoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(deviceID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_time_photo;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.time_photo_package1);
        showLoaing();
        isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        isZh = true;
        // Every price on this screen, in the list, the totals and the dialog, is prefixed with
        // this currency string.
        priceType = getString(R.string.rmb);

        // When isZh is false the default method becomes PAYPAL before any dialog exists.
        if (!isZh) {
            currentPay = PAYPAL;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        // From API 33 a receiver registered at runtime must say whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app; onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(weixinReceiver, filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        mPackageInfoAdapter = new PackageInfoAdapter();
        mPackageInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is tracked by object identity, because convert compares with ==.
                // The whole list is therefore rebound to move the check mark, and then the totals
                // follow the new plan.
                currentPackageInfo = (ShadowPlan) adapter.getData().get(position);
                adapter.notifyDataSetChanged();
                updatePrice();
            }
        });
        mRecyclerView.setAdapter(mPackageInfoAdapter);
        // Empties the shared static list before plans load, so entries from an earlier screen do
        // not linger.
        PLAN_LIST.clear();
        // The answer arrives through the View callbacks setData or noData.
        mPresenter.getPackageData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch is chosen by resultCode alone, and a RESULT_OK that carries a
        // PaymentConfirmation extra is treated as paid.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data
                    .getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    // paySuccess runs only after the confirmation prints as JSON; on a
                    // JSONException only an error is logged.
                    paySuccess();
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
            dismissLoading();
            ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    @OnClick({R.id.btn_sell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sell:
                // With no plan selected the button does nothing, which keeps showPayDialog from
                // reading the price of a null plan.
                if (currentPackageInfo != null)
                    showPayDialog();
                break;

            default:
                break;
        }
    }

    public void showPayDialog() {
        // The dialog is built once and reused while it is open. Its dismiss listener clears
        // mPayDialog, so the next tap builds a fresh one and resets currentPay from isZh.
        if (mPayDialog == null) {
            mPayDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.item_cloud_pay_time_photo, null);
            mPayDialog.setContentView(view);
            Window win = mPayDialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.anim_menu_bottombar);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPayDialog.dismiss();
                }
            });
            // currentPackageInfo is read when this button is clicked, not when the dialog is
            // built, so it uses the latest selection.
            view.findViewById(R.id.btn_sell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });
            view.findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebPageActivityCM.startActivity(mActivity, "", "http://vendor.example/common/TimeFlowsAgreements-cn.html", "", false, false);
                }
            });
            // tvPrice holds the view of the latest dialog and is refreshed at the end of every
            // showPayDialog call.
            tvPrice = view.findViewById(R.id.tv_price);
            final ImageView ivWeiXin = view.findViewById(R.id.iv_weixin);
            final ImageView ivZhifubao = view.findViewById(R.id.iv_zhifubao);
            final ImageView ivPaypal = view.findViewById(R.id.iv_paypal);
            final View ll_weixin = view.findViewById(R.id.ll_weixin);
            final View ll_zhifubao = view.findViewById(R.id.ll_zhifubao);
            final View ll_paypal = view.findViewById(R.id.ll_paypal);
            // Only one group of methods is shown. Without isZh, only PayPal is listed and
            // preselected; otherwise the other two methods are listed and WEIXIN is preselected.
            if (!isZh) {
                ll_weixin.setVisibility(View.GONE);
                ll_zhifubao.setVisibility(View.GONE);
                ivPaypal.setImageResource(R.drawable.icon_selected_2);
                currentPay = PAYPAL;
            } else {
                ll_paypal.setVisibility(View.GONE);
                ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                ivZhifubao.setImageDrawable(null);
                ivWeiXin.setVisibility(View.VISIBLE);
                ivZhifubao.setVisibility(View.VISIBLE);
                currentPay = WEIXIN;
            }
            // These two rows move a single check mark between them and set currentPay to match.
            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    currentPay = WEIXIN;
                }
            });
            view.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    currentPay = ZHIFUBAO;
                }
            });
            // This row changes no icon, because its check mark is already set when the dialog is
            // built with isZh false.
            view.findViewById(R.id.ll_paypal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPay = PAYPAL;
                }
            });

            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mPayDialog = null;
                }
            });
        }
        // This runs on every call, so reopening a kept dialog shows the price of the plan chosen
        // since it was built.
        tvPrice.setText(priceType + currentPackageInfo.price);
        mPayDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stop service when done
        stopService(new Intent(this, PayPalService.class));
        // This pairs with the registerReceiver call in initEventAndData, and unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(weixinReceiver);
        super.onDestroy();
    }

    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is also the default, so a broadcast without errCode takes the failure branch.
            int errorCode = intent.getIntExtra("errCode", -1);
            String errorMessage = intent.getStringExtra("transaction");
            if (errorCode == BaseResp.ErrCode.ERR_OK) {
                // A success code only starts queryPay, and the screen stays open until a View
                // callback such as paySuccess closes it.
                mPresenter.queryPay();
            } else if (-1 == errorCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errorCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    @Override
    public void setData(List<ShadowPlan> dataList) {
        // A null or empty list keeps the previous rows and selection unchanged.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The first plan is selected by default, so the totals and the checkout button have a plan
        // to use.
        currentPackageInfo = dataList.get(0);
        mPackageInfoAdapter.replaceData(dataList);
        mPackageInfoAdapter.notifyDataSetChanged();
        updatePrice();
    }

    private void updatePrice() {
        mTvPriceTotal.setText(priceType + currentPackageInfo.price);
        // The saving is shown: for example, originalPrice 30 and price 25 give 5.00 after %.2f
        // formatting.
        float priceOri = currentPackageInfo.originalPrice - currentPackageInfo.price;
        mTvPriceOri.setText(getString(R.string.you_hui) + priceType + String.format("%.2f", priceOri));
        mBtnSell.setText(getString(R.string.jie_suan));
    }


    class PackageInfoAdapter extends BaseQuickAdapter<ShadowPlan, BaseViewHolder> {
        public PackageInfoAdapter() {
            super(R.layout.item_cloud_package_time_photo);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShadowPlan item) {
            // Only the object stored in currentPackageInfo gets the filled icon.
            helper.setImageResource(R.id.iv_select, currentPackageInfo == item ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
            String dayLifecCount = "";
            if (item.planName != null) {
                dayLifecCount = item.planName;
            }
            // Plan 155 always shows a resource label instead of its planName, and other plans show
            // an empty label when planName is null.
            switch (item.planId) {
                case 155:
                    dayLifecCount = mActivity.getString(R.string.string_time_photo_155);
                    break;
            }
            helper.setText(R.id.tv_day_life, dayLifecCount);
            helper.setText(R.id.tv_price, priceType + item.price);
            TextView tvPriceOri = helper.getView(R.id.tv_price_);
            tvPriceOri.setText(priceType + item.originalPrice);
            // The strike-through flag is added to the paint's flags. It is set on every bind
            // because rows are recycled.
            tvPriceOri.getPaint().setFlags(tvPriceOri.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void noData() {
        // With no plans there is nothing to buy, so the screen closes after the toast.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void freePaySuccess(boolean isSucc) {
        dismissLoading();
        if (isSucc) {
            showToast(getString(R.string.get_free_success));
            // Opens PackageOrderActivityCM for the presenter's mDeviceId, then closes this screen.
            PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    @Override
    public void showFreeButton(boolean isShowFreeButton, FacePackageInfo freePackage) {

    }

    @Override
    public void paySuccess() {
        // It is called both from the PayPal result and by the presenter, and it closes the screen
        // after the toast.
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void payFailed() {
        // Unlike paySuccess, it leaves the screen open so the user can retry.
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }
}
