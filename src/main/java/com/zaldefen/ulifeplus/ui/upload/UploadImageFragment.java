/*
 * Shows the device's stored images in a three-column grid with a camera cell first, lets the user
 * check up to MAX_SELECT_IMG of them, and uploads them as one zip. The adapter reads the selection
 * from SelectImageHelper, and pathList holds the selected file paths in tap order. Tapping upload
 * asks PlatModule.uploadUrlZip for a presigned URL. The presignedUrlZip event then zips pathList
 * and calls uploadFile, and the uploadFileVPhoto event closes the flow with a result screen. The
 * fragment registers for platform events in initEventAndData and removes itself in onDestroy.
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
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.espressif.iot.esptouch.util.ZipUtil;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.image.select.PictureSelector;
import com.zaldefen.image.select.bean.ImageFolder;
import com.zaldefen.image.select.bean.ImageItem;
import com.zaldefen.image.select.data.ImageDataSource;
import com.zaldefen.image.select.imageloader.GlideImageLoader;
import com.zaldefen.image.select.imageloader.UIImageLoader;
import com.zaldefen.image.select.tools.FileTools;
import com.zaldefen.image.select.tools.SelectImageHelper;
import com.zaldefen.image.select.ui.CameraActivity;
import com.zaldefen.image.select.weight.ImageGridDecoration;
import com.zaldefen.image.select.weight.SuperCheckBox;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.UploadFileResult;
import com.zaldefen.ulifeplus.data.cloud.result.UploadUrlZipResult;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class UploadImageFragment extends BaseFragment implements OnPlatformEventCallback, View.OnClickListener {

    private static final String TAG = UploadImageFragment.class.getSimpleName();

    /**
     * Selection cap checked by both click handlers in the adapter and passed to the picture
     * selector.
     */
    private static final int MAX_SELECT_IMG = 9;

    @BindView(R.id.rv_image)
    RecyclerView mRecycler;
    @BindView(R.id.back_img)
    ImageView mBlack;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.right_text)
    TextView mUpload;

    private List<ImageFolder> mFolderList;
    private UIImageLoader mImageLoader;
    private UploadImageAdapter mAdapter;
    /**
     * Selection state shared with the adapter; updateImageItemSelect calls addImageItem on every
     * tap, both to select and to deselect, and toggles pathList alongside it.
     */
    private SelectImageHelper mSelectImageItem;
    private String mDeviceId;

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // Reads the device id from the host activity's intent rather than from fragment arguments.
        mDeviceId = mActivity.getIntent().getStringExtra("EXTRA_DEVICE_ID");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_image_upload;
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initEventAndData() {
        mRecycler.setHasFixedSize(true);


        mSelectImageItem = SelectImageHelper.buildInstance();

        mTitle.setText(R.string.enter_upload_picture);
        mUpload.setText(R.string.string_upload_bottom);
        mUpload.setOnClickListener(this);
        // The upload button starts grey and disabled until at least one image is selected.
        mUpload.setTextColor(getResources().getColor(R.color._999999));
        mUpload.setEnabled(false);

        mBlack.setOnClickListener(this);


        mImageLoader = new GlideImageLoader();

        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        int dimension = getResources().getDimensionPixelSize(R.dimen.w_6px);// item 间距
        // Three columns, matching the span count of the layout manager below.
        mRecycler.addItemDecoration(new ImageGridDecoration(3, dimension, false));

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);

        // The adapter must exist before initData, because the load callback calls
        // mAdapter.setImageItems.
        initAdapter();

        initData();

        initSelector();

        // Registers for upload events; onDestroy removes the registration, and events that arrive
        // while the fragment is hidden are dropped.
        PlatModule.getModule().addCallback(this);

    }

    private void initSelector() {
        // The selector spec is configured only when the storage permission check passes; the
        // result of the builder chain is not kept.
        if (verifyStoragePermissions()) {
            PictureSelector.with(mActivity)
                    .selectSpec()
                    .setImageLoader(new GlideImageLoader())
                    .setSpanCount(3)
                    .setOpenCamera()
                    .needCrop()
                    .setOutputX(200)
                    .setOutputY(200)
                    .setAuthority(mActivity.getPackageName() + ".FileProvider")
                    .setMaxSelectImage(MAX_SELECT_IMG);

        }
    }


    private void initAdapter() {
        mAdapter = new UploadImageAdapter();
        mRecycler.setAdapter(mAdapter);

        // The listener is set before any images load, so every bind sees it and attaches the
        // camera and selection click handlers.
        mAdapter.setOnTakePhotoListener(new OnTakePhotoListener() {
            @Override
            public void onTakePhoto() {
                if (!verifyCameraPermissions()) {
                    return;
                }
                // The photo result goes to NewUploadFileActivity.onActivityResult, which calls
                // initData to reload the list.
                CameraActivity.startForResult(mActivity, NewUploadFileActivity.REQUEST_CAMERA);
            }

            @Override
            public void onImageSelect(SuperCheckBox superCheckBox, int position) {
                updateImageItemSelect(position);
            }
        });
    }


    /**
     * Position is an adapter position that counts the camera cell, so getItem maps position 1 to
     * the first image.
     */
    private void updateImageItemSelect(int Position) {
        ImageItem imageItem = mAdapter.getItem(Position);
        mSelectImageItem.addImageItem(imageItem);
        mAdapter.notifyItemChanged(Position);

        // Toggles by path: tapping image A twice adds its path and then removes it, leaving
        // pathList as before.
        if (pathList.contains(imageItem.path))
            pathList.remove(imageItem.path);
        else
            pathList.add(imageItem.path);


        // The label shows the count, for example the upload string followed by "(3)" when three
        // paths are selected, and the button turns green and enabled.
        if (pathList.size() == 0){
            mUpload.setText(R.string.string_upload_bottom);
            mUpload.setTextColor(getResources().getColor(R.color._999999));
            mUpload.setEnabled(false);
        }else{
            String s = getResources().getString(R.string.string_upload_bottom)+"("+pathList.size()+")";
            mUpload.setText(s);
            mUpload.setTextColor(getResources().getColor(R.color._3CCF96));
            mUpload.setEnabled(true);
        }
    }


    /**
     * Calls addImageItem again for every loaded item the helper holds, then empties pathList and
     * redraws all cells with the button disabled.
     */
    private void resetSelection() {
        if (mAdapter.mImageItems != null) {
            for (ImageItem item : mAdapter.mImageItems) {
                if (mSelectImageItem.contains(item)) {
                    mSelectImageItem.addImageItem(item);
                }
            }
        }
        pathList.clear();
        mAdapter.notifyDataSetChanged();
        mUpload.setText(R.string.string_upload_bottom);
        mUpload.setTextColor(getResources().getColor(R.color._999999));
        mUpload.setEnabled(false);
    }

    /**
     * Loads images from storage asynchronously; a null or empty folder list leaves the adapter
     * unchanged.
     */
    public void initData() {
        ImageDataSource.loadImageForSDCard(mActivity, new ImageDataSource.DataCallback() {
            @Override
            public void onSuccess(final ArrayList<ImageFolder> imageFolders) {
                if (imageFolders == null || imageFolders.isEmpty()) {
                    return;
                }
                // The adapter is updated on the UI thread because the callback may arrive on
                // another thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFolderList = imageFolders;
                        // Only the images of the first folder are shown.
                        mAdapter.setImageItems(mFolderList.get(0).images);
                    }
                });

            }
        });
    }

    /**
     * Selected file paths in tap order; their string form goes in the request and the same list is
     * zipped.
     */
    List<String> pathList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                mActivity.finish();
                break;
            case R.id.right_text:
                // Clicks with nothing selected do nothing.
                if (pathList == null || pathList.size() == 0){
                    return;
                }
               // The single device id is wrapped in a list and put under "device_id" in the
               // request JSON.
               List<String> cids = new ArrayList<>() ;
               cids.add(mDeviceId);
                JSONObject param = new JSONObject();

                try {
                    param.put("device_id", cids);
                    // The loading indicator shown here is dismissed in each branch of
                    // OnPlatformEvent that ends the flow.
                    showLoaing();
                    // pathList.toString() yields a bracketed list such as "[/a.jpg, /b.jpg]".
                    PlatModule.getModule().uploadUrlZip("", pathList.toString(), param.toString() );
                } catch (JSONException e) {
                    ToastUtil.showToast(mActivity, R.string.json_error, Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // While the video tab is shown this fragment is hidden and ignores every platform event.
        if(isHidden()){
            dbg.D(TAG,"UploadVideoFragment is hidden");
            return;
        }
        int code = result.getResponseCode();
        switch (result.getPlatCmd()) {
            case presignedUrlZip:
                if (code == 0) {
                    UploadUrlZipResult urlZipResult = (UploadUrlZipResult) result;
                    UploadUrlZipResult.UploadBean bean = urlZipResult.getUploadBean();
                    // A response without a key ends the flow silently: loading dismissed and
                    // selection reset, with no result screen.
                    if (TextUtils.isEmpty(bean.getKey())) {
                        dbg.D(TAG, "file name is null");
                        dismissLoading();
                        resetSelection();
                        return;
                    }
                    // Splits the key on dots and later passes the last part to uploadFile: key
                    // "abc.zip" gives "zip", and a key without a dot gives the whole key.
                    String fileName[] = bean.getKey().split("\\.");

                    //把需要上传文件的集合压缩成zip文件
                    String zipFilePath = FileTools.createRootPath(mActivity) + "/" + System.currentTimeMillis() + ".zip";
                    ZipUtil.ZipFolder(pathList, zipFilePath);
                    String uploadFilePath = bean.getPreSignedUrl();

                    // Without a presigned URL the flow ends with the failure message on the result
                    // screen.
                    if (!TextUtils.isEmpty(bean.getPreSignedUrl())) {
                        //上传zip文件
                        PlatModule.getModule().uploadFile(uploadFilePath, zipFilePath, fileName[fileName.length -1] );
                    } else {
                        dismissLoading();
                        resetSelection();
                        UploadFileResultActivity.startActivity(mActivity, getString(R.string.string_upload_failed), 10001);
                    }
                } else {
                    dismissLoading();
                    resetSelection();
                    // A non-zero response code is shown on the result screen together with the
                    // result's string form.
                    UploadFileResultActivity.startActivity(mActivity, result.toString(), code);
                }
                break;
            case uploadFileVPhoto:
                // Any uploadFileVPhoto event, whatever its code, ends the flow and shows the
                // server message.
                dismissLoading();
                resetSelection();
                UploadFileResult fileResult = (UploadFileResult) result;
                String message = fileResult.getMessage();
                UploadFileResultActivity.startActivity(mActivity, message, code);
                break;

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so PlatModule no longer delivers events to a destroyed fragment.
        PlatModule.getModule().removeCallback(this);
    }

    public interface OnTakePhotoListener {
        void onTakePhoto();
        void onImageSelect(SuperCheckBox superCheckBox, int position);
    }

    public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * 0x001F and 0x002F equal 31 and 47, the literal values getItemViewType returns.
         */
        private static final int CAMERA_ITEM = 0x001F;
        private static final int IMAGE_ITEM = 0x002F;

        /**
         * Cell size in pixels, computed once by getImageResize and reused after that.
         */
        private int mImageResize;
        private OnTakePhotoListener mOnTakePhotoListener;
        private List<ImageItem> mImageItems;

        public void setImageItems(List<ImageItem> images) {
            mImageItems = images;
            notifyDataSetChanged();
        }

        public void setOnTakePhotoListener(OnTakePhotoListener onTakePhotoListener) {
            mOnTakePhotoListener = onTakePhotoListener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An unexpected view type returns null.
            RecyclerView.ViewHolder vh = null;
            View v;
            switch (viewType) {
                case IMAGE_ITEM:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images_list, parent, false);
                    vh = new ImagesViewHolder(v);
                    break;
                case CAMERA_ITEM:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_list, parent, false);
                    // This empty listener is replaced in bindCameraViewHolder when a take-photo
                    // listener is set.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    vh = new CameraViewHolder(v);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CameraViewHolder) {
                bindCameraViewHolder(holder);
            } else if (holder instanceof ImagesViewHolder) {
                bindImagesViewHolder(holder);
            }
        }


        private void bindCameraViewHolder(RecyclerView.ViewHolder holder) {
            if (mOnTakePhotoListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnTakePhotoListener.onTakePhoto();
                    }
                });
            }
        }


        private void bindImagesViewHolder(final RecyclerView.ViewHolder viewHolder) {
            final ImagesViewHolder imagesViewHolder = (ImagesViewHolder) viewHolder;
            // The layout position includes the camera cell; getItem removes that offset.
            final ImageItem imageItem = getItem(viewHolder.getLayoutPosition());
            // The check mark and the mask both come from the shared selection helper, so they stay
            // in step with resetSelection.
            imagesViewHolder.mSuperCheckBox.setChecked(mSelectImageItem.contains(imageItem));
            imagesViewHolder.mMaskView.setVisibility(mSelectImageItem.contains(imageItem) ? View.VISIBLE : View.GONE);
            // Images load as squares with the cell size computed for the current screen width.
            mImageLoader.imageLoader(imagesViewHolder.mImage, imageItem.path, getImageResize(mActivity), getImageResize(mActivity), R.drawable.ic_default_image);
            if (mOnTakePhotoListener != null) {
                imagesViewHolder.mSuperCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checkbox tap: when the count is already at the cap and the box reads
                        // checked after the tap, it is unchecked again and a toast shows the
                        // limit.
                        if (mSelectImageItem.getSelectCount() >= MAX_SELECT_IMG && imagesViewHolder.mSuperCheckBox.isChecked()) {
                            imagesViewHolder.mSuperCheckBox.setChecked(false);
                            String str = String.format(mActivity.getString(R.string.max_select_image), "" + MAX_SELECT_IMG);
                            Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
                        } else {
                            mOnTakePhotoListener.onImageSelect(imagesViewHolder.mSuperCheckBox, viewHolder.getLayoutPosition());
                        }
                    }
                });
            }
            if (mOnTakePhotoListener != null) {
                imagesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cell tap: with nine selected and this box unchecked, the tap would add a
                        // tenth, so it is refused with the same toast.
                        if ((mSelectImageItem.getSelectCount() >= MAX_SELECT_IMG && !imagesViewHolder.mSuperCheckBox.isChecked())) {
                            imagesViewHolder.mSuperCheckBox.setChecked(false);
                            String str = String.format(mActivity.getString(R.string.max_select_image), "" + MAX_SELECT_IMG);
                            Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
                        } else {
                            mOnTakePhotoListener.onImageSelect(imagesViewHolder.mSuperCheckBox, viewHolder.getLayoutPosition());
                        }
                    }
                });
            }
        }

        public ImageItem getItem(int Position) {
            // Subtracts one for the camera cell; position 0 would read index -1 and must never
            // reach here.
            return mImageItems.get(Position - 1);
        }

        /**
         * Example: width 1080 px, spacing s, span 3 gives (1080 - 2s) / 3. With no layout manager
         * the method returns 0 and tries again on the next call.
         */
        private int getImageResize(Context context) {
            if (mImageResize == 0) {
                RecyclerView.LayoutManager lm = mRecycler.getLayoutManager();
                if (lm != null) {
                    int spanCount = ((GridLayoutManager) lm).getSpanCount();
                    int availableWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources()
                            .getDimensionPixelSize(R.dimen.image_grid_spacing) * (spanCount - 1);
                    mImageResize = availableWidth / spanCount;
                }
            }
            return mImageResize;
        }

        @Override
        public int getItemCount() {
            // The extra item is the camera cell; before images load the count is 0, so not even
            // the camera cell shows.
            return mImageItems == null ? 0 : mImageItems.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the camera cell and every other position is an image.
            return position == 0 ? 31 : 47;
        }
    }

    private static class ImagesViewHolder extends RecyclerView.ViewHolder {
        SuperCheckBox mSuperCheckBox;
        ImageView mImage;
        View mMaskView;

        ImagesViewHolder(View itemView) {
            super(itemView);
            mSuperCheckBox = itemView.findViewById(R.id.checkbox);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            mMaskView = itemView.findViewById(R.id.mask);
        }
    }

    private static class CameraViewHolder extends RecyclerView.ViewHolder {
        public CameraViewHolder(View view) {
            super(view);
        }
    }
}
