/*
 * Binds a single-camera device row onto the `item_device_list` layout, selected when deviceType is
 * 1 or productType is 2. `convert` sets the name, with a share label for devices the user does not
 * own, the offline tag and the snapshot cover. Some controls are shown only for particular
 * user_type values. The snapshot is loaded through ImageLoader with a signature taken from the
 * snapshot file's modification time.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.goscam.imageloader.ImageLoader;
import android.goscam.imageloader.ImageLoaderOptions;
import android.view.View;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class IpcDelagate implements ItemViewDelegate<Device> {
    @Override
    public boolean isForViewType(Device item, int position) {
        return item.deviceType == 1 || item.productType == 2;
    }

    @Override
    public void convert(ViewHolder holder, final Device t, int position) {
        View ibtn_setting = holder.getView(R.id.ibtn_setting);
        holder.setText(R.id.tv_device_name, t.isOwn ? t.deviceName : t.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(t.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);
        int flavors = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        // Only with user_type 10 does the play overlay follow the online state; other values leave
        // it as the layout sets it.
        if (flavors == 10) {
            holder.getView(R.id.img_dev_view_start_play).setVisibility(t.isPlatDevOnline() ? View.VISIBLE : View.INVISIBLE);
        }
        String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid);

        dbg.D("convert", ibtn_setting + "; " + t.deviceType);
        // The null check lets this work on layout variants without a settings button; with
        // user_type 9, the button is shown only for productType 2.
        if (ibtn_setting != null && flavors == 9) {
            ibtn_setting.setVisibility(t.productType == 2 ? View.VISIBLE : View.INVISIBLE);
        }

        File file = new File(path);
        ImageView iv_dev_capture = holder.getView(R.id.img_dev_view_capture);
        String s = "";
        if (file.exists()) {
            s += file.lastModified();
        }
        // The signature is empty when no snapshot file exists; a new modification time gives a new
        // cache key, so a fresh snapshot is not hidden by a cached one.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .errorDrawable(R.drawable.ic_fg_device_item)
                .placeHolder(iv_dev_capture.getDrawable())
                .crossFade(300).signature(s).build();
        ImageLoader.getmInstance().loadImage(path, iv_dev_capture, options);

        View view_version_tag = holder.getView(R.id.view_version_tag);
        // The version tag is optional in the layout, hence the null check, and reflects
        // hasDevNewUpdate only when front-end updates are supported.
        if (Utils.isSupportDevUpdateFront()&&view_version_tag != null) {
            view_version_tag.setVisibility(t.hasDevNewUpdate?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list;
    }
}
