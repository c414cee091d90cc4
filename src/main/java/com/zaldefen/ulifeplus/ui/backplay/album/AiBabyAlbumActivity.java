/*
 * Shows a device's saved AI album as a three-column grid of date headers and their files,
 * switching between pictures from folder paths passed in the intent and .mp4 videos from a
 * per-user, per-device Video folder. refreshFile rebuilds mAlbumFiles (headers followed by their
 * items), mFiles (picture paths for the previewer) and mFileMap (date label to that group's
 * files), then hands the list to AiAlbumAdapter. A long click or the edit icon enters edit mode,
 * where taps fill mSelectPaths. Saving copies the selection into the system gallery. Deleting
 * sends a deletePhoto command to the device, and when its event arrives onDevEvent removes the
 * local files and reloads.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.device.domain.AlbumInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AiAlbumFile;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MarqueeTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Added as the device connection's event listener in initEventAndData and removed in onDestroy, so
 * onDevEvent is only called between those two points.
 */
public class AiBabyAlbumActivity extends BaseActivity implements View.OnClickListener, OnDevEventCallback {

    private final String TAG = AiBabyAlbumActivity.class.getSimpleName();
    private int mFileType = 1;      // 0表示视频  1表示图片

    private RecyclerView mAssetGrid;
    private LinearLayout mNoData;
    private LinearLayout mEdit;
    private ImageView mBack;    // 列表编辑状态取消 or 返回键
    private MarqueeTextView mTitle;
    private MarqueeTextView mTitleTwo;
    private ImageView mIvEdit;
    private TextView mDownload;
    private TextView mTotal;
    private TextView mDelete;
    private TextView mRightTv;

    private boolean isEdit;

    /**
     * Folder paths, one per date group, that getFiles lists; each folder's name is parsed as the
     * group's date.
     */
    private List<String> mPicPaths = new ArrayList<>();
    private String mDeviceId;
    private Device mDevice;

    private AiAlbumAdapter albumAdapter;
    private List<String> mFiles = new ArrayList<>();         // 只有文件路径 方便图片预览
    private List<AiAlbumFile> mAlbumFiles = new ArrayList<>();  // 包含日期标签
    /**
     * Keyed by the formatted date label built from a folder name; the selection callbacks use it
     * to find every file under one header.
     */
    private HashMap<String, List<File>> mFileMap = new HashMap<>();        // 日期文件夹下文件集合

    /**
     * A set, so selecting the same file twice counts once, and it keeps tap order for the save and
     * delete loops.
     */
    private LinkedHashSet<File> mSelectPaths = new LinkedHashSet<>(); // 选中状态的文件路径

