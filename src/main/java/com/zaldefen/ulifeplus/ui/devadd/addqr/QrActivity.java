/*
 * Shows the QR code that the presenter generates for the camera to read, next to a hint picture
 * chosen by the add type, and moves to the next add screen when the user confirms. The confirm
 * button stays disabled until setQrBitmapView delivers the bitmap. That call also shows a tip
 * dialog unless the user has turned it off. The add type is read from the shared AddDeviceInfo
 * instead of the intent.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class QrActivity extends BaseActivity<QrPresenter> implements QrContact.View {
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
    @BindView(R.id.iv)
    ImageView mIv;

    int addType;

    private Dialog promptDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    protected void getIntentExtras(Intent bundle) {
        // Taken from the shared add info; the intent is not read.
        addType = AddDeviceInfo.getInfo().addType;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.scan_dev_info_title);
        Utils.setLight(this, 255);
        // Enabled only once setQrBitmapView has shown the QR code, so the user cannot go on before
        // the code is visible.
        mHasNoticeBtn.setEnabled(false);

        if (addType == 5) {
            mHasNoticeBtn.setText(R.string.hear_didi_);
        }
        AddDeviceInfo instantce = AddDeviceInfo.getInfo();
        mPresenter.init();

        // Types other than 10, and type 11 without QR support, keep picRes3 and the layout's
        // notice text.
        int resId = instantce.picRes3;
        // Type 10 uses picRes6. Type 11 with QR support uses picRes3, the same as
        // the default.
        if (addType == 10) {
            mTvNotice.setText(R.string.qr_scan_notice_green);
            resId = instantce.picRes6;
        }else if (addType == 11 && instantce.isSupportQR){
            mTvNotice.setText(R.string.qr_scan_notice_);
            resId = instantce.picRes3;
        }

        // The drawable's minimum size is passed to Glide's override so the picture loads at its
        // own size, with disk caching off.
        Drawable drawable = this.getDrawable(resId);
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        Glide.with(this).load(resId).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);

        // Checked last, so a doorbell's tip replaces the type-specific notice set above.
        if (instantce.isDoorbell) {
            mTvNotice.setText(R.string.doorbell_tip6);
        }
    }

    @Override
    public void setQrBitmapView(int qrWidth, int qrHeight, Bitmap qrBitmap) {
        mQrImage.setImageBitmap(qrBitmap);
        mHasNoticeBtn.setEnabled(true);
        // Defaults to true, so the tip is shown until the user opts out. The dialog is built on
        // first use.
        boolean isShowDialog = SharedPreferencesUtil.getBoolean("isShowDialog", true);
        if (isShowDialog) {
            initPrompt();
            // initPrompt builds the dialog only once, and later calls reuse it.
            if (promptDialog != null) {
                promptDialog.show();
            }
        }
    }

    private void initPrompt() {
        if (promptDialog == null) {
            promptDialog = new Dialog(this, R.style.Dialog_FS);
            promptDialog.setCancelable(false);
            View view = View.inflate(this, R.layout.dialog_qr_tip, null);
            ImageView qrScanView = (ImageView) view.findViewById(R.id.dialog_qr_scan);
            final CheckBox mShowBox = (CheckBox) view.findViewById(R.id.qr_dialog_check);

            promptDialog.setContentView(view);

            // The animated guide is loaded as a GIF into the dialog.
            Glide.with(this).load(R.drawable.qr_scan).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(qrScanView);
            view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked box means do not show again, so the stored flag is its inverse.
                    SharedPreferencesUtil.putBoolean("isShowDialog", !mShowBox.isChecked());
                    promptDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void backClick(View view) {
        finish();
        // Plays the slide-out animation after finishing.
        overridePendingTransition(R.anim.none, R.anim.right_out);
    }

    @OnClick({R.id.has_notice_btn, R.id.no_notice_tip})
    public void onClick(View view) {
        int vid = view.getId();
        if (vid ==R.id.has_notice_btn){
            // The type is read again at click time: type 2 opens AddQrScanActivityCM, types 5, 8,
            // 10 and 11 open AddQrLoadActivity, and any other type does nothing.
            int type = AddDeviceInfo.getInfo().addType;
            if(type == 2){
                readyGo(AddQrScanActivityCM.class);
            }else if(type == 5){
                readyGo(AddQrLoadActivity.class);
            }else if(type == 8){
                readyGo(AddQrLoadActivity.class);
            }else if(type == 10 || type == 11){
                readyGo(AddQrLoadActivity.class);
            }
        }else if(vid ==R.id.no_notice_tip){
            showNoSoundDialog();
        }

    }

    private void showNoSoundDialog() {
        // A new dialog is built on each click; it is not cancelable, so only its confirm button
        // closes it.
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_no_sound, null);
        view.findViewById(R.id.no_sound_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
