/*
 * Shows the notice step before a device is added: the step button stays disabled until the user
 * ticks a checkbox, and then it opens LYWifiSelectActivity. Tapping the tv view opens a help
 * dialog. That dialog uses doorbell wording when the shared AddDeviceInfo marks the device as a
 * doorbell. The annotated fields are bound before initEventAndData runs, so the listeners set up
 * there can use them.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class LYAddNoticeActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.check_box_)
    CheckBox mCheckbox;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ly_add_notice;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.dev_add_qr);

        // The checkbox alone controls the button, so unticking it disables the button again.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnStepNotice.setEnabled(isChecked);
            }
        });
        // The button starts disabled because the listener fires only on a change, not for the
        // initial unchecked state.
        mBtnStepNotice.setEnabled(false);
    }

    @OnClick({R.id.btn_step_notice, R.id.tv,R.id.right_img})
    public void onClick(View view) {
        // The shared info is fetched on every click, but only the tv case reads it, to choose the
        // dialog text.
        final AddDeviceInfo info = AddDeviceInfo.getInfo();
        switch (view.getId()) {
            case R.id.btn_step_notice:
                readyGo(LYWifiSelectActivity.class);
                break;
            case R.id.tv:
                final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                View view2 = LayoutInflater.from(this).inflate(R.layout.layout_notice, null, false);
                mDialog.setContentView(view2);

                // Without the doorbell flag, the layout's own title and message are shown
                // unchanged.
                if (info.isDoorbell) {
                    TextView dialog_title = (TextView) view2.findViewById(R.id.dialog_title);
                    TextView dialog_msg = (TextView) view2.findViewById(R.id.dialog_msg);
                    dialog_title.setText(R.string.doorbell_tip4);
                    dialog_msg.setText(R.string.doorbell_tip3);
                }

                view2.findViewById(R.id.btn_yes)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                mDialog.show();
                break;

        }
    }
}
