/*
 * A dialog that asks for a stream password for one device and sends it. The confirm button is
 * enabled only while the trimmed text is non-empty, and the checkbox toggles masking. Confirming
 * registers the dialog as an event listener on the device connection, locks the input and sends
 * the password through DevModule. onDevEvent ignores other devices and commands. On response code
 * 0 it unregisters, dismisses, stores the password on the Device and calls onSuccess; on any other
 * code it unlocks the input and shows the mapped error. Dismissing also unregisters.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DevModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

/**
 * Subclasses supply onSuccess, which is called after the device has set the stream password.
 */
public abstract class StreamPswSettingDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, TextWatcher,
        View.OnClickListener, DialogInterface.OnDismissListener, OnDevEventCallback {

	private EditText et;
	private CheckBox cb;
	private Button btn;

	private Device dev;
	private String devId;

	public StreamPswSettingDialog(Context context, String devId) {
		super(context, R.style.loading_dialog);

		// The Device is looked up once, for its connection and to store the password; the id is
		// kept to filter events.
		this.dev = DeviceManager.getInstance().findDeviceById(devId);
		this.devId = devId;

		init(context);
	}

	private void init (Context ct){
		setContentView(R.layout.dialog_stream_psw_setting);
		et = (EditText) findViewById(R.id.et_wifi_psw);
		cb = (CheckBox) findViewById(R.id.cbox_showPwd);
		btn = (Button) findViewById(R.id.btn_confirm);

		cb.setOnCheckedChangeListener(this);
		et.addTextChangedListener(this);
		btn.setOnClickListener(this);
		// The field starts empty, so confirming is impossible until afterTextChanged sees text.
		btn.setEnabled(false);
		setOnDismissListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// 显示密码
		if (isChecked) {
			et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// 不显示密码
		else {
			et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Changing the transformation method can move the cursor, so it is put back at the end.
		et.setSelection(et.getText().length());
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Trimming means text made only of spaces keeps the button disabled.
		String streamPsw = et.getText().toString().trim();
		if (TextUtils.isEmpty(streamPsw)){
			btn.setEnabled(false);
		}else {
			btn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		// The listener is registered before the command is sent, so the reply cannot arrive
		// unheard.
		dev.getConnection().addOnEventCallbackListener(this);

		String streamPsw = et.getText().toString().trim();
		// The password is kept and onSuccess called only when the device's reply comes in.
		et.setEnabled(false);
		btn.setEnabled(false);
		new DevModule(devId).setStreamPsw(0, streamPsw);
	}

	public abstract void onSuccess();

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dev.getConnection().removeOnEventCallbackListener(this);
	}

	@Override
	public void onDevEvent(String deviceId, DevResult result) {
		if (!devId.equals(deviceId)) {
			return;
		}

		DevResult.DevCmd cmd = result.getDevCmd();
		int resultCode = result.getResponseCode();

		if (DevResult.DevCmd.setStreamPsw == cmd){
			if (resultCode == 0) {
				// Removing the listener before dismiss means onDismiss removes it a second time.
				dev.getConnection().removeOnEventCallbackListener(this);

				dismiss();
				String streamPsw = et.getText().toString().trim();

				dev.setStreamPsw(streamPsw);

				onSuccess();

			} else {
				// Both controls unlock so the user can retry, and a retry registers the listener
				// again.
				et.setEnabled(true);
				btn.setEnabled(true);
				Toast.makeText(getContext(), ErrorCodeUtil.handlePlatResultCode(resultCode), Toast.LENGTH_LONG).show();
			}

		}

	}
}
