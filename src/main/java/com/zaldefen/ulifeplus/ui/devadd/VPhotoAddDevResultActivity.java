/*
 * Shows the result of a device add attempt and, on success, lets the user name the three devices
 * whose UIDs AddDeviceInfo holds (vPhotoDevUid, devUid, devVPhotoUid). startActivity passes a
 * status and a server code as extras, and getIntentExtras reads them. initEventAndData then builds
 * either the success layout with three editable names or the failure layout with both codes and
 * the add method taken from the shared AddDeviceInfo. On success the activity registers as a
 * platform callback, so after btn_1 sends the rename requests, OnPlatformEvent can dismiss loading
 * and navigate once; onDestroy unregisters it. The three text watchers each keep a last accepted
 * string that they restore when an edit grows past 63 bytes.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.recharge4g.Recharge4gActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.Utils;

public class VPhotoAddDevResultActivity extends BaseActivity implements OnPlatformEventCallback {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.et_doorbell_name)
    EditText mEtDoorName;
    @BindView(R.id.et_dev_name)
    EditText mEtDevName;
    @BindView(R.id.et_photo_name)
    EditText mEtVPhotoName;
    @BindView(R.id.btn_1)
    Button mBtn1;
    @BindView(R.id.btn_2)
    Button mBtn2;
    @BindView(R.id.ll_fail)
    LinearLayout mLlFail;
    @BindView(R.id.ll_doorbell_name)
    LinearLayout mLlDoorbellName;
    @BindView(R.id.ll_dev_name)
    LinearLayout mLlDevName;
    @BindView(R.id.ll_photo_name)
    LinearLayout mLlDevName3;
    @BindView(R.id.tv_fail_)
    TextView mTvFail;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_server_code)
    TextView mTvServerCode;
    @BindView(R.id.tv_add_type)
    TextView mTvAddType;
    @BindView(R.id.tv_add_way)
    TextView mTvAddWay;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;

    /**
     * Zero means the add succeeded; any other value selects the failure layout and is shown as the
     * error code.
     */
    int status;
    /**
     * Server-side code from the caller, shown only in the failure layout.
     */
    int code;

    String reqDevName;
    /**
     * Last accepted text of each name field. The watchers write it back when an edit exceeds 63
     * bytes, so it is seeded with the default names before the listeners are attached.
     */
    String text = "";
    String doorText ;
    String textVPhoto = "";

    /**
     * Chooses where OnPlatformEvent goes after a successful rename: the main screen when true,
     * device-type selection otherwise.
     */
    boolean isToMain;

    /**
     * Set on the first successful modifyDeviceAttr result, because btn_1 sends three rename
     * requests and later results must not start a second navigation.
     */
    boolean hasNavigated;

    /**
     * Both extras default to 0 in getIntentExtras when absent, which this screen reads as success.
     */
    public static void startActivity(Activity activity, int status , int code) {
        Intent intent = new Intent(activity, VPhotoAddDevResultActivity.class);
        intent.putExtra("STATUS", status);
        intent.putExtra("CODE", code);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        status = intent.getIntExtra("STATUS", 0);
        code = intent.getIntExtra("CODE", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_add_dev_result;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();

        mTextTitle.setText(status == 0 ? R.string.add_sensor_success : R.string.add_1_add_fail);

        if (status == 0) {

            String vPhotoDevName = getString(R.string.v_photo);
            String devName = Utils.getDefaultDeviceName();
            String doorName = getString(R.string.door_bell);
            text = devName;
            doorText = doorName;
            textVPhoto = vPhotoDevName;
            mEtDevName.setText(devName);
            // Moves the cursor to the end of the default name.
            mEtDevName.setSelection(text.length());

            mEtDoorName.setText(doorName);
            mEtDoorName.setSelection(doorText.length());

            mEtVPhotoName.setText(vPhotoDevName);
            mEtVPhotoName.setSelection(textVPhoto.length());

            mTvResult.setText(R.string.add_sensor_success);
            Drawable drawableSuc = getResources().getDrawable(R.drawable.icon_success);
            drawableSuc.setBounds(0, 0, drawableSuc.getMinimumWidth(), drawableSuc.getMinimumHeight());
            mTvResult.setCompoundDrawables(null, drawableSuc, null, null);

            mLlDevName.setVisibility(View.VISIBLE);
            mLlDoorbellName.setVisibility(View.VISIBLE);
            mLlDevName3.setVisibility(View.VISIBLE);
            mBtn1.setText(R.string.done);
            mBtn2.setText(R.string.add_con);

            mLlFail.setVisibility(View.INVISIBLE);
            // Registered only on success, since only that branch sends modifyDeviceAttr requests;
            // onDestroy calls removeCallback in either case.
            PlatModule.getModule().addCallback(this);

            mTvFail.setVisibility(View.GONE);
            mLlError.setVisibility(View.GONE);
        } else {
            //失败了
            mTvResult.setText(R.string.add_1_add_fail);
            Drawable drawableSuc = getResources().getDrawable(R.drawable.icon_failure);
            drawableSuc.setBounds(0, 0, drawableSuc.getMinimumWidth(), drawableSuc.getMinimumHeight());
            mTvResult.setCompoundDrawables(null, drawableSuc, null, null);

            mLlDevName.setVisibility(View.GONE);
            mLlDoorbellName.setVisibility(View.GONE);
            mLlDevName3.setVisibility(View.GONE);


            mTvFail.setVisibility(View.VISIBLE);
            // Only addType 11 and 13 set a specific failure notice; other types keep the text
            // mTvFail already has.
            if(addDeviceInfo.addType == 11){
                mTvFail.setText(AddDeviceInfo.getInfo().isSupport4G ? R.string.add_4g_failed : R.string.id_add_failed_notice);
            }else if(addDeviceInfo.addType == 13){
                mTvFail.setText(R.string.bt_notice_fail);//蓝牙添加失败的提示文字
            }

            mBtn2.setText(R.string.add_retry);
            // With 4G support the left button leads to recharge instead of the exit dialog,
            // matching the branch in onClick.
            mBtn1.setText(AddDeviceInfo.getInfo().isSupport4G ? R.string.recharge_4g : R.string.message_exit_edit);

            // The help-link row is hidden for 4G devices and for addType 13.
            mLlFail.setVisibility((AddDeviceInfo.getInfo().isSupport4G || AddDeviceInfo.getInfo().addType == 13)? View.INVISIBLE : View.VISIBLE);

            mLlError.setVisibility(View.VISIBLE);
            // Here status is nonzero and is shown as the client-side error code next to the server
            // code.
            mTvCode.setText("error code:" + status);
            mTvServerCode.setText("server code:" + code);
            mTvAddWay.setText(getResources().getString(R.string.add_way_2) + ":");

            // Maps addType, as set by WaySelectActivity (1 Wi-Fi, 2 QR, 7 AP, 3 network) or by
            // other flows, to a label. 8 and 10 share the no-QR label, and 11 depends on
            // isSupport5G. Any unlisted type leaves the label unchanged.
            if (addDeviceInfo.addType == 1) {
                mTvAddType.setText(R.string.dev_add_wifi);
            } else if (addDeviceInfo.addType == 2) {
                mTvAddType.setText(R.string.dev_add_qr);
            } else if (addDeviceInfo.addType == 3) {
                mTvAddType.setText(R.string.add_1_lan_t);
            } else if (addDeviceInfo.addType == 7) {
                mTvAddType.setText(R.string.add_1_ap_t);
            } else if (addDeviceInfo.addType == 8) {
                mTvAddType.setText(R.string.no_qrcode);
            } else if (addDeviceInfo.addType == 10) {
                mTvAddType.setText(R.string.no_qrcode);
            } else if (addDeviceInfo.addType == 11) {
                mTvAddType.setText(addDeviceInfo.isSupport5G ? R.string.no_qrcode : R.string.add_1_lan_t);
            }
        }

        mEtDevName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit counts bytes, not characters. With Android's UTF-8 default, 21
                // three-byte CJK characters make 63 bytes and pass, but a 22nd makes 66 and the
                // field reverts. The reverting setText fires this watcher again with the old text,
                // which passes and is stored unchanged.
                if (s.toString().getBytes().length > 63) {
                    mEtDevName.setText(text);
                    mEtDevName.setSelection(text.length());
                } else {
                    text = s.toString();
                }
            }
        });
        mEtDoorName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 63-byte rule as the device name, tracked in doorText.
                if (s.toString().getBytes().length > 63) {
                    mEtDoorName.setText(doorText);
                    mEtDoorName.setSelection(doorText.length());
                } else {
                    doorText = s.toString();
                }
            }
        });
        mEtVPhotoName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same 63-byte rule, tracked in textVPhoto.
                if (s.toString().getBytes().length > 63) {
                    mEtVPhotoName.setText(textVPhoto);
                    mEtVPhotoName.setSelection(textVPhoto.length());
                } else {
                    textVPhoto = s.toString();
                }
            }
        });
    }

    /**
     * Removes this activity from the module's callbacks so platform results stop reaching it once
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        //结束的时候把他去掉
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.tv_fail_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // On success, done returns to the main screen once a rename result arrives. On
                // failure no rename is sent, so the false value is not read.
                isToMain = status == 0 ? true : false;

                if (status == 0) {
                    String devName = mEtDevName.getText().toString();
                    String doorName = mEtDoorName.getText().toString();
                    String photoName = mEtVPhotoName.getText().toString();

                    // An empty device name falls back to AddDeviceInfo.devName and then to the
                    // default name. Doorbell and photo names have no fallback and reach
                    // isFileNameValid as typed.
                    if (TextUtils.isEmpty(devName)) {
                        devName = AddDeviceInfo.getInfo().devName;
                        if (TextUtils.isEmpty(devName)) {
                            devName = Utils.getDefaultDeviceName();
                        }
                    }
                    reqDevName = devName;

                    // Validation runs before the repeat check here, so an invalid name never
                    // reaches checkNameRepeat.
                    if (!RegexUtils.isFileNameValid(devName)||!RegexUtils.isFileNameValid(doorName) || !RegexUtils.isFileNameValid(photoName)) {
                        showToast(R.string.file_name_valid);
                        return;
                    }

                    // Each name is checked against the UID it will be assigned to, and the chain
                    // stops at the first repeat.
                    boolean isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().vPhotoDevUid, reqDevName);
                    if (!isRepeat) {
                        isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().devUid, doorName);
                    }

                    if (!isRepeat) {
                        isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().devVPhotoUid, photoName);
                    }

                    if (!isRepeat) {
                        // Loading stays up until OnPlatformEvent receives a modifyDeviceAttr
                        // result.
                        showLoaing();
                        // The devVPhotoUid request carries the other two UIDs joined by a comma,
                        // for example "A,B". Each of the other two requests carries devVPhotoUid.
                        String  s= AddDeviceInfo.getInfo().vPhotoDevUid+","+AddDeviceInfo.getInfo().devUid;
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devVPhotoUid, photoName, s);
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().vPhotoDevUid, devName, AddDeviceInfo.getInfo().devVPhotoUid);
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devUid, doorName, AddDeviceInfo.getInfo().devVPhotoUid);
                    } else {
                        showToast(R.string.is_repeat);
                    }
                } else {
                    if (AddDeviceInfo.getInfo().isSupport4G) {
                        readyGo(Recharge4gActivity.class);
                    } else {
                        // Built on first use and reused on later taps.
                        if (exitDialog == null) {
                            exitDialog = new Dialog(this, R.style.Dialog_FS);
                            exitDialog.setCancelable(true);
                            exitDialog.setCanceledOnTouchOutside(true);
                            View contentView = View.inflate(this, R.layout.dialog_add_dev_failed_exit, null);
                            exitDialog.setContentView(contentView);
                            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitDialog.dismiss();
                                }
                            });
                            contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitDialog.dismiss();
                                    // Confirming abandons the failed add and returns to the main
                                    // screen.
                                    readyGoFinish(MainActivityCM.class);
                                }
                            });
                        }
                        exitDialog.show();
                    }
                }
                break;
            case R.id.btn_2:
                // On success, btn_2 ("add another") leads to device-type selection after renaming.
                isToMain = status == 0 ? false : true;
                if (status == 0) {
                    String devName = mEtDevName.getText().toString();
                    String doorName = mEtDoorName.getText().toString();
                    String photoName = mEtVPhotoName.getText().toString();

                    if (TextUtils.isEmpty(devName)) {
                        devName = AddDeviceInfo.getInfo().devName;
                        if (TextUtils.isEmpty(devName)) {
                            devName = Utils.getDefaultDeviceName();
                        }
                    }
                    reqDevName = devName;

                    // Unlike btn_1, the repeat check runs before validation, and a 63-character
                    // limit is also applied to each name.
                    boolean isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().vPhotoDevUid, reqDevName);

                    if (!isRepeat) {
                        isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().devUid, doorName);
                    }

                    if (!isRepeat) {
                        isRepeat = Utils.checkNameRepeat(AddDeviceInfo.getInfo().devVPhotoUid, photoName);
                    }

                    //先检测名称输入是否合法
                    if (!RegexUtils.isFileNameValid(devName) || !RegexUtils.isFileNameValid(doorName) ||  !RegexUtils.isFileNameValid(photoName)) {
                        showToast(R.string.file_name_valid);
                        return;
                    } else if (devName.length() > 63 || doorName.length()>63 || photoName.length() > 63) {
                        showToast(R.string.update_device_name_is_too_long);
                        return;
                    }
                    if (!isRepeat) {
                        String  s= AddDeviceInfo.getInfo().vPhotoDevUid+","+AddDeviceInfo.getInfo().devUid;
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devVPhotoUid, photoName, s);
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().vPhotoDevUid, devName, AddDeviceInfo.getInfo().devVPhotoUid);
                        PlatModule.getModule().modifyDeviceAttr(AddDeviceInfo.getInfo().devUid, doorName, AddDeviceInfo.getInfo().devVPhotoUid);
                        // Navigates right after sending the three requests instead of waiting for
                        // their results in OnPlatformEvent.
                        readyGoFinish(SelectDevTypeActivityCM.class);
                    } else {
                        showToast(R.string.is_repeat);
                    }
                } else {
                    // After a failure, retry goes straight back to device-type selection.
                    readyGoFinish(SelectDevTypeActivityCM.class);
                }
                break;
            case R.id.tv_fail_notice:
                // Built lazily like the exit dialog; its ok button leads to device-type selection.
                if (helpDialog == null) {
                    helpDialog = new Dialog(this, R.style.Dialog_FS);
                    helpDialog.setCancelable(true);
                    helpDialog.setCanceledOnTouchOutside(true);
                    View contentView = View.inflate(this, R.layout.dialog_add_dev_failed, null);
                    helpDialog.setContentView(contentView);
                    contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helpDialog.dismiss();
                        }
                    });
                    contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helpDialog.dismiss();
                            readyGoFinish(SelectDevTypeActivityCM.class);
                        }
                    });
                }
                helpDialog.show();
                break;
        }
    }


    Dialog exitDialog;
    Dialog helpDialog;

    @Override
    public void OnPlatformEvent(PlatResult platCallBackResult) {
        PlatResult.PlatCmd platCmd = platCallBackResult.getPlatCmd();
        int usercode = platCallBackResult.getResponseCode();

        // Only modifyDeviceAttr results are handled; all other platform events are ignored here.
        if (PlatResult.PlatCmd.modifyDeviceAttr == platCmd) {
            dismissLoading();
            if (usercode == 0) {
                // Runs on every successful result, including those that arrive after navigation
                // has started.
                PlatModule.getModule().updateDeviceCam();
                if (hasNavigated) {
                    return;
                }
                hasNavigated = true;
                if (isToMain) {
                    // Refreshes the device list before opening the main screen.
                    PlatModule.getModule().getDeviceList();
                    readyGoFinish(MainActivityCM.class);
                } else {
                    readyGoFinish(SelectDevTypeActivityCM.class);
                }
            } else {
                // On failure the user stays here with loading dismissed and a toast built from the
                // code. hasNavigated stays false, so a later success can still navigate.
                showToast(ErrorCodeUtil.handlePlatResultCode(usercode));
            }
        }
    }
}
