/*
 * Binds FileData entries to gallery rows inside swipe-menu layouts and turns row gestures into
 * callbacks. Outside selection mode a tap or long press goes to the item click listener. In
 * selection mode a tap flips the row's checkbox, and the checkbox listener then reports the row's
 * adapter position and new state. showCheckBox and hideCheckBox switch the mode and rebind every
 * row, which also turns swiping off while selecting. The list is held by reference, so the owner's
 * changes appear after a notify call.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.FileData;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GalleryRecyclerViewAdapter extends SwipeMenuAdapter<ViewHolder> {


    private boolean isShowCheckBox = false;
    /**
     * Held by reference, not copied, so it shows whatever its owner puts in it.
     */
    private List<FileData> mFileDataList;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public GalleryRecyclerViewAdapter(List<FileData> list) {
        mFileDataList = list;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        mOnItemCheckedChangeListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return mFileDataList == null ? 0 : mFileDataList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        // Listeners are attached once per holder here, not on every bind, and read the live
        // position when they fire.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;

            // While selecting, any open swipe menu is closed and swiping is turned off, so taps
            // only toggle selection.
            if (isShowCheckBox()) {
                if (layout.isMenuOpen()) {
                    layout.smoothCloseMenu();
                }
                layout.setSwipeEnable(false);
            } else {
                layout.setSwipeEnable(true);
            }
        }

        FileData data = mFileDataList.get(position);

        holder.setText(R.id.tv_timestamp, data.getTimestamp());
        holder.setText(R.id.tv_name, data.getFileName());
        holder.setText(R.id.tv_file_size, data.getFileSize());
        holder.setImageResource(R.id.imageView, data.getImageId());

        if (isShowCheckBox) {
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            CheckBox checkBox = holder.getView(R.id.cbox_select);
            // If a reused holder's box was in another state, setChecked fires the change listener,
            // which reports the stored selection value back.
            checkBox.setChecked(data.isSelected());

        } else {
            holder.setVisible(R.id.cbox_select, View.GONE);
        }

    }

    public void showCheckBox() {
        isShowCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideCheckBox() {
        isShowCheckBox = false;
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection-mode toggle also sits behind this check, so with no item click
                // listener a tap does nothing in either mode.
                if (mOnItemClickListener != null) {
                    //注意这里使用getAdapterPosition 而不是onBindViewHolder 中的position
                    //这两个是有区别的
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("GalleryRecyclerViewAdapter", "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());

                    if (!isShowCheckBox) {
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    } else {
                        CheckBox checkBox = viewHolder.getView(R.id.cbox_select);
                        dbg.D("GalleryRecyclerViewAdapter", "setOnClickListener >>> checkBox.isChecked()=" + checkBox.isChecked());
                        ((CheckBox) viewHolder.getView(R.id.cbox_select)).setChecked(!checkBox.isChecked());
                    }
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Long press is ignored while selecting; returning false then leaves the event
                // unconsumed.
                if (mOnItemClickListener != null && !isShowCheckBox) {
                    //注意这里使用getAdapterPosition 而不是onBindViewHolder 中的position
                    //这两个是有区别的
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                return false;
            }
        });

        ((CheckBox) viewHolder.getView(R.id.cbox_select)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mOnItemCheckedChangeListener != null) {
                    //注意这里使用getAdapterPosition 而不是onBindViewHolder 中的position
                    //这两个是有区别的
                    int position = viewHolder.getAdapterPosition();
                    dbg.D("GalleryRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    mOnItemCheckedChangeListener.onItemCheckedChanged(buttonView, position, isChecked);
                }
            }
        });
    }

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(CompoundButton buttonView, int position, boolean isChecked);
    }
}
