/*
 * Fills one row of the AI status list from an AiRemainCount. The row shows the device's name, a
 * coloured status label, remaining-count or expiry text, and the device icon. The device is looked
 * up by deviceId in DeviceManager, and the name falls back to the old_device string when no device
 * is found. isForViewType accepts every item, so this delegate alone renders every row of a list
 * it is added to.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;

/**
 * AI 服务状态列表项
 *
 */
public class AiStatusDelegate implements ItemViewDelegate<AiRemainCount> {
    private final String datePattern = "yyyy/MM/dd";
    int selectPosition = 0;
    public AiStatusDelegate() {

    }

    /**
     * Stores a position on the delegate. convert receives its own position argument under the same
     * name.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;

    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ai_status_list;
    }

    @Override
    public boolean isForViewType(AiRemainCount item, int position) {
        // Returns true for any item and position.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, AiRemainCount deviceCloudService, int selectPosition) {

        ImageView ivOnLine = holder.getView(R.id.iv_online);
        TextView tvName = holder.getView(R.id.tv_device_name);
        TextView tvMenu = holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvExpiryDate = holder.getView(R.id.tv_cloud_service_expiry_date);
        RelativeLayout rlCloudItem = holder.getView(R.id.rl_cloud_item);
        String date;
        int cloudStatus;
        String text;
        int resId;

        Context context = ivOnLine.getContext();
        Device device = DeviceManager.getInstance().findDeviceById(deviceCloudService.deviceId);
        // A device id missing from DeviceManager still gets a row, labelled with the old_device
        // string.
        tvName.setText(device != null ? device.deviceName : tvName.getResources().getString(R.string.old_device));
        cloudStatus = deviceCloudService.getStatus();
        date = deviceCloudService.getExpireDate();
        String saveExpired = context.getString(R.string.expire);
        // Status 1 is open, 2 is expired, 0 is not opened and 3 is limit reached. Any other status
        // changes neither tvMenu nor tvExpiryDate.
        switch (cloudStatus) {
            case 1:
                if (deviceCloudService.getPlanType() == 1) { // 按次数开通
                    tvMenu.setText(context.getResources().getString(R.string.open));
                    tvMenu.setTextColor(context.getResources().getColor(R.color.in_use));

                    String times = context.getResources().getString(R.string.times);
                    // For example, remaining count 3, total count 10 and a times suffix "x" give
                    // the remaining_times text, a space, then "3x/10x".
                    tvExpiryDate.setText(context.getResources().getString(R.string.remaining_times) + " " + deviceCloudService.getRemaincount() + times + "/" + deviceCloudService.getTotalcount() + times);
                } else {
                    text = context.getString(R.string.open);
                     resId = context.getResources().getColor(R.color.in_use);
                    tvMenu.setText(text);
                    tvMenu.setTextColor(resId);
                    String expireDate = context.getResources().getString(R.string.term_of_validity_of_cloud_service);
                    // The expiry text is the raw getExpireDate string with the expire string
                    // appended; no date formatting happens here.
                    tvExpiryDate.setText(date + saveExpired);
                }
                break;
            case 2://到期
                text = context.getString(R.string.out_of_date);
                resId = context.getResources().getColor(R.color.limit_reached);
                tvMenu.setText(text);
                tvMenu.setTextColor(resId);
                String expireDate = context.getResources().getString(R.string.term_of_validity_of_cloud_service);
                tvExpiryDate.setText(date + saveExpired);
                break;
            case 0://未开通
                tvMenu.setText(R.string.no_open);
                // The colour comes from the application's resources rather than the row's context.
                tvMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._64BA8E));
                // Both this branch and the limit-reached branch blank the expiry line, one with
                // null and one with an empty string.
                tvExpiryDate.setText(null);
                break;
            case 3://已达上限
                tvMenu.setText(context.getResources().getString(R.string.limit_reached));
                tvMenu.setTextColor(context.getResources().getColor(R.color.limit_reached));
                tvExpiryDate.setText("");
                break;

        }

        // The device is looked up a second time for the icon. dev may be null when the id is
        // unknown, and DeviceIcon receives it as is.
        Device dev = DeviceManager.getInstance().findDeviceById(deviceCloudService.deviceId);
        new DeviceIcon().setDevIcon(context, ivOnLine, dev);

    }

}
