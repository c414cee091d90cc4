/*
 * Reads a device id typed by the user and acts on it according to the COME_FROM extra. In mode 1
 * it stores the id and opens the AP Wi-Fi reset screen, and in mode 3 it stores the id and closes.
 * In other modes, when addType is 11, it checks the bind status, then fetches a bind token and
 * opens the QR load screen. The platform callback is registered only when addType is 11, but it is
 * removed in onDestroy in every case.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrLoadActivity;
import com.zaldefen.ulifeplus.ui.toolbox.APResetWifiActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

public class ManuallyAddDeviceActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.et_dev_id)
    EditText mEtDevId;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * The COME_FROM extra, or 0 when the extra is absent.
     */
    int type;

    /**
     * Callers pass 1 or 3 for the id-only flows. Any other value leads to the bind flow.
     */
    public static void startActivity(Activity activity, int comeFrom) {
        Intent intent = new Intent(activity, ManuallyAddDeviceActivity.class);
        intent.putExtra("COME_FROM", comeFrom);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("COME_FROM", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manually_add_device;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.manually_add_device_id);
        // Only addType 11 gets the bind label, the empty-text gate and the platform callback. In
        // other modes the button stays enabled.
        if (AddDeviceInfo.getInfo().addType == 11) {
            mBtnNext.setText(R.string.bind);
            mBtnNext.setEnabled(false);
            mEtDevId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables the button only while the field holds at least one character.
                    mBtnNext.setEnabled(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            PlatModule.getModule().addCallback(this);
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String id = mEtDevId.getText().toString();
                // Mode 1 ignores an empty id, but mode 3 stores the id even when it is empty.
                if (type == 1) {
                    if (!TextUtils.isEmpty(id)) {
                        AddDeviceInfo.getInfo().devUid = id;
                        readyGo(APResetWifiActivity.class);
                    }
                } else if (type == 3) {
                    AddDeviceInfo.getInfo().devUid = id;
                    finish();
                } else {
                    // In a mode other than 1 or 3 with an addType other than 11, a click does
                    // nothing.
                    if (AddDeviceInfo.getInfo().addType == 11) {
                        AddDeviceInfo.getInfo().devUid = mEtDevId.getText().toString();
                        showLoaing();
                        PlatModule.getModule().checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                    }
                }
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Replies are told apart by their command, and only the bind-status and bind-token replies
        // are handled.
        if (platResult.getPlatCmd() == PlatResult.PlatCmd.checkDevcieBindStatus) {
            dismissLoading();
            CheckDevcieBindStatusResult result = (CheckDevcieBindStatusResult) platResult;
            if (platResult.getResponseCode() == 0) {
                // Status 0 leads to the token request, status 1 and 2 show the same
                // already-bound-to-yourself toast, and status 3 shows the already-bound toast. Any
                // other status gives no feedback.
                switch (result.getBindStatusInfo().bindStatus) {
                    case 0:
                        if (type == 3) {
                            finish();
                        } else {
                            if (AddDeviceInfo.getInfo().addType == 11) {
                                showLoaing();
                                // A second request, so a loading indicator is shown again until
                                // the token reply arrives.
                                PlatModule.getModule().getBindToken(AddDeviceInfo.getInfo().devUid);
                            }
                        }

                        break;
                    case 1:
                    case 2:
                        showToast(getString(R.string.dev_already_bind_yourself));
                        break;
                    case 3:
                        showToast( getString(R.string.dev_already_bind));
                        break;
                }
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        } else if (PlatResult.PlatCmd.getBindToken == platResult.getPlatCmd()) {
            dismissLoading();
            if (platResult.getResponseCode() == 0) {
                String bindkey = ((GetBindTokenResult)platResult).bindToken;
                // The token is stored in the shared AddDeviceInfo for AddQrLoadActivity to read.
                AddDeviceInfo.getInfo().bindToken = bindkey;
                readyGo(AddQrLoadActivity.class);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }
}
