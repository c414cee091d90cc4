/*
 * Edits how one event type reminds the user: three switches for ring, light and vibration, and
 * three rows showing the chosen ringtone, light color and light effect. The ALARM_TYPE extra is
 * the event type; it sets the title and selects the MethodBean from ReminderManager. Each switch
 * change writes 1 or 0 into that bean and at once saves the whole list to the device, while each
 * row opens ReminderLightSettingActivity to pick a value. After a successful save, here or in that
 * picker, the posted sub-device id makes onSubscribe redraw from the bean.
 */
package com.zaldefen.ulifeplus.ui.setting.peripheral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PeripheralElement;
import com.obravia.platform.api.devparam.ReminderMethodParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.manager.ReminderManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Describe：提醒方式设置
 */

public class ReminderMethodSettingActivity extends BaseActivity implements View.OnClickListener {
	private ItemViewForSetting mRingtoneReminder;
	private ItemViewForSetting mLightReminder;
	private ItemViewForSetting mVibration;
	private ItemViewForSetting mRingtone;
	private ItemViewForSetting mLightColor;
	private ItemViewForSetting mLightEffects;
	/**
	 * Event type 0 to 6 as sent by ReminderMethodActivity; it is passed on to the picker as the
	 * event type id.
	 */
	private int mType;
	private String[] mRingtones;
	private String[] mColors;

	public static void startActivity(Context context, String deviceId, String subDeviceId, int alarmType) {
		Intent intent1 = new Intent(context, ReminderMethodSettingActivity.class);
		intent1.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent1.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceId);
		intent1.putExtra("ALARM_TYPE", alarmType);
		context.startActivity(intent1);
	}

	private String mDeviceId;
	private String mSubDevId;
	private PeripheralElement.MethodBean mBean;

	@Override
	protected void getIntentExtras(Intent intent) {
		mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
		mSubDevId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
		mType = intent.getIntExtra("ALARM_TYPE",0);
		// May be null if the manager has no bean for this type; initEventAndData then sets only
		// the title.
		mBean = ReminderManager.getInstance().getMethodBean(mType);
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		setTop(mType);
		// Without a bean no views are looked up or wired, so the switches and rows do nothing.
		if(mBean==null){
			return;
		}
		mRingtoneReminder = findViewById(R.id.ringtone_reminder);
		mLightReminder = findViewById(R.id.light_reminder);
		mVibration = findViewById(R.id.vibration_reminder);
		mRingtone = findViewById(R.id.tv_ringtone);
		mLightColor = findViewById(R.id.light_color);
		mLightEffects = findViewById(R.id.light_effects);

		mRingtone.setOnClickListener(this);
		mLightColor.setOnClickListener(this);
		mLightEffects.setOnClickListener(this);

		mColors = getResources().getStringArray(R.array.reminder_light_color);
		mRingtones = getResources().getStringArray(R.array.reminder_ringtone);
		// Flags are stored as ints: checked becomes 1 and unchecked 0, and initView treats only 1
		// as on.
		mRingtoneReminder.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(ItemViewForSetting buttonView, boolean checked) {
				mBean.setUn_ring(checked?1:0);
				saveCap();
			}
		});
		mLightReminder.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(ItemViewForSetting buttonView, boolean checked) {
				mBean.setUn_light(checked?1:0);
				saveCap();
			}
		});
		mVibration.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(ItemViewForSetting buttonView, boolean checked) {
				mBean.setUn_shake(checked?1:0);
				saveCap();
			}
		});

		initView();
	}

	private void initView() {
		// Redraws from the bean; it runs at start and on each EventBus refresh, so values picked
		// in ReminderLightSettingActivity appear after its save succeeds.
		mRingtoneReminder.setChecked(mBean.getUn_ring() == 1);
		mLightReminder.setChecked(mBean.getUn_light() == 1);
		mVibration.setChecked(mBean.getUn_shake() == 1);
		mRingtone.setRightText(mRingtones[mBean.getUn_ringindex()]);
		mLightColor.setRightImage(mColors[mBean.getUn_colorindex()]);
		// A stored effect of 1 shows light and any other value shows twinkle; the picker stores
		// the row position plus one, so row 0 gives 1.
		mLightEffects.setRightText(mBean.getUn_ledeffect() ==1?R.string.light:R.string.twinkle);
	}

	/**
	 * Types outside 0 to 6 leave the title unset.
	 */
	private void setTop(int type) {
		switch (type) {
			case 0://哭闹
				setTitles(R.string.string_detected_crying);
				break;
			case 1:
				setTitles(R.string.string_hit_the_fence);
				break;
			case 2:
				setTitles(R.string.string_fell_asleep);
				break;
			case 3:
				setTitles(R.string.string_awake);
				break;
			case 4:
				setTitles(R.string.string_moving_on);
				break;
			case 5:
				setTitles(R.string.string_cover_face);
				break;
			case 6:
				setTitles(R.string.string_abnormalities);
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reminder_method_setting;
	}

	@Override
	public void onClick(View view) {
		// The codes 0, 1 and 2 are the picker's list types: ringtone, light color and light
		// effect.
		if (view.getId() == R.id.tv_ringtone) {
			startSetting(0);
		} else if (view.getId() == R.id.light_color) {
			startSetting(1);
		}  else if (view.getId() == R.id.light_effects) {
			startSetting(2);
		}
	}
	private void startSetting(int type) {
		if(mBean==null){
			return;
		}
		ReminderLightSettingActivity.startActivity(this, mDeviceId, mSubDevId,type,mType);
	}

	/**
	 * Sends the whole method list under parameter "cap87-1-" plus the sub-device id; only SubDevId
	 * and reminderMethod are set on it.
	 */
	private void saveCap() {
		showLoaing();
		ReminderMethodParam param = new ReminderMethodParam("cap87-1-"+mSubDevId);
		List<PeripheralElement.MethodBean> beans = ReminderManager.getInstance().getMethodBeans();
		param.SubDevId = mSubDevId;
		param.reminderMethod = beans;
		Observable
				.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<ReminderMethodSettingActivity>(this) {
					@Override
					public void accept(ReminderMethodSettingActivity reminderMethodSettingActivity, DevParamResult devParamResult) {
						// A finishing screen drops the result before the loading dialog is
						// dismissed.
						if (reminderMethodSettingActivity == null || reminderMethodSettingActivity.isFinishing()) {
							return;
						}
						dismissLoading();
						if (devParamResult.code != 0) {
							ToastUtil.showDrawableToast(reminderMethodSettingActivity, R.drawable.ic_set_failed,
									reminderMethodSettingActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
						} else {
							ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, getString(R.string.save_success),
									R.dimen.w_22px);
							// Posting the sub-device id lets String subscribers such as
							// ReminderMethodActivity redraw.
							EventBus.getDefault().post(mSubDevId);
						}
					}
				});
	}
	@Subscribe
	public void onSubscribe(String subDeviceId) {
		// Null or empty ids are ignored; otherwise the views are redrawn from mBean.
		if (TextUtils.isEmpty(subDeviceId)) {
			return;
		}
		initView();
	}
}
