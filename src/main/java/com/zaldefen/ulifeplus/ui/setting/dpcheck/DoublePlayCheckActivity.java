/*
 * Runs a two-channel camera check. It starts the device's automatic PTZ check, decodes the live
 * stream with one player per channel, and saves a snapshot from each channel. Channel 0's snapshot
 * goes into an image view, and channel 1's goes into a magnifier layout where the user taps a
 * point. Device events drive the flow: a connect event starts streaming, and status replies to the
 * auto-check are polled every two seconds until status 1 lifts a touch-blocking overlay. Once both
 * snapshots exist the stream and players are released, and confirming sends the tapped point to
 * the device.
 */
package com.zaldefen.ulifeplus.ui.setting.dpcheck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetPtzAutoCheckResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.jcodec.BitmapUtil;
import com.zaldefen.ulifeplus.views.GosMagnifierLayout;

public class DoublePlayCheckActivity extends BaseActivity implements GosMagnifierLayout.OnMagnifierCallback, OnDevEventCallback {
  @BindView(R.id.right_text)
  TextView mRightText;
  @BindView(R.id.iv_ep)
  ImageView mIvEp;
  @BindView(R.id.layout_bitmap)
  GosMagnifierLayout mLayoutBt;
  @BindView(R.id.view_dis_touch)
  View viewDisTouch;
  private Device device;

  private GosMediaPlayer mMediaPlayer0;
  private GosMediaPlayer mMediaPlayer1;

  private IVideoPlay iVideoPlay;

  /**
   * -1 means no point has been tapped yet; confirm does nothing until onTouchCallback sets both
   * coordinates.
   */
  private int x = -1, y = -1;
  /**
   * Counts -1 status replies and is never reset.
   */
  private int errorCount = 0;
  /**
   * -1 until the first status reply; confirm is accepted only while this is 1.
   */
  private int currentCheckStatus = -1;
  /**
   * One snapshot file per channel, written by the players' capture and read back for display.
   */
  String picPath0 = FileUtils.getSnapshotPath("check", "double", 0);
  String picPath1 = FileUtils.getSnapshotPath("check", "double", 1);

