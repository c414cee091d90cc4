/*
 * Screen that drives music playback on a remote device. It lists the device's tracks and sends
 * play, pause, seek, skip, volume and soothing requests through the presenter, then redraws itself
 * when the presenter calls back with results or status. The chosen track is held in mVoiceInfo and
 * mCount, which the click handlers, the adapter's bind step and the status callbacks all
 * overwrite. Elapsed time lives in mTime and is advanced locally once a second by mSetTimeRun
 * between device reports. The play mode (1 list loop, 2 single loop, 3 random) is saved in shared
 * preferences and decides what follows when playMusicResult reports flag 0.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.devparam.SoothingParam;
import com.obravia.platform.api.devparam.VolumeSettingParam;
import com.obravia.platform.api.domain.VoiceInfo;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ulife.zaldefen.com.loglib.dbg;

public class MusicPlayActivity extends BaseActivity<MusicPlayPresenter> implements MusicPlayContract.View, View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mBabyMode;
    private Toolbar mToolbar;
    private SeekBar mSeek;
    private TextView mAudio;
    private ImageView mUpPlay;
    private ImageView mPlay;
    private ImageView mNextPlay;
    private TextView mPlayMode;
    private RecyclerView mMusicRv;
    private MusicAdapter adapter;
    private SeekBar mProgressBar;
    private TextView mProgress;
    private TextView mTvDuration;
    private static final String TAG = MusicPlayActivity.class.getSimpleName();
    /**
     * Track list from the last updateVoice call; once handed to the adapter, the adapter keeps
     * this same list object, so clearing and refilling it changes what the adapter reads.
     */
    private List<VoiceInfo> voiceInfos = new ArrayList<>();
    /**
     * Track currently chosen or playing; null until a track is tapped, picked by the play button,
     * matched by a status report or bound as the highlighted row.
     */
    private VoiceInfo mVoiceInfo;
    //宝宝模式，是否选中
    private SoothingParam soothingParam;

    //播放模式
    private int mPlayType = 1;
    /**
     * Mode 1 is list loop, 2 single loop and 3 random, matching the labels set in onClick and
     * initPlayType.
     */
    final private static int PLAY_TYPE_ONE = 1;
    final private static int PLAY_TYPE_TWO = 2;
    final private static int PLAY_TYPE_THREE = 3;
    /**
     * Index of mVoiceInfo in voiceInfos, which upPlay and nextPlay step from and wrap around.
     */
    private int mCount = 0;
    /**
     * Playback position in seconds, sent as the start position with every play request and shown
     * on the progress slider.
     */
    private int mTime;
    //当前音乐总时长，秒
    private int mDuration;
    private Device mDevice;
    /**
     * Last volume confirmed by the device; setVolumeResult moves the slider back to it when a save
     * fails.
     */
    private VolumeSettingParam mSwitchParam;


    /**
     * Only the device id travels in the intent; getIntentExtras resolves it back to a Device.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, MusicPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackground(null);
        mTitle = findViewById(R.id.text_title);
        mTitle.setText(R.string.music);
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mBack = findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.ic_back_nor);
        mSeek = findViewById(R.id.sb_volume);
        mAudio = findViewById(R.id.tv_audio_set);
        mUpPlay = findViewById(R.id.img_up_play);
        mPlay = findViewById(R.id.img_play);
        mNextPlay = findViewById(R.id.img_next_play);
        mPlayMode = findViewById(R.id.tv_play_mode);
        mBabyMode = findViewById(R.id.tv_baby_mode);
        mMusicRv = findViewById(R.id.music_recycler);
        mProgressBar = findViewById(R.id.sb_progress);
        mProgress = findViewById(R.id.tv_music_progress);
        mTvDuration = findViewById(R.id.tv_music_duration);
        // The progress slider stays disabled until a play result or status reports flag 1, so it
        // can't be dragged while nothing plays.
        mProgressBar.setEnabled(false);
        mBack.setOnClickListener(this);
        mUpPlay.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mNextPlay.setOnClickListener(this);
        mPlayMode.setOnClickListener(this);
        mBabyMode.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new MusicAdapter();
        mMusicRv.setLayoutManager(manager);

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(VoiceInfo info, int pos) {
                LogUtil.D(TAG, "info = " + info.voicePlayId + ";" + info.playLanguage + ";" + info.describe + ";" + info.voiceUrl);
                mVoiceInfo = info;
                mCount = pos;
                // A newly tapped track starts from the beginning, because playMusic sends mTime as
                // the start position.
                mTime = 0;
                playMusic(1);
            }
        });
        mMusicRv.setAdapter(adapter);

        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic changes too, so the value label follows the thumb
                // whenever the volume is set.
                refreshProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.D(TAG, "seekBar = " + seekBar.getProgress());
                // Volume is saved only when the drag ends, not on each step; setVolumeResult then
                // keeps or reverts the value.
                mPresenter.saveVolume(seekBar.getProgress());
            }
        });
        //添加播放进度监听
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stops the per-second ticker so it can't overwrite a dragged position. This also
                // fires when mSetTimeRun or the callbacks call setProgress; they post the ticker
                // again afterwards.
                mHandler.removeCallbacks(mSetTimeRun);
                mTime = progress;
                int minute = mTime / 60;
                int second = mTime % 60;
                // Formats seconds as zero-padded mm:ss, e.g. 75 becomes 01:15.
                String mProgressStr = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                mProgress.setText(mProgressStr);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // On release mTime holds the dropped position, so resending play with flag 1 makes
                // the device start from there.
                playMusic(1);
            }
        });
        // The play mode is restored before the requests go out; the list reply in updateVoice then
        // triggers a status query.
        initPlayType();
        mPresenter.getSoothing();
        mPresenter.getVoiceInfoList();
        mPresenter.getVolume();


    }

    /**
     * Shows the volume number and moves its label so the label's centre sits at the thumb's right
     * edge: margin = slider left + thumb left + thumb width − half label width, e.g. 20 + 100 + 30
     * − 10 = 140. Before the first layout the label width is 0, so nothing is subtracted.
     */
    private void refreshProgress(int progress) {
        mAudio.setText(progress + "");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAudio.getLayoutParams();
        int thumbWidth = mSeek.getThumb().getBounds().width();
        int left = mSeek.getThumb().getBounds().left;
        params.setMarginStart(mSeek.getLeft() + left + thumbWidth - (mAudio.getWidth() / 2));
        mAudio.setLayoutParams(params);
        mAudio.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries status on every return to the screen so the button and position match the
        // device; updateMusicStatus ignores it until the list has loaded.
        mPresenter.getMusicStatus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        } else if (view.getId() == R.id.img_up_play) {
            upPlay();
        } else if (view.getId() == R.id.img_play) {
            // Nothing can play before the list loads; with no track chosen, play starts the first
            // one.
            if (voiceInfos.isEmpty()) {
                return;
            }
            if (mVoiceInfo == null) {
                mVoiceInfo = voiceInfos.get(0);
            }
            //选中就是播放了，要暂停播放
            if (mPlay.isSelected()) {
                // Flag 2 asks the device to pause and flag 1 to play; the button's selected state
                // changes only when a result callback arrives.
                playMusic(2);
            } else {
                playMusic(1);
            }

        } else if (view.getId() == R.id.img_next_play) {
            // In random mode the next button picks a random track; the previous button always
            // steps back through the list.
            if (mPlayType == PLAY_TYPE_THREE) {
                randomPlay();
            } else {
                nextPlay();
            }

        } else if (view.getId() == R.id.tv_play_mode) {
            // Cycles list → single → random → list; the list icon is the default and is swapped
            // for the other two modes.
            Drawable drawable = getResources().getDrawable(R.drawable.music_icon_list);
            if (mPlayType == PLAY_TYPE_ONE) {
                mPlayType = PLAY_TYPE_TWO;
                drawable = getResources().getDrawable(R.drawable.music_icon_single);
                mPlayMode.setText(R.string.string_single_loop);
            } else if (mPlayType == PLAY_TYPE_TWO) {
                mPlayType = PLAY_TYPE_THREE;
                drawable = getResources().getDrawable(R.drawable.music_icon_random);
                mPlayMode.setText(R.string.string_random_loop);
            } else {
                mPlayType = PLAY_TYPE_ONE;
                mPlayMode.setText(R.string.string_list_loop);
            }
            // Saved so initPlayType restores the mode the next time the screen opens.
            SharedPreferencesUtil.putInt("MUSIC_PLAY_TYPE", mPlayType);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPlayMode.setCompoundDrawables(null, drawable, null, null);
        } else if (view.getId() == R.id.tv_baby_mode) {
            if (mVoiceInfo == null) {
                return;
            }
            if (soothingParam == null) {
                soothingParam = new SoothingParam();
            }
            // Tapping on the track soothing is bound to toggles unSwitch between 1 and 0; on any
            // other track it switches soothing on for that track with duration 100. The view
            // changes only after setSoothingResult confirms the save.
            if (soothingParam.musicId == mVoiceInfo.voicePlayId) {
                soothingParam.unSwitch = soothingParam.unSwitch != 1 ? 1 : 0;
            } else {
                soothingParam.unSwitch = 1;
                soothingParam.musicId = mVoiceInfo.voicePlayId;
                soothingParam.duration = 100;
            }
            mPresenter.saveSoothing(soothingParam);
        }
    }

    //初始化播放模式
    private void initPlayType() {
        // Reads the saved mode, defaulting to list loop, and shows the matching icon and label,
        // then writes the value back so a default read is stored too.
        mPlayType = SharedPreferencesUtil.getInt("MUSIC_PLAY_TYPE", PLAY_TYPE_ONE);
        Drawable drawable = getResources().getDrawable(R.drawable.music_icon_list);
        if (mPlayType == PLAY_TYPE_TWO) {
            drawable = getResources().getDrawable(R.drawable.music_icon_single);
            mPlayMode.setText(R.string.string_single_loop);
        } else if (mPlayType == PLAY_TYPE_THREE) {
            drawable = getResources().getDrawable(R.drawable.music_icon_random);
            mPlayMode.setText(R.string.string_random_loop);
        } else {
            mPlayMode.setText(R.string.string_list_loop);
        }
        SharedPreferencesUtil.putInt("MUSIC_PLAY_TYPE", mPlayType);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPlayMode.setCompoundDrawables(null, drawable, null, null);
    }

    //上一首播放
    private void upPlay() {
        if (voiceInfos.isEmpty()) {
            return;
        }
        // Steps back with wrap-around: from index 0 it goes to the last track, e.g. size 5 gives
        // index 4.
        mCount--;
        if (mCount < 0) {
            mCount = voiceInfos.size() - 1;
        }
        mVoiceInfo = voiceInfos.get(mCount);
        mTime = 0;
        playMusic(1);
    }

    //下一首播放
    private void nextPlay() {
        if (voiceInfos.isEmpty()) {
            return;
        }
        // From the last index it wraps to 0.
        mCount++;
        if (mCount >= voiceInfos.size()) {
            mCount = 0;
        }
        mVoiceInfo = voiceInfos.get(mCount);
        mTime = 0;
        playMusic(1);
    }

    //随机播放
    private void randomPlay() {
        if (voiceInfos.isEmpty()) {
            return;
        }
        // Any index in [0, size) can come up, including the current track again.
        mCount = new Random().nextInt(voiceInfos.size());
        mVoiceInfo = voiceInfos.get(mCount);
        mTime = 0;
        playMusic(1);
    }

    //播放音乐
    private void playMusic(int playFlag) {
        // mVoiceInfo must be set before this is called; the track id, length, URL and MD5 all come
        // from it, and mTime is the start position.
        mPresenter.playMusic(playFlag, mVoiceInfo.voicePlayId, mVoiceInfo.voiceTimeLength, mTime, mVoiceInfo.voiceUrl, mVoiceInfo.voiceMD5);
    }

    //更新宝宝模式
    private void updateBabyMode() {
        // Nothing changes until the soothing state has loaded. The active icon and text show only
        // when soothing is on and bound to the chosen track; otherwise the defaults are shown.
        if (soothingParam == null) {
            return;
        }

        int res = R.drawable.music_icon_appease;
        int str = R.string.string_pacify_on;
        if (soothingParam.unSwitch == 1 && soothingParam.musicId == mVoiceInfo.voicePlayId) {
            res = R.drawable.music_icon_appease_complete;
            str = R.string.string_pacify_off;
        }
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBabyMode.setCompoundDrawables(null, drawable, null, null);
        mBabyMode.setText(str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateVoice(GetVoiceInfoListResult result) {
        // Refills the list in place instead of replacing it, because the adapter may already hold
        // this list object.
        voiceInfos.clear();
        voiceInfos.addAll(result.voiceInfos);

        // An empty reply skips setMusicList.
        if (voiceInfos.size() > 0) {
            adapter.setMusicList(voiceInfos);
        }
        // Status is asked for after the list arrives so the playing track can be matched and
        // highlighted.
        mPresenter.getMusicStatus();
    }

    @Override
    public void playMusicResult(int playFlag, int progress) {
        dbg.D(TAG, "\u6536\u5230\u64ad\u653e\u97f3\u4e50\u7ed3\u679c playFlag = " + playFlag + "; progress = " + progress);
        // Flag 1 means playing: the button is selected and the slider enabled; any other flag
        // leaves the ticker stopped.
        mPlay.setSelected(playFlag == 1);
        mProgressBar.setEnabled(playFlag == 1);
        // Any pending tick is cancelled first so at most one ticker chain runs.
        mHandler.removeCallbacks(mSetTimeRun);
        if (playFlag == 1) {
            updateBabyMode();
            if (mVoiceInfo != null) {
                adapter.setmMusicId(mVoiceInfo.voicePlayId);
                mTime = progress;
                // Track length in seconds becomes the slider maximum, so slider units are seconds.
                mDuration = mVoiceInfo.voiceTimeLength;

                int minute = mDuration / 60;
                int second = mDuration % 60;
                String mProgressStr = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                mTvDuration.setText(mProgressStr);
                mProgressBar.setMax(mDuration);
                mProgressBar.setProgress(mTime);
                // Local ticking resumes one second after the reported position.
                mHandler.postDelayed(mSetTimeRun, 1000);
            }
        } else if (playFlag == 0) {
            if (mPlayType == PLAY_TYPE_ONE) {
                nextPlay();
            } else if (mPlayType == PLAY_TYPE_TWO) {
                mTime = 0;
                playMusic(1);
            } else {
                randomPlay();
            }
        }
    }

    @Override
    public void updateMusicStatus(int playFlag, int musicId, int progress) {
        // The reported id can only be matched against a loaded list; updateVoice asks for status
        // again once it arrives.
        if (voiceInfos.isEmpty()) {
            return;
        }
        dbg.D(TAG, "\u6536\u5230\u64ad\u653e\u97f3\u4e50\u72b6\u6001 playFlag = " + playFlag + "; progress = " + progress);
        mPlay.setSelected(playFlag == 1);
        mProgressBar.setEnabled(playFlag == 1);
        // Id 0 leaves the highlighted row unchanged.
        if (musicId != 0) {
            adapter.setmMusicId(musicId);
        }

        // Scans the whole list. A match adopts that track, position and length, and restarts the
        // ticker only when the device is playing. With no match the chosen track and ticker are
        // left as they were.
        for (VoiceInfo voiceInfo : voiceInfos) {
            if (voiceInfo.voicePlayId == musicId) {
                mVoiceInfo = voiceInfo;
                mTime = progress;
                mDuration = voiceInfo.voiceTimeLength;

                int minute = mDuration / 60;
                int second = mDuration % 60;
                String mProgressStr = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                mTvDuration.setText(mProgressStr);
                mProgressBar.setMax(mDuration);
                mProgressBar.setProgress(mTime);
                mHandler.removeCallbacks(mSetTimeRun);
                if (playFlag == 1) {
                    mHandler.postDelayed(mSetTimeRun, 1000);
                }
            }
        }
    }

    @Override
    public void setSeekBar(VolumeSettingParam switchParam) {
        mSwitchParam = switchParam;
        // setProgress fires the listener only when the value changes, so the label is also
        // refreshed directly.
        mSeek.setProgress(mSwitchParam.volume);
        refreshProgress(mSwitchParam.volume);
    }

    @Override
    public void setVolumeResult(boolean success) {
        // Ignored until the first volume has loaded, since there is no confirmed value to keep or
        // revert to.
        if (mSwitchParam == null) {
            return;
        }
        if (success) {
            // On success the slider value becomes the new confirmed volume; on failure the slider
            // returns to the last confirmed one.
            mSwitchParam.volume = mSeek.getProgress();
        } else {
            mSeek.setProgress(mSwitchParam.volume);
        }
    }

    @Override
    public void setSoothingResult(boolean flag) {
        if (!flag) {
            LogUtil.D(TAG, "\u8bbe\u7f6e\u5b89\u629a\u5931\u8d25");
            // Reload the device's soothing state so the local toggle matches what is stored.
            mPresenter.getSoothing();
            return;
        }
        // On success the locally edited soothingParam already matches the saved state, so only the
        // view is redrawn.
        updateBabyMode();
    }

    @Override
    public void getSoothingResult(SoothingParam soothingParam) {
        // Only stores the state; the view is redrawn the next time updateBabyMode runs, on a flag
        // 1 play result or a successful save.
        this.soothingParam = soothingParam;
    }

    /**
     * 时间显示控制
     */
    private Runnable mSetTimeRun = new Runnable() {
        @Override
        public void run() {
            // Each run posts itself again, so the chain ends here once the activity is destroyed.
            if (isDestroyed()) {
                return;
            }
            if (mVoiceInfo == null) {
                return;
            }
            // Advances one second and clamps at the track length, e.g. with mDuration 180 the
            // display holds at 03:00.
            mTime++;
            if (mTime > mDuration) {
                mTime = mDuration;
            }

            // setProgress triggers the progress listener, which removes this callback and copies
            // mTime back; the post below restarts the chain.
            mProgressBar.setProgress(mTime);
            int minute = mTime / 60;
            int second = mTime % 60;
            String mProgressStr = (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
            mProgress.setText(mProgressStr);
            mHandler.postDelayed(mSetTimeRun, 1000);
        }
    };

    /**
     * Lists the tracks and highlights the one whose id equals mMusicId. Binding that row also
     * writes its track and position into the activity's mVoiceInfo and mCount.
     */
    private class MusicAdapter extends RecyclerView.Adapter<MusicHolder> {
        private List<VoiceInfo> musicList = new ArrayList<>();
        private OnItemClickListener listener;
        /**
         * -1 highlights no row until setmMusicId is called.
         */
        private int mMusicId = -1;
        /**
         * Position of the highlighted row, used to ignore taps on it.
         */
        private int musicIndex = -1;

        /**
         * Keeps the caller's list object rather than a copy.
         */
        public void setMusicList(List<VoiceInfo> musicList) {
            this.musicList = musicList;
            notifyDataSetChanged();
        }

        public void setmMusicId(int mMusicId) {
            this.mMusicId = mMusicId;
            notifyDataSetChanged();
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_music_list, parent, false);
            final MusicHolder musicHolder = new MusicHolder(view);
            musicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the highlighted row does nothing; the position is read at tap time,
                    // so it follows list changes.
                    if (musicIndex != musicHolder.getLayoutPosition()) {
                        listener.onItemClick(musicList.get(musicHolder.getLayoutPosition()), musicHolder.getLayoutPosition());
                    }
                }
            });
            return musicHolder;
        }

        @Override
        public void onBindViewHolder(MusicHolder holder, int position) {
            if (musicList.size() == 0) {
                return;
            }
            VoiceInfo voiceInfo = musicList.get(position);
            // Rows are named by 1-based position, not by track data.
            String name = String.format(mActivity.getString(R.string.string_ai_music_name), (position + 1));
            holder.mName.setText(name);
            int minute = voiceInfo.voiceTimeLength / 60;
            int second = voiceInfo.voiceTimeLength % 60;
            // Shown as m:s with seconds padded only when zero, so 120 shows 2:00 and 65 shows 1:5.
            String mProgressStr = minute + ":" + (second == 0 ? "00" : second);
            holder.mTime.setText(mProgressStr);

            if (voiceInfo.voicePlayId == mMusicId) {
                //针对切换音乐，选择播放
                mVoiceInfo = voiceInfo;
                // Syncing mCount here makes previous and next step from the highlighted row when
                // the device reports a different track.
                mCount = holder.getLayoutPosition();
                musicIndex = holder.getLayoutPosition();
                holder.mName.setTextColor(getResources().getColor(R.color.color_3CCF9B));
                holder.mTime.setTextColor(getResources().getColor(R.color.color_3CCF9B));
            } else {
                holder.mName.setTextColor(getResources().getColor(R.color.text2));
                holder.mTime.setTextColor(getResources().getColor(R.color.text2));
            }
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }
    }

    private class MusicHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;

        public MusicHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.music_name);
            mTime = itemView.findViewById(R.id.music_time);


        }
    }

    /**
     * Called on a row tap with the track and its adapter position.
     */
    interface OnItemClickListener {
        void onItemClick(VoiceInfo voiceInfo, int pos);
    }
}
