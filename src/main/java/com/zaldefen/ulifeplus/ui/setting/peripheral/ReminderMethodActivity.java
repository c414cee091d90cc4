/*
 * Lists the seven reminder events, each row showing its ringtone name and light color, once the
 * reminder method list has been loaded from the device. The list is fetched in initEventAndData as
 * parameter "cap87-1-" plus the sub-device id, stored in the shared ReminderManager, and only then
 * drawn; taps before that are ignored. Tapping a row opens ReminderMethodSettingActivity for that
 * event index, and saves made there post the sub-device id as a String event that redraws this
 * screen. The shared list is cleared when this screen is destroyed.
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
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.manager.ReminderManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ReminderMethodActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ReminderMethodActivity";
	private ItemViewForSetting mCrying;
	private ItemViewForSetting mFence;
	private ItemViewForSetting mAsleep;
	private ItemViewForSetting mAwake;
	private ItemViewForSetting mMoving;
	private ItemViewForSetting mCoverFace;
	private ItemViewForSetting mAbnormalities;
	private String[] mRingtones;
	private String[] mColors;
	private String mDeviceId;
	/**
	 * Set from ReminderManager in initView; stays null until a fetch has succeeded, and that gates
	 * startSetting.
	 */
	private List<PeripheralElement.MethodBean> mBeans;
	private String mSubDevId;


	public static void startActivity(Context context, String deviceId, String subDeviceId) {
		Intent intent1 = new Intent(context, ReminderMethodActivity.class);
		intent1.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent1.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceId);
		context.startActivity(intent1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reminder_method;
	}

	@Override
	protected void getIntentExtras(Intent intent) {
		mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
		mSubDevId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		setTitles(R.string.string_reminder_mode);
		mCrying = findViewById(R.id.detected_crying);
		mFence = findViewById(R.id.hit_the_fence);
		mAsleep = findViewById(R.id.fell_asleep);
		mAwake = findViewById(R.id.tv_awake);
		mMoving = findViewById(R.id.moving_on);
		mCoverFace = findViewById(R.id.cover_face);
		mAbnormalities = findViewById(R.id.tv_abnormalities);

		mCrying.setOnClickListener(this);
		mFence.setOnClickListener(this);
		mAsleep.setOnClickListener(this);
		mAwake.setOnClickListener(this);
		mMoving.setOnClickListener(this);
		mCoverFace.setOnClickListener(this);
		mAbnormalities.setOnClickListener(this);

		// Lookup tables for initView: a bean's ringindex and colorindex are positions in these
		// arrays.
		mColors = getResources().getStringArray(R.array.reminder_light_color);
		mRingtones = getResources().getStringArray(R.array.reminder_ringtone);

		getPeripheral();
	}

	/**
	 * Each bean's event_type picks a row from 0 to 6; other values are skipped, and a later bean
	 * with the same event type overwrites the row. Both indices must lie within the arrays'
	 * bounds, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private void initView() {
		mBeans = ReminderManager.getInstance().getMethodBeans();
		if(mBeans==null){
			return;
		}
		for (PeripheralElement.MethodBean bean : mBeans) {
			switch (bean.getEvent_type()) {
				case 0:
					mCrying.setRightText(mRingtones[bean.getUn_ringindex()]);
					mCrying.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 1:
					mFence.setRightText(mRingtones[bean.getUn_ringindex()]);
					mFence.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 2:
					mAsleep.setRightText(mRingtones[bean.getUn_ringindex()]);
					mAsleep.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 3:
					mAwake.setRightText(mRingtones[bean.getUn_ringindex()]);
					mAwake.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 4:
					mMoving.setRightText(mRingtones[bean.getUn_ringindex()]);
					mMoving.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 5:
					mCoverFace.setRightText(mRingtones[bean.getUn_ringindex()]);
					mCoverFace.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				case 6:
					mAbnormalities.setRightText(mRingtones[bean.getUn_ringindex()]);
					mAbnormalities.setRightImage(mColors[bean.getUn_colorindex()]);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The row order here must match the event_type cases in initView, since the index is
		// passed on as the event type.
		if (v.getId() == R.id.detected_crying) {
			startSetting(0);
		} else if (v.getId() == R.id.hit_the_fence) {
			startSetting(1);
		} else if (v.getId() == R.id.fell_asleep) {
			startSetting(2);
		}  else if (v.getId() == R.id.tv_awake) {
			startSetting(3);
		} else if (v.getId() == R.id.moving_on) {
			startSetting(4);
		} else if (v.getId() == R.id.cover_face) {
			startSetting(5);
		} else if (v.getId() == R.id.tv_abnormalities) {
			startSetting(6);
		}
	}

	/**
	 * The child screen reads its bean from ReminderManager, so nothing is opened until the list
	 * has loaded.
	 */
	private void startSetting(int type) {
		if(mBeans==null){
			return;
		}
		ReminderMethodSettingActivity.startActivity(this, mDeviceId, mSubDevId,type);
	}

	/**
	 * 获取提醒方式
	 */
	private void getPeripheral() {
		// The parameter name embeds the sub-device id; the save screens use the same name.
		AppGetDeviceParamObservableOnSubscribe subscribe = new AppGetDeviceParamObservableOnSubscribe(mDeviceId,"cap87-1-"+mSubDevId);
		subscribe.setSubDeviceId(mSubDevId);
		Observable.create(subscribe)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.newThread())
				.subscribe(new AppDeviceParamConsumer<ReminderMethodActivity>(
						ReminderMethodActivity.this) {

					@Override
					public void accept(ReminderMethodActivity reminderMethodActivity,
									   DevParamResult devParamResult) {
						// As in the save callbacks, a finishing activity is skipped here.
						if (reminderMethodActivity == null || reminderMethodActivity.isFinishing()) {
							return;
						}
						// A non-zero code is mapped to a message by ErrorCodeUtil, and nothing is
						// stored.
						if (devParamResult.code != 0) {
							ToastUtil.showDrawableToast(
									mActivity,
									R.drawable.ic_set_failed,
									mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
									R.dimen.w_22px);
						} else {
							if (devParamResult.devParams != null
									&& devParamResult.devParams.size() > 0) {
								// Only the first returned parameter is read, and it is cast to
								// ReminderMethodParam.
								ReminderMethodParam param =
										(ReminderMethodParam) devParamResult.devParams.get(0);
								// The store must come before initView, because initView reads the
								// list back from the manager rather than from param.
								ReminderManager.getInstance().saveMethod(param.reminderMethod);
								initView();
							} else {
								ToastUtil.showDrawableToast(
										mActivity,
										R.drawable.ic_set_failed,
										mActivity.getString(R.string.request_failed),
										R.dimen.w_22px);
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the shared ReminderManager list that this screen and both child screens read
		// from.
		ReminderManager.getInstance().clearList();
	}

	@Subscribe
	public void onSubscribe(String subDeviceId) {
		// Null or empty ids are ignored; any other id redraws the rows from the list in
		// ReminderManager.
		if (TextUtils.isEmpty(subDeviceId)) {
			return;
		}
		initView();
	}

}
