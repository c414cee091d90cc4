/*
 * RecyclerView adapter for a flat list of AiAlbumFile entries, where header rows (isHeader) label
 * the picture rows that follow them. It keeps its own copy of the list and two sets: mSelectPaths
 * holds the selected picture files, and addAllHeaders holds the header files whose group is marked
 * fully selected. Both sets are emptied whenever the data or the edit mode is reset. In edit mode,
 * taps go to the listener as selection events, and the caller sends the resulting selection back
 * through the refresh methods, which redraw a range of rows. Outside edit mode, a tap opens a file
 * and a long press starts editing.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AiAlbumFile;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AiAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is a private copy, so the caller's list can change without affecting the adapter until
     * setDate is called.
     */
    private List<AiAlbumFile> mFileList;
    private Context mContext;
    /**
     * Membership uses File.equals, which compares paths, so a fresh File built from the same path
     * still matches.
     */
    private LinkedHashSet<File> addAllHeaders;
    private LinkedHashSet<File> mSelectPaths;
    private OnAlbumClickListener mListener;

    private static final int IS_HEADER_TYPE = 0;
    private static final int IS_PIC_TYPE = 1;

    /**
     * Controls whether the selection markers and select-all labels are visible.
     */
    private boolean isEdit;

    public AiAlbumAdapter(Context context, List<AiAlbumFile> list, OnAlbumClickListener listener) {
        mFileList = new ArrayList<>();
        addAllHeaders = new LinkedHashSet<>();
        mSelectPaths = new LinkedHashSet<>();
        mContext = context;
        // A null list throws NullPointerException here.
        mFileList.addAll(list);
        mListener = listener;
    }

    /**
     * Replaces the contents and leaves edit mode, dropping all selections.
     */
    public void setDate(List<AiAlbumFile> list) {
        mFileList.clear();
        mFileList.addAll(list);
        isEdit = false;
        addAllHeaders.clear();
        mSelectPaths.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds to the current selection instead of replacing it, and forces edit mode.
     */
    public void refresh(LinkedHashSet<File> list) {
        isEdit = true;
        mSelectPaths.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection and updates addAllHeaders using the toggled file's parent path. For
     * example, toggling /album/day1/x.jpg changes the key /album/day1. When a deselect breaks a
     * fully selected group, it redraws rows 0 through start, so start 5 refreshes 6 rows and the
     * header above start reverts its label. It then returns without redrawing the item range.
     */
    public void refresh(int start, int itemCount, LinkedHashSet<File> list, File file, boolean isSelect) {
        mSelectPaths.clear();
        mSelectPaths.addAll(list);
        if (isSelect) {
            addAllHeaders.add(new File(file.getParent()));
        } else {
            if (addAllHeaders.contains(new File(file.getParent()))) {
                addAllHeaders.remove(new File(file.getParent()));
                notifyItemRangeChanged(0, start + 1);
                return;
            }
        }
        notifyItemRangeChanged(start, itemCount);
    }

    /**
     * Replaces the selection without touching addAllHeaders.
     */
    public void refreshAll(int start, int itemCount, LinkedHashSet<File> list) {
        mSelectPaths.clear();
        mSelectPaths.addAll(list);
        notifyItemRangeChanged(start, itemCount);
    }

    /**
     * Entering or leaving edit mode empties both sets.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        addAllHeaders.clear();
        mSelectPaths.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so changes made by callers affect how headers are labelled.
     */
    public LinkedHashSet<File> getAddAllHeaders() {
        return addAllHeaders;
    }

    /**
     * 显示子条目的日期及全选、取消全选的ViewHolder
     */
    private class AlbumHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header text and the select-all toggle; the toggle is bound to R.id.tv_footer.
         */
        private TextView tv_header;
        private TextView tv_select;

        public AlbumHeaderViewHolder(View headerView) {
            super(headerView);
            tv_header = (TextView) headerView.findViewById(R.id.tv_header);
            tv_select = (TextView) headerView.findViewById(R.id.tv_footer);
        }
    }

    /**
     * 显示子条目的图片
     */
    private class AiAlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private ImageView iv_select;

        public AiAlbumViewHolder(View headerView) {
            super(headerView);
            iv_photo = (ImageView) headerView.findViewById(R.id.iv_photo);
            iv_select = (ImageView) headerView.findViewById(R.id.iv_select);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so any value other than IS_HEADER_TYPE inflates a
        // picture row.
        if (viewType == IS_HEADER_TYPE) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_album_header_item, parent, false);
            return new AlbumHeaderViewHolder(header);
        } else {
            View photo = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_album_item, parent, false);
            return new AiAlbumViewHolder(photo);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumHeaderViewHolder) {
            AlbumHeaderViewHolder headerViewHolder = (AlbumHeaderViewHolder) holder;
            if (isEdit) {
                headerViewHolder.tv_select.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.tv_select.setVisibility(View.GONE);
            }
            // The header's getData text is shown, and its getFile is the key checked against
            // addAllHeaders.
            AiAlbumFile file = mFileList.get(position);
            String data = file.getData();
            File file1 = file.getFile();
            headerViewHolder.tv_header.setText(data);
            // A group that is already fully selected offers "cancel select all"; otherwise it
            // offers "select all".
            if (addAllHeaders.contains(file1)) {
                headerViewHolder.tv_select.setText(R.string.message_cancel_select_all);
            } else {
                headerViewHolder.tv_select.setText(R.string.select_add);
            }
            headerViewHolder.tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click toggles the set first and then tells the listener the header text.
                    // The label only changes when the row is rebound.
                    if (addAllHeaders.contains(file1)) {
                        addAllHeaders.remove(file1);
                        mListener.onCancelAllClick(headerViewHolder.getLayoutPosition(), data);
                    } else {
                        addAllHeaders.add(file1);
                        mListener.onSelectAllClick(headerViewHolder.getLayoutPosition(), data);
                    }
                }
            });
        } else if (holder instanceof AiAlbumViewHolder) {
            AiAlbumViewHolder albumViewHolder = (AiAlbumViewHolder) holder;

            if (isEdit) {
                albumViewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                albumViewHolder.iv_select.setVisibility(View.GONE);
            }

            AiAlbumFile file = mFileList.get(position);
            // Selection is matched by File equality against mSelectPaths.
            if (mSelectPaths.contains(file.getFile())) {
                albumViewHolder.iv_select.setSelected(true);
            } else {
                albumViewHolder.iv_select.setSelected(false);
            }
            File file1 = file.getFile();
            // A null file stops binding here, so no image is loaded and no click handlers are kept
            // for this row.
            if (file1 == null) {
                albumViewHolder.itemView.setOnClickListener(null);
                albumViewHolder.itemView.setOnLongClickListener(null);
                return;
            }
            // Loads a centre-cropped thumbnail of up to 300x300 with rounded corners of 4, using
            // the placeholder on error.
            if (file1.exists()) {
                Glide.with(mContext).load(file1).placeholder(R.drawable.pic_living_room)
                        .error(R.drawable.pic_living_room)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)})
                        .crossFade(500).override(300, 300)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(albumViewHolder.iv_photo);
            } else {
                // Cancels any pending load and empties the view, so a recycled row does not keep
                // the previous file's image.
                Glide.clear(albumViewHolder.iv_photo);
                albumViewHolder.iv_photo.setImageDrawable(null);
            }

            albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEdit is read when the tap happens, not when the row is bound, so a mode
                    // change takes effect without a rebind.
                    if (isEdit) {
                        mListener.onSelectClick(albumViewHolder.getLayoutPosition(), file);
                    } else {
                        mListener.onViewClick(albumViewHolder.getLayoutPosition(), file1);
                    }
                }
            });

            albumViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Outside edit mode, a long press tells the listener and sets isEdit without
                    // notifying the adapter, so markers appear only as rows are rebound.
                    if (!isEdit) {
                        mListener.onViewLongClick(albumViewHolder.getLayoutPosition(), file);
                        isEdit = true;
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != mFileList ? mFileList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose AiAlbumFile reports isHeader use the header layout; all other rows use the
        // picture layout.
        if (mFileList.get(position).isHeader()) {
            return IS_HEADER_TYPE;
        }
        return IS_PIC_TYPE;
    }

    /**
     * Callbacks receive the row's layout position along with either the header text, the
     * AiAlbumFile or its File.
     */
    public interface OnAlbumClickListener {
        void onSelectAllClick(int position, String data);

        void onCancelAllClick(int position, String data);

        void onSelectClick(int position, AiAlbumFile file);

        void onViewClick(int position, File file);

        void onViewLongClick(int position, AiAlbumFile file);
    }
}
