/*
 * Waits for a device paired by QR code to bind to the user's account, showing a percentage that
 * climbs over about three minutes. It reads addType and the bind token from the shared
 * AddDeviceInfo, registers with PlatModule for events, and sends a bind-result query.
 * OnPlatformEvent then queries again every 2 s on pending or unlisted codes until success, a
 * terminal code, or timeout. Two handlers run side by side: timeHandler drives the progress and
 * the timeout, while handler carries delayed retries and exits. The timed exits go to
 * MainActivityCM with a toast when addType is 5, and to AddDevResultActivity otherwise.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

public class LYAddQrLoadActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    int TIME_OUT = 180; // 超时时间 3分钟
    int time = 0;
    int progress = 0;
    Handler handler;
    /**
     * 180 * 1000 = 180000 ms, so each progress tick waits maxTime / 100 = 1800 ms.
     */
    long maxTime =  TIME_OUT * 1000;
    boolean isTimeout;
    boolean isSuccess;
    boolean isEnd;
    Dialog mAddDevDialog;
    /**
     * Sent to AddDevResultActivity together with status when the timer runs out.
     */
    int errorCode = AddDeviceCode.ERROR_CODE_TOKEN_BIND;
    int status;
    int addType;
    /**
     * Each message adds one percent and schedules the next one. Progress starts at 0, so the 101st
     * message arrives about 101 × 1800 ms ≈ 181.8 s after start, finds progress at 100 and
     * declares the timeout.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any of the three flags, or a destroyed activity, ends the chain because no further
            // message is scheduled.
            if (isSuccess || isTimeout || isEnd || isDestroyed()) return;
            if (progress < 100) {
                progress++;
                mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
                timeHandler.sendEmptyMessageDelayed(0, maxTime /100);
            }else {
                isTimeout = true;
                showToast(R.string.error_code_101);
                // The exit waits 2 s so the timeout toast can be read. It runs on handler, so
                // clearing handler on success or in onDestroy cancels it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (addType == 5) {
                            showToast(R.string.set_failed);
                            readyGoFinish(MainActivityCM.class);
                        }else {
                            AddDevResultActivity.startActivity(LYAddQrLoadActivity.this, errorCode, status, false);
                            finish();
                        }
                    }
                }, 2000);
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ly_add_qr_load;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        addType = AddDeviceInfo.getInfo().addType;
        mTextTitle.setText(R.string.add_dev_title);
        handler = new Handler();
        mTv.setText(getResources().getString(R.string.add_connect) + progress + "%");
        // The first tick comes 1800 ms later and shows 1%.
        timeHandler.sendEmptyMessageDelayed(0, maxTime / 100);

        // The token must be set before the first query, and every retry reuses it.
        token = AddDeviceInfo.getInfo().bindToken;
        // Registers before querying so the reply reaches OnPlatformEvent; onDestroy removes the
        // registration.
        PlatModule.getModule().addCallback(this);
        PlatModule.getModule().queryUserBindResult(token);
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }

    }

    String token = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no new event schedules work. Both handlers are then cleared, so no
        // retry, tick or delayed navigation runs after the activity is gone.
        PlatModule.getModule().removeCallback(this);
        handler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        // Only the bind-result reply and the two device-list replies are acted on; other commands
        // fall through untouched.
        if (PlatResult.PlatCmd.queryUserBindResult == platCmd) {
            dismissLoading();
            QueryUserBindResult userBindResult = (QueryUserBindResult) platResult;
            String devId = "";
            String account = null;
            try {
                // The description is read as two key=value pairs joined by '&', taking the text
                // after '='. For 'k1=A&k2=B', devId becomes A (also stored as devUid) and account
                // becomes B. Fewer than two pairs, or a pair without '=', throws inside the try;
                // the exception is printed and the values set so far are kept.
                if (!TextUtils.isEmpty(userBindResult.resultDescribe)) {
                    String[] datas = userBindResult.resultDescribe.split("&");
                    for (int i = 0; i < 2; i++) {
                        String str = datas[i];
                        String[] splitDatas = str.split("=");
                        if (i == 0) {
                            devId = splitDatas[1];
                            AddDeviceInfo.getInfo().devUid = devId;
                        } else if (i == 1) {
                            account = splitDatas[1];
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (code) {
                case 0:
                    mTvNotice.setText(R.string.add_qr_conn_success);
                    mTvNotice.setTextColor(getResources().getColor(R.color._FFBD0A));
                    // isSuccess stops the progress ticks. Clearing handler drops any pending retry
                    // or timeout exit before the success exit is scheduled.
                    isSuccess = true;
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addType == 5) {
                                showToast(R.string.set_success);
                                readyGoFinish(MainActivityCM.class);
                            }else {
                                // Passes 0 for both the code and the status, unlike the error
                                // paths, which pass their own codes.
                                AddDevResultActivity.startActivity(LYAddQrLoadActivity.this, 0, 0, false);
                                finish();
                            }

                        }
                    }, 2000);
                    break;
                // Still pending: query again in 2 s unless the activity is finishing or the timer
                // has run out. The progress keeps climbing meanwhile.
                case -10000:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isTimeout) {
                                PlatModule.getModule().queryUserBindResult(token);
                            }
                        }
                    }, 2000);
                    break;
                case 10128:
                case -10128:
                    // The device is already bound. isEnd stops the progress, and a dialog that
                    // cannot be dismissed by back or outside touch shows the parsed account and
                    // devId; account prints as null if parsing did not reach it.
                    isEnd = true;
                    final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    View contentView = View.inflate(this, R.layout.dialog_n_p_nor, null);
                    TextView title = (TextView) contentView.findViewById(R.id.tv_title);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.device_already_bind);
                    TextView tvInfo = (TextView) contentView.findViewById(R.id.tv_msg);
                    tvInfo.setText(getString(R.string.account_info) + "\n" + getString(R.string.account_name) + account + "\n"+ getString(R.string.device_id) + devId);

                    TextView cancle = (TextView) contentView.findViewById(R.id.cancel);
                    cancle.setText(R.string.back);
                    dialog.setContentView(contentView);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            readyGoFinish(MainActivityCM.class);
                        }
                    });

                    TextView btnOk = (TextView) contentView.findViewById(R.id.ok);
                    btnOk.setText(R.string.clip_id);
                    dialog.setContentView(contentView);
                    // Copied into a final local so the click listener can capture it.
                    final String devId2 = devId;
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts the device ID on the clipboard, then leaves for MainActivityCM,
                            // the same as the back button.
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(devId2);
                            ToastUtil.showToast(LYAddQrLoadActivity.this, R.string.clip_success, 1);

                            dialog.dismiss();
                            readyGoFinish(MainActivityCM.class);

                        }
                    });
                    dialog.show();
                    break;
                case -10130:
                    // Terminal: stops the progress, shows the token_invalid message, and after 2 s
                    // reports ERROR_CODE_TOKEN with the raw response code.
                    isEnd = true;
                    showToast(getString(R.string.token_invalid));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (addType == 5) {
                                showToast(R.string.set_failed);
                                readyGoFinish(MainActivityCM.class);
                            }else {
                                AddDevResultActivity.startActivity(LYAddQrLoadActivity.this, AddDeviceCode.ERROR_CODE_TOKEN, code, false);
                                finish();
                            }
                        }
                    }, 2000);
                    break;
                // Other codes retry like -10000. The timeout check runs when the delayed task
                // fires, 2 s later. Once finishing, it shows the mapped error and exits with -904.
                // Once timed out, the timer's own exit applies.
                default:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isTimeout) {
                                PlatModule.getModule().queryUserBindResult(token);
                            }else if (!isTimeout) {
                                showToast(ErrorCodeUtil.handlePlatResultCode(code));
                                if (addType == 5){
                                    showToast(R.string.set_failed);
                                    readyGoFinish(MainActivityCM.class);
                                }else {
                                    AddDevResultActivity.startActivity(LYAddQrLoadActivity.this, AddDeviceCode.ERROR_CODE_TOKEN_BIND, code, false);
                                    finish();
                                }
                            }
                        }
                    }, 2000);
                    break;
            }
        } else if (PlatResult.PlatCmd.getDeviceList == platCmd || PlatResult.PlatCmd.getDeviceListEx == platCmd){
            // A device-list reply moves on to MainActivityCM only after a success; before that it
            // is ignored.
            if (isSuccess) {
                readyGoFinish(MainActivityCM.class);
            }
        }
    }

    /**
     * Shows a one-button dialog, which back and outside touch cannot close, for an already bound
     * device; its button dismisses the dialog and opens MainActivityCM.
     */
    public void showAlreadyBind() {
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(this, R.layout.dialog_n_nor, null);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);

        TextView tvInfo = (TextView) contentView.findViewById(R.id.tv_msg);
        tvInfo.setText(getString(R.string.dev_already_bind));


        TextView cancle = (TextView) contentView.findViewById(R.id.ok);
        cancle.setText(R.string.hao_de);
        dialog.setContentView(contentView);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                readyGoFinish(MainActivityCM.class);
            }
        });

        dialog.show();
    }


}
