/*
 * Builds the local album for one device. setFileType selects photos (1) or recordings (any other
 * value), and refreshFile scans two folders for that type, including their subfolders. It sorts
 * the matches newest first, wraps each with the device's name looked up by mDeviceId, and hands
 * the list to the view. The type starts at 1, so setFileType must be called before refreshFile to
 * get recordings.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本地相册: 设备的截图(及下载的图片)或录像(及下载的录像), 新的在前
 */
public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {

	private int mFileType = 1;   //1 图片  0 录像

	@Override
	public void OnPlatformEvent(PlatResult platResult) {
	}

	@Override
	public void onDevEvent(String deviceId, DevResult devResult) {
	}

	@Override
	public void setFileType(int fileType) {
		mFileType = fileType;
	}

	@Override
	public void refreshFile() {
		String userName = UserInfo.getUserName();
		List<File> dirs = new ArrayList<>();
		if (mFileType == 1) {
			dirs.add(new File(FileUtils.getPicDir(userName, mDeviceId)));
			dirs.add(new File(FileUtils.getDownloadPhotoPath(mDeviceId)));
		} else {
			dirs.add(FileUtils.getRecordDir(userName, mDeviceId));
			dirs.add(new File(FileUtils.getDownloadVideoPath(mDeviceId)));
		}
		// Only names ending in exactly this suffix are kept; the match is case-sensitive, so a
		// photo named ".JPG" is skipped.
		String suffix = mFileType == 1 ? ".jpg" : ".mp4";
		List<File> files = new ArrayList<>();
		for (File dir : dirs) {
			collect(dir, suffix, files);
		}
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				// The arguments are reversed so the larger timestamp sorts first: files modified
				// at 200 and 100 come out as 200, 100.
				return Long.compare(o2.lastModified(), o1.lastModified());
			}
		});

		Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
		// An unknown device id gives an empty name rather than null for every AlbumFile.
		String deviceName = device == null ? "" : device.deviceName;
		List<AlbumFile> albumFiles = new ArrayList<>();
		for (File file : files) {
			albumFiles.add(new AlbumFile(file, deviceName));
		}
		mView.refreshGridViewData(albumFiles);
	}

	/* 下载目录按日期分了子文件夹, 一并查找 */
	private void collect(File dir, String suffix, List<File> out) {
		File[] fs = dir.listFiles();
		// listFiles returns null for a missing or unreadable folder, so such a folder adds nothing
		// instead of failing the whole scan.
		if (fs == null) {
			return;
		}
		for (File f : fs) {
			if (f.isDirectory()) {
				collect(f, suffix, out);
			} else if (f.getName().endsWith(suffix)) {
				out.add(f);
			}
		}
	}
}
