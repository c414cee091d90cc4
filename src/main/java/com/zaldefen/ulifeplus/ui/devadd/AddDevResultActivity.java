/*
 * Shows the outcome of a device add and picks the next screen. getIntentExtras reads back the
 * extras that startActivity wrote, before initEventAndData builds the views. On success the
 * activity registers with PlatModule, so OnPlatformEvent receives the reply to a rename, and
 * onDestroy unregisters it. The shared AddDeviceInfo singleton supplies the device uid and stored
 * name throughout.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * 添加设备结果: status 0 is success (the device may be renamed, then the device list is fetched
 * and the main screen shown); any other status is a failure with its codes shown. isVPhoto sends a
 * retry back to the photo-frame screen instead of the type selection.
 */
public class AddDevResultActivity extends BaseActivity implements OnPlatformEventCallback {
    /**
     * 0 selects the success layout and buttons; any other value is also printed as the error code.
     */
    int status;
    /**
     * Server-side code, shown only on the failure layout.
     */
    int code;
    boolean isVPhoto;
    EditText mEtDevName;

    public static void startActivity(Activity activity, int status, int code, boolean isVPhoto) {
        Intent intent = new Intent(activity, AddDevResultActivity.class);
        intent.putExtra("STATUS", status);
        intent.putExtra("CODE", code);
        intent.putExtra("IS_VPHOTO", isVPhoto);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing STATUS extra reads as 0, so the screen shows success.
        status = intent.getIntExtra("STATUS", 0);
        code = intent.getIntExtra("CODE", 0);
        isVPhoto = intent.getBooleanExtra("IS_VPHOTO", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_result;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        TextView title = findViewById(R.id.text_title);
        TextView result = findViewById(R.id.tv_result);
        Button btn1 = findViewById(R.id.btn_1);
        Button btn2 = findViewById(R.id.btn_2);
        mEtDevName = findViewById(R.id.et_dev_name);
        title.setText(status == 0 ? R.string.add_sensor_success : R.string.add_1_add_fail);
        result.setText(status == 0 ? R.string.add_sensor_success : R.string.add_1_add_fail);
        if (status == 0) {
            // An empty stored name falls back to the default, so the edit box never starts empty.
            String devName = TextUtils.isEmpty(info.devName) ? Utils.getDefaultDeviceName() : info.devName;
            mEtDevName.setText(devName);
            // Puts the cursor after the last character so the user can type straight on.
            mEtDevName.setSelection(devName.length());
            btn1.setText(R.string.done);
            btn2.setText(R.string.add_con);
            findViewById(R.id.ll_error).setVisibility(View.GONE);
            // Registered only here, because only the success path sends modifyDeviceAttr.
            PlatModule.getModule().addCallback(this);
        } else {
            findViewById(R.id.ll_dev_name).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_code)).setText("error code:" + status);
            ((TextView) findViewById(R.id.tv_server_code)).setText("server code:" + code);
            btn1.setText(R.string.message_exit_edit);
            btn2.setText(R.string.add_retry);
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the first button is an exit straight to the main screen, with no name
                // handling.
                if (status != 0) {
                    readyGoFinish(MainActivityCM.class);
                    return;
                }
                String name = mEtDevName.getText().toString();
                if (TextUtils.isEmpty(name)) {// as VPhotoAddDevResultActivity: the stored name, else the default one
                    name = TextUtils.isEmpty(AddDeviceInfo.getInfo().devName) ? Utils.getDefaultDeviceName() : AddDeviceInfo.getInfo().devName;
                }
                // An unchanged name needs no server call: with stored name "Cam1" and box text
                // "Cam1", the list is refreshed and the main screen opens at once.
                if (TextUtils.equals(name, AddDeviceInfo.getInfo().devName)) {
                    PlatModule.getModule().getDeviceList();
                    readyGoFinish(MainActivityCM.class);
                } else if (!RegexUtils.isFileNameValid(name)) {
                    showToast(R.string.file_name_valid);
                } else if (Utils.checkNameRepeat(AddDeviceInfo.getInfo().devUid, name)) {
                    showToast(R.string.is_repeat);
                } else {
                    // Loading stays up until OnPlatformEvent reports the modifyDeviceAttr reply.
                    showLoaing();
                    PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devUid, name, "");
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed photo-frame add retries at AddVphotoDeviceActivity; every other case,
                // including "add another" after success, refreshes the list and returns to type
                // selection.
                if (status != 0 && isVPhoto) {
                    readyGoFinish(AddVphotoDeviceActivity.class);
                } else {
                    PlatModule.getModule().getDeviceList();
                    readyGoFinish(SelectDevTypeActivityCM.class);
                }
            }
        });
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Other platform commands are ignored, so only the rename reply ends the loading state.
        if (PlatResult.PlatCmd.modifyDeviceAttr == platResult.getPlatCmd()) {
            dismissLoading();
            // A non-zero reply keeps the user on this screen with a message, so the name can be
            // edited and sent again.
            if (platResult.getResponseCode() == 0) {
                PlatModule.getModule().getDeviceList();
                readyGoFinish(MainActivityCM.class);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no platform event reaches a destroyed screen.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }
}
