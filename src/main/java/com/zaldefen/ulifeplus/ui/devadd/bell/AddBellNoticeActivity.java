/*
 * Shows a screen with a fixed title and two tap targets. Tapping the rl view opens a notice dialog
 * with one confirm button, and tapping the step-notice button moves on to WifiSelectActivityCM.
 * The title and click handlers are wired by field and method binding annotations.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;

public class AddBellNoticeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_notice;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @BindView(R.id.text_title)
    TextView mTextTitle;


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.open_dev);
    }

    @OnClick({R.id.rl, R.id.btn_step_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // A new dialog is built on every tap, and mDialog is final so the anonymous
                // listener can capture it and dismiss it.
                final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                // Inflating with a null parent means the layout's root gets no layout params from
                // a container; setContentView supplies the placement.
                View view1 = LayoutInflater.from(this).inflate(R.layout.layout_notice_bell,
                        null, false);
                mDialog.setContentView(view1);
                view1.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.btn_step_notice:
                readyGo(WifiSelectActivityCM.class);
                break;
        }
    }
}
