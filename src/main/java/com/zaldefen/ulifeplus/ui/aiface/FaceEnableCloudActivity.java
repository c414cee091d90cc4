/*
 * Lists the face-AI service packages available for a device, lets the user pick one, and starts an
 * order through the presenter. The presenter fills the list through setData, which selects the
 * first package and redraws the adapter. After that, currentIndex and currentPackageInfo are
 * shared by the price footer, the row markers and both order sheets. The sell button opens either
 * the free-claim sheet or the payment-method sheet, and each calls createOrder. Results come back
 * three ways: as PayPal activity results, as a "PAY_RESULT" broadcast registered in
 * initEventAndData and unregistered in onDestroy, or through the view callbacks paySuccess,
 * payFailed and freePaySuccess.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import org.json.JSONException;

/**
 * Function: 选择套餐
 */

public class FaceEnableCloudActivity extends BaseActivity<FaceEnableCloudPresenter> implements FaceEnableCloudContract.View {

    @BindView(R.id.btn_sell)
    Button mBtnSell;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    PackageInfoAdapter mPackageInfoAdapter;
    @BindView(R.id.tv_price_total)
    TextView mTvPriceTotal;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    /**
     * Position of the selected package in packageInfos; it starts at 0 and setData puts it back to
     * 0.
     */
    int currentIndex = 0;
    /**
     * Null until setData receives a non-empty list; while it is null getItemCount reports zero
     * rows.
     */
    List<FacePackageInfo> packageInfos;
    Dialog mBottomDialog;

    Dialog mPayDialog;
    /**
     * Currency label placed directly before every price shown, chosen once in initEventAndData.
     */
    String priceType;
    /**
     * True only when the configured server key equals "CN_URL"; it picks the currency label and
     * which payment rows the pay sheet shows.
     */
    boolean isZh = false;

