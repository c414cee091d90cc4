/*
 * Shows and edits one device's smart detection settings. It fetches the "cap50" parameter, keeps
 * the first item in the static smdAlarmSettingParam field, and renders sensitivity, switch state
 * and area coverage from it. The area and sensitivity pages read and change that same static
 * object, so onResume re-renders from it and onDestroy clears it. Toggling the switch writes the
 * new value into the shared object, sends the whole object to the device, and turns the switch
 * back if the device reports an error. Until the fetch succeeds, the switch and the area and
 * sensitivity items do nothing.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.WarnSoundLightActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IntelligentActivity extends BaseActivity {

  /**
   * Detection type passed to the area and sensitivity pages. It starts at 2 and is replaced by the
   * DETECT_TYPE extra of any OK result, or by 1 when that extra is absent.
   */
  int type = 2;
  String mDeviceId;

  @BindView(R.id.item_type) ItemViewForSetting mItemType; //检测方式
  @BindView(R.id.item_detection_area) ItemViewForSetting mItemDetectionArea; //检测区域
  @BindView(R.id.item_detection_sensitivity) ItemViewForSetting mItemDetectionSensitivity; //检测灵敏度
  @BindView(R.id.item_message_reminder) ItemViewForSetting mItemMessageReminder; //检测消息提醒
  @BindView(R.id.item_detection_switch) ItemViewForSetting mDetectionSwitch; //智能检测设置
  @BindView(R.id.item_sound_light) ItemViewForSetting mItemSoundLight; //警告声光

  // 设置子页面共用的智能检测参数
  public static SmdAlarmSettingParam smdAlarmSettingParam;

  public static void startActivity(Activity activity, String deviceId) {
    Intent intent = new Intent(activity, IntelligentActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_intelligent;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setTitles(R.string.intelligent_detection_setting);

    // The listener mutates the shared object before sending it, so the request carries the new
    // switch value together with the current sensitivity and areas.
    mDetectionSwitch.setOnCheckedChangeListener(
        (v, isChecked) -> {
          // 参数尚未加载成功时无法设置
          if (smdAlarmSettingParam == null) {
            return;
          }
          smdAlarmSettingParam.smdSwitch = isChecked ? 1 : 0;
          setSmdAlarmSetting(isChecked);
        });

    // 隐藏检测方式
    mItemType.setVisibility(View.GONE);

    // 加载设备智能检测参数信息
    showLoaing();
    // The query runs on a new thread and the result is handled on the main thread. A nonzero code
    // shows the mapped error. A null or empty list leaves the field null, so the page stays inert.
    Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap50"))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(
            new AppDeviceParamConsumer<IntelligentActivity>(this) {
              @Override
              public void accept(IntelligentActivity activity, DevParamResult devParamResult) {
                // When the consumer hands over a null activity, everything is skipped, including
                // dismissing the loading indicator.
                if (activity == null) {
                  return;
                }
                dismissLoading();
                if (devParamResult.code != 0) {
                  showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                } else if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                  // Only the first element is used. The cast assumes the device returns this
                  // parameter type for the query.
                  smdAlarmSettingParam = (SmdAlarmSettingParam) devParamResult.devParams.get(0);
                  showDetectInfo(smdAlarmSettingParam);
                }
              }
            });

    // 隐藏警告声光
    mItemSoundLight.setVisibility(View.GONE);
  }

  /**
   * On a nonzero result the switch is set back to its value before the change; for example, a
   * failed turn-on unchecks it again. A toast with the mapped message is then shown.
   */
  private void setSmdAlarmSetting(boolean isChecked) {
    showLoaing();
    Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, smdAlarmSettingParam))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(
            new AppDeviceParamConsumer<IntelligentActivity>(this) {
              @Override
              public void accept(
                  IntelligentActivity intelligentActivity, DevParamResult devParamResult) {
                if (intelligentActivity == null) {
                  return;
                }
                dismissLoading();
                if (devParamResult.code != 0) {
                  mDetectionSwitch.setChecked(!isChecked);
                  ToastUtil.showDrawableToast(
                      mActivity,
                      R.drawable.ic_set_failed,
                      mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                      R.dimen.w_22px);
                }
              }
            });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-renders on return from a child page that may have changed the shared sensitivity; this is
    // skipped before the first load succeeds.
    if (smdAlarmSettingParam != null) {
      showDetectInfo(smdAlarmSettingParam);
    }
  }

  @OnClick({
    R.id.item_type,
    R.id.item_detection_area,
    R.id.item_detection_sensitivity,
    R.id.item_message_reminder,
    R.id.item_sound_light
  })
  public void onClick(View view) {
    // item_type and item_message_reminder reach the default branch and do nothing. The two
    // detection items open only after parameters have loaded, since the sensitivity page finishes
    // at once without them.
    switch (view.getId()) {
      case R.id.item_detection_area: // 检测区域
        if (smdAlarmSettingParam != null) {
          DetectionAreaActivity.startActivity(this, mDeviceId, type);
        }
        break;
      case R.id.item_detection_sensitivity: // 检测灵敏度
        if (smdAlarmSettingParam != null) {
          SensitivitySetActivity.startActivity(this, mDeviceId, type);
        }
        break;
      case R.id.item_sound_light: // 警告声光
        WarnSoundLightActivity.startActivity(this, mDeviceId);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the shared parameter, so the child pages do not start from this device's values
    // afterwards.
    smdAlarmSettingParam = null;
  }

  /**
   * Maps sensitivity 5 to high, 2 to 4 to medium, 1 to low and anything else to blank text. The
   * switch is then checked only when smdSwitch is exactly 1.
   */
  public void showDetectInfo(SmdAlarmSettingParam smdAlarmSettingParam) {
    // 更新界面参数信息
    if (smdAlarmSettingParam.sensitivity == 5) {
      mItemDetectionSensitivity.setRightText(R.string.gao);
    } else if (smdAlarmSettingParam.sensitivity == 2
        || smdAlarmSettingParam.sensitivity == 3
        || smdAlarmSettingParam.sensitivity == 4) {
      mItemDetectionSensitivity.setRightText(R.string.subdev_setting_md_value_mid);
    } else if (smdAlarmSettingParam.sensitivity == 1) {
      mItemDetectionSensitivity.setRightText(R.string.di);
    } else {
      mItemDetectionSensitivity.setRightText("");
    }

    mDetectionSwitch.setChecked(smdAlarmSettingParam.smdSwitch == 1);
    // 更新检测区域信息
    boolean isSetAll = false;
    // The area counts as whole only when there is exactly one region of four points in this order:
    // (0,0), (10000,0), (10000,10000), (0,10000). An empty list, extra regions, another point
    // count or the same corners in another order give the partial label.
    if (smdAlarmSettingParam.detectionAreas.size() == 1) {
      DetectionArea detectionArea = smdAlarmSettingParam.detectionAreas.get(0);
      if (detectionArea.points.size() == 4) {
        // 取出其中四个点判断
        Point point1 = detectionArea.points.get(0);
        Point point2 = detectionArea.points.get(1);
        Point point3 = detectionArea.points.get(2);
        Point point4 = detectionArea.points.get(3);
        boolean isOne = point1.x == 0 && point1.y == 0;
        boolean isTwo = point2.x == 10000 && point2.y == 0;
        boolean isThree = point3.x == 10000 && point3.y == 10000;
        boolean isFour = point4.x == 0 && point4.y == 10000;
        if (isOne && isTwo && isThree && isFour) {
          isSetAll = true;
        }
      }
    }
    mItemDetectionArea.setRightText(isSetAll ? R.string.all_area : R.string.part_area);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other result codes leave the type and label unchanged. A type other than 1 or 2 is stored
    // but leaves the label as it was.
    if (resultCode == RESULT_OK) {
      type = data.getIntExtra("DETECT_TYPE", 1);
      if (type == 1) {
        mItemType.setRightText(R.string.picture_change_detection);
      } else if (type == 2) {
        mItemType.setRightText(R.string.intelligent_human_detection);
      }
    }
  }
}