    public static void startActivity(Activity context, String deviceId, ArrayList<String> filePath) {
        Intent intent = new Intent(context, AiBabyAlbumActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putStringArrayListExtra("EXTRA_FILE_PATH", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        mDeviceId = extras.getStringExtra("EXTRA_DEVICE_ID");
        // The rest of the screen calls mDevice.getConnection() and reads deviceName, so the id
        // passed in must match a known device.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mPicPaths = extras.getStringArrayListExtra("EXTRA_FILE_PATH");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splendid_moment_album;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBack = findViewById(R.id.back_img);
        mTitle = findViewById(R.id.text_title_1);
        mTitleTwo = findViewById(R.id.text_title_2);
        mRightTv = findViewById(R.id.right_text);
        mRightTv.setVisibility(View.GONE);
        mIvEdit = findViewById(R.id.right_img);
        mIvEdit.setVisibility(View.VISIBLE);
        mAssetGrid = findViewById(R.id.asset_grid);
        mNoData = findViewById(R.id.ll_no_photo);
        mEdit = findViewById(R.id.ll_edit);
        mTotal = findViewById(R.id.tv_total);
        mDownload = findViewById(R.id.tv_download);
        mDelete = findViewById(R.id.tv_delete);

        mTitle.setText(R.string.string_wonderful_snap);
        mTitle.setTextColor(getResources().getColor(R.color.text2));
        mTitleTwo.setText(R.string.string_wonderful_video);

        mTitle.setOnClickListener(this);
        mTitleTwo.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mDownload.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        // mFileType starts at 1, so the first load shows pictures, matching the title colours set
        // above.
        refreshFile();
        // 添加设备事件回显监听
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addOnEventCallbackListener call so the connection keeps no reference to a
        // finished screen.
        mDevice.getConnection().removeOnEventCallbackListener(this);
    }

    private void refreshFile() {
        if (mFileType == 0)
            getVideoFile();
        else getFiles();
        // With nothing to show, an existing adapter is emptied; if none exists yet the grid keeps
        // no adapter until a later load finds files.
        if (mAlbumFiles.size() == 0) { //无照片
            mNoData.setVisibility(View.VISIBLE);
            if (albumAdapter != null) albumAdapter.setDate(mAlbumFiles);

            return;
        }
        mNoData.setVisibility(View.GONE);
        if (albumAdapter == null) {
            // The adapter is built once around the mAlbumFiles instance; the loaders clear and
            // refill that same list, and later calls pass it again through setDate.
            albumAdapter = new AiAlbumAdapter(mActivity, mAlbumFiles, mClickListener);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers span all 3 columns so each date starts a new row, for example a
                    // header then four items fill rows of 1, 3 and 1 entries.
                    if (mAlbumFiles.get(position).isHeader()) {
                        return 3;
                    } else return 1;
                }
            });
            mAssetGrid.setLayoutManager(gridLayoutManager);
            mAssetGrid.setAdapter(albumAdapter);
        } else albumAdapter.setDate(mAlbumFiles);
    }

    /**
     * 获取文件路径
     */
    private void getVideoFile() {
        mAlbumFiles.clear();
        mFileMap.clear();
        // Videos come from a fixed folder under the user and device, not from the paths in the
        // intent.
        File dir = FileUtils.getPetDir(UserInfo.getUserName(), mDeviceId, "Video");
        if (!dir.exists() || !dir.isDirectory()) return;
        String length ;
        File[] dateFiles = dir.listFiles();  //文件夹集合
        if(dateFiles == null){
            LogUtil.D(TAG,"files is null");
            return;
        }
        // Folder names must be numeric because parseLong is applied to each; comparing long2 to
        // long1 puts the larger name first, so folders 10 and 3 are listed as 10 then 3.
        Arrays.sort(dateFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long long1 = Long.parseLong(o1.getName());
                long long2 = Long.parseLong(o2.getName());
                return Long.compare(long2,long1);
            }
        });
        for (File file : dateFiles) {  //遍历所有文件夹
            // Stray files at the top level are skipped; only subfolders become date groups.
            if (!file.exists() || !file.isDirectory()) continue;
            File[] videoFiles = file.listFiles();
            if (videoFiles == null || videoFiles.length == 0){
                LogUtil.D(TAG,"videoFiles is null");
                continue;
            }

            length = DateUtils.stampToDate(file.getName(), "yyyyMMdd", "yyyy-MM-dd");
            // The header is added before its files are filtered, so a folder whose files are all
            // dropped still shows a header with an empty list in mFileMap.
            AiAlbumFile albumFile = new AiAlbumFile(file, length, true);
            mAlbumFiles.add(albumFile);
            List<File> list = new ArrayList<>();
            for (File file1 : videoFiles) {
                // Files under 1024 bytes are removed from disk and never listed.
                if(file1.length() < 1024){  //   删除生成失败的文件
                    LogUtil.D(TAG,"删除生成失败的文件");
                        file1.delete();
                        continue;
                    }
                // Only .mp4 files are listed and selectable; other files stay on disk but are
                // ignored.
                if (file1.getAbsolutePath().endsWith((".mp4"))){
                    list.add(file1);
                        mAlbumFiles.add(new AiAlbumFile(file1, length));
                    }
            }
            mFileMap.put(length, list);
        }
    }

    /**
     * 获取文件路径
     */
    private void getFiles() {
        mAlbumFiles.clear();
        mFiles.clear();
        mFileMap.clear();
        // With no folder paths the lists stay empty and refreshFile shows the no-data view.
        if (mPicPaths == null || mPicPaths.size() <= 0) return;  // mPicPaths 为文件夹路径集合

        for (int i = 0; i < mPicPaths.size(); i++) {
            File dir = new File(mPicPaths.get(i));
            if (!dir.exists() || !dir.isDirectory()) continue;
            File[] fs = dir.listFiles();
            if (fs == null || fs.length <= 0) continue;
            // Unlike the video loader, folders keep the intent's order and are not sorted.
            String s  = DateUtils.stampToDate(dir.getName(), "yyyyMMdd", "yyyy-MM-dd");
            AiAlbumFile albumFile = new AiAlbumFile(dir, s, true);
            mAlbumFiles.add(albumFile);
            List<File> list = new ArrayList<>();
            for (File f : fs) {
                list.add(f);
                // mFiles is filled in display order so a file's index here is the position the
                // previewer opens at; every file is taken, with no size or type filter.
                mFiles.add(f.getAbsolutePath());
                mAlbumFiles.add(new AiAlbumFile(f, s));
            }
            mFileMap.put(s, list);
        }
    }

    private AiAlbumAdapter.OnAlbumClickListener mClickListener = new AiAlbumAdapter.OnAlbumClickListener() {
        @Override
        public void onViewClick(int id, File file) {
            // The file extension picks the viewer: .mp4 opens the single-file player, anything
            // else opens the picture previewer.
            if(file.getAbsolutePath().endsWith(".mp4")){
                String filePath = file.getAbsolutePath();
                String deviceName = mDevice.deviceName;

                // The file's last-modified time is formatted and passed as the start time.
                String startTime = DateUtils.stampToDate(file.lastModified(), "yyyy/MM/dd HH:mm:ss");
                AlbumFileActivity.startActivity(mActivity, filePath, deviceName, startTime, 0);
            }else {
                if (mFiles.isEmpty()) return;
                // indexOf returns -1 when the path is not in mFiles, which happens in video mode
                // because only getFiles fills mFiles.
                int clickPosition = mFiles.indexOf(file.getAbsolutePath());
                AlbumPreviewActivity.startActivity(mActivity, clickPosition, mDeviceId, (ArrayList<String>) mFiles);
            }
        }

        @Override
        public void onViewLongClick(int id, AiAlbumFile file) {
            // A long press enters the same edit mode as the edit icon and also selects the pressed
            // item.
            isEdit = true;
            mEdit.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.edit);
            mTitleTwo.setVisibility(View.GONE);
            mIvEdit.setVisibility(View.GONE);
            mBack.setImageResource(R.drawable.nav_icon_close);
            mSelectPaths.add(file.getFile());
            albumAdapter.refresh(mSelectPaths);
            mTotal.setText(String.format(getResources().getString(R.string.select_total), mSelectPaths.size()));
        }

        @Override
        public void onSelectClick(int pos, AiAlbumFile file) {
            // Tapping a selected item deselects only that item; a tap that completes a group
            // refreshes the whole group range instead.
            if (mSelectPaths.contains(file.getFile())){ // 取消选中
                mSelectPaths.remove(file.getFile());
                albumAdapter.refresh(pos,1,mSelectPaths,file.getFile(),false);
            }
            else {
                mSelectPaths.add(file.getFile());
                // getData() is looked up in mFileMap, whose keys are the date labels, to find all
                // files of this item's group.
                List<File> files = mFileMap.get(file.getData());
                if(mSelectPaths.containsAll(files)){  //全选成功
                    // The range starts files.size() positions back, clamped at 0; with pos 5 and 4
                    // files it refreshes from 1 to 6 so the header's select-all state redraws.
                    int startPos = Math.max(pos-files.size(),0);
                    albumAdapter.refresh(startPos,pos+1,mSelectPaths,file.getFile(),true);
                }else {
                    albumAdapter.refresh(pos,1,mSelectPaths,file.getFile(),false);
                }
            }
            mTotal.setText(String.format(getResources().getString(R.string.select_total), mSelectPaths.size()));
        }

        @Override
        public void onSelectAllClick(int pos, String date) {
            // Headers whose date label is absent from mFileMap change nothing, not even the
            // counter.
            if (!mFileMap.containsKey(date)) return;
            List<File> files = mFileMap.get(date);
            if (files != null) {
                mSelectPaths.addAll(files);
                // The count files.size() + 1 covers the header plus its items; a header at
                // position 4 with 3 files refreshes positions 4 to 7.
                albumAdapter.refreshAll(pos, files.size() + 1, mSelectPaths);
            }
            mTotal.setText(String.format(getResources().getString(R.string.select_total), mSelectPaths.size()));
        }

        @Override
        public void onCancelAllClick(int pos, String date) {
            if (!mFileMap.containsKey(date)) return;
            List<File> files = mFileMap.get(date);
            if (files != null) {
                // removeAll drops only this group's files, leaving selections in other groups
                // untouched.
                mSelectPaths.removeAll(files);
                albumAdapter.refreshAll(pos, files.size() + 1, mSelectPaths);
            }
            mTotal.setText(String.format(getResources().getString(R.string.select_total), mSelectPaths.size()));
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:  // 列表编辑状态取消 or 返回键
                // escEdit clears the selection before the adapter leaves edit mode, so the redraw
                // shows no checked items.
                if (isEdit) {
                    escEdit();
                    albumAdapter.setEdit(false);
                } else finish();
                break;
            case R.id.right_img:
                // Without an adapter there is nothing on screen to select, so edit mode is not
                // entered.
                if (albumAdapter == null) break;
                isEdit = true;
                mEdit.setVisibility(View.VISIBLE);
                mTitle.setText(R.string.edit);
                mTitleTwo.setVisibility(View.GONE);
                mIvEdit.setVisibility(View.GONE);
                mBack.setImageResource(R.drawable.nav_icon_close);
                albumAdapter.refresh(mSelectPaths);
                mTotal.setText(String.format(getResources().getString(R.string.select_total), mSelectPaths.size()));
                break;
            case R.id.text_title_1:
                // Switching tabs reloads from disk but does not leave edit mode or clear
                // mSelectPaths.
                mFileType = 1;
                refreshFile();
                mTitle.setTextColor(getResources().getColor(R.color.text2));
                mTitleTwo.setTextColor(getResources().getColor(R.color._999999));
                break;
            case R.id.text_title_2:
                mFileType = 0;
                refreshFile();
                mTitle.setTextColor(getResources().getColor(R.color._999999));
                mTitleTwo.setTextColor(getResources().getColor(R.color.text2));
                break;
            case R.id.tv_delete:  // 删除
                showDeleteDialog();
                break;
            case R.id.tv_download:  // 保存
                // The current tab decides whether the selection goes through the video or the
                // picture save path.
                if(mFileType == 0){
                    saveVideo();
                }else {
                    savePic();
                }
                // The selection is cleared and the toast shown whether or not anything was
                // selected or saved.
                escEdit();
                albumAdapter.setEdit(false);
                showToast(getResources().getString(R.string.move_to_gallery));
                break;
        }
    }

    private void escEdit() {
        // 取消编辑模式
        isEdit = false;
        // Clearing the selection here means callers must use mSelectPaths before calling escEdit,
        // as deleteFile does.
        mSelectPaths.clear();
        mEdit.setVisibility(View.GONE);
        mTitle.setText(R.string.string_wonderful_snap);
        mTitleTwo.setVisibility(View.VISIBLE);
        mIvEdit.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.nav_icon_back);
    }

    /**
     * 保存到相册
     */
    private void saveVideo() {
        if(mSelectPaths.size()==0) return;
        // From API level Q each video is inserted by path; on older levels each File goes through
        // saveVideo instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            for (File file : mSelectPaths) {
                FileUtils.insertVideo(file.getAbsolutePath(),mActivity);
            }
        }else {
            for (File file : mSelectPaths) {
                FileUtils.saveVideo(mActivity,file);
            }
        }
    }

    // 保存到本地
    private void savePic() {
        if(mSelectPaths.size()==0) return;
        {
            List<String> picPaths = new ArrayList<>();
            // Each file has its own catch, so a FileNotFoundException on one file skips only that
            // file.
            for (File file : mSelectPaths) {
                try {
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    picPaths.add(file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            //通知图库更新
            String[] files = picPaths.toArray(new String[0]);
            MediaScannerConnection.scanFile(mActivity, files, null, null);
        }

    }

    public void showDeleteDialog() {
        Utils.showDialog(mActivity, getString(R.string.delete_pic),
                getString(R.string.think_about_it), getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each path's last two segments give the device's date and file id; for
                        // a/b/dir/clip.mp4 the date is dir and the id is clip.
                        List<AlbumInfo> infos = new ArrayList<>();
                        for (File selectPath : mSelectPaths) {
                            String path = selectPath.getAbsolutePath();
                            String[] arr = path.split("/");
                            String date = arr[arr.length - 2];
                            String s = arr[arr.length - 1];
                            // The id is the name up to its last dot, so the extension never
                            // reaches the device.
                            String id = s.substring(0, s.lastIndexOf("."));
                            AlbumInfo info = new AlbumInfo();
                            info.setDate(date);
                            info.setId(id);
                            infos.add(info);
                        }
                        // Only the device is asked to delete here; local files stay until the
                        // deletePhoto event reaches onDevEvent.
                        mDevice.getConnection().deletePhoto(0, infos);
                    }
                }, getResources().getColor(R.color._3CCF9B));
    }

    @Override
    public void onDevEvent(String did, DevResult ret) {
        int responseCode = ret.getResponseCode();
        // Every deletePhoto result, success or not, picks a toast by response code and then
        // deletes the local copies.
        if (ret.getDevCmd() == DevResult.DevCmd.deletePhoto) {
            if (responseCode == 0)
                ToastUtil.showToast(mActivity, R.string.already_delete, Toast.LENGTH_LONG);
            else ToastUtil.showToast(mActivity, R.string.delete_failed, Toast.LENGTH_LONG);
            deleteFile();
        }
    }

    private void deleteFile() {  // 删除本地文件
        // Files are deleted before escEdit because escEdit empties mSelectPaths.
        for (File path : mSelectPaths) {
            if (path.exists())
                path.delete();
        }
        // The adapter also reports header folders, which are deleted too; File.delete only removes
        // a folder that is already empty.
        LinkedHashSet<File> headers = albumAdapter.getAddAllHeaders();
        for (File header : headers) {
            if (header.exists()) {
                header.delete();
            }
        }
        escEdit();
        // Reloads the current tab from disk so deleted files and empty groups vanish, then hands
        // the refilled list to the adapter.
        if(mFileType == 0)
            getVideoFile();
        else getFiles();
        albumAdapter.setDate(mAlbumFiles);
    }
}
