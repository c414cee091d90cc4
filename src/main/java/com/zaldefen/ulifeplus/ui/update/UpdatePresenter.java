/*
 * Decides whether an update APK must be downloaded, is already downloading, or can be installed,
 * using DownloadManager and a preference that stores the last download as
 * "versionName_downloadId". startDownloadApk reads that preference and queries the download's
 * status and local path through getDownloadInfo, which fills mDownloadStatus and mSavePath. It
 * then shows a toast, installs, or clears the stale entry and enqueues a fresh download via
 * startBackgroundDownload. setUpdateInfo must run first, since startDownloadApk reads mUpdateInfo.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {

    private UpdateInfo mUpdateInfo;

    /**
     * -1 matches no DownloadManager status, so when no row is found a new download is started; the
     * field keeps the last queried value across calls.
     */
    private int mDownloadStatus = -1;
    private String mSavePath;

    @Override
    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
        mView.setVersionName(mUpdateInfo.getNewVersionName());
        mView.setUpdateContent(mUpdateInfo.getUpdateContent());
    }

    @Override
    public void startDownloadApk() {
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        // 判断最新版本是否已经下载了
        String savedDownloadId =
                SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID, "0");
        String saveNewVersion = mUpdateInfo.getNewVersionName() + "_";
        long downloadId = 0;
        // Example: new version "2.1.0" gives "2.1.0_", and a stored "2.1.0_42" yields id 42. A
        // stale "2.0.0_17" or the default "0" leaves the id at 0 and skips straight to a new
        // download.
        if (savedDownloadId.contains(saveNewVersion)) {
            downloadId = Long.parseLong(savedDownloadId.replace(saveNewVersion, ""));
        }
        dbg.D("UpdatePresenter", "downloadId=" + downloadId);
        if (downloadId > 0) {
            getDownloadInfo(manager, downloadId);
            dbg.D("UpdatePresenter", "mSavePath=" + mSavePath);
            dbg.D("UpdatePresenter", "mDownloadStatus=" + mDownloadStatus);
            if (mDownloadStatus == DownloadManager.STATUS_PAUSED ||
                    mDownloadStatus == DownloadManager.STATUS_PENDING ||
                    mDownloadStatus == DownloadManager.STATUS_RUNNING) { // 如果下载任务正在进行
                showToast(mActivity.getString(R.string.update_downloading_tip));
                return;
            } else if (mDownloadStatus == DownloadManager.STATUS_SUCCESSFUL) { // 如果完成则直接安装
                if (new File(mSavePath).exists()) { // 文件存在
                    // Installs from the saved path, passing the MD5 that was stored alongside the
                    // download id.
                    Utils.installApk(mActivity, mSavePath,
                            SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, ""));
                    return;
                } else { // 不存在则移除掉进行重新下载
                    // Removing both the system entry and the preference lets execution fall
                    // through to a fresh download below.
                    manager.remove(downloadId);
                    SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                }
            } else if (mDownloadStatus == DownloadManager.STATUS_FAILED) {
                SharedPreferencesUtil.remove(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID);
                manager.remove(downloadId);
            }
        }
        dbg.D("UpdatePresenter", "mUpdateInfo.getApkUrl()=" + mUpdateInfo.getApkUrl());
        downloadId = startBackgroundDownload(manager, saveNewVersion);
        dbg.D("UpdatePresenter", "downloadId=" + downloadId);
        // Recorded with the version prefix so a later call can tell whether this download belongs
        // to the current update.
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_DOWNLOAD_ID,
                saveNewVersion + downloadId);
        SharedPreferencesUtil.putString(SharedPreferencesUtil.SpreContant.SP_UPDATE_FILE_MD5, mUpdateInfo.getMd5());
        showToast(mActivity.getString(R.string.update_downloading_tip));
    }

    /**
     * 开始后台下载
     */
    private long startBackgroundDownload(DownloadManager downloadManager, String saveNewVersion) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpdateInfo.getApkUrl()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // 设置下载的文件名
        File targetFile = new File(FileUtils.getFileDownloadPath() + saveNewVersion + "update.apk");
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        request.setDestinationUri(Uri.fromFile(targetFile));

        request.setTitle(mActivity.getString(R.string.app_name) + " " + mActivity.getString(R.string.update_tip) +
                targetFile.getName());

        // 设置文件类型
        request.setMimeType("application/vnd.android.package-archive");

        // Returns the id DownloadManager assigns, which the caller stores in the preference.
        return downloadManager.enqueue(request);
    }

    /**
     * 判断该更新是否下载了并记录下载的状态
     */
    private void getDownloadInfo(DownloadManager manager, long downloadId) {
        // Reads only the first row for this id; when there is none, or any step throws, both
        // fields keep their previous values and the exception is only printed. The cursor is
        // closed in every case.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = manager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                mDownloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                mSavePath = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
                        .getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * This presenter ignores platform and device events.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
    }

    @Override
    public void onDevEvent(String cid, DevResult devResult) {

    }

}
