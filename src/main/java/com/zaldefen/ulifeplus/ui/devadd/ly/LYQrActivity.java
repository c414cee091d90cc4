/*
 * Shows a QR code for the device to scan during setup. The user continues to LYAddQrLoadActivity
 * once they confirm, by ticking a checkbox, that they heard the device. The presenter is
 * initialised in initEventAndData, and the bitmap arrives through setQrBitmapView. That method
 * also shows an animated help prompt unless the user has opted out in shared preferences. When
 * addType is 5 the continue button gets a different label, and addType comes from the shared
 * AddDeviceInfo rather than the intent.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

public class LYQrActivity extends BaseActivity<LYQrPresenter> implements LYQrContact.View {
    int addType;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.qr_image)
    ImageView mQrImage;
    @BindView(R.id.has_notice_btn)
    Button mHasNoticeBtn;
    @BindView(R.id.no_notice_tip)
    TextView mNoNoticeTip;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.check_box_)
    CheckBox mCheckBox;
    private Dialog promptDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ly_qr;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.scan_dev_info_title);
        Utils.setLight(this, 255);
        // The label is set only for addType 5; other types keep the layout's text.
        mHasNoticeBtn.setEnabled(false);
        if (addType == 5){
            mHasNoticeBtn.setText(R.string.hear_didi_);
        }
        mPresenter.init();
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mHasNoticeBtn.setEnabled(isChecked);
            }
        });
        // Disabled again after the listener is attached, so the button stays off until the
        // checkbox changes.
        mHasNoticeBtn.setEnabled(false);
    }

    /**
     * 初始化提示弹框
     */
    private void initPrompt() {
        // The dialog is built once and then reused; later calls do nothing.
        if (null == promptDialog) {
            promptDialog = new Dialog(this, R.style.Dialog_FS);
            promptDialog.setCancelable(false);
            View dialogView = View.inflate(this, R.layout.dialog_qr_tip, null);
            ImageView gifImageView = (ImageView) dialogView.findViewById(R.id.dialog_qr_scan);
            final CheckBox mShowBox = (CheckBox) dialogView.findViewById(R.id.qr_dialog_check);
            promptDialog.setContentView(dialogView);
            // Loads the bundled GIF with Glide's RESULT disk cache strategy, which caches the
            // transformed result.
            Glide.with(this)
                    .load(R.drawable.qr_scan)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(gifImageView);
            dialogView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the inverse of the checkbox: ticking it saves false, which stops
                    // setQrBitmapView from showing the prompt again.
                    SharedPreferencesUtil.putBoolean("isShowDialog", !mShowBox.isChecked());
                    promptDialog.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.has_notice_btn, R.id.no_notice_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.has_notice_btn:
                readyGo(LYAddQrLoadActivity.class);
                break;
            case R.id.no_notice_tip:
                showNoSoundDialog();
                break;
        }
    }

    /**
     * Help dialog for when no sound was heard; it cannot be cancelled, so only its confirm button
     * closes it.
     */
    private void showNoSoundDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);

        View dialogView = View.inflate(this, R.layout.dialog_no_sound, null);
        View btn = dialogView.findViewById(R.id.no_sound_confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void setQrBitmapView(int x, int y, Bitmap bmp) {
        mQrImage.setImageBitmap(bmp);
        // Matches the button to the checkbox's current state, since the box may already be ticked
        // when the bitmap arrives.
        mHasNoticeBtn.setEnabled(mCheckBox.isChecked());
        // Defaults to true, so the prompt shows until false is saved. The dialog is built
        // on first use.
        if (SharedPreferencesUtil.getBoolean("isShowDialog", true)) {
            initPrompt();
            if (promptDialog != null) {
                promptDialog.show();
            }
        }
    }

    @Override
    public void backClick(View view) {
        finish();
        // Replaces the default exit transition with the right_out animation; it is called right
        // after finish() so it applies to this exit.
        overridePendingTransition(R.anim.none, R.anim.right_out);
    }
}
