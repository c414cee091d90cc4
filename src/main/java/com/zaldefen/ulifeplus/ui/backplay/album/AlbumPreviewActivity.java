/*
 * Full-screen viewer for a list of local image paths from a device album, with actions to copy a
 * photo to the gallery, share it or delete it. The launcher passes a start index, a device id and
 * the path list as extras. getIntentExtras reads them, and initEventAndData wires the views; only
 * when the list is non-empty does it build the banner and register for device events. Page swipes
 * keep mPosition, filePath and the "n/total" title in step. A delete only sends a request to the
 * device connection; the reply in onDevEvent removes the local file and its list entry, then
 * either refreshes the title and banner or closes the screen when no photos are left.
 */
package com.zaldefen.ulifeplus.ui.backplay.album;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.obravia.platform.device.domain.AlbumInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.BannerSliderAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumPreviewActivity extends BaseActivity implements View.OnClickListener, OnDevEventCallback {

    private ImageView mBack;
    private TextView mTextTitle;
    private Toolbar mToolBar;

    private Device mDevice;
    private String mDeviceId;

    private ImageView mIvDownload;
    private ImageView mIvDelete;
    private ImageView mIvShare;

    private Banner mBanner;
    /**
     * The same list object is given to the banner adapter, and onDevEvent removes entries from it
     * before calling setDatas.
     */
    private List<String> mFiles;
    private BannerSliderAdapter bannerAdapter;
    /**
     * Path of the photo now shown; the download, share and delete actions all act on it.
     */
    private String filePath;
    /**
     * Set from the intent, updated on page swipes and clamped after a delete.
     */
    private int mPosition;
    /**
     * Title text in the form "position/total"; savePic also uses it as the gallery title.
     */
    private String dateStr;

    /**
     * The extra keys written here must match the keys that getIntentExtras reads.
     */
    public static void startActivity(
            Activity context, int position, String deviceId,
            ArrayList<String> filePaths
    ) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("ALBUM_PATH_INDEX", position);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putStringArrayListExtra("EXTRA_FILE_PATH", filePaths);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mPosition = intent.getIntExtra("ALBUM_PATH_INDEX", 0);
        mFiles = intent.getStringArrayListExtra("EXTRA_FILE_PATH");
        // Returns the device registered under the passed id; onDestroy checks it for null before
        // unregistering.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);
        mBack = (ImageView) findViewById(R.id.back_img);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mBanner = (Banner) findViewById(R.id.banner);
        mBack.setOnClickListener(this);
        // With no paths, only the back button is wired, and no event listener is registered, so
        // initData never calls get on an empty list.
        if(mFiles==null|| mFiles.size()==0){
            return;
        }
        mIvDownload.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        initData();
        // Delete replies arrive through onDevEvent; onDestroy removes this registration.
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    private void initData() {
        // mPosition from the intent must be between 0 and size - 1, or this get throws.
        filePath = mFiles.get(mPosition);
        // For example, index 2 in a list of 5 gives "3/5".
        dateStr = (mPosition + 1) + "/" + mFiles.size();
        mTextTitle.setText(dateStr);
        int width = (int) getResources().getDimension(R.dimen.w_10px);
        bannerAdapter = new BannerSliderAdapter(mFiles);
        mBanner.setStartPosition(mPosition + 1);
        mBanner.setAdapter(bannerAdapter).isAutoLoop(false).setIndicatorWidth(width, width)//指示器的宽高
                .setIndicatorSelectedColor(mActivity.getResources().getColor(R.color.white)).setIndicatorNormalColor(mActivity.getResources().getColor(R.color.bgColor_overlay));//指示器的颜色
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.D("AlbumBabyActivity", "onPageSelected position = " + position);
                // The selected position is used directly as an index into mFiles; index 0 of 4
                // shows "1/4".
                mPosition = position;
                filePath = mFiles.get(position);
                dateStr = (position + 1) + "/" + mFiles.size();
                mTextTitle.setText(dateStr);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_baby;
    }

    @Override
    protected void onDestroy() {
        if (mDevice != null) {
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_download:
                File file = new File(filePath);
                savePic(file);
                // savePic runs whether or not the file exists, but the toast appears only when it
                // exists on disk.
                if (file.exists()) {
                    this.showToast(getResources().getString(R.string.move_to_gallery));
                }
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_share:
                File fileShare = new File(filePath);
                // The authority is the package name plus ".FileProvider", and a FileProvider with
                // exactly that authority must be declared for the app, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", fileShare);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);//分享的内容
                shareIntent.setType("image/*");//分享发送的数据类型
                Intent chooserIntent = Intent.createChooser(shareIntent, "");//目标应用选择对话框的标题
                mActivity.startActivity(chooserIntent);
                break;
        }
    }

    public void savePic(File file) {
        try {
            // Copies the image at filePath into the media store under the title dateStr; a
            // FileNotFoundException is only printed, and the media scan below still runs.
            MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), filePath, dateStr, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
    }

    public void showDeleteDialog() {
        // The first listener is the cancel choice and does nothing; the second sends the delete
        // request.
        Utils.showDialog(mActivity, getString(R.string.delete_pic), getString(R.string.think_about_it), getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date and id come from the last two path segments, so ".../album/photo1.jpg"
                // gives date "album" and id "photo1"; a file name without a dot makes substring
                // throw.
                String[] fileStr = filePath.split("/");
                String date = fileStr[fileStr.length - 2];
                String fileName = fileStr[fileStr.length - 1];
                String id = fileName.substring(0, fileName.lastIndexOf("."));
                List<AlbumInfo> list = new ArrayList<>();
                AlbumInfo photo = new AlbumInfo();
                photo.setDate(date);
                photo.setId(id);
                list.add(photo);
                // Nothing changes locally here; the file and list entry are removed only when
                // onDevEvent gets a successful deletePhoto reply.
                mDevice.getConnection().deletePhoto(0, list);
            }
        }, getResources().getColor(R.color._3CCF9B));
    }

    @Override
    public void onDevEvent(String dev, DevResult result) {
        // Only deletePhoto replies are handled, and a response code of 0 means success.
        int code = result.getResponseCode();
        if (result.getDevCmd() == DevResult.DevCmd.deletePhoto) {
            if (code == 0) {
                //删除成功
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                // Removal is by value, so the first entry equal to filePath is removed.
                mFiles.remove(filePath);
                if(mFiles.size()>0){
                    // This only moves mPosition back when the last photo was removed. Deleting
                    // index 2 of 3 leaves size 2, so mPosition becomes 1 and the title shows
                    // "2/2". Otherwise the same index now holds the next photo.
                    if (mPosition >= mFiles.size()) {
                        mPosition = mFiles.size() - 1;
                    }
                    filePath = mFiles.get(mPosition);
                    dateStr = (mPosition + 1) + "/" + mFiles.size();
                    mTextTitle.setText(dateStr);
                }else{
                    // When the list is empty the screen closes, yet the adapter refresh and the
                    // toast below still run.
                    finish();
                }
                bannerAdapter.setDatas(mFiles);
                ToastUtil.showToast(mActivity, R.string.already_delete, Toast.LENGTH_LONG);
            } else {
                ToastUtil.showToast(mActivity, R.string.delete_failed, Toast.LENGTH_LONG);
            }
        }
    }
}
