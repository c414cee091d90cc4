/*
 * Shows one local album file, either a picture loaded with Glide or an .mp4 video played in a
 * VideoView, and offers play/pause, seeking, a fullscreen toggle, export to the system gallery and
 * deletion. The launcher passes path, device name, date and type as extras. getIntentExtras stores
 * them, and initEventAndData builds the view from them. For video, initVideoView reads duration
 * and size first, and initTime then formats the duration. The setTimeRun runnable polls the player
 * every 500 ms to move the seek bar and time label until onDestroy removes it. Rotation drives
 * showPortraitOrFullScreenView through onConfigurationChanged.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class AlbumFileActivity
	extends BaseActivity
{
	
	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_text)
	TextView mRightText;
	@BindView(R.id.tool_bar)
	Toolbar mToolBar;
	
	@BindView(R.id.video_view)
	VideoView mVideoView;
	@BindView(R.id.iv_photo)
	ImageView mIvPhoto; 
	@BindView(R.id.rl_video)
	RelativeLayout mRlVideo;
	@BindView(R.id.iv_play)
	ImageView mIvPlay;
	@BindView(R.id.tv_current_time)
	TextView mTvCurrentTime;
	@BindView(R.id.tv_total_time)
	TextView mTvTotalTime;
	@BindView(R.id.seek_bar)
	SeekBar mSeekBar;
	@BindView(R.id.iv_fullscreen)
	ImageButton mIvFullscreen;
	@BindView(R.id.iv_download)
	ImageView mIvDownload;
	@BindView(R.id.iv_delete)
	ImageView mIvDelete;
	@BindView(R.id.ll_button)
	LinearLayout mLlButton;
	
	/**
	 * Collection URI that insertVideo inserts new video rows into on Android 10 and later.
	 */
	private final String VIDEO_BASE_URI = "content://media/external/video/media";
	protected final float SCREEN_RATIO = 0.6666667f;
	String deviceName;
	String dateStr;
	/**
	 * Local path of the shown file; the same path is displayed, exported and deleted.
	 */
	String filePath;
	String strDuration;
	/**
	 * Whole seconds of video length, set by initTime; it stays 0 when the duration metadata could
	 * not be read.
	 */
	int totalTime = 0;
	int currentTime = 0;
	/**
	 * Set when playback completes; cleared when play is tapped again or the seek bar is released,
	 * which both restart playback.
	 */
	boolean isFinish = false;
	/**
	 * 1 means picture and 0 means video; getIntentExtras falls back to 0 when the extra is absent.
	 */
	int fileType;
	
	/**
	 * Uses request code 0; the delete path answers with RESULT_OK so the caller can refresh its
	 * list.
	 */
	public static void startActivity(Activity activity, String url, String deviceName, String time, int type) {
		Intent intent = new Intent(activity, AlbumFileActivity.class);
		intent.putExtra("FILE_PATH", url);
		intent.putExtra("DEVICE_NAME", deviceName);
		intent.putExtra("DATE_STR", time);
		intent.putExtra("EXTRA_FILE_TYPE", type);
		activity.startActivityForResult(intent, 0);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_albumfile;
	}
	
	@Override
	protected void getIntentExtras(Intent intent) {
		filePath = intent.getStringExtra("FILE_PATH");
		deviceName = intent.getStringExtra("DEVICE_NAME");
		dateStr = intent.getStringExtra("DATE_STR");
		fileType = intent.getIntExtra("EXTRA_FILE_TYPE", 0);
	}
	
	@Override
	protected void initEventAndData(Bundle savedInstanceState) {
		mTextTitle.setText(dateStr);
		mRightText.setText(getString(R.string.detail));
		
		File file = new File(filePath);
		if (fileType == 1) {//图片
			mIvPhoto.setVisibility(View.VISIBLE);
			mRlVideo.setVisibility(View.GONE);
			
			
			//采用Glide框架加载图片
			Glide.with(this).load(file).error(R.drawable.pic_living_room)
				.skipMemoryCache(true)
				.into(mIvPhoto);
		} else if (fileType == 0){//视频
			// A path that does not end in ".mp4" skips the whole video setup, so no polling is
			// posted and the seek bar has no listener.
			if(!TextUtils.isEmpty(filePath)&&filePath.endsWith(".mp4")){
				mIvPhoto.setVisibility(View.GONE);
				mRlVideo.setVisibility(View.VISIBLE);
				// Must run before initTime, because initVideoView is where strDuration gets
				// filled.
				initVideoView();
				
				initTime();
				mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
						isFinish = true;
					}
				});
				mVideoView.setVideoPath(filePath);
				
				mVideoView.seekTo(0);
				mVideoView.requestFocus();
				mVideoView.start();
				mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
				// First tick of the progress poll; setTimeRun then reposts itself.
				mHandler.postDelayed(setTimeRun, 500);
				
				mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean formUser) {
						if (isSeekBarTouch) {
							// Converts a percent to seconds for the label only: progress 40 of a
							// 125 s video gives 50, shown as "00:50". The player is moved only
							// when the drag ends.
							int currentTime = progress * totalTime / 100;
							mTvCurrentTime.setText(String.format("%02d:%02d", currentTime / 60, currentTime % 60));
						}
					}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						isSeekBarTouch = true;
					}
					
					@Override
					public void onStopTrackingTouch(SeekBar sb) {
						// Percent to milliseconds, with integer division done before scaling:
						// progress 40 of 125 s gives 50000 ms. Progress 33 of 10 s gives 330/100 =
						// 3, so 3000 ms.
						int position = sb.getProgress() * totalTime / 100 * 1000;
						// After completion the player has stopped, so it is restarted here as well
						// as moved.
						if (isFinish) {
							mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
							mVideoView.seekTo(position);
							mVideoView.start();
							isFinish = false;
						} else {
							mVideoView.seekTo(position);
						}
						isSeekBarTouch = false;
					}
				});
			}
		}
		
	}
	
	/**
	 * 根据视频路径获取当前播放位置的图像
	 *
	 * @param url
	 * @param view
	 * @return
	 */
	public static Bitmap getCurrentVideoBitmap(String url, VideoView view) {
		// Takes the frame nearest the view's current position, converting milliseconds to
		// microseconds. A RuntimeException from the retriever leaves the bitmap null, and null is
		// returned. Otherwise the frame is also written out as a JPEG at quality 100, and the
		// bitmap is returned even if that write fails.
		MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			mMediaMetadataRetriever.setDataSource(url, new HashMap<>());
			bitmap = mMediaMetadataRetriever.getFrameAtTime(view.getCurrentPosition() * 1000L,
				MediaMetadataRetriever.OPTION_CLOSEST);// 获取当前播放位置图像的bitmap对象
		} catch (RuntimeException e) {
		} finally {
			try {
				mMediaMetadataRetriever.release();
			} catch (Exception e) {
			}
		}
		if (bitmap == null) {
			return null;
		}
		try {
			File frameFile = new File("");
			FileOutputStream outputStream = new FileOutputStream(frameFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 读取录像时长，并按屏幕宽度调整播放区域大小
	 */
	public void initVideoView() {
		
		// Sizes the video area to the screen width and keeps the video's aspect ratio. A 1920x1080
		// video on a 1080 px wide screen gives rate 0.5625 and height 607. When width or height
		// metadata is missing, parseFloat throws and the catch below runs.
		File file = new File(filePath);
		MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
		try {
			
			metadataRetriever.setDataSource(filePath);
			strDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			
			float mScreenWidth = ScreenUtil.getScreenWidth(this);
			ScreenUtil.getScreenHeight(this);
			
			float rate = mScreenWidth / Float.parseFloat(width);
			ViewGroup.LayoutParams videoViewLayoutParams = mRlVideo.getLayoutParams();
			videoViewLayoutParams.width = (int) mScreenWidth;
			videoViewLayoutParams.height = (int) (rate * Float.parseFloat(height));
			mRlVideo.setLayoutParams(videoViewLayoutParams);
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure here, unreadable metadata included, removes the local file and shows a
			// toast.
			file.delete();//出现异常，则将下载到本地的录像删除
			showToast(R.string.play_fail);
		} finally {
			try {
				metadataRetriever.release();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Metadata duration is in milliseconds: "125400" becomes 125 s, shown as "02:05".
	 */
	public void initTime() {
		if (strDuration != null) {
			totalTime = Integer.parseInt(strDuration);
			totalTime = totalTime / 1000;
			mTvTotalTime.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
		}
	}
	
	/**
	 * True while the user drags the seek bar; both the poll and onProgressChanged check it so they
	 * don't fight over the label.
	 */
	boolean isSeekBarTouch;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Playback is left paused on return, since onResume does not restart it; the icon shows
		// play so the user resumes by tapping.
		mVideoView.pause();
		mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
	}
	
	/**
	 * Skips updates while the user drags. While the video plays it mirrors position into the label
	 * and seek bar. Once playback has completed it pins both to the end.
	 */
	Runnable setTimeRun = new Runnable() {
		@Override
		public void run() {
			try {
				if (!isSeekBarTouch) {
					
					if (mVideoView.isPlaying()) {
						int mPlayPosition = mVideoView.getCurrentPosition();
						currentTime = mPlayPosition / 1000;
						
						// Whole seconds scaled to a percentage: 46 s of 125 gives 36. If totalTime
						// is 0 the percentage is taken as 0.
						int percent = totalTime > 0 ? currentTime * 100 / totalTime : 0;
						// A position past the metadata length caps the bar at 100 and leaves the
						// label at its last value.
						if (percent <= 100) {
							mTvCurrentTime.setText(
								String.format("%02d:%02d", currentTime / 60, currentTime % 60));
						} else {
							percent = 100;
						}
						mSeekBar.setProgress(percent);
					} else {
						if (isFinish) {
							mTvCurrentTime.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
							mSeekBar.setProgress(100);
						}
					}
				}
				// Reposting sits inside the try, so an exception thrown earlier in this run ends
				// the polling.
				mHandler.postDelayed(setTimeRun, 500);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	/**
	 * Used for export on Android 10 and later. Number parse errors from missing metadata propagate
	 * to the caller, since the finally only releases the retriever. The row is inserted with file
	 * metadata, and writeFile then copies the bytes into it.
	 */
	private void insertVideo(String file, Context context) {
		
		String title;
		String fileName;
		int width;
		int height;
		int duration;
		long dateTaken;
		long dateModified;
		String mimetype = "video/mp4";
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(file);
			// title是视频标题，不知道和视频文件名有什么区别？
			width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} finally {
			try {
				mmr.release();
			} catch (Exception e) {
			}
		}
		// 时间
		long dateTime = System.currentTimeMillis();
		// DATE_TAKEN is kept in milliseconds, while DATE_MODIFIED is divided down to seconds.
		dateTaken = dateTime;
		dateModified = dateTime / 1000;
		File f = new File(file);
		title = f.getName();
		fileName = f.getName();
		
		ContentValues values = new ContentValues(9);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
		values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateModified);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimetype);
		values.put(MediaStore.MediaColumns.ALBUM, file);
		values.put(MediaStore.MediaColumns.WIDTH, width);
		values.put(MediaStore.MediaColumns.HEIGHT, height);
		values.put(MediaStore.MediaColumns.RESOLUTION, width + "x" + height);
		values.put(MediaStore.MediaColumns.SIZE, new File(file).length());
		values.put(MediaStore.MediaColumns.DURATION, duration);
		
		ContentResolver resolver = context.getContentResolver();
		Uri uri = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
		
		/* 将ContentValues写入到MediaStore中 */
		writeFile(file, values, resolver, uri);
		
	}
	
	/**
	 * Copies the whole source file into the row's output stream through Okio, then sets IS_PENDING
	 * to 0 and updates the row with all the values.
	 */
	private void writeFile(String url, ContentValues values, ContentResolver resolver, Uri uri) {
		// The stream is closed by try-with-resources; an IOException is printed and the
		// incomplete row is removed.
		try (OutputStream out = resolver.openOutputStream(uri, "rw")) {
			Sink sink = Okio.sink(out);
			File file = new File(url);//待复制文件
			try (BufferedSource source = Okio.buffer(Okio.source(file))) {
				source.readAll(sink);
			}
			values.put(MediaStore.MediaColumns.IS_PENDING, 0);
			resolver.update(uri, values, null, null);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Only the row count is read, and the result is discarded.
				Cursor cursor = getContentResolver().query(uri, null, null, null);
				if (cursor != null) {
					cursor.getCount();
					cursor.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			resolver.delete(uri, null, null);
		}
	}
	
	/**
	 * Single handler for the play, fullscreen, delete, download and detail buttons, dispatched on
	 * view id.
	 */
	@OnClick({R.id.iv_play, R.id.iv_fullscreen, R.id.iv_delete, R.id.iv_download, R.id.right_text})
	public void onClick(View view) {
		switch (view.getId()) {
			
			
			case R.id.iv_play:
				if (mVideoView.isPlaying()) {
					mIvPlay.setImageResource(R.drawable.icon_play_cloud_storage);
					mVideoView.pause();
				} else {
					mIvPlay.setImageResource(R.drawable.icon_stop_cloud_storage);
					// Playback that ended restarts from zero, and the label is reset before the
					// next poll.
					if (isFinish) {
						mTvCurrentTime.setText(String.format("%02d:%02d", 0, 0));
						mVideoView.seekTo(0);
						isFinish = false;
					}
					mVideoView.start();
				}
				break;
			case R.id.right_text:
				FileDetailActivity.startActivity(this, deviceName, dateStr);
				break;
			case R.id.iv_download:
				File file = new File(filePath);
				if (fileType == 1) {//图片
					savePic(file);
					
				} else {//视频
					// On Android 10 and later the bytes are copied into a new media row. Below
					// that, saveVideo only registers the existing path.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//安卓10及以上用contentResolver保存
						insertVideo(filePath, this);
					} else {//安卓10以下保存
						saveVideo(file);
					}
					
				}
				// The toast is shown whatever the save outcome, because the save methods handle
				// their errors themselves.
				showToast(getResources().getString(R.string.move_to_gallery));
				break;
			case R.id.iv_fullscreen:
				// Only the requested orientation changes here; onConfigurationChanged applies the
				// layout change.
				int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					
				}
				
				break;
			case R.id.iv_delete:
				showDeleteDialog();
				break;
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// In landscape, back first returns to portrait, and only a second press leaves.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			super.onBackPressed();
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the toolbar and buttons; the fullscreen button's selected state tracks
		// landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//切换为横排
			showPortraitOrFullScreenView(false);
			mIvFullscreen.setSelected(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPortraitOrFullScreenView(true);
			mIvFullscreen.setSelected(false);
		}
	}
	
	/**
	 * true means portrait: system bars come back, the video is re-measured from its metadata, and
	 * the toolbar and buttons show. false means landscape: bars are hidden and the media fills the
	 * parent.
	 */
	protected void showPortraitOrFullScreenView(boolean show) {
		if (show) {//竖屏
			Utils.full(this, false);
			Utils.showNavigationBar(this, true);
			Utils.getRealSize(this);
			// Guards the case where the views are not bound.
			if (mRlVideo == null)
				return;
			if (fileType == 0) {
				initVideoView();
			} else {
				ViewGroup.LayoutParams videoViewLayoutParams = mIvPhoto.getLayoutParams();
				videoViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				
			}
			mToolBar.setVisibility(View.VISIBLE);
			mLlButton.setVisibility(View.VISIBLE);
		} else {//横屏
			Utils.full(this, true);
			Utils.showNavigationBar(this, false);
			if (mRlVideo == null)
				return;
			if (fileType == 0) {
				ViewGroup.LayoutParams videoViewLayoutParams = mRlVideo.getLayoutParams();
				videoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				
			} else {
				ViewGroup.LayoutParams videoViewLayoutParams = mIvPhoto.getLayoutParams();
				videoViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				videoViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				
			}
			mToolBar.setVisibility(View.GONE);
			mLlButton.setVisibility(View.GONE);
		}
	}
	
	public void showDeleteDialog() {
		// The first listener does nothing. The second deletes the file if it exists, sets
		// RESULT_OK whether or not delete succeeded, and finishes.
		Utils.showDialog(this, getString(fileType == 1 ? R.string.delete_pic : R.string.delete_video), getString(R.string.think_about_it), getString(R.string.yes), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				setResult(RESULT_OK);
				finish();
				
			}
		}, getResources().getColor(R.color._3CCF9B));
	}
	
	/**
	 * Creates a media row that points at the existing file through DATA rather than copying it,
	 * then asks the scanner to process the returned URI.
	 */
	public void saveVideo(File file) {
		ContentResolver contentResolver = getContentResolver();
		ContentValues videoContentValues = getVideoContentValues(file, System.currentTimeMillis());
		Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
		//通知媒体库更新文件夹
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}
	
	/**
	 * DATE_TAKEN is in milliseconds, while DATE_MODIFIED and DATE_ADDED are the same time divided
	 * by 1000 into seconds.
	 */
	public ContentValues getVideoContentValues(File paramFile, long paramTime) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
		localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
		localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramTime);
		localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramTime / 1000);
		localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramTime / 1000);
		localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
		localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
		return localContentValues;
	}
	
	public void savePic(File file) {
		// 把文件插入到系统图库
		try {
			// Adds a copy of the picture to the gallery, titled with dateStr. A missing file is
			// only printed, and the scan below still runs.
			MediaStore.Images.Media.insertImage(getContentResolver(), filePath, dateStr, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// 最后通知图库更新
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
		} else {
			Intent intent;
			// On releases before KitKat a directory triggers a rescan of all external storage,
			// while a single file gets a targeted scan.
			if (file.isDirectory()) {
				intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
				intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
				intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
			} else {
				intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
			}
			sendBroadcast(intent);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending poll so it cannot run against views of a destroyed activity.
		mHandler.removeCallbacks(setTimeRun);
	}
}
