/*
 * Binds one DeviceCloudServiceInfo to a list row: the device name (or a fallback string), a
 * package label and colour picked by package status, an expiry date for active packages, and the
 * device icon. Being the only delegate, and matching every item, it renders every row of the
 * activity's adapter.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;

public class CloudStatusDelegate implements ItemViewDelegate<DeviceCloudServiceInfo> {
    /**
     * Pattern passed to DateFormat.format for the expiry date, for example 2-digit month and day
     * after a 4-digit year.
     */
    private final String datePattern = "yyyy/MM/dd";
    int selectPosition = 0;
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cloud_status_list;
    }

    @Override
    public boolean isForViewType(DeviceCloudServiceInfo deviceCloudServiceInfo, int position) {
        // Accepts every item, so the adapter uses this single row type.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, DeviceCloudServiceInfo deviceCloudServiceInfo, int position) {
        CloudSetMenuInfo cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
        ImageView ivStatus = (ImageView) holder.getView(R.id.iv_online);
        TextView tvDeviceName = (TextView) holder.getView(R.id.tv_device_name);
        TextView tvCloudServiceSetMenu = (TextView) holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvCloudServiceExpiryDate = (TextView) holder.getView(R.id.tv_cloud_service_expiry_date);
        RelativeLayout rlCloudItem = (RelativeLayout) holder.getView(R.id.rl_cloud_item);

        // A null name shows the old_device string; an empty name is shown as it is.
        tvDeviceName.setText(deviceCloudServiceInfo.getDeviceName()!=null ? deviceCloudServiceInfo.getDeviceName() : tvDeviceName.getResources().getString(R.string.old_device));
        if (cloudSetMenuInfo == null) {
            // With no package, hasFree chooses between the two "not opened" labels, and the expiry
            // text is cleared.
            tvCloudServiceSetMenu.setText(deviceCloudServiceInfo.hasFree ? R.string.w_kai_tong : R.string.no_open);
            tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._64BA8E));
            tvCloudServiceExpiryDate.setText(null);
        } else {
            // 0：过期，1：开通/试用，7：已删除
            String status = cloudSetMenuInfo.getStatus();
            // Status values other than "0", "1" and "7" leave both texts unchanged, though the
            // expiry view is still made visible.
            switch (status) {
                // 过期
                case "0":
                    tvCloudServiceSetMenu.setText(R.string.out_of_date);
                    tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color.color_CCCCCC));
                    tvCloudServiceExpiryDate.setText(null);
                    break;
                case "1":
                    // 试用
                    if (cloudSetMenuInfo.getFreeFlag() == 1) {
                        tvCloudServiceSetMenu.setText(R.string.on_trial);
                        tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._E3AB59));
                    } else {
                        tvCloudServiceSetMenu.setText(R.string.open);
                        tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._E3AB59));
                    }
                    // The stored time is in whole seconds and must parse as a long; multiplying by
                    // 1000 gives the milliseconds that DateFormat.format expects.
                    long preinvalidTime = Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000;
                    CharSequence format = DateFormat.format(datePattern, preinvalidTime);
                    String expire = tvCloudServiceExpiryDate.getResources().getString(R.string.expire);
                    // The formatted date is followed directly by the expire string, with no
                    // separator.
                    String string = format + expire;
                    tvCloudServiceExpiryDate.setText(string);
                    break;
                case "7":
                    tvCloudServiceSetMenu.setText(R.string.removed);
                    tvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color.been_remove));
                    tvCloudServiceExpiryDate.setText(null);
                    break;
                default:
                    break;
            }
            tvCloudServiceExpiryDate.setVisibility(View.VISIBLE);
        }
        // The icon comes from the device found by id in DeviceManager, not from the list entry
        // itself.
        Device device = DeviceManager.getInstance().findDeviceById(deviceCloudServiceInfo.getDeviceId());
        Context context = ivStatus.getContext();
        DeviceIcon deviceIcon = new DeviceIcon();
        deviceIcon.setDevIcon(context, ivStatus, device);

    }
}
