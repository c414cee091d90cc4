/*
 * Lets the user edit a privacy occlusion region drawn over the device's cached snapshot and write
 * it to the device. The parameter arrives as an intent extra or, when that is absent, is read from
 * the device by getCap. initMonitor then copies it into the switch and the path view. Toggling the
 * switch or tapping save sends mPrivacyParam back through setCap, and each successful read or
 * write posts that parameter on the default EventBus.
 */
package com.zaldefen.ulifeplus.ui.setting.boundary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PrivacySettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.PointInPathView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PrivacyOcclusionActivity extends BaseActivity implements View.OnClickListener {
    private PointInPathView mPipv;
    private ImageView mIvImg;
    private ItemViewForSetting mSwitch;
    private Button mReset;
    private Button mSave;
    private String mDeviceId;
    /**
     * Null until it comes from the intent or from getCap; the switch listener and setCap do
     * nothing while it is null, and save replaces it with the object the path view returns.
     */
    private PrivacySettingParam mPrivacyParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_occlusion;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // These keys match the ones startActivity writes; a missing parcel leaves the field null,
        // which makes initEventAndData fetch it from the device.
        mPrivacyParam = intent.getParcelableExtra("START_CAP_PARAM");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_privacy_occlusion);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mPipv = (PointInPathView) findViewById(R.id.pipv);
        mSwitch = (ItemViewForSetting) findViewById(R.id.siv_move_switch);
        mReset = (Button) findViewById(R.id.btn_select_all);
        mSave = (Button) findViewById(R.id.btn_save);
        mReset.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ItemViewForSetting view, boolean isChecked) {
                // Only unSwitch is changed before the write, so path edits not yet saved are not
                // copied into the parameter sent here.
                if (mPrivacyParam != null) {
                    mPrivacyParam.unSwitch = isChecked ? 1 : 0;
                    setCap();
                }
            }
        });
        // The snapshot's last-modified time is the Glide signature, so a rewritten snapshot gets a
        // new cache key and is reloaded instead of served from cache.
        String deviceSanpshot = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mDeviceId);
        File file = new File(deviceSanpshot);
        String signature = "";
        if (file.exists()) {
            signature += file.lastModified();
        } else {
            signature = "";
        }

        Glide.with(this).load(deviceSanpshot).placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(signature))
                .error(R.drawable.ic_fg_device_item)
                .into(mIvImg);
        // FIT_XY stretches the snapshot to the view's bounds without keeping its aspect ratio.
        mIvImg.setScaleType(ImageView.ScaleType.FIT_XY);
        mPipv.setType(4);
        // Views are already bound at this point, which initMonitor needs because it writes into
        // mSwitch and mPipv.
        if (mPrivacyParam == null) {
            getCap();
        } else {
            initMonitor();
        }
    }

    /**
     * Reads the parameter under the key "cap84" on a new thread and handles the result on the main
     * thread.
     */
    private void getCap() {
        showLoaing();
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap84")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<PrivacyOcclusionActivity>(this) {
            @Override
            public void accept(PrivacyOcclusionActivity activity, DevParamResult devParamResult) {
                if (activity == null) {
                    return;
                }
                // The loading indicator is dismissed on every path once a result arrives, whether
                // it is an error or data.
                dismissLoading();
                if (devParamResult.code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                } else {
                    if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                        // Only the first returned parameter is used, cast to PrivacySettingParam.
                        mPrivacyParam = (PrivacySettingParam) devParamResult.devParams.get(0);
                        initMonitor();
                        EventBus.getDefault().post(mPrivacyParam);
                    } else {
                        // An empty result leaves nothing to edit, so the screen shows a failure
                        // toast and closes.
                        ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, getString(R.string.request_failed), R.dimen.w_22px);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Requires mPrivacyParam to be non-null; it is called only after the intent or getCap has
     * supplied it.
     */
    private void initMonitor() {
        mSwitch.setChecked(mPrivacyParam.unSwitch == 1);
        mPipv.initPath(mDeviceId, mPrivacyParam);
    }

    @Override
    public void onClick(View view) {
        // btn_select_all is the button held in mReset.
        if (view.getId() == R.id.btn_select_all) {
            mPipv.selectAllPath();
        } else if (view.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        // Creating an empty parameter gives the path view an object to fill when nothing was
        // loaded.
        if (mPrivacyParam == null) {
            mPrivacyParam = new PrivacySettingParam();
        }
        PrivacySettingParam privacySettingParam = mPipv.getPrivacyPoint(mPrivacyParam);
        mPrivacyParam = privacySettingParam;
        setCap();
    }

    private void setCap() {
        if (mPrivacyParam == null) {
            return;
        }
        // On success the path view's change flag is cleared and the sent parameter is posted; on
        // failure the flag is left as it was.
        showLoaing();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, mPrivacyParam)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<PrivacyOcclusionActivity>(this) {
            @Override
            public void accept(PrivacyOcclusionActivity activity, DevParamResult devParamResult) {
                if (activity == null) {
                    return;
                }
                dismissLoading();
                if (devParamResult.code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                } else {
                    showToast(R.string.set_success);
                    mPipv.setChange(false);
                    EventBus.getDefault().post(mPrivacyParam);
                }
            }
        });
    }

    /**
     * The extra keys must stay the same as those read in getIntentExtras.
     */
    public static void startActivity(Activity activity, String deviceId, PrivacySettingParam settingParam) {
        Intent intent = new Intent(activity, PrivacyOcclusionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("START_CAP_PARAM", settingParam);
        activity.startActivity(intent);
    }
}
