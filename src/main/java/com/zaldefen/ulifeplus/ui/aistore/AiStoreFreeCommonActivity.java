/*
 * Screen for one AI detection type, chosen by the "type" extra: motion, sound, human or object. It
 * first shows a placeholder with type-specific title and tips. Each onResume asks the presenter
 * for devices, and the presenter answers through initRecyclerView. On success the placeholder is
 * swapped for a device list. Tapping a device opens that type's settings screen for the device's
 * UID.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.obj.SettingObjMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;

public class AiStoreFreeCommonActivity extends BaseActivity<AiStoreFreeCommonPresenter> implements AiStoreFreeCommonContact.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tv_5821)
    TextView tvCameraLeft;
    @BindView(R.id.tv_5825)
    TextView tvCameraRight;
    @BindView(R.id.tv_none_0)
    TextView tvNoneTip;
    @BindView(R.id.group_none)
    RelativeLayout groupNone;
    @BindView(R.id.iv_tip0)
    ImageView ivTip0;
    @BindView(R.id.tv_tip0)
    TextView tvTip0;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.recycle_support)
    RecyclerView mRecycleSupport;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.group_rv)
    LinearLayout groupRv;
    /**
     * Read from the intent in getIntentExtras, with AI_MF_MOTION as the default. It picks the
     * texts, the support label and the settings screen that a tap opens.
     */
    private int type;
    private AiSupportAdapter aiSupportAdapter;
    /**
     * 移动侦测的Type
     */
    public static final int AI_MF_MOTION = 1;
    /**
     * 声音侦测的Type
     */
    public static final int AI_MF_SOUND = 2;
    /**
     * 人形侦测的Type
     */
    public static final int AI_MF_HUMAN = 3;
    /**
     * 物体侦测的Type
     */
    public static final int AI_MF_OBJECT = 4;

    /**
     * The extra key "type" must match the key read in getIntentExtras.
     */
    public static void startActivity(Activity context, int type) {
        Intent intent = new Intent(context, AiStoreFreeCommonActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_store_common_layout;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        // The placeholder is set up here, so the screen shows tips until the presenter's first
        // reply.
        Utils.fullScreen(this);
        initCurrentView(type);
    }

    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {

    }

    /**
     * Inner, non-static class because binding uses the activity's getResources for the status
     * colours.
     */
    public class AiSupportAdapter extends RecyclerView.Adapter<AiSupportHolder> {

        public void setDevices(List<Device> devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        private List<Device> devices;

        public void setOnAiSupportClickListener(OnAiSupportClickListener onAiSupportClickListener) {
            this.onAiSupportClickListener = onAiSupportClickListener;
        }

        private OnAiSupportClickListener onAiSupportClickListener;

        @Override
        public AiSupportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_ai_store_status_list, null);
            // The listener is attached once per holder and reads the view's tag at click time, so
            // a recycled row reports the device it is currently bound to.
            view.setOnClickListener(v -> {
                if (onAiSupportClickListener != null) {
                    onAiSupportClickListener.onAiItemClick((Device) view.getTag());
                }
            });
            return new AiSupportHolder(view);
        }

        @Override
        public void onBindViewHolder(AiSupportHolder holder, int position) {
            Object accessoriesUrl = devices.get(position).accessoriesUrl;
            // A null accessoriesUrl loads the default picture, which is also the placeholder and
            // the error image. The disk cache is skipped, so each bind fetches the image again.
            Glide.with(holder.itemView.getContext()).load(accessoriesUrl == null ? R.drawable.pic_s1 : accessoriesUrl).error(R.drawable.pic_s1).placeholder(R.drawable.pic_s1)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivDevicePic);
            holder.tvDeviceName.setText(devices.get(position).deviceName == null ? "" : devices.get(position).deviceName);
            // The status label and its colour both come from the device's supportMFMotion flag.
            holder.tvUsing.setText(devices.get(position).supportMFMotion ? R.string.open : R.string.string_support_off);
            holder.tvUsing.setTextColor(devices.get(position).supportMFMotion ? getResources().getColor(R.color.in_use) : getResources().getColor(R.color._999999));
            // Sets the tag that the click listener reads, tying the row to this device.
            holder.itemView.setTag(devices.get(position));
        }

        @Override
        public int getItemCount() {
            // Returns 0 while setDevices has not been called yet, so an adapter without data shows
            // no rows.
            return devices == null ? 0 : devices.size();
        }
    }

    public interface OnAiSupportClickListener {
        void onAiItemClick(Device device);
    }



    static class AiSupportHolder extends RecyclerView.ViewHolder {
        ImageView ivDevicePic;
        TextView tvDeviceName;
        TextView tvUsing;
        TextView tvDisPlay;

        public AiSupportHolder(View itemView) {
            super(itemView);
            ivDevicePic = itemView.findViewById(R.id.iv_online);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvUsing = itemView.findViewById(R.id.tv_cloud_service_set_menu);
            tvDisPlay = itemView.findViewById(R.id.tv_cloud_service_expiry_date);
            // The shared item layout has an expiry-date view; it is hidden here because this list
            // shows no expiry date.
            tvDisPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a settings screen reloads the device list.
        mPresenter.getAllAiServiceInfo(type);
    }

    /**
     * Shows the placeholder and hides the list. A type outside 1 to 4 leaves the title and tips as
     * the layout defines them.
     */
    private void initCurrentView(int type) {
        groupNone.setVisibility(View.VISIBLE);
        groupRv.setVisibility(View.GONE);
        switch (type) {
            case AI_MF_MOTION:
                mTextTitle.setText(R.string.string_ydjc);
                tvNoneTip.setText(R.string.string_zwzcydjcdsb);
                tvTip0.setText(R.string.string_ydjcsbdtts);
                tvTip1.setText(R.string.string_ai_tip_1);
                ivTip0.setImageResource(R.drawable.icon_ai_motion_detection_check);
                break;
            case AI_MF_SOUND:
                mTextTitle.setText(R.string.string_syjc);
                tvNoneTip.setText(R.string.string_zwzcsyjcdsb);
                tvTip0.setText(R.string.string_camera_ai_sound_tip_0);
                tvTip1.setText(R.string.string_camera_ai_sound_tip_1);
                ivTip0.setImageResource(R.drawable.icon_ai_sound_detection_check);
                break;
            case AI_MF_HUMAN:
                mTextTitle.setText(R.string.string_rxjc);
                tvNoneTip.setText(R.string.string_zwzcrxjcdsb);
                tvTip0.setText(R.string.string_camrea_ai_human_tip_0);
                tvTip1.setText(R.string.string_camera_ai_human_tip_1);
                ivTip0.setImageResource(R.drawable.icon_ai_intelligent_humanoid_check);
                break;
            case AI_MF_OBJECT:
                mTextTitle.setText(R.string.string_wtzz);
                tvNoneTip.setText(R.string.string_zwzcwtzzdsb);
                tvTip0.setText(R.string.string_camera_ai_object_tip_0);
                tvTip1.setText(R.string.string_camera_ai_object_tip_1);
                Glide.with(mActivity).load(R.drawable.gif_ai_object_check).into(ivTip0);
                break;

        }
    }

    @Override
    public void noData() {
        // Only redraws the adapter; it does not switch between the placeholder and the list.
        aiSupportAdapter.notifyDataSetChanged();
    }

    @Override
    public void initRecyclerView(boolean isOrderSuccess, List<Device> deviceAiServiceInfoList) {
        // A failed load falls back to the placeholder for the current type.
        if (!isOrderSuccess) {
            initCurrentView(type);
        } else {
            groupNone.setVisibility(View.GONE);
            groupRv.setVisibility(View.VISIBLE);

            switch (type) {
                case AI_MF_MOTION:
                    tvSupport.setText(R.string.string_support_motion);
                    break;
                case AI_MF_SOUND:
                    tvSupport.setText(R.string.string_support_sound);
                    break;
                case AI_MF_HUMAN:
                    tvSupport.setText(R.string.string_support_human);
                    break;
                case AI_MF_OBJECT:
                    tvSupport.setText(R.string.string_support_object);
                    break;
            }
            // The adapter is built once, with the list from this first call. Later calls only
            // redraw it and do not pass in the new list, so they show whatever that first list
            // object now holds.
            if (aiSupportAdapter == null) {
                aiSupportAdapter = new AiSupportAdapter();
                mRecycleSupport.setAdapter(aiSupportAdapter);
                mRecycleSupport.setLayoutManager(new LinearLayoutManager(mActivity));
                aiSupportAdapter.setDevices(deviceAiServiceInfoList);
                aiSupportAdapter.setOnAiSupportClickListener(device -> {
                    // type is read when the row is tapped, not when the listener is created.
                    switch (type) {
                        case AI_MF_MOTION:
                            SettingMoveMotionActivity.startActivity(this, device.deviceUid);
                            break;
                        case AI_MF_SOUND:
                            SettingSoundMotionActivity.startActivity(this, device.deviceUid);
                            break;
                        case AI_MF_HUMAN:
                            IntelligentActivity.startActivity(this, device.deviceUid);
                            break;
                        case AI_MF_OBJECT:
                            SettingObjMotionActivity.startActivity(this, device.deviceUid);
                            break;
                    }
                });
            } else {
                aiSupportAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", AI_MF_MOTION);
    }
}
