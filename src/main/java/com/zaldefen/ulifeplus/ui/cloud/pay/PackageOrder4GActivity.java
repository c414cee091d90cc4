/*
 * Shows the 4G data package orders for one device. On creation and on each new intent, it shows a
 * loading indicator and looks up the device by the presenter's mDeviceId. It then asks
 * PackageOrder4GPresenter to fetch the orders by the device's ICC ID. The presenter answers
 * through setData, which inflates one package_4g_info row per order and fills it in
 * setPackageInfo, or through noData. The renew button opens Pay4gActivity for the same device id,
 * and its label depends on whether any orders came back.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.result.Get4gOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackageOrder4GActivity extends BaseActivity<PackageOrder4GPresenter> implements PackageOrder4GContact.View {

    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    @BindView(R.id.tv_no_history)
    LinearLayout mTvNoHistory; //无历史记录
    @BindView(R.id.ll_cloud_info)
    LinearLayout mLl4GInfo;


    /**
     * Puts the device id under the "EXTRA_DEVICE_ID" key; this class's own getIntentExtras does
     * not read it back.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, PackageOrder4GActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void getIntentExtras(Intent ints) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The loading indicator stays up until the presenter handles a platform event, where it
        // calls dismissLoading.
        showLoaing();
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        List<Device> list = new ArrayList<>();
        list.add(device);
        // The order lookup uses the device's ICC ID, not its device id. The device must be found,
        // since getIccId is called on it without a check.
        mPresenter.get4GOrder(device.getIccId());
        setTitles(R.string.package_details);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the fetch from initEventAndData so that an existing instance reloads its list
        // when it gets a new intent; the title is not set again here.
        showLoaing();
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        List<Device> list = new ArrayList<>();
        list.add(device);
        mPresenter.get4GOrder(device.getIccId());
    }

    @OnClick({R.id.btn_renew})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_renew:

                // Opens payment for the same device id the list was loaded for.
                Pay4gActivity.startActivityFromDevice(mActivity, mPresenter.mDeviceId);
                break;
        }
    }

    @Override
    public void setData(List<Get4gOrderResult.dataBean> dataResultList) {


        // Hides the empty-history view and clears earlier rows, so a reload after onNewIntent does
        // not append duplicates. An empty list adds no rows and labels the button liji_sell; one
        // or more orders label it yan_qi.
        mTvNoHistory.setVisibility(View.GONE);
        mLl4GInfo.removeAllViews();
        mBtnRenew.setText(dataResultList.isEmpty() ? R.string.liji_sell : R.string.yan_qi);

        for (int i = 0; i < dataResultList.size(); i++) {
            Get4gOrderResult.dataBean data = dataResultList.get(i);
            String status = data.getStatus();
            // Each order gets a fresh row inflated without a parent, so the row's root layout
            // params from the XML are not applied when it is added.
            View view = getLayoutInflater().inflate(R.layout.package_4g_info, null);
            setPackageInfo(data, view);
            mLl4GInfo.addView(view);
        }
    }

    @Override
    public void noData() {
        // Called for any non-zero response code; it shows the empty-history view and sets the
        // button to the liji_sell label.
        mTvNoHistory.setVisibility(View.VISIBLE);
        mBtnRenew.setText(R.string.liji_sell);
    }


    public void setPackageInfo(Get4gOrderResult.dataBean data, View view) {

        // A null order leaves the inflated row with its layout defaults, and the caller still adds
        // that row.
        if (data == null) {
            return;
        }
        TextView tvPackageTypeInfo = view.findViewById(R.id.tv_package_type_info);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        //以上模块公用
        String planName = data.getPlanName();

        // Plan ids are compared as strings. Each listed id, or pair of ids, replaces the server's
        // plan name with a localized string; any other id keeps getPlanName as it is.
        if ("204".equals(data.getPlanId())) {
           planName = mActivity.getString(R.string.package_3month_4g);
        } else if ("205".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_continuous_year_4g);
        } else if ("206".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_2year_send_4g);
        } else if ("207".equals(data.getPlanId())) {
           planName = mActivity.getString(R.string.package_4year_4g);
        } else if ("208".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_6year_send_4g);
        } else if ("198".equals(data.getPlanId()) || "202".equals(data.getPlanId())) {
           planName = mActivity.getString(R.string.package_5year_4g);
        } else if ("197".equals(data.getPlanId()) || "201".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_3year_4g);
        } else if ("195".equals(data.getPlanId()) || "199".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_year_4g);
        } else if ("196".equals(data.getPlanId()) || "200".equals(data.getPlanId())) {
            planName = mActivity.getString(R.string.package_2year_4g);
        }
        tvPackageTypeInfo.setText(planName);

        String status = data.getStatus();
        // Without a status the method stops here, so neither the status nor the time text is set
        // for this row.
        if (status == null) return;
        String statusStr = null;
        // The accent colour is only a default; it is applied only when a case below sets
        // statusStr. An unknown status code leaves tvStatus with its layout text and colour.
        int statusColor = getResources().getColor(R.color.colorAccent);
        switch (status) {

            case "9":
                statusStr = getString(R.string.cloud_disable);
                statusColor = getResources().getColor(R.color.color_CCCCCC);
                break;

            case "0":
                statusStr = getString(R.string.out_of_date);
                statusColor = getResources().getColor(R.color.color_CCCCCC);
                break;
            case "1":
                statusStr = getString(R.string.open);
                statusColor = getResources().getColor(R.color.mainButtonNormalColor);
                break;
            case "2":
                statusStr = getString(R.string.not_in_use);
                statusColor = getResources().getColor(R.color._FFA10C);
                break;

        }
        if (!TextUtils.isEmpty(statusStr)) {
            tvStatus.setText(statusStr);
            tvStatus.setTextColor(statusColor);
        }
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        try {
            String startTimeStr;
            // Times are Unix seconds. Multiplying by 1000 gives the milliseconds Calendar expects,
            // and the fields come out in the device's default time zone.
            long start = Long.parseLong(startTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start * 1000);
            // Calendar.MONTH counts from zero, so a month index of 2 prints as 3. Parts are not
            // zero padded, which gives text like year/3/5.
            startTimeStr = startCalendar.get(Calendar.YEAR) + "/" + (startCalendar.get(Calendar.MONTH) + 1) + "/" + (startCalendar.get(Calendar.DAY_OF_MONTH));
            String endTimeStr;
            long end = Long.parseLong(endTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(end * 1000);
            endTimeStr = endCalendar.get(Calendar.YEAR) + "/" + (endCalendar.get(Calendar.MONTH) + 1) + "/" + (endCalendar.get(Calendar.DAY_OF_MONTH));
            String timeStr = startTimeStr + " - " + endTimeStr;
            tvTime.setText(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
