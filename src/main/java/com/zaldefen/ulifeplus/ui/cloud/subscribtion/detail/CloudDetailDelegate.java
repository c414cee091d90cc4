/*
 * Binds one cloud plan record to a list row, showing its duration with a loop-recording notice and
 * its validity range. As the adapter's only delegate, it claims every item regardless of position.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

public class CloudDetailDelegate implements ItemViewDelegate<CloudSetMenuInfo> {
    @Override public int getItemViewLayoutId() {
        return R.layout.item_cloud_detai_record;
    }

    @Override public boolean isForViewType(CloudSetMenuInfo item, int position) {
        // Always true, so every row uses this single layout.
        return true;
    }

    @Override public void convert(ViewHolder holder, CloudSetMenuInfo cloudSetMenuInfo, int position) {
        TextView mItemRecordName = holder.getView(R.id.item_record_name);
        TextView mItemRecordDetail = holder.getView(R.id.item_record_detail);
        mItemRecordName.setText(cloudSetMenuInfo.getDateLife() + mItemRecordName.getResources().getString(R.string.loop_record_notice));
        // Start and expiry times are strings of epoch seconds, multiplied by 1000 for DateFormat,
        // so "60" becomes 60000 ms. Long.parseLong throws on null or non-numeric values.
        mItemRecordDetail.setText(mItemRecordDetail.getResources().getString(R.string.term_of_validity_of_cloud_service) +
                                  DateFormat.format(datePattern, Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000) +
                                  "-" + DateFormat.format(datePattern, Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) *
                                                                       1000));
    }

    /**
     * DateFormat.format reads this pattern, so dates show as year/month/day with a slash between
     * the start and end.
     */
    private final String datePattern = "yyyy/MM/dd";
}