    BraintreeFragment mBraintreeFragment;
    /**
     * Package that createOrder and the free-claim sheet use; only selectPackageInfo assigns it.
     */
    FacePackageInfo currentPackageInfo;
    String username;
    private IWXAPI wxApi;
    /**
     * Codes for the payment method passed to createOrder; currentPay starts as WEIXIN and becomes
     * PAYPAL in initEventAndData when isZh is false.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    public int currentPay = WEIXIN;

    CloudSetMenuInfo cloudSetMenuInfo;
    boolean isFree;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FaceEnableCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Adds the menu info as a Serializable extra, which getIntentExtras casts back to
     * CloudSetMenuInfo.
     */
    public static void startActivity(Activity activity, String deviceId, CloudSetMenuInfo cloudSetMenuInfo) {
        Intent intent = new Intent(activity, FaceEnableCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        activity.startActivity(intent);
    }

    /**
     * IS_FREE is read back with a default of false, so the two shorter overloads open the screen
     * with isFree false.
     */
    public static void startActivity(Activity activity, String deviceId, CloudSetMenuInfo cloudSetMenuInfo, boolean isFree) {
        Intent intent = new Intent(activity, FaceEnableCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        intent.putExtra("IS_FREE", isFree);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Null when the screen was started through the first overload; the date block at the end
        // of initEventAndData is then skipped.
        cloudSetMenuInfo = (CloudSetMenuInfo) intent.getSerializableExtra("CLOUDSET_MENUINFO");
        isFree = intent.getBooleanExtra("IS_FREE", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.face_ai_package);
        mRightImg.setImageResource(R.drawable.nav_icon_order_record);
        mRightImg.setVisibility(View.INVISIBLE);
        showLoaing();
        final UserInfo userInfo = UlifeplusApp.app.userInfo;
        // Any server key other than "CN_URL" gives the USD label and forces PayPal as the payment
        // method.
        isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");
        priceType = getString(isZh ? R.string.rmb : R.string.usd);

        if (!isZh) {
            currentPay = PAYPAL;
        }

        // The receiver stays registered for the whole life of the screen, handling results posted
        // as "PAY_RESULT" broadcasts until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        registerReceiver(weixinReceiver, filter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FaceEnableCloudActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter is attached before any data exists and shows no rows until setData stores a
        // list and notifies it.
        mPackageInfoAdapter = new PackageInfoAdapter();
        mRecyclerView.setAdapter(mPackageInfoAdapter);
        mPresenter.getPackageData();

        if (cloudSetMenuInfo != null) {
            // getPreinvalidTime is treated as seconds and multiplied by 1000 to get milliseconds;
            // a value that is not a number throws NumberFormatException here.
            CharSequence dateString = DateFormat.format("yyyy.MM.dd", Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000L);
            String expire = getResources().getString(R.string.expire);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The loading indicator shown in initEventAndData is hidden on every resume, including
        // when the user returns from a payment screen.
        dismissLoading();
    }

    /**
     * Keeps currentIndex, currentPackageInfo and the footer in step; index must be inside
     * packageInfos or get throws. The total is priceType followed directly by planMoney, so
     * planMoney "9.99" shows as the label then "9.99".
     */
    private void selectPackageInfo(int index) {
        currentIndex = index;
        currentPackageInfo = packageInfos.get(currentIndex);
        mTvPriceTotal.setText(priceType + currentPackageInfo.planMoney);
        // The count in the button text is fixed at "1" whichever package is selected.
        String buyNum = "1";
        mBtnSell.setText(getString(R.string.jie_suan) + "(" + buyNum + ")");
    }


    /**
     * Handles results for every request code. RESULT_OK counts as paid only when the PayPal
     * confirmation extra is present; without it the method does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    (PaymentConfirmation) intent.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    // toString(4) prints the confirmation JSON with four-space indentation; if it
                    // throws JSONException, paySuccess is not reached.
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
            // PayPal reports invalid payment extras with result code 2
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enable_cloud_face;
    }

    /**
     * Rows mirror packageInfos and read currentIndex from the activity to draw the selected
     * marker.
     */
    class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(FaceEnableCloudActivity.this).inflate(R.layout.item_cloud_package_face, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
            FacePackageInfo packageInfo = packageInfos.get(i);
            String planMoney = packageInfo.planMoney;
            String planCount = packageInfo.planCount;

            // A row with an empty price returns early, so a recycled holder keeps its earlier
            // texts, marker and listener.
            if (TextUtils.isEmpty(planMoney)) {
                return;
            }

            viewHolder.tvPrice.setText(priceType + planMoney);
            try {
                String format;
                // planType "4" uses the trial text. Other types divide planCount by 30 with
                // integer division, so "90" shows 3 and "45" shows 1. A count that is not a number
                // is caught, and the service-life text is left unchanged.
                if (TextUtils.equals("4", packageInfo.planType)) {
                    format = getString(R.string.ai_try_order);
                } else {
                    format = String.format(getString(R.string.ai_sell_order), "" + Integer.parseInt(planCount) / 30);
                }
                viewHolder.tvServiceLife.setText(format);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The detail line takes the raw planCount and the fixed value "7".
            viewHolder.tvDayLife.setText(String.format(getString(R.string.face_plan_detail), planCount, "7"));

            viewHolder.ivSelect.setImageResource(currentIndex == i ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
            // The row position is stored as the tag so the listener knows which package was
            // tapped; notifyDataSetChanged then redraws every row's marker.
            viewHolder.ivSelect.setTag(i);
            viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPackageInfo((int) view.getTag());
                    mPackageInfoAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return packageInfos == null ? 0 : packageInfos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvDayLife;
            public TextView tvPrice;
            public ImageView ivSelect;
            public TextView tvServiceLife;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivSelect = itemView.findViewById(R.id.iv_select);
                tvDayLife = itemView.findViewById(R.id.tv_day_life);
                tvServiceLife = itemView.findViewById(R.id.tv_service_life);
                tvPrice = itemView.findViewById(R.id.tv_price);
            }
        }
    }


    /**
     * Chooses which sheet the sell button opens: true gives the free-claim sheet, false the
     * payment sheet. It starts false.
     */
    boolean isSelectFree = false;

    @OnClick({R.id.btn_sell, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sell:
                if (isSelectFree) {
                    showBottomDialog();
                } else {
                    showPayDialog();
                }
                break;
            case R.id.right_img:
                // Opens the order list for the presenter's device id; right_img is made INVISIBLE
                // in initEventAndData.
                PackageOrderActivityCM.startActivity(FaceEnableCloudActivity.this, mPresenter.mDeviceId);
                break;
            default:
                break;

        }
    }

    /**
     * Builds the sheet only when none is open and shows the existing one otherwise. The dismiss
     * listener clears mPayDialog so the next call rebuilds it from the current isZh.
     */
    public void showPayDialog() {
        if (mPayDialog == null) {
            mPayDialog = new Dialog(FaceEnableCloudActivity.this, R.style.DialogTheme);
            View root = View.inflate(FaceEnableCloudActivity.this, R.layout.item_cloud_pay, null);
            mPayDialog.setContentView(root);
            Window dialogWindow = mPayDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            root.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPayDialog.dismiss();
                }
            });
            // The tick icons for each method start hidden.
            final ImageView ivWeiXin = root.findViewById(R.id.iv_weixin);
            ivWeiXin.setVisibility(View.GONE);

            final ImageView ivZhifubao = root.findViewById(R.id.iv_zhifubao);
            ivZhifubao.setVisibility(View.GONE);
            final ImageView ivPaypal = root.findViewById(R.id.iv_paypal);
            ivPaypal.setVisibility(View.GONE);
            final View llWeixin = root.findViewById(R.id.ll_weixin);
            final View llZhifubao = root.findViewById(R.id.ll_zhifubao);
            final View llPaypal = root.findViewById(R.id.ll_paypal);
            // Off the CN server only the PayPal row stays visible and PAYPAL is preselected; on
            // the CN server the PayPal row is hidden.
            if (!isZh) {
                llWeixin.setVisibility(View.GONE);
                llZhifubao.setVisibility(View.GONE);
                currentPay = PAYPAL;
            } else {
                llPaypal.setVisibility(View.GONE);
            }

            // Each method row dismisses the sheet, records its code in currentPay and creates an
            // order for the selected package, passing isSelectFree along.
            root.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    mPayDialog.dismiss();
                    currentPay = WEIXIN;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });

