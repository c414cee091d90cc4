/*
 * Lets the user pick one local video from a three-column grid and upload it for the device whose
 * id comes from the hosting activity's intent. initEventAndData sets up the title bar, grid and
 * adapter, loads the videos and registers for platform events; onDestroy unregisters. A tap on a
 * tile toggles a single selection in mSelectVideoPath, which drives both the tile check marks and
 * the upload button. Pressing upload calls uploadUrlVideo. A presignedUrlZip event with code 0, a
 * key and a URL then passes that URL and the selected path to uploadFile, and an uploadFileVPhoto
 * event clears the selection and opens the result screen.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.image.select.imageloader.GlideImageLoader;
import com.zaldefen.image.select.imageloader.UIImageLoader;
import com.zaldefen.image.select.weight.ImageGridDecoration;
import com.zaldefen.image.select.weight.SuperCheckBox;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.UploadFileResult;
import com.zaldefen.ulifeplus.data.cloud.result.UploadUrlZipResult;
import com.zaldefen.ulifeplus.entity.VideoItem;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.VideoDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class UploadVideoFragment extends BaseFragment implements OnPlatformEventCallback, View.OnClickListener {
    @BindView(R.id.right_text)
    TextView mUpload;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.back_img)
    ImageView mBlack;
    @BindView(R.id.rv_image)
    RecyclerView mRecycler;

    private UploadVideoAdapter videoAdapter;
    /**
     * Holds at most one path, because the tile handler clears the list before adding. It is shared
     * with the adapter, which reads it to mark the selected tile.
     */
    private List<String> mSelectVideoPath = new ArrayList<>();
    /**
     * Kept as a string and parsed to int only when upload is pressed, so a missing or non-numeric
     * extra throws there.
     */
    private String mDeviceId;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Events that arrive while hidden are ignored entirely, so neither the loading indicator
        // nor the selection changes.
        if (isHidden()) {
            dbg.D(TAG, "UploadVideoFragment is hidden");
            return;
        }
        int responseCode = platResult.getResponseCode();
        switch (platResult.getPlatCmd()) {
            // Whatever the response code, loading ends, the selection is emptied and the result
            // screen shows the platform message with that code.
            case uploadFileVPhoto:
                dismissLoading();
                // 清空已添加的视频
                mSelectVideoPath.clear();
                // The cast relies on uploadFileVPhoto events carrying an UploadFileResult.
                UploadFileResult uploadFileResult = (UploadFileResult) platResult;
                UploadFileResultActivity.startActivity(mActivity, uploadFileResult.getMessage(), responseCode);
                break;
            case presignedUrlZip:
                if (responseCode == 0) {
                    UploadUrlZipResult uploadUrlZipResult = (UploadUrlZipResult) platResult;
                    UploadUrlZipResult.UploadBean uploadBean = uploadUrlZipResult.getUploadBean();
                    if (TextUtils.isEmpty(uploadBean.getKey())) {
                        dbg.D(TAG, "file name is null");
                        dismissLoading();
                        return;
                    }
                    // The extension passed on is the text after the last dot of the key, e.g. a
                    // key abc.mp4 gives mp4. A key with no dot yields the whole key.
                    String[] strings = uploadBean.getKey().split("\\.");
                    String preSignedUrl = uploadBean.getPreSignedUrl();
                    if (!TextUtils.isEmpty(uploadBean.getPreSignedUrl())) {
                        // Only the first path is uploaded, which is the whole selection under the
                        // single-pick rule.
                        PlatModule.getModule().uploadFile(preSignedUrl, mSelectVideoPath.get(0), strings[strings.length - 1]);
                    } else {
                        dismissLoading();
                        String message = getString(R.string.string_upload_failed);
                        // An empty URL is reported as a failure with a fixed code in place of a
                        // platform code.
                        UploadFileResultActivity.startActivity(mActivity, message, 10001);
                    }
                } else {
                    dismissLoading();
                    // A nonzero code ends loading and shows the result's string form together with
                    // that code.
                    UploadFileResultActivity.startActivity(mActivity, platResult.toString(), responseCode);
                }
                break;
        }

    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // Reads from the hosting activity's intent, not from the bundle passed in.
        mDeviceId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_video_upload;
    }

    @Override
    protected void initEventAndData() {
        mTitle.setText(R.string.enter_upload_video);
        mUpload.setText(R.string.string_upload_bottom);
        mUpload.setOnClickListener(this);
        // The button starts grey and disabled and is enabled only while a video is selected.
        mUpload.setTextColor(getResources().getColor(R.color._999999));
        mUpload.setEnabled(false);
        mBlack.setOnClickListener(this);

        mImageLoader = new GlideImageLoader();
        mRecycler.setHasFixedSize(true);
        // The three columns set here are read back by the adapter's getImageResize to size the
        // tiles.
        int spanCount = 3;
        int spacing = ScreenUtil.dip2px(mActivity, 3.0F);
        boolean includeEdge = false;
        mRecycler.addItemDecoration(new ImageGridDecoration(spanCount, spacing, includeEdge));
        GridLayoutManager manager = new GridLayoutManager(mActivity, spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        initAdapter();
        initData();
        // Registered last, so events arrive only after the views and adapter exist.
        PlatModule.getModule().addCallback(this);
    }

    private void initAdapter() {
        videoAdapter = new UploadVideoAdapter();
        mRecycler.setAdapter(videoAdapter);
        // Tapping the selected video empties the list; tapping any other replaces the selection
        // with it. The whole grid is refreshed because the previously checked tile changes too.
        videoAdapter.setOnTakePhotoListener(item -> {
            if (mSelectVideoPath.contains(item.path)) {
                mSelectVideoPath.clear();
            } else {
                mSelectVideoPath.clear();
                mSelectVideoPath.add(item.path);
            }
            videoAdapter.notifyDataSetChanged();
            if (mSelectVideoPath.size() == 0) {
                mUpload.setText(R.string.string_upload_bottom);
                mUpload.setTextColor(getResources().getColor(R.color._999999));
                mUpload.setEnabled(false);
            } else {
                // E.g. with one video picked, the button shows the upload label followed by (1).
                String text = getResources().getString(R.string.string_upload_bottom) + "(" + mSelectVideoPath.size() + ")";
                mUpload.setText(text);
                mUpload.setTextColor(getResources().getColor(R.color._3CCF96));
                mUpload.setEnabled(true);
            }
        });
    }

    public void initData() {
        // 加载所有视频
        VideoDataSource.loadVideoForSDCard(mActivity, new VideoDataSource.DataCallback() {
            @Override
            public void onSuccess(List<VideoItem> paths) {
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoAdapter.setVideoItems(paths);
                    }
                });
            }
        });
    }

    private UIImageLoader mImageLoader;

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                mActivity.finish();
                break;
            case R.id.right_text:
                // Guards a press with no selection, although the button is disabled in that state.
                if (mSelectVideoPath == null || mSelectVideoPath.size() == 0) {
                    return;
                }
                // Builds a JSON object mapping device_id to a one-element list, e.g. device id 42
                // gives {"device_id":[42]}.
                List<Integer> deviceIds = new ArrayList<>();
                deviceIds.add(Integer.parseInt(mDeviceId));
                Map<String, List<Integer>> hashMap = new HashMap<>();
                hashMap.put("device_id", deviceIds);
                String deviceIdJson = new Gson().toJson(hashMap);
                showLoaing();
                // The extension comes from the first path after its last dot. The list's toString,
                // e.g. [/x/a.mp4], is passed as the third argument.
                String[] strings = mSelectVideoPath.get(0).split("\\.");
                PlatModule.getModule().uploadUrlVideo(strings[strings.length - 1], "", mSelectVideoPath.toString(), deviceIdJson);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, so the platform module no longer calls back into a destroyed fragment.
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Receives the tapped VideoItem from both the checkbox and the whole tile.
     */
    public interface OnTakePhotoListener {
        void onItemClick(VideoItem item);
    }

    /**
     * Caches the checkbox, thumbnail and selection mask of one grid tile from item_images_list.
     */
    private static class VideosViewHolder extends RecyclerView.ViewHolder {
        SuperCheckBox mSuperCheckBox;
        ImageView mImage;
        View mMaskView;

        VideosViewHolder(View itemView) {
            super(itemView);
            mSuperCheckBox = (SuperCheckBox) itemView.findViewById(R.id.checkbox);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mMaskView = itemView.findViewById(R.id.mask);

        }
    }

    /**
     * Non-static, so it can read the fragment's selection list, image loader, activity and
     * RecyclerView.
     */
    public class UploadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<VideoItem> mVideoItems;
        private OnTakePhotoListener mOnTakePhotoListener;
        private int mImageResize;

        public void setVideoItems(List<VideoItem> imageItems) {
            mVideoItems = imageItems;
            notifyDataSetChanged();
        }

        public void setOnTakePhotoListener(OnTakePhotoListener onTakePhotoListener) {
            mOnTakePhotoListener = onTakePhotoListener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_images_list, viewGroup, false);
            return new VideosViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VideosViewHolder) {
                VideosViewHolder videosHolder = (VideosViewHolder) holder;
                // The click handlers below re-read the layout position when tapped, so they act on
                // the item currently shown in that tile.
                VideoItem item = mVideoItems.get(holder.getLayoutPosition());
                videosHolder.mSuperCheckBox.setChecked(mSelectVideoPath.contains(item.path));
                // The mask is visible exactly when the checkbox is checked, as both test the same
                // selection.
                videosHolder.mMaskView.setVisibility(mSelectVideoPath.contains(item.path) ? View.VISIBLE : View.GONE);
                // Width and height are the same value, so the thumbnail is loaded as a square of
                // the tile size.
                mImageLoader.imageLoader(videosHolder.mImage, item.path, getImageResize(mActivity), getImageResize(mActivity), R.drawable.ic_default_image);
                if (mOnTakePhotoListener != null) {
                    // Both the checkbox and the whole tile report the same item, so either tap
                    // toggles it.
                    videosHolder.mSuperCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnTakePhotoListener.onItemClick(mVideoItems.get(holder.getLayoutPosition()));
                        }
                    });
                }

                if (mOnTakePhotoListener != null) {
                    videosHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnTakePhotoListener.onItemClick(mVideoItems.get(holder.getLayoutPosition()));
                        }
                    });
                }

            }
        }

        /**
         * Computes the tile edge once and caches it as the screen width, minus image_grid_spacing
         * for each of the spanCount-1 gaps, divided by spanCount. E.g. 1080 px, 3 columns and 6 px
         * give (1080 - 12) / 3 = 356. The value stays 0 and is retried on each call while no
         * layout manager is set.
         */
        private int getImageResize(Context context) {
            if (mImageResize == 0) {
                RecyclerView.LayoutManager lm = mRecycler.getLayoutManager();
                if (lm != null) {
                    // The cast relies on the GridLayoutManager set in initEventAndData.
                    int spanCount = ((GridLayoutManager) lm).getSpanCount();
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int availableWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.image_grid_spacing) * (spanCount - 1);
                    mImageResize = availableWidth / spanCount;
                }
            }
            return mImageResize;
        }

        @Override
        public int getItemCount() {
            // Zero until the first non-empty load sets the list.
            return mVideoItems == null ? 0 : mVideoItems.size();
        }


    }

}