  public static void startActivity(Activity activity, String deviceID) {
    Intent intent = new Intent(activity, DoublePlayCheckActivity.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceID);
    activity.startActivity(intent);
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    String deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
    device = DeviceManager.getInstance().findDeviceById(deviceID);
    if (device == null) {
      finish();
    }
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    setTitles(getString(R.string.conect_check));
    mRightText.setVisibility(View.VISIBLE);
    mRightText.setText(getString(R.string.yes));
    mLayoutBt.setOnMagnifierCallback(this);
    mRightText.setOnClickListener(view -> {
      // Until the auto-check reports status 1, confirm only repeats the "checking" toast.
      if (currentCheckStatus != 1) {
        ToastUtil.showToast(mActivity, R.string.string_check_ing, Toast.LENGTH_SHORT);
        return;
      }
      if (x == -1 || y == -1) {
        return;
      }
      // Passes the tapped point to the device's virtual check, then closes the screen.
      device.getConnection().setPtzVirtualCheck(0, 254, x, y);
      ToastUtil.showToast(mActivity, R.string.time_setting_reset_time_success, Toast.LENGTH_SHORT);
      finish();
    });
    // The listener is registered before connect so the connect event reaches onDevEvent.
    device.getConnection().addOnEventCallbackListener(this);
    if (device.getConnection().isConnected()) {
      getJpegByStream();
    } else {
      // When not connected, streaming waits for the connect event in onDevEvent.
      device.getConnection().connect(0);
    }

    viewDisTouch.setVisibility(View.VISIBLE);
    // Returning true consumes every touch, so the magnifier cannot be tapped while the overlay is
    // visible.
    viewDisTouch.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        ToastUtil.showToast(mActivity, R.string.string_check_ing, Toast.LENGTH_SHORT);
        return true;
      }
    });
    // With an existing connection getJpegByStream has already dismissed loading, so this keeps
    // loading visible until status 1 or repeated failure.
    showLoaing();
  }

  @Override
  public void onTouchCallback(int x, int y) {
    this.x = x;
    this.y = y;
  }

  @Override
  protected void onDestroy() {
    stopLiveStream();
    if (device != null) {
      device.getConnection().removeOnEventCallbackListener(this);
    }
    if (mMediaPlayer1 != null) {
      // Decode callbacks are cleared before stop and release, so no capture is scheduled during
      // teardown.
      mMediaPlayer1.setOnDecCallBack(null);
      mMediaPlayer1.stop();
      mMediaPlayer1.releasePort();
    }
    if (mMediaPlayer0 != null) {
      mMediaPlayer0.setOnDecCallBack(null);
      mMediaPlayer0.stop();
      mMediaPlayer0.releasePort();
    }
    if (iVideoPlay != null) {
      iVideoPlay = null;
    }
    super.onDestroy();
  }

  /**
   * capture flags mark that a channel's snapshot is scheduled, so each channel captures once.
   * captured flags mark a finished snapshot, and whichever channel finishes second releases the
   * players.
   */
  private boolean capture0 = false;
  private boolean capture1 = false;
  private boolean captured0 = false;
  private boolean captured1 = false;

  private void releaseCapturedPlayers() {
    // Posts the release to the UI thread, away from the handler callback that triggers it.
    mActivity.runOnUiThread(() -> {
      stopLiveStream();
      mMediaPlayer0.stop();
      mMediaPlayer0.releasePort();
      mMediaPlayer1.stop();
      mMediaPlayer1.releasePort();
    });
  }

  private void getJpegByStream() {
    // Each call also kicks the auto-check, so the first status reply follows streaming.
    device.getConnection().setPtzAutoCheck(0, 0);
    iVideoPlay = new IVideoPlay() {
      @Override
      public void onVideoStream(String deviceId, AvFrame frame) {
        Log.e("getJpegByStream", "onVideoStream: " + frame.isKeyFrame);
        // The frame bytes are copied before being queued into a player.
        byte[] payload = new byte[frame.data.length];
        System.arraycopy(frame.data, 0, payload, 0, frame.data.length);
        if (frame.channel == 0) {
          mMediaPlayer0.putFrame(payload, payload.length, 1);
        } else {
          mMediaPlayer1.putFrame(payload, payload.length, 1);
          // Channel 1 is additionally captured on each key frame, besides the one delayed capture
          // in DecCallBack.
          if (frame.isKeyFrame) {
            mMediaPlayer1.capture(picPath1);
          }
        }
      }
    };

    // Players are created only once, so a repeated call reuses the existing ones.
    if (mMediaPlayer0 == null) {
      mMediaPlayer0 = new GosMediaPlayer();
      mMediaPlayer0.setOnDecCallBack(new DecCallBack(0));
      mMediaPlayer0.getPort();
      mMediaPlayer0.setDecodeType(DecType.YUV420);
      mMediaPlayer0.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
      mMediaPlayer0.start(100);
    }
    if (mMediaPlayer1 == null) {
      mMediaPlayer1 = new GosMediaPlayer();
      mMediaPlayer1.setOnDecCallBack(new DecCallBack(1));
      mMediaPlayer1.getPort();
      mMediaPlayer1.setDecodeType(DecType.YUV420);
      mMediaPlayer1.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
      mMediaPlayer1.start(100);
    }

    // Current time in seconds since the epoch, cast to int for startVideo.
    int currTime = (int) (System.currentTimeMillis() / 1000);
    int currTimeZone = device.getPTimeZone();

    String psw = device.getStreamPsw();
    device.getConnection().startVideo(0, VideoPlayView.StreamType.LiveStream.getType(), psw, currTime, currTimeZone, iVideoPlay);
    dismissLoading();
  }

  private void stopLiveStream() {
    if (device != null) {
      device.getConnection().stopVideo(0, VideoPlayView.StreamType.LiveStream.getType(), iVideoPlay);
    }
  }

  @Override
  public void onDevEvent(String s, DevResult devResult) {
    DevResult.DevCmd cmd = devResult.getDevCmd();
    if (cmd == DevResult.DevCmd.getPtzAutoCheck) {
      GetPtzAutoCheckResult checkResult = (GetPtzAutoCheckResult) devResult;
      // Three -1 replies are tolerated. The fourth makes errorCount 4, which is above 3, so the
      // screen shows a failure toast and closes.
      currentCheckStatus = checkResult.un_status;
      if (checkResult.un_status == -1) {
        errorCount++;
        if (errorCount > 3) {
          mActivity.runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showToast(mActivity, R.string.send_talk_file_failed, Toast.LENGTH_SHORT);
          });
          finish();
        }
      }
      if (checkResult.un_status == 0) {
        // Status 0 asks the device again after 2000 ms, and this repeats until another status
        // arrives.
        mHandler.postDelayed(() -> device.getConnection().setPtzAutoCheck(0, 0), 2000);
      }
      // Status 1 hides the overlay, which enables tapping the snapshot and confirming.
      if (checkResult.un_status == 1) {
        mActivity.runOnUiThread(() -> {
          dismissLoading();
          viewDisTouch.setVisibility(View.GONE);
        });
      }
    }
    if (cmd == DevResult.DevCmd.connect) {
      // A connect event starts streaming.
      getJpegByStream();
    }
  }

  /**
   * Receives decoded frames from one player; channel selects which snapshot path and flags it
   * uses.
   */
  private class DecCallBack implements AvPlayerCodec.OnDecCallBack {
    int channel;

    public DecCallBack(int channel) {
      this.channel = channel;
    }

    @Override
    public void decCallBack(final DecType dectype, final byte[] data, final int nDataSize, final int nWidth,
                            final int nHeight, int nFrameRate, int nChannel,
                            int nFlag, int nFrameNo, final String aiInfo) {
      if (dectype == DecType.YUV420) {
        if (channel == 0) {
          // Only the first YUV420 frame of a channel schedules a capture, and the capture waits
          // 500 ms.
          if (!capture0) {
            capture0 = true;
            mHandler.postDelayed(() -> {
              mMediaPlayer0.capture(picPath0);
              FileUtils.scanFile(mActivity, picPath0);
              Glide.with(mActivity).load(picPath0).into(mIvEp);
              captured0 = true;
              if (captured1) {
                releaseCapturedPlayers();
              }
            }, 500);
          }
        } else {
          if (!capture1) {
            capture1 = true;
            mHandler.postDelayed(() -> {
              mMediaPlayer1.capture(picPath1);
              FileUtils.scanFile(mActivity, picPath1);
              // Decoding the saved file is posted as a separate runnable on the same handler.
              mHandler.post(new getBitmapByUrl());
            }, 500);
          }
        }
      }
    }
  }

  public class getBitmapByUrl implements Runnable {
    @Override
    public void run() {
      // The file is decoded down-sampled toward the layout's dimension values before going into
      // the magnifier.
      Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromFile(picPath1, getResources().getDimensionPixelSize(R.dimen.w_678px),
          getResources().getDimensionPixelSize(R.dimen.w_392px));
      mLayoutBt.setDrawable(bitmap);
      captured1 = true;
      // If channel 0 finished first, this completion releases the players.
      if (captured0) {
        releaseCapturedPlayers();
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_play_check;
  }
}
