package com.zaldefen.ulifeplus.ui.play.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.nineoldandroids.animation.Animator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class LiveTFPlayVerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

	/**
	 * Message codes for msgHandler. onDevEvent posts them 5 s late and removes them when the
	 * connection comes back, so a short drop shows no toast.
	 */
	private static final int CONNECT_LOST_TOAST = 10001;
	private static final int CONNECT_ERROR_TOAST = 10002;

	/**
	 * States of HandleGetRecDay. GET_ALL_* is the paging loop for a whole day, guarded by
	 * timeOutRunnable; REFRESH_* is a single follow-up request from refreshEvents that fetches
	 * what was recorded after the newest known event. Only GET_IDLE lets refreshEvents or the
	 * filter dialog start a new request.
	 */
	static final int GET_IDLE = 0;
	static final int GET_ALL_REC = 1;
	static final int GET_ALL_ALARM = 2;
	static final int REFRESH_REC = 3;
	static final int REFRESH_ALARM = 4;
	/**
	 * These three lists hold only events that pass isSelectedType, sorted newest start first by
	 * CloudComparator. mAlarmEvents is what both list adapters show, and a row's list position is
	 * its index here plus one.
	 */
	List<CameraEvent> mCameraEvents = new ArrayList<>();
	List<CameraEvent> mNormalEvents = new ArrayList<>();
	List<CameraEvent> mAlarmEvents = new ArrayList<>();

	/**
	 * Time of the last tap seen by any DisQuiverClickListener. Every row shares it, so taps on
	 * different rows count against the same 1000 ms window.
	 */
	private long currentTime = 0;
	private final long intervalTime = 1000;
	protected final float SCREEN_RATIO = 0.5625f;
	private long autoBackPlayTime = -1;
	private boolean isAutoSelected = false;
	/**
	 * Set in initEventAndData when the hardware type contains "5201". Such a device takes the
	 * record-event branch like other types, even when deviceType is 6 or 9.
	 */
	private boolean device5201 = false;

	/**
	 * Main-thread handler for the paging timeout, the month-list retry and the wake-loop timeout;
	 * onDestroy clears all of its callbacks.
	 */
	Handler mHandler = new Handler();

	/**
	 * Many methods share this formatter, and each applies its own pattern before formatting,
	 * because getDayTimeList and setDayTime leave it set to yyyy-MM-dd.
	 */
	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

	long cStartTime;
	long cEndTime;
	DayTime mPlayDayTime;
	PopupWindow popupWindow;
	/**
	 * True between startPlay and stopPlay. The play button, the screenshot action, the decoder
	 * callbacks and the auto-jump in the add/set methods all check it.
	 */
	boolean isStartPlay;

	/**
	 * Attached to both event lists. Dragging shows the edit icons, and while those icons are
	 * visible the code that follows playback stops scrolling the lists to the playing event.
	 */
	RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			dbg.D("onScrollStateChanged", "newState=" + newState);
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				mIvEdit.setVisibility(View.VISIBLE);
				mIvEditLandscape.setVisibility(View.VISIBLE);
			}
			// pause thumbnail requests while the list is moving
			mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
		}
	};

	@Override
	protected int getLayoutId() {
		// Sets keep-screen-on on the activity window as a side effect of supplying the layout; the
		// flag stays on for the whole window.
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return R.layout.fragment_live_tf_play_vertical_timeline;
	}

	@Override
	protected void getIntentExtras(Bundle bundle) {
		Intent intent = mActivity.getIntent();
		autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);

		String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
		// Switching to another device drops the day lists and events cached for the previous one,
		// while reopening the same device keeps them. clearData runs before mDeviceID is
		// overwritten, so the comparison still sees the old id.
		if (!TextUtils.equals(deviceId, mDeviceID)) clearData();

		mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
		mDeviceID = deviceId;
	}

	/**
	 * Resets everything tied to the loaded days. isRequestGetMonth goes back to false so that the
	 * wake loop asks for the month list again.
	 */
	void clearData() {
		mDayTimeList = null;
		mDayTimeSelected = null;
		isRequestGetMonth = false;
		mCameraEvents.clear();
		mNormalEvents.clear();
		mAlarmEvents.clear();
		mNormalEventList.clear();
		mAlarmEventList.clear();
	}

	@Override
	protected void initEventAndData() {
		verifyStoragePermissions();

		// The player area keeps a 16:9 shape based on the real screen width. A width of 1080
		// pixels gives (int)(1080 * 0.5625) = 607 pixels.
		Point point = Utils.getRealSize(mActivity);
		mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

		// Thumbnail requests run on their own looper so that the batching loop in
		// PreHandler.handleMessage does not block the UI thread. The thread must exist before
		// openRecJpeg, because frames from that channel reach thumbVideoPlay, which locks on
		// mPreHandler.
		mPreHandlerThread = new HandlerThread("Pre_Thread");
		mPreHandlerThread.start();
		mPreHandler = new PreHandler(mPreHandlerThread.getLooper());
		openRecJpeg();
		// Allows up to 10 streams. The shutter sound is loaded once here and played by the
		// screenshot buttons.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);

		if (null != mDevice) {
			mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
			device5201 = mDevice.deviceHdType.contains("5201");
		}

		mRlTitle.setVisibility(View.INVISIBLE);

		// The counter starts at zero; every method that changes mAlarmEvents rewrites it.
		mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));
		mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
		mLrDataList.setLayoutManager(mLrLinearLayoutManager);
		mDataListAdapter = new DataListAdapter();
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
		mLrDataList.setAdapter(mLRecyclerViewAdapter);
		// Pull-to-refresh and load-more are off on both LRecyclerViews; new events arrive through
		// the paging loop and refreshEvents instead.
		mLrDataList.setPullRefreshEnabled(false);
		mLrDataList.setLoadMoreEnabled(false);
		mLrDataList.setOnScrollListener(onScrollListener);

		// The portrait layout is the starting state; showPortraitOrFullScreenView switches these
		// views on rotation.
		mIbtnPlayScreen.setVisibility(View.VISIBLE);
		mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
		mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
		mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
		mRlTimelineLandscape.setVisibility(View.INVISIBLE);

		mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
		mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
		mDataListAdapterLandscape = new LandscapeDataListAdapter();
		mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
		mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
		mLrDataListLandscape.setPullRefreshEnabled(false);
		mLrDataListLandscape.setLoadMoreEnabled(false);
		mLrDataListLandscape.setOnScrollListener(onScrollListener);

		// A device without memory card support gets only the notice views and disabled buttons. No
		// callbacks are registered and no request is sent for it.
		if (mDevice.isSupportTF) {
			PlatModule.getModule().addCallback(this);

			// The file toggle stays disabled until setAlarmEventList or setNormalEventList
			// receives a day's first page.
			mIvFile.setEnabled(false);
			initCloudEventAndData();
			// The listener is registered before getFileForMonth is sent, so the reply reaches
			// onDevEvent. When the device status is not 1, showDeviceStatus shows the offline or
			// sleeping notice and the month list is left for the wake loop to request.
			mDevice.getConnection().addOnEventCallbackListener(this);
			if (mDevice.deviceStatus == 1) {
				showLoaing();
				mDevice.getConnection().getFileForMonth(0, 0);
			} else {
				showDeviceStatus();
			}

			// Fills mSupportTypeList with the alarm type codes the filter dialog offers, in this
			// order. These codes are the values isSelectedType compares with getEventTypeNum, and
			// AlarmTypeAdapter gives each one a label.
			DevCap cap = mDevice.getDevCap();
			if (cap.hasMotionDetection) mSupportTypeList.add(1);
			if (cap.hasVoiceDetection) mSupportTypeList.add(4);
			if (cap.smartMotionDetection > 0) mSupportTypeList.add(66);
			if (cap.hasPir) mSupportTypeList.add(2);

			if (mDevice.deviceType == 6) {
				mSupportTypeList.add(12);
				mSupportTypeList.add(13);
				mSupportTypeList.add(20);
			}
			if (mDevice.deviceType == 9) mSupportTypeList.add(20);

			if (cap.hasTemp) mSupportTypeList.add(7);
			if (cap.isSupportCryAlarm) mSupportTypeList.add(65); //哭声报警
		} else {
			mIvFile.setEnabled(false);
			mRlNoTf.setVisibility(View.VISIBLE);
			tvNoTf.setText(R.string.device_not_support_tf);
			mFlNoSd.setVisibility(View.VISIBLE);
			mTvNoSd.setText(R.string.device_not_support_tf);
			mTvPlayTakePhoto.setEnabled(false);
			mTvPlayCut.setEnabled(false);
		}
	}

	/**
	 * Starts loading one day. It clears the raw and combined lists, records the search window that
	 * parser uses to drop events outside the day, and sends the first page request. Device types
	 * other than 6 and 9, and 5201 hardware, start with record requests (third argument 0) and
	 * move to alarms later; types 6 and 9 page alarm requests (third argument 1) only.
	 */
	public void selectDayGetAlarmViewList(long starTime, long endTime) {
		// The 20 s timeout is armed before the request, so a device that never answers still
		// returns HandleGetRecDay to GET_IDLE.
		mHandler.removeCallbacks(timeOutRunnable);
		mHandler.postDelayed(timeOutRunnable, TIME_OUT);

		mCameraEvents.clear();
		showLoaing();
		mSearchStartTime = starTime;
		mSearchEndTime = endTime;

		mNormalEventList.clear();
		mAlarmEventList.clear();

		if ((mDevice.deviceType != 6
				&& mDevice.deviceType != 9)
				|| device5201) {
			HandleGetRecDay = GET_ALL_REC;
			mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
		} else {
			HandleGetRecDay = GET_ALL_ALARM;
			mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
		}
	}

	/**
	 * Asks for events newer than startTime, the end of the last event on the timeline, but only
	 * when no other request is in flight. It returns false when one is, and the caller then waits
	 * for the next timed refresh. The REFRESH_REC or REFRESH_ALARM branch of onDevEvent handles
	 * the reply and sets the state back to GET_IDLE.
	 */
	public boolean refreshEvents(int startTime) {
		int curTime = startTime;
		if ((mDevice.deviceType != 6
				&& mDevice.deviceType != 9)
				|| device5201) {
			if (HandleGetRecDay == GET_IDLE) {
				HandleGetRecDay = REFRESH_REC;
				if (null != mDevice) mDevice.getConnection().getRecDayEventRefresh(0, curTime, 0, 0);
				return true;
			}
		} else {
			if (HandleGetRecDay == GET_IDLE) {
				HandleGetRecDay = REFRESH_ALARM;
				if (null != mDevice) mDevice.getConnection().getRecDayEventRefresh(0, curTime, 1, 0);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDevEvent(String deviceUid, DevResult devResult) {
		// Every reply on this device's connection arrives here, so for getRecDayEventRefresh
		// replies the current HandleGetRecDay value decides how the reply is read.
		final DevResult.DevCmd mDevCmd = devResult.getDevCmd();
		int responseCode = devResult.getResponseCode();
		switch (mDevCmd) {
			case connect:
				final ConnectResult mConnectResult = (ConnectResult) devResult;
				// Status 1 shows the error toast at once and again after 5 s, unless the
				// connection is back before then. Status 11 only schedules the lost toast, and
				// status 0 cancels both pending toasts.
				if (mConnectResult.getConnectStatus() == 1) {
					showToast(getResources().getString(R.string.connect_error));
					if (!msgHandler.hasMessages(CONNECT_ERROR_TOAST)) {
						msgHandler.sendEmptyMessageDelayed(CONNECT_ERROR_TOAST, 5000);
					}
				} else if (mConnectResult.getConnectStatus() == 11) {
					if (!msgHandler.hasMessages(CONNECT_LOST_TOAST)) {
						msgHandler.sendEmptyMessageDelayed(CONNECT_LOST_TOAST, 5000);
					}
				} else if (mConnectResult.getConnectStatus() == 0) {
					if (msgHandler.hasMessages(CONNECT_LOST_TOAST)) {
						msgHandler.removeMessages(CONNECT_LOST_TOAST);
					}
					if (msgHandler.hasMessages(CONNECT_ERROR_TOAST)) {
						msgHandler.removeMessages(CONNECT_ERROR_TOAST);
					}
					// On reconnection with a day already selected, paging resumes after the end
					// time of the last record or alarm event collected, depending on device type,
					// so events already held are not fetched again. When nothing was collected,
					// setDayTime reloads the whole day.
					if (null != mDayTimeSelected) {
						if ((mDevice.deviceType != 6
								&& mDevice.deviceType != 9)
								|| device5201) {
							long lastNormalEventEndTime = 0;
							if (mNormalEventList.size() > 0) {
								lastNormalEventEndTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
							}

							if (lastNormalEventEndTime > 0) {
								HandleGetRecDay = GET_ALL_REC;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastNormalEventEndTime, 0, 0);
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
							} else {
								setDayTime(mDayTimeSelected);
							}

						} else {
							long lastNormalEventEndTime = 0;
							if (mAlarmEventList.size() > 0) {
								lastNormalEventEndTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
							}

							if (lastNormalEventEndTime > 0) {
								HandleGetRecDay = GET_ALL_ALARM;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastNormalEventEndTime, 1, 0);
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
							} else {
								setDayTime(mDayTimeSelected);
							}
						}

					}

					// Playback restarts at moveTime, the last position the player reported. This
					// happens only while the fragment is resumed and visible and an event has
					// already been chosen.
					if (isResume && null != mPlayCameraEvent && moveTime > 0 && isVisible) {
						startPlay(moveTime);
						//发送获取文件列表信息，防止其他页面切换回来，可以获取远程预览图
						openRecJpeg();
					}
				}
				break;
			case getFileForMonth:
				// On success, mForMonthList is replaced with the days the device reports and the
				// newest day is selected; setDayTimeListView then starts event paging for it.
				GetFileForMonthResult result = (GetFileForMonthResult) devResult;
				if (responseCode == 0) {
					mFlNoSd.setVisibility(View.INVISIBLE);
					mFlEmptyFile.setVisibility(View.INVISIBLE);
					// Marking the month list as received keeps the wake loop from asking for it
					// again.
					isRequestGetMonth = true;
					dismissLoading();
					FileForMonth mFileForMoth = result.fileForMoth;
					List<FileForMonth.ForMonth> mothFile = mFileForMoth.mothFile;
					mForMonthList.clear();
					if (mothFile != null && !mothFile.isEmpty()) {
						mForMonthList.addAll(mothFile);
					}
					setDayTimeListView(getDayTimeList(System.currentTimeMillis() / 1000));
				} else {
					// The first failure is retried once after 500 ms. isGetMonthRetryEnable is
					// never set back to true in this class, so later failures go straight to the
					// error handling below.
					if (isGetMonthRetryEnable) {
						isGetMonthRetryEnable = false;
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!mActivity.isFinishing()) {
									if (mDevice != null) {
										mDevice.getConnection().getFileForMonth(0, 0);
									}
								}
							}
						}, 500);
						return;
					}
					isRequestGetMonth = false;
					dismissLoading();
					int mCode = devResult.getResponseCode();
					switch (mCode) {
						case GET_FILE_LIST_FAILED_RESP_CODE:
							showToast("File list failed");
							break;
						case HAS_NO_TF_CARD_RESP_CODE:
						// Both the no-card code and -1 look at the card status already held on the
						// device record. A status of -1 shows the no-card views, -2 hides every
						// notice and shows a toast, and any other value shows the empty-file view
						// with a no-video toast.
						case -1:
							if (mDevice.sdCardStatus == -1) {
								mFlNoSd.setVisibility(View.VISIBLE);
								mRlNoTf.setVisibility(View.VISIBLE);
								tvNoTf.setText(R.string.device_not_tf_card);
							} else if (mDevice.sdCardStatus == -2) {
								mFlNoSd.setVisibility(View.INVISIBLE);
								mRlNoTf.setVisibility(View.INVISIBLE);
								mFlEmptyFile.setVisibility(View.INVISIBLE);
								showToast(R.string.devinfo_not_TFcard2);
							} else {
								mFlNoSd.setVisibility(View.INVISIBLE);
								mRlNoTf.setVisibility(View.INVISIBLE);
								mFlEmptyFile.setVisibility(View.VISIBLE);
								noTfCardNotice(R.string.no_video_data);
							}
							break;
						case FILE_LIST_IS_EMPTY_RESP_CODE:
							mFlNoSd.setVisibility(View.INVISIBLE);
							mFlEmptyFile.setVisibility(View.VISIBLE);
							noTfCardNotice(R.string.no_video_data);
							break;
						default:
							showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
							break;
					}
				}
				break;
			// Paging loop for one day. Each follow-up request starts at the end time of the newest
			// event collected so far, so the pages are chained by time. Every chained request
			// re-arms the 20 s timeout, and reaching the end removes it. A non-zero response code
			// ends a timed refresh; a day query stays as it was until timeOutRunnable resets it.
			case getRecDayEventRefresh:
				// Each GET_ALL_REC page is merged into mNormalEventList and the whole list is
				// re-sorted before the last element is read. The next request's start time
				// therefore comes from all pages collected so far, not from this page alone.
				if (responseCode == 0) {
					dbg.D("getRecDayEventRefresh", "HandleGetRecDay s=" + HandleGetRecDay);
					GetRecDayEventRefreshResult mGetRecDayEventRefreshResult = (GetRecDayEventRefreshResult) devResult;
					if (HandleGetRecDay == GET_ALL_REC) {
						dismissLoading();
						List<StRecordInfo> stInfo = mGetRecDayEventRefreshResult.stInfo;
						List<CameraEvent> normalist = new ArrayList<>();
						// Passing null as the alarm list means only record entries are collected
						// from this page.
						parser(stInfo, normalist, null);


						boolean isEmpty = mNormalEventList.isEmpty();
						mNormalEventList.addAll(normalist);
						sortCameraEvent(mNormalEventList);
						long lastNormalEventEndTime = 0;
						if (mNormalEventList.size() > 0) {
							lastNormalEventEndTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
						}
						// The first page of a day is passed to setNormalEventList, and another
						// page is always requested when any event exists. Later pages go through
						// addNormalEventList, which appends to the timelines with addCameraEvent.
						if (isEmpty) {
							dismissLoading();
							setNormalEventList(normalist, 0);
							if (lastNormalEventEndTime > 0) {
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
								HandleGetRecDay = GET_ALL_REC;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastNormalEventEndTime, 0, 0);
							} else {
								HandleGetRecDay = GET_IDLE;
								mHandler.removeCallbacks(timeOutRunnable);
							}
						} else {
							// Paging continues while the page was non-empty and its last event
							// still starts before the end of the searched day. Otherwise it
							// switches to alarm events, from the beginning of the day or, when a
							// reconnect resumes a loaded day, after the last alarm event held.
							if (stInfo != null && !normalist.isEmpty() && mSearchEndTime > normalist.get(normalist.size() - 1).getStartTime()) {
								addNormalEventList(normalist, false);
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
								HandleGetRecDay = GET_ALL_REC;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastNormalEventEndTime, 0, 0);
							} else {
								addNormalEventList(normalist, false);
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
								HandleGetRecDay = GET_ALL_ALARM;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) (mAlarmEventList.isEmpty() ? mSearchStartTime : mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime()), 1, 0);
							}

						}
					} else if (HandleGetRecDay == GET_ALL_ALARM) {
						dismissLoading();
						List<StRecordInfo> stInfo = mGetRecDayEventRefreshResult.stInfo;
						List<CameraEvent> alarmlist = new ArrayList<>();
						parser(stInfo, null, alarmlist);
						boolean isEmpty = mAlarmEventList.isEmpty();
						mAlarmEventList.addAll(alarmlist);
						sortCameraEvent(mAlarmEventList);
						long lastAlarmEventEndTime = 0;
						if (mAlarmEventList.size() > 0) {
							lastAlarmEventEndTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
						}
						// On the first alarm page, setAlarmEventList hands the events to the
						// timelines and updates the counter and the lists.
						if (isEmpty) {
							setAlarmEventList(alarmlist, 0);
							if (lastAlarmEventEndTime > 0) {
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
								HandleGetRecDay = GET_ALL_ALARM;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastAlarmEventEndTime, 1, 0);
							} else {
								HandleGetRecDay = GET_IDLE;
								mHandler.removeCallbacks(timeOutRunnable);
							}
						} else {
							if (stInfo != null && !alarmlist.isEmpty() && mSearchEndTime > alarmlist.get(alarmlist.size() - 1).getStartTime()) {
								addAlarmEventList(alarmlist, false);
								mHandler.removeCallbacks(timeOutRunnable);
								mHandler.postDelayed(timeOutRunnable, TIME_OUT);
								HandleGetRecDay = GET_ALL_ALARM;
								mDevice.getConnection().getRecDayEventRefresh(0, (int) lastAlarmEventEndTime, 1, 0);
							} else {
								HandleGetRecDay = GET_IDLE;
								addAlarmEventList(alarmlist, false);
								mHandler.removeCallbacks(timeOutRunnable);
							}
						}
					} else if (HandleGetRecDay == REFRESH_REC) {
						HandleGetRecDay = GET_IDLE;
						List<StRecordInfo> stInfo = mGetRecDayEventRefreshResult.stInfo;
						List<CameraEvent> Out_List = new ArrayList<>();
						parser(stInfo, Out_List, null);

						int size = Out_List.size();
						if (size > 0) {
							mNormalEventList.addAll(Out_List);
							sortCameraEvent(mNormalEventList);
							addNormalEventList(Out_List, true);
							HandleGetRecDay = REFRESH_ALARM;
							long lastAlarmEventEndTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();

							mDevice.getConnection().getRecDayEventRefresh(0, (int) lastAlarmEventEndTime, 1, 0);
						}
					} else if (HandleGetRecDay == REFRESH_ALARM) {
						HandleGetRecDay = GET_IDLE;
						List<StRecordInfo> stInfo = mGetRecDayEventRefreshResult.stInfo;
						List<CameraEvent> Out_List = new ArrayList<>();
						parser(stInfo, null, Out_List);
						int size = Out_List.size();
						if (size > 0) {
							mAlarmEventList.addAll(Out_List);
							sortCameraEvent(mAlarmEventList);
							addAlarmEventList(Out_List, true);
						}
					}
					dbg.D("getRecDayEventRefresh", "HandleGetRecDay e=" + HandleGetRecDay);
				} else if (HandleGetRecDay == REFRESH_REC || HandleGetRecDay == REFRESH_ALARM) {
					HandleGetRecDay = GET_IDLE;
				}
				break;

			// On success, the saved event is removed from the filtered and raw lists,
			// deleteCameraEvent takes it off mCameraEvents and both timelines, and the counter is
			// recomputed. On failure, mDeleteCameraEvent stays set and the response code is shown.
			case deleteDeviceRecordFileByTime:
				dismissLoading();
				if (responseCode != 0) {
					showToast(getString(R.string.delete_failed) + "，" + responseCode);
				} else if (mDeleteCameraEvent != null) {
					mAlarmEvents.remove(mDeleteCameraEvent);
					mNormalEvents.remove(mDeleteCameraEvent);
					mAlarmEventList.remove(mDeleteCameraEvent);
					mNormalEventList.remove(mDeleteCameraEvent);
					deleteCameraEvent(mDeleteCameraEvent);
					mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
					mDataListAdapter.notifyDataSetChanged();
					mDataListAdapterLandscape.notifyDataSetChanged();
					mDeleteCameraEvent = null;
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void OnPlatformEvent(PlatResult platResult) {
		// Platform events can still arrive while the activity is finishing; they are ignored then.
		if (mActivity.isFinishing()) return;

		PlatResult.PlatCmd cmd = platResult.getPlatCmd();
		switch (cmd) {
			case NotifyDeviceStatus:
				NotifyDeviceStatusResult result = (NotifyDeviceStatusResult) platResult;
				// Only status changes for this device matter, and only device types 6 and 9 react.
				// A non-zero status while resumed restarts handleDoorbellWakeup, and the status
				// notice is refreshed in either case.
				for (int i = 0; i < result.getDeviceStatusList().size(); i++) {
					final DeviceStatus deviceStatus = (DeviceStatus) result.getDeviceStatusList().get(i);
					if (null != mDevice && mDevice.isSupportTF && deviceStatus.deviceId.equals(mDevice.deviceUid)) {
						if (mDevice.deviceType == 6
								|| mDevice.deviceType == 9) {
							if (isResume && deviceStatus.deviceStatus != 0) {
								handleDoorbellWakeup();
							}
							showDeviceStatus();
						}
					}
				}
				break;
			case getDeviceListEx:
			case getDeviceList:
				// A refreshed device list replaces mDevice with the manager's new instance, so
				// fields read later, such as deviceStatus and lowpowerSwitch, come from the latest
				// list.
				Device mNewDevice = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
				if (null != mNewDevice && mDevice.isSupportTF && (mNewDevice.deviceType == 6
						|| mDevice.deviceType == 9)) {
					mDevice = mNewDevice;
					if (isResume && mNewDevice.deviceStatus != 0) {
						handleDoorbellWakeup();
					}
					showDeviceStatus();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * no_sd_title opens a custom full-screen dialog and no_cloud_and_sdcard_notice a single-button
	 * dialog; every other resource id is shown as a toast.
	 */
	public void noTfCardNotice(int resId) {
		switch (resId) {
			case R.string.no_sd_title:
				final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
				LayoutInflater inflater = LayoutInflater.from(mActivity);
				View v = inflater.inflate(R.layout.layout_no_sd_dialog, null);
				Button okBtn = (Button) v.findViewById(R.id.tv_no_sd_sure_btn);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noSdCardDialog.dismiss();
					}
				});
				noSdCardDialog.setView(v);
				noSdCardDialog.show();
				break;
			case R.string.no_cloud_and_sdcard_notice:
				DialogUtil.createDialog(mActivity, -1, resId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				break;
			default:
				showToast(getString(resId));
				break;
		}
	}

	/**
	 * Turns device record entries into timeline events. Entries whose start or end is empty or "0"
	 * are dropped, as are entries that do not overlap the search window. The test st <
	 * mSearchEndTime && et > mSearchStartTime keeps an entry that crosses the day boundary, for
	 * example 86300..86500 against a window of 0..86400. alarmType 0 becomes a NormalVideoEvent
	 * and any other value an AlarmEvent; a null output list discards that kind.
	 */
	private void parser(List<StRecordInfo> stInfo, List<CameraEvent> normalist, List<CameraEvent> alarmlist) {
		if (null != stInfo) {
			for (int i = 0; i < stInfo.size(); i++) {
				StRecordInfo gStRecordInfo = stInfo.get(i);
				dbg.D("StRecordInfo", "gSt=" + gStRecordInfo.startTimeStamp + ",gEt=" + gStRecordInfo.endTimeStamp);
				if (TextUtils.isEmpty(gStRecordInfo.startTimeStamp)
						|| TextUtils.equals(gStRecordInfo.startTimeStamp, "0")
						|| TextUtils.equals(gStRecordInfo.endTimeStamp, "0")
						|| TextUtils.isEmpty(gStRecordInfo.endTimeStamp)) {
					// Rejected entries are removed from the caller's list in place. i-- keeps the
					// loop from skipping the element that moves into this slot.
					stInfo.remove(gStRecordInfo);
					i--;
					continue;
				}
				long st = Long.parseLong(gStRecordInfo.startTimeStamp);
				long et = Long.parseLong(gStRecordInfo.endTimeStamp);
				dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
				if (mSearchStartTime < et && mSearchEndTime > st) {
					if (gStRecordInfo.alarmType == 0) {
						if (normalist != null) normalist.add(new NormalVideoEvent(st, et));
					} else {
						if (alarmlist != null) {
							AlarmEvent alarmEvent = new AlarmEvent(st, et, gStRecordInfo.alarmType, "");
							alarmlist.add(alarmEvent);
						}
					}
				} else {
					stInfo.remove(gStRecordInfo);
					i--;
				}
			}
		}
	}

	/**
	 * Sorts by the events' own compareTo and skips lists with fewer than two elements. The paging
	 * code reads the last element after this sort to choose the next request time.
	 */
	private <T extends Comparable<? super T>> void sortCameraEvent(List<T> events) {
		if (events != null) {
			if (events.size() > 1) {
				Collections.sort(events);
			}
		}
	}

	/**
	 * Builds the list of selectable days from mForMonthList, one DayTime of 86400 s per day
	 * starting at the parsed time of that date, in ascending order. Today is appended only when no
	 * listed day ends after currentTime, so the last element is the newest day, which
	 * setDayTimeListView selects. With no days reported the list is just today, so it is never
	 * empty.
	 */
	public List<DayTime> getDayTimeList(long currentTime) {
		List<DayTime> dayTimeList = new ArrayList<>();
		boolean isAdd = true;
		mSimpleDateFormat.applyPattern("yyyy-MM-dd");
		if (!mForMonthList.isEmpty()) {
			// monthTime strings are yyyyMMdd, so comparing them as numbers puts them in date
			// order.
			Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
				@Override
				public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
					long order1 = Long.parseLong(o1.monthTime);
					long order2 = Long.parseLong(o2.monthTime);
					if (order1 < order2) {
						return -1;
					} else if (order1 > order2) {
						return 1;
					}
					return 0;
				}
			});
		}
		for (FileForMonth.ForMonth moth : mForMonthList) {
			long monthTimeLong = DateUtils.stringToTime("yyyyMMdd", moth.monthTime) / 1000;
			long endTime = monthTimeLong + 24 * 60 * 60;
			DayTime dayTime = new DayTime(monthTimeLong, endTime, mSimpleDateFormat.format(new Date(monthTimeLong * 1000)));
			// A listed day that is still running at currentTime means today is already in the
			// list.
			if (endTime > currentTime) {
				isAdd = false;
			}
			dayTimeList.add(dayTime);
		}
		if (isAdd) {
			long monthTimeLong = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
			long endTime = monthTimeLong + 24 * 60 * 60;
			DayTime dayTime = new DayTime(monthTimeLong, endTime, mSimpleDateFormat.format(new Date(monthTimeLong * 1000)));
			dayTimeList.add(dayTime);
		}
		return dayTimeList;
	}

	long captureTime; //截图时间

	/**
	 * Decoder for downloads. Each startDownload rebuilds it, and onDestroy releases it.
	 */
	GosMediaPlayer downloadMediaPlayer;
	HandlerThread audioHandlerThread;
	AudioHandler sAudioHandler;
	IVideoPlay playVideoPlay;//视频流
	IVideoPlay downloadVideoPlay;


	/**
	 * Receives thumbnail frames from the openRecJpeg channel. Each frame begins with a 32-byte
	 * header whose fields are read as little-endian ints. Only frames of type 0x66 are kept, and
	 * their payload is written as <timestamp>.jpg in the preview folder. The adapters look for
	 * that file by event start time, so the file name has to stay the start time in seconds.
	 */
	IVideoPlay thumbVideoPlay = new IVideoPlay() {
		@Override
		public void onVideoStream(String deviceUid, AvFrame avFrame) {
			if (avFrame.data == null || avFrame.data.length < 32) return;
			int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
			int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
			int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
			int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
			int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
			dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType
					+ ",nTimestamp=" + nTimestamp + ",nReserved=" + nReserved
					+ ",nDataSize=" + nDataSize);

			if (nFrameType != 0x66) return;
			// The declared payload size has to fit in the bytes after the header, so the write
			// never reads past the array.
			if (nDataSize < 0 || nDataSize > avFrame.data.length - 32) return;
			String tfPreDir = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid);
			final String deviceIds = nTimestamp + "";
			String tfPrePath = tfPreDir + File.separator + nTimestamp + ".jpg";
			File file = new File(tfPrePath);
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(file);
				fout.write(avFrame.data, 32, nDataSize);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fout != null)
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}

			if (mActivity.isFinishing()) return;

			// waitGetPreMap is changed under the same monitor that PreHandler uses, because this
			// callback and PreHandler run on different threads. Removing the entry lets the same
			// thumbnail be requested again without waiting out the 7 s window.
			try {
				synchronized (mPreHandler) {
					waitGetPreMap.remove((long) nTimestamp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The lists are rebound only when an event in mAlarmEvents starts at this frame's
			// timestamp, since those are the only rows that can show the new file.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mActivity.isFinishing()) return;
					for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++) {
						if (TextUtils.equals(mAlarmEvents.get(i).getStartTime() + "", deviceIds)) {
							if (mDataListAdapter != null) mDataListAdapter.notifyDataSetChanged();
							if (mDataListAdapterLandscape != null) mDataListAdapterLandscape.notifyDataSetChanged();
							break;
						}
					}
				}
			});
		}
	};

	/**
	 * 20 s, shared by the day-paging timeout and the wake loop's offline timeout.
	 */
	final int TIME_OUT = 20 * 1000;
	/**
	 * 请求超时
	 */
	Runnable timeOutRunnable = new Runnable() {
		@Override
		public void run() {
			if (HandleGetRecDay == GET_ALL_REC
					|| HandleGetRecDay == GET_ALL_ALARM) {
				HandleGetRecDay = GET_IDLE;
				showToast(R.string.request_time_out);
			}
		}
	};

	AudioTrack sAudioTrack;//声音播放
	/**
	 * The day shown on the timelines; only setDayTime assigns it.
	 */
	DayTime mDayTimeSelected;
	/**
	 * Every event parsed for the selected day, before the type filter, kept in the events' natural
	 * order. Paging reads the next start time from the last element, and the cut action searches
	 * these lists for contiguous files.
	 */
	List<CameraEvent> mNormalEventList = new ArrayList<>();
	List<CameraEvent> mAlarmEventList = new ArrayList<>();
	/**
	 * Days the device reported, oldest first and ending with the newest day.
	 */
	List<DayTime> mDayTimeList;
	Device mDevice;
	String mDeviceID;
	/**
	 * True once a month list has been received, or requested by the wake loop. clearData and a
	 * failed reply reset it.
	 */
	boolean isRequestGetMonth;
	private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
	DataListAdapter mDataListAdapter;
	LandscapeDataListAdapter mDataListAdapterLandscape;
	LRecyclerViewAdapter mLRecyclerViewAdapter;
	LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
	LinearLayoutManager mLrLinearLayoutManager;
	LinearLayoutManager mLrLinearLayoutManagerLandscape;
	/**
	 * The event highlighted as playing. startEvent and drivenScrollToTimePosition change it, and
	 * its setCurrentPlay flag tells the list rows which one to mark.
	 */
	CameraEvent mPlayCameraEvent;
	CameraEvent mDeleteCameraEvent;
	GosMediaPlayer startMediaPlayer;
	/**
	 * Set by the first startPlay, so the AudioTrack and its handler thread are created only once
	 * per fragment.
	 */
	boolean playInit;
	/**
	 * Audio toggle. When it is off, audio is still decoded but never handed to the audio thread.
	 */
	boolean isHandleOpenAudio = true;
	boolean isDownload;
	/**
	 * False after each startPlay until a frame of type 0x0D arrives. Until then stream frames are
	 * dropped and drivenScrollToTimePosition ignores reported times.
	 */
	boolean isGetStartTag;
	/**
	 * Last value returned by startMediaPlayer.putFrame; a value of -20 pauses the stream.
	 */
	long retVal;
	long mSearchStartTime;//当前查询录像开始时间
	long mSearchEndTime;//当前查询录像结束时间

	@BindView(R.id.ll_content)
	LinearLayout mLlContent;
	@BindView(R.id.ibtn_play_screen)
	ImageButton mIbtnPlayScreen;
	@BindView(R.id.v_half_black)
	View mVHalfBlack;
	@BindView(R.id.ibtn_play_audio)
	ImageButton mIbtnPlayAudio;
	@BindView(R.id.rl_play)
	RelativeLayout mRlPlay;
	@BindView(R.id.rl_title)
	View mRlTitle;
	@BindView(R.id.gl_surface)
	GLFrameSurface mGlSurface;
	@BindView(R.id.ibtn_play)
	ImageButton mIbtnPlay;
	@BindView(R.id.tv_play_cut)
	TextView mTvPlayCut;
	@BindView(R.id.tv_play_take_photo)
	TextView mTvPlayTakePhoto;
	@BindView(R.id.tv_title)
	TextView mTextTitle;
	@BindView(R.id.ibtn_play_fast)
	ImageButton mIbtnPlayFast;
	@BindView(R.id.ibtn_play_back)
	ImageButton mIbtnPlayBack;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.recyclerTimeScaleView)
	TimeScaleRecyclerView mRecyclerTimeScaleView;
	@BindView(R.id.tv_IndicateTime)
	TextView mTvIndicateTime;
	@BindView(R.id.tv_no_sd)
	TextView mTvNoSd;
	@BindView(R.id.tv_no_tf)
	TextView tvNoTf;
	@BindView(R.id.iv_back)
	ImageView mIvBackHor;

	/**
	 * Sets up the GL surface, the gestures on it and both timelines. Only the portrait timeline
	 * runs the timed refresh; the code that updates both timelines keeps the landscape one in
	 * step.
	 */
	private void initCloudEventAndData() {
		LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(mActivity);
		mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		mGlSurface.setEGLContextClientVersion(2);
		mGlRenderer = new GlRenderer(mGlSurface);
		mGlSurface.setRenderer(mGlRenderer);
		mGlSurface.setEnableZoom(true);
		mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}

			// In landscape, a tap first closes the timeline panel if it is open. Otherwise it
			// toggles the dimming overlay, and in landscape the title bar with it; in portrait the
			// title stays hidden.
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
						mRlTimelineLandscape.setVisibility(View.INVISIBLE);
						return true;
					}
				}

				int visible = View.VISIBLE;
				if (mVHalfBlack.getVisibility() == View.VISIBLE) visible = View.INVISIBLE;

				mVHalfBlack.bringToFront();
				mVHalfBlack.setVisibility(visible);
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					mRlTitle.bringToFront();
					mRlTitle.setVisibility(visible);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					mRlTitle.bringToFront();
					mRlTitle.setVisibility(View.INVISIBLE);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}
		});

		// The colors are set on the shared EventType constants, so every timeline that draws them
		// uses these colors.
		EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
		EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
		EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
		EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
		EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
		EventType.Cry.setColor(getResources().getColor(R.color.red));

		mRecyclerTimeScaleView.setOnTimeIndicateListener(onTimeIndicateListener);
		mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
			}
		});
		mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
		mRecyclerTimeScaleView.setRefreshTime(20);
		// Runs on each refresh tick while the newest day is selected. It asks refreshEvents for
		// events after the last record end, or the last alarm end for types 6 and 9 without 5201
		// hardware, so the current day keeps growing on screen. Older days are not refreshed.
		mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
			@Override
			public void onTimedRefresh() {
				dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
				if (mDayTimeSelected != null) {
					if (mDayTimeList == null || mDayTimeList.isEmpty()) return;
					DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
					if (dayTime.getEndTime() == mDayTimeSelected.getEndTime()
							&& dayTime.getStartTime() == mDayTimeSelected.getStartTime()) {
						long endTime = 0;
						if ((mDevice.deviceType != 6
								&& mDevice.deviceType != 9)
								|| device5201) {
							endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
						} else {
							endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
						}

						dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);
						refreshEvents((int) endTime);
					}
				}
			}
		});
		mRecyclerTimeScaleView.startTimedRefresh();

		mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
		mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
		mRtsLandscape.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
			}
		});
		mRtsLandscape.setAutoMoveToNextTime(false);
	}

	/**
	 * Both timelines share this listener. When the user moved the timeline, both stop following
	 * playback. The position then snaps to the start of an alarm event under the centre line,
	 * plays from inside a record event, or only shows the time when no event is there. Without a
	 * user move, only the time labels change.
	 */
	OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
		@Override
		public void onTimeIndicate(boolean isMove, boolean isSystemCurrentTime, int scrollState, long indicatingTime, long timeStartTime, long timeWidth, CameraEvent normalEvent, CameraEvent alarmEvent) {
			//indicatingTime timeStartTime 是秒级的
			dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + isMove + ",isSystemCurrentTime=" + isSystemCurrentTime +
					",position=" + scrollState +
					",currentIndicateTime=" + indicatingTime + "," + mSimpleDateFormat.format(new Date(indicatingTime * 1000)) +
					",scaleStartTime=" + timeStartTime +
					",longScaleTimeDuration=" + timeWidth +
					",normalCameraEvent=" + normalEvent +
					",alarmCameraEvent=" + alarmEvent);
			if (isMove) {
				mRecyclerTimeScaleView.stopDrivenScroll();
				mIvEdit.setVisibility(View.VISIBLE);
				mSimpleDateFormat.applyPattern("HH:mm:ss");
				if (alarmEvent != null) {
					mRecyclerTimeScaleView.scrollToTimePosition(alarmEvent.getStartTime());
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmEvent.getStartTime() * 1000)));
					startEvent(alarmEvent, indicatingTime);
					if (null != mPlayCameraEvent) {
						// Rows sit one position after their index in mAlarmEvents, hence index +
						// 1.
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0)
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
					}
				} else if (normalEvent != null) {
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
					startEvent(normalEvent, indicatingTime);
				} else {
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
				}


				// The landscape timeline gets the same treatment, so both timelines stay on the
				// same time.
				mRtsLandscape.stopDrivenScroll();
				mIvEditLandscape.setVisibility(View.VISIBLE);
				mSimpleDateFormat.applyPattern("HH:mm:ss");
				if (alarmEvent != null) {
					mRtsLandscape.scrollToTimePosition(alarmEvent.getStartTime());
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmEvent.getStartTime() * 1000)));
					startEvent(alarmEvent, indicatingTime);
					if (null != mPlayCameraEvent) {
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0)
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
					}
				} else if (normalEvent != null) {
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
					startEvent(normalEvent, indicatingTime);
				} else {
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
				}
			} else {
				// Passive updates, such as driven scrolling, only refresh the two labels.
				mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
				mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicatingTime * 1000)));
			}
		}
	};

	/**
	 * Makes event the playing one. The old event loses its current flag, the new one is marked
	 * current and played so the rows redraw, playback restarts at indicateTime, and both timelines
	 * snap to that time and resume following playback.
	 */
	private void startEvent(CameraEvent event, long indicateTime) {
		if (null != mPlayCameraEvent) mPlayCameraEvent.setCurrentPlay(false);
		dbg.D("CloudPlayTimeLineActivity", "startEvent : " + event + "," + indicateTime);
		mPlayCameraEvent = event;
		mPlayCameraEvent.setCurrentPlay(true);
		mPlayCameraEvent.setPlayed(true);
		mDataListAdapter.notifyDataSetChanged();
		startPlay(indicateTime);
		mRecyclerTimeScaleView.scrollToTimePosition(indicateTime);
		mSimpleDateFormat.applyPattern("HH:mm:ss");
		mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
		// Hiding the edit icons lets the lists auto-scroll to the playing event again.
		mIvEdit.setVisibility(View.INVISIBLE);
		mRecyclerTimeScaleView.resumeDrivenScroll();


		mSimpleDateFormat.applyPattern("HH:mm:ss");
		mDataListAdapterLandscape.notifyDataSetChanged();
		mRtsLandscape.scrollToTimePosition(indicateTime);
		mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
		mIvEditLandscape.setVisibility(View.INVISIBLE);
		mRtsLandscape.resumeDrivenScroll();
	}

	private int soundCamShot;
	private SoundPool mSoundPool;

	/**
	 * Date pattern for getSaveName; the leading dash separates it from the device name.
	 */
	final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
	DateUtils.DateBean selectDateBean;
	/**
	 * True while the timeline and a linear list are shown, false while the timeline is hidden and
	 * the list is a three-column grid. DataListAdapter picks its item layout from this flag.
	 */
	boolean isShowTimeLine = true;

	@OnClick({R.id.ibtn_landscape_screenshot, R.id.tv_play_take_photo, R.id.ibtn_play, R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.iv_back, R.id.iv_edit, R.id.iv_file
			, R.id.iv_filter, R.id.iv_select_cloud, R.id.tv_landscape_timeline, R.id.tv_play_cut, R.id.tv_play_delete, R.id.tv_play_download})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ibtn_play: {
				// Toggles playback at moveTime, the last played position. Nothing happens until an
				// event has been played once.
				if (null != mPlayCameraEvent && moveTime > 0) {
					if (!isStartPlay) {
						startPlay(moveTime);
					} else {
						stopPlay();
					}
				}
			}
			break;
			case R.id.ibtn_play_audio: {
				// Only switches the flag and the icon; the decoder callback checks
				// isHandleOpenAudio for each audio frame.
				if (isHandleOpenAudio) {
					isHandleOpenAudio = false;
					mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
				} else {
					isHandleOpenAudio = true;
					mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
				}
			}
			break;
			// Rotation is only requested here; onConfigurationChanged switches the layout when it
			// happens.
			case R.id.ibtn_play_screen: {
				int ori = getResources().getConfiguration().orientation;
				if (ori == Configuration.ORIENTATION_LANDSCAPE) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			break;
			// In landscape, back returns to portrait; in portrait it closes the activity.
			case R.id.iv_back: {
				int ori = getResources().getConfiguration().orientation;
				if (ori == Configuration.ORIENTATION_LANDSCAPE) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
					mActivity.finish();
				}
			}
			break;
			case R.id.iv_edit: {
				exitEdit();
			}
			break;
			// Download needs a played event, and startDownload stops playback first.
			case R.id.tv_play_download: {
				if (null != mPlayCameraEvent) {
					startDownload(mPlayCameraEvent);
				} else {
					showToast(R.string.sure_download_file);
				}
			}
			break;
			case R.id.tv_play_delete: {
				if (null != mPlayCameraEvent) {
					// The event is kept aside so the dialog deletes the one selected when it
					// opened. onDevEvent drops it from the lists once the device has deleted it.
					mDeleteCameraEvent = mPlayCameraEvent;
					Utils.showDialog(mActivity, getString(R.string.delete_video),
							getString(R.string.cancel), getString(R.string.dialog_ok),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The device's reply arrives as deleteDeviceRecordFileByTime
									// in onDevEvent, which hides the loading view again.
									showLoaing();
									long[] times = {mDeleteCameraEvent.getStartTime(), mDeleteCameraEvent.getEndTime()};
									mDevice.getConnection().deleteDeviceRecordFileByTime(0, times);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
				} else {
					showToast(R.string.sure_delete_file);
				}
			}
			break;
			// Cuts the run of contiguous files around the centre line. Record devices look among
			// record events, and types 6 and 9 among all events. Starting at the matched file,
			// each following entry that starts 0 or 1 s after the current end extends the range.
			// For example, files 100..160, 161..220 and 225..300 give 100..220, because 225 is 5 s
			// after 220.
			case R.id.tv_play_cut: {
				if (FileUtils.checkFreeSpace() == false) {
					ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
					return;
				}
				// 裁剪功能时间线居中点时间则返回该时间点的视频
				long indicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
				CameraEvent cameraEvent = null;
				List<CameraEvent> eventList = null;
				if ((mDevice.deviceType != 6
						&& mDevice.deviceType != 9)
						|| device5201) {
					cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, indicateTime);
					eventList = mNormalEventList;
				} else {
					cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, indicateTime);
					eventList = mAlarmEventList;
				}
				if (cameraEvent != null) {
					int position = eventList.indexOf(cameraEvent);
					// An event found on the timeline but missing from the raw list is skipped
					// without a message.
					if (position == -1) return;

					long startTime = cameraEvent.getStartTime();
					long endTime = cameraEvent.getEndTime();
					for (int i = position; i < eventList.size(); i++) {
						CameraEvent next = eventList.get(i);
						if (i == position) {
							endTime = next.getEndTime();
						} else {
							if (next.getStartTime() - endTime == 0
									|| next.getStartTime() - endTime == 1) {
								endTime = next.getEndTime();
							} else {
								break;
							}
						}
					}

					// isGotoCut keeps the wake loop alive through onPause while the cut screen is
					// open; onResume clears it.
					isGotoCut = true;
					String picPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath()
							+ File.separator + System.currentTimeMillis() + ".jpg";
					SaveVideoActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 1, indicateTime, startTime, endTime, null, true, picPath);
				} else {
					// With no event at the centre line, the user is told, and a refresh is tried
					// in case the device has recorded more since the last page.
					showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
					refreshEvents((int) ((mDevice.deviceType != 6
							&& mDevice.deviceType != 9)
							|| device5201 ? mRecyclerTimeScaleView.getLastNormalEventEndTime()
							: mRecyclerTimeScaleView.getLastAlarmEventEndTime()));
				}
			}
			break;
			case R.id.tv_play_take_photo:
			case R.id.ibtn_landscape_screenshot: {
				if (FileUtils.checkFreeSpace() == false) {
					ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
					return;
				}
				// Screenshots need a running player. A second tap within 100 ms is refused and
				// also resets the timer.
				if (isStartPlay) {
					if (System.currentTimeMillis() - captureTime < 100) {
						ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
						captureTime = System.currentTimeMillis();
						return;
					}
					captureTime = System.currentTimeMillis();
					String picPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
					// capture writes to picPath; the file is then checked and registered with the
					// media scanner.
					startMediaPlayer.capture(picPath);
					mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
					File file = new File(picPath);
					if (file.exists()) {
						FileUtils.scanFile(mActivity, file.getAbsolutePath());
						showToast(getString(R.string.save_pic_path) + file.getAbsolutePath());
					} else {
						showToast(getString(R.string.message_save_failed));
						if (file.exists()) file.delete();
					}
				}
			}
			break;
			// Opens the landscape timeline panel and hides the overlay and title; a single tap on
			// the video closes the panel again.
			case R.id.tv_landscape_timeline: {
				mRlTimelineLandscape.setVisibility(View.VISIBLE);
				mRlTitle.setVisibility(View.INVISIBLE);
				mVHalfBlack.setVisibility(View.INVISIBLE);
			}
			break;
			// Switches the list between a linear list under the timeline and a three-column grid.
			// isShowTimeLine is flipped before the new DataListAdapter is built, because
			// onCreateViewHolder reads it to choose the item layout. The list then scrolls back to
			// the playing event.
			case R.id.iv_file: {
				if(mIvEdit.getVisibility() == View.VISIBLE) exitEdit();

				if (isShowTimeLine) {
					mRecyclerTimeScaleView.setVisibility(View.GONE);
					mTvIndicateTime.setVisibility(View.GONE);
					isShowTimeLine = !isShowTimeLine;

					mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
					mLrDataList.setLayoutManager(mLrLinearLayoutManager);
					mDataListAdapter = new DataListAdapter();
					mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
					mLrDataList.setAdapter(mLRecyclerViewAdapter);
					mLrDataList.setPullRefreshEnabled(false);
					mLrDataList.setLoadMoreEnabled(false);
					if (null != mPlayCameraEvent) {
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0) {
							mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
						}
					}
				} else {
					YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
					YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);
					mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
					mTvIndicateTime.setVisibility(View.VISIBLE);
					isShowTimeLine = !isShowTimeLine;
					mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
					mLrDataList.setLayoutManager(mLrLinearLayoutManager);
					mDataListAdapter = new DataListAdapter();
					mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
					mLrDataList.setAdapter(mLRecyclerViewAdapter);
					mLrDataList.setPullRefreshEnabled(false);
					mLrDataList.setLoadMoreEnabled(false);
					if (null != mPlayCameraEvent) {
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0) {
							mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
						}
					}
				}
			}
			break;
			// Asks the host activity to show its other fragment; the cast requires the host to be
			// LiveCloudTFActivity.
			case R.id.iv_select_cloud:
				((LiveCloudTFActivity) mActivity).switchFragment(1);
				break;
			// Opens the date and type filter dialog once a day is loaded. isTimeDialogShow blocks
			// a second dialog until the first one is dismissed.
			case R.id.iv_filter:
				if (null != mDayTimeSelected) {
					if (isTimeDialogShow) return;
					isTimeDialogShow = true;
					mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
					View contentView = View.inflate(mActivity, R.layout.layout_time_select, null);
					mTimeDialog.setContentView(contentView);

					Window dialogWindow = mTimeDialog.getWindow();
					dialogWindow.setGravity(Gravity.BOTTOM);
					dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
					dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

					Calendar calendar = Calendar.getInstance();
					if (mDayTimeSelected != null) {
						calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000);
					}
					mSelectYear = calendar.get(Calendar.YEAR);
					// Calendar months are 0-based, while the dialog's months are 1-based.
					mSelectMonth = calendar.get(Calendar.MONTH) + 1;
					GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 7);
					mTvDateTimeSelect = (TextView) contentView.findViewById(R.id.tv_data_time_select);
					RecyclerView rvTime = (RecyclerView) contentView.findViewById(R.id.rv_time_list);
					rvTime.setLayoutManager(linearLayoutManager);

					mTimeAdapter = new TimeAdapter(mActivity);
					rvTime.setAdapter(mTimeAdapter);
					setSelectMonthTime(mSelectYear, mSelectMonth);

					contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stepping back from month 1 wraps to month 12 of the previous year;
							// stepping forward from 12 wraps to month 1 of the next year.
							if (mSelectMonth - 1 < 1) {
								mSelectMonth = 12;
								mSelectYear--;
							} else {
								mSelectMonth--;
							}
							setSelectMonthTime(mSelectYear, mSelectMonth);
						}
					});

					contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mSelectMonth + 1 > 12) {
								mSelectMonth = 1;
								mSelectYear++;
							} else {
								mSelectMonth++;
							}
							setSelectMonthTime(mSelectYear, mSelectMonth);
						}
					});

					contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mTimeDialog.dismiss();
						}
					});

					// Applies the dialog, but is refused while a request is running, because a
					// reload would overlap paging already in flight. Otherwise the chosen types
					// become mSelectAlarmType, playback stops and the filtered lists are emptied.
					// setDayTime then reloads from the device the tapped date, or the current day
					// when no date was tapped.
					contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mTimeDialog.dismiss();
							if (HandleGetRecDay != GET_IDLE) {
								showToast(R.string.is_request);
								return;
							}
							mSelectAlarmType.clear();
							mSelectAlarmType.addAll(mSelectTypeList);
							mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

							mCameraEvents.clear();
							mNormalEvents.clear();
							mAlarmEvents.clear();

							stopPlay();
							moveTime = -1;
							mDataListAdapter.notifyDataSetChanged();
							mDataListAdapterLandscape.notifyDataSetChanged();
							mPlayCameraEvent = null;
							mIvEdit.setVisibility(View.INVISIBLE);

							mRecyclerTimeScaleView.resumeDrivenScroll();

							mIvEditLandscape.setVisibility(View.INVISIBLE);
							mRtsLandscape.resumeDrivenScroll();
							if (selectDateBean != null) {
								setDayTime(selectDateBean.getDayTime());
							} else {
								setDayTime(mDayTimeSelected);
							}
						}
					});

					// Dismissing the dialog by any route forgets the tapped date, so a cancelled
					// choice does not carry over into the next dialog.
					mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							selectDateBean = null;
							isTimeDialogShow = false;
						}
					});


					// The buttons start from the types already applied. Changes stay in
					// mSelectTypeList until Sure copies them.
					mSelectTypeList.clear();
					mSelectTypeList.addAll(mSelectAlarmType);
					RecyclerView rvTypeList = (RecyclerView) contentView.findViewById(R.id.rv_type_list);
					// The grid is sized to its row count. Seven types give 7/3 = 2 full rows plus
					// 1 partial row, so 3 rows of 50 dp.
					int i = Utils.dp2px(mActivity, 50);
					ViewGroup.LayoutParams layoutParams = rvTypeList.getLayoutParams();
					layoutParams.height = (mSupportTypeList.size() / 3
							+ (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * i;
					rvTypeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
					mAlarmTypeAdapter = new AlarmTypeAdapter();
					rvTypeList.setAdapter(mAlarmTypeAdapter);

					mTimeDialog.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Leaves browse mode: hides the edit icons, scrolls both lists back to the playing event and
	 * lets the timelines follow playback again.
	 */
	private void exitEdit(){
		mIvEdit.setVisibility(View.INVISIBLE);

		mIvEditLandscape.setVisibility(View.INVISIBLE);
		if (null != mPlayCameraEvent) {
			int index = mAlarmEvents.indexOf(mPlayCameraEvent);
			if (index >= 0) {
				mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
				mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
			}
		}
		mRecyclerTimeScaleView.resumeDrivenScroll();
		mRtsLandscape.resumeDrivenScroll();
	}

	@BindView(R.id.rl_timeline_landscape)
	View mRlTimelineLandscape;
	@BindView(R.id.tv_landscape_timeline)
	View mTvLandscapeTimeline;
	@BindView(R.id.ibtn_landscape_screenshot)
	ImageButton mIbtnLandscapeScreenshot;
	@BindView(R.id.ibtn_landscape_download)
	ImageButton mIbtnLandscapeDownload;
	@BindView(R.id.recyclerTimeScaleView_landscape)
	TimeScaleRecyclerView mRtsLandscape;
	@BindView(R.id.tv_IndicateTime_landscape)
	TextView mTvIndicateTimeLandscape;
	@BindView(R.id.ibtn_landscape_fast)
	ImageButton mIbtnLandscapeFast;
	@BindView(R.id.ibtn_landscape_back)
	ImageButton mIbtnLandscapeBack;
	@BindView(R.id.iv_edit_landscape)
	ImageView mIvEditLandscape;
	@BindView(R.id.lr_data_list)
	LRecyclerView mLrDataList;
	@BindView(R.id.lr_data_list_landscape)
	LRecyclerView mLrDataListLandscape;
	@BindView(R.id.iv_edit)
	ImageView mIvEdit;
	@BindView(R.id.iv_file)
	ImageView mIvFile;
	@BindView(R.id.tv_total)
	TextView mTvTotal;

	/**
	 * Calendar grid of the filter dialog. Tapping a day selects only that day, stores it in
	 * selectDateBean for the Sure button, and shows its year and month from the first seven
	 * characters of the yyyy-MM-dd date string.
	 */
	public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

		private List<DateUtils.DateBean> lists;
		private Context context;

		public TimeAdapter(Context context) {
			this.context = context;
		}

		public void setDates(List<DateUtils.DateBean> l) {
			lists = l;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i) {
			final DateUtils.DateBean dateBean = lists.get(i);
			// A getMonth() value of 1 gets the normal text color and any other value the hint
			// color; a selected day is drawn white on the dot background.
			viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ?
					context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
			viewHolder.tv.setText(dateBean.getWeek() + "");

			viewHolder.tv.setBackground(dateBean.isSelected() ?
					context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
			viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
			if (dateBean.isSelected())
				viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (DateUtils.DateBean bean : lists)
						bean.setSelected(false);
					dateBean.setSelected(true);
					selectDateBean = dateBean;
					mTvDateTimeSelect.setText(dateBean.getDateString().substring(0, 7));
					TimeAdapter.this.notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return lists == null ? 0 : lists.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {

			TextView tv;
			View ll;
			View viewHas;//下面标记点

			public ViewHolder(View view) {
				super(view);

				tv = (TextView) view.findViewById(R.id.item_number);
				viewHas = view.findViewById(R.id.view_has);
				ll = view.findViewById(R.id.ll);
			}

		}
	}

	/**
	 * Fills the grid for one month. Each date gets a DayTime from CalendarAdjust's daily start and
	 * end, converted to seconds, and a date that is also in mDayTimeList takes that DayTime and is
	 * marked instead. When mDayTimeList has entries, every mismatch clears the mark, so only
	 * reported days keep it. The title shows the year and a zero-padded month, so month 3 appears
	 * as -03.
	 */
	private void setSelectMonthTime(int mSelectYear, int mSelectMonth) {
		List<DateUtils.DateBean> dates = DateUtils.getCalendar(mSelectYear, mSelectMonth);

		for (int i = 0; i < dates.size(); i++) {
			DateUtils.DateBean dateBean = dates.get(i);
			String dateString = dateBean.getDateString();
			if (mDayTimeSelected != null) {
				boolean dateEqual = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
				dateBean.setSelected(dateEqual);
				dateBean.setSign(dateEqual);
			}

			long stringToTime = DateUtils.stringToTime("yyyy-MM-dd", dateString);
			Long dailyStartTime = CalendarAdjust.getDailyStartTime(stringToTime);
			Long dailyEndTime = CalendarAdjust.getDailyEndTime(stringToTime);
			DayTime dayTime = new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dateString);
			dateBean.setDayTime(dayTime);
			for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
				DayTime mdayTime = mDayTimeList.get(j);
				if (!TextUtils.equals(dateBean.getDateString(), mdayTime.getFormatTime())) {
					dateBean.setSign(false);
					continue;
				}
				dateBean.setDayTime(mdayTime);
				dateBean.setSign(true);
				break;
			}
		}

		mTimeAdapter.setDates(dates);
		mTimeAdapter.notifyDataSetChanged();

		mTvDateTimeSelect.setText(mSelectYear + "-" + (mSelectMonth > 9 ? mSelectMonth : "0" + mSelectMonth));
	}

	int mSelectYear;
	int mSelectMonth;
	TimeAdapter mTimeAdapter;
	Dialog mTimeDialog;
	TextView mTvDateTimeSelect;
	AlarmTypeAdapter mAlarmTypeAdapter;
	boolean isTimeDialogShow;

	/**
	 * Only rotates a landscape screen back to portrait; in portrait it does nothing.
	 */
	public void onBackPressed() {
		int ori = getResources().getConfiguration().orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			showPortraitOrFullScreenView(false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			showPortraitOrFullScreenView(true);
		}
	}

	/**
	 * Switches between the portrait layout (16:9 player above the content, fullscreen off,
	 * navigation bar shown) and the landscape layout (player fills the screen, content hidden,
	 * title and landscape buttons shown). Returning when mRlPlay is null skips the view updates
	 * while views are not bound.
	 */
	protected void showPortraitOrFullScreenView(boolean isPortraitScreen) {
		if (isPortraitScreen) {
			mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
			Utils.full(mActivity, false);
			Utils.showNavigationBar(mActivity, true);
			Point point = Utils.getRealSize(mActivity);
			if (mRlPlay == null) {
				return;
			}
			mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
			mLlContent.setVisibility(View.VISIBLE);
			mIbtnPlayScreen.setVisibility(View.VISIBLE);
			mVHalfBlack.setVisibility(View.VISIBLE);
			mIbtnPlayAudio.setVisibility(View.VISIBLE);
			mRlTitle.setVisibility(View.INVISIBLE);
			mRlTimelineLandscape.setVisibility(View.INVISIBLE);
			mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
			mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
		} else {
			mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
			Utils.full(mActivity, true);
			Utils.showNavigationBar(mActivity, false);
			if (mRlPlay == null) {
				return;
			}
			// -1 is ViewGroup.LayoutParams.MATCH_PARENT.
			mRlPlay.getLayoutParams().height = -1;
			mLlContent.setVisibility(View.GONE);
			mIbtnPlayScreen.setVisibility(View.INVISIBLE);
			mVHalfBlack.setVisibility(View.VISIBLE);
			mIbtnPlayAudio.setVisibility(View.VISIBLE);
			mRlTitle.setVisibility(View.VISIBLE);
			mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
			mTvLandscapeTimeline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a day on both timelines and the date label. Its events load only when the device is
	 * connected; otherwise the reconnect branch in onDevEvent loads them later.
	 */
	private void setDayTime(DayTime dayTime) {
		mDayTimeSelected = dayTime;
		mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
		mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
		if (mDevice.getConnection().isConnected()) {
			selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
		}
		mSimpleDateFormat.applyPattern("yyyy-MM-dd");
		mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
	}

	/**
	 * Selects the last entry, the newest day, and sets both timelines to the two-hour scale at its
	 * start.
	 */
	public void setDayTimeListView(List<DayTime> dayTimeList) {
		mDayTimeList = dayTimeList;
		setDayTime(dayTimeList.get(dayTimeList.size() - 1));
		mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
		mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());

		mRtsLandscape.setTimeScale(TimeScale.TwoHour);
		mRtsLandscape.scrollToTimePosition(mDayTimeSelected.getStartTime());
	}

	/**
	 * Appends a page of record events. The page is filtered, added to the filtered lists, which
	 * are re-sorted newest first, and added to both timelines. Outside refreshes, and only when
	 * nothing is playing, the timeline jumps to the newest record.
	 */
	public void addNormalEventList(List<CameraEvent> normalEvents, boolean fromRefresh) {
		List<CameraEvent> tempList = new ArrayList<>();
		for (int i = 0; i < normalEvents.size(); i++) {
			CameraEvent cameraEvent = normalEvents.get(i);
			if (isSelectedType(cameraEvent)) {
				tempList.add(cameraEvent);
			}
		}

		mNormalEvents.addAll(tempList);
		Collections.sort(mNormalEvents, new CloudComparator());//降序

		mCameraEvents.addAll(tempList);
		Collections.sort(mCameraEvents, new CloudComparator());//降序

		mRecyclerTimeScaleView.addCameraEvent(tempList, null);
		mRtsLandscape.addCameraEvent(tempList, null);
		if (!fromRefresh) {
			if (!isStartPlay) moveToFirst(mNormalEvents, false);
		}
	}

	/**
	 * Alarm counterpart of addNormalEventList, which also updates the counter and the list rows.
	 * When the user is not browsing, the lists keep the playing event in view. When nothing plays
	 * and this is a day page, the lists jump to the top row and the timelines to the newest alarm.
	 */
	public void addAlarmEventList(List<CameraEvent> alarmEvents, boolean fromRefresh) {
		List<CameraEvent> tempList = new ArrayList<>();
		for (int i = 0; i < alarmEvents.size(); i++) {
			CameraEvent cameraEvent = alarmEvents.get(i);
			if (isSelectedType(cameraEvent)) tempList.add(cameraEvent);
		}
		mAlarmEvents.addAll(tempList);
		Collections.sort(mAlarmEvents, new CloudComparator());//降序

		mCameraEvents.addAll(tempList);
		Collections.sort(mCameraEvents, new CloudComparator());//降序

		mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));

		mRecyclerTimeScaleView.addCameraEvent(null, tempList);
		mRtsLandscape.addCameraEvent(null, tempList);
		mDataListAdapter.notifyDataSetChanged();
		mDataListAdapterLandscape.notifyDataSetChanged();
		if(mIvEdit.getVisibility() != View.VISIBLE){
			if (null != mPlayCameraEvent) {
				int index = mAlarmEvents.indexOf(mPlayCameraEvent);
				if (index >= 0) {
					mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
					mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
				}
			}
		}

		if (!fromRefresh && !isStartPlay) {
			mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
			mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
			moveToFirst(mAlarmEvents, true);
		}
	}

	/**
	 * Handles the first alarm page of a day and enables the file toggle. The empty-file notice
	 * looks at the raw lists, so events hidden by the filter still count as data.
	 */
	public void setAlarmEventList(List<CameraEvent> alarmEvents, int currentPage) {
		mIvFile.setEnabled(true);
		List<CameraEvent> tempList = new ArrayList<>();
		for (int i = 0; i < alarmEvents.size(); i++) {
			CameraEvent cameraEvent = alarmEvents.get(i);
			if (isSelectedType(cameraEvent)) tempList.add(cameraEvent);
		}
		mAlarmEvents.addAll(tempList);
		Collections.sort(mAlarmEvents, new CloudComparator());//降序
		mCameraEvents.addAll(tempList);
		Collections.sort(mCameraEvents, new CloudComparator());//降序
		mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
		mRecyclerTimeScaleView.setAlarmEventList(tempList);
		mRtsLandscape.setAlarmEventList(tempList);

		mDataListAdapter.notifyDataSetChanged();
		mDataListAdapterLandscape.notifyDataSetChanged();
		mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
		mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
		if (!isStartPlay) moveToFirst(mAlarmEvents, true);

		mFlEmptyFile.setVisibility(mAlarmEventList.isEmpty() && mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Record counterpart of setAlarmEventList. It jumps the timelines to the newest record even
	 * while playback is running.
	 */
	public void setNormalEventList(List<CameraEvent> CameraEvents, int currentPage) {
		mIvFile.setEnabled(true);
		List<CameraEvent> tempList = new ArrayList<>();
		for (int i = 0; i < CameraEvents.size(); i++) {
			CameraEvent cameraEvent = CameraEvents.get(i);
			if (isSelectedType(cameraEvent)) tempList.add(cameraEvent);
		}

		mNormalEvents.addAll(tempList);
		Collections.sort(mNormalEvents, new CloudComparator());//降序

		mCameraEvents.addAll(tempList);
		Collections.sort(mCameraEvents, new CloudComparator());//降序

		mRecyclerTimeScaleView.setNormalEventList(tempList);
		mRtsLandscape.setNormalEventList(tempList);
		moveToFirst(mNormalEvents, false);
		mFlEmptyFile.setVisibility(mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
	}

	List<Integer> mSupportTypeList = new ArrayList<>();
	List<Integer> mSelectAlarmType = new ArrayList<>();
	List<Integer> mSelectTypeList = new ArrayList<>();

	/**
	 * An empty selection lets every type through, and record events pass whatever is selected.
	 */
	boolean isSelectedType(CameraEvent normalEvent) {
		if (mSelectAlarmType.isEmpty()
				|| mSelectAlarmType.contains(normalEvent.getEventTypeNum())
				|| normalEvent.getEventType() == EventType.Normal) return true;
		return false;
	}

	/**
	 * One filter button per code in mSupportTypeList, and tapping a button toggles that code in
	 * mSelectTypeList. remove(type) is given the Integer object, so it removes that value, not the
	 * element at that index.
	 */
	class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

		@Override
		public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_item, viewGroup, false);
			return new VH(view);
		}

		@Override
		public void onBindViewHolder(VH holder, int i) {
			final Integer type = mSupportTypeList.get(i);
			switch (type) {
				case 1:
					holder.btn.setText(R.string.motion_det);
					break;
				case 2:
					holder.btn.setText(R.string.human_move);
					break;
				case 12:
					holder.btn.setText(R.string.visit_come);
					break;
				case 4:
					holder.btn.setText(R.string.audio_det);
					break;
				case 0:
					holder.btn.setText(R.string.tf_record);
					break;
				case 7:
					holder.btn.setText(R.string.temp_alarm);
					break;
				case 65:
					holder.btn.setText(R.string.cry_s_alarm);
					break;
				case 66:
					holder.btn.setText(R.string.alarm_type_pir_video_motion);
					break;
				case 20:
					holder.btn.setText(R.string.battery_low_);
					break;
				case 13:
					holder.btn.setText(R.string.iot_alarm_door_break_select);
					break;
			}
			holder.btn.setSelected(mSelectTypeList.contains(type));
			holder.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mSelectTypeList.contains(type)) {
						mSelectTypeList.remove(type);
					} else {
						mSelectTypeList.add(type);
					}
					mAlarmTypeAdapter.notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getItemCount() {
			return mSupportTypeList.size();
		}

		class VH extends RecyclerView.ViewHolder {
			Button btn;

			public VH(View itemView) {
				super(itemView);
				btn = (Button) itemView.findViewById(R.id.btn);
			}
		}
	}

	/**
	 * Moves the timelines to the first entry of a list sorted newest first, at the six-minute
	 * scale, and shows that time. An alarm event is shown at its start and a record at its end. An
	 * empty or null list changes nothing.
	 */
	public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarmEvent) {
		if (cameraEvents != null && cameraEvents.size() > 0) {
			CameraEvent cameraEvent = cameraEvents.get(0);
			mPreviewIndicateTime = isAlarmEvent ? cameraEvent.getStartTime() : cameraEvent.getEndTime();
			mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
			mRecyclerTimeScaleView.resumeDrivenScroll();
			mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);

			mRtsLandscape.setTimeScale(TimeScale.SixMinute);
			mRtsLandscape.resumeDrivenScroll();
			mRtsLandscape.scrollToTimePosition(mPreviewIndicateTime);
			mSimpleDateFormat.applyPattern("HH:mm:ss");
			mTvIndicateTime.setVisibility(View.VISIBLE);
			mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));

			mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
			mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));
		}
	}

	/**
	 * Removes the event from the combined list and both timelines; the caller removes it from the
	 * other lists.
	 */
	public void deleteCameraEvent(CameraEvent cameraEvent) {
		mCameraEvents.remove(cameraEvent);
		mRecyclerTimeScaleView.deleteEvent(cameraEvent);
		mRtsLandscape.deleteEvent(cameraEvent);
	}

	/**
	 * Last position the player reported, in seconds, or -1 after a filter change. Playback
	 * restarts here after a pause, a reconnect or a tap on the play button.
	 */
	long moveTime;
	boolean isGotoCut;

	/**
	 * Runs on the UI thread with each playback time reported by the decoder. Times are ignored
	 * until the start tag arrives, and while beginPlay is set until one falls inside the requested
	 * event, so times from the previous stream do not move the timeline. After that, entering
	 * another alarm event moves the highlight to it, and each time is stored in moveTime and
	 * drives the portrait timeline and both labels.
	 */
	public void drivenScrollToTimePosition(long time) {
		dbg.D("CloudPlayTimeLineActivity",
				"drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000 + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
		dbg.D("CloudPlayTimeLineActivity",
				"drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

		if (mPbCloudPlay != null) mPbCloudPlay.setVisibility(View.INVISIBLE);
		if (mPlayCameraEvent != null) {
			if(!isGetStartTag)return;
			if (beginPlay
					&& mPlayCameraEvent.getStartTime() <= time
					&& mPlayCameraEvent.getEndTime() >= time) {
				beginPlay = false;
			}
			// A null type searches all events, but only alarm events that are in the filtered list
			// move the highlight.
			CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, time);
			if (!beginPlay
					&& cameraEvent != null
					&& mAlarmEvents.contains(cameraEvent)) {
				if (mPlayCameraEvent != cameraEvent) {
					mPlayCameraEvent.setCurrentPlay(false);
					mPlayCameraEvent = cameraEvent;
					mPlayCameraEvent.setCurrentPlay(true);
					mPlayCameraEvent.setPlayed(true);
					mDataListAdapter.notifyDataSetChanged();
					mDataListAdapterLandscape.notifyDataSetChanged();
				}
				// While the edit icon is visible the user is browsing, so the list is left where
				// it is.
				if(mIvEdit.getVisibility() != View.VISIBLE){
					if (null != mPlayCameraEvent) {
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0) {
							mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
						}
					}
				}
			}
			if(!beginPlay){
				moveTime = time;
				mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
				if (mRecyclerTimeScaleView.isDrivenScroll()) {
					mSimpleDateFormat.applyPattern("HH:mm:ss");
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
				}
			}

		}

	}

	/**
	 * Opens the thumbnail channel whose frames reach thumbVideoPlay, passing the current time in
	 * seconds and the device's time zone.
	 */
	private void openRecJpeg(){
		int nowSec = (int) (System.currentTimeMillis() / 1000);
		int pTimeZone = mDevice.getPTimeZone();
		mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), nowSec, pTimeZone, thumbVideoPlay);
	}

	private void closeRecJpeg(){
		if (null != mDevice && mDevice.getConnection() != null) {
			mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
		}
	}

	/**
	 * Runs only when the fragment is visible and the device supports the card. It restarts
	 * playback where it stopped, restarts the wake loop and refreshes the status notice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isVisible && mDevice.isSupportTF) {
			isResume = true;
			isGotoCut = false;
			if (null != mPlayCameraEvent) {
				if (moveTime > 0) startPlay(moveTime);
			}
			handleDoorbellWakeup();
			showDeviceStatus();
		}
	}

	/**
	 * Stops playback. The wake loop is kept only when leaving for the cut screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isVisible && mDevice.isSupportTF) {
			isResume = false;
			stopPlay();

			if (keepAliveDisposable != null && !isGotoCut) {
				keepAliveDisposable.dispose();
				keepAliveDisposable = null;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (isVisible && mDevice.isSupportTF) {
			stopPlay();
		}
	}

	/**
	 * Shows the surface, resumes playback at moveTime and reopens the thumbnail channel. The wake
	 * loop restarts only if the fragment is already resumed.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		mGlSurface.setVisibility(View.VISIBLE);
		if (null != mPlayCameraEvent) {
			if (moveTime > 0) startPlay(moveTime);
		}
		if(mDevice.isSupportTF){
			openRecJpeg();
			if (isResumed()) {
				isResume = true;
				handleDoorbellWakeup();
			}
		}
	}

	/**
	 * Hiding the fragment stops playback, the wake loop and the thumbnail channel, and onVisible
	 * starts them again.
	 */
	@Override
	protected void onInvisible() {
		super.onInvisible();
		mGlSurface.setVisibility(View.INVISIBLE);
		if(mDevice.isSupportTF){
			stopPlay();
			closeRecJpeg();
			isResume = false;
			if (keepAliveDisposable != null) {
				keepAliveDisposable.dispose();
				keepAliveDisposable = null;
			}
		}
	}

	@Override
	protected void lazyLoadData() {
	}

	/**
	 * Releases the sound pool, the callbacks, the device streams, both decoders, the renderer, the
	 * audio thread and track, and finally the handlers and the thumbnail channel.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSoundPool != null) {
			mSoundPool.stop(soundCamShot);
			mSoundPool.release();
		}

		PlatModule.getModule().removeCallback(this);

		if (null != mDevice && mDevice.getConnection() != null) {
			mDevice.getConnection().setLocalStoreStop(0);
			mDevice.getConnection().stopVideo(0, playVideoPlay);
			mDevice.getConnection().stopVideo(0, downloadVideoPlay);
			mDevice.getConnection().stopVideo(0, thumbVideoPlay);
			mDevice.getConnection().removeOnEventCallbackListener(this);
		}

		if (downloadMediaPlayer != null) {
			downloadMediaPlayer.stop();
			downloadMediaPlayer.releasePort();
			downloadMediaPlayer = null;
		}

		if (startMediaPlayer != null) {
			startMediaPlayer.stop();
			startMediaPlayer.releasePort();
			startMediaPlayer = null;
		}

		if (mGlRenderer != null) {
			try {
				mGlRenderer.stopDisplay();
				mGlRenderer = null;
			} catch (Exception e) {
			}
		}

		if (sAudioHandler != null) sAudioHandler.removeCallbacksAndMessages(null);
		if (audioHandlerThread != null) audioHandlerThread.quit();

		if (sAudioTrack != null) {
			try {
				sAudioTrack.stop();
			} catch (Exception e) {
			}
			try {
				sAudioTrack.release();
			} catch (Exception e) {
			}
			sAudioTrack = null;
		}

		if (msgHandler != null) msgHandler.removeCallbacksAndMessages(null);

		// setWait(true) stops handleMessage from starting another batch before the thread quits.
		if (mPreHandler != null) {
			mPreHandler.setWait(true);
			mPreHandlerThread.quit();
			mPreHandler.removeCallbacksAndMessages(null);
		}

		closeRecJpeg();

		if (null != mHandler) mHandler.removeCallbacksAndMessages(null);
	}

	PreHandler mPreHandler;
	HandlerThread mPreHandlerThread;

	/**
	 * Saves one event as MP4. Playback stops, a fresh decoder writes to a file named by
	 * getSaveName, frames from a new stream are fed to it, and setLocalStoreCfg seeks the device
	 * to the event start. When the decoder reports TF_RECORD_FINISH, success is shown on the UI
	 * thread.
	 */
	public void startDownload(CameraEvent cameraEvent) {
		stopPlay();
		final String filePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath()
				+ File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";
		// Detaches any earlier download callback and releases the previous download decoder, so
		// only one download writes at a time.
		mDevice.getConnection().removeIVideoPlay(downloadVideoPlay);
		if (downloadMediaPlayer != null) {
			downloadMediaPlayer.stop();
			downloadMediaPlayer.releasePort();
			downloadMediaPlayer = null;
		}

		downloadMediaPlayer = new GosMediaPlayer();
		downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
			@Override
			public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
				if (decType == DecType.TF_RECORD_FINISH) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isDownload = false;
							Log.d("P2pDownload", "filePath:" + filePath);
							showToast("Download success, " + filePath);
						}
					});
				}
			}
		});
		// The port is taken and the decoder started before startVideo below begins sending frames.
		downloadMediaPlayer.getPort();
		downloadMediaPlayer.start(100);
		downloadMediaPlayer.setFilePath(1, filePath, 0);

		downloadVideoPlay = new IVideoPlay() {
			@Override
			public void onVideoStream(String deviceUid, AvFrame avFrame) {
				Log.d("onStreamCallback", "retVal=" + retVal);
				if (downloadMediaPlayer != null)
					downloadMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 0);
			}
		};
		int nowSec = (int) (System.currentTimeMillis() / 1000);
		int pTimeZone = mDevice.getPTimeZone();
		mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), nowSec, pTimeZone, downloadVideoPlay);

		int type = 2;
		int preview_delay = 10;
		int seekTime = (int) (cameraEvent.getStartTime());
		mDevice.getConnection().setLocalStoreCfg(0, seekTime, type, preview_delay, "", mDevice.getStreamPsw());
	}

	GlRenderer mGlRenderer;
	/**
	 * Set by startPlay and cleared by drivenScrollToTimePosition once the player reports a time
	 * inside the playing event.
	 */
	boolean beginPlay;
	long mPreviewIndicateTime;

	/**
	 * Restarts playback at startTime seconds. The old session is torn down first, and a new
	 * decoder renders YUV frames through the GL renderer and posts copies of audio frames to the
	 * audio thread. Receiving is flow-controlled: a putFrame result of -20 pauses it, and the
	 * decoder's TF_CACHE_BUF_IDLE event resumes it. The decoder's record-time events drive the
	 * timeline.
	 */
	public void startPlay(long startTime) {
		beginPlay = true;

		stopPlay();

		mIbtnPlay.setSelected(true);
		isStartPlay = true;
		mDevice.getConnection().removeIVideoPlay(playVideoPlay);

		startMediaPlayer = new GosMediaPlayer();
		startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
			@Override
			public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
				Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
				if (DecType.YUV420 == decType) {
					ByteBuffer rgb = ByteBuffer.wrap(data);
					if (mGlRenderer != null) {
						mGlRenderer.update(rgb, width, height);
					}
				} else if (DecType.AUDIO == decType) {
					if (isHandleOpenAudio) {
						// A copy is posted, so the audio thread writes its own buffer rather than
						// the array passed to this callback.
						byte[] tempData = new byte[data.length];
						System.arraycopy(data, 0, tempData, 0, data.length);
						sAudioHandler.obtainMessage(0, tempData).sendToTarget();
					}
				}else if(DecType.TF_CACHE_BUF_IDLE == decType){
					if(isStartPlay){
						Log.d("TF_CACHE_BUF", decType + ":" + dataSize);
						mDevice.getConnection().pasueRecvStream(0,false);
					}
				}else if(DecType.TF_CACHE_BUF_FULL == decType){
					Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
				}else if(DecType.TF_RECORD_FINISH == decType){
					if(isStartPlay){
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showToast("Play end");
							}
						});
					}
				}
			}
		});

		// Record-time events are moved to the UI thread before any view is touched.
		startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
			@Override
			public void recCallBack(final RecEventType recEventType, final long data, long extra) {
				Log.d("recCallBack", "type=" + recEventType + ",data:" + data + "," + DateUtils.dateToStr(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (RecEventType.AVRetPlayRecTime == recEventType) {
							mSimpleDateFormat.applyPattern("HH:mm:ss");
							drivenScrollToTimePosition(data);
						}
					}
				});
			}
		});

		startMediaPlayer.getPort();
		startMediaPlayer.setDecodeType(DecType.YUV420);
		startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);
		startMediaPlayer.setFilePath(2, "", 0);
		startMediaPlayer.start(100);

		if (!playInit) {
			playInit = true;
			// 8 kHz mono 16-bit PCM. The last argument, 1, is AudioTrack.MODE_STREAM, and
			// AudioHandler feeds the track.
			int sAudioBufMax = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, sAudioBufMax, 1);
			sAudioTrack.play();

			audioHandlerThread = new HandlerThread("audio");
			audioHandlerThread.start();
			sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
		}

		playVideoPlay = new IVideoPlay() {
			@Override
			public void onVideoStream(String deviceUid, AvFrame avFrame) {
				Utils.analysisDataHeader(avFrame.data);
				int frameType = (int) Utils.byteArrayToInt_Little(avFrame.data, 4);
				if (frameType == 0x0D) isGetStartTag = true;
				if (isGetStartTag) {
					retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1);
					Log.d("onStreamCallback", "retVal=" + retVal);
					if (retVal == -20) {
						mDevice.getConnection().pasueRecvStream(0, true);
					}
				}
				Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
			}
		};
		// Reset just before the stream starts, so frames that come before the new stream's 0x0D
		// frame are dropped.
		isGetStartTag = false;

		int nowSec = (int) (System.currentTimeMillis() / 1000);
		int pTimeZone = mDevice.getPTimeZone();
		mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), nowSec, pTimeZone, playVideoPlay);

		int type = 1;
		int preview_delay = 0;
		int seekTime = (int) (startTime);
		mDevice.getConnection().setLocalStoreCfg(0, seekTime, type, preview_delay, "", mDevice.getStreamPsw());
	}

	/**
	 * isStartPlay is cleared first, so decoder callbacks still in flight stop resuming the stream
	 * or reporting its end. The stream callback is detached and the device told to stop before the
	 * decoder is released.
	 */
	public void stopPlay() {
		isStartPlay = false;

		mDevice.getConnection().removeIVideoPlay(playVideoPlay);
		mDevice.getConnection().setLocalStoreStop(0);
		mIbtnPlay.setSelected(false);

		if (startMediaPlayer != null) {
			startMediaPlayer.stop();
			startMediaPlayer.releasePort();
			startMediaPlayer = null;
		}

	}

	/**
	 * Current paging state, one of the GET_* or REFRESH_* constants. refreshEvents and the filter
	 * dialog read it to refuse overlapping requests.
	 */
	int HandleGetRecDay = GET_IDLE;

	/**
	 * Builds the download file name: "TF-", the device name, the start time in the
	 * -HHmmss-MM-dd-yyyy pattern, a dash, the length and "S". A 125 s event gives
	 * TF-<name>-<HHmmss>-<MM>-<dd>-<yyyy>-125S.
	 */
	public String getSaveName(long startTime, long durationTime) {
		StringBuilder sb = new StringBuilder();
		sb.append("TF-")
				.append(mDevice != null ? mDevice.deviceName : getString(R.string.old_device))
				.append(DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)))
				.append("-").append(durationTime)
				.append("S");
		return sb.toString();
	}

	/**
	 * Shows the delayed connection toasts that onDevEvent posts.
	 */
	private Handler msgHandler = new Handler(Looper.myLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (CONNECT_LOST_TOAST == msg.what) {
				showToast(getResources().getString(R.string.connect_lost));
			} else if (CONNECT_ERROR_TOAST == msg.what) {
				showToast(getResources().getString(R.string.connect_error));
			}
		}
	};

	/**
	 * Subscription of the wake loop; disposing it ends the loop at its next check.
	 */
	Disposable keepAliveDisposable;

	boolean isResume;

	/**
	 * Runs only for device types 6 and 9. It cancels any previous loop, arms the 20 s offline
	 * timeout and starts the loop on a new thread. The loop wakes the device and checks its status
	 * every 3 s. Once the status is 1, it connects, requests the month list if none was requested,
	 * and sends keep-alives every 8 s until one fails, then goes back to waking. It stops when the
	 * device sleeps, the activity finishes, the subscription is disposed, or the device is still
	 * offline after the timeout. If each call returns at once, an offline device gets about seven
	 * wake attempts.
	 */
	private void handleDoorbellWakeup() {
		if (mDevice.deviceType != 6 && mDevice.deviceType != 9)
			return;
		if (keepAliveDisposable != null) {
			keepAliveDisposable.dispose();
			keepAliveDisposable = null;
		}

		mHandler.removeCallbacks(keepAliveTimeOutRunnable);
		isOfflineTimeOut = false;
		mHandler.postDelayed(keepAliveTimeOutRunnable, TIME_OUT);

		keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
			@Override
			public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

				if (mDevice.deviceStatus == 0) {
					// offline: ask the platform whether the device is in low-power sleep
					DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
					if (result.code == 0) {
						if (result.devParams != null && result.devParams.size() > 0) {
							LowpowerModeSettingParam param = (LowpowerModeSettingParam) result.devParams.get(0);
							mDevice.lowpowerSwitch = param.lowpowerSwitch;
						}
					}
				}
				// isSleep is fixed at the start, so a device found offline in low-power mode is
				// not woken by this loop.
				boolean isSleep = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;

				showDeviceStatus();
				// isOfflineTimeOut ends the loop only while the status is 0, so a device that has
				// come online keeps being served.
				while (!isSleep && !mActivity.isFinishing() && !(mDevice.deviceStatus == 0 && isOfflineTimeOut) && !emitter.isDisposed()) {
					PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
					SystemClock.sleep(3 * 1000);
					QueryDeviceOnlineStatusResult statusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
					if (statusResult.getResponseCode() == 0) {
						mDevice.deviceStatus = statusResult.isOnline;
						mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
					}
					dbg.D("handleDoorbellWakeup",
							"deviceStatus=" + mDevice.deviceStatus + "," +
							"code=" + statusResult.getResponseCode() + "," +
							"isDisposed=" + emitter.isDisposed() + "," + emitter);
					// Keeps waking until the status query reports 1.
					if (mDevice.deviceStatus != 1) continue;

					mDevice.doConnect();
					showDeviceStatus();
					if (!mActivity.isFinishing() && !isRequestGetMonth) {
						isRequestGetMonth = true;
						mDevice.getConnection().getFileForMonth(0, 0);
					}

					// Inner keep-alive loop. A failed keep-alive returns to the outer loop, which
					// queries the status again.
					while (!mActivity.isFinishing() && !emitter.isDisposed()) {
						KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
						dbg.D("handleDoorbellWakeup",
								"Wakeup deviceStatus=" + mDevice.deviceStatus + "," +
								"code=" + keepAliveResult.getResponseCode() + "," +
								"isDisposed=" + emitter.isDisposed() + "," + emitter);
						if (keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS)
							break;

						SystemClock.sleep(8 * 1000);
					}
					dbg.D("handleDoorbellWakeup",
							"End deviceStatus=" + mDevice.deviceStatus + "," +
							"code=" + statusResult.getResponseCode() + "," +
							"isDisposed=" + emitter.isDisposed() + "," + emitter);
				}
				// A final status refresh, unless the loop was cancelled.
				if (emitter.isDisposed() == false) showDeviceStatus();
				emitter.onNext(0);

				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.newThread()).subscribe();

	}

	/**
	 * Marks the 20 s wake timeout; only the wake loop reads the flag.
	 */
	Runnable keepAliveTimeOutRunnable = new Runnable() {
		@Override
		public void run() {
			isOfflineTimeOut = true;
		}
	};

	boolean isOfflineTimeOut;

	/**
	 * Updates the status notice on the UI thread. Offline with low power shows the sleeping text;
	 * offline without it shows the offline text and overlay; any other status hides the overlay
	 * and, if the notice is showing, zooms it out. The wake thread calls this method, so the work
	 * is posted to the UI thread.
	 */
	private void showDeviceStatus() {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mActivity.isFinishing()) return;
					if (null != mDevice) {
						if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
							mTvToastDoor.setText(R.string.playing_sleeping);
							mTvToastDoor.setVisibility(View.VISIBLE);
							YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
							mFlDevOffline.setVisibility(View.INVISIBLE);
						} else if (mDevice.deviceStatus == 0) {
							mTvToastDoor.setText(R.string.device_offline);
							mTvToastDoor.setVisibility(View.VISIBLE);
							YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
							mFlDevOffline.setVisibility(View.VISIBLE);
						} else {
							mFlDevOffline.setVisibility(View.INVISIBLE);
							if (mTvToastDoor.getVisibility() == View.INVISIBLE) return;
							YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {
									if (mTvToastDoor != null)
										mTvToastDoor.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onAnimationCancel(Animator animation) {

								}

								@Override
								public void onAnimationRepeat(Animator animation) {

								}
							}).duration(300).playOn(mTvToastDoor);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@BindView(R.id.pb_cloud_play)
	ProgressBar mPbCloudPlay;

	@BindView(R.id.rl_no_tf)
	View mRlNoTf;
	@BindView(R.id.fl_no_sd)
	View mFlNoSd;
	@BindView(R.id.fl_empty_file)
	View mFlEmptyFile;
	@BindView(R.id.fl_dev_offline)
	View mFlDevOffline;
	@BindView(R.id.tv_toast_door)
	TextView mTvToastDoor;

	boolean isGetMonthRetryEnable = true;
	/**
	 * Failure codes from a getFileForMonth reply that onDevEvent handles by name.
	 */
	private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
	private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
	private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

	/**
	 * Writes the PCM buffers posted by the decoder callback, on its own thread. Buffers that
	 * arrive while the track is not in state 3, AudioTrack.PLAYSTATE_PLAYING, are dropped.
	 */
	class AudioHandler extends Handler {

		public AudioHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			byte[] data = (byte[]) msg.obj;
			if (sAudioTrack.getPlayState() == 3) {
				sAudioTrack.write(data, 0, data.length);
			}
		}
	}

	/**
	 * Orders events by start time, latest first: o1 starting earlier returns 1. Index 0 of the
	 * filtered lists is therefore the newest event, which moveToFirst and the lists' top row use.
	 */
	class CloudComparator implements Comparator<CameraEvent> {
		@Override
		public int compare(CameraEvent o1, CameraEvent o2) {
			long order1 = o1.getStartTime();
			long order2 = o2.getStartTime();
			if (order1 < order2) {
				return 1;
			} else if (order1 > order2) {
				return -1;
			}
			return 0;
		}
	}

	/**
	 * Ignores a tap that comes within 1000 ms of the previous tap on any row. An ignored tap also
	 * restarts the window, so taps at 0, 600 and 1400 ms act only at 0.
	 */
	private abstract class DisQuiverClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (SystemClock.elapsedRealtime() - currentTime < intervalTime) {
				currentTime = SystemClock.elapsedRealtime();
				return;
			}
			currentTime = SystemClock.elapsedRealtime();
			realClick(v);
		}

		public abstract void realClick(View view);

	}

	/**
	 * Rows for mAlarmEvents in the portrait list or grid. A row shows duration, type, start time
	 * and playing state, and tapping it plays the event from its start. The thumbnail is loaded
	 * from the preview file named by the start time. If the file is missing, a default image is
	 * shown and PreHandler is asked to fetch it, and thumbVideoPlay rebinds the list once the
	 * frame arrives.
	 */
	class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {
		@Override
		public VH onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = isShowTimeLine ? LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf, parent, false) :
					LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf_, parent, false);
			return new VH(view);
		}

		@Override
		public void onBindViewHolder(final VH holder, int position) {
			final CameraEvent cameraEvent = mAlarmEvents.get(position);

			long diff = cameraEvent.getEndTime() - cameraEvent.getStartTime();
			//得到时长对应的 分、秒
			long minute = diff / 60;
			long second = diff % 60;
			// A duration of 125 s shows as 02'05".
			holder.tvDuration.setText(String.format("%02d", minute) + "'" + String.format("%02d", second) + "\"");
			if (cameraEvent instanceof AlarmEvent) {
				holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
			} else {
				holder.tvAlarmType.setText(R.string.tf_record);
			}
			mSimpleDateFormat.applyPattern("HH:mm:ss");
			holder.tvTime.setText(mSimpleDateFormat.format(new Date(cameraEvent.getStartTime() * 1000)));
			holder.llContain.setSelected(cameraEvent.isCurrentPlay());

			holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);


			holder.llContain.setOnClickListener(new DisQuiverClickListener() {
				@Override
				public void realClick(View v) {
					startEvent(cameraEvent, cameraEvent.getStartTime());
				}
			});

			String firstPreviewUrl = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";

			File firstPreviewFile = new File(firstPreviewUrl);
			if (firstPreviewFile.exists()) {
				Glide.with(UlifeplusApp.app)
						.load(firstPreviewUrl)
						.override(400, 200)
						.placeholder(R.drawable.img_events_playback_default)
						.transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
						.error(R.drawable.img_events_playback_default)
						.into(holder.ivPreview);
			} else {
				holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
				mPreHandler.sendGet(cameraEvent);
			}
		}

		@Override
		public int getItemCount() {
			return mAlarmEvents == null ? 0 : mAlarmEvents.size();
		}

		class VH extends RecyclerView.ViewHolder {
			View llContain;
			ImageView ivPreview;
			TextView tvDuration;
			CheckBox cbCheck;
			ImageView ivAlarmType;
			TextView tvAlarmType;
			TextView tvTime;
			ImageView ivPlay;

			public VH(View itemView) {
				super(itemView);
				llContain = itemView.findViewById(R.id.ll_contain);
				ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
				tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
				cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
				ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
				tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
				tvTime = (TextView) itemView.findViewById(R.id.tv_time);
				ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
			}
		}
	}

	/**
	 * Landscape copy of DataListAdapter over the same mAlarmEvents, with its own row layout.
	 */
	class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {
		@Override
		public VH onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
			return new VH(view);
		}

		@Override
		public void onBindViewHolder(final VH holder, int position) {
			final CameraEvent cameraEvent = mAlarmEvents.get(position);

			long diff = cameraEvent.getEndTime() - cameraEvent.getStartTime();
			//得到时长对应的 分、秒
			long minute = diff / 60;
			long second = diff % 60;
			holder.tvDuration.setText(String.format("%02d", minute) + "'" + String.format("%02d", second) + "\"");
			if (cameraEvent instanceof AlarmEvent) {
				holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
			} else {
				holder.tvAlarmType.setText(R.string.tf_record);
			}
			mSimpleDateFormat.applyPattern("HH:mm:ss");
			holder.tvTime.setText(mSimpleDateFormat.format(new Date(cameraEvent.getStartTime() * 1000)));
			holder.llContain.setSelected(cameraEvent.isCurrentPlay());

			holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);


			holder.llContain.setOnClickListener(new DisQuiverClickListener() {
				@Override
				public void realClick(View v) {
					startEvent(cameraEvent, cameraEvent.getStartTime());
				}
			});

			String firstPreviewUrl = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";

			File firstPreviewFile = new File(firstPreviewUrl);
			if (firstPreviewFile.exists()) {
				Glide.with(UlifeplusApp.app)
						.load(firstPreviewUrl)
						.override(400, 200)
						.placeholder(R.drawable.img_events_playback_default)
						.transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
						.error(R.drawable.img_events_playback_default)
						.into(holder.ivPreview);
			} else {
				holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
				mPreHandler.sendGet(cameraEvent);
			}
		}

		@Override
		public int getItemCount() {
			return mAlarmEvents == null ? 0 : mAlarmEvents.size();
		}

		class VH extends RecyclerView.ViewHolder {
			View llContain;
			ImageView ivPreview;
			TextView tvDuration;
			CheckBox cbCheck;
			ImageView ivAlarmType;
			TextView tvAlarmType;
			TextView tvTime;
			ImageView ivPlay;

			public VH(View itemView) {
				super(itemView);
				llContain = itemView.findViewById(R.id.ll_contain);
				ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
				tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
				cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
				ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
				tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
				tvTime = (TextView) itemView.findViewById(R.id.tv_time);
				ivPlay = (ImageView) itemView.findViewById(R.id.iv);
			}
		}
	}

	/**
	 * Queues thumbnail requests and sends them to the device in batches on the thumbnail thread.
	 * The queue holds event start times, most recent request first. waitGetPreMap records when
	 * each time was requested, so a time is not requested again within 7 s unless its frame has
	 * arrived. isWait pauses sending while a list scrolls.
	 */
	class PreHandler extends Handler {

		LinkedList<Long> queue = new LinkedList<>();

		List<Long> infos = new ArrayList<>();

		boolean isWait = false;

		public PreHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Moves the start time to the front of the queue and schedules a batch after 100 ms unless
		 * paused. A time requested less than 7 s ago is instead dropped from the queue.
		 */
		public void sendGet(CameraEvent cameraEvent) {
			synchronized (PreHandler.this) {
				Long startTime = cameraEvent.getStartTime();
				if (queue.contains(startTime)) queue.remove(startTime);

				Long pre = waitGetPreMap.get(startTime);
				if (pre != null) {
					if (System.currentTimeMillis() - pre < 7 * 1000) return;
				}
				waitGetPreMap.put(startTime, System.currentTimeMillis());
				queue.addFirst(startTime);

			}
			if (isWait == false) sendEmptyMessageDelayed(100, 100);
		}

		/**
		 * Takes up to 10 times from the front, skipping those whose file now exists and clearing
		 * their map entries, and returns null when nothing is left to request. With 25 queued
		 * times and no files, handleMessage sends batches of 10, 10 and 5.
		 */
		private int[] removeFirst() {
			synchronized (PreHandler.this) {
				infos.clear();
				for (int i = 0; queue.size() > 0 && i < 10; i++) {

					Long first = queue.removeFirst();
					String deviceUid = mDevice.deviceUid;
					String tfPrePath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceUid) + File.separator + first + ".jpg";
					File file = new File(tfPrePath);
					if (file.exists() == false) {
						infos.add(first);
					} else {
						waitGetPreMap.remove(first);
					}
				}
				if (infos.size() == 0) return null;
				int[] timeStamps = new int[infos.size()];

				for (int i = 0; i < infos.size(); i++) {
					timeStamps[i] = (int) (long) infos.get(i);
				}
				return timeStamps;
			}
		}

		/**
		 * Turning the pause off sends a batch at once, so rows bound during the scroll get their
		 * thumbnails.
		 */
		public void setWait(boolean wait) {
			isWait = wait;
			if (wait == false) {
				sendEmptyMessage(100);
			}
		}

		/**
		 * Sends batches until the queue is empty or a scroll pauses it; the device answers through
		 * thumbVideoPlay.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mActivity.isFinishing()) return;
			while (true) {
				if (isWait) break;
				int[] timeStamps = removeFirst();
				if (timeStamps == null) break;
				mDevice.getConnection().getRecJpeg(0, timeStamps, timeStamps.length);
			}
		}
	}

	/**
	 * Maps a start time to the moment its thumbnail was last requested, in milliseconds. Access is
	 * guarded by mPreHandler's monitor.
	 */
	Map<Long, Long> waitGetPreMap = new HashMap<>();

}
