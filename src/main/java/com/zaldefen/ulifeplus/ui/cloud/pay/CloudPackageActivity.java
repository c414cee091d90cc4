/*
 * Shows the cloud-recording packages for one device and lets the user either pick a paid package
 * and go to payment or claim a free package. initEventAndData shows a loading indicator and sends
 * two requests, getPlan and freePlan. The presenter answers through setData, which builds one
 * selectable row per package, noData, which closes the screen, and showFreeButton. Row taps keep
 * currentIndex and the checkbox icons in step, and the pay button hands the package at
 * currentIndex to PayActivityCM. freePaySuccess ends the free-claim flow by opening the order
 * list.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * <p>
 * 套餐列表
 */

public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements CloudPackageContract.View {


    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.btn_free)
    Button mBtnFree;
    @BindView(R.id.btn_to_pay)
    Button mBtnToPay;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;

    JSONArray jsonArray;
    /**
     * Every row view added so far, in the order added; the row listener walks this list to redraw
     * every checkbox.
     */
    List<View> packageList = new ArrayList<>();
    /**
     * The list last passed to setData; currentIndex indexes into it when the pay button is
     * pressed.
     */
    List<PackageInfo> packageInfos;
    /**
     * Count handed to PayActivityCM with the chosen package; it starts at 1.
     */
    int packageCount = 1;
    int tagTemp = 0;
    /**
     * Index of the selected package; it starts at 0 to match the first row, which is drawn
     * checked.
     */
    int currentIndex = 0;
    List<TextView> planTextViews = new ArrayList<>();
    /**
     * Compared with typeYear on btn_pay to send 12 instead of 1 to the payment page.
     */
    int currentType = 1;
    final int typeMonth = 1;
    final int typeYear = 2;
    boolean isZh = false;
    /**
     * Currency label put in front of every price: RMB when the current server is "CN_URL", USD
     * otherwise.
     */
    String priceType;

    /**
     * Opens CloudPackageActivityCM with the device id under "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.cloud_recording_package));
        mTvAgreement.setVisibility(View.INVISIBLE);

        // When user_type is 10000, the agreement text is built with a click handler that does
        // nothing. For any other value, tapping it opens the agreement page in WebPageActivityCM.
        if (10000 != UlifeplusApp.app.getResources().getInteger(R.integer.user_type))
        {
            mTvAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.cloud_agreement)}, new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageActivityCM.startActivity(CloudPackageActivity.this, getResources().getString(R.string.cloud_agreement), getString(R.string.cloud_uri), "");
                }
            }}));

            // LinkMovementMethod is what lets the clickable span inside the text receive taps.
            mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            mTvAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.cloud_agreement)}, new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }}));

            mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The presenter dismisses this indicator when either the getPlan or the freePlan result
        // arrives.
        showLoaing();
        String curServer = ConfigManager.getInstance().getCurServer();
        isZh = TextUtils.equals(curServer, "CN_URL");
        priceType = getString(isZh ? R.string.rmb : R.string.usd);
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // The plan query type follows three cases. With serverType 102 it is "000003". Otherwise a
        // device videoStreamBitRate of 3 or more gives "000036", and anything lower gives an empty
        // string.
        boolean noUseTheFreePackage = ConfigManager.serverType == 102;
        String queryType = "";
        if (noUseTheFreePackage) {
            queryType = "000003";
        } else {
            if (device.videoStreamBitRate >= 3) {
                queryType = "000036";
            } else {
                queryType = "";
            }
        }
        // Both requests go out together, so setData and showFreeButton may arrive in either order.
        PlatModule.getModule().getPlan(queryType);
        PlatModule.getModule().freePlan(mPresenter.mDeviceId);
    }

    /**
     * Shared by every package row. The row's tag holds its index; the listener stores that index
     * as currentIndex and then shows the checked icon only on the row at the same position in
     * packageList.
     */
    View.OnClickListener packageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            currentIndex = position;

            for (int i = 0; i < packageList.size(); i++) {
                View view1 = packageList.get(i);
                ImageView iv = view1.findViewById(R.id.iv_selected);

                if (position == i) {
                    iv.setImageResource(R.drawable.message_cbox_checked);
                } else {
                    iv.setImageResource(R.drawable.message_cbox_normal);
                }
            }
        }
    };


    /**
     * Tags the text view with count, attaches the shared row listener and appends it to
     * packageList, so it takes part in selection like an inflated row.
     */
    public void initView(TextView textView, String text, int count) {
        textView.setTag(count);
        textView.setOnClickListener(packageListener);
        textView.setText(text);
        packageList.add(textView);
        tagTemp++;
    }



    /**
     * Reached through the click listeners that the binding class installs on btn_free and
     * btn_to_pay.
     */
    @OnClick({R.id.btn_to_pay, R.id.btn_free})
    public void onClick(View view) {
        switch (view.getId()) {
            // 跳转到支付界面
            case R.id.btn_to_pay:
                // Guards against a press before any package list has arrived, or against an index
                // outside the current list.
                if (packageInfos != null&&currentIndex<packageInfos.size()) {
                    PackageInfo packageInfo = packageInfos.get(currentIndex);
                    PayActivityCM.startActivity(CloudPackageActivity.this, mPresenter.mDeviceId, packageInfo, packageCount, 1);
                }
                break;
            case R.id.btn_pay:
                if (packageInfos != null&&currentIndex<packageInfos.size()) {
                    PackageInfo packageInfo = packageInfos.get(currentIndex);
                    int type = 1;
                    // Yearly selection sends 12 to the payment page; the default monthly type
                    // sends 1.
                    if (currentType == typeYear) {
                        type = 12;
                    }
                    PayActivityCM.startActivity(CloudPackageActivity.this, mPresenter.mDeviceId, packageInfo, packageCount, type);
                }
                break;
            case R.id.btn_free:
                // freePackageInfo is only set once showFreeButton has received a non-null package.
                if (freePackageInfo != null) {
                    PayActivityCM.startActivity(CloudPackageActivity.this, mPresenter.mDeviceId, freePackageInfo,true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<PackageInfo> info) {
        // A null list is ignored, so any rows already shown stay on screen.
        if (info == null) {
            return;
        }
        packageInfos = info;
        // Clears old rows from the layout before rebuilding it from the new list.
        mLlPackage.removeAllViews();
        // Any exception while building a row, such as a non-numeric service life, ends the loop,
        // so rows after that point are not added.
        try {
            for (int i = 0; i < info.size(); i++) {
                PackageInfo packageInfo = info.get(i);
                initItemView(packageInfo, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one package row and fills in its prices, data retention and service period. It then
     * tags the row with count, so a tap selects packageInfos[count], and adds it to both the
     * layout and packageList.
     */
    public void initItemView(PackageInfo packageInfo, int count) {
        View inflater = LayoutInflater.from(this).inflate(R.layout.package_item, null);
        ImageView ivSlected = (ImageView) inflater.findViewById(R.id.iv_selected);
        TextView tvDateLife = (TextView) inflater.findViewById(R.id.tv_date_life);
        TextView tvLife = (TextView) inflater.findViewById(R.id.tv_service_life);
        TextView tvPrice = (TextView) inflater.findViewById(R.id.tv_price);
        TextView tvOprice = (TextView) inflater.findViewById(R.id.tv_original_price);
        // The first row is drawn checked because currentIndex starts at 0.
        if (count == 0) {
            ivSlected.setImageResource(R.drawable.message_cbox_checked);
        }
        String price = packageInfo.getPrice();
        String sprice = packageInfo.getOriginalPrice();
        String dataLife = packageInfo.getDataLife();
        String serviceLife = packageInfo.getServiceLife();

        // A package without a price returns here before the row is added, so it never appears in
        // the list.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // The original price is shown struck through only when it exists and differs from the
        // current price.
        if (TextUtils.isEmpty(sprice) || sprice.equals(price)) {

            tvOprice.setVisibility(View.GONE);
        } else {
            tvOprice.setText(priceType + sprice);
            tvOprice.getPaint().setFlags(tvOprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
        }
        tvPrice.setText(priceType + price);
        tvDateLife.setText(dataLife + getString(R.string.day));


        // Service life is given in days and shown in the largest whole unit. For example, "20"
        // gives 0 months and shows 20 days. "90" gives 3 months. "400" gives 13 months, which is 1
        // year.
        int days = Integer.parseInt(serviceLife);
        int months = days / 30;
        if (months < 1) {
            tvLife.setText(serviceLife + getString(R.string.day));
        } else {
            int year = months / 12;
            if (year < 1) {
                tvLife.setText(months + getString(R.string.months));
            } else {
                tvLife.setText(year + getString(R.string.year));
            }
        }
        inflater.setTag(count);
        inflater.setOnClickListener(packageListener);
        mLlPackage.addView(inflater);
        packageList.add(inflater);
    }

    @Override
    public void noData() {
        // A failed plan query shows a long toast and closes the screen.
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    PackageInfo freePackageInfo;

    @Override
    public void showFreeButton(boolean show, PackageInfo entity) {
        // Visibility follows show alone. A null entity keeps any earlier freePackageInfo. The
        // button text fills the free_to_get format with the service life and then the data life.
        mBtnFree.setVisibility(show ? View.VISIBLE : View.GONE);
        if (entity != null) {
            freePackageInfo = entity;
            mBtnFree.setText(String.format(getResources().getString(R.string.free_to_get), freePackageInfo.getServiceLife(), freePackageInfo.getDataLife()));
        }
    }

    @Override
    public void freePaySuccess(boolean success) {
        // Reached after a free order has been created and paid through the presenter. On success
        // it opens the order list for the device and closes this screen.
        dismissLoading();
        if (success) {
            PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }
}