            root.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    mPayDialog.dismiss();
                    currentPay = ZHIFUBAO;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });

            root.findViewById(R.id.ll_paypal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPayDialog.dismiss();
                    currentPay = PAYPAL;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });
            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the field lets showPayDialog's null check build a fresh sheet next
                    // time.
                    mPayDialog = null;
                }
            });
        }
        mPayDialog.show();
    }


    /**
     * Reacts to the "PAY_RESULT" broadcast registered in initEventAndData.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and counts as a failure. 0 asks the presenter to
            // query the payment, -2 is a cancel, and any other code does nothing.
            int errCode = intent.getIntExtra("errCode", -1);
            String body = intent.getStringExtra("transaction");
            if (errCode == 0) {
                mPresenter.queryPay();
            } else if (-1 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };


    /**
     * Unlike the pay sheet, a new dialog is built on every call. It reads currentPackageInfo, so
     * setData must already have selected a package or this throws NullPointerException.
     */
    public void showBottomDialog() {
        mBottomDialog = new Dialog(FaceEnableCloudActivity.this, R.style.DialogTheme);
        View root = View.inflate(FaceEnableCloudActivity.this, R.layout.item_cloud_pay_free, null);
        mBottomDialog.setContentView(root);
        Window dialogWindow = mBottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.cloudMore(FaceEnableCloudActivity.this);
            }
        });
        ((TextView) root.findViewById(R.id.tv_service_id)).setText(currentPackageInfo.planId + "");
        ((TextView) root.findViewById(R.id.tv_service)).setText(String.format(getString(R.string.package_face_name_notice), currentPackageInfo.planCount + ""));
        // The start date shown is the current device time formatted as year-month-day.
        CharSequence start = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
        ((TextView) root.findViewById(R.id.tv_start_time)).setText(start);

        root.findViewById(R.id.btn_free_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.dismiss();
                // A free claim always passes true and payment code 0, which matches none of
                // PAYPAL, ZHIFUBAO or WEIXIN.
                mPresenter.createOrder(currentPackageInfo, true, 0);
            }
        });

        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mBottomDialog = null;
            }
        });
        mBottomDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service for this screen, then unregisters the receiver registered in
        // initEventAndData; unregistering a receiver that is not registered throws
        // IllegalArgumentException, so both calls must stay paired.
        stopService(new Intent(FaceEnableCloudActivity.this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(weixinReceiver);
    }

    /**
     * A null or empty list is ignored and any earlier list is kept. Otherwise the first package is
     * selected before the adapter redraws, so the footer and markers agree.
     */
    @Override
    public void setData(List<FacePackageInfo> packageInfos) {
        if (packageInfos == null || packageInfos.size() == 0) {
            return;
        }
        this.packageInfos = packageInfos;
        selectPackageInfo(0);
        mPackageInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a failure toast and closes the screen, since there is nothing to choose from.
     */
    @Override
    public void noData() {
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void showFreeButton(boolean isSelectFree, FacePackageInfo info) {
    }

    /**
     * On success opens the order list for the device and closes this screen; on failure the screen
     * stays open so another attempt is possible.
     */
    @Override
    public void freePaySuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.get_free_success));
            PackageOrderActivityCM.startActivity(FaceEnableCloudActivity.this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    /**
     * Reached from onActivityResult on a PayPal confirmation as well as through the view contract;
     * it closes the screen after the toast.
     */
    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

}
