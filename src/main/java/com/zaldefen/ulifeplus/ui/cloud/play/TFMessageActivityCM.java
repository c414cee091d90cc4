/*
 * Shows the alarm recordings of one face, or of a whole device, in one of two modes. Mode 0 plays
 * cloud recordings in the inherited video view. Mode 1 plays SD-card recordings in a single-video
 * view and allows editing. startActivity packs the choices into extras, getIntentExtras copies the
 * face id and mode onto the presenter, and initEventAndData builds the list and starts loading.
 * The presenter reports back through the overridden callbacks. Row selection lives in the adapter,
 * keyed by position, and is mapped onto the presenter's recordList when deleting.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 某个人脸(或某台设备)的报警录像列表: 云存储(backPlayMode 0)逐个下载播放, SD卡(1)可编辑删除
 */
public class TFMessageActivityCM extends TFMessageActivity {

    ListView lv_record;
    TextView mRightText;
    LinearLayout ll_edit;
    TextView tv_date;
    LinearLayout ll_date_select;
    TextView tv_no_data;
    ImageView iv_date;
    ImageView iv_previous;
    ImageView iv_next;
    SingleVideoPlayView mSingleVideoPlayView;
    FrameLayout mFlVideoViewRooter;
    SwipeRefreshLayout mSwipeRefreshLay;
    FrameLayout mRlPlay;

