/*
 * Binds one Device row in a list: the name with a share suffix for devices not owned, online or
 * offline text and badge, the cloud, TF and settings entries, an update tag, and a circular
 * snapshot thumbnail loaded with Glide. Taps on the three entries go through OnDoorListener to the
 * one OnClickListener set from outside. That listener receives the tapped view and the row
 * position minus one.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.goscam.imageloader.transformation.GlideCircleTransform;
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
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

public class VrDelagate implements ItemViewDelegate<Device> {

    /**
     * Single receiver for every entry tap; while it is null, OnDoorListener drops the taps.
     */
    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener l) {
        this.mListener = l;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vr_list;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Only device types 4 and 3 are claimed; any other type returns false.
        return item.deviceType == 4
                || item.deviceType == 3
                || item.deviceType == 3;
    }

    @Override
    public void convert(ViewHolder holder, final Device device, int position) {
        // A device that is not owned gets the share string appended in parentheses after its name.
        holder.setText(R.id.tv_dev_name, device.isOwn ? device.deviceName : device.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")");
        String offline = UlifeplusApp.app.getResources().getString(R.string.device_offline);
        holder.setText(R.id.tv_online_status, device.isPlatDevOnline() ? UlifeplusApp.app.getResources().getString(R.string.device_online) : offline);
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between online and offline.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(device.isPlatDevOnline() ? View.INVISIBLE : View.VISIBLE);

        // Listeners report the adapter position minus one: row 3 is reported as 2, and row 0 as
        // -1.
        int hash = position - 1;
        View llCloud = holder.getView(R.id.ll_cloud);
        llCloud.setVisibility(device.isSuportCloud ? View.VISIBLE : View.GONE);
        // Fresh listeners are made on every bind, so a recycled row reports its current position
        // and not the one from its first bind.
        llCloud.setOnClickListener(new OnDoorListener(hash));
        View llTf = holder.getView(R.id.ll_tf);
        llTf.setOnClickListener(new OnDoorListener(hash));
        llTf.setVisibility(device.isSupportTF || device.isSupportOldTF ? View.VISIBLE : View.GONE);
        holder.getView(R.id.ll_setting).setOnClickListener(new OnDoorListener(hash));
        device.getDevCap();
        View vVersionTag = holder.getView(R.id.view_version_tag);
        // The tag is touched only when front-end update support is on and the layout has the view;
        // otherwise it keeps its old visibility, even one left from a recycled row.
        if (Utils.isSupportDevUpdateFront() && vVersionTag != null) {
            vVersionTag.setVisibility((device.hasDevNewUpdate && device.isPlatDevOnline()) ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView imgView = (ImageView) holder.getView(R.id.img_dev_view_capture);
        // The snapshot path is built from the user name and the device uid.
        String picName = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), device.deviceUid);

        File file = new File(picName);
        // Signature changes whenever the snapshot file is rewritten, so Glide reloads it
        String sign = file.exists() ? file.lastModified() + "" : "";
        // The current drawable is the placeholder, so the old thumbnail stays visible during the
        // 300 ms cross-fade; a failed load shows circle_bg.
        Glide.with(UlifeplusApp.app)
                .load(picName)
                .transform(new GlideCircleTransform(imgView.getContext()))
                .placeholder(imgView.getDrawable())
                .signature(new StringSignature(sign))
                .crossFade(300)
                .error(R.drawable.circle_bg)
                .into(imgView);

    }


    /**
     * Keeps the position captured at bind time and reads the outer mListener only when tapped, so
     * a listener set after binding still gets taps.
     */
    private class OnDoorListener implements View.OnClickListener {
        private int position;

        public OnDoorListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null)
                mListener.onViewClick(view, position);
        }
    }

    /**
     * Implementers can tell the cloud, TF and settings entries apart by the tapped view's id.
     */
    public interface OnClickListener {
        void onViewClick(View view, int position);
    }
}
