/*
 * Lets the user pick a detection sensitivity on a seek bar and save it to the device. The page
 * works only from IntelligentActivity's static parameter: it finishes at once if that parameter is
 * null, and otherwise starts the bar at the stored level. After a successful save it writes the
 * new level back, so the parent page shows it on resume. The back image and the back button
 * compare the bar with the stored level and ask whether to save when they differ. A successful
 * save shows a toast and closes the page a second later.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.warkiz.widget.IndicatorSeekBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SensitivitySetActivity extends BaseActivity {

  int type = 1;
  String mDeviceId;

  @BindView(R.id.right_text) TextView mRightText;
  @BindView(R.id.mlv_move) MotionLevelView mMlvMove;
  @BindView(R.id.iv_sensitivity) ImageView mIvSensitivity;
  @BindView(R.id.isb_level) IndicatorSeekBar mIsbLevel;

  public static void startActivity(Activity activity, String deviceId, int type) {
    Intent intent = new Intent(activity, SensitivitySetActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("DETECT_TYPE", type);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sensitivity_set;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    type = intent.getIntExtra("DETECT_TYPE", 1);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setTitles(R.string.detection_sensitivity_set);

    // save and back both dereference the shared parameter, so the page cannot work without it.
    if (IntelligentActivity.smdAlarmSettingParam == null) {
      finish();
      return;
    }

    mRightText.setVisibility(View.VISIBLE);
    mRightText.setText(R.string.save);
    mRightText.setTextColor(getResources().getColor(R.color._3CCF9B));

    mIsbLevel.setProgress(IntelligentActivity.smdAlarmSettingParam.sensitivity);
    setSensitivityImg(IntelligentActivity.smdAlarmSettingParam.sensitivity);
  }

  @OnClick({R.id.right_text, R.id.back_img})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        back();
        break;
      case R.id.right_text:
        save();
        break;
    }
  }

  public void save() {
    int currSensitivity = mIsbLevel.getProgress();
    showLoaing();
    // Set to 1 when the shared parameter holds at least one detection area, and 0 when the list is
    // null or empty. It is passed as the first constructor argument of the request object.
    boolean isSetArea =
        IntelligentActivity.smdAlarmSettingParam.detectionAreas != null
            && !IntelligentActivity.smdAlarmSettingParam.detectionAreas.isEmpty();
    // A new object is sent instead of the shared one. The shared sensitivity therefore keeps its
    // old value until the device accepts the change.
    SmdAlarmSettingParam smdAlarmSettingParam =
        new SmdAlarmSettingParam(
            isSetArea ? 1 : 0,
            currSensitivity,
            IntelligentActivity.smdAlarmSettingParam.detectionAreas);
    // subscribe returns at once, so the image update after it runs before the result arrives. The
    // image shows the chosen level even if the device rejects it.
    Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, smdAlarmSettingParam))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(
            new AppDeviceParamConsumer<SensitivitySetActivity>(this) {
              @Override
              public void accept(
                  SensitivitySetActivity sensitivitySetActivity, DevParamResult devParamResult) {
                if (sensitivitySetActivity == null) {
                  return;
                }
                dismissLoading();
                if (devParamResult.code != 0) {
                  showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                } else {
                  // Written once the device accepts it, so the parent page shows this value when it resumes.
                  IntelligentActivity.smdAlarmSettingParam.sensitivity = currSensitivity;
                  showToast(R.string.set_success);
                  // The page closes one second after success. The isDestroyed check skips finish
                  // if the page was already torn down in the meantime.
                  mHandler.postDelayed(
                      () -> {
                        if (!isDestroyed()) {
                          finish();
                        }
                      },
                      1000);
                }
              }
            });
    // 更新灵敏度显示图片
    setSensitivityImg(currSensitivity);
  }

  @Override
  public void onBackPressed() {
    back();
  }

  /** 点击返回键 */
  public void back() {
    // If the bar differs from the stored level, for example stored 3 and bar at 5, a dialog offers
    // to save or discard. Equal values finish at once, which is also the case right after a
    // successful save.
    int currSensitivity = mIsbLevel.getProgress();
    if (IntelligentActivity.smdAlarmSettingParam.sensitivity != currSensitivity) {
      Utils.showSaveDialog(
          this,
          getString(R.string.save_dialog_title),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              save();
            }
          },
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
          });
    } else {
      finish();
    }
  }

  public void setSensitivityImg(int currSensitivity) {
    // Only levels 5, 3 and 1 have images. Any other level, such as 2 or 4, leaves the previous
    // image in place.
    if (currSensitivity == 5) {
      mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_high);
    } else if (currSensitivity == 3) {
      mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_medium);
    } else if (currSensitivity == 1) {
      mIvSensitivity.setImageResource(R.drawable.icon_sensitivity_low);
    }
  }
}