    private RecordAdapter mRecordAdapter;
    /* 查询的日期序号, 0 为今天, 越大越早 */
    private int mSearchIndex = 0;
    /**
     * Gives a zero-padded year/month/day label, used by both setTime and setTimeRange.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * @param faceId         人脸id, 为空时查询设备全部报警录像
     * @param showDateSelect 是否显示按天切换
     * @param backPlayMode   0 云存储  1 SD卡
     */
    public static void startActivity(Context context, String faceId, String deviceId, int devChn, boolean showDateSelect, int backPlayMode) {
        // getIntentExtras reads EXTRA_FACE_ID and EXTRA_BACK_PLAY_MODE, and initEventAndData reads
        // EXTRA_SHOW_DATE_SELECT, so these keys must stay identical.
        Intent intent = new Intent(context, TFMessageActivityCM.class);
        intent.putExtra("EXTRA_FACE_ID", faceId);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", devChn);
        intent.putExtra("EXTRA_SHOW_DATE_SELECT", showDateSelect);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // The parent's extraction runs first; a missing mode then defaults to 0, which means
        // cloud.
        super.getIntentExtras(intent);
        mPresenter.faceId = intent.getStringExtra("EXTRA_FACE_ID");
        mPresenter.backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        boolean isCloud = mPresenter.getBackPlayMode() == 0;
        ll_date_select.setVisibility(getIntent().getBooleanExtra("EXTRA_SHOW_DATE_SELECT", false) ? View.VISIBLE : View.GONE);
        // 云存储录像不能在这里删除, 只有SD卡录像可编辑
        mRightText.setText(R.string.edit);
        mRightText.setVisibility(isCloud ? View.GONE : View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
        // Exactly one player is visible: the inherited mVideoView for cloud, mSingleVideoPlayView
        // for SD card.
        mVideoView.setVisibility(isCloud ? View.VISIBLE : View.GONE);
        mSingleVideoPlayView.setVisibility(isCloud ? View.GONE : View.VISIBLE);

        // A null device yields an empty name rather than a NullPointerException.
        String deviceName = mPresenter.mDevice == null ? "" : mPresenter.mDevice.deviceName;
        // Starts empty; in cloud mode rows arrive later through setCloudRecordList.
        mRecordAdapter = new RecordAdapter(this, new ArrayList<CloudPlayInfo>(), deviceName, mPresenter.mDeviceId, mPresenter.mSubDevice);
        lv_record.setAdapter(mRecordAdapter);
        mSwipeRefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the day currently selected rather than jumping back to
                // today.
                mPresenter.setSearchTime(mSearchIndex);
            }
        });

        // Cloud mode initialises the controller before asking for the date list, while SD mode
        // only starts the stream.
        if (isCloud) {
            mPresenter.initController();
            mPresenter.getTFCardVideoDateList(true);
        } else {
            mPresenter.startStream();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                setEditMode(!mRecordAdapter.isShowCheckBox);
                break;
            case R.id.iv_previous:
                // Moving earlier has no lower limit on the date; the index simply keeps growing.
                mSearchIndex++;
                mPresenter.setSearchTime(mSearchIndex);
                break;
            case R.id.iv_next:
                // Index 0 is today, so from 1 one tap reaches 0 and further taps are ignored.
                if (mSearchIndex > 0) {
                    mSearchIndex--;
                    mPresenter.setSearchTime(mSearchIndex);
                }
                break;
            case R.id.btn_select_all:
                // Selection keys are row positions, 0 to getCount()-1.
                for (int i = 0; i < mRecordAdapter.getCount(); i++) {
                    mRecordAdapter.selectedItem.put(i, true);
                }
                mRecordAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    private void setEditMode(boolean isEdit) {
        mRecordAdapter.isShowCheckBox = isEdit;
        // The selection is cleared on entering and on leaving edit mode, so old ticks never carry
        // over.
        mRecordAdapter.selectedItem.clear();
        mRightText.setText(isEdit ? R.string.cancel : R.string.edit);
        ll_edit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mRecordAdapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        List<Long> times = new ArrayList<>();
        // Row i of the adapter is matched to recordList entry i. For example, with rows 0 and 2
        // ticked, those two records' start timestamps are collected.
        for (int i = 0; i < mPresenter.recordList.size(); i++) {
            Boolean selected = mRecordAdapter.selectedItem.get(i);
            if (selected != null && selected) {
                // A non-numeric startTimeStamp throws NumberFormatException here.
                times.add(Long.parseLong(mPresenter.recordList.get(i).startTimeStamp));
            }
        }
        // With nothing ticked, edit mode is left without calling the presenter.
        if (times.isEmpty()) {
            setEditMode(false);
            return;
        }
        long[] positions = new long[times.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = times.get(i);
        }
        // The loading indicator stays up until deleteSuccess dismisses it.
        showLoaing();
        mPresenter.deleteFile(positions);
    }

    @Override
    public void noTfCardNotice(int showHintTextId) {
        // Stops the refresh spinner so the pull gesture does not stay stuck while the hint shows.
        setRefresh(false);
        showToast(showHintTextId);
    }

    @Override
    public void setCloudRecordList(List<CloudPlayInfo> cloudRecordList) {
        mRecordAdapter.setData(cloudRecordList);
        // A null list and an empty list both show the no-data label.
        tv_no_data.setVisibility(cloudRecordList == null || cloudRecordList.isEmpty() ? View.VISIBLE : View.GONE);
        setRefresh(false);
    }

    @Override
    public void setRecordList(List<StRecordInfo> recordList) {
        // In cloud mode the no-data label is owned by setCloudRecordList, so it is left alone
        // here.
        if (mPresenter.getBackPlayMode() != 0) {
            tv_no_data.setVisibility(recordList == null || recordList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        setRefresh(false);
    }

    @Override
    public void setTime(long tm) {
        tv_date.setText(mDateFormat.format(new Date(tm)));
    }

    @Override
    public void setTimeRange(long s, long e) {
        // Renders the range as "start - end", both halves in the same day format.
        tv_date.setText(mDateFormat.format(new Date(s)) + " - " + mDateFormat.format(new Date(e)));
    }

    @Override
    public void setRefresh(boolean b) {
        mSwipeRefreshLay.setRefreshing(b);
    }

    @Override
    public void deleteSuccess(Boolean result) {
        dismissLoading();
        setEditMode(false);
        // Success is silent; in both cases edit mode ends and the ticks are cleared.
        if (!result) {
            showToast(R.string.delete_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a presenter that was never set; the stream is stopped before the
        // parent tears down.
        if (mPresenter != null) {
            mPresenter.stopStream();
        }
        super.onDestroy();
    }
}
