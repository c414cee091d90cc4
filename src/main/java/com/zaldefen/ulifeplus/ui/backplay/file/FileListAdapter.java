/*
 * Shows the presenter's BackPlayData entries in a swipe-menu RecyclerView, switching rows between
 * a normal mode with a download or play button and an edit mode with a selection checkbox. The
 * list given to the constructor is kept by reference, so rows reflect the caller's changes once
 * the caller notifies the adapter. Clicks go through one listener set on each row's root view,
 * which reports the row's current adapter position.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obravia.platform.device.domain.FileForDay;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class FileListAdapter extends SwipeMenuAdapter<ViewHolder> {

    /**
     * NORMAL lets rows swipe and shows the download or play button; EDIT turns swiping off and
     * shows the checkbox.
     */
    public enum ListModel {
        NORMAL,
        EDIT
    }


    private List<BackPlayData> mBackPlayDataList;
    private int mImageId = -1;
    private ListModel mListModel = ListModel.NORMAL;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Times arrive as yyyyMMddHHmmss text and are shown in the slash form of the second pattern.
     */
    private SimpleDateFormat mOldSimpleDateFormat;
    private SimpleDateFormat mNewSimpleDateFormat;

    public FileListAdapter( List<BackPlayData> backPlayDataList, int imageId) {
        mBackPlayDataList = backPlayDataList;
        mImageId = imageId;

        mOldSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mNewSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        final ViewHolder viewHolder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        // The checkbox does not take clicks itself, so taps reach the row listener; its checked
        // state comes from isSelected on each bind.
        viewHolder.getView(R.id.cbox_select).setClickable(false);
        setListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        View view = holder.itemView;

        if (view instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view;
            // In edit mode an open swipe menu is closed and swiping disabled, so a row can only be
            // selected.
            if (mListModel == ListModel.EDIT) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }


        BackPlayData backPlayData = mBackPlayDataList.get(position);
        if (mListModel == ListModel.EDIT) {
            CheckBox checkBox = holder.getView(R.id.cbox_select);
            checkBox.setChecked(backPlayData.isSelected());
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            holder.setVisible(R.id.iv_download_or_play, View.GONE);
        } else {
            // Downloaded entries show the play button, others the download button.
            int id = backPlayData.isDownloaded() ? R.drawable.play_bt_selector : R.drawable.download_bt_selector;
            holder.setImageResource(R.id.iv_download_or_play, id);
            holder.setVisible(R.id.cbox_select, View.GONE);
            holder.setVisible(R.id.iv_download_or_play, View.VISIBLE);
        }
        int alarmType = backPlayData.getAlarmType();
        Log.e("alarmType", "alarmtype:" + alarmType);
        holder.setImageResource(R.id.imageView, getAlarmTypeImageResorce(alarmType, backPlayData.getRecordType()));
        // The stored time text is parsed with the old pattern and reformatted with the new one.
        holder.setText(R.id.tv_timestamp, DateUtils.dateToStr(DateUtils.strToDate(backPlayData.getTime(), mOldSimpleDateFormat), mNewSimpleDateFormat));
        holder.setText(R.id.tv_file_size, backPlayData.getFileSize());
        holder.setText(R.id.tv_name, backPlayData.getFileName());
    }

    /**
     * Checks run in order: a user_type resource of 16 forces the picture icon, then audio records
     * get their own icon, then the alarm type chooses; unmatched types keep the record icon.
     */
    public int getAlarmTypeImageResorce(int type, int recordType) {

        int ds = UlifeplusApp.app.getResources().getInteger(R.integer.user_type);
        int result = R.drawable.ic_setting_record;
        if (ds == 16) { //该用户类型统一显示图片图标
            return R.drawable.ic_picture;
        }

        if (recordType == FileForDay.RECORD_AUDIO) {
            return R.drawable.alexa;
        }

        if (type == FileForDay.ALARM_VIDEO_MOTION) {  //收到动侦报警
            result = R.drawable.icon_motion_;
        } else if (type == FileForDay.ALARM_PIR_MOTION || type == FileForDay.ALARM_PIR_VIDEO_MOTION) {  //收到PIR 侦测
            result = R.drawable.icon_iot_sensor_pir;
        } else if (type == FileForDay.ALARM_AUDIO_MOTION) {  //收到音频报警
            result = R.drawable.message_type3_image;
        } else if (type == FileForDay.ALARM_LOW_TEMP) {  //收到温湿度的提醒
            result = R.drawable.temp_upper_limit;
        } else if (type == FileForDay.ALARM_HIGH_TEMP) {  //收到温湿度的提醒
            result = R.drawable.temp_lower_limit;
        } else if (type == FileForDay.ALARM_CALLING) {  //呼叫
            result = R.drawable.icon_bell_ring;
        } else if (type == FileForDay.ALARM_LOW_HUM || type == FileForDay.ALARM_HIGH_HUM) {  //收到温湿度的提醒
            result = R.drawable.ic_setting_humidity;
        } else if (type == FileForDay.ALARM_LOW_WBGT || type == FileForDay.ALARM_HIGH_WBGT) {  //收到温湿度的提醒
            result = R.drawable.ic_setting_wbgt;
        }

        return result;

    }

    @Override
    public int getItemCount() {
        return mBackPlayDataList.size();
    }


    private void setListener(final ViewHolder viewHolder) {
        // The position is read at click time with getAdapterPosition, so it stays current after
        // rows are removed, and it can be NO_POSITION (-1) while the layout is changing.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public ListModel getListModel() {
        return mListModel;
    }

    /**
     * Only stores the mode; rows change when the caller next refreshes the view.
     */
    public void setListModel(ListModel listModel) {
        mListModel = listModel;
    }
}
