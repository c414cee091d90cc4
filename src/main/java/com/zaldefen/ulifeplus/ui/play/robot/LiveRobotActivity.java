/*
 * Hosts a device's live and playback screens as three fragments in one container, with a live tab
 * and a playback tab above them. The fragment list index doubles as the view type: 0 is the live
 * robot fragment, 1 cloud playback and 2 TF playback. switchFragment hides the current fragment
 * and shows or adds the chosen one. After recreation the fragments are found again by their class
 * simple names, which switchFragment uses as tags, and the visible one picks the tab. The
 * top-right icons open device settings and, for owners, sharing.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.zaldefen.ulifeplus.ui.play.baby.LiveCloudBabyFragment;
import com.zaldefen.ulifeplus.ui.play.baby.LiveTFBabyFragment;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;

public class LiveRobotActivity extends BaseActivity {

    /**
     * These values are positions in mFragmentList and match the order in which initEventAndData
     * adds the fragments.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_CLOUD = 1;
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
    List<Fragment> mFragmentList;
    String mDevId;
    /**
     * Starts as TYPE_LIVE and is replaced by the TYPE extra, or after recreation by the index of
     * the visible fragment.
     */
    int type = TYPE_LIVE;
    Device mDevice;
    int indexFragment;
    /**
     * Null until the first switchFragment; it is the fragment that the next switch hides.
     */
    Fragment currentFragment;

    /**
     * index travels as the TYPE extra and later becomes a list index, so values outside 0 to 2
     * make mFragmentList.get throw.
     */
    public static void startActivity(Context context, String devId, int index) {
        Intent intent = new Intent(context, LiveRobotActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("TYPE", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_cloud_tf;
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // mDevice is later used without a null check (isOwn, getDevCap), so the id must name a
        // device that DeviceManager knows.
        mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
        type = intent.getIntExtra("TYPE", TYPE_LIVE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_set_up_p);
        // Sharing is offered only to the device owner; otherwise right_img_1 keeps its layout
        // visibility.
        if (mDevice.isOwn) {
            mRightImg1.setVisibility(View.VISIBLE);
        }
        if (savedInstanceState == null) {
            mFragmentList = new ArrayList<>();
            Fragment fragment_1 = new LiveRobotFragment();
            Fragment fragment_2 = new LiveCloudBabyFragment();
            Fragment fragment_3 = new LiveTFBabyFragment();
            mFragmentList.add(fragment_1);
            mFragmentList.add(fragment_2);
            mFragmentList.add(fragment_3);
        } else {
            mFragmentList = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // These tags must match the getSimpleName tags that switchFragment adds with; a
            // fragment that was never added before recreation is not found and is created fresh.
            Fragment fragment_1 = fragmentManager.findFragmentByTag("LiveRobotFragment");
            Fragment fragment_2 = fragmentManager.findFragmentByTag("LiveCloudBabyFragment");
            Fragment fragment_3 = fragmentManager.findFragmentByTag("LiveTFBabyFragment");
            mFragmentList.add(fragment_1 == null ? new LiveRobotFragment() : fragment_1);
            mFragmentList.add(fragment_2 == null ? new LiveCloudBabyFragment() : fragment_2);
            mFragmentList.add(fragment_3 == null ? new LiveTFBabyFragment() : fragment_3);
            // The fragment that was visible before recreation selects the tab again.
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment restored = mFragmentList.get(i);
                if (restored.isAdded() && !restored.isHidden()) {
                    type = i;
                }
            }
        }
        // Any type other than TYPE_LIVE, including TYPE_CLOUD and TYPE_TF, highlights the playback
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
        switchFragment(type);
    }

    /**
     * pos indexes mFragmentList. For example, pos 2 picks the TF fragment, adds it under the tag
     * LiveTFBabyFragment if it is not yet added, and hides the previous current fragment in the
     * same transaction.
     */
    private void switchFragment(int pos) {
        FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
        indexFragment = pos;
        Fragment fragment = mFragmentList.get(pos);


        // The arguments are replaced on every switch with a fresh bundle that holds only the
        // device id.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_ID", mDevId);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ftx.hide(currentFragment);
            }
            // The tag is the class simple name, which is what initEventAndData looks up after
            // recreation.
            ftx.add(R.id.fl, fragment, fragment.getClass().getSimpleName())
                    .show(fragment);
        } else {
            if (currentFragment != null)
                ftx.hide(currentFragment).show(fragment);
            else {
                ftx.show(fragment);
            }
        }
        // commit is asynchronous, but currentFragment is updated at once so that the next switch
        // hides this fragment.
        ftx.commit();
        currentFragment = fragment;
    }

    @OnClick({R.id.tv_live, R.id.tv_playback, R.id.right_img, R.id.right_img_1})
    public void onClick(View v) {
        switch (v.getId()) {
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
                switchFragment(TYPE_LIVE);
                break;
            case R.id.tv_playback:
                mTvLive.setSelected(false);
                mTvPlayback.setSelected(true);
                mTvLive.setTextColor(getResources().getColor(R.color._999999));
                mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                // Playback goes to the TF fragment when the device capability's ethernetType is 5,
                // and to cloud playback for any other value.
                if (mDevice.getDevCap().ethernetType == 5) {
                    switchFragment(TYPE_TF);
                } else {
                    switchFragment(TYPE_CLOUD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the top bar and portrait shows it; any other orientation leaves it as it
        // is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFlTop.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFlTop.setVisibility(View.VISIBLE);
        }
    }
}
