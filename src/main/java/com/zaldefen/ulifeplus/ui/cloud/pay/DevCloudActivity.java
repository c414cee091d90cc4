/*
 * Shows a device's cloud-storage screen: the device name and icon, the state of the plan passed in
 * by the caller, a row of feature tabs that swap a demo animation and caption, and the buy or
 * free-trial action. Callers start it through one of the static startActivity overloads, whose
 * extras are read back in getIntentExtras before initEventAndData builds the view.
 * initEventAndData then asks the presenter for package data, and the presenter answers through the
 * contract callbacks setCloudData, showFreeButton, paySuccess, payFailed and cancelSuccess. The
 * free-trial path sets freePackageInfo and isSelectFree in showFreeButton, and later the sell
 * button, showBottomDialog and paySuccess read them back.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ShadowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DevCloudActivity extends BaseActivity<DevCloudPresenter> implements DevCloudContract.View {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_dev)
    ImageView mIvDev;
    @BindView(R.id.tv_dev_name)
    TextView mTvDevName;
    @BindView(R.id.tv_opening_date)
    TextView mTvOpeningDate;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_cloud_info)
    LinearLayout mLlCloudInfo;
    @BindView(R.id.tv_cloud_service_set_menu)
    TextView tvCloudServiceSetMenu;
    @BindView(R.id.tv_cloud_service_expiry_date)
    TextView tvCloudServiceExpiryDate;
    @BindView(R.id.sl_free_trial)
    ShadowLayout mSlFreeTrial;
    @BindView(R.id.ll_free_trial)
    LinearLayout mLlFreeTrial;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.tv_alert)
    TextView mTvAlert;
    @BindView(R.id.tv_cut)
    TextView mTvCut;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.tv_safety)
    TextView mTvSafety;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.iv_gif)
    ImageView mTvGif;
    @BindView(R.id.tv_gif_notice)
    TextView mTvGifNotice;
    @BindView(R.id.ll_cloud_show)
    LinearLayout mLlCloudShow;
    @BindView(R.id.sl_package_title)
    ShadowLayout mSlPackageTitle;
    @BindView(R.id.ll_package_title)
    LinearLayout mLlPackageTitle;

    /**
     * The eight feature tabs, in display order; restoreView walks this list to clear the
     * selection, so a new tab must be added here or it will stay highlighted. mTvSell is not in
     * the list and is never toggled.
     */
    List<View> mTvList = new ArrayList<>();
    /**
     * Becomes true only in showFreeButton and is never reset, so once a free package has been
     * offered the sell button keeps opening the trial dialog.
     */
    boolean isSelectFree = false;
    PackageInfo freePackageInfo;
    boolean hasFree;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * Plan passed in by the caller; it stays null when the activity was started with the
     * device-id-only overload.
     */
    CloudSetMenuInfo cloudSetMenuInfo;

    /**
     * Only the device id is put in the intent, so getIntentExtras reads a null menu info and
     * hasFree falls back to false.
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, DevCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String id, CloudSetMenuInfo menuInfo) {
        Intent intent = new Intent(activity, DevCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        intent.putExtra("CLOUDSET_MENUINFO", menuInfo);
        activity.startActivity(intent);
    }

    /**
     * hasFree only matters when menuInfo is null: it switches the "not opened" texts to their
     * free-trial wording in initEventAndData.
     */
    public static void startActivity(Activity activity, String id, CloudSetMenuInfo menuInfo, boolean hasFree) {
        Intent intent = new Intent(activity, DevCloudActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", id);
        intent.putExtra("CLOUDSET_MENUINFO", menuInfo);
        intent.putExtra("HAS_FREE_CLOUD", hasFree);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        // The device id extra is not read here; the rest of the class takes the id from
        // mPresenter.mDeviceId.
        cloudSetMenuInfo = (CloudSetMenuInfo) intent.getSerializableExtra("CLOUDSET_MENUINFO");
        hasFree = intent.getBooleanExtra("HAS_FREE_CLOUD", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_cloud;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Moves the title bar down by the status bar height so it sits below the status bar rather
        // than under it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mRlTitle.setLayoutParams(layoutParams);

        // If no device matches the id, the name and icon keep whatever the layout provides.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            mTvDevName.setText(device.deviceName);
            DeviceIcon deviceIcon = new DeviceIcon();
            deviceIcon.setDevIcon(this, mIvDev, device);
        }
        mTvList.add(mTvCloud);
        mTvList.add(mTvScreen);
        mTvList.add(mTvAlert);
        mTvList.add(mTvCut);
        mTvList.add(mTvStorage);
        mTvList.add(mTvView);
        mTvList.add(mTvSafety);
        mTvList.add(mTvShare);

        // Cloud is the tab selected at start, which matches the cloud animation loaded just below.
        mTvCloud.setSelected(true);
        // With user_type 25 no animation is loaded and the view is hidden. The tab clicks in
        // onClick also skip loading for that type but still change the caption.
        if (25 != getResources().getInteger(R.integer.user_type)) {
            Glide.with(this)
                    .load(R.drawable.gif_cloud_storage2)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mTvGif);
        } else {
            mTvGif.setVisibility(View.GONE);
        }

        // With no plan, the texts depend only on hasFree. For example, hasFree true gives the
        // w_kai_tong status and the free_shiyong button text, and the expiry line is cleared.
        if (cloudSetMenuInfo == null) {
            tvCloudServiceSetMenu.setText(hasFree ? R.string.w_kai_tong : R.string.no_open);
            tvCloudServiceExpiryDate.setText(null);
            mTvSell.setText(hasFree ? R.string.free_shiyong : R.string.liji_sell);
        } else {
            // Status codes: 0 expired, 1 in use, 2 not used, 7 removed. For status 2 and for any
            // other code, both texts keep their layout defaults.
            switch (cloudSetMenuInfo.getStatus()) {
                case "0": {
                    //0过期，1使用中，2未使用，7移除
                    tvCloudServiceSetMenu.setText(R.string.out_of_date);
                    tvCloudServiceExpiryDate.setText(null);
                    break;
                }
                case "1": {
                    //试用套餐
                    if (cloudSetMenuInfo.getFreeFlag() == 1) {
                        tvCloudServiceSetMenu.setText(R.string.on_trial);
                        mSlFreeTrial.setVisibility(View.VISIBLE);
                    } else {
                        tvCloudServiceSetMenu.setText(R.string.open);
                    }
                    String dateFormat = "yyyy/MM/dd";
                    // preinvalidTime holds seconds, so it is multiplied by 1000 to get the
                    // milliseconds that DateFormat expects. The result is the date as yyyy/MM/dd
                    // with the expire string appended. A value that is not numeric makes
                    // Long.parseLong throw here, because nothing catches it.
                    Object format = DateFormat.format(dateFormat, Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000L);
                    String expire = tvCloudServiceExpiryDate.getResources().getString(R.string.expire);
                    tvCloudServiceExpiryDate.setText(format + expire);
                    break;
                }
                case "2": {
                    break;
                }
                case "7": {
                    //7移除
                    tvCloudServiceSetMenu.setText(R.string.removed);
                    tvCloudServiceExpiryDate.setText(null);
                    break;
                }
            }
        }

        // The data is requested only after the static header is filled in. The presenter's answers
        // go through setCloudData and showFreeButton, which can overwrite the sell text set above.
        mPresenter.getPackageData();
        // The listener stays registered and runs on every layout pass. It is kept in a field so
        // onDestroy can remove it.
        mTvGif.getViewTreeObserver().addOnGlobalLayoutListener(listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = mTvGif.getLayoutParams();
                lp.width = mTvGif.getMeasuredWidth();
                // Keeps the animation at about 0.563 of its width. For example, a measured width
                // of 1000 px gives a height of (int) 562.68 = 562 px. The params object is changed
                // in place and never set back on the view.
                lp.height = (int) (lp.width * 0.5626822f);
            }
        });

        Utils.fullScreen(this);
    }

    ViewTreeObserver.OnGlobalLayoutListener listener;

    @Override
    protected void onDestroy() {
        // Removes the layout listener registered in initEventAndData so the view tree no longer
        // holds this activity once it is destroyed.
        mTvGif.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        super.onDestroy();
    }

    /**
     * Each tab case follows the same pattern: clear all tabs with restoreView, select the tapped
     * one, load its animation unless user_type is 25, and set its caption.
     */
    @OnClick({R.id.iv_back, R.id.tv_cloud, R.id.tv_cut, R.id.tv_safety, R.id.tv_alert, R.id.tv_storage, R.id.tv_screen, R.id.tv_share, R.id.tv_view, R.id.tv_cancel_trial, R.id.tv_sell, R.id.ll_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.right_img://购买记录
                PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.tv_cloud:
                restoreView();
                mTvCloud.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_cloud_storage2)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_cloud);

                break;
            case R.id.tv_screen:
                restoreView();
                mTvScreen.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_screening)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_smart);
                break;
            case R.id.tv_alert:
                restoreView();
                mTvAlert.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_video_alert)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_alert);
                break;
            case R.id.tv_cut:
                restoreView();
                mTvCut.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.video_cut)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_cut);
                break;
            case R.id.tv_storage:
                restoreView();
                mTvStorage.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_storage)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_storage);
                break;
            case R.id.tv_view:
                restoreView();
                mTvView.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_view)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_look);
                break;
            case R.id.tv_safety:
                restoreView();
                mTvSafety.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_safety)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_safety);
                break;
            case R.id.tv_share:
                restoreView();
                mTvShare.setSelected(true);
                if (25 != getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this)
                            .load(R.drawable.gif_convenient_sharing)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_share);
                break;
            // The trial dialog opens only after showFreeButton has stored a free package.
            // Otherwise the purchase screen opens with the current plan, which may be null.
            case R.id.tv_sell:
                if (isSelectFree) {
                    showBottomDialog();
                } else {
                    EnableCloudActivityCM.startActivity(this, mPresenter.mDeviceId, cloudSetMenuInfo);
                }
                break;
            case R.id.ll_more:
                Utils.cloudMore(this);
                break;
            // The confirm listener cancels the trial by the current plan's order number; the
            // second listener does nothing extra. The presenter's success callback is
            // cancelSuccess, which closes this screen.
            case R.id.tv_cancel_trial:
                String sure_to_cancel_trial = getResources().getString(R.string.sure_to_cancel_trial);
                String cancel_trial_tip = getResources().getString(R.string.cancel_trial_tip);
                String dialog_cancel = getResources().getString(R.string.cancel);
                String dialog_ok = getResources().getString(R.string.dialog_ok);
                Utils.showDialog(this, sure_to_cancel_trial, cancel_trial_tip, dialog_cancel, dialog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.cancelFreeOrder(cloudSetMenuInfo.getOrderNo());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    /**
     * Unselects every tab in mTvList so that exactly one tab is selected after each tab click.
     */
    private void restoreView() {
        for (View view : mTvList) {
            view.setSelected(false);
        }
    }

    /**
     * An empty answer from the presenter leaves the screen as initEventAndData set it up.
     */
    @Override
    public void noCloudData() {

    }

    /**
     * Switches the screen from the feature showcase to a list of the plans. The old rows are
     * removed first, so repeated calls don't pile up duplicates. An empty list still hides the
     * showcase and the more link but adds no rows.
     */
    @Override
    public void setCloudData(List<CloudSetMenuInfo> list) {
        mSlPackageTitle.setVisibility(View.VISIBLE);
        mLlCloudShow.setVisibility(View.GONE);
        mLlMore.setVisibility(View.GONE);
        mLlCloudInfo.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CloudSetMenuInfo cloudSetMenuInfo = list.get(i);
            String status = cloudSetMenuInfo.getStatus();
            // Inflated with a null parent, so the layout_* attributes on the row's root are
            // ignored and addView gives the row default LinearLayout params.
            View view = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
            setPackageInfo(cloudSetMenuInfo, view);
            mLlCloudInfo.addView(view);
        }
    }

    /**
     * Fills one plan row: the type label, the status text and color, and the start-to-end range. A
     * null plan leaves the row untouched. A null status stops after the type label, which also
     * keeps the string switch below from throwing.
     */
    public void setPackageInfo(CloudSetMenuInfo cloudSetMenuInfo, View root) {
        if (cloudSetMenuInfo == null) {
            return;
        }

        TextView tvTypeInfo = root.findViewById(R.id.tv_package_type_info);
        TextView tvTime = root.findViewById(R.id.tv_time);
        TextView tvStatus = root.findViewById(R.id.tv_status);

        String string = getResources().getString(R.string.day);
        String cloudStorage = getResources().getString(R.string.cloud_storage);
        String packages = getResources().getString(R.string.package_);
        // The label joins the plan's date life with the localized words. For example, a date life
        // of 30 gives "30" + day + cloud storage + "-" + package.
        tvTypeInfo.setText(cloudSetMenuInfo.getDateLife() + string + cloudStorage + "-" + packages);

        String status = cloudSetMenuInfo.getStatus();
        if (status == null) return;
        String statusString = null;
        // colorAccent is only a starting value. Every known status replaces it, and for an unknown
        // status statusString stays null, so the status view keeps its layout text and color.
        int color = getResources().getColor(R.color.colorAccent);
        switch (status) {
            case "0":
                statusString = getString(R.string.out_of_date);
                color = getResources().getColor(R.color.color_CCCCCC);
                break;
            case "1":
                if (cloudSetMenuInfo.getFreeFlag() == 1) {
                    statusString = getString(R.string.on_trial);
                    color = getResources().getColor(R.color._E3AB59);
                } else {
                    statusString = getString(R.string.open);
                    color = getResources().getColor(R.color._E3AB59);
                }
                break;
            case "2":
                statusString = getString(R.string.not_in_use);
                color = getResources().getColor(R.color.mainButtonNormalColor);
                break;
            case "7":
                statusString = getString(R.string.removed);
                color = getResources().getColor(R.color.been_remove);
                break;
        }
        if (!TextUtils.isEmpty(statusString)) {
            tvStatus.setText(statusString);
            tvStatus.setTextColor(color);
        }

        String startTime = cloudSetMenuInfo.getStartTime();
        String preInvalidTime = cloudSetMenuInfo.getPreinvalidTime();
        // Both timestamps are in seconds and are shown as year/month/day without zero padding, so
        // they read like 2024/3/5 rather than 2024/03/05. Calendar months start at 0, hence the +
        // 1. If either value fails to parse, the exception is caught and the time view is not
        // updated at all, because setText runs only after both dates are built.
        try {
            long startTime_long = Long.parseLong(startTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startTime_long * 1000);
            String start = startCalendar.get(Calendar.YEAR) + "/" + (startCalendar.get(Calendar.MONTH) + 1) + "/" + startCalendar.get(Calendar.DAY_OF_MONTH);

            long endTime_Long = Long.parseLong(preInvalidTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime_Long * 1000);
            String end = endCalendar.get(Calendar.YEAR) + "/" + (endCalendar.get(Calendar.MONTH) + 1) + "/" + endCalendar.get(Calendar.DAY_OF_MONTH);

            tvTime.setText(start + " - " + end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final String datePattern = "yyyy/MM/dd";
    Dialog mBottomDialog;

    /**
     * Builds a fresh dialog on every call and replaces the field. It must run only after
     * showFreeButton has set freePackageInfo, which the sell button ensures by checking
     * isSelectFree first.
     */
    public void showBottomDialog() {
        mBottomDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.item_cloud_pay_free, null);
        mBottomDialog.setContentView(view);
        Window window = mBottomDialog.getWindow();
        // Pins the dialog to the bottom of the screen, full width and as tall as its content, with
        // a slide animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The lambda reads the mBottomDialog field at click time rather than capturing a local
        // variable. The dismiss listener below nulls that field.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> mBottomDialog.dismiss());
        view.findViewById(R.id.ll_more).setOnClickListener(v -> Utils.cloudMore(this));

        //套餐id
        TextView servicePackId = view.findViewById(R.id.tv_service_id);
        servicePackId.setText(freePackageInfo.getPlanId());

        //限期
        String format = String.format(getResources().getString(R.string.package_name_notice), freePackageInfo.getDataLife(), freePackageInfo.getServiceLife());
        TextView service = view.findViewById(R.id.tv_service);
        service.setText(format);

        //开始时间
        String formatStartDate = "yyyy-MM-dd";
        // The start date shown is today on the device clock, formatted yyyy-MM-dd, unlike the
        // yyyy/MM/dd used for the expiry text.
        CharSequence startDate = DateFormat.format(formatStartDate, System.currentTimeMillis());
        TextView startTime = view.findViewById(R.id.tv_start_time);
        startTime.setText(startDate);

        //免费试用
        View button = view.findViewById(R.id.btn_free_pay);
        button.setOnClickListener(v -> {
            mBottomDialog.dismiss();
            // Dismisses first, then places the free order. The presenter reports back through
            // paySuccess or payFailed.
            mPresenter.createOrder(freePackageInfo, true, 0);
        });

        // Clears the field after any dismissal, whether by close button, free order or back press,
        // so no stale dialog reference is kept.
        mBottomDialog.setOnDismissListener(dialog -> mBottomDialog = null);

        mBottomDialog.show();
    }


    @Override
    public void showFreeButton(boolean isFree, PackageInfo info) {
        if (isFree && info != null) {
            mTvSell.setText(R.string.free_shiyong);
            isSelectFree = true;
            freePackageInfo = info;
        }
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        PayResultActivityCM.startActivity(this, mPresenter.mDeviceId, freePackageInfo.getPrice());
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(this.getApplicationContext(), R.string.pay_failed, 1);
    }

    @Override
    public void cancelSuccess() {
        finish();
    }
}
