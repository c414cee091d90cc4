/*
 * Shows one device's saved pictures or recordings in a grid with date headers. mFileType (1
 * pictures, 0 recordings) picks the tab, and the presenter loads the files and calls back
 * refreshGridViewData. A tap toggles selection in edit mode, returns the path to the caller in PDF
 * mode, or otherwise opens the file page. The delete button removes selected files from disk and
 * reloads, and switching tabs always leaves edit mode first.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备的本地相册: 图片/录像两页, 按日期分组; 点开查看, 编辑模式下多选删除。
 * 从生成PDF页面进入(COME_FROM 1000)时, 点一张图片即把它的路径带回
 */
public class AlbumActivity extends BaseActivity<AlbumPresenter> implements AlbumContract.View, View.OnClickListener {

	private static final int COME_FROM_PDF = 1000;

	private TextView mRightText;
	private TextView mTvPhoto;
	private TextView mTvVideo;
	private TextView mTvNoFile;
	private TextView mTvDelete;
	private StickyGridHeadersGridView mGvAlbum;
	private AlbumAdapter mAlbumAdapter;
	private int mFileType = 1;   //1 图片  0 录像
	private int mComeFrom;

	public static void startActivity(Context context, String deviceId) {
		startActivity(context, deviceId, true);
	}

	/**
	 * @param isTakePhoto true 打开图片页, false 打开录像页
	 */
	public static void startActivity(Context context, String deviceId, boolean isTakePhoto) {
		Intent intent = new Intent(context, AlbumActivity.class);
		intent.putExtra("EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("EXTRA_FILE_TYPE", isTakePhoto ? 1 : 0);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album;
	}

	@Override
	protected void getIntentExtras(Intent intent) {
		mComeFrom = intent.getIntExtra("COME_FROM", 0);
		// 生成PDF只取图片
		mFileType = mComeFrom == COME_FROM_PDF ? 1 : intent.getIntExtra("EXTRA_FILE_TYPE", 1);
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		mRightText = findViewById(R.id.right_text);
		mTvPhoto = findViewById(R.id.tv_photo);
		mTvVideo = findViewById(R.id.tv_video);
		mTvNoFile = findViewById(R.id.tv_no_file);
		mTvDelete = findViewById(R.id.tv_delete);
		mGvAlbum = findViewById(R.id.gv_album);
		((TextView) findViewById(R.id.text_title)).setText(R.string.album_title);
		mRightText.setText(R.string.edit);
		mRightText.setOnClickListener(this);
		mTvPhoto.setOnClickListener(this);
		mTvVideo.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		mTvDelete.setVisibility(View.GONE);
		// In PDF mode the edit button and the recordings tab are hidden, so picking a picture is
		// the only action left.
		if (mComeFrom == COME_FROM_PDF) {
			mRightText.setVisibility(View.GONE);
			mTvVideo.setVisibility(View.GONE);
		}

		mAlbumAdapter = new AlbumAdapter(this, new ArrayList<AlbumFile>());
		mGvAlbum.setAdapter(mAlbumAdapter);
		mGvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onFileClick(position);
			}
		});
		showFileType(mFileType);
	}

	private void showFileType(int fileType) {
		// The type goes to both the adapter and the presenter before refreshFile, so the reload
		// and the grid agree on the tab.
		mFileType = fileType;
		mTvPhoto.setSelected(fileType == 1);
		mTvVideo.setSelected(fileType == 0);
		mAlbumAdapter.setFileType(fileType);
		mPresenter.setFileType(fileType);
		mPresenter.refreshFile();
	}

	private void onFileClick(int position) {
		AlbumFile albumFile = mAlbumAdapter.getItem(position);
		// 底部条目没有文件
		if (albumFile == null || albumFile.getFile() == null) {
			return;
		}
		// Edit mode is checked before PDF mode, but in PDF mode the edit button is hidden, so edit
		// mode cannot be entered there.
		if (mAlbumAdapter.isEditMode()) {
			mAlbumAdapter.setSelect(position);
			mAlbumAdapter.notifyDataSetChanged();
			return;
		}
		File file = albumFile.getFile();
		if (mComeFrom == COME_FROM_PDF) {
			Intent data = new Intent();
			data.putExtra("PHOTO_PATH", file.getAbsolutePath());
			// PHOTO_POSITION is copied unchanged from the starting Intent, defaulting to 0, so the
			// caller can match the result to its request.
			data.putExtra("PHOTO_POSITION", getIntent().getIntExtra("PHOTO_POSITION", 0));
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		// The file page gets the path, the device name, the last-modified time as text in
		// yyyy-MM-dd HH:mm:ss form, and the current tab type.
		AlbumFileActivity.startActivity(this, file.getAbsolutePath(), albumFile.getDeviceName(),
				DateUtils.stampToDate(file.lastModified(), "yyyy-MM-dd HH:mm:ss"), mFileType);
	}

	private void setEditMode(boolean isEdit) {
		mAlbumAdapter.setEditMode(isEdit);
		mRightText.setText(isEdit ? R.string.cancel : R.string.edit);
		mTvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		mAlbumAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.right_text) {
			setEditMode(!mAlbumAdapter.isEditMode());
		} else if (id == R.id.tv_photo) {
			setEditMode(false);
			showFileType(1);
		} else if (id == R.id.tv_video) {
			setEditMode(false);
			showFileType(0);
		} else if (id == R.id.tv_delete) {
			// Keys in the selection map are positions in the list currently shown, so files are
			// deleted before the reload changes that list; entries set to false are skipped.
			for (Map.Entry<Integer, Boolean> entry : mAlbumAdapter.getSelectMap().entrySet()) {
				AlbumFile albumFile = mAlbumAdapter.getItem(entry.getKey());
				if (entry.getValue() && albumFile != null && albumFile.getFile() != null) {
					albumFile.getFile().delete();
				}
			}
			setEditMode(false);
			mPresenter.refreshFile();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 查看页删除了文件
		if (resultCode == Activity.RESULT_OK) {
			// Any OK result triggers a reload, whatever the request code.
			mPresenter.refreshFile();
		}
	}

	@Override
	public void refreshGridViewData(List<AlbumFile> files) {
		// The no-file text follows the list passed in, so an empty tab shows it instead of a blank
		// grid.
		mTvNoFile.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		mAlbumAdapter.addData(files);
	}

	@Override
	public void refreshItem(int position) {
		mAlbumAdapter.notifyDataSetChanged();
	}
}
