/*
 * Shows the cloud-storage package orders for one device and lets a running free trial be
 * cancelled. Loading starts with a getAllDevicesSetMenuInfo request for that single device.
 * PackageOrderPresenter uses the reply to remember the device's current menu, then fetches the
 * order list and answers through setData or noData. setPackageInfo fills one cloudstore_info_1 row
 * per order, including a trial-cancel link whose confirmation sends cancelFreeOrder through the
 * presenter, which reloads the list on success. The renew button opens EnableCloudActivityCM for
 * the device.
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
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements PackageOrderContract.View {

    @BindView(R.id.btn_renew)
    Button mBtnRenew;
    @BindView(R.id.tv_no_history)
    LinearLayout mTvNoHistory; //无历史记录
    @BindView(R.id.ll_cloud_info)
    LinearLayout mLlCloudInfo;

    public static void startActivity(Activity activity, String deviceID) {
        // The intent targets PackageOrderActivityCM, not this class, and carries the device id
        // under "EXTRA_DEVICE_ID".
        Intent intent = new Intent(activity, PackageOrderActivityCM.class);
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
        showLoaing();
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        List<Device> list = new ArrayList<>();
        list.add(device);
        // Requests the single device's menu info through the platform module directly rather than
        // through the presenter. The presenter's reply handling then chains the order-list request
        // from it.
        PlatModule.getModule().getAllDevicesSetMenuInfo(list);
        setTitles(R.string.package_details);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the same way as initEventAndData when an existing instance gets a new intent.
        showLoaing();
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        List<Device> list = new ArrayList<>();
        list.add(device);
        PlatModule.getModule().getAllDevicesSetMenuInfo(list);
    }

    @Override
    public void noData() {
        // Reached when the menu or order request fails, or when the order list is null or empty.
        mTvNoHistory.setVisibility(View.VISIBLE);
        mBtnRenew.setText(R.string.liji_sell);
    }

    @OnClick({R.id.btn_renew})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_renew:
                EnableCloudActivityCM.startActivity(PackageOrderActivity.this, mPresenter.mDeviceId);
                break;
        }
    }

    @Override
    public void setData(List<CloudSetMenuInfo> dataResultList) {

        // Clears rows from an earlier load, which matters when the list is fetched again after a
        // trial is cancelled.
        mTvNoHistory.setVisibility(View.GONE);
        mLlCloudInfo.removeAllViews();
        mBtnRenew.setText(dataResultList.isEmpty() ? R.string.liji_sell : R.string.yan_qi);

        for (int i = 0; i < dataResultList.size(); i++) {
            CloudSetMenuInfo data = dataResultList.get(i);
            String status = data.getStatus();
            View view = getLayoutInflater().inflate(R.layout.cloudstore_info_1, null);
            setPackageInfo(data, view);
            mLlCloudInfo.addView(view);
        }
    }


    public void setPackageInfo(final CloudSetMenuInfo data, View view) {

        if (data == null) {
            return;
        }
        TextView tvPackageTypeInfo = view.findViewById(R.id.tv_package_type_info);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        //以上模块公用
        TextView tvExpireDay = (TextView) view.findViewById(R.id.tv_expire_day);
        TextView tvCancelTrial = (TextView) view.findViewById(R.id.tv_cancel_free);
        int dateLife = data.getDateLife();
        // The title is built from the day count: a dateLife of 30 gives 30 followed by the day,
        // cloud_storage, a hyphen and the package_ strings.
        tvPackageTypeInfo.setText(dateLife + getResources().getString(R.string.day) + getResources().getString(R.string.cloud_storage) + "-" + getResources().getString(R.string.package_));

        String status = data.getStatus();
        // With no status, everything below is skipped, so the row keeps its layout text for
        // status, time, day count and cancel link.
        if (status == null) return;
        String statusStr = null;
        int statusColor = getResources().getColor(R.color.colorAccent);
        switch (status) {

            case "9":
                statusStr = getString(R.string.cloud_disable);
                statusColor = getResources().getColor(R.color.color_CCCCCC);
                break;

            case "1":
                // The presenter copies freeFlag onto the order that matches the device's current
                // menu. A value of 1 shows on_trial instead of open, and both use the price
                // colour.
                if (data.getFreeFlag() == 1) {
                    statusStr = getString(R.string.on_trial);
                    statusColor = getResources().getColor(R.color.price);
                } else {
                    statusStr = getString(R.string.open);
                    statusColor = getResources().getColor(R.color.price);
                }
                break;
            case "2":
                statusStr = getString(R.string.not_in_use);
                statusColor = getResources().getColor(R.color.mainButtonNormalColor);
                break;
            case "0":
                statusStr = getString(R.string.out_of_date);
                statusColor = getResources().getColor(R.color.color_CCCCCC);
                break;

        }
        if (!TextUtils.isEmpty(statusStr)) {
            tvStatus.setText(statusStr);
            tvStatus.setTextColor(statusColor);
        }
        String startTime = data.getStartTime();
        // The end shown is the pre-invalid time. Both values are Unix seconds, turned into
        // year/month/day with the zero-based month shifted by one.
        String endTime = data.getPreinvalidTime();
        try {
            String startTimeStr;
            long start = Long.parseLong(startTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start * 1000);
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

        int freeFlag = data.getFreeFlag();
        tvExpireDay.setText((dateLife + getString(R.string.day)));
        // Cancelling is offered only for an open trial, that is freeFlag 1 with status "1".
        // Otherwise the link is made INVISIBLE, which keeps its space in the row.
        boolean canCancelTrial = freeFlag == 1 && TextUtils.equals(status, "1");
        tvCancelTrial.setVisibility(canCancelTrial ? View.VISIBLE : View.INVISIBLE);
        if (canCancelTrial) {
            tvCancelTrial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = getResources().getString(R.string.sure_to_cancel_trial);
                    String tip = getResources().getString(R.string.cancel_trial_tip);
                    String btnLeft = getResources().getString(R.string.dialog_ok);
                    String btnRight = getResources().getString(R.string.cancel);
                    // The first listener after the button texts sends cancelFreeOrder with this
                    // row's order number; the second listener does nothing.
                    Utils.showDialog(PackageOrderActivity.this, title, tip, btnRight, btnLeft, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.cancelFreeOrder(data.getOrderNo());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }
            });

        }

    }

}
