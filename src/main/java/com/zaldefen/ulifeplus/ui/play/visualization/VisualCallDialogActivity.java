/*
 * Presents an incoming call as a full-size, bottom-anchored window that loops a ring sound, shows
 * the device name, and offers accept and hang-up buttons. If the device list is still empty, it
 * first requests the list from the platform. init then runs when a getDeviceList or
 * getDeviceListEx reply with code 0 arrives, and a device that cannot be found closes the screen.
 * Accepting posts AvConnectEvent and opens VisualActivity on the live tab with the call flag set.
 * Hanging up ends the call on the device connection and posts AvDisConnectEvent. Matching
 * disconnect or connected events, or a 30-second timer, close it.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevik.camera2.CameraConfig;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AV呼叫
 */
public class VisualCallDialogActivity extends BaseActivity implements OnPlatformEventCallback {

    private String deviceId;

    private Device mDevice;
    @BindView(R.id.tv_visual_title)
    TextView mTvVisualTitle;

    private MediaPlayer mediaPlayer;

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // An empty list means devices are not loaded yet, so the lookup waits for OnPlatformEvent.
        if(DeviceManager.getInstance().getDeviceList().size()==0){
            PlatModule.getModule().addCallback(this);
            PlatModule.getModule().getDeviceList();
        }else {
            mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
            // initEventAndData then sees a null device and skips init.
            if (mDevice==null){
                finish();
            }
        }
    }

    protected SoundPool mSoundPool;
    /**
     * Sample id returned by load; it is played from the load-complete listener, since SoundPool
     * can only play a sample once it is loaded.
     */
    protected int soundCamShot;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设定声音播放
        mSoundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundCamShot = mSoundPool.load(this, R.raw.long_toot, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // Loop -1 repeats the ring until the pool is released in onDestroy; both volumes
                // are full and the rate is 1.
                sp.play(soundCamShot, 1, 1, 0, -1, 1);
            }
        });
        // Without a device yet, init waits for the platform's device-list reply.
        if (mDevice!=null){
            init();
        }
        // After 30000 ms, i.e. 30 s, clears the app-wide call flag and closes the screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UlifeplusApp.app.isCall = false;
                finish();
            }
        }, 30000);
    }

    private void init() {
        AppManager.getAppManager().finishActivity(VisualActivity.class);
        ImageView imgVideoRev = findViewById(R.id.iv_video_rev);
        ImageView imgVideoHangUp = findViewById(R.id.iv_video_hang_up);
        mTvVisualTitle.setText(mDevice.deviceName == null ? "" : mDevice.deviceName);
        // The event goes out before the new screen starts, so a subscribed VisualActivity switches
        // to live. The intent carries "AV_RECEIVE_CALL" true, which VisualActivity passes on to
        // its fragments.
        imgVideoRev.setOnClickListener(v -> {
            new AvConnectEvent(mDevice.deviceUid).send();
            Intent intent = new Intent(mActivity, VisualActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", mDevice.deviceUid);
            intent.putExtra("TYPE", VisualActivity.TYPE_LIVE);
            intent.putExtra("AV_RECEIVE_CALL", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
            CameraConfig.receiveAvCall = true;
            finish();
        });

        imgVideoHangUp.setOnClickListener(v -> {
            // The value from Utils.getPhoneUUID_ is passed with channel 0 when ending the call on
            // the connection.
            String phoneUUID_ = Utils.getPhoneUUID_(mActivity);
            mDevice.getConnection().aVDisConnectCall(0, phoneUUID_);
            CameraConfig.receiveAvCall = false;
            new AvDisConnectEvent(mDevice.deviceUid).send();
            finish();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvDisConnectEvent avDisConnectEvent) {
        String deviceId = avDisConnectEvent.deviceId;
        if (mDevice != null && mDevice.deviceUid.equals(deviceId)) {
            UlifeplusApp.app.isCall = false;
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvConnectedEvent avConnectedEvent) {
        // Closes without clearing the call flag, unlike the disconnect event handler.
        String deviceId = avConnectedEvent.deviceId;
        LogUtil.D("可视化", "关闭页面");
        if (mDevice != null && mDevice.deviceUid.equals(deviceId)) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Releasing the sound pool also stops the looping ring.
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_visual_call_layout;
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Only device-list replies are handled; a nonzero code leaves the screen waiting for the
        // 30 s timer.
        int responseCode = platResult.getResponseCode();
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        switch (platCmd) {
            case getDeviceList:
            case getDeviceListEx:
                if (responseCode == 0) {
                    mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
                    if (mDevice == null) {
                        finish();
                        return;
                    }
                    init();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

}
