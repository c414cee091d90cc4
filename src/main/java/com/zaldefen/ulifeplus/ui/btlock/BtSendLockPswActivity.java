/*
 * Lets the user create a six-digit password for the Bluetooth lock whose device id comes in the
 * launching intent. The password is valid either for five minutes or for a number of days the user
 * enters. Two tabs switch between these modes through updateType, which records the mode and shows
 * the matching panel and highlight. Each create button generates a random password and asks
 * FCBleDeviceSdk to add it with a start and end time. The result is shown once the SDK callback
 * reports back. The right-side image opens the password record screen for the same device.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.IAddLockPasswordCallback;

/**
 * 蓝牙锁-发送门锁密码的Activity
 */
public class BtSendLockPswActivity extends BaseActivity {

  /**
   * Mode values stored in type; updateType changes the views only for these two.
   */
  static final int TYPE_JS = 1;
  static final int TYPE_XS = 2;
  @BindView(R.id.right_img)
  ImageView mRightImg;

  @BindView(R.id.tv_ji_shi)
  TextView mTvJishi;
  @BindView(R.id.v_ji_shi)
  View mVJishi;
  @BindView(R.id.tv_xian_shi)
  TextView mTvXianshi;
  @BindView(R.id.v_xian_shi)
  View mVXianshi;
  @BindView(R.id.ll_ji_shi)
  View mLlJishi;
  @BindView(R.id.ll_xian_shi)
  View mLlXianshi;

  @BindView(R.id.et_psw_js)
  EditText mEtPswJS;
  @BindView(R.id.tv_psw_ji_shi)
  TextView mTvPswJS;

  @BindView(R.id.et_psw_xs)
  EditText mEtPswXS;
  @BindView(R.id.et_day_xs)
  EditText mEtDayXS;
  @BindView(R.id.tv_psw_xs)
  TextView mTvPswXS;

  /**
   * Read from the launching intent and resolved to mDevice, whose uid and stream credentials are
   * passed to every SDK request.
   */
  String mDeviceId;
  Device mDevice;
  Context mContext;
  int type = TYPE_JS;

  /**
   * Stores the device id under the same extra key that getIntentExtras reads back; the two must
   * stay in step.
   */
  public static void startActivity(Context context, String deviceId) {
    Intent intent = new Intent(context, BtSendLockPswActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bt_send_lock_psw;
  }

  @Override
  protected void getIntentExtras(Intent data) {
    this.mDeviceId = data.getStringExtra("EXTRA_DEVICE_ID");
    // The device record is looked up once here, and later button clicks use this cached object.
    mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setTitles(R.string.send_psw);
    mRightImg.setImageResource(R.drawable.icon_password_record);
    mRightImg.setVisibility(View.VISIBLE);

    mContext = this;

    // Starts in the five-minute mode so the visible panel matches the initial value of type.
    updateType(TYPE_JS);
  }

  /**
   * Stores the mode, then swaps text colors and visibility of the two tab labels, underlines and
   * panels. INVISIBLE keeps the hidden panel's space in the layout. Any other value only updates
   * type.
   */
  void updateType(int type) {
    this.type = type;

    if (TYPE_JS == type) {
      mLlJishi.setVisibility(View.VISIBLE);
      mLlXianshi.setVisibility(View.INVISIBLE);
      mTvJishi.setTextColor(getResources().getColor(R.color._3CCF9B));
      mVJishi.setVisibility(View.VISIBLE);
      mTvXianshi.setTextColor(getResources().getColor(R.color.color_666666));
      mVXianshi.setVisibility(View.INVISIBLE);
    } else if (TYPE_XS == type) {
      mLlJishi.setVisibility(View.INVISIBLE);
      mLlXianshi.setVisibility(View.VISIBLE);
      mTvJishi.setTextColor(getResources().getColor(R.color.color_666666));
      mVJishi.setVisibility(View.INVISIBLE);
      mTvXianshi.setTextColor(getResources().getColor(R.color._3CCF9B));
      mVXianshi.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.rl_ji_shi, R.id.rl_xian_shi, R.id.rl_weixin, R.id.fl_message, R.id.right_img, R.id.btn_create_psw_js, R.id.btn_step_notice_xs})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_ji_shi:
        updateType(TYPE_JS);
        break;
      case R.id.rl_xian_shi:
        updateType(TYPE_XS);
        break;
      case R.id.fl_message:
        readyGo(BtSendLockPswByMessageActivity.class);
        break;
      case R.id.right_img:
        BtSendLockPswRecordActivity.startActivity(this, mDeviceId);
        break;

      case R.id.btn_create_psw_js:
        showLoaing();
        // Final because the anonymous callback below reads it to display the password on success.
        final String psw = Utils.getIntStringRandom(6);
        long start = System.currentTimeMillis();
        // password valid for five minutes
        long end = System.currentTimeMillis() + 5 * 60 * 1000;
        // Each of the four outcomes switches to the UI thread with runOnUiThread before touching
        // views, because the SDK chooses the callback thread. Each outcome dismisses the loading
        // indicator.
        FCBleDeviceSdk.getSingleInstance().addPasswordUser(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, psw, 4, start, end, new IAddLockPasswordCallback() {
          @Override
          public void onFailed(int i, final String reason) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(reason + "");
              }
            });
          }

          @Override
          public void onFinish(LockUser lockUser) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                // Only success shows the new password; every other outcome leaves the previous
                // text unchanged.
                mTvPswJS.setText(psw);
              }
            });
          }

          @Override
          public void onFinishOfFull() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_full);
              }
            });
          }

          @Override
          public void onFinishOfAddBefore() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_exist);
              }
            });
          }
        });
        break;
      case R.id.btn_step_notice_xs:
        String dayString = mEtDayXS.getText().toString();

        int days;
        // Empty input returns before parsing. Text that is not an integer, or is outside int
        // range, makes parseInt throw, which is caught below.
        try {
          if (TextUtils.isEmpty(dayString)) {
            showToast(R.string.please_day_num);
            return;
          }
          days = Integer.parseInt(dayString);
        } catch (Exception e) {
          e.printStackTrace();
          showToast(R.string.format_error_tip);
          return;
        }

        // Zero, negative values and anything above 365 are rejected.
        if (days <= 0 || days > 365) {
          showToast(R.string.select_format_error);
          return;
        }
        showLoaing();
        final String pswXs = Utils.getIntStringRandom(6);
        long startXs = System.currentTimeMillis();
        // The 1000L factor turns the product into a long before the larger multiplications. For
        // 365 days, 365*60*60 = 1,314,000 as an int, then ×1000 gives 1,314,000,000 and ×24 gives
        // 31,536,000,000 ms, with no int overflow. One day gives 86,400,000 ms.
        long endXs = System.currentTimeMillis() + days * 60 * 60 * 1000L * 24L;
        // Same request and callback handling as the five-minute case, with the end time taken from
        // the entered day count.
        FCBleDeviceSdk.getSingleInstance().addPasswordUser(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, pswXs, 4, startXs, endXs, new IAddLockPasswordCallback() {
          @Override
          public void onFailed(int i, final String reason) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(reason + "");
              }
            });
          }

          @Override
          public void onFinish(LockUser lockUser) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                mTvPswXS.setText(pswXs);
              }
            });
          }

          @Override
          public void onFinishOfFull() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_full);
              }
            });
          }

          @Override
          public void onFinishOfAddBefore() {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_exist);
              }
            });
          }
        });
        break;
    }
  }
}
