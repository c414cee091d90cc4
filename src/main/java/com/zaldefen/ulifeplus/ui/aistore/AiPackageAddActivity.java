/*
 * Shows a purchase screen for an add-on package, seeded from the extras set by startActivity, with
 * pages for every other package type (1 to 6, minus the launched one) where extra plans can be
 * added or dropped. Every AiPackageFragment page reports changes through the shared
 * aiPackageSubscriber, which keeps mTotalPrice and planIdList in step. The buy button sends both
 * to the presenter's createOrder. The reply, orderSign, opens a bottom pay dialog whose two rows
 * start either WxPrepare or zfbSign. A PAY_RESULT broadcast leads to queryPay, and paySuccess and
 * payFailed are the presenter's outcome callbacks.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.aistore.observe.AiPackageObserver;
import com.zaldefen.ulifeplus.ui.aistore.observe.AiPackageSubscriber;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AiPackageAddActivity extends BaseActivity<AiPackageAddPresenter> implements AiPackageAddContact.View {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.tv_tip_name)
    TextView tvTipName;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_cheap_price)
    TextView tvCheapPrice;
    @BindView(R.id.rv_pack_title)
    RecyclerView rvPackTitle;
    @BindView(R.id.viewpager_pack)
    ViewPager2 viewPagerPack;

    private List<AiPackageObserver> observers;
    private AiTitleAdapter aiTitleAdapter;
    private int type;
    private String packageName;
    private String mPrice;

    private List<String> planIdList = new ArrayList();

    /**
     * The keys written here must match those read in getIntentExtras. EXTRA_DEVICE_ID is not read
     * in this class; orders use mPresenter.mDeviceId instead.
     */
    public static void startActivity(Activity activity, int type, String price, String name, String planID, String deviceID) {
        Intent intent = new Intent(activity, AiPackageAddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("packageName", name);
        intent.putExtra("price", price);
        intent.putExtra("planId", planID);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_add_layout;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // type defaults to 0 when missing, which matches no page type, so all six pages are built
        // and the tip text is left empty.
        type = intent.getIntExtra("type", 0);
        packageName = intent.getStringExtra("packageName");
        mPrice = intent.getStringExtra("price");

        // The launched plan id is always the first entry, so createOrder gets at least one plan
        // even when no page adds anything.
        planIdList.add(intent.getStringExtra("planId"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the presenter is attached again every time the screen comes back
        // to the front.
        mPresenter.attachView(this, this);
    }

    /**
     * Shared by all pages. On an add, selectPrice is subtracted and oldPlanId removed, so a page
     * that switches plans replaces its earlier pick instead of stacking it. For example, a total
     * of 30.0 with a page moving from a 10.0 plan to a 15.0 plan gives 30 + 15 - 10 = 35.0. On a
     * removal, price is subtracted and planId dropped.
     */
    AiPackageSubscriber aiPackageSubscriber = new AiPackageSubscriber() {
        @Override
        public void updatePrice(int type, String price, int planId, float selectPrice, boolean isAdd, String oldPlanId) {
            Log.e(TAG, "updatePrice: type: " + type + " price: " + price + " add: " + isAdd + "oldPrice: " + selectPrice);
            if (isAdd) {
                mTotalPrice = mTotalPrice + Float.parseFloat(price) - selectPrice;
                planIdList.add(String.valueOf(planId));

                // When oldPlanId is empty, the list only grows by the new id.
                if (!TextUtils.isEmpty(oldPlanId)) {
                    planIdList.remove(oldPlanId);
                }
            } else {
                mTotalPrice = mTotalPrice - Float.parseFloat(price);
                // remove(Object) drops only the first equal string; an absent id leaves the list
                // unchanged.
                planIdList.remove(String.valueOf(planId));
            }
            // Float sums drift, so the total is rounded half-up to two decimals before it is
            // stored, e.g. 35.000004 becomes 35.0. The label shows the float's own string, so
            // 35.00 appears as "35.0".
            BigDecimal bigDecimal = new BigDecimal(mTotalPrice);
            mTotalPrice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            tvTotalPrice.setText("" + mTotalPrice);
        }
    };
    /**
     * Running order total. initCommon seeds it from the launched price, and only
     * aiPackageSubscriber changes it afterwards.
     */
    private float mTotalPrice;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The receiver is registered here and unregistered in onDestroy. From API 33 the
        // not-exported flag keeps other apps from delivering this action to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_RESULT");
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(weixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(weixinReceiver, filter);

        // Clearing first means a repeated call rebuilds the pages instead of appending duplicates.
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.clear();
        // Builds one page per type 1 to 6 except the launched type, normally five pages. The same
        // objects back both the title strip and the ViewPager2, so their positions line up.
        for (int i = 1; i < 7; i++) {
            if (i == type) {
                continue;
            }
            AiPackageFragment aiPackageFragment = new AiPackageFragment();
            aiPackageFragment.setType(i);
            initPackageName(aiPackageFragment, i);
            // This onAttach overload takes the subscriber rather than a Context, which is how a
            // page's price changes reach updatePrice.
            aiPackageFragment.onAttach(aiPackageSubscriber);
            observers.add(aiPackageFragment);
        }
        // Seeds mTotalPrice from the launched price, which updatePrice then adjusts.
        initCommon();

        aiTitleAdapter = new AiTitleAdapter();
        aiTitleAdapter.setAiPackageObservers(observers);

        rvPackTitle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvPackTitle.setAdapter(aiTitleAdapter);

        ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter((FragmentActivity) mActivity, observers);
        viewPagerPack.setAdapter(viewPager2Adapter);
        // Keeps all pages created while off screen, so the adapter does not destroy and recreate
        // them during swipes.
        viewPagerPack.setOffscreenPageLimit(observers.size());
        // Swipes and title taps meet here. A swipe moves the title marker. A title tap calls
        // setCurrentItem, which fires this callback again for the new page.
        viewPagerPack.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                aiTitleAdapter.setPosition(position);
                rvPackTitle.scrollToPosition(position);
                // Rebinds all titles so the marker leaves the old title and shows on the new one.
                aiTitleAdapter.notifyDataSetChanged();
            }

        });

        aiTitleAdapter.setOnTitleClickListener(position -> {
            aiTitleAdapter.setPosition(position);
            viewPagerPack.setCurrentItem(position, true);
            aiTitleAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Maps page types 1 to 6 to their title strings. Any other value leaves the name unset.
     */
    private void initPackageName(AiPackageFragment aiPackageFragment, int type) {
        switch (type) {
            case 1:
                aiPackageFragment.setName(mActivity.getString(R.string.string_rlsb));
                break;
            case 2:
                aiPackageFragment.setName(mActivity.getString(R.string.string_cwjc));
                break;
            case 3:
                aiPackageFragment.setName(mActivity.getString(R.string.string_cljc));
                break;
            case 4:
                aiPackageFragment.setName(mActivity.getString(R.string.string_yhgz));
                break;
            case 5:
                aiPackageFragment.setName(mActivity.getString(R.string.string_hssb));
                break;
            case 6:
                aiPackageFragment.setName(mActivity.getString(R.string.string_sgly));
                break;
            default:
                break;
        }
    }

    /**
     * Float.parseFloat needs a numeric price string. A null extra or a non-numeric one throws
     * here, before any page is shown.
     */
    private void initCommon() {
        tvPackageName.setText(packageName);
        setTitles(R.string.string_buy_package_title);
        tvPackagePrice.setText(mPrice);
        mTotalPrice = Float.parseFloat(mPrice);
        tvTotalPrice.setText("" + mTotalPrice);
        // The discount line is always hidden on this screen.
        tvCheapPrice.setVisibility(View.GONE);
        String tip = null;
        // Inserts the launched type's name into the string_has_package_select template. A type
        // outside 1 to 6 leaves tip null, and the label is set empty.
        switch (type) {
            case 1:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_rlsb));
                break;
            case 2:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_cwjc));
                break;
            case 3:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_cljc));
                break;
            case 4:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_yhgz));
                break;
            case 5:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_hssb));
                break;
            case 6:
                tip = String.format(mActivity.getString(R.string.string_has_package_select), mActivity.getString(R.string.string_sgly));
                break;
            default:
                break;
        }
        tvTipName.setText(tip);
    }

    @OnClick({R.id.btn_buy, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_buy:
                // Sends the current plan list and the rounded total. The order number comes back
                // through orderSign.
                mPresenter.createOrder(mPresenter.mDeviceId, planIdList, mTotalPrice);
                break;
            default:
        }
    }

    @Override
    public void orderSign(String orderNo) {
        showPayDialog(orderNo);
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        PayResultActivity.startActivity(this, mPresenter.mDeviceId, String.valueOf(mTotalPrice), 3);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    /**
     * Hands out the page instances built in initEventAndData rather than creating new ones. Its
     * count and order therefore match AiTitleAdapter, which reads the same list.
     */
    class ViewPager2Adapter extends FragmentStateAdapter {
        private List<AiPackageObserver> aiPackageObservers;

        public ViewPager2Adapter(FragmentActivity fragmentActivity, List<AiPackageObserver> aiPackageObservers) {
            super(fragmentActivity);
            this.aiPackageObservers = aiPackageObservers;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return (Fragment) aiPackageObservers.get(position);
        }

        @Override
        public int getItemCount() {
            return aiPackageObservers.size();
        }
    }

    class AiTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView mImage;

        public AiTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mImage = itemView.findViewById(R.id.tv_title_img);

        }
    }

    /**
     * Reports a tapped title by its adapter position.
     */
    interface OnTitleClickListener {
        void onItemSelect(int position);
    }

    /**
     * Title strip over the shared observer list, with mPosition marking the selected title.
     * setPosition does not refresh the view, so callers follow it with notifyDataSetChanged.
     */
    class AiTitleAdapter extends RecyclerView.Adapter<AiTitleViewHolder> {
        private List<AiPackageObserver> aiPackageObservers;
        private OnTitleClickListener onTitleClickListener;
        private int mPosition;

        public void setAiPackageObservers(List<AiPackageObserver> aiPackageObservers) {
            this.aiPackageObservers = aiPackageObservers;
        }

        public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
            this.onTitleClickListener = onTitleClickListener;
        }

        @NonNull
        @Override
        public AiTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_package_title, parent, false);
            AiTitleViewHolder aiTitleViewHolder = new AiTitleViewHolder(inflate);
            // The listener is made once per holder but reads the position from the tag set in
            // onBindViewHolder, so a recycled holder still reports its current item.
            aiTitleViewHolder.itemView.setOnClickListener(v -> {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onItemSelect((Integer) aiTitleViewHolder.itemView.getTag());
                }
            });
            return aiTitleViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AiTitleViewHolder holder, int position) {
            // Casts back to AiPackageFragment to read the name set in initPackageName.
            AiPackageFragment aiPackageObserver = (AiPackageFragment) aiPackageObservers.get(position);
            holder.tvTitle.setText(aiPackageObserver.getName());
            if (position == getPosition()) {
                holder.mImage.setVisibility(View.VISIBLE);
            } else {
                holder.mImage.setVisibility(View.GONE);
            }
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero items until setAiPackageObservers has been called.
            return aiPackageObservers == null ? 0 : aiPackageObservers.size();
        }

        public int getPosition() {
            return mPosition;
        }

        public void setPosition(int position) {
            this.mPosition = position;
        }
    }


    Dialog mPayDialog;

    /**
     * The dialog is built lazily and cached. Its dismiss listener clears mPayDialog, so the next
     * orderSign builds a fresh dialog for the new orderNo. A call made while it is still showing
     * reuses the existing dialog as it is.
     */
    private void showPayDialog(final String orderNo) {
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
            // All selection icons and the ll_paypal row start hidden, so the ll_paypal row is not
            // offered.
            final ImageView ivWeiXin = (ImageView) view.findViewById(R.id.iv_weixin);
            ivWeiXin.setVisibility(View.GONE);
            final ImageView ivZhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
            ivZhifubao.setVisibility(View.GONE);
            final ImageView ivPayPal = view.findViewById(R.id.iv_paypal);
            ivPayPal.setVisibility(View.GONE);
            View llPayPal = view.findViewById(R.id.ll_paypal);
            llPayPal.setVisibility(View.GONE);
            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    // Dismissing also clears mPayDialog through the dismiss listener before the
                    // presenter is called.
                    mPayDialog.dismiss();
                    currentPay = WEIXIN;
                    // Passes the order, the launched type and the pay_version string. Per the
                    // receiver's own comment, the result returns through weixinReceiver.
                    mPresenter.WxPrepare(orderNo, type, mActivity.getResources().getString(R.string.pay_version));
                }
            });

            view.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    mPayDialog.dismiss();
                    currentPay = ZHIFUBAO;
                    // zfbSign takes only the order number and the launched type, with no version
                    // string.
                    mPresenter.zfbSign(orderNo, type);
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

    /**
     * currentPay records which row was tapped last and starts at WEIXIN.
     */
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    public int currentPay = WEIXIN;


    /**
     * 微信支付回调
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode 0 leads to queryPay to confirm the payment. -1, which is also the default
            // when the extra is missing, shows a failure toast. -2 shows a cancel toast. Any other
            // value is ignored and leaves loading as it is.
            int errCode = intent.getIntExtra("errCode", -1);    //回调  int 类型数据

            // Intent 回调 String类型数据
            intent.getStringExtra("transaction");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventAndData.
        unregisterReceiver(weixinReceiver);
    }

}
