/*
 * Shows the picture files of one local directory in a swipeable banner and lets the user save,
 * share or delete the shown picture. getIntentExtras reads the device id, directory and start
 * position from the arguments bundle, and initEventAndData then builds the banner over filePaths.
 * The fields index, filePath and dateStr track the selected page and are rewritten by the page
 * listener and after a deletion. Deletion takes two steps: the confirm dialog sends a delete
 * request over the device connection, and onDevEvent removes the local file only when the device
 * answers with response code 0.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.AlbumInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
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
 * 大图页面管理类
 */
public class AlbumBabyFragment extends BaseFragment implements OnDevEventCallback {

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_download)
    ImageView mIvDownload;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    private String mDeviceId;
    /**
     * cachePicViewPath is the directory whose files are shown, filePath is the absolute path of
     * the shown file, and dateStr is the "position/total" title text, which savePic also passes as
     * the gallery title.
     */
    private String cachePicViewPath, dateStr, filePath;
    /**
     * Zero-based position of the shown file in filePaths; it becomes -1 once the last file has
     * been deleted.
     */
    private int index;
    /**
     * Absolute paths of the directory entries, in the order File.listFiles returned them; the
     * banner adapter is handed this same list object.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private BannerSliderAdapter bannerAdapter;
    /**
     * Supplies the connection used both to send delete requests and to receive their results, so
     * initEventAndData and onDestroyView need a device that was found for mDeviceId.
     */
    private Device mDevice;

    protected final float SCREEN_RATIO = 0.6666667F;//屏幕宽高比例
    /**
     * Given the directory path after each confirmed deletion so the owner can reload its album; it
     * may be null.
     */
    private RefreshListener listener;

    public AlbumBabyFragment(RefreshListener listener) {
        super();
        this.listener = listener;
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_baby;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // The device is looked up before the directory check, so it is set even when no directory
        // is given.
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);

        index = bundle.getInt("ALBUM_PATH_INDEX", 0);
        cachePicViewPath = bundle.getString("FILE_PATH");
        // With no directory the list stays empty and filePath is never assigned.
        if (TextUtils.isEmpty(cachePicViewPath)) return;
        // listFiles returns null when the path is not a readable directory, and the list is then
        // left as it was. Every entry, including any subdirectory, becomes a page.
        File[] files = new File(cachePicViewPath).listFiles();
        if (files != null) {
            filePaths.clear();
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
        }
    }

    @Override
    protected void initEventAndData() {
        // An out-of-range start index leaves filePath unset rather than throwing.
        if (filePaths.size() > index) {
            filePath = filePaths.get(index);
        }
        // The title is shown only when there is more than one picture; for 4 files at index 0 it
        // reads "1/4".
        if (filePaths.size() > 1) {
            dateStr = (index + 1) + "/" + filePaths.size();
            mTextTitle.setText(dateStr);
        }
        // The indicator dots use the w_10px dimension for both widths, truncated to whole pixels
        // by the cast.
        int mBannerItemSpace = (int) getResources().getDimension(R.dimen.w_10px);

        bannerAdapter = new BannerSliderAdapter(filePaths);
        mBanner.setStartPosition(index + 1);
        mBanner.setAdapter(bannerAdapter).setIndicatorWidth(mBannerItemSpace, mBannerItemSpace)
                .setIndicatorSelectedColor(mActivity.getResources().getColor(R.color.white))
                .setIndicatorNormalColor(mActivity.getResources().getColor(R.color.bgColor_overlay));


        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.D("AlbumBabyActivity", "onPageSelected position = " + i);
                // The page number i is used directly as the zero-based index into filePaths, so
                // index, filePath and the title follow each swipe. Moving to the second of 3 files
                // sets the title to "2/3".
                index = i;
                filePath = filePaths.get(i);
                dateStr = (i + 1) + "/" + filePaths.size();
                mTextTitle.setText(dateStr);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The callback is tied to the view lifecycle owner, so it is dropped with the view. Back
        // removes only this fragment instead of finishing the activity.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(AlbumBabyFragment.this);
                ft.commit();
            }
        });
        // The listener is added here and removed in onDestroyView, so delete results reach
        // onDevEvent only while the view exists.
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are released, so no later device event reaches onDevEvent.
        mDevice.getConnection().removeOnEventCallbackListener(this);
        super.onDestroyView();
    }

    @OnClick({R.id.iv_download, R.id.iv_delete, R.id.iv_share, R.id.back_img})
    public void onClick(View view) {
        // One handler serves all four bound buttons. The binding class passes in the clicked view,
        // and its id selects the action.
        switch (view.getId()) {
            case R.id.iv_download:
                // The toast is shown only when the picture file exists to be inserted.
                File picFile = new File(filePath);
                savePic(picFile);
                if (picFile.exists()) {
                    showToast(getResources().getString(R.string.move_to_gallery));
                }
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_share:
                File udpOutput = new File(filePath);
                // The authority is the package name plus ".FileProvider". getUriForFile throws
                // IllegalArgumentException if the file lies outside the provider's configured
                // paths.
                Uri udpUri = FileProvider.getUriForFile(mActivity,
                        mActivity.getPackageName() + ".FileProvider", udpOutput);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, udpUri);
                intent.setType("image/*");
                mActivity.startActivity(Intent.createChooser(intent, ""));
                break;
            case R.id.back_img:
                // Removes this fragment the same way as the back-press callback.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(this);
                ft.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape or portrait leaves the layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * 竖横屏切换
     *
     * @param isPortrait true 竖屏
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        // In portrait the banner is 200 dp high and sits 150 dp below the top, with the toolbar
        // visible. In landscape the banner fills the screen with no margin and the toolbar is
        // hidden. The layout params are edited in place, and the margin changes only when the
        // parent uses margin params.
        if (isPortrait) {
            //竖屏
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Utils.getRealSize(mActivity);

            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtil.dip2px(mActivity, 200);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dip2px(mActivity, 150);
            }
            mToolBar.setVisibility(View.VISIBLE);
        } else {
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);

            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
            }
            mToolBar.setVisibility(View.GONE);
        }
    }

    public void showDeleteDialog() {
        // The first listener does nothing. Only the confirming listener sends the request, and the
        // local file stays until onDevEvent reports success.
        Utils.showDialog(mActivity, getString(R.string.delete_pic), getString(R.string.think_about_it), getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device identifies a photo by its parent directory name and its file name
                // without the extension: for ".../day1/p7.jpg", date is "day1" and id is "p7". The
                // path needs at least two segments and a dot in the name, or the indexing or the
                // substring call throws.
                String[] pathArray = filePath.split("/");
                String date = pathArray[pathArray.length - 2];
                String fullId = pathArray[pathArray.length - 1];
                String id = fullId.substring(0, fullId.lastIndexOf("."));
                List<AlbumInfo> photoInfos = new ArrayList<>();
                AlbumInfo info = new AlbumInfo();
                info.setDate(date);
                info.setId(id);
                photoInfos.add(info);
                // Each confirmation requests one photo, and the answer arrives later through
                // onDevEvent.
                mDevice.getConnection().deletePhoto(0, photoInfos);
            }
        }, getResources().getColor(R.color._3CCF9B));
    }

    /**
     * The gallery entry is created from filePath with dateStr as its title, while the media scan
     * runs on dest. A missing file is only printed through printStackTrace, and the scan still
     * runs.
     */
    public void savePic(File dest) {
        try {
            //插入系统相册
            MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                    filePath, dateStr, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String[] paths = new String[]{dest.getAbsolutePath()};
        MediaScannerConnection.scanFile(mActivity, paths, null, null);
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {
        // Only deletePhoto results are handled; results for any other command are ignored.
        int respCode = devResult.getResponseCode();
        //删除照片
        if (devResult.getDevCmd() == DevResult.DevCmd.deletePhoto) {
            // A response code of 0 counts as success. Any other code leaves the file and the list
            // untouched and shows a failure toast.
            if (respCode == 0) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                // Removing by value drops the first entry equal to the shown path.
                filePaths.remove(filePath);
                // The index is clamped to the new end. Deleting the last of 3 files at index 2
                // leaves 2 files and index 1, so the title becomes "2/2". Deleting the only file
                // makes index -1 and leaves filePath unchanged.
                if (index >= filePaths.size()) index = filePaths.size() - 1;
                if (index >= 0) filePath = filePaths.get(index);
                if (filePaths.size() > 1) {
                    dateStr = (index + 1) + "/" + filePaths.size();
                    mTextTitle.setText(dateStr);
                }
                // The adapter is given the same, now shorter, list object, so the banner redraws
                // from it.
                bannerAdapter.setDatas(filePaths);
                if (listener != null) {
                    listener.onRefresh(cachePicViewPath);
                }
                ToastUtil.showToast(mActivity, R.string.already_delete, Toast.LENGTH_LONG);
            } else {
                ToastUtil.showToast(mActivity, R.string.delete_failed, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Implemented by the fragment's owner; path is the directory that was shown.
     */
    public interface RefreshListener {
        void onRefresh(String path);
    }
}
