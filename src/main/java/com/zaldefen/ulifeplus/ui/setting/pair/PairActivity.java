/*
 * Two-step pairing guide shown as two panels, mLl0 then mLl1, inside one activity. On the first
 * panel the bell checkbox enables the button that switches to the second panel. There the receiver
 * checkbox enables Done, which leaves for MainActivityCM. Back on the second panel returns to the
 * first instead of closing. Tapping either receiver text opens a bottom dialog, held in
 * mBottomDialog so that only one exists at a time; its reconnect choice restarts the guide from
 * the first panel with both boxes cleared.
 */
package com.zaldefen.ulifeplus.ui.setting.pair;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

public class PairActivity extends BaseActivity {
    @BindView(R.id.ll_0)
    LinearLayout mLl0;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;

    @BindView(R.id.cb_bell)
    CheckBox mCbBell;
    @BindView(R.id.cb_receiver)
    CheckBox mCbReceiver;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.tv_receiver)
    TextView mTvReceiver;
    @BindView(R.id.tv_receiver2)
    TextView mTvReceiver2;

    /**
     * Non-null while the bottom dialog is open; cleared on dismiss so the next tap can build a new
     * one.
     */
    Dialog mBottomDialog;

    @Override
    protected void getIntentExtras(Intent intent) { }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pair;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.pairing_receiver);
        // The button follows the box both ways, so unchecking disables it again.
        mCbBell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnStepNotice.setEnabled(isChecked);
            }
        });

        mCbReceiver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnDone.setEnabled(isChecked);
            }
        });

    }

    @OnClick({R.id.btn_step_notice, R.id.back_img, R.id.btn_done, R.id.tv_receiver, R.id.tv_receiver2})
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves to the second panel; the first panel's checkbox keeps its state.
            case R.id.btn_step_notice:
                mLl0.setVisibility(View.GONE);
                mLl1.setVisibility(View.VISIBLE);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_done:
                readyGoFinish(MainActivityCM.class);
                break;
            case R.id.tv_receiver:
            case R.id.tv_receiver2:
                showBottomDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The second panel counts as a sub-step, so back returns to the first panel; only on the
        // first panel does the activity handle back normally.
        if (mLl1.getVisibility() == View.VISIBLE) {
            mLl0.setVisibility(View.VISIBLE);
            mLl1.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void showBottomDialog() {
        // Stops a repeat tap from stacking a second dialog while one is showing.
        if (mBottomDialog != null) {
            return;
        }

        mBottomDialog = new Dialog(this, R.style.DialogTheme);
        // 填充对话框的布局
        View view = View.inflate(this, R.layout.pair_not_ring_tip, null);
        mBottomDialog.setContentView(view);


        // Anchors the dialog to the bottom edge at full width and content height, using the
        // bottom-bar animation style.
        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View tvReconnect = view.findViewById(R.id.tv_reconnect);
        View tvKnow = view.findViewById(R.id.tv_know);

        tvReconnect.setOnClickListener(dialogClickListener);
        tvKnow.setOnClickListener(dialogClickListener);

        // Clears the field however the dialog closes, including back or a tap outside, so the
        // guard above does not block later opens.
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomDialog = null;
            }
        });

        mBottomDialog.show();
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reconnect:
                    // Reconnect restarts only from the second panel: it shows the first panel,
                    // hides the second and clears both boxes, and the box listeners then disable
                    // any button that was enabled. On the first panel it only closes the dialog.
                    if (mLl1.getVisibility() == View.VISIBLE) {
                        mLl0.setVisibility(View.VISIBLE);
                        mLl1.setVisibility(View.GONE);
                        mCbBell.setChecked(false);
                        mCbReceiver.setChecked(false);
                    }
                    break;
                default:

                    break;
            }

            // Every choice closes the dialog; dismiss has to run before the null assignment
            // because it is called through the field.
            mBottomDialog.dismiss();
            mBottomDialog = null;
        }
    };
}
