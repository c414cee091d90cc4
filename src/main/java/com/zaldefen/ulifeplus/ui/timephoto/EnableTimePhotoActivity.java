/*
 * Shows the time-photo tasks of one device, together with the state of that device's cloud plan,
 * and starts the screens that create, edit, view and pay for those tasks. The screen reads the
 * device id from its intent and resolves the device. On each resume it asks the presenter for the
 * device plan and the task list, and the presenter answers through the View callbacks. Meanwhile
 * getCloudOssInfo fetches storage credentials off the main thread and builds a storage client. The
 * list adapter then uses that client to sign cover-image URLs for the sessions listed in
 * assemblyCoverList, caching them in coverUrlMap.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.braintreepayments.api.BraintreeFragment;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AssemblyCover;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetShadowOssInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.aistore.AiPackageListActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.timephoto.item.CustomItemActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.DelayRecordingActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.GrowthRecordActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.PetRecordingActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.SunRiseOrSunSetActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Screen for the time-photo tasks of one device. It implements the contract's View side, so the
 * presenter pushes plan, task, cover and payment results back into it through the overridden
 * callbacks.
 */
public class EnableTimePhotoActivity extends BaseActivity<EnableTimePhotoPresenter> implements EnableTimePhotoContract.View {

    /**
     * Resolved once from deviceID in getIntentExtras. It is null when the manager knows no such
     * device, and getCloudOssInfo then emits nothing, so no storage client is built.
     */
    Device mDevice;
    /**
     * Built only for OSS_TYPE 1 once credentials arrive; until then getCloudFileUrl returns null
     * for that type.
     */
    OSSClient mOssClient;
    /**
     * Shared by OSS_TYPE 2 and 3: built from session credentials for type 2, or by
     * Utils.getLianTongOssClient for type 3.
     */
    AmazonS3Client mS3Client;

