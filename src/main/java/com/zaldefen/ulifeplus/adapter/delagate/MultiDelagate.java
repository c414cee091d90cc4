/*
 * Binds a four-channel device row, selected when deviceType is 2, onto the `item_multi_list`
 * layout. `convert` sets the name, with a share label for devices the user does not own, and the
 * offline tag. It then loads one snapshot per channel through Glide from files keyed by the device
 * uid with the channel digits 0 to 3 appended. Each load keeps the view's current picture as
 * placeholder and falls back to pic_living_room on error.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;

public class MultiDelagate implements ItemViewDelegate<Device> {
    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 2;
    }

    @Override
    public void convert(ViewHolder holder, final Device t, int position) {
        holder.setText(R.id.tv_device_name, t.isOwn ? t.deviceName : t.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");
        // The offline tag hides only when the platform reports the device online and createChn is
        // 9; any other createChn value shows the device as offline.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(t.isPlatDevOnline() && t.createChn == 9 ? View.INVISIBLE : View.VISIBLE);

        // The snapshot key for each channel is the uid followed by a single digit, so channel 2 of
        // uid "abc" is read from the file keyed "abc2".
        String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "0");
        String path1 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "1");
        String path2 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "2");
        String path3 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "3");

        File file = new File(path);
        ImageView iv_backup = holder.getView(R.id.img_dev_view_capture_one);
        ImageView iv_backup1 = holder.getView(R.id.img_dev_view_capture_two);
        ImageView iv_backup2 = holder.getView(R.id.img_dev_view_capture_three);
        ImageView iv_backup3 = holder.getView(R.id.img_dev_view_capture_four);
        // Each channel's signature comes from its own snapshot file's modification time, so a
        // changed snapshot refreshes its cached image.
        String s = "";
        if (file.exists()) {
            s += file.lastModified();
        }

        Glide.with(UlifeplusApp.app)
                .load(path)
                .placeholder(iv_backup.getDrawable())
                .signature(new StringSignature(s))
               .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup);

        // File.lastModified returns 0 for a missing file, so a missing snapshot on channels 1 to 3
        // gets the signature "0", while channel 0 gets an empty signature.
        Glide.with(UlifeplusApp.app)
                .load(path1)
                .placeholder(iv_backup1.getDrawable())
                .signature(new StringSignature(String.valueOf(new File(path1).lastModified())))
                .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup1);

        Glide.with(UlifeplusApp.app)
                .load(path2)
                .placeholder(iv_backup2.getDrawable())
                .signature(new StringSignature(String.valueOf(new File(path2).lastModified())))
                .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup2);

        Glide.with(UlifeplusApp.app)
                .load(path3)
                .placeholder(iv_backup3.getDrawable())
                .signature(new StringSignature(String.valueOf(new File(path3).lastModified())))
                .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup3);
    }

    @Override
    public int getItemViewLayoutId() {
        // The four capture views looked up above must exist in this layout, since each is
        // dereferenced for its drawable without a null check.
        return R.layout.item_multi_list;
    }
}
