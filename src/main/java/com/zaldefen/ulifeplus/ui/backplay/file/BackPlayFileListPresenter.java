/*
 * Drives the playback file list screen by asking the device module for one day's pictures or
 * videos page by page. Each reply becomes BackPlayData entries in one list shared with the view,
 * and downloads and deletes act on those entries. Replies arrive asynchronously through
 * onDevEvent, which dispatches on the command type: file pages are merged and sorted newest first,
 * download events update length, progress or completion, and delete results prune the list.
 * setFileType and setDateTime must be called before refreshFile, since the type picks the local
 * download folder and the date is sent with every request.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForDay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DownloadResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BackPlayFileListPresenter extends BasePresenter<BackPlayFileListContract.View> implements BackPlayFileListContract.Presenter {

    /**
     * Local folder passed to each new entry's setFile; chosen by setFileType from the file type
     * and the device id.
     */
    private String downloadFileParentPath;
    /**
     * Only one file-list request may be outstanding at a time. This flag is cleared by any device
     * event except download progress events.
     */
    private boolean isLoading = false;
    /**
     * Row index of the file being downloaded, or -1 when none; download events use it to find the
     * entry and skip per-entry work while it is below zero.
     */
    private int mCurDownloadPosition;
    /**
     * Product type read from DeviceManager on each refreshFile; passed to every new BackPlayData,
     * and the value 2 sends finished downloads through parse before the media scan.
     */
    private int productType;
    private int mFileType = 1;   //1 图片  0 录像
    /**
     * Day covered by file-list requests, set by setDateTime; also used as the start file name of a
     * first request.
     */
    private String mDateTime;
    /**
     * Entries shown by the list, newest first; getDataList returns this same object rather than a
     * copy, so callers see every change made here.
     */
    private List<BackPlayData> mBackPlayDataList = new ArrayList<>();
    /**
     * Entries sent in the last delete request, held until the device replies so the delete result
     * can find and remove their rows.
     */
    private List<BackPlayData> mDeleteBackPlayDataList = new ArrayList<>();

    // The folder is chosen by setFileType once the device id is known (the screen calls it first).
    public BackPlayFileListPresenter() {
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only a null result is acted on, with a failure toast; non-null platform results are
        // ignored here.
        if (result == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        // Runs for every device event, download progress included, before any branch below.
        dismissLoading();
        // The flag is reset before the null check, so a failed or empty reply still allows the
        // next request. Download progress does not answer the file-list request.
        if (null == devResult || devResult.getDevCmd() != DevResult.DevCmd.download) {
            isLoading = false;
        }
        if (null == devResult) {
            Toast.makeText(mActivity, mActivity.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        DevResult.DevCmd devCmd = devResult.getDevCmd();


        if (devCmd == DevResult.DevCmd.getFileForDay) { //获取文件
            dbg.D("BackPlayFileListPresenter", "devResult.getResponseCode()=" + devResult.getResponseCode());


            // A failed request adds nothing but still refreshes the view so the list leaves its
            // loading state.
            if (devResult.getResponseCode() != 0) {
                //操作失败
                if (devResult.getResponseCode() != 2) {    //不为2的时候才弹窗，为2我们展示暂无更多
                    showToast(ErrorCodeUtil.handlePlatResultCode(devResult.getResponseCode()));
                }
                mView.refreshRecyclerView(true);

                return;
            }

            GetFileForDayResult getFileForDayResult = (GetFileForDayResult) devResult;
            FileForDay fileForDay = getFileForDayResult.getFileForDay();
            // An empty page only refreshes the view: an empty day shows the no-file text.
            if (fileForDay.dayFile == null || fileForDay.dayFile.size() <= 0) {
                mView.refreshRecyclerView(true);
                return;
            }

            // The whole page is judged by the first file's extension, e.g. "a.jpg" gives ".jpg".
            String tempFileName = fileForDay.dayFile.get(0).fileName;
            String fileType = tempFileName.substring(tempFileName.lastIndexOf("."));
            // A page whose type differs from the requested one is dropped without a view refresh.
            if (mFileType == 1) {   //如果请求的是抓拍图不返回mp4文件
                if (".jpg".equals(fileType)) {
                    addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                    dbg.D("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                    mView.refreshRecyclerView(true);
                }
            } else if (mFileType == 0) {   //如果请求的是告警视频不返回jpg文件
                if (".mp4".equals(fileType)) {
                    addBackPlayDataList(fileForDay.dayFile, downloadFileParentPath);
                    dbg.D("BackPlayFileListPresenter", "mBackPlayDataList.size()=" + mBackPlayDataList.size());
                    mView.refreshRecyclerView(true);
                }
            }


        } else if (devCmd == DevResult.DevCmd.download) {  //下载进度
            final DownloadResult downloadResult = (DownloadResult) devResult;
            int downloadStatus = downloadResult.getDownloadStatus();
            int progress = downloadResult.getProgress();

            dbg.D("BackPlayFileListPresenter", "getDownloadStatus()=" + downloadStatus + " >>> " + "getProgress()=" + progress);

            // The length is stored only when positive and a row is set; status 4 with progress 0
            // changes nothing.
            if (4 == downloadStatus && progress >= 0) {   //此状态下 progress 为文件长度
                if (progress > 0 && mCurDownloadPosition >= 0) {
                    // 0%的时候没有文件大小
                    mBackPlayDataList.get(mCurDownloadPosition).setFileLength(progress);
                }
            } else if (5 == downloadStatus) { //下载中
                mView.updateProgress(progress);
            } else {    //下载结束
                // Every status other than 4 and 5 ends the download; the entry's isDownloaded
                // decides between removing the partial file and finishing it.
                mView.dismissDownloadDialog();

                //下载失败以后直接删除文件
                if (mCurDownloadPosition >= 0) {
                    BackPlayData backPlayData = mBackPlayDataList.get(mCurDownloadPosition);
                    if (!backPlayData.isDownloaded()) {
                        File file = backPlayData.getFile();
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        showToast(mActivity.getString(R.string.download_err));
                    } else if (2 == productType) {
                        // 录像文件,需要先解析再扫描
                        parse(backPlayData.getFile());
                        // parse does its own scan and calls finishDownload from its callback, so
                        // this path must return before the code below runs.
                        return;
                    }
                    // 扫描文件
                    FileUtils.scanFile(mActivity, backPlayData.getFile().getAbsolutePath());


                }

                finishDownload();
            }
        } else if (devCmd == DevResult.DevCmd.deleteFileFromDev) {  //删除
            dbg.D("BackPlayFileListPresenter", "deleteFileFromDev >>> mBackPlayDataList.size()=" + mBackPlayDataList.size());
            dbg.D("BackPlayFileListPresenter", "deleteFileFromDev >>> mDeleteBackPlayDataList.size()="
                    + mDeleteBackPlayDataList.size() + " devResult.getResponseCode()=" + devResult.getResponseCode());

            if (devResult.getResponseCode() != 0) { //删除失败
                // A failed delete drops the whole list and rebuilds it from a first request.
                mBackPlayDataList.clear();
                mDeleteBackPlayDataList.clear();
                mView.enterUnableEditModel(false);
                refreshFile(true);
                return;
            }


            if (mDeleteBackPlayDataList.size() > 0) {
                // Walks backwards so removing row i does not shift rows still to be visited; kept
                // rows are refreshed instead.
                for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
                    if (mDeleteBackPlayDataList.indexOf(mBackPlayDataList.get(i)) >= 0) {
                        mBackPlayDataList.remove(i);
                        mView.removeItemView(i);
                    } else {
                        mView.refreshItem(i);
                    }
                }
                mDeleteBackPlayDataList.clear();
            }

            mView.enterUnableEditModel(false);
            if (mBackPlayDataList.size() == 0) {
                // With every row deleted, refreshFile sees an empty list and sends the same
                // request as a first one.
                refreshFile(false);
            }
        }

    }


    //解析mp4文件
    private void parse(final File file) {
        // Rebuilds a downloaded recording: the file is renamed to its name plus "_temp", the
        // player decodes the temp file and records back to the original path, and on the finish
        // event the temp file is deleted, the result scanned and the download finished. The
        // callback is set before starting so the finish event is not missed.
        showLoading();
        final String filePath = file.getAbsolutePath();
        final String parentPath = file.getParentFile().getAbsolutePath();
        final String newFileName = file.getName() + "_temp";
        final String newFilePath = parentPath + File.separator + newFileName;

        final File nFile = new File(newFilePath);
        file.renameTo(nFile);

        final GosMediaPlayer player = new GosMediaPlayer();
        player.getPort();
        player.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType event, long dataRecv, long allDataSize) {
                if (RecEventType.AVRetPlayRecRecordFinish == event) {
                    player.stopDecH264();
                    player.releasePort();
                    dismissLoading();
                    boolean result = nFile.delete();
                    dbg.D("I_avplayer", "del file::" + nFile.getAbsolutePath() + "::" + result);
                    //录像文件需要先解析再扫描
                    FileUtils.scanFile(mActivity, filePath);

                    finishDownload();
                }
            }
        });
        // Recording targets the original path, so the rebuilt file takes the downloaded file's
        // name again.
        player.setH264FileRecParam(true, filePath, 0, -1);
        player.startDecH264(newFilePath, false, 12);
        player.start(12);
    }


    private void finishDownload() {
        // -1 means no row to finish, so a second call after the position is cleared does nothing.
        if (-1 == mCurDownloadPosition) {
            return;
        }
        dbg.D("BackPlayFileListPresenter", "finishDownload");
        // Refreshing the row lets the adapter switch it to the play button once the entry counts
        // as downloaded.
        mView.refreshItem(mCurDownloadPosition);
        mCurDownloadPosition = -1;
    }

    /**
     * New entries are put at the front, then the whole list is sorted by getTime parsed as a long,
     * newest first; e.g. times 100 and 200 end up as 200, 100, whichever page they came from.
     */
    private void addBackPlayDataList(List<FileForDay.ForDay> dayFiles, String parentPath) {
        List<BackPlayData> backPlayDataList = new ArrayList<>();

        for (FileForDay.ForDay dayFile : dayFiles) {
            BackPlayData backPlayData = new BackPlayData(dayFile, productType);
            backPlayData.setFile(parentPath);
            backPlayDataList.add(backPlayData);
        }

        mBackPlayDataList.addAll(0, backPlayDataList);
        if (mBackPlayDataList.size() > 1) {
            Collections.sort(mBackPlayDataList, new Comparator<BackPlayData>() {
                @Override
                public int compare(BackPlayData o1, BackPlayData o2) {
                    Long long1 = Long.parseLong(o1.getTime());
                    Long long2 = Long.parseLong(o2.getTime());
                    if (long1 < long2) {
                        return 1;
                    } else if (long1 > long2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * 刷新文件列表
     */
    @Override
    public void refreshFile(boolean isFirstReq) {

        productType = DeviceManager.getInstance().findDeviceById(mDeviceId).productType;

        dbg.D("BackPlayFileListPresenter", "refreshFile >>> isFirstReq=" + isFirstReq);
        // A first request or an empty list starts from the day with page 0; otherwise the newest
        // entry's name is the anchor with page 1 and direction 0, while loadMore anchors on the
        // oldest entry with direction 1.
        if (isFirstReq) {       //第一次请求

            getFileList(mFileType, mDateTime, 0, 0);
        } else {
            if (mBackPlayDataList.size() == 0) {
                getFileList(mFileType, mDateTime, 0, 0);
            } else {
                getFileList(mFileType, mBackPlayDataList.get(0).getFileName(), 1, 0);
            }

        }
    }

    /**
     * @param fileType  1 图片  0 视频
     * @param fileName  起始文件名
     * @param pageNum   页数参数
     * @param direction 翻页方向
     */
    @Override
    public synchronized void getFileList(int fileType, String fileName, int pageNum, int direction) {
        // Calls made while a request is outstanding are dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;

        dbg.D("BackPlayFileListPresenter", "getFileList >>> fileType=" + fileType + " "
                + "fileName=" + fileName + " pageNum=" + pageNum + " direction=" + direction);

        showLoading();

        // The date always comes from mDateTime, not from the arguments.
        mDevModule.getFileForDay(0, fileType, mDateTime, pageNum, fileName, direction);
    }


    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        dbg.D("BackPlayFileListPresenter", "loadMore");
        // Anchors on the last, oldest entry, so the list must not be empty when this is called.
        getFileList(mFileType, mBackPlayDataList.get(mBackPlayDataList.size() - 1).getFileName(), 1, 1);
    }

    /**
     * 设置文件类型
     *
     * @param fileType 1 图片  其他为视频
     */
    @Override
    public void setFileType(int fileType) {
        mFileType = fileType;
        // Any value other than 1 picks the video folder; both paths depend on mDeviceId being set.
        if (fileType == 1) {
            downloadFileParentPath = FileUtils.getDownloadPhotoPath(mDeviceId);
        } else {
            downloadFileParentPath = FileUtils.getDownloadVideoPath(mDeviceId);
        }
        dbg.D("BackPlayFileListPresenter", "setFileType >>> downloadFileParentPath=" + downloadFileParentPath);
    }

    /**
     * 设置日期
     */
    @Override
    public void setDateTime(String dateTime) {
        mDateTime = dateTime;
    }

    /**
     * 下载
     */
    @Override
    public void download(int position) {
        dbg.D("BackPlayFileListPresenter", "download >>> position=" + position);
        BackPlayData backPlayData = mBackPlayDataList.get(position);
        // The row is stored before the request so the download events that follow can find its
        // entry.
        mCurDownloadPosition = position;

        /*创建日期文件夹*/
        if (!backPlayData.getFile().getParentFile().exists()) {
            backPlayData.getFile().getParentFile().mkdirs();
        }

        Log.e("zzkong", "开始下载了: " + backPlayData.getFile().getAbsolutePath() + " : " + backPlayData.getFileName());
        mDevModule.startDownloadFile(0, backPlayData.getFile().getAbsolutePath(), backPlayData.getFileName());
    }

    /**
     * 停止下载
     */
    @Override
    public void stopDownload(int position) {
        dbg.D("BackPlayFileListPresenter", "stopDownload");

        // Cancels on the device, removes the partial local file and clears the position, so later
        // download events skip per-entry work.
        mDevModule.cancelDownloadFile(0);

        File file = mBackPlayDataList.get(position).getFile();
        if (file != null && file.exists()) {
            file.delete();
        }

        mCurDownloadPosition = -1;
    }


    /**
     * 打开下载的文件
     */
    @Override
    public void openFile(int position) {
        File file = mBackPlayDataList.get(position).getFile();
        if (!file.exists()) {
            showToast(mActivity.getString(R.string.file_does_not_exist_tip));
            return;
        }

        Uri uri;
        // From Android N on, a content URI comes from FileProvider with an authority built from
        // the package name plus a string resource; earlier versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName()
                    + mActivity.getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        dbg.D("GalleryPresenter", "FileProvider=" + mActivity.getPackageName()
                + mActivity.getString(R.string.file_provider_auth));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the viewer app read the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String mimeType;
        // Only the .mp4 extension counts as video; every other file opens as an image.
        if (file.getName().endsWith(".mp4")) {
            mimeType = "video/*";
        } else {
            mimeType = "image/*";
        }
        dbg.D("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);

        mActivity.startActivity(intent);
    }

    @Override
    public int getFileType() {
        return mFileType;
    }


    /**
     * 删除选中的文件
     */
    @Override
    public void deleteSelectedFile() {
        // Selected entries are collected into mDeleteBackPlayDataList for the delete reply to use;
        // with nothing selected, edit mode ends locally and the device is not contacted.
        showLoading();

        List<String> deleteFileNames = new ArrayList<>();
        mDeleteBackPlayDataList.clear();
        for (int i = mBackPlayDataList.size() - 1; i >= 0; i--) {
            if (mBackPlayDataList.get(i).isSelected()) {
                BackPlayData backPlayData = mBackPlayDataList.get(i);
                mDeleteBackPlayDataList.add(backPlayData);
                deleteFileNames.add(backPlayData.getFileName());
            }
        }

        dbg.D("BackPlayFileListPresenter", "deleteSelectedFile >>> deleteFileNames.size()=" + deleteFileNames.size());

        if (deleteFileNames.size() > 0) {
            mDevModule.deleteFileFromDev(0, deleteFileNames);
        } else {
            dismissLoading();
            mView.enterUnableEditModel(false);
            mView.refreshRecyclerView(true);
        }
    }

    @Override
    public void setItemSelectStatus(int position, boolean selected) {
        dbg.D("BackPlayFileListPresenter", "setItemSelectStatus >>> position=" + position + " >>> selected=" + selected);
        mBackPlayDataList.get(position).setSelected(selected);
    }

    @Override
    public void setAllItemSelectStatus(boolean selected, boolean needRefreshView) {
        dbg.D("BackPlayFileListPresenter", "setAllItemSelectStatus");
        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            mBackPlayDataList.get(i).setSelected(selected);
        }
        if (needRefreshView) {
            mView.refreshRecyclerView(false);
        }
    }

    @Override
    public boolean isSelectedAllItem() {
        // An empty list counts as not all selected.
        if (mBackPlayDataList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mBackPlayDataList.size(); i++) {
            if (!mBackPlayDataList.get(i).isSelected()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public int getImageId() {
        // Any type other than 1 gets the video icon, matching the folder choice in setFileType.
        return mFileType == 1 ? R.drawable.ic_picture : R.drawable.ic_video;
    }

    public List<BackPlayData> getDataList() {
        return mBackPlayDataList;
    }
}
