/*
 * Lists pet AI video files for a device in a sticky-header grid, and lets the user download, share
 * or delete the selected files. The launch extras carry a time range and a type code.
 * initEventAndData passes these to the presenter, which fills the grid through refreshGridViewData
 * and stops the spinner through refreshFinish. The top-right text toggles the adapter's edit mode,
 * where a tap selects an item and the bottom bar's buttons run editItem over the adapter's
 * selection map. Downloads go into the device's video collection: on Android 10 and later the
 * bytes are copied into a new MediaStore entry, and before that a row is inserted for the existing
 * file path.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AlbumFile;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumAdapter;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumFileActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.Okio;
import okio.Sink;

import ulife.zaldefen.com.loglib.dbg;

public class PetAiPhotoActivity extends BaseActivity<PetAiPhotoPresenter> implements PetAiPhotoContract.View{

    private static final String TAG = PetAiPhotoActivity.class.getSimpleName();

    /**
     * Intent extra keys that startActivity writes and getIntentExtras reads, so both sides must
     * use the same constants.
     */
    private static final String DOWNLOAD_VIDEO = "DOWNLOAD_VIDEO";

    private static final String START_TIME = "START_TIME";

    private static final String END_TIME = "END_TIME";
    @BindView(R.id.right_text)
    TextView mRightText;

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.ll_no_video)
    LinearLayout mLlNoVideo;

    @BindView(R.id.asset_grid)
    StickyGridHeadersGridView mAssetGrid;

    private AlbumAdapter albumAdapter;

    private String mDeviceId;
    private boolean isDownloadVideo;
    private int startTime ;
    private int endTime ;
    /**
     * Fetch mode set in getIntentExtras: 0 means no fetch is started, and 1 to 3 come from the
     * type code extra and are passed to the presenter.
     */
    private int mType = 0;

    private Dialog mLoadingDialog;

    /**
     * Content URIs for the share in progress; the list is cleared at the start of every share so
     * earlier picks do not carry over, then handed to the share chooser.
     */
    private ArrayList<Uri> shareList = new ArrayList<>();

    private final String VIDEO_BASE_URI = "content://media/external/video/media";

    /**
     * Opens the screen without a type code, so getIntentExtras leaves mType at 0 and no loading
     * dialog or fetch is started.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PetAiPhotoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * isDownloadVideo is a type code that getIntentExtras compares against character values, not a
     * flag; startTime and endTime go to the presenter unchanged.
     */
    public static void startActivity(Activity activity,String deviceId,int startTime,int endTime,int isDownloadVideo) {
        Intent intent = new Intent(activity, PetAiPhotoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(DOWNLOAD_VIDEO, isDownloadVideo);
        intent.putExtra(START_TIME, startTime);
        intent.putExtra(END_TIME, endTime);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The int extra is matched against the char literals 'T', 'U' and 'Z', which widen to int;
        // for example passing 'U' gives mType 2, while the default 0 or any other value leaves
        // mType at 0.
        int downloadVideo = intent.getIntExtra(DOWNLOAD_VIDEO,0);
        startTime = intent.getIntExtra(START_TIME, 0);
        endTime = intent.getIntExtra(END_TIME, 0);
        if (downloadVideo == 'T'){
            mType = 1;
        }else if (downloadVideo == 'U'){
            mType = 2;
        }else if (downloadVideo == 'Z'){
            mType = 3;
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_pet_video);
        mLlNoDevice.setVisibility(View.GONE);
        mLlMain.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.manage);
        mRightText.setVisibility(View.VISIBLE);
        // The adapter is created only once, starting with an empty list that the presenter later
        // fills through refreshGridViewData.
        if(albumAdapter==null){
            ArrayList<AlbumFile> albumFiles = new ArrayList<>();
            albumAdapter = new AlbumAdapter(this,albumFiles);
        }
        albumAdapter.setFileType(0);
        mAssetGrid.setAdapter(albumAdapter);

        //设置播放模式
        mPresenter.setFileType(startTime,endTime,mType);
        // In edit mode a tap toggles the tapped item's selection; otherwise AlbumFileActivity
        // receives the item's path, its device name and its last-modified time formatted as
        // yyyy/MM/dd HH:mm:ss, and an item without a file is ignored.
        mAssetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View adapterView, int position, long id) {
                if (albumAdapter.isEditMode()){
                    albumAdapter.setSelect(position);
                    albumAdapter.notifyDataSetChanged();
                }else{
                    // 获取跳转地址
                    AlbumFile albumFile = albumAdapter.getItem(position);
                    if(albumFile!=null&&albumFile.getFile()!=null){
                        String id_File =albumFile.getFile().getAbsolutePath();
                        String deviceName = albumFile.getDeviceName();
                        String time =  DateUtils.stampToDate(albumFile.getFile().lastModified(),"yyyy/MM/dd HH:mm:ss");
                        AlbumFileActivity.startActivity(PetAiPhotoActivity.this,id_File,deviceName,time,0);
                    }
                }
            }
        });
        // Only a nonzero type code starts loading: the spinner is shown first so that
        // refreshFinish has a dialog to dismiss, then openRecJpeg and getAiJpeg are called in that
        // order; onDestroy later calls closeRecJpeg.
        if (mType > 0){
            showLoading();
            mPresenter.openRecJpeg();
            mPresenter.getAiJpeg();
        }
    }



    @OnClick({R.id.right_text, R.id.tv_download, R.id.tv_delete,R.id.tv_share})
    public void onClick(View view) {

        // Taps that Utils.multipleClick flags as repeats are dropped before any action runs.
        if(Utils.multipleClick()){
            return;
        }
        boolean isManage = albumAdapter.isEditMode();
        switch (view.getId()){
            case R.id.right_text:
                // 编辑完成
                if (albumAdapter == null) {
                    return;
                }
                // When the empty-list view is visible there is nothing to select, so edit mode is
                // refused with a toast.
                if(mLlNoVideo.getVisibility() == View.VISIBLE){
                    showToast(R.string.no_files_to_edit);
                    return;
                }
                switchEditMode();
                break;
            case R.id.tv_download:
                editItem(false,false,1);
                break;
            case R.id.tv_share:
                editItem(false,false,2);//分享视频
                break;
            // Delete asks for confirmation first: with showDialog true, editItem opens the dialog,
            // and only the dialog's confirm button repeats the call with showDialog false.
            case R.id.tv_delete:
                // 删除选中项
                editItem(true,true,3);
                break;
        }
    }

    /**
     * Flips edit mode, keeps the bottom action bar and the right-text label (done or manage) in
     * step with it, then redraws so selection marks appear or disappear.
     */
    public void switchEditMode(){
        boolean isManage = albumAdapter.isEditMode();
        // 取反
        albumAdapter.setEditMode(!isManage);
        mLlBottom.setVisibility(albumAdapter.isEditMode()?View.VISIBLE:View.GONE);
        mRightText.setText(albumAdapter.isEditMode()? R.string.done:R.string.manage);
        albumAdapter.notifyDataSetChanged();
    }
    /**
     * Applies one action to every entry whose value is true in the adapter's selection map: type 1
     * saves to the gallery, 2 collects share URIs and 3 deletes. For example, with the map
     * {0:true, 2:false, 5:true} items 0 and 5 are processed. If nothing is selected, edit mode and
     * the view stay as they are.
     */
    public void editItem(final boolean showDialog,final boolean isDelete,int type){
        Map<Integer,Boolean> map = albumAdapter.getSelectMap();
        boolean isSelect = false;
        if (type == 2){
            shareList.clear();
        }
        for (Integer index:map.keySet()){
            if(map.get(index)){
                isSelect = true;
                AlbumFile albumFile = albumAdapter.getItem(index);
                File file = albumFile.getFile();
                String id_File = albumFile.getFile().getAbsolutePath();
                String time =  DateUtils.stampToDate(albumFile.getFile().lastModified(),"yyyy/MM/dd HH:mm:ss");
                // With showDialog true, the first selected item opens the confirmation and returns
                // at once, so no file is deleted on this pass.
                if (type == 3){
                    if (showDialog){
                        showDeleteDialog();
                        return;
                    }
                    if(file.exists()){
                        file.delete();
                    }
                } else if(type == 1){
                    // On Android 10 and later the bytes are copied into a new MediaStore entry;
                    // earlier versions register the existing file's path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 存放 Android 10 分区存储
                        insertVideo(id_File);
                    } else {
                        // 存放 Android 9 以下版本 分区存储
                        saveVideo(file);
                    }
                }else if(type == 2){//分享，需要把地址转换为uri
                    File file2 = new File(id_File);
                    // The authority is the package name plus .FileProvider, and
                    // FileProvider.getUriForFile throws IllegalArgumentException if no provider
                    // with that authority covers the file's directory.
                    Uri uri = FileProvider.getUriForFile(mActivity,mActivity.getPackageName() + ".FileProvider", file2);
                    shareList.add(uri);
                }
            }
        }
        // Once any selected item has been handled, edit mode ends and the bar and label are reset
        // the same way switchEditMode does.
        if (isSelect){
            if (type == 1){
                showToast(R.string.move_to_gallery);
            }
            albumAdapter.setEditMode(false);
            mLlBottom.setVisibility(albumAdapter.isEditMode()?View.VISIBLE:View.GONE);
            mRightText.setText(albumAdapter.isEditMode()? R.string.done:R.string.manage);
            // checkDelete runs only on the confirmed delete pass (showDialog false, isDelete
            // true), so the adapter drops its entries only after the files were removed.
            if (!showDialog && isDelete){
                albumAdapter.checkDelete();
            }
            if (type == 2){
                // All collected URIs go into one ACTION_SEND_MULTIPLE intent with a video MIME
                // wildcard, shown through a chooser with an empty title.
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
                intent.setType("video/*");
                mActivity.startActivity(Intent.createChooser(intent, ""));
            }else{
                albumAdapter.notifyDataSetChanged();
            }

        }

    }

    public void showDeleteDialog(){
        Utils.showDialog(this, getResources().getString(R.string.delete_video),
                getString(R.string.think_about_it),getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击想一想
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击是的，删除按钮
                        editItem(false,true,3);
                    }
                },getResources().getColor(R.color._3CCF9B));
    }

    /**
     * 刷新视频列表
     * */
    @Override
    public void refreshGridViewData(List<AlbumFile> videoFileList) {
        dbg.D(TAG,"fileList = "+videoFileList.size());
        // onClick checks this empty-list view to refuse edit mode.
        if(videoFileList.size() > 0){
            mLlNoVideo.setVisibility(View.GONE);
        }else{
            mLlNoVideo.setVisibility(View.VISIBLE);
        }
        albumAdapter.addData(videoFileList);

    }

    /**
     * 刷新单个条目的显示
     * */
    @Override
    public void refreshItem(int position){
        albumAdapter.notifyDataSetChanged();

    }

    @Override
    public void refreshFinish() {
        dbg.D(TAG, "下载结束，关闭转圈");
        // mLoadingDialog is created in showLoading, which initEventAndData calls before it starts
        // a fetch.
        mLoadingDialog.dismiss();
    }


    /**
     * 保存录像视频到本地
     *
     * @param file 录像的文件
     */
    public void saveVideo(File file) {
        // editItem calls this method only below Android 10; on 10 and later it asks the media
        // scanner to index the path and ignores both callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()},
                    new String[]{"video/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            // Below Android 10 the method inserts a row whose DATA points at the existing file
            // path, then broadcasts a scan request for the returned URI; the file itself is not
            // copied.
            ContentResolver localContentResolver = getContentResolver();
            ContentValues localContentValues = getVideoContentValues(file, System.currentTimeMillis());
            Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            sendBroadcast(localIntent);
        }
    }

    /**
     * DATE_TAKEN takes paramLong in milliseconds, DATE_MODIFIED and DATE_ADDED in seconds.
     */
    public ContentValues getVideoContentValues(File paramFile, long paramLong) {
        // Builds the metadata for the path-based insert in saveVideo, with the file name as both
        // title and display name and the MIME type fixed to video/mp4. For paramLong 90500,
        // DATE_TAKEN stores 90500 while DATE_MODIFIED and DATE_ADDED store 90.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong / 1000);
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong / 1000);
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    /**
     * 插入视频到媒体库
     *
     * @param videoPath 资源路径
     */
    private void insertVideo(String videoPath) {

        // Width, height and duration in milliseconds are read from the file itself before the
        // MediaStore row is built.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoPath);
        int width = Integer.parseInt(
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int duration = Integer.parseInt(
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        long currentTime = System.currentTimeMillis();

        File videoFile = new File(videoPath);
        String displayName = videoFile.getName();    //视频名称
        String title = videoFile.getName();          //视频标题

        //准备插入的 视频属性
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, title);    //标题
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);    //名称
        values.put(MediaStore.Video.Media.DATE_TAKEN, currentTime);    //时间
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTime / 1000);   //修改时间
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");    //MIME类型
        // The album column receives the full source path.
        values.put(MediaStore.Video.Media.ALBUM, videoPath);  //相册
        values.put(MediaStore.Video.Media.WIDTH, width);    //宽
        values.put(MediaStore.Video.Media.HEIGHT, height); //高
        // The resolution is stored as text in the form width x height; for example, 1920 and 1080
        // give 1920x1080.
        values.put(MediaStore.Video.Media.RESOLUTION,
                Integer.toString(width) + "x" + Integer.toString(height));    //分辨率
        values.put(MediaStore.Video.Media.SIZE, new File(videoPath).length());   //文件大小
        values.put(MediaStore.Video.Media.DURATION, duration);  //时长

        //获取返回的 Uri
        Uri external = Uri.parse("content://media/external/video/media");
        ContentResolver mContentResolver = getContentResolver();
        // The insert creates an entry without content, and its returned URI is where writeFile
        // copies the bytes.
        Uri insertUri = mContentResolver.insert(external, values);

        writeFile(videoPath, values, mContentResolver, insertUri);

    }

    /**
     * 写入文件
     *
     * @param filePath     对应文件路径
     * @param contentValues contentValues
     * @param resolver     ContentResolver
     * @param uri          uri
     */
    private void writeFile(String filePath, ContentValues contentValues,
                           ContentResolver resolver, Uri uri) {

        int mediaVideoId = 0;
        //拿到一个有读写权限的IO流
        try (OutputStream outputStream = resolver.openOutputStream(uri, "rw")) {
            //输出流，利用okio将bytes写入
            Sink sink = Okio.sink(outputStream);
            //把源文件的字节读取出来
            Okio.buffer(Okio.source(new File(filePath))).readAll(sink);

            //update别忘！
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            // After the bytes are copied, the same ContentValues from insertVideo are written
            // again with IS_PENDING set to 0.
            resolver.update(uri, contentValues, null, null);

            // On Android 8 and later the new URI is queried, its row count is kept in
            // mediaVideoId, and the cursor is closed right after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor videoCursor =
                        getContentResolver().query(uri, null, null, null);
                if (videoCursor != null) {
                    mediaVideoId = videoCursor.getCount();
                    videoCursor.close();
                }
            }


        } catch (IOException e) {
            // An IOException while opening or copying is only logged, and the entry already
            // inserted stays in MediaStore.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // closeRecJpeg runs before super.onDestroy as the counterpart of openRecJpeg in
        // initEventAndData, and it is called whatever the value of mType.
        mPresenter.closeRecJpeg();
        super.onDestroy();
    }

    /**
     * Creates the spinner dialog on first use and reuses it afterwards; the back key can cancel it
     * but an outside touch cannot, and refreshFinish dismisses it.
     */
    private void showLoading(){
        if (mLoadingDialog != null){
            mLoadingDialog.show();
            return;
        }
        View loadView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading, null);
        TextView textTv = loadView.findViewById(R.id.id_tv_loading_dialog_text);
        textTv.setText(R.string.play_load_ing);

        mLoadingDialog = new Dialog(mActivity, R.style.CustomProgressDialog);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(loadView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pet_photo_check;
    }
}