    String deviceID;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_cloud_service_expiry_date)
    TextView mTvCloudServiceExpireDate;
    @BindView(R.id.right_text)
    TextView mTvRight;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.iv_online)
    ImageView mIvOnline;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.not_package_title)
    LinearLayout mNotPackage;
    @BindView(R.id.tv_cloud_service_set_menu)
    TextView mTvCloudServiceSetMenu;
    @BindView(R.id.btn_sell)
    Button mBtnSell;

    /**
     * Entry point for opening this screen. The extra key must match the one read in
     * getIntentExtras, or deviceID arrives null.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, EnableTimePhotoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enable_time_photo;
    }

    @Override
    protected void getIntentExtras(Intent it) {
        // Every later lookup and presenter call keys on this id, so it must be set before
        // initEventAndData runs.
        deviceID = it.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(deviceID);
    }

    /**
     * The list adapter. It is created in initEventAndData, and the callbacks below refill or
     * redraw it as results arrive.
     */
    PackageInfoAdapter mPackageInfoAdapter;
    /**
     * Plan handed over by setData. showPayDialog reads its price and passes it to createOrder, so
     * it must be set before the dialog opens.
     */
    ShadowPlan currentPackageInfo;

    /**
     * Public and static, so every instance of this screen shares one list and it outlives the
     * screen itself. It is cleared here at start-up and refilled by shadowConfigGetView.
     */
    public static List<ShadowTaskPlan> PLAN_LIST = new ArrayList<>();

    /**
     * Sets up the title bar, device icon and list, then starts the credential fetch. It relies on
     * deviceID and mDevice already being set from the intent.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.time_photo);

        mTvRight.setText(R.string.new_create);
        mTvRight.setTextColor(getResources().getColor(R.color._0EC665));
        Drawable drawable = getDrawable(R.drawable.icon_time_flows_add_to);
        // setCompoundDrawables draws a drawable using its own bounds, so without this call the add
        // icon would have zero size and stay invisible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvRight.setCompoundDrawables(drawable, null, null, null);
        // Kept hidden until shadowDevicePlan finds a plan whose end time has not passed.
        mTvRight.setVisibility(View.INVISIBLE);

        // Created before the adapter can bind any row, because convert reads this map on every
        // bind.
        coverUrlMap = new HashMap<>();

        Device device = DeviceManager.getInstance().findDeviceById(deviceID);
        // When the device is not found the icon keeps the default that DeviceIcon gives it.
        DeviceIcon deviceIcon = new DeviceIcon();
        if (device != null) {
            deviceIcon.setDevIcon(device.deviceHdType);
        }
        mIvOnline.setImageResource(deviceIcon.icon);



        // The loading indicator is dismissed when the presenter delivers shadowDevicePlan.
        showLoaing();

        UserInfo userInfo = UlifeplusApp.app.userInfo;
        // Compares the current server setting to decide whether the Chinese payment channels
        // apply.
        isZh = TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL");

        // With isZh true, the check below never switches currentPay to PAYPAL, so it keeps its
        // WEIXIN default and prices use the RMB label.
        isZh = true;
        priceType = getString(R.string.rmb);
        if (!isZh) {
            currentPay = PAYPAL;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        drawable = ContextCompat.getDrawable(this, R.drawable.shape_common_list_divider);

        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);
        mPackageInfoAdapter = new PackageInfoAdapter();

        // Tapping a row opens the content screen only when assemblyCoverList has a cover whose
        // session equals the plan's session. Tapping a row with no cover does nothing.
        mPackageInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShadowTaskPlan plan = (ShadowTaskPlan) adapter.getItem(position);
                boolean isExist = false;
                // The null check is inside the loop condition, so when no covers have arrived yet
                // the loop runs zero times and isExist stays false.
                for (int i = 0; assemblyCoverList != null && i < assemblyCoverList.size(); i++) {
                    AssemblyCover cover = assemblyCoverList.get(i);
                    if (TextUtils.equals(cover.timySession, plan.config.session)) {
                        isExist = true;
                        break;
                    }
                }

                if (isExist) {
                    TimePhotoContentActivity.startActivity(mActivity, deviceID, plan);
                }
            }
        });
        // Only the edit icon is handled. The plan type picks which editor to open, and any type
        // outside 1 to 5 opens nothing.
        mPackageInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShadowTaskPlan plan = (ShadowTaskPlan) adapter.getItem(position);
                if (view.getId() == R.id.iv_edit) {
                    switch (plan.type) {
                        case 1:
                            // 成长记录
                            GrowthRecordActivity.startActivity(mActivity, deviceID, plan);
                            break;
                        case 2:
                            // 宠物记录
                            PetRecordingActivity.startActivity(mActivity, deviceID, plan);
                            break;
                        case 3:
                            // 日出日落
                            SunRiseOrSunSetActivity.startActivity(mActivity, deviceID, plan);
                            break;
                        case 4:
                            // 延时录制
                            DelayRecordingActivity.startActivity(mActivity, deviceID, plan);
                            break;
                        case 5:
                            // 自定义
                            CustomItemActivity.startActivity(mActivity, deviceID, plan);
                            break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mPackageInfoAdapter);

        // Clears any tasks left from an earlier instance, because the list is static and would
        // otherwise show stale rows.
        PLAN_LIST.clear();
        getCloudOssInfo();
    }

    /**
     * Runs on every return to the screen, including after an editor closes, so the plan state and
     * task list are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.shadowDevicePlan();
        mPresenter.shadowConfigGet();
    }

    /**
     * Latest plan given by the presenter. It is null when the device has no plan.
     */
    DevShadowPlan devShadowPlan;

    /**
     * Shows one of three states: no plan, an expired plan, or an active plan. Only the active
     * state makes the "new" action visible.
     */
    @Override
    public void shadowDevicePlan(DevShadowPlan devPlan) {
        dismissLoading();
        devShadowPlan = devPlan;
        if (devPlan != null) {
            // endTime is in seconds, so the current time is divided by 1000 before comparing. For
            // example, an endTime 10 seconds before now counts as expired.
            if ((System.currentTimeMillis() / 1000) > devPlan.endTime) {
                String open = getString(R.string.out_of_date);
                mTvCloudServiceSetMenu.setText(open);
                mTvCloudServiceSetMenu.setTextColor(getResources().getColor(R.color._BD6A67));
                String expire = getString(R.string.expire);
                // Multiplying by 1000L turns seconds into milliseconds using long arithmetic, so a
                // large seconds value cannot overflow int.
                String end = DateUtils.stampToDate(devPlan.endTime * 1000L, "yyyy/MM/dd HH:mm:ss");
                mTvCloudServiceExpireDate.setText(end + expire);
                mTvRight.setVisibility(View.INVISIBLE);
            } else {
                String open = getString(R.string.open);
                String expire = getString(R.string.expire);
                mTvCloudServiceSetMenu.setText(open);
                mTvCloudServiceSetMenu.setTextColor(UlifeplusApp.app.getResources().getColor(R.color._DB9F2F));
                String end = DateUtils.stampToDate(devPlan.endTime * 1000L, "yyyy/MM/dd HH:mm:ss");
                mTvCloudServiceExpireDate.setText(end + expire);
                mTvRight.setVisibility(View.VISIBLE);
            }
            mBtnSell.setText(R.string.sell_service_again);
            mBtnSell.setBackgroundResource(R.drawable.main_button_selector_6);
        } else {//套餐不存在
            mTvCloudServiceSetMenu.setText(R.string.no_open);
            mTvCloudServiceSetMenu.setTextColor(getResources().getColor(R.color._4EAF6A));
            mTvCloudServiceExpireDate.setVisibility(View.INVISIBLE);
            mBtnSell.setText(R.string.open_service);
            mBtnSell.setBackgroundResource(R.drawable.main_button_selector);
            mTvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the shared task list with the presenter's list. A null list shows the no-package
     * banner and leaves the adapter empty.
     */
    @Override
    public void shadowConfigGetView(List<ShadowTaskPlan> planList) {
        PLAN_LIST.clear();
        if (planList != null) {
            PLAN_LIST.addAll(planList);
        } else {
            mNotPackage.setVisibility(View.VISIBLE);
        }
        mPackageInfoAdapter.replaceData(PLAN_LIST);
    }

    /**
     * Stores the covers and rebinds every row, so play buttons and cover images appear for
     * sessions that now have a cover.
     */
    @Override
    public void shadowAssemblyCoverView(List<AssemblyCover> list) {
        assemblyCoverList = list;
        mPackageInfoAdapter.replaceData(PLAN_LIST);
    }

    /**
     * Binds one ShadowTaskPlan per row: name, date range, finished or in-progress status, an edit
     * icon for unfinished tasks, and a signed cover image when one exists.
     */
    class PackageInfoAdapter extends BaseQuickAdapter<ShadowTaskPlan, BaseViewHolder> {

        public PackageInfoAdapter() {
            super(R.layout.item_time_photo);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShadowTaskPlan item) {
            helper.setText(R.id.tv_item_name, item.name);
            // Config times are in seconds. They are scaled to milliseconds and shown as
            // day-precision dates joined by a dash.
            String start_time = DateUtils.stampToDate(item.config.start_time * 1000L, "yyyy.MM.dd");
            String end_time = DateUtils.stampToDate(item.config.end_time * 1000L, "yyyy.MM.dd");

            helper.setText(R.id.tv_expire_day, start_time + "-" + end_time);

            // Finished tasks get the finished label with gray styling, and unfinished ones get the
            // in-progress label in green.
            helper.setText(R.id.tv_status, item.isFinished ? R.string.finish : R.string.have_in_hand);
            helper.setBackgroundRes(R.id.tv_status, item.isFinished ? R.drawable.shape_t_p_1 : R.drawable.shape_t_p);
            helper.setTextColor(R.id.tv_status, item.isFinished ? getResources().getColor(R.color.color_999999) : getResources().getColor(R.color._0EC665));

            // The edit icon is hidden for finished tasks, so onItemChildClick can only fire for
            // unfinished ones.
            helper.setVisible(R.id.iv_edit, !item.isFinished);
            // Registers the edit icon with the adapter so that its taps reach the
            // OnItemChildClickListener set in initEventAndData.
            helper.addOnClickListener(R.id.iv_edit);

            // Signed URLs are cached per session so that a bind does not sign a URL again.
            String coverUrl = coverUrlMap.get(item.config.session);
            if (TextUtils.isEmpty(coverUrl)) {
                for (int i = 0; assemblyCoverList != null && i < assemblyCoverList.size(); i++) {
                    AssemblyCover cover = assemblyCoverList.get(i);
                    if (TextUtils.equals(cover.timySession, item.config.session)) {
                        coverUrl = getCloudFileUrl(cover.key, cover.bucket);
                        // Only non-empty URLs are cached. When no storage client exists yet,
                        // getCloudFileUrl returns null, nothing is stored, and the next bind tries
                        // again once the client is ready.
                        if (!TextUtils.isEmpty(coverUrl)) {
                            coverUrlMap.put(cover.timySession, coverUrl);
                        }
                        break;
                    }
                }
            }

            ImageView imgDevicePic = helper.getView(R.id.img_dev_pic);

            // A null or failed URL falls back to the placeholder picture, so a row without a cover
            // still shows an image.
            Glide.with(UlifeplusApp.app).load(coverUrl).placeholder(R.drawable.pic_living_room).crossFade(300)
                    .error(R.drawable.pic_living_room).into(imgDevicePic);

            boolean isExist = false;
            for (int i = 0; assemblyCoverList != null && i < assemblyCoverList.size(); i++) {
                AssemblyCover cover = assemblyCoverList.get(i);
                if (TextUtils.equals(cover.timySession, item.config.session)) {
                    isExist = true;
                    break;
                }
            }
            // Shows the play icon when this session has a cover, and otherwise shows the plain
            // text view instead.
            helper.setVisible(R.id.ibtn_play, isExist);
            helper.setVisible(R.id.tv, !isExist);
        }
    }

    /**
     * Maps a task session to its signed cover URL.
     */
    Map<String, String> coverUrlMap;
    /**
     * Covers given by the presenter. Each one links a timySession to a bucket and key in cloud
     * storage.
     */
    List<AssemblyCover> assemblyCoverList;

    @Override
    public void showFreeButton(boolean result, FacePackageInfo info) {

    }

    /**
     * btn_sell opens the package list with the value 6 and this device. right_text starts a new
     * task only when no existing task is still running.
     */
    @OnClick({R.id.right_text, R.id.btn_sell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sell:
                AiPackageListActivity.startActivity(mActivity, 6, deviceID);
                break;
            case R.id.right_text:
                boolean isAll = true;
                // Every plan must be finished before a new task may start. An empty list leaves
                // isAll true, so creating a task is allowed.
                for (int i = 0; i < PLAN_LIST.size(); i++) {
                    ShadowTaskPlan plan = PLAN_LIST.get(i);// 全部任务结束后才能新建
                    if (!plan.isFinished) {
                        isAll = false;
                    }
                }

                if (isAll) {
                    SelectTimePhotoActivity.startActivity(EnableTimePhotoActivity.this, deviceID);
                } else {
                    // The one-button dialog shows the same dismissal for both cancel and confirm,
                    // so the user can only acknowledge it.
                    DialogUtil.showOneButtonDialog(mActivity, getString(R.string.shadow_stop_video), getString(R.string.know), new DialogUtil.DialogListener() {
                        @Override
                        public void onCancel(Dialog dlg) {
                            dlg.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dlg) {
                            dlg.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Keeps the plan that the pay dialog will sell. A null plan is ignored, so an earlier one
     * stays in place.
     */
    @Override
    public void setData(ShadowPlan pac) {
        if (pac == null) {
            return;
        }
        currentPackageInfo = pac;
        mPackageInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Without package data the screen cannot go on, so it reports the failure and closes.
     */
    @Override
    public void noData() {
        ToastUtil.showToast(getApplicationContext(), R.string.failed_to_query_package, Toast.LENGTH_LONG);
        finish();
    }

    /**
     * After a free package is granted, it moves on to the order screen for the presenter's device
     * and closes this one.
     */
    @Override
    public void freePaySuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.get_free_success));
            PackageOrderActivityCM.startActivity(this, mPresenter.mDeviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    /**
     * Handles the result of the PayPal activity by resultCode alone, without checking requestCode.
     * An OK result only counts as paid when it carries a payment confirmation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        // toString(4) pretty-prints the confirmation with an indent of four. The
                        // JSONException it may throw skips paySuccess.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));
                        paySuccess();
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                Log.i("paymentExample", "The user canceled.");
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
                break;
            // Result code 2 is treated as a failed payment, as the log line describes.
            case 2:
                Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
                payFailed();
                break;
        }
    }

    /**
     * Payment method codes. createOrder receives the selected one through currentPay.
     */
    private final int PAYPAL = 1;
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;

    int currentIndex = 0;
    boolean isZh = false;
    /**
     * Starts as WEIXIN. showPayDialog and the channel rows in the dialog overwrite it.
     */
    public int currentPay = WEIXIN;
    boolean isSelectFree = false;
    String priceType;
    Dialog mPayDialog;

    /**
     * Builds the bottom-sheet payment dialog the first time it is needed. Dismissing it clears
     * mPayDialog, so the next call builds it again with the current plan's price.
     */
    public void showPayDialog() {
        if (mPayDialog == null) {
            mPayDialog = new Dialog(EnableTimePhotoActivity.this, R.style.DialogTheme);
            View view = View.inflate(EnableTimePhotoActivity.this, R.layout.item_cloud_pay_time_photo, null);
            mPayDialog.setContentView(view);
            //获得dialog的window窗口
            Window window = mPayDialog.getWindow();
            //设置dialog在屏幕底部
            window.setGravity(Gravity.BOTTOM);

            //设置dialog弹出时的动画效果
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            // Full width with wrap-content height makes the dialog span the screen bottom like a
            // sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPayDialog.dismiss();
                }
            });

            view.findViewById(R.id.btn_sell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the order with whatever channel is selected when the button is
                    // pressed, so channel taps after the dialog opens still take effect.
                    mPresenter.createOrder(currentPackageInfo, isSelectFree, currentPay);
                }
            });

            TextView textView = view.findViewById(R.id.tv_price);
            // Needs currentPackageInfo to have been set through setData, because the price is read
            // from it here.
            textView.setText(priceType + currentPackageInfo.price);

            ImageView ivWeiXin = view.findViewById(R.id.iv_weixin);
            ImageView ivZhifubao = view.findViewById(R.id.iv_zhifubao);
            ImageView ivPaypal = view.findViewById(R.id.iv_paypal);

            View llWeixin = view.findViewById(R.id.ll_weixin);
            View llZhifubao = view.findViewById(R.id.ll_zhifubao);
            View llPaypal = view.findViewById(R.id.ll_paypal);

            // Shows only the channels that fit the region. It also resets the selection each time
            // the dialog is built, so a previous choice does not carry over.
            if (!isZh) {
                llWeixin.setVisibility(View.GONE);
                llZhifubao.setVisibility(View.GONE);
                ivPaypal.setImageResource(R.drawable.icon_selected_2);
                currentPay = PAYPAL;
            } else {
                llPaypal.setVisibility(View.GONE);
                ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                ivZhifubao.setImageDrawable(null);
                ivWeiXin.setVisibility(View.VISIBLE);
                ivZhifubao.setVisibility(View.VISIBLE);
                currentPay = WEIXIN;
            }

            // Tapping WeChat or Alipay moves the check mark between their two icons and records
            // the choice.
            view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    currentPay = WEIXIN;
                }
            });
            view.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    currentPay = ZHIFUBAO;
                }
            });
            // Selecting PayPal changes only the recorded method. Its icon was already marked when
            // the dialog was built.
            view.findViewById(R.id.ll_paypal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPay = PAYPAL;
                }
            });
            // Clearing the reference on dismiss makes the lazy build in showPayDialog run again
            // next time.
            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mPayDialog = null;
                }
            });
        }
        mPayDialog.show();
    }

    BraintreeFragment mBraintreeFragment;
    boolean isFree;
    String username;

    private IWXAPI wxApi;

    /**
     * Receives the WeChat payment result broadcast. A missing errCode defaults to -1 and is
     * handled as an error, and codes other than 0, -1 and -2 are ignored.
     */
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The transaction extra is read but does not affect which branch runs.
            int result = intent.getIntExtra("errCode", -1);
            String transaction = intent.getStringExtra("transaction");
            if (result == 0) {
                //微信支付成功
                mPresenter.queryPay();
            } else if (-1 == result) {
                //微信支付出错
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == result) {
                //用户取消微信支付
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }

    };

    /**
     * Disposing the subscription stops the credential callback from running on a destroyed screen.
     * The PayPal service is stopped here as well.
     */
    @Override
    protected void onDestroy() {
        stopService(new Intent(this, PayPalService.class));
        if (getCloudOssInfoDisposable != null) {
            getCloudOssInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Subscription for the credential request, kept so onDestroy can dispose of it.
     */
    Disposable getCloudOssInfoDisposable;

    /**
     * Fetches temporary storage credentials for this device on an io thread, then builds the
     * matching client on the main thread and redraws the list so covers can be signed. OSS_TYPE
     * picks the request and the client: 1 for OSSClient, 2 for an AmazonS3Client with session
     * credentials, 3 for the client from Utils.
     */
    public void getCloudOssInfo() {
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                // A missing device, or an OSS_TYPE outside 1 to 3, completes without emitting, so
                // accept never runs and no client is built.
                if (mDevice == null) {
                    e.onComplete();
                    return;
                }
                if (mDevice.OSS_TYPE == 2) {
                    PlatResult result = PlatModule.getModule().getCloudAwsInfo(deviceID);
                    e.onNext(result);
                } else if (mDevice.OSS_TYPE == 1) {
                    PlatResult result = PlatModule.getModule().getShadowOssInfo(deviceID);
                    e.onNext(result);
                } else if (mDevice.OSS_TYPE == 3) {
                    PlatResult result = PlatModule.getModule().getCloudLianTongInfo(deviceID);
                    e.onNext(result);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult result) throws Exception {
                        // The answer can arrive after the user has left, so a screen that is
                        // finishing or gone is not touched.
                        if (mActivity == null || EnableTimePhotoActivity.this.mActivity.isFinishing()) {
                            return;
                        }
                        OssInfo ossInfo = null;
                        if (mDevice.OSS_TYPE == 2) {

                            // Each cast matches the request made for the same OSS_TYPE in
                            // subscribe, so the result type lines up with the type checked here.
                            GetCloudAwsInfoResult mGetCloudOssInfoResult = (GetCloudAwsInfoResult) result;
                            int responseCode = mGetCloudOssInfoResult.getResponseCode();
                            ossInfo = mGetCloudOssInfoResult.data;

                        } else if (mDevice.OSS_TYPE == 1) {
                            GetShadowOssInfoResult mGetCloudOssInfoResult = (GetShadowOssInfoResult) result;
                            int responseCode = mGetCloudOssInfoResult.getResponseCode();
                            ossInfo = mGetCloudOssInfoResult.data;
                        } else if (mDevice.OSS_TYPE == 3) {
                            GetCloudLianTongInfoResult mGetCloudOssInfoResult = (GetCloudLianTongInfoResult) result;
                            int responseCode = mGetCloudOssInfoResult.getResponseCode();
                            ossInfo = mGetCloudOssInfoResult.data;
                        }

                        dbg.D("CloudOssInfo", "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        // Without credentials no client can be built, and covers keep showing
                        // placeholders.
                        if (ossInfo == null) {
                            return;
                        }

                        if (mDevice.OSS_TYPE == 2) {
                            if (ossInfo != null) {
                                BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                                mS3Client = new AmazonS3Client(credentials);
                                // AWS credentials come as an AwsInfo, whose endPoint names the S3
                                // region to use.
                                AwsInfo awsInfo = (AwsInfo) ossInfo;
                                mS3Client.setRegion(Region.getRegion(awsInfo.endPoint));
                            }
                        } else if (mDevice.OSS_TYPE == 1) {
                            if (ossInfo != null) {
                                OSSLog.disableLog();
                                OSSStsTokenCredentialProvider sessionCredential = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                                ClientConfiguration configuration = new ClientConfiguration();
                                // Gives ten-second connect and socket timeouts, up to five
                                // requests at once, and up to five retries after a failure.
                                configuration.setConnectionTimeout(10 * 1000); // 连接超时时间
                                configuration.setSocketTimeout(10 * 1000); // Socket超时时间
                                configuration.setMaxConcurrentRequest(5); // 最大并发请求数
                                configuration.setMaxErrorRetry(5); // 失败后最大重试次数

                                mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), sessionCredential, configuration);

                            }
                        } else if (mDevice.OSS_TYPE == 3) {
                            if (ossInfo != null) {
                                mS3Client = Utils.getLianTongOssClient(ossInfo);
                            }
                        }
                        // Rebinding makes convert call getCloudFileUrl again, now that a client
                        // exists, so the cover URLs get filled in.
                        if (mPackageInfoAdapter != null)
                            mPackageInfoAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns a signed GET URL for a stored object, or null when the client for the device's
     * OSS_TYPE is not built yet, when signing throws, or when the type is unknown.
     */
    String getCloudFileUrl(String key, String bucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    // The expiry is in seconds: 2592000 seconds is 30 days.
                    long expire = 2592000;
                    String mUrl = mOssClient.presignConstrainedObjectURL(bucket, key, expire);
                    return mUrl;
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            if (mS3Client != null) {
                try {
                    Date date = new Date();
                    // 1000 * 60 * 60 milliseconds is one hour, so S3 links expire an hour after
                    // signing. Cached links in coverUrlMap are not refreshed when that happens.
                    date.setTime(date.getTime() + (1000 * 60 * 60));
                    GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(date);
                    URL url = mS3Client.generatePresignedUrl(request);
                    // 签名参数含临时凭证, 只输出路径
                    dbg.D("AWS_GET_URL", "getUrl url=" + url.getPath());
                    return url.toString();
                } catch (AmazonServiceException e) {
                    System.err.println(e.getErrorMessage());
                    dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
                }
            }
        } else if (mDevice.OSS_TYPE == 3) {
            // Type 3 signs in the same way as type 2, using the client made by
            // Utils.getLianTongOssClient.
            if (mS3Client != null) {
                try {
                    Date date = new Date();
                    date.setTime(date.getTime() + (1000 * 60 * 60));
                    GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(date);
                    URL url = mS3Client.generatePresignedUrl(request);
                    // 签名参数含临时凭证, 只输出路径
                    dbg.D("Liantong_GET_URL", "getUrl url=" + url.getPath());
                    return url.toString();
                } catch (AmazonServiceException e) {
                    System.err.println(e.getErrorMessage());
                    dbg.D("Liantong_GET_URL", "getUrl ex=" + e.getErrorMessage());
                }
            }
        }
        // Reached when no client exists or signing failed. convert then caches nothing and shows
        // the placeholder.
        return null;
    }

}
