/*
 * Backs the gallery screen: it lists the current user's saved snapshots or recordings for the
 * current device, tracks per-item selection for multi-delete, and opens a chosen file.
 * loadFileList fills mFileList from one of two per-type caches, and listFile scans the disk
 * newest-first only while that cache is empty. The view gets mFileList through initView, so the
 * selection and delete methods change the same list the adapter shows and then ask the view to
 * refresh. Deleting removes the same index from mFileList and from the matching cache, which keeps
 * the two in step.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.FileData;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.setting.gallery.pic.PicShowActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GalleryPresenter extends BasePresenter<GalleryContract.View> implements GalleryContract.Presenter {

    public static final String PictureFilter = ".jpg";
    public static final String VideoFilter = ".mp4";

    /**
     * Decides which cache and folder loadFileList and doDeleteFile use; only the picture and video
     * constants are acted on.
     */
    private String mSelectedFilter = VideoFilter;
    private GalleryContract.ShowStyle mShowStyle = GalleryContract.ShowStyle.ShowAll;

    /**
     * The single list object handed to the view; it is cleared and refilled, never replaced, so
     * the adapter's reference stays current.
     */
    private ArrayList<FileData> mFileList = new ArrayList<>();
    /**
     * Per-type caches, scanned from disk once and reused on later loads of the same type.
     */
    private ArrayList<FileData> mPictureFileList = new ArrayList<>();
    private ArrayList<FileData> mVideoFileList = new ArrayList<>();

    private SimpleDateFormat mSimpleDateFormat;

    public GalleryPresenter() {
        // Item timestamps are shown as year/month/day hour:minute:second in 24-hour form.
        mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    @Override
    public String getCurrentSelectedFilter() {
        return mSelectedFilter;
    }

    @Override
    public GalleryContract.ShowStyle getShowStyle() {
        return mShowStyle;
    }

    @Override
    public void selectShowStyle(GalleryContract.ShowStyle style) {
        mShowStyle = style;
        // ShowAll and OnlyShowVideo both start on videos; only ShowAll keeps the menu for
        // switching between types visible.
        switch (style) {
            case ShowAll:
                mSelectedFilter = VideoFilter;
                mView.showOrHideGallerySelectMenu(View.VISIBLE);
                break;

            case OnlyShowVideo:
                mSelectedFilter = VideoFilter;
                mView.showOrHideGallerySelectMenu(View.GONE);
                break;

            case OnlyShowPicture:
                mSelectedFilter = PictureFilter;
                mView.showOrHideGallerySelectMenu(View.GONE);
                break;
        }
    }

    @Override
    public void loadFileList(final boolean isInitView, String filter) {
        mSelectedFilter = filter;
        showLoading();
        // The shown list is rebuilt from the cache of the chosen type; a filter matching neither
        // constant leaves it empty.
        mFileList.clear();
        if (mSelectedFilter.equals(PictureFilter)) {
            mFileList.addAll(addList(mPictureFileList, FileUtils.getSnapshotPath(UserInfo.getUserName(), mDeviceId), PictureFilter, R.drawable.ic_picture));
        } else if (mSelectedFilter.equals(VideoFilter)) {
            mFileList.addAll(addList(mVideoFileList, FileUtils.getRecordPath(UserInfo.getUserName(), mDeviceId), VideoFilter, R.drawable.ic_video));
        }
        // The first load hands the list to the view, and later loads refill that same object, so a
        // refresh is enough.
        if (isInitView) {
            mView.initView(mFileList);
        } else {
            mView.refreshRecyclerView();
        }
        dismissLoading();
    }

    /**
     * Returns the cache itself; once it holds entries, later calls skip the folder scan. When the
     * scan finds nothing, listFile returns null, the cache stays empty, and the next load scans
     * again.
     */
    private List<FileData> addList(List<FileData> fileDataList, String parentPath, String filter, int image) {
        if (fileDataList.size() == 0) {
            final List<FileData> resultFileDataList = listFile(parentPath, filter, image);
            if (resultFileDataList != null && resultFileDataList.size() > 0) {
                fileDataList.addAll(resultFileDataList);
            }
        }
        return fileDataList;
    }

    @Override
    public void deleteFile(int position) {
        doDeleteFile(position);
    }

    //执行删除动作
    private void doDeleteFile(int position) {
        // The file is deleted on disk and its path is passed to FileUtils.scanFile before the
        // entry is dropped from the shown list.
        File file = mFileList.get(position).getFile();
        file.delete();
        FileUtils.scanFile(mActivity, file.getAbsolutePath());
        mFileList.remove(position);

        // The same index is valid in the cache because mFileList was filled by adding the whole
        // cache in its order.
        if (mSelectedFilter.equals(VideoFilter)) {
            mVideoFileList.remove(position);
        } else if (mSelectedFilter.equals(PictureFilter)) {
            mPictureFileList.remove(position);
        }
    }

    @Override
    public void deleteSelectedFile() {
        // Walks backwards so a removal never shifts an index not yet visited; with items 1 and 2
        // selected, removing 2 first leaves 1 where it was.
        for (int i = mFileList.size() - 1; i >= 0; i--) {
            if (mFileList.get(i).isSelected()) {
                doDeleteFile(i);
            }
        }
        mView.refreshRecyclerView();
        dismissLoading();
    }

    @Override
    public synchronized void setItemSelectStatus(int position, boolean isChecked) {
        dbg.D("GalleryPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + isChecked);
        mFileList.get(position).setSelected(isChecked);

        //根据当前有没有条目被选中更新删除按钮
        if (!isChecked) {
            boolean hasItemSelected = false;
            for (int i = 0; i < mFileList.size(); i++) {
                FileData data = mFileList.get(i);
                if (data.isSelected()) {
                    hasItemSelected = true;
                    break;
                }
            }
            mView.changeDeleteText(hasItemSelected);

        } else {
            mView.changeDeleteText(true);
        }
    }

    @Override
    public synchronized void setAllItemSelectStatus(boolean isSelected, boolean isShowProgressBar) {
        for (int i = 0; i < mFileList.size(); i++) {
            mFileList.get(i).setSelected(isSelected);
        }

        // The flag only controls whether the view is refreshed; the selection state changes either
        // way.
        if (isShowProgressBar) {
            mView.refreshRecyclerView();
        }
    }

    @Override
    public synchronized boolean isSelectedAllItem() {
        // An empty list counts as not all selected, so an empty gallery never shows as fully
        // selected.
        if (mFileList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mFileList.size(); i++) {
            FileData data = mFileList.get(i);
            if (!data.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean hasItemSelected() {
        if (mFileList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mFileList.size(); i++) {
            FileData data = mFileList.get(i);
            if (data.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void onDevEvent(String did, DevResult result) {
    }

    @Override
    public void openFile(int position) {
        File file = mFileList.get(position).getFile();

        //先判断文件是否存在
        if (!file.exists()) {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
            return;
        }

        Uri uri = null;
        // The extension picks the viewer: .mp4 goes to the system's default app, .gov goes to
        // NakedPlayActivity, and anything else is shown in PicShowActivity.
        if (file.getName().toLowerCase().endsWith(".mp4")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android7.0之上需要FileProvider
                uri = FileProvider.getUriForFile(
                        mActivity,
                        mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth),
                        file);
            } else {
                //直接获取Uri
                uri = Uri.fromFile(file);
            }

            dbg.D("GalleryPresenter", "FileProvider=" + mActivity.getPackageName() + mActivity.getString(R.string.file_provider_auth));

            //打开系统默认的文件查看应用
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI for this one intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String mimeType;
            if (file.getName().toLowerCase().endsWith(".mp4"))
                mimeType = "video/*";
            else
                mimeType = "image/*";

            dbg.D("GalleryPresenter", "openFile >>> mimeType=" + mimeType);

            intent.setDataAndType(uri, mimeType);
            mActivity.startActivity(intent);
        } else if (file.getName().toLowerCase().endsWith(".gov")) {
            //.gov文件由NakedPlayActivity播放
            NakedPlayActivity.startActivity(mActivity, file.getAbsolutePath());
        } else {
            //查看图片
            Intent intent = new Intent(mActivity, PicShowActivity.class);
            // Paths are collected in mFileList order, so EXTRA_SELECTED_POSITION points at the
            // tapped file inside EXTRA_SELECTED_LIST.
            ArrayList<String> pathList = new ArrayList<>();
            for (FileData fileData : mFileList) {
                pathList.add(fileData.getFile().getAbsolutePath());
            }
            intent.putExtra("EXTRA_SELECTED_POSITION", position);
            intent.putStringArrayListExtra("EXTRA_SELECTED_LIST", pathList);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 获取指定路径所在目录下的所有文件
     *
     * @param path   文件路径，列出其父目录下的文件
     * @param filter 文件名以什么过滤
     * @param image  条目显示的图片资源
     * @return 按修改时间倒序的文件列表，没有文件时返回null
     */
    private List<FileData> listFile(String path, final String filter, int image) {

        dbg.D("GalleryPresenter", "listFile >>> path=" + path + " >>> filter=" + filter);
        File rootFile = new File(path);
        dbg.D("GalleryPresenter", "listFile >>> rootFile.isDirectory=" + rootFile.isDirectory());

        // The given path is not listed itself; the files are read from its parent directory.
        File truePath = rootFile.getParentFile();
        dbg.D("GalleryPresenter", "listFile >>> truePath=" + truePath.getAbsolutePath() + " >>> filter=" + filter);

        File[] childFiles = truePath.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {

                // Names are lowercased before the suffix test, so "A.JPG" matches the ".jpg"
                // filter.
                if (name.toLowerCase().endsWith(filter)) {
                    //该文件以指定的后缀名结束
                    return true;
                } else if (TextUtils.equals(filter, VideoFilter) && name.toLowerCase().endsWith(".gov")) {
                    //过滤视频时，GOV结尾的文件也添加到列表中
                    return true;
                }

                return false;
            }
        });

        // listFiles gives null when the folder can't be listed; that case and an empty folder both
        // end in a null return.
        if (childFiles != null && childFiles.length > 0) {
            for (File childFile : childFiles) {
                dbg.D("GalleryPresenter", "childFilePath=" + childFile.getAbsolutePath());
            }

            // Arrays.asList is backed by the array, so the sort below reorders it in place.
            List<File> fileList = Arrays.asList(childFiles);

            //通过最后更新日期进行排序
            if (fileList.size() > 1) {
                // Newest first: a file with a later lastModified compares as smaller and sorts
                // ahead of older ones.
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }

            List<FileData> fileDataList = new ArrayList<>();

            for (File file : fileList) {
                FileData fileData = new FileData();
                fileData.setFile(file);
                fileData.setFileName(file.getName());
                // Each entry stores display-ready text for size and time, plus the type icon, so
                // binding needs no more file access.
                fileData.setFileSize(FileUtils.convertFileSize(file.length()));
                fileData.setTimestamp(mSimpleDateFormat.format(new Date(file.lastModified())));
                fileData.setImageId(image);
                fileDataList.add(fileData);
            }

            dbg.D("GalleryPresenter", "fileDataList.size()=" + fileDataList.size());
            return fileDataList;
        }
        return null;
    }
}
