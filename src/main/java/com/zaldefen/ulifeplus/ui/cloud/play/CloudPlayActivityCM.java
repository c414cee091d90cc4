/*
 * Shows the notices for the cloud playback screen. Each override picks a dialog or a toast from
 * the notice resource id. Wherever a dialog button is offered, tapping it dismisses the dialog and
 * closes the activity.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;

public class CloudPlayActivityCM  extends CloudPlayActivity {

    @Override
    public void noCloudStorageNotice(@StringRes int noticeResource) {
        boolean isShowBuyCloudStorage = false;
        // Only a device marked as owned gets the purchase option. A null device falls back to the
        // single-button form.
        if (null != mPresenter.mDevice && mPresenter.mDevice.isOwn) {
            isShowBuyCloudStorage = true;
        }


        // For an owner the first button reads as cancel and the third as order now. Otherwise the
        // first reads yes and -1 is passed for the third label. Both handlers dismiss before
        // finishing.
        DialogUtil.createDialog(this, -1, noticeResource, false,
                (isShowBuyCloudStorage ? R.string.config_cancel : R.string.yes), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    CloudPlayActivityCM.this.finish();
                }, -1, null
                , (isShowBuyCloudStorage ? R.string.setting_order_now : -1), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // Starts the purchase screen for the presenter's device id, then closes
                    // playback so going back does not return here.
                    EnableCloudActivityCM.startActivity(CloudPlayActivityCM.this, mPresenter.mDeviceId);
                    CloudPlayActivityCM.this.finish();
                });
    }

    @Override
    public void noTfCardNotice(@StringRes int noticeResource) {
        switch (noticeResource) {
            case R.string.no_cloud_and_sdcard_notice:
                DialogUtil.createDialog(this, -1, noticeResource, false,
                        -1, null
                        , -1, null
                        , R.string.yes, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            CloudPlayActivityCM.this.finish();
                        });
                break;
            case R.string.no_sd_title:
                // The no-SD case uses a custom layout in the Dialog_FS style instead of
                // DialogUtil. The layout is inflated without a parent, and setView supplies its
                // container.
                AlertDialog noSdCardDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
                View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
                ((Button) view.findViewById(R.id.tv_no_sd_sure_btn)).setOnClickListener(v -> {
                    noSdCardDialog.dismiss();
                    CloudPlayActivityCM.this.finish();
                });
                noSdCardDialog.setView(view);
                noSdCardDialog.show();
                break;
            default:
                // Any other id is only toasted and leaves the activity open.
                showToast(getString(noticeResource));
        }
    }

}
