/*
 * Shows a screen for sending a lock password, with a country-number label and a phone-number
 * field. Clicks on the confirm button, the country-number label and the phonebook icon all reach
 * onClick, which tells them apart by view id.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 蓝牙锁-短信发送门锁密码界面
 */
public class BtSendLockPswByMessageActivity extends BaseActivity {

  @BindView(R.id.tv_country_no)
  TextView mTvCountryNo;

  @BindView(R.id.et_phone_num)
  EditText mEtPhoneNum;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bt_send_lock_psw_by_message;
  }

  /**
   * Reads nothing from the launching intent.
   */
  @Override
  protected void getIntentExtras(Intent data) {

  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setTitles(R.string.send_lock_psw);
  }

  @OnClick({R.id.btn_confirm, R.id.tv_country_no, R.id.iv_phonebook})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_confirm:
        break;
      case R.id.tv_country_no:
        break;
      case R.id.iv_phonebook:
        break;
    }
  }
}
