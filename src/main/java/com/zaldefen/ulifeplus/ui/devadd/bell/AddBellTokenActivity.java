/*
 * Registers with the platform module when the screen starts and removes itself in onDestroy, so
 * bind-token replies reach OnPlatformEvent only while the screen is alive. Every request, whether
 * the first or a retry from onClick, resets the status text and shows loading before the call. The
 * reply then either plays the payload and moves on, or shows a toast and leaves the screen open
 * for another try.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrLoadActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import voice.VoicePlayer;

/**
 * 可视门铃语音加机: asks the platform for a bind token, hands the Wi-Fi name, password and token to
 * the bell as sound (UtfEncoder gives the bytes), then waits for the bind on AddQrLoadActivity.
 * A tap on rl asks again.
 */
public class AddBellTokenActivity extends BaseActivity implements OnPlatformEventCallback {
    TextView mTextTitle;
    TextView mTvAddStatus;
    byte[] voiceData;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_token;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.open_doorbell);
        // Registered before the first request so that the reply has a listener.
        PlatModule.getModule().addCallback(this);
        requestToken();
    }

    void requestToken() {
        mTvAddStatus.setText(R.string.please_open_doorbell);
        showLoaing();
        PlatModule.getModule().getBindToken();
    }

    public void onClick(View view) {
        requestToken();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Replies to other platform commands are ignored, and they leave the loading indicator as
        // it is.
        if (PlatResult.PlatCmd.getBindToken == result.getPlatCmd()) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                info.bindToken = ((GetBindTokenResult) result).bindToken;
                // The token is saved into AddDeviceInfo before encoding, so later add steps read
                // the same value; the payload is SSID, password and token, one per line.
                voiceData = new UtfEncoder().string2Bytes(info.ssid + "\n" + info.wifiPsw + "\n" + info.bindToken);
                new VoicePlayer().play(voiceData);
                mTvAddStatus.setText(R.string.open_doorbell_ing);
                readyGoFinish(AddQrLoadActivity.class);
            } else {
                // The status text stays at its prompt, so calling onClick starts a fresh request.
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown so that no reply arrives at a destroyed screen.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }
}
