/*
 * Binds a list of BackPlayData records to swipeable RecyclerView rows. Each row shows an alarm or
 * record icon, a reformatted timestamp, the file size, a possibly shortened name and the download
 * state. The swipe library builds a row through onCreateContentView and then
 * onCompatCreateViewHolder, fills it in onBindViewHolder, and uses a bind with a payload to
 * refresh only the progress widgets. The given list is kept, not copied, and is read on every bind
 * and count. Edit mode, set with setListModel, turns swiping off and shows the selection
 * checkboxes.
 */
package com.zaldefen.ulifeplus.ui.backplay.filelist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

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
    private int mImageId = -1;
    private List<BackPlayData> mBackPlayDataList;
    /**
     * The old format parses each record's compact time string, and the new one formats it for
     * display.
     */
    private SimpleDateFormat mOldSimpleDateFormat;
    private SimpleDateFormat mNewSimpleDateFormat;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Starts in NORMAL, so swiping is enabled and checkboxes are hidden until edit mode is set.
     */
    private ListModel mListModel = ListModel.NORMAL;

    public FileListAdapter(List<BackPlayData> mBackPlayDataList, int imageId) {
        this.mBackPlayDataList = mBackPlayDataList;
        this.mImageId = imageId;
        this.mOldSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mNewSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }


    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        // The checkbox can't be toggled by a tap, so its checked state only ever comes from
        // isSelected when the row is bound.
        holder.getView(R.id.cbox_select).setClickable(false);
        // The listener is attached once per holder and reads the row's position only when clicked,
        // so a recycled holder still reports its current row.
        setListener(holder);
        return holder;
    }

    @Override
    public void onCompatBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onCompatBindViewHolder(holder, position, payloads);

        // partial update: only refresh the download progress
        if (payloads != null) {
            // A bind with a payload refreshes only the percentage text and the bar; everything
            // else is left as it was last bound.
            BackPlayData bpd = mBackPlayDataList.get(position);
            holder.setText(R.id.tv_progress, bpd.getDownloadProgress() + "%");
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            progressBar.setProgress(bpd.getDownloadProgress());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeLayout = (SwipeMenuLayout) holder.itemView;
            if (mListModel == ListModel.EDIT) {
                // An open menu is closed before swiping is disabled, so no row stays swiped open
                // while in edit mode.
                if (swipeLayout.isMenuOpen()) {
                    swipeLayout.smoothCloseMenu();
                }
                swipeLayout.setSwipeEnable(false);
            } else {
                swipeLayout.setSwipeEnable(true);
            }
        }
        BackPlayData backPlayData = mBackPlayDataList.get(position);
        if (mListModel == ListModel.EDIT) {
            CheckBox cbox_select = holder.getView(R.id.cbox_select);
            cbox_select.setChecked(backPlayData.isSelected());
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
        } else {
            holder.setVisible(R.id.cbox_select, View.GONE);
        }

        // There are three states: downloading shows the progress layout, downloaded shows no
        // button, and anything else shows the download button.
        if (backPlayData.isDownloading()) {
            holder.setVisible(R.id.iv_download_or_play, View.GONE);
            holder.setVisible(R.id.download_layout, View.VISIBLE);
            holder.setText(R.id.tv_progress, backPlayData.getDownloadProgress() + "%");
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(backPlayData.getDownloadProgress());

        } else {
            holder.setVisible(R.id.download_layout, View.GONE);
            ProgressBar progressBar = holder.getView(R.id.progressBar);
            // INVISIBLE rather than GONE keeps the bar's space in the row layout.
            progressBar.setVisibility(View.INVISIBLE);
            if (backPlayData.isDownloaded()) {
                holder.setVisible(R.id.iv_download_or_play, View.GONE);
            } else {
                holder.setVisible(R.id.iv_download_or_play, View.VISIBLE);
                holder.setImageResource(R.id.iv_download_or_play, R.drawable.download_bt_selector);
            }
        }
        int alarmType = backPlayData.getAlarmType();
        Log.e("alarmType","alarmtype:" + alarmType);
        holder.setImageResource(R.id.imageView, getAlarmTypeImageResorce(alarmType,backPlayData.getRecordType()));


        // The time is parsed with the yyyyMMddHHmmss pattern and shown as yyyy/MM/dd HH:mm:ss.
        holder.setText(R.id.tv_timestamp, DateUtils.dateToStr(DateUtils.strToDate(backPlayData.getTime(), mOldSimpleDateFormat),
                mNewSimpleDateFormat));

        holder.setText(R.id.tv_file_size, backPlayData.getFileSize());
        // A name of 15 or more letters or digits, a dot and a three-character extension is cut to
        // its first 14 characters, so "ABCDEFGHIJKLMNOP.mp4" shows as "ABCDEFGHIJKLMN.mp4". Other
        // names are shown unchanged, and the regex guarantees exactly one dot for the split.
        if (backPlayData.getFileName() != null && backPlayData.getFileName().length() > 0 && backPlayData.getFileName().matches("[0-9a-zA-Z]{15,}\\.[a-zA-Z0-9]{3}")) {
            String[] split = backPlayData.getFileName().split("\\.");
            holder.setText(R.id.tv_name, split[0].substring(0, 14) + "." + split[1]);
        } else {
            holder.setText(R.id.tv_name, backPlayData.getFileName());
        }
    }

    /**
     * Picks the row icon. When the user_type integer resource equals 16, every row gets the
     * picture icon. Otherwise an audio record type takes precedence over any alarm type, and an
     * alarm type matching no branch falls back to the video icon.
     */
    public int getAlarmTypeImageResorce(int alarmtype,int recordtype) {
        if(16 == UlifeplusApp.app.getResources().getInteger(R.integer.user_type)){
            return R.drawable.ic_picture;
        }

        int imageInt = R.drawable.ic_video;

        if(recordtype==FileForDay.RECORD_AUDIO){ //audio record
            return R.drawable.alexa;

        }else if(alarmtype == FileForDay.ALARM_VIDEO_MOTION) { //video motion

            imageInt  = R.drawable.icon_motion_;
        } else if(alarmtype ==FileForDay.ALARM_PIR_MOTION  || alarmtype ==  FileForDay.ALARM_PIR_VIDEO_MOTION) //pir video motion
        {
           imageInt  = R.drawable.icon_iot_sensor_pir;
        } else if(alarmtype == FileForDay.ALARM_AUDIO_MOTION) {
            imageInt  = R.drawable.message_type3_image;
        } else if(alarmtype ==  FileForDay.ALARM_LOW_TEMP) {
            imageInt  = R.drawable.temp_upper_limit;
        } else if(alarmtype == FileForDay.ALARM_HIGH_TEMP) {
            imageInt  = R.drawable.temp_lower_limit;
        } else if(alarmtype == FileForDay.ALARM_CALLING) {
            imageInt  = R.drawable.icon_bell_ring;
        } else if(alarmtype == FileForDay.ALARM_LOW_HUM || alarmtype == FileForDay.ALARM_HIGH_HUM) {
            imageInt  = R.drawable.ic_setting_humidity;
        } else if(alarmtype == FileForDay.ALARM_LOW_WBGT || alarmtype == FileForDay.ALARM_HIGH_WBGT) {
           imageInt  = R.drawable.ic_setting_wbgt;
        }
        return imageInt;
    }

    @Override
    public int getItemCount() {
        return mBackPlayDataList.size();
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read when the click happens, so the position reflects
                    // any inserts or removals since binding.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }

            }
        });

    }

    public ListModel getListModel() {
        return mListModel;
    }

    /**
     * Only the field is stored, so rows take on the new mode when they are next bound.
     */
    public void setListModel(ListModel listModel) {
        this.mListModel = listModel;
    }

    /**
     * recyclerview model
     */
    public enum ListModel {
        NORMAL,
        EDIT
    }
}
