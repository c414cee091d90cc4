/*
 * Polls the platform until the device being added (its id is in the shared AddDeviceInfo) reports
 * that it is online, and meanwhile moves a percentage counter from 0 to 100 over about three
 * minutes. Once the device is online it requests a bind, then opens the result screen or shows a
 * blocking dialog depending on the bind reply. The `status` field carries the current failure
 * stage to the result screen. The `timeHandler` carries both the progress ticks and the re-poll
 * runnables, so clearing it stops both. The callback is registered before the first check request
 * is sent and removed in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckDeviceRegisterResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

public class CheckDeviceRegisterActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    /**
     * Percentage shown in mTv, raised by one per tick until it reaches 100.
     */
    int progress = 0;    // 进度
    /**
     * 3 × 60000 = 180000 ms, so each of the 100 ticks waits maxTime / 100 = 1800 ms.
     */
    long maxTime = 3 * 60000;    // 超时时间
    /**
     * Failure stage passed to AddDevResultActivity. It starts as the register-check error and
     * switches to the bind error once a bind request is sent.
     */
    int status;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_device_register;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_device);

        AddDeviceInfo info = AddDeviceInfo.getInfo();
        Glide.with(this).load(info.picRes4).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPic);

        mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
        // Schedules the first tick. Each tick schedules the next one until progress reaches 100.
        timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
        // Registered before the request below so that its reply is delivered to OnPlatformEvent.
        PlatModule.getModule().addCallback(this);

        status = AddDeviceCode.ERROR_CHECK_DEVICE_REGISTER;
        PlatModule.getModule().checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
    }

    @Override
    public void OnPlatformEvent(final PlatResult platResult) {
        int responseCode = platResult.getResponseCode();
        // The isFinishing check covers only register-check replies. Bind replies are handled even
        // while the activity is finishing.
        if (!isFinishing() && PlatResult.PlatCmd.checkDeviceRegister == platResult.getPlatCmd()) {
            if (responseCode == 0) {
                CheckDeviceRegisterResult result = (CheckDeviceRegisterResult)platResult;
                // Replies for a different device id are dropped and schedule no new poll, so only
                // the timeout tick can then end the screen.
                if (TextUtils.equals(result.deviceId, AddDeviceInfo.getInfo().devUid)) {
                    if (result.isOnline) {
                        status = AddDeviceCode.ERROR_ID_ADD_BIND;
                        AddDeviceInfo.getInfo().devName = Utils.getDefaultDeviceName();
                        AddDeviceInfo.getInfo().devType = 1;
                        // Binds with device type 1, the default name just stored, and an empty
                        // string as the last argument.
                        PlatModule.getModule().bindSmartDevice(AddDeviceInfo.getInfo().devUid, true, AddDeviceInfo.getInfo().devName, AddDeviceInfo.getInfo().devType, "");
                    } else {
                        // The device is registered but still offline, so it asks again after 2 s.
                        // The runnable is posted on timeHandler, so clearing the handler also
                        // cancels a pending re-poll.
                        timeHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PlatModule.getModule().checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                            }
                        }, 2000);
                    }
                }
            } else {
                // Any non-zero check reply stops the ticks and re-polls and reports the current
                // status with that response code.
                timeHandler.removeCallbacksAndMessages(null);
                AddDevResultActivity.startActivity(this, status, responseCode, false);
                finish();
            }
        } else if ( PlatResult.PlatCmd.bindSmartDevice == platResult.getPlatCmd()) {
            // Every bind reply stops the progress ticks before it is handled.
            timeHandler.removeCallbacksAndMessages(null);
            if (responseCode == 0) {
                AddDevResultActivity.startActivity(this, 0, 0, false);
            } else if (responseCode == -10101 && AddDeviceInfo.getInfo().isSupportHardUnbind) {
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dilaogView = View.inflate(this, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(dilaogView);
                dilaogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                return;
            } else if (responseCode == -10091) {
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dilaogView = View.inflate(this, R.layout.dialog_dev_un_reset, null);
                TextView tvMsg = (TextView) dilaogView.findViewById(R.id.tv_msg);
                tvMsg.setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(dilaogView);
                dilaogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        readyGoFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
                return;
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                AddDevResultActivity.startActivity(this, status, responseCode, false);
            }
            // Bind replies that show no dialog end this screen here.
            finish();
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity. At
     * 100 it shows the timeout toast and, 2 s later, opens the result with the current status and
     * response code 0.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Guards against a tick arriving after the views are gone.
            if (!isDestroyed()) {
                if (progress < 100) {
                    progress++;
                    mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
                    timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);
                } else {
                    showToast(R.string.error_code_101);
                    // This is the handler's own postDelayed, so onDestroy's
                    // removeCallbacksAndMessages also cancels this delayed result.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AddDevResultActivity.startActivity(CheckDeviceRegisterActivity.this, status, 0, false);
                            finish();
                        }
                    }, 2000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);

        // Passing null removes every pending tick, re-poll and timeout runnable together.
        timeHandler.removeCallbacksAndMessages(null);
    }
}
