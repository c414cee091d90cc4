/*
 * Binds one device row of a device list, covering cloud cameras, multi-channel units, door locks,
 * lamps and one further device type, onto the `item_device_list_cloud` layout. `convert` sets
 * every part of a reused row on each bind: battery icon, name and online state, cover snapshots,
 * unsupported tag, 4G purchase button, and trial or disabled banner. The row's buttons all report
 * to the one `OnClickListener` set with `setOnClickListener`, passing the clicked view and the row
 * position minus one. `convert` also records the settings view and its on-screen rect for the row
 * at position 1, for callers to read through `getSettingView` and `getGuideRect`. Call
 * `setActivity` before binding, since the 4G countdown text is read through that activity.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class CloudIpcDelegate implements ItemViewDelegate<Device> {

    /**
     * Set through setActivity and read only when formatting the 4G countdown text, so it must be
     * non-null before a row with 0 to 3 remaining days binds.
     */
    Activity mActivity;

    /**
     * Single receiver for every button click in every row bound by this delegate; when it is null,
     * clicks are ignored.
     */
    private OnClickListener mListener;

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isForViewType(Device item, int position) {
        // Accepts a device when its productType is 2 or its deviceType is one of 1, 2, 6, 7, 8, 9,
        // 10 or 12.
        return item.deviceType == 1 || item.productType == 2 || item.deviceType == 8 ||
                item.deviceType == 6 || item.deviceType == 7 ||
                item.deviceType == 9 || item.deviceType == 2 ||
                item.deviceType == 12 || item.deviceType == 10;
    }

    /**
     * Fades the icon from opaque to transparent over 500 ms, then back again because of REVERSE
     * mode, forever, giving a one-second blink used for a flat, non-charging battery.
     */
    private void setFlickerAnimation(ImageView imageView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        imageView.setAnimation(alphaAnimation);
    }

    @Override
    public void convert(ViewHolder holder, final Device t, final int position) {
        ImageView iv_battery = holder.getView(R.id.iv_battery);
        DevCap devCap = t.getDevCap();
        // `&&` binds tighter than `||`, so the icon shows when the capability reports battery
        // support, or whenever the battery level is known (not -1), even without a capability
        // record.
        if (devCap!=null && devCap.isSupportBatteryLevel || t.battery!= -1) {
            dbg.D("CloudIpcDelegate_convert","battery="+t.battery);
            dbg.D("CloudIpcDelegate_convert","charging="+t.charging);
            iv_battery.setVisibility(View.VISIBLE);
            // Charging uses the s2 icon set with buckets 0, 1 to 25, 26 to 50, 51 to 75 and above
            // 75; for example, battery 60 while charging gives icon_battery3_s2.
            if (t.charging == 1) {
                if (t.battery == 0) {
                    iv_battery.setImageResource(R.drawable.icon_battery0_s2);
                } else if (t.battery <= 25) {
                    iv_battery.setImageResource(R.drawable.icon_battery1_s2);
                } else if (t.battery <= 50) {
                    iv_battery.setImageResource(R.drawable.icon_battery2_s2);
                } else if (t.battery <= 75) {
                    iv_battery.setImageResource(R.drawable.icon_battery3_s2);
                } else {
                    iv_battery.setImageResource(R.drawable.icon_battery4_s2);
                }
            } else {
                // An unknown level (-1) on a battery-supporting device that is not charging is
                // drawn as the full s1 icon rather than empty.
                if (t.battery == -1) {
                    iv_battery.setImageResource(R.drawable.icon_battery4_s1);
                } else if (t.battery == 0) {
                    iv_battery.setImageResource(R.drawable.icon_battery0_s1);
                } else if (t.battery <= 25) {
                    iv_battery.setImageResource(R.drawable.icon_battery1_s1);
                } else if (t.battery <= 50) {
                    iv_battery.setImageResource(R.drawable.icon_battery2_s1);
                } else if (t.battery <= 75) {
                    iv_battery.setImageResource(R.drawable.icon_battery3_s1);
                } else {
                    iv_battery.setImageResource(R.drawable.icon_battery4_s1);
                }
            }
            // Only an empty battery that is not charging blinks; clearing the animation otherwise
            // stops a reused row from keeping a previous device's blink.
            if (t.battery == 0 && t.charging == 0) {
                setFlickerAnimation(iv_battery);
            } else {
                iv_battery.setAnimation(null);
            }
        } else {
            iv_battery.setVisibility(View.GONE);
        }


        String deviceName;
        if (t.isOwn) {
            deviceName = t.deviceName;
        } else {
            // Devices the user does not own get the localized share label appended in parentheses.
            deviceName = t.deviceName + "(" + UlifeplusApp.app.getResources().getString(R.string.share) + ")";
        }
        holder.setText(R.id.tv_dev_name, deviceName);
        // A device counts as online when the platform reports it online, when deviceStatus is 2,
        // or when lowpowerSwitch is 1.
        boolean isOnline = t.isPlatDevOnline() || t.deviceStatus == 2 || t.lowpowerSwitch == 1;
        if (t.deviceType == 13) {
            // For deviceType 13, DeviceManager's status for the uid replaces the combined check
            // above entirely.
            isOnline = DeviceManager.getInstance().isOnline(t.deviceUid);
        }
        // INVISIBLE rather than GONE keeps the tag's space in the layout, so the row does not
        // shift when the state changes.
        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);
        holder.getView(R.id.iv_status).setSelected(isOnline);
        holder.setTextAndColor(R.id.tv_dev_name, deviceName, isOnline ? UlifeplusApp.app.getResources().getColor(R.color.textColor) : UlifeplusApp.app.getResources().getColor(R.color._aaaaaa));

        // Every listener in this row reports position - 1; for example, the row bound at position
        // 3 calls onViewClick with 2.
        holder.getView(R.id.ibtn_play).setOnClickListener(new OnDoorListener(position - 1));
        View llCloud = holder.getView(R.id.ll_cloud);
        // The cloud and TF-card sections are hidden for every row here, and the user_type 33
        // branch below hides them again.
        llCloud.setVisibility(View.GONE);

        View llTfVideo = holder.getView(R.id.ll_tf);
        llTfVideo.setVisibility(View.GONE);

        //新版本标识
        holder.getView(R.id.view_version_tag).setVisibility(Utils.isSupportDevUpdateFront() && t.isOwn && t.hasDevNewUpdate && t.isPlatDevOnline() ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.ll_setting).setOnClickListener(new OnDoorListener(position - 1));
        //设备封面抓拍图
        ImageView iv_dev_img = holder.getView(R.id.img_dev_pic);
        ImageView iv_photo_img1 = holder.getView(R.id.iv_photo_img1);
        ImageView iv_photo_img2 = holder.getView(R.id.iv_photo_img2);
        LinearLayout ll_multi = holder.getView(R.id.ll_multi);

        // Both photo badges start hidden on each bind, so that a reused row does not keep them;
        // the deviceType checks further down re-show them.
        iv_photo_img1.setVisibility(View.GONE);
        iv_photo_img2.setVisibility(View.GONE);
        // Package devices show four channel snapshots in ll_multi, read from files keyed by the
        // uid plus the channel digits 0 to 3, in place of the single cover image.
        if (t.isPackageDevice) {
            iv_dev_img.setVisibility(View.INVISIBLE);
            ll_multi.setVisibility(View.VISIBLE);

            String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "0");
            String path1 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "1");
            String path2 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "2");
            String path3 = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid + "3");

            File file = new File(path);
            ImageView iv_backup = holder.getView(R.id.img_dev_view_capture_one);
            ImageView iv_backup1 = holder.getView(R.id.img_dev_view_capture_two);
            ImageView iv_backup2 = holder.getView(R.id.img_dev_view_capture_three);
            ImageView iv_backup3 = holder.getView(R.id.img_dev_view_capture_four);
            // All four loads share this signature, which is built from the channel-0 file's
            // modification time and is empty when that file is absent.
            String s = "";
            if (file.exists()) {
                s += file.lastModified();
            }

            // Using the view's current drawable as placeholder keeps the previous picture on
            // screen while the new one loads, and pic_living_room appears when loading fails.
            Glide.with(UlifeplusApp.app)
                    .load(path)
                    .placeholder(iv_backup.getDrawable())
                    .signature(new StringSignature(s))
                   .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup);

            Glide.with(UlifeplusApp.app)
                    .load(path1)
                    .placeholder(iv_backup1.getDrawable())
                    .signature(new StringSignature(s))
                   .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup1);

            Glide.with(UlifeplusApp.app)
                    .load(path2)
                    .placeholder(iv_backup2.getDrawable())
                    .signature(new StringSignature(s))
                   .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup2);

            Glide.with(UlifeplusApp.app)
                    .load(path3)
                    .placeholder(iv_backup3.getDrawable())
                    .signature(new StringSignature(s))
                    .crossFade(300).error(R.drawable.pic_living_room).into(iv_backup3);
        } else if (t.deviceType == 10) {
            iv_dev_img.setVisibility(View.VISIBLE);
            ll_multi.setVisibility(View.INVISIBLE);
            // Placeholder and error are the same drawable, so the row shows the door-lock picture
            // however the empty load ends; the lamp and type-13 branches work the same way.
            Glide.with(UlifeplusApp.app)
                    .load("")
                    .placeholder(R.drawable.pic_door_lock)
                    .crossFade(300).error(R.drawable.pic_door_lock)
                    .into(iv_dev_img);
        } else if (t.deviceType == 12) {
            iv_dev_img.setVisibility(View.VISIBLE);
            ll_multi.setVisibility(View.INVISIBLE);
            Glide.with(UlifeplusApp.app)
                    .load("")
                    .placeholder(R.drawable.pic_lamp)
                    .crossFade(300).error(R.drawable.pic_lamp)
                    .into(iv_dev_img);
        } else if (t.deviceType == 13) {
            iv_dev_img.setVisibility(View.VISIBLE);
            // deviceType 13 also shows the second photo badge.
            iv_photo_img2.setVisibility((View.VISIBLE));
            ll_multi.setVisibility(View.INVISIBLE);
            Glide.with(UlifeplusApp.app)
                    .load("")
                    .placeholder(R.drawable.pic_photo_frame_room_01)
                    .crossFade(300).error(R.drawable.pic_photo_frame_room_01)
                    .into(iv_dev_img);
        } else {
            iv_dev_img.setVisibility(View.VISIBLE);
            ll_multi.setVisibility(View.INVISIBLE);
            String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), t.deviceUid);
            File file = new File(path);
            String s = "";
            if (!file.exists()) {
                s = "";
            } else {
                s += file.lastModified();
            }
            // FitCenter scales first and GlideRoundTransform with radius 5 then rounds the
            // corners; the signature changes whenever the snapshot file's modification time
            // changes.
            Glide.with(UlifeplusApp.app)
                    .load(path)
                    .placeholder(iv_dev_img.getDrawable())
                    .crossFade(300).signature(new StringSignature(s)).transform(new FitCenter(iv_dev_img.getContext()), new GlideRoundTransform(iv_dev_img.getContext(), 5))
                   .error(R.drawable.pic_living_room)
                    .into(iv_dev_img);

        }
        //设备引导标志
        if (position == 1) {
            // Captures the settings view of the row at position 1 and its global visible rect as
            // it stands at bind time, for callers to read later.
            settingView=holder.getView(R.id.ll_setting);
            settingView.getGlobalVisibleRect(guideRect);
        }

        // With user_type 33, every non-package device is tagged as unsupported and the cloud and
        // TF sections stay hidden; otherwise support is decided by the device's matchType.
        if(UlifeplusApp.app.getResources().getInteger(R.integer.user_type)==33){
            holder.getView(R.id.iv_un_support).setVisibility(t.isPackageDevice ? View.INVISIBLE : View.VISIBLE);
            llCloud.setVisibility(View.GONE);
            llTfVideo.setVisibility(View.GONE);
        }else {
            boolean support = Utils.isAppSupportDevice(t.matchType);
            holder.getView(R.id.iv_un_support).setVisibility(support ? View.INVISIBLE : View.VISIBLE);
        }

        final Button btn4g = holder.getView(R.id.btn_4g_buy);
        // The 4G purchase button appears only when a capability record exists and its ethernetType
        // is 5; the trial branches below may hide it again.
        if (devCap != null) {
            if (devCap.ethernetType == 5) {
                btn4g.setOnClickListener(new OnDoorListener(position - 1));
                btn4g.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(t.getDay())) {
                    // A non-empty getDay must be numeric: parseInt runs before the "-2" check and
                    // throws on any other text.
                    int day = Integer.parseInt(t.getDay());
                    if ("-2".equals(t.getDay())) {
                        btn4g.setText(R.string.on_trial);
                        btn4g.setBackgroundResource(R.drawable.slt_buy_btn);
                    } else if (day > 3 || day < 0) {
                        if (day < 0) {
                            btn4g.setText(R.string.string_4g_expired);
                            btn4g.setBackgroundResource(R.drawable.slt_buy_btn_red);
                        } else {
                            btn4g.setText(R.string.recharge_4g);
                            btn4g.setBackgroundResource(R.drawable.slt_buy_btn);
                        }
                    } else {
                        // Countdown case, for example day 2 formats string_4g_time with 2.
                        btn4g.setText(String.format(mActivity.getString(R.string.string_4g_time), day));
                        btn4g.setBackgroundResource(R.drawable.slt_buy_btn);
                    }
                } else {
                    btn4g.setText(R.string.recharge_4g);
                    btn4g.setBackgroundResource(R.drawable.slt_buy_btn);
                }

            } else {
                btn4g.setVisibility(View.GONE);
            }
        } else {
            btn4g.setVisibility(View.GONE);
        }

        // useStatus 1 is the trial state: the trial banner shows, play stays available and the 4G
        // button gives way to the trial buy button.
        if (t.useStatus == 1) {
            holder.getView(R.id.rl_trail_timeout).setVisibility(View.INVISIBLE);//试用超期
            holder.getView(R.id.rl_trail).setVisibility(View.VISIBLE);//试用
            holder.getView(R.id.ibtn_play).setVisibility(View.VISIBLE);
            if (devCap != null && devCap.ethernetType == 5) {
                btn4g.setVisibility(View.GONE);
            }
            ((ImageView) holder.getView(R.id.iv_trail_device)).setImageResource(R.drawable.icon_device_trial);
            TextView tvTrail = holder.getView(R.id.tv_trail);
            holder.setVisible(R.id.tv_days, View.INVISIBLE);
            holder.setVisible(R.id.tv_days_, View.INVISIBLE);
            holder.setVisible(R.id.tv_hours, View.INVISIBLE);
            holder.setVisible(R.id.tv_hours_, View.INVISIBLE);
            String text = UlifeplusApp.app.getString(R.string.dev_trail);
            // expireHours is split into whole days and remaining hours; for example, 50 gives 2
            // days and 2 hours, while 24 gives 1 day with the hours views GONE.
            int days = t.expireHours / 24;
            int hours = t.expireHours % 24;

            if (days > 0) {
                holder.setText(R.id.tv_days, days + "");
                holder.setVisible(R.id.tv_days, View.VISIBLE);
                holder.setVisible(R.id.tv_days_, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_days, View.GONE);
                holder.setVisible(R.id.tv_days_, View.GONE);
            }

            if (hours > 0) {
                holder.setText(R.id.tv_hours, hours + "");
                holder.setVisible(R.id.tv_hours, View.VISIBLE);
                holder.setVisible(R.id.tv_hours_, View.VISIBLE);
            } else {
                holder.setVisible(R.id.tv_hours, View.GONE);
                holder.setVisible(R.id.tv_hours_, View.GONE);
            }
            // The dev_trail string is parsed as HTML, so markup in that resource is rendered
            // rather than shown literally.
            tvTrail.setText(Html.fromHtml(text));
            tvTrail.setTextColor(UlifeplusApp.app.getResources().getColor(R.color.colorPrimary));
            Button btnTrailBuy = (Button) holder.getView(R.id.btn_trail_buy);
            btnTrailBuy.setOnClickListener(new OnDoorListener(position - 1));
        } else if (t.useStatus == 2) {
            // useStatus 2 is the disabled state: the timeout overlay shows, play is hidden, the
            // counters are removed, and the red device_disable text appears with the same buy
            // button.
            holder.getView(R.id.rl_trail_timeout).setVisibility(View.VISIBLE);//试用超期
            holder.getView(R.id.rl_trail).setVisibility(View.VISIBLE);//试用
            holder.getView(R.id.ibtn_play).setVisibility(View.INVISIBLE);
            if (devCap != null && devCap.ethernetType == 5) {
                btn4g.setVisibility(View.GONE);
            }
            holder.setVisible(R.id.tv_days, View.GONE);
            holder.setVisible(R.id.tv_days_, View.GONE);
            holder.setVisible(R.id.tv_hours, View.GONE);
            holder.setVisible(R.id.tv_hours_, View.GONE);
            ((ImageView) holder.getView(R.id.iv_trail_device)).setImageResource(R.drawable.icon_device_disabled);
            TextView tvTrail = holder.getView(R.id.tv_trail);
            String text = UlifeplusApp.app.getString(R.string.device_disable);
            tvTrail.setText(text);
            tvTrail.setTextColor(UlifeplusApp.app.getResources().getColor(R.color.red));
            Button btnTrailBuy = (Button) holder.getView(R.id.btn_trail_buy);
            btnTrailBuy.setOnClickListener(new OnDoorListener(position - 1));
        } else {
            // Any other useStatus removes the trial banner and restores the play button.
            holder.getView(R.id.rl_trail_timeout).setVisibility(View.INVISIBLE);//试用超期
            holder.getView(R.id.rl_trail).setVisibility(View.GONE);//试用
            holder.getView(R.id.ibtn_play).setVisibility(View.VISIBLE);
        }

        if (t.deviceType != 13) {
            // The link badge shows when linkDevice is non-empty; deviceType 13 keeps the GONE set
            // earlier.
            iv_photo_img1.setVisibility(TextUtils.isEmpty(t.linkDevice) ? View.GONE : View.VISIBLE);
        }
        if (t.deviceType == 12 || t.deviceType == 10 || t.deviceType == 13) {
            // Runs last, so locks, lamps and type 13 never show play, whatever the trial branches
            // set.
            holder.getView(R.id.ibtn_play).setVisibility(View.INVISIBLE);
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    boolean isShowGuide = false;
    /**
     * Filled in by convert for the row at position 1 and returned as the same instance by
     * getGuideRect, so later binds overwrite what a caller holds.
     */
    Rect guideRect = new Rect();

    public Rect getGuideRect(){
        return guideRect;
    }

    /**
     * Settings view of the row most recently bound at position 1; it is null until such a row has
     * been bound.
     */
    View settingView;
    public View getSettingView(){
        return settingView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_device_list_cloud;
    }

    /**
     * Captures the reported position at bind time and forwards clicks to mListener, which is read
     * when the click happens, so a listener set after binding still receives them.
     */
    private class OnDoorListener implements View.OnClickListener {
        private int position;

        public OnDoorListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onViewClick(v, position);
            }
        }

    }

    /**
     * Receives the clicked view and the row position minus one; the implementer tells the buttons
     * apart by the view's id.
     */
    public interface OnClickListener {
        void onViewClick(View v, int position);
    }
}
