/*
 * Shows the 4G data plans for a SIM card or device, lets the user pick a plan and a payment
 * channel, and reports the payment result. getIntentExtras reads the ICCID, operator or device id.
 * initEventAndData then registers the PAY_RESULT receiver, fills the device header and asks the
 * presenter for plan info, which comes back through setSimPlanList, setIccid and setValidTime.
 * Picking a plan updates the price labels, and the buy button opens a bottom dialog whose rows
 * call createOrder with a channel code. The receiver or the presenter ends the flow with
 * paySuccess or payFailed, while the shared is4G_0_Buy flag switches the layout between the normal
 * and the zero-price purchase views.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlan;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.List;

public class Pay4gActivity extends BaseActivity<Pay4gPresenter> implements Pay4gContact.View, OnPlatformEventCallback {
    @BindView(R.id.ll_normal_pay)
    View               mLlNormalPay;
    @BindView(R.id.card_view_0_buy)
    View               mCardView0Buy;
    @BindView(R.id.tv_0_buy_1)
    View               mTv0Buy1;
    @BindView(R.id.tv_dev_name)
    TextView           mTvDevName;
    @BindView(R.id.tv_device_id)
    TextView           mTvDevId;
    @BindView(R.id.iv_dev_icon)
    ImageView          mIvDevIcon;
    @BindView(R.id.tv_iccid)
    TextView           mTvIccid;
    @BindView(R.id.tv_time)
    TextView           mTvTime;
    @BindView(R.id.rv_4g)
    RecyclerView       mRv4g;
    @BindView(R.id.tv_price_total)
    TextView           mTvPriceTotal;
    @BindView(R.id.tv_price_ori)
    TextView           mTvPriceOri;
    @BindView(R.id.tv_sell_0)
    TextView           mTvSell0;
    Info4gAdapter      info4gAdapter;
    String             orderNo;
    String             iccid;
    String             operator;
    boolean            isZh = false;
    /**
     * Set first from device.useStatus, then overwritten from the first plan's product code once
     * plans arrive.
     */
    boolean            is4G_0_Buy;        // 是否为0购
    List<SimPlan>      simPlanList;
    String             priceType;
    Dialog             mPayDialog;
    /**
     * Channel code passed to createOrder: 3 for the ll_weixin row, 2 for ll_zhifubao, 1 for
     * ll_paypal.
     */
    public int         currentPay = 3;
    String             deviceId;
    Device             device;

    /**
     * Starts the subclass Pay4gActivityCM rather than this class, passing the ICCID and operator
     * but no device id, so initEventAndData skips the device header.
     */
    public static void startActivity(Activity activity, String iccid, String operator) {
        Intent intent = new Intent();
        intent.putExtra("ICCID", iccid);
        intent.putExtra("OPERATOR", operator);
        intent.setClass(activity, Pay4gActivityCM.class);
        activity.startActivity(intent);
    }

    /**
     * Passes only the device id, so get4gInfo later receives a null ICCID and operator, and
     * setIccid is how an ICCID reaches this screen on this path.
     */
    public static void startActivityFromDevice(Activity activity, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.setClass(activity, Pay4gActivityCM.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_4g;
    }

    /**
     * Missing extras leave the fields null; device is looked up once here and reused by
     * updateBuyView and setValidTime.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        iccid = intent.getStringExtra("ICCID");
        operator = intent.getStringExtra("OPERATOR");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        device = DeviceManager.getInstance().findDeviceById(deviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.four_g_package);
        IntentFilter payResultFilter = new IntentFilter();
        payResultFilter.addAction("PAY_RESULT");
        // The flag overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering PAY_RESULT here, and the matching unregister is in onDestroy.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(weixinReceiver, payResultFilter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(weixinReceiver, payResultFilter);

        if (!TextUtils.isEmpty(deviceId)) {
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            if (device != null) {
                // A positive useStatus starts the screen in zero-price mode; setSimPlanList may
                // later replace this value.
                is4G_0_Buy = device.useStatus > 0;
                mTvDevName.setText(getString(R.string.smart_camera) + "-" + device.deviceHdType);
                mTvDevId.setText(getString(R.string.devinfo_device_ID) + ":" + device.deviceUid);
            }
        }
        String currentServer = ConfigManager.getInstance().getCurServer();
        // isZh is true only for the CN_URL server; it picks the price unit and which payment rows
        // the dialog keeps.
        isZh = TextUtils.equals(currentServer, "CN_URL");
        // updateBuyView runs now with the device-based flag and runs again after the plans arrive.
        updateBuyView();
        setValidTime();
        // Plan data comes back through setSimPlanList; until that builds the adapter, btn_sell
        // does nothing.
        mPresenter.get4gInfo(iccid, operator);
    }

    /**
     * Toggles the two purchase layouts as a pair: zero-price mode shows the sell label, card and
     * extra text and hides the normal pay block, and the reverse holds otherwise. In zero-price
     * mode the icon loads device.accessoriesUrl with the same drawable as placeholder and error
     * image, and disk caching is off so that URL is fetched again each time.
     */
    void updateBuyView() {
        mTvSell0.setVisibility(is4G_0_Buy ? View.VISIBLE : View.GONE);
        mLlNormalPay.setVisibility(is4G_0_Buy ? View.GONE : View.VISIBLE);
        mCardView0Buy.setVisibility(is4G_0_Buy ? View.VISIBLE : View.GONE);
        mTv0Buy1.setVisibility(is4G_0_Buy ? View.VISIBLE : View.GONE);
        if (is4G_0_Buy) {
            String url = "";
            if (device != null) {
                url = device.accessoriesUrl;
            }
            Glide.with(this).load(url).error(R.drawable.pic_e_commerc_5833).placeholder(R.drawable.pic_e_commerc_5833).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvDevIcon);
        }
    }

    /**
     * getDay codes -1, -2 and -3 map to the expired, on-trial and trial-expired texts. Any other
     * value shows endTime, read as seconds and multiplied by 1000 to give the millisecond stamp. A
     * null device or day leaves mTvTime unchanged, and setValidTime(String) can overwrite it
     * later.
     */
    private void setValidTime() {
        if (device != null && device.getDay() != null) {
            if ("-1".equals(device.getDay())) {
                String tmp = mActivity.getString(R.string.string_4g_expire);
                mTvTime.setText(tmp);
            }
            else if ("-2".equals(device.getDay())) {
                String tmp = mActivity.getString(R.string.on_trial);
                mTvTime.setText(tmp);
            }
            else if ("-3".equals(device.getDay())) {
                String tmp = mActivity.getString(R.string.trial_has_expired);
                mTvTime.setText(tmp);
            }
            else {
                String tmp = DateUtils.stampToDate(Long.parseLong(device.getEndTime()) * 1000, "yyyy-MM-dd HH:mm:ss");
                tmp = mActivity.getString(R.string.valid_until) + tmp;
                mTvTime.setText(tmp);
            }
        }
    }

    /**
     * Bound through the generated binding, which wraps both views in debouncing listeners.
     */
    @OnClick({ R.id.tv_iccid, R.id.btn_sell })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sell:
                // Ignoring the tap until setSimPlanList has built the adapter means the dialog's
                // createOrder calls always have an adapter to read the selected plan from.
                if (info4gAdapter == null) {
                    return;
                }
                showPayDialog();
                break;
            case R.id.tv_iccid:
                showCopy(iccid);
                break;
        }
    }

    /**
     * Builds the bottom payment sheet once and reuses it while it is open. The dismiss listener
     * clears mPayDialog, so a later tap builds a fresh sheet and, outside isZh, resets currentPay
     * to 1.
     */
    public void showPayDialog() {
        if (mPayDialog == null) {
            mPayDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.item_cloud_pay, null);
            mPayDialog.setContentView(view);
            Window window = mPayDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayDialog.dismiss();
                }
            });
            ImageView ivWeiXin = view.findViewById(R.id.iv_weixin);
            ivWeiXin.setVisibility(View.GONE);
            ImageView ivZhifubao = view.findViewById(R.id.iv_zhifubao);
            ivZhifubao.setVisibility(View.GONE);
            ImageView ivPaypal = view.findViewById(R.id.iv_paypal);
            ivPaypal.setVisibility(View.GONE);

            View weixinLayout = view.findViewById(R.id.ll_weixin);
            View zhifubaoLayout = view.findViewById(R.id.ll_zhifubao);
            View zhifupalLayout = view.findViewById(R.id.ll_paypal);
            // With isZh only the ll_weixin and ll_zhifubao rows stay; otherwise only ll_paypal
            // stays, and currentPay starts at 1 to match it.
            if (isZh) {
                zhifupalLayout.setVisibility(View.GONE);
            }
            else {
                weixinLayout.setVisibility(View.GONE);
                zhifubaoLayout.setVisibility(View.GONE);
                currentPay = 1;
            }

            // Each row dismisses the sheet first, then records its channel code and orders the
            // currently selected plan with it.
            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    mPayDialog.dismiss();
                    currentPay = 3;
                    mPresenter.createOrder(info4gAdapter.getCurrentItem(), currentPay);
                }
            });

            view.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    mPayDialog.dismiss();
                    currentPay = 2;
                    mPresenter.createOrder(info4gAdapter.getCurrentItem(), currentPay);
                }
            });

            view.findViewById(R.id.ll_paypal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayDialog.dismiss();
                    currentPay = 1;
                    mPresenter.createOrder(info4gAdapter.getCurrentItem(), currentPay);
                }
            });
            // Clearing the reference here is what makes the null check above rebuild the sheet on
            // the next show.
            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPayDialog = null;
                }
            });
        }
        mPayDialog.show();
    }

    @Override
    public void setSimPlanList(List<SimPlan> simPlanList) {
        if (info4gAdapter != null || simPlanList == null || simPlanList.size() <= 0) {
            return;
        }
        this.simPlanList = simPlanList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv4g.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider));
        mRv4g.addItemDecoration(itemDecoration);
        // priceType must be set before select4gPlan(0), which puts it in front of the price.
        priceType = isZh ? getString(R.string.rmb) : getString(R.string.usd);
        info4gAdapter = new Info4gAdapter(this, simPlanList, priceType);
        info4gAdapter.setOnItemSelected(new Info4gAdapter.OnItemSelected() {
            @Override
            public void onSelected(int position) {
                select4gPlan(position);
            }
        });
        mRv4g.setAdapter(info4gAdapter);
        // Runs before is4G_0_Buy is recomputed, so the first savings label follows the useStatus
        // flag; rows selected afterwards use the new flag.
        select4gPlan(0);
        // A first plan with productCode 0099 turns on zero-price mode and any other turns it off,
        // replacing the useStatus result.
        is4G_0_Buy = TextUtils.equals(simPlanList.get(0).productCode, "0099");
        updateBuyView();
    }

    /**
     * Handles PAY_RESULT broadcasts by errCode, with -1 as the default when it is missing. Code 0
     * asks the presenter to confirm through queryPay and falls back to paySuccess only when there
     * is no presenter. Codes -1 and -2 hide the loading view and show failure or cancel, and any
     * other code is ignored.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("errCode", -1);
            intent.getStringExtra("transaction");
            if (result == 0 && mPresenter != null) {
                mPresenter.queryPay();
            }
            else if (result == 0) {
                paySuccess();
            }
            else if (-1 == result) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            }
            else if (-2 == result) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    /**
     * The toast uses the application context, which outlives this activity once finish closes it.
     */
    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        finish();
    }

    /**
     * Shows the plan price with the priceType prefix, then the saving, originalPrice minus price.
     * Strings that fail to parse count as 0. A non-positive original price leaves the saving label
     * untouched, and a non-positive price shows a saving of 0. Example: originalPrice 30 and price
     * 20 give 10.0, and price 0 gives 0.0. The two branches differ only in the label text.
     */
    public void select4gPlan(int index) {
        SimPlan selectedPlan = simPlanList.get(index);
        mTvPriceTotal.setText(priceType + selectedPlan.price);
        float totalPrice = 0;
        float oriPrice = 0;
        try {
            oriPrice = Float.parseFloat(selectedPlan.originalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            totalPrice = Float.parseFloat(selectedPlan.price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oriPrice <= 0) {
            return;
        }
        if (is4G_0_Buy) {
            totalPrice = totalPrice > 0 ? oriPrice - totalPrice : 0;
            mTvPriceOri.setText(getString(R.string.campare_only_buy_youhui) + totalPrice);
        }
        else {
            totalPrice = totalPrice > 0 ? oriPrice - totalPrice : 0;
            mTvPriceOri.setText(getString(R.string.you_hui) + totalPrice);
        }
    }

    @Override
    public void setIccid(String iccid) {
        // Stores the ICCID the presenter reports, so tapping tv_iccid copies this value instead of
        // the launch extra.
        this.iccid = iccid;
        mTvIccid.setText("ICCID:" + iccid);
    }

    public void showCopy(String copyStr) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older plain-text setText call on ClipboardManager, then echoes the copied text
        // in a long toast.
        clipboardManager.setText(copyStr);
        showToastLong(getString(R.string.copied) + copyStr);
    }

    @Override
    public void setValidTime(String validTime) {
        mTvTime.setText(validTime);
    }

    /**
     * Required by OnPlatformEventCallback; platform events are not handled here.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initEventAndData before the base teardown runs.
        if (weixinReceiver != null) {
            unregisterReceiver(weixinReceiver);
        }
        super.onDestroy();
    }
}
