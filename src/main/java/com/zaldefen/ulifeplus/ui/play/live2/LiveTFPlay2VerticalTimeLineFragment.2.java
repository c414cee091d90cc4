package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback
{
	private boolean isAutoSelected;

	boolean isOfflineTimeOut;

	boolean isRequestGetMonth;

	String mDeviceID;

	Device mDevice;

	DataListAdapter mDataListAdapter;

	LandscapeDataListAdapter mDataListAdapterLandscape;

	PreHandler mPreHandler;

	@BindView(R.id.recyclerTimeScaleView)
	TimeScaleRecyclerView mRecyclerTimeScaleView;

	@BindView(R.id.recyclerTimeScaleView_landscape)
	TimeScaleRecyclerView mRtsLandscape;

	@BindView(R.id.iv_edit)
	ImageView mIvEdit;

	@BindView(R.id.iv_edit_landscape)
	ImageView mIvEditLandscape;

	@BindView(R.id.iv_file)
	ImageView mIvFile;

	@BindView(R.id.tv_IndicateTime)
	TextView mTvIndicateTime;

	@BindView(R.id.tv_IndicateTime_landscape)
	TextView mTvIndicateTimeLandscape;

	@BindView(R.id.tv_total)
	TextView mTvTotal;


	List<CameraEvent> mCameraEvents = new ArrayList<>();

	List<CameraEvent> mNormalEvents = new ArrayList<>();

	List<CameraEvent> mAlarmEvents = new ArrayList<>();

	List<DayTime> mDayTimeList;

	DayTime mDayTimeSelected;

	private String TAG = this.getClass().getSimpleName();

	/**
	 * The handler runs on the looper of the thread that constructs the fragment.
	 */
	private Handler msgHandler = new Handler(Looper.myLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (10001 == msg.what)
			{
				showToast(getResources().getString(R.string.connect_lost));
			}
			else if (10002 == msg.what)
			{
				showToast(getResources().getString(R.string.connect_error));
			}
		}
	};

	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

	RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			dbg.D("onScrollStateChanged", "newState=" + newState);
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
			{
				mIvEdit.setVisibility(View.VISIBLE);
				mIvEditLandscape.setVisibility(View.VISIBLE);
			}
			// Any non-idle scroll state makes mPreHandler wait, and returning to idle releases it.
			mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
			dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
		}
	};

	/**
	 * 20 * 1000 = 20,000 ms.
	 */
	final int TIME_OUT = 20 * 1000;

	Runnable timeOutRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// The timeout acts only while HandleGetRecDay is 1 or 2; resetting it to 0 means a
			// late timeout after a reply shows no toast.
			if (HandleGetRecDay == 1 || HandleGetRecDay == 2)
			{
				HandleGetRecDay = 0;
				showToast(R.string.request_time_out);
			}
		}
	};

	CameraEvent mPlayCameraEvent;

	List<CameraEvent> mNormalEventList = new ArrayList<>();

	List<CameraEvent> mAlarmEventList = new ArrayList<>();

	int HandleGetRecDay = 0;


	private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();

	LinearLayoutManager mLrLinearLayoutManager;

	LinearLayoutManager mLrLinearLayoutManagerLandscape;

	long moveTime;

	boolean isHandleOpenAudio = true;

	@BindView(R.id.tv_time)
	TextView mTvTime;

	OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener()
	{
		@Override
		public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position,
								   long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration,
								   CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent)
		{

			dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime
					+ ",position=" + position + ",currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration="
					+ longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
			if (fromUser)
			{
				mRecyclerTimeScaleView.stopDrivenScroll();
				mIvEdit.setVisibility(View.VISIBLE);
				// The shared formatter may still hold the "yyyy-MM-dd" pattern set in fillData, so
				// the time pattern is restored before formatting.
				mSimpleDateFormat.applyPattern("HH:mm:ss");
				if (alarmCameraEvent != null)
				{
					mRecyclerTimeScaleView.scrollToTimePosition(alarmCameraEvent.getStartTime());
					// Times are in seconds; for example, 3600 becomes 3,600,000 ms for Date. An
					// alarm snaps the indicator to its start rather than to the touched time.
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000L)));

					startEvent(alarmCameraEvent, currentIndicateTime);
					if (mPlayCameraEvent != null)
					{
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0)
						{
							// The list position is the alarm index plus one, so alarm 0 is shown
							// at position 1.
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
						}
					}
				}
				else if (normalCameraEvent != null)
				{
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
					startEvent(normalCameraEvent, currentIndicateTime);
				}
				else
				{
					mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
				}
				mRtsLandscape.stopDrivenScroll();
				mIvEditLandscape.setVisibility(View.VISIBLE);
				mSimpleDateFormat.applyPattern("HH:mm:ss");
				if (alarmCameraEvent != null)
				{
					mRtsLandscape.scrollToTimePosition(alarmCameraEvent.getStartTime());
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000L)));

					startEvent(alarmCameraEvent, currentIndicateTime);
					if (mPlayCameraEvent != null)
					{
						int index = mAlarmEvents.indexOf(mPlayCameraEvent);
						if (index >= 0)
						{
							mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
						}
					}
				}
				else if (normalCameraEvent != null)
				{
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
					startEvent(normalCameraEvent, currentIndicateTime);
				}
				else
				{
					mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
				}
			}
			else
			{
				mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
				mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
			}
		}
	};

	final String Pattern_HHmm_MM_dd_yyyy="-HHmmss-MM-dd-yyyy";

	boolean isShowTimeLine = true;

	private boolean changed = false;

	List<Integer> mSupportTypeList = new ArrayList<>();

	List<Integer> mSelectAlarmType = new ArrayList<>();

	List<Integer> mSelectTypeList = new ArrayList<>();

	Map<Long, Long> waitGetPreMap = new HashMap<>();

	/**
	 * 9 / 16 = 0.5625.
	 */
	final protected float SCREEN_RATIO = 9f / 16f;

	private long autoBackPlayTime = -1;

	IVideoPlay videoPlay = new IVideoPlay()
	{
		@Override
		public void onVideoStream(String deviceUid, AvFrame avFrame)
		{
			// The 32-byte header is read as little-endian ints at offsets 0, 4, 16, 24 and 28, so
			// shorter frames are dropped before any read can run past the array.
			if (avFrame == null || avFrame.data == null || avFrame.data.length < 32)
			{
				return;
			}
			int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
			int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
			int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
			int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
			int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
			dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nTimestamp=" + nTimestamp + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
			// frame type 102 carries a preview picture, saved under its timestamp after the 32-byte header
			if (nFrameType == 102)
			{
				// Keeps the write inside the frame. For example, with 1032 bytes of data,
				// nDataSize may be 0 to 1000; a negative or larger size returns without creating a
				// file.
				if (nDataSize < 0 || nDataSize > avFrame.data.length - 32)
				{
					return;
				}

				// The file is named after the frame timestamp, so a second picture with the same
				// timestamp overwrites the first.
				File file = new File(FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg");
				FileOutputStream fileOutputStream = null;
				try
				{
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(avFrame.data, 32, nDataSize);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (fileOutputStream != null)
					{
						try
						{
							fileOutputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
				if(mActivity.isFinishing()){
					return;
				}
				try
				{
					// waitGetPreMap is guarded by the mPreHandler monitor. The key is widened to
					// Long because an Integer key would never equal the map's Long keys, and the
					// entry would stay.
					synchronized (mPreHandler)
					{
						waitGetPreMap.remove(Long.valueOf(nTimestamp));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Adapters are refreshed only on the UI thread. The activity is checked again
				// inside because it may finish between posting and running.
				mActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(mActivity.isFinishing()){
							return;
						}
						for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++)
						{
							// Both sides are compared as decimal text, so a long start time of
							// 1700000000 matches int timestamp 1700000000. Only the first matching
							// alarm triggers a refresh.
							if (TextUtils.equals(mAlarmEvents.get(i).getStartTime() + "", nTimestamp + ""))
							{
								if (mDataListAdapter != null)
								{
									mDataListAdapter.notifyDataSetChanged();
								}
								if (null != mDataListAdapterLandscape)
								{
									mDataListAdapterLandscape.notifyDataSetChanged();
								}
								break;
							}
						}
					}
				});
			}
		}
	};

	Runnable keepAliveTimeOutRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			isOfflineTimeOut = true;
		}
	};

	boolean isGetMonthRetryEnable = true;

	@Override
	protected int getLayoutId()
	{
		// 保持屏幕常亮
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return R.layout.fragment_live_tf_play2_vertical_timeline;
	}

	@Override
	protected void getIntentExtras(Bundle bundle)
	{
		Intent intent = mActivity.getIntent();
		// -1 means no auto playback time was passed.
		autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
		String id = intent.getStringExtra("EXTRA_DEVICE_ID");
		// Cached lists are cleared only when the device id changes. Reopening the same device, or
		// two null ids, keeps the loaded data.
		if (!TextUtils.equals(id, mDeviceID))
		{
			clearData();
		}
		mDevice = DeviceManager.getInstance().findDeviceById(id);
		mDeviceID = id;
	}

	void clearData()
	{
		mDayTimeList = null;
		mDayTimeSelected = null;
		isRequestGetMonth = false;
		mCameraEvents.clear();
		mNormalEvents.clear();
		mAlarmEvents.clear();
		mNormalEventList.clear();
		mAlarmEventList.clear();
	}

	/**
	 * Returns false when no day list is loaded. Otherwise mDayTimeSelected must be non-null,
	 * because it is dereferenced at once.
	 */
	boolean fillData()
	{
		if (mDayTimeList != null)
		{
			mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
			mSimpleDateFormat.applyPattern("yyyy-MM-dd");
			mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
			mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
			mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
			mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
			mRecyclerTimeScaleView.setAlarmEventList(mAlarmEvents);
			mRecyclerTimeScaleView.setNormalEventList(mNormalEvents);
			mDataListAdapter.notifyDataSetChanged();
			// A saved moveTime above 0 takes priority. Otherwise the alarm jump runs after the
			// normal jump, so the alarms win when both lists have events.
			if (moveTime > 0)
			{
				mIvFile.setEnabled(true);
				mRecyclerTimeScaleView.scrollToTimePosition(moveTime);
				mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
				mTvIndicateTime.setVisibility(View.VISIBLE);
			}
			else
			{
				if (!mNormalEvents.isEmpty())
				{
					mIvFile.setEnabled(true);
					moveToFirst(mNormalEvents, false);
				}
				if (!mAlarmEvents.isEmpty())
				{
					mIvFile.setEnabled(true);
					moveToFirst(mAlarmEvents, true);
				}
			}
			// The edit icon is hidden here and shown again when the user starts dragging.
			mIvEdit.setVisibility(View.INVISIBLE);
			mRecyclerTimeScaleView.resumeDrivenScroll();
			if (mPlayCameraEvent != null)
			{
				int index = mAlarmEvents.indexOf(mPlayCameraEvent);
				if (index >= 0)
				{
					mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
					mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
				}
			}
			return true;
		}
		return false;
	}

}
