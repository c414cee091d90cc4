/*
 * Hosts one device's live view and its playback views on a single screen by switching between
 * three fragments kept in a list. The list is indexed by TYPE_LIVE, TYPE_CLOUD and TYPE_TF.
 * startActivity puts the device id and starting type into the intent, and getIntentExtras reads
 * them back and looks up the Device. initEventAndData then builds or recovers the fragments,
 * highlights a tab and shows the starting fragment. switchFragment hides whichever fragment is
 * current and adds or shows the chosen one. The tabs later call it again: live goes to a recharge
 * screen instead when is4GExpired holds, and playback picks the TF or cloud fragment.
 */
package com.zaldefen.ulifeplus.ui.play.live;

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
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;


public class LiveCloudTFActivity extends BaseActivity {
    /**
     * These constants are also indexes into mFragmentList, matching the order initEventAndData
     * adds the fragments: 0 live, 1 cloud, 2 TF.
     */
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_TF = 2;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_img_1)
    ImageView mRightImg1;
    @BindView(R.id.fl_top)
    View mFlTop;
    @BindView(R.id.tv_live)
    TextView mTvLive;
    @BindView(R.id.tv_playback)
    TextView mTvPlayback;
    @BindView(R.id.fl)
    FrameLayout mFl;
    String mDevId;
    Device mDevice;

    /**
     * Stays null until the first switchFragment call, which makes the first switch hide every
     * other added fragment instead of just a previous one.
     */
    Fragment currentFragment;
    List<Fragment> mFragmentList;
    /**
     * Holds the last index passed to switchFragment.
     */
    int indexFragment;
    int type;

    /**
     * The extra keys must match those read in getIntentExtras, and type should be one of the TYPE_
     * constants because it is later used directly as a list index.
     */
    public static void startActivity(Context activty, String uid, int type) {
        Intent intent = new Intent(activty, LiveCloudTFActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("TYPE", type);
        activty.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets the window to pan for the soft keyboard and
        // keeps the screen on while the activity is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_cloud_tf;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
        // A missing TYPE extra falls back to 0, which is TYPE_LIVE.
        type = intent.getIntExtra("TYPE", 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_set_up_p);

        // The second header image, which opens sharing, is made visible only for devices flagged
        // isOwn.
        if (mDevice.isOwn)
            mRightImg1.setVisibility(View.VISIBLE);

        // On first creation all three fragments are new; after recreation the fragment manager may
        // still hold them under the simple-class-name tags switchFragment gave them, so those are
        // reused and only missing ones are created.
        if (savedInstanceState == null) {
            mFragmentList = new ArrayList<>();
            LivePlayFragment livePlayFragment = new LivePlayFragment();
            LiveCloudPlayVerticalTimeLineFragment liveCloudPlayVerticalTimeLineFragment = new LiveCloudPlayVerticalTimeLineFragment();
            LiveTFPlayVerticalTimeLineFragment liveTFPlayVerticalTimeLineFragment = new LiveTFPlayVerticalTimeLineFragment();
            mFragmentList.add(livePlayFragment);
            mFragmentList.add(liveCloudPlayVerticalTimeLineFragment);
            mFragmentList.add(liveTFPlayVerticalTimeLineFragment);
        } else {
            mFragmentList = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment1 = fragmentManager.findFragmentByTag(LivePlayFragment.class.getSimpleName());
            Fragment fragment2 = fragmentManager.findFragmentByTag(LiveCloudPlayVerticalTimeLineFragment.class.getSimpleName());
            Fragment fragment3 = fragmentManager.findFragmentByTag(LiveTFPlayVerticalTimeLineFragment.class.getSimpleName());

            mFragmentList.add(fragment1 == null ? new LivePlayFragment() : fragment1);
            mFragmentList.add(fragment2 == null ? new LiveCloudPlayVerticalTimeLineFragment() : fragment2);
            mFragmentList.add(fragment3 == null ? new LiveTFPlayVerticalTimeLineFragment() : fragment3);
        }

        // TYPE_LIVE highlights the live tab; any other type, cloud or TF, highlights the playback
        // tab.
        if (type == TYPE_LIVE) {
            mTvLive.setSelected(true);
            mTvPlayback.setSelected(false);
            mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
            mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        } else {
            mTvLive.setSelected(false);
            mTvPlayback.setSelected(true);
            mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
            mTvLive.setTextColor(getResources().getColor(R.color._999999));
        }
        // type goes straight in as the list index, so a value outside 0 to 2 makes
        // mFragmentList.get throw.
        switchFragment(type);
    }

    public void switchFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        this.indexFragment = index;
        Fragment fragment = mFragmentList.get(index);
        // Every switch replaces the fragment's arguments with a fresh bundle holding only the
        // device id.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_ID", mDevId);
        fragment.setArguments(bundle);

        // With no current fragment, each other fragment already added is hidden so only the chosen
        // one stays visible; this also covers fragments recovered after recreation.
        if (currentFragment == null) {
            for (Fragment other : mFragmentList) {
                if (other != fragment && other.isAdded()) {
                    ft.hide(other);
                }
            }
        }
        // A fragment not yet added goes into the R.id.fl container tagged with its simple class
        // name, the tag initEventAndData searches for; an added one only has its visibility
        // swapped. For example, starting at type 2 adds the TF fragment, and a later tap on live
        // hides it and adds the live fragment.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl, fragment, fragment.getClass().getSimpleName()).show(fragment);
        } else {
            if (currentFragment == null) {
                ft.show(fragment);
            } else {
                ft.hide(currentFragment).show(fragment);
            }
        }
        ft.commit();
        // Recorded right after commit so the next switch hides this fragment.
        currentFragment = fragment;
    }

    /**
     * 判断ipc4g是否到期
     */
    private boolean is4GExpired(Device device) {
        // Only an online device with ethernetType 5 whose day is not "-2" and whose uid contains
        // one of the three listed substrings can be expired. Such a device with day "-5" or an
        // empty day gives true; every other device gives false.
        boolean flag = false;
        if (device.getDevCap().ethernetType == 5) {//是4g设备
            if (device.isPlatDevOnline()) {//在线
                //-2 不视为过期；天数为空或小于0视为过期
                if (!TextUtils.isEmpty(device.getDay()) && "-2".equals(device.getDay())) {

                } else if (device.deviceUid.contains("AIAED210") || device.deviceUid.contains("AGAED210") || device.deviceUid.contains("A99SD210")) {
                    if (TextUtils.isEmpty(device.getDay()) || Integer.parseInt(device.getDay()) < 0) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the top bar and portrait shows it; any other orientation value leaves it
        // as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFlTop.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            mFlTop.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Invoked through the listeners set up in the view binding class.
     */
    @OnClick({R.id.right_img, R.id.right_img_1, R.id.tv_live, R.id.tv_playback})
    public void onClick(View view) {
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
                // The live tab is highlighted before this check, so it is highlighted even when
                // the recharge screen opens instead of the live fragment.
                if (is4GExpired(mDevice)) {
                    Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                } else {
                    switchFragment(TYPE_LIVE);
                }
                break;

            case R.id.tv_playback:
                mTvLive.setSelected(false);
                mTvPlayback.setSelected(true);
                mTvLive.setTextColor(getResources().getColor(R.color._999999));
                mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                // ethernetType 5 is the same value is4GExpired treats as a 4G device; those
                // devices play back from the TF fragment, all others from the cloud fragment.
                if (mDevice.getDevCap().ethernetType == 5) {
                    switchFragment(TYPE_TF);
                } else {
                    switchFragment(TYPE_CLOUD);
                }
                break;
        }
    }
}
