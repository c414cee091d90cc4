/*
 * Shows the cloud plans for one device, lets the user pick one and starts an order through
 * EnableCloudPresenter. The presenter's plan list comes in through setData, which groups and sorts
 * it into packageInfos. PackageInfoAdapter draws that list, and its click listeners call
 * selectPackageInfo, which sets currentPackageInfo, isSelectFree and the price footer. The sell
 * button then opens either the free-plan sheet or the payment-method sheet, and both call the
 * presenter's createOrder. Payment outcomes return through onActivityResult, through a broadcast
 * receiver registered in initEventAndData and unregistered in onDestroy, and through the View
 * callbacks paySuccess, payFailed and freePaySuccess.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the View side of EnableCloudContract; mPresenter also supplies mDeviceId, which is read
 * when looking up the device and when opening the order and result screens.
 */
public class EnableCloudActivity extends BaseActivity<EnableCloudPresenter> implements EnableCloudContract.View {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_price_total)
    TextView mTvPriceTotal;
    @BindView(R.id.btn_sell)
    Button mBtnSell;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_price_ori)
    TextView mTvPriceOri;

    /**
     * Position in packageInfos of the selected plan; each row compares its own position with it to
     * pick the selected icon, and setData resets it to 0.
     */
    int currentIndex = 0;
    PackageInfoAdapter mPackageInfoAdapter;

    /**
     * Plan that the footer, both dialogs and createOrder use; selectPackageInfo replaces it only
     * when the index is inside the list, so an out-of-range index keeps the old plan.
     */
    PackageInfo currentPackageInfo;

    /**
     * True when the configured server equals the literal CN_URL; it picks the price unit and which
     * payment rows the pay sheet shows.
     */
    boolean isZh = false;

    List<PackageInfo> packageInfos = new ArrayList<>();

    String priceType;//价格单位，美元与人名币
    String username;
    BraintreeFragment mBraintreeFragment;
    private IWXAPI wxApi;
    Dialog mBottomDialog, mPayDialog;


    /**
     * Pay-type codes handed to createOrder; the free-plan sheet passes 0 instead of any of these.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;

    /**
     * Starts as WEIXIN, but initEventAndData and showPayDialog switch it to PAYPAL when isZh is
     * false.
     */
    public int currentPay = WEIXIN;

    CloudSetMenuInfo cloudSetMenuInfo;

    /**
     * Set from the IS_FREE extra or by showFreeButton; it marks the first list item as a free
     * plan.
     */
    boolean isFree;
    /**
     * True only while index 0 is selected and isFree holds; it routes the sell button to the free
     * sheet and is passed on to createOrder.
     */
    boolean isSelectFree = false;

    /**
     * Every overload starts EnableCloudActivityCM with the device id under EXTRA_DEVICE_ID; the
     * longer overloads add the plan info and the free flag, which getIntentExtras reads back.
     */
    public static void startActivity(Activity mActivity, String deviceId) {
        Intent intent = new Intent(mActivity, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mActivity.startActivity(intent);
    }

    public static void startActivity(Activity mActivity, String deviceId, CloudSetMenuInfo cloudSetMenuInfo) {
        Intent intent = new Intent(mActivity, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        mActivity.startActivity(intent);
    }

    public static void startActivity(Activity mActivity, String deviceId, CloudSetMenuInfo cloudSetMenuInfo, boolean isFree) {
        Intent intent = new Intent(mActivity, EnableCloudActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("CLOUDSET_MENUINFO", cloudSetMenuInfo);
        intent.putExtra("IS_FREE", isFree);
        mActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enable_cloud;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Both extras are optional: a missing plan info leaves cloudSetMenuInfo null, and a
        // missing flag reads as false.
        cloudSetMenuInfo = (CloudSetMenuInfo) intent.getSerializableExtra("CLOUDSET_MENUINFO");
        isFree = intent.getBooleanExtra("IS_FREE", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.cloud_package);
        mRightImg.setImageResource(R.drawable.nav_icon_order_record);
        mRightImg.setVisibility(View.INVISIBLE);
        showLoaing();

        UserInfo userInfo = UlifeplusApp.app.userInfo;
        ConfigManager configManager = ConfigManager.getInstance();
        String serverUrl = configManager.getCurServer();
        isZh = TextUtils.equals(serverUrl, "CN_URL");

        // The price unit is prefixed to every price string shown on the screen and in the list
        // rows.
        priceType = getString(isZh ? R.string.rmb : R.string.usd);
        if (!isZh)
            currentPay = PAYPAL;

        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older systems use the two-argument
        // call; either way, onDestroy must unregister this receiver.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(weixinReceiver, filter);

        LinearLayoutManager manager = new LinearLayoutManager(EnableCloudActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mPackageInfoAdapter = new PackageInfoAdapter();
        mRecyclerView.setAdapter(mPackageInfoAdapter);

        // Results come back later through setData, showFreeButton or noData; until then the list
        // is empty and currentPackageInfo is null.
        mPresenter.getPackageData();


        if (cloudSetMenuInfo != null) {
            // Preinvalid time is held in seconds, so it is multiplied by 1000 to give the
            // milliseconds DateFormat expects; a non-numeric value throws NumberFormatException
            // here.
            long range = Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000;
            CharSequence format1 = android.text.format.DateFormat.format("yyyy.MM.dd", range);


            getResources().getString(R.string.expire);


        }


        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);


        // An unknown device shows no warning; a device the user does not own gets a one-button
        // dialog whose confirm closes the screen.
        if (device != null) {

            if (!device.isOwn) {
                DialogUtil.DialogListener listener = new DialogUtil.DialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                };
                DialogUtil.showOneButtonDialog(EnableCloudActivity.this, getResources().getString(R.string.s_no_sell), getResources().getString(R.string.i_know), listener);
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator whenever the screen returns to the front, for example after
        // an external payment screen.
        dismissLoading();
    }


    /**
     * Selects the plan at index and refreshes the footer. Example: an original price of 99.00 and
     * a price of 79.00 show the unit plus 79.00 as the total and a saving line ending in 20.00; an
     * empty or equal original price hides the saving line.
     */
    private void selectPackageInfo(int index) {
        this.currentIndex = index;
        if (packageInfos != null && packageInfos.size() > currentIndex) {
            currentPackageInfo = packageInfos.get(currentIndex);
        }
        // A bad index closes the screen only when no plan was ever selected; otherwise the earlier
        // plan stays current.
        if (currentPackageInfo == null) {
            showToast(R.string.failed_to_query_package);
            finish();
            return;
        }


        // The free choice applies only to the first row, and only when the free offer exists.
        if (currentIndex == 0 && isFree) {
            isSelectFree = true;
        } else {
            isSelectFree = false;
        }
        mTvPriceTotal.setText(priceType + currentPackageInfo.getPrice());

        if (TextUtils.isEmpty(currentPackageInfo.getOriginalPrice())
                || TextUtils.equals(currentPackageInfo.getPrice(), currentPackageInfo.getOriginalPrice())) {
            mTvPriceOri.setVisibility(View.INVISIBLE);
        } else {

            // A price that does not parse only logs the error; the old saving text stays, and the
            // view is still made visible.
            try {
                float yuhouhu = Float.parseFloat(currentPackageInfo.getOriginalPrice())
                        - Float.parseFloat(currentPackageInfo.getPrice());
                mTvPriceOri.setText(getString(R.string.you_hui) + priceType + String.format("%.2f", yuhouhu));
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTvPriceOri.setVisibility(View.VISIBLE);
        }
        mBtnSell.setText(getString(R.string.jie_suan));

    }


    /**
     * Binds each row in one of two layouts: llMain for ordinary plans and llHalf for plans with a
     * service life of 720. A tap on either selection icon calls selectPackageInfo and then redraws
     * every row.
     */
    class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EnableCloudActivity.this).inflate(R.layout.item_cloud_package, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            PackageInfo packageInfo = packageInfos.get(position);
            String price = packageInfo.getPrice();
            String originalPrice = packageInfo.getOriginalPrice();

            String dataLife = packageInfo.getDataLife();
            String serviceLife = packageInfo.getServiceLife();


            // Rows with an empty price skip the rest of binding and keep whatever their recycled
            // view showed before.
            if (TextUtils.isEmpty(price)) return;

            // Server type 102 switches to a layout in which 360-day rows show tvHalf instead of
            // their bottom view; every other server shows the bottom view.
            boolean is3po = ConfigManager.serverType == 102;
            //不是三坪项目
            if (!is3po) {
                holder.tvHalf.setVisibility(View.GONE);
                holder.vBottom.setVisibility(View.VISIBLE);

            } else {
                if ("360".equals(serviceLife)) {
                    holder.tvHalf.setVisibility(View.VISIBLE);
                    holder.vBottom.setVisibility(View.GONE);

                } else {
                    holder.tvHalf.setVisibility(View.GONE);
                    holder.vBottom.setVisibility(View.VISIBLE);
                }
            }


            /**
             * 720天套餐使用 llHalf 布局显示
             * */
            if ("720".equals(serviceLife)) {
                holder.llMain.setVisibility(View.GONE);
                holder.llHalf.setVisibility(View.VISIBLE);
                holder.ivSelect2.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
                // The position is stored in the tag so that the shared listener knows which row
                // was tapped.
                holder.ivSelect2.setTag(position);
                holder.ivSelect2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        selectPackageInfo(index);
                        // All rows are redrawn because the row that was selected before must also
                        // lose its selected icon.
                        mPackageInfoAdapter.notifyDataSetChanged();
                    }
                });

                /**
                 * 相比较360天寿命套餐的费用
                 * */
                PackageInfo packageInfo360 = packageInfos.get(position - 1);

                // The row above is treated as the 360-day plan: setData sorts each data-life group
                // by rising service life, so that row is the next-shorter plan of the same group
                // when one exists. This row then shows only the extra cost: with 360 at 100 and
                // 720 at 150, tvPrice2 shows the unit plus 50.0, and calculationZhe gets 50 and
                // 100. An empty original price counts as 0.
                float priceOriginal360 = TextUtils.isEmpty(packageInfo360.getOriginalPrice()) ?
                        0 : Float.parseFloat(packageInfo360.getOriginalPrice());
                float price360 = Float.parseFloat(packageInfo360.getPrice());
                float priceLife = TextUtils.isEmpty(originalPrice) ? 0 : Float.parseFloat(originalPrice);
                float price720 = Float.parseFloat(price);
                priceOriginal360 = priceLife - priceOriginal360;
                price360 = price720 - price360;
                if (TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) {
                    holder.tvPriceOriginal2.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvPriceOriginal2.setText(priceType + priceOriginal360);
                    // The strike-through is ORed into the existing paint flags, so other flags are
                    // kept.
                    holder.tvPriceOriginal2.getPaint().setFlags(holder.tvPriceOriginal2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvPriceOriginal2.setVisibility(View.VISIBLE);
                }
                holder.tvPrice2.setText(priceType + price360);
                String calculationZhe = Utils.calculationZhe(price360, Float.parseFloat(packageInfo360.getPrice()));
                holder.tvDayLife2_1.setText(String.format(getResources().getString(R.string.zhe), calculationZhe));


            } else {
                holder.llMain.setVisibility(View.VISIBLE);
                holder.llHalf.setVisibility(View.GONE);


                if (TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) {
                    holder.tvPriceOriginal.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvPriceOriginal.setText(priceType + originalPrice);
                    holder.tvPriceOriginal.getPaint().setFlags(holder.tvPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvPriceOriginal.setVisibility(View.VISIBLE);
                }

                holder.tvPrice.setText(priceType + price);


                String day = getString(R.string.day);

                // Data life is shown as given, with the day suffix appended.
                holder.tvDayLife.setText(dataLife + day);
                // Service life is shown in the largest whole unit: 20 gives 0 months and so 20
                // days, 90 gives 3 months, and 360 gives 12 months and so 1 year. 540 also shows 1
                // year, because both divisions drop remainders. A non-numeric value throws
                // NumberFormatException.
                int iservice = Integer.parseInt(serviceLife);
                String serviceLifrStr;
                int serviceLife_ = iservice / 30;
                if (serviceLife_ < 1) {
                    serviceLifrStr = serviceLife + day;
                } else {
                    int serviceYear = serviceLife_ / 12;
                    if (serviceYear < 1) {
                        serviceLifrStr = serviceLife_ + getString(R.string.months);
                    } else {
                        serviceLifrStr = serviceYear + getString(R.string.year);
                    }

                }

                if (is3po) {
                    // In this mode, a 360-day row also shows as selected when the selected plan is
                    // the 720-day one with the same data life, so both rows of the pair appear
                    // picked.
                    if ("360".equals(serviceLife)) {
                        PackageInfo packageInfoCurrent = packageInfos.get(currentIndex);
                        String serviceLifeCurrent = packageInfoCurrent.getServiceLife();
                        String dataLifeCurrent = packageInfoCurrent.getDataLife();

                        if ("720".equals(serviceLifeCurrent) && dataLife.equals(dataLifeCurrent)) {
                            holder.ivSelect.setImageResource(R.drawable.icon_selected2);
                        } else {
                            holder.ivSelect.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
                        }
                    } else {
                        holder.ivSelect.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
                    }


                    // 360 and 180 days use fixed package labels; any other length falls back to
                    // the computed string.
                    if (iservice == 360) {
                        holder.tvServiceLife.setText(R.string.year_package);
                    } else if (iservice == 180) {
                        holder.tvServiceLife.setText(R.string.half_year_package);
                    } else {
                        holder.tvServiceLife.setText(serviceLifrStr);
                    }
                } else {
                    holder.tvServiceLife.setText(serviceLifrStr);
                    holder.ivSelect.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
                }


                // A free flag of "1" shows the free label in place of the price; any other value
                // shows the price.
                if (TextUtils.equals("1", packageInfo.getFreeFlag())) {
                    holder.tvFreeFlag.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvFreeFlag.setVisibility(View.INVISIBLE);
                    holder.tvPrice.setVisibility(View.VISIBLE);
                }


                holder.ivSelect.setTag(position);
                holder.ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = (int) v.getTag();
                        selectPackageInfo(index);
                        mPackageInfoAdapter.notifyDataSetChanged();
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so nothing is drawn before setData runs.
            return packageInfos == null ? 0 : packageInfos.size();
        }

        /**
         * Holds the views of both row layouts; each binding hides one of llMain and llHalf.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ivSelect;
            public TextView tvDayLife;
            public TextView tvServiceLife;
            public TextView tvPrice;
            public TextView tvPriceOriginal;
            public TextView tvHalf;
            public LinearLayout llHalf;
            public ImageView ivSelect2;
            public TextView tvDayLife2;
            public TextView tvDayLife2_1;
            public TextView tvPrice2;
            public TextView tvPriceOriginal2;
            public View vBottom;
            public View llMain;
            public TextView tvFreeFlag;

            public ViewHolder(View itemView) {
                super(itemView);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
                tvDayLife = (TextView) itemView.findViewById(R.id.tv_day_life);
                tvServiceLife = (TextView) itemView.findViewById(R.id.tv_service_life);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvPriceOriginal = (TextView) itemView.findViewById(R.id.tv_price_);
                tvHalf = (TextView) itemView.findViewById(R.id.tv_half);
                llHalf = (LinearLayout) itemView.findViewById(R.id.ll_half);
                ivSelect2 = (ImageView) itemView.findViewById(R.id.iv_select2);
                tvDayLife2 = (TextView) itemView.findViewById(R.id.tv_day_life2);
                tvDayLife2_1 = (TextView) itemView.findViewById(R.id.tv_day_life2_1);
                tvPrice2 = (TextView) itemView.findViewById(R.id.tv_price2);

                tvPriceOriginal2 = (TextView) itemView.findViewById(R.id.tv_price_2);
                vBottom = itemView.findViewById(R.id.v_bottom);
                llMain = itemView.findViewById(R.id.ll_main);
                tvFreeFlag = (TextView) itemView.findViewById(R.id.tv_free_price);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any request code reach this branch. Only RESULT_OK with a confirmation
        // counts as paid. A confirmation that cannot be turned into JSON is only logged, so
        // paySuccess is not reached in that case.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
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
        } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i(
                    "paymentExample",
                    "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            payFailed();
        }
    }

    @OnClick({R.id.btn_sell, R.id.right_img})
    public void onClick(View view) {
        // Sell opens the free sheet while the free plan is selected and the payment sheet
        // otherwise; right_img opens the order records for the device.
        switch (view.getId()) {
            case R.id.btn_sell:

                if (isSelectFree) {
                    showBottomDialog();
                } else {
                    showPayDialog();
                }

                break;
            case R.id.right_img:
                PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
        }
    }

    public void showPayDialog() {

        // Builds the sheet only when none is held. Dismissing it clears mPayDialog, so the next
        // call builds a fresh sheet that reads isZh again. When isZh is false only the PayPal row
        // shows; otherwise only the other two rows show.
        if (mPayDialog == null) {
            mPayDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.item_cloud_pay, null);
            mPayDialog.setContentView(view);
            Window dialogWindow = mPayDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayDialog.dismiss();
                }
            });
            final ImageView ivWeiXin = (ImageView) view.findViewById(R.id.iv_weixin);
            final ImageView ivZhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
            final ImageView ivPaypal = (ImageView) view.findViewById(R.id.iv_paypal);

            View llWeixin = view.findViewById(R.id.ll_weixin);
            View llZhifubao = view.findViewById(R.id.ll_zhifubao);
            View llPaypal = view.findViewById(R.id.ll_paypal);
            ivWeiXin.setVisibility(View.GONE);
            ivZhifubao.setVisibility(View.GONE);
            ivPaypal.setVisibility(View.GONE);


            if (!isZh) {
                llWeixin.setVisibility(View.GONE);
                llZhifubao.setVisibility(View.GONE);
                currentPay = PAYPAL;
            } else {
                llPaypal.setVisibility(View.GONE);
            }


            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    // Each payment row dismisses the sheet before it creates the order with the
                    // current plan, the free flag and the chosen pay type.
                    mPayDialog.dismiss();
                    currentPay = WEIXIN;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });
            view.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    mPayDialog.dismiss();
                    currentPay = ZHIFUBAO;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });
            view.findViewById(R.id.ll_paypal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayDialog.dismiss();
                    currentPay = PAYPAL;
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });
            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPayDialog = null;
                }
            });
        }

        mPayDialog.show();
    }


    public void showBottomDialog() {

        // Builds a new free-plan sheet on each call, filled with the plan id, a notice made from
        // data life and service life, and today's date as the start. It needs currentPackageInfo
        // to be set.
        mBottomDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.item_cloud_pay_free, null);
        mBottomDialog.setContentView(view);
        Window dialogWindow = mBottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.cloudMore(EnableCloudActivity.this);
            }
        });
        TextView tvServiceID = (TextView) view.findViewById(R.id.tv_service_id);
        tvServiceID.setText(currentPackageInfo.getPlanId());
        TextView tvService = (TextView) view.findViewById(R.id.tv_service);
        String service = String.format(getString(R.string.package_name_notice), currentPackageInfo.getDataLife(), currentPackageInfo.getServiceLife());
        tvService.setText(service);

        CharSequence time = android.text.format.DateFormat.format("yyyy-MM-dd",
                System.currentTimeMillis());
        TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        tvStartTime.setText(time);


        view.findViewById(R.id.btn_free_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.dismiss();
                // The free order always passes true and pay type 0, whatever currentPay holds.
                mPresenter.createOrder(currentPackageInfo, true, 0);
            }
        });

        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomDialog = null;
            }
        });
        mBottomDialog.show();
    }

    @Override
    protected void onDestroy() {

        // Stops the PayPal service and unregisters the receiver that initEventAndData registered.
        stopService(new Intent(EnableCloudActivity.this, PayPalService.class));
        super.onDestroy();
        unregisterReceiver(weixinReceiver);


    }

    /**
     * Orders plans by service life, parsed as a float, from shortest to longest. Equal lives
     * compare as 0, so the stable Collections.sort keeps their input order. A non-numeric life
     * throws NumberFormatException.
     */
    class ComparatorDate implements Comparator {


        public int compare(Object arg0, Object arg1) {

            PackageInfo packageInfo0 = (PackageInfo) arg0;

            PackageInfo packageInfo1 = (PackageInfo) arg1;

            float time0 = Float.parseFloat(packageInfo0.getServiceLife());
            float time1 = Float.parseFloat(packageInfo1.getServiceLife());


            if (time0 < time1) {
                return -1;
            } else if (time0 == time1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void setData(List<PackageInfo> data) {
        // Null or empty data leaves the current list and selection untouched.
        if (data == null || data.size() == 0) {
            return;
        }

        // Plans with an empty or "0" price go first. The others are grouped by data life 7, 15 and
        // 30, and each group is sorted by service life. Paid plans with any other data life are
        // left out. Example: (7 days, 360), (30, 180), (7, 180) ends up as (7, 180), (7, 360),
        // (30, 180).
        List<PackageInfo> listFree = new ArrayList<>();
        List<PackageInfo> list7 = new ArrayList<>();
        List<PackageInfo> list15 = new ArrayList<>();
        List<PackageInfo> list30 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            PackageInfo packageInfo = data.get(i);

            if(TextUtils.isEmpty(packageInfo.getPrice()) || "0".equals(packageInfo.getPrice())){
                listFree.add(packageInfo);
            } else if ("7".equals(packageInfo.getDataLife())) {
                list7.add(packageInfo);

            } else if ("15".equals(packageInfo.getDataLife())) {
                list15.add(packageInfo);
            } else if ("30".equals(packageInfo.getDataLife())) {
                list30.add(packageInfo);
            }
        }
        ComparatorDate comp = new ComparatorDate();
        Collections.sort(list7, comp);
        Collections.sort(list15, comp);
        Collections.sort(list30, comp);

        // The groups hold their own references, so clearing is sound even when data is
        // packageInfos itself, as when showFreeButton calls this method.
        packageInfos.clear();
        packageInfos.addAll(listFree);
        packageInfos.addAll(list7);
        packageInfos.addAll(list15);
        packageInfos.addAll(list30);

        // Selection always resets to the first plan after a reload.
        selectPackageInfo(0);
        mPackageInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void showFreeButton(boolean isFree, PackageInfo packageInfo) {

        // Inserts the free plan at position 0 and runs setData over the list again. It stays first
        // only if its price is empty or "0"; otherwise it is regrouped by data life like the rest.
        if (isFree && packageInfos != null) {
            this.isFree = true;
            isSelectFree = true;
            packageInfos.add(0, packageInfo);
            setData(packageInfos);

        }
    }

    @Override
    public void freePaySuccess(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.get_free_success));
            // After a successful free order, the order records for the device replace this screen.
            PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    @Override
    public void paySuccess() {
        dismissLoading();

        // The result screen receives the price of the plan that was current when payment finished.
        PayResultActivityCM.startActivity(this, mPresenter.mDeviceId, currentPackageInfo.getPrice());
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    //微信支付的结果广播接收者
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errCode defaults to -1 and so counts as a failure. A code of 0 asks the
            // presenter to verify the payment and leaves the loading indicator up. Codes other
            // than 0, -1 and -2 are ignored.
            int errcode = intent.getIntExtra("errCode", -1);
            String errstr = intent.getStringExtra("transaction");

            if (0 == errcode) {//微信支付成功时回调
                mPresenter.queryPay();
            } else if (-1 == errcode) {//微信支付失败时回调
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errcode) {//微信支付取消时回调
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };


}
