/*
 * Shows one device's screen with a live tab and a playback tab, swapping three fragments inside
 * the fl container. The static startActivity methods put the device id and an optional tab type
 * into the intent. getIntentExtras reads them back and looks up the Device, and initEventAndData
 * builds or recovers the fragment list, highlights the matching tab and calls switchFragment. Tab
 * clicks then call switchFragment again, except that the live tab opens the 4G payment screen
 * instead when is4GExpired reports true. A landscape configuration change hides the top bar.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.live.PlayScreen2LiveVideoFragment;
import com.zaldefen.ulifeplus.ui.play.live2.LiveCloudPlay2VerticalTimeLineFragment;
import com.zaldefen.ulifeplus.ui.play.live2.LiveTFPlay2VerticalTimeLineFragment;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;

public class PlayScreen2Activity extends BaseActivity {

    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_img_1)
    ImageView mRightImg1;

    /**
     * Tab to open on start; it defaults to TYPE_LIVE when the intent carries no "TYPE" extra, and
     * switchFragment uses it directly as a list index.
     */
    int    type;
    String mDevId;

    /**
     * May be null if DeviceManager has no device for mDevId; is4GExpired and the playback click
     * read it without a check.
     */
    Device mDevice;

    /**
     * The three TYPE_ values double as indices into mFragmentList, so they must stay 0, 1 and 2
     * and match the order in which initEventAndData fills the list.
     */
    public static final int TYPE_LIVE  = 0;
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_TF    = 2;

    @BindView(R.id.fl_top)
    View        mFlTop;

    @BindView(R.id.tv_live)
    TextView mTvLive;

    @BindView(R.id.tv_playback)
    TextView mTvPlayback;

    @BindView(R.id.fl)
    FrameLayout mFl;

    /**
     * Always holds the live, cloud and TF fragments in that order, once initEventAndData has run.
     */
    List<Fragment> mFragmentList;

    /**
     * Opens the screen without a "TYPE" extra, so it starts on the live tab.
     */
    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, PlayScreen2Activity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        context.startActivity(intent);

    }

    public static void startActivity(Context context, String devId, int type) {
        Intent intent = new Intent(context, PlayScreen2Activity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        // Makes the window pan for the soft keyboard instead of resizing, and keeps the screen on
        // while this screen is showing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play_screen_2;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
        //获取设备id，查询设备
        mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
        type = intent.getIntExtra("TYPE", TYPE_LIVE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_set_up_p);
        mRightImg1.setVisibility(View.VISIBLE);

        // On a fresh start the three fragments are only created here; none is added until
        // switchFragment shows it.
        if (savedInstanceState == null) {
            mFragmentList = new ArrayList<>();
            Fragment live = new PlayScreen2LiveVideoFragment();
            Fragment cloudPlayVerticalTimeLineFragment = new LiveCloudPlay2VerticalTimeLineFragment();
            Fragment tf = new LiveTFPlay2VerticalTimeLineFragment();
            mFragmentList.add(live);
            mFragmentList.add(cloudPlayVerticalTimeLineFragment);
            mFragmentList.add(tf);
        }
        else {
            // 恢复时复用已添加的Fragment
            mFragmentList = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment live = fragmentManager.findFragmentByTag(PlayScreen2LiveVideoFragment.class.getSimpleName());
            Fragment cloud = fragmentManager.findFragmentByTag(LiveCloudPlay2VerticalTimeLineFragment.class.getSimpleName());
            Fragment tf    = fragmentManager.findFragmentByTag(LiveTFPlay2VerticalTimeLineFragment.class.getSimpleName());

            mFragmentList.add(live == null ? new PlayScreen2LiveVideoFragment() : live);
            mFragmentList.add(cloud == null ? new LiveCloudPlay2VerticalTimeLineFragment() : cloud);
            mFragmentList.add(tf == null ? new LiveTFPlay2VerticalTimeLineFragment() : tf);
            // The restored fragment that was showing is hidden when switchFragment shows the
            // intent's tab.
            for (Fragment fragment : mFragmentList) {
                // If no restored fragment is visible, currentFragment stays null and
                // switchFragment hides nothing.
                if (fragment.isAdded() && !fragment.isHidden()) currentFragment = fragment;
            }
        }
        // TYPE_CLOUD and TYPE_TF both highlight the playback tab.
        if (type == TYPE_LIVE) {
            mTvLive.setSelected(true);
            mTvPlayback.setSelected(false);
            mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
            mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        }
        else {
            mTvLive.setSelected(false);
            mTvPlayback.setSelected(true);
            mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
            mTvLive.setTextColor(getResources().getColor(R.color._999999));
        }


        // type must be 0, 1 or 2, because any other value makes mFragmentList.get throw.
        switchFragment(type);
    }


    /**
     * Index last passed to switchFragment; only set here and not read elsewhere in this class.
     */
    int      indexFragment;
    Fragment currentFragment;

    /**
     * @param checkIndex 0=直播, 1=云录像, 2=TF卡录像
     */
    public void switchFragment(int checkIndex) {
        // Each call hides the fragment shown last, adds the target under its simple class name the
        // first time, shows it, and records it as currentFragment. For example, tapping playback
        // on a device whose ethernetType is not 5 while live is showing hides the live fragment
        // and adds and shows the cloud fragment with tag "LiveCloudPlay2VerticalTimeLineFragment".
        FragmentManager      mFragmentManager     = getSupportFragmentManager();
        FragmentTransaction  fragmentTransaction  = mFragmentManager.beginTransaction();
        this.indexFragment = checkIndex;
        Fragment targetFragment = mFragmentList.get(checkIndex);
        // A new arguments bundle replaces any earlier one on every switch, so the target always
        // receives the current mDevId.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_ID", mDevId);
        targetFragment.setArguments(bundle);
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.fl, targetFragment, targetFragment.getClass().getSimpleName()).show(targetFragment);
        }
        else {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.show(targetFragment);
        }
        // commit schedules the transaction rather than running it at once, but currentFragment is
        // updated right away so the next switch hides the right fragment.
        fragmentTransaction.commit();
        currentFragment = targetFragment;
    }


    private boolean is4GExpired(Device currentDevice) {
        // Returns true only when ethernetType is 5, the platform reports the device online, getDay
        // is not "-2", deviceUid contains one of the three listed substrings, and getDay is empty
        // or a negative integer. For example, day "-1" with a matching uid gives true, while "-2"
        // or "3" give false. A non-numeric day makes Integer.parseInt throw NumberFormatException.
        int ethernetType = currentDevice.getDevCap().ethernetType;
        if (ethernetType == 5 && currentDevice.isPlatDevOnline()) {
            if (!TextUtils.isEmpty(currentDevice.getDay()) && "-2".equals(currentDevice.getDay())) {
                return false;
            }
            return (currentDevice.deviceUid.contains("AIAED210") ||
                    currentDevice.deviceUid.contains("AGAED210") ||
                    currentDevice.deviceUid.contains("A99SD210")) &&
                    (TextUtils.isEmpty(currentDevice.getDay()) ||
                    Integer.parseInt(currentDevice.getDay()) < 0);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave the top bar as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFlTop.setVisibility(View.GONE);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFlTop.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.right_img, R.id.tv_live, R.id.right_img_1, R.id.tv_playback})
    public void onClick(View view) {
        // right_img opens device settings, right_img_1 opens sharing, and the two text views
        // switch tabs.
        switch (view.getId()) {
            case R.id.right_img:
                DevSettingActivityCM.startActivity(this, mDevId);
                break;

            case R.id.right_img_1:
                ShareActivityCM.startActivity(this, mDevId);
                break;

            case R.id.tv_live:
                mTvLive.setSelected(true);
                mTvPlayback.setSelected(false);
                mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
                // The live tab is highlighted before this check, so when the payment screen opens
                // the highlight still moves but the shown fragment does not change.
                if (this.is4GExpired(mDevice)) {
                    //4g设备弹出续费界面
                    Pay4gActivity.startActivityFromDevice(mActivity,mDevice.deviceUid);
                    return;
                }
                switchFragment(TYPE_LIVE);
                break;
            case R.id.tv_playback:
                mTvLive.setSelected(false);
                mTvPlayback.setSelected(true);
                mTvLive.setTextColor(getResources().getColor(R.color._999999));
                mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                // Devices with ethernetType 5 show TF card recordings (index 2), and all others
                // show cloud recordings (index 1).
                if(mDevice.getDevCap().ethernetType == 5){
                    switchFragment(TYPE_TF);
                } else {
                    switchFragment(TYPE_CLOUD);

                }
                break;
            default:
                break;
        }
    }
}
