/*
 * Hosts an image upload tab and a video upload tab for one device, shown in the id_fl container
 * and switched by two icon buttons. Both fragments are created once and stay added, and switching
 * hides one and shows the other instead of replacing it. After the activity is recreated,
 * fragments the manager restored are found by tag and reused, so no duplicates get added. A camera
 * result with request code REQUEST_CAMERA makes the image tab reload its image list.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class NewUploadFileActivity extends BaseActivity implements OnPlatformEventCallback, View.OnClickListener {

    private static final String TAG = NewUploadFileActivity.class.getSimpleName();

    /**
     * Starts this screen with the device id under "EXTRA_DEVICE_ID", the same key that
     * UploadImageFragment reads from the host activity's intent.
     */
    public static void startActivity(Activity ac, String deviceId) {
        Intent intent = new Intent(ac, NewUploadFileActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        ac.startActivity(intent);
    }
    /**
     * Request code that UploadImageFragment passes to CameraActivity; onActivityResult matches on
     * it.
     */
    public static final int REQUEST_CAMERA = 5;
    /**
     * Index 0 is the image fragment and index 1 the video fragment; onClick and onActivityResult
     * depend on this order.
     */
    private List<Fragment> mFragmentList;
    private ImageView mSelectPicture;
    private ImageView mSelectVideo;
    /**
     * Null until the first switch, including right after recreation; switchFragment uses that null
     * to hide any restored fragment.
     */
    private Fragment currentFragment;
    private int indexFragment;
    private String mDeviceId;
    private Device mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_image_video;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 添加fragment到集合
        mSelectPicture =  findViewById(R.id.img_select_picture);
        mSelectVideo =  findViewById(R.id.img_select_video);

        mSelectPicture.setOnClickListener(this);
        mSelectVideo.setOnClickListener(this);
        if (savedInstanceState == null) { // 第一次启动时才实例化
            mFragmentList = new ArrayList<Fragment>();
            UploadImageFragment imageFragment = new UploadImageFragment();
            UploadVideoFragment videoFragment = new UploadVideoFragment();
            mFragmentList.add(imageFragment);
            mFragmentList.add(videoFragment);
        } else { // 常规操作,解决了重启activity后fragment会重叠的问题
            mFragmentList = new ArrayList<Fragment>();
            // 此处因为,切换时用到的是hide()而不是replace(),使用hide()后,切换的fragment会把引用写进内存里,当activity被意外销毁时,再启动,自动从内存里重启了fragment,所以这里要加判断,若为空,则new一个重新创建,否则就用内存里的,预防重叠
            FragmentManager manager = getSupportFragmentManager();
            // These tags are the fragments' simple class names, the same tags switchFragment uses
            // when it adds them.
            Fragment fragment1 = manager.findFragmentByTag("UploadImageFragment");
            Fragment fragment2 = manager.findFragmentByTag("UploadVideoFragment");
            mFragmentList.add(fragment1 == null ? new UploadImageFragment() : fragment1);
            mFragmentList.add(fragment2 == null ? new UploadVideoFragment() : fragment2);
        }

        // Shows the image tab first; the icons keep whatever state the layout gives them until a
        // button is tapped.
        switchFragment(0);
    }

    /**
     * 切换fragment
     */
    public void switchFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        indexFragment = position;

        // Uses the class simple name as the tag so the lookups in initEventAndData find the
        // fragment after recreation.
        String tag = mFragmentList.get(indexFragment).getClass().getSimpleName();
        Fragment fragment = mFragmentList.get(indexFragment);

        // A fragment not yet added is added with its tag and shown, and the previously shown one
        // is hidden.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.id_fl, fragment, tag).show(fragment);
        } else {
            // Fragment already added with no current one happens after recreation, when restored
            // fragments may all be visible, so every other added fragment is hidden.
            if (currentFragment == null) {
                for (Fragment other : mFragmentList) {
                    if (other != fragment && other.isAdded()) {
                        transaction.hide(other);
                    }
                }
                transaction.show(fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);

            }
        }
        // commit only schedules the transaction, but currentFragment is updated at once, so the
        // next switch hides the right fragment.
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dbg.D(TAG, "requestCode = " + requestCode+": resultCode = "+resultCode);
        // Results without data or with a non-OK code are ignored, so a camera result must carry an
        // Intent to trigger the reload.
        if(data == null){
            return;
        }
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Relies on index 0 being the image fragment; initData reloads the images from
                // storage so a new photo can appear.
                UploadImageFragment imageFragment = (UploadImageFragment) mFragmentList.get(0);
                imageFragment.initData();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each button switches the tab and swaps both icons to mark which tab is selected.
        switch (v.getId()) {
            case R.id.img_select_picture:
                switchFragment(0);
                mSelectPicture.setImageResource(R.drawable.icon_picture_selected);
                mSelectVideo.setImageResource(R.drawable.icon_video);
                break;
            case R.id.img_select_video:
                switchFragment(1);
                mSelectPicture.setImageResource(R.drawable.icon_picture_2);
                mSelectVideo.setImageResource(R.drawable.icon_video_selected);
                break;
        }
    }
}
