/*
 * Hosts the device viewing screen. A title bar holds settings, share (own devices only) and
 * live/playback tabs, above a container that shows one of three fragments: live, cloud playback
 * and TF playback. They are kept in mFragmentList at indexes matching TYPE_LIVE, TYPE_CLOUD and
 * TYPE_TF. The launch intent gives the device id, the starting type and whether an incoming call
 * was accepted, and switchFragment passes these to each fragment it shows. Fragments are added
 * once and then hidden or shown; after recreation they are found again by their class-name tags.
 * An AvConnectEvent forces the live tab, and landscape hides the title group.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisualActivity extends BaseActivity {
    String mDevId;
    /**
     * Index of the fragment shown first; must be 0, 1 or 2 because it indexes mFragmentList
     * directly; defaults to TYPE_LIVE.
     */
    int type;

    public static final int TYPE_TF = 2;
    public static final int TYPE_CLOUD = 1;
    public static final int TYPE_LIVE = 0;

    /**
     * Index of the fragment last passed to switchFragment, read by the AvConnectEvent handler.
     */
    int indexFragment;
    /**
     * True when launched by accepting a call; handed to every fragment under "AV_RECEIVE_CALL".
     */
    private boolean receiveAvCall;

    /**
     * Sends no "AV_RECEIVE_CALL" extra, so receiveAvCall is false; VisualCallDialogActivity builds
     * its own intent to set it.
     */
    public static void startActivity(Context context, String deviceId, int type) {
        Intent intent = new Intent(context, VisualActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    Device mDevice;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, makes the soft keyboard pan the window instead of resizing
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 自动禁用息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_visual_layout;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDevId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The id must match a known device, since initEventAndData and onClick use mDevice without
        // a null check.
        mDevice = DeviceManager.getInstance().findDeviceById(mDevId);
        type = intent.getIntExtra("TYPE", TYPE_LIVE);
        receiveAvCall = intent.getBooleanExtra("AV_RECEIVE_CALL", false);
    }

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_img_1)
    ImageView mRightImg1;
    @BindView(R.id.group_title)
    Group mGroupTitle;
    @BindView(R.id.tv_live)
    TextView mTvLive;
    @BindView(R.id.tv_playback)
    TextView mTvPlayback;

    List<Fragment> mFragmentList;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_set_up_p);
        // The share button is shown only for devices the user owns.
        if (mDevice.isOwn) {
            mRightImg1.setVisibility(View.VISIBLE);
        }
        if (savedInstanceState == null) {
            //第一次创建
            mFragmentList = new ArrayList<>();
            VisualFragment visualFragment = new VisualFragment();
            VisualCloudPlayFragment visualCloudPlayFragment = new VisualCloudPlayFragment();
            VisualTFPlayFragment visualTFPlayFragment = new VisualTFPlayFragment();
            mFragmentList.add(visualFragment);
            mFragmentList.add(visualCloudPlayFragment);
            mFragmentList.add(visualTFPlayFragment);
        } else {
            // After recreation the FragmentManager has restored the fragments added before. They
            // are reused through the tags switchFragment gave them so none is added twice, and
            // only the ones never added are created anew.
            mFragmentList = new ArrayList<>();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment visualFragment = fragmentManager.findFragmentByTag(VisualFragment.class.getSimpleName());
            Fragment visualCloudPlayFragment = fragmentManager.findFragmentByTag(VisualCloudPlayFragment.class.getSimpleName());
            Fragment visualTFPlayFragment = fragmentManager.findFragmentByTag(VisualTFPlayFragment.class.getSimpleName());
            mFragmentList.add(visualFragment == null ? new VisualFragment() : visualFragment);
            mFragmentList.add(visualCloudPlayFragment == null ? new VisualCloudPlayFragment() : visualCloudPlayFragment);
            mFragmentList.add(visualTFPlayFragment == null ? new VisualTFPlayFragment() : visualTFPlayFragment);
        }

        // Only type 0 selects the live tab; 1 and 2 both mark playback.
        if (type == 0) {
            mTvLive.setSelected(true);
            mTvPlayback.setSelected(false);
        } else {
            mTvLive.setSelected(false);
            mTvPlayback.setSelected(true);
        }
        switchFragment(type);
    }

    Fragment currentFragment;

    /**
     * Shows the fragment at checkIndex and hides the previous one. Arguments are rebuilt on each
     * call with the device id and call flag.
     */
    public void switchFragment(int checkIndex) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        indexFragment = checkIndex;
        Fragment fragment = mFragmentList.get(checkIndex);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_ID", mDevId);
        bundle.putBoolean("AV_RECEIVE_CALL", receiveAvCall);
        fragment.setArguments(bundle);
        // Not added yet: hide the previous fragment and add this one under its class simple name,
        // the tag initEventAndData looks up after recreation.
        if (!fragment.isAdded()) {
            // 第一次使用switchFragment()时currentFragment为null，所以要判断一下
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName()).show(fragment);
        } else {
            // Already added but nothing recorded as current, as right after recreation: hide every
            // other added fragment so only this one stays visible.
            if (currentFragment == null) {
                for (Fragment other : mFragmentList) {
                    if (other != fragment && other.isAdded()) {
                        ft.hide(other);
                    }
                }
                ft.show(fragment);
            } else {
                // Normal tab change: hide the previous fragment, show the new one.
                ft.hide(currentFragment).show(fragment);
            }
        }
        // commit only schedules the transaction; currentFragment is updated at once so the next
        // switch hides this fragment.
        ft.commit();
        // 把当前显示的fragment记录下来
        currentFragment = fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // An orientation that is neither landscape nor portrait leaves the title group as it was.
        super.onConfigurationChanged(newConfig);
        //如果屏幕是横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mGroupTitle.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mGroupTitle.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.right_img, R.id.right_img_1, R.id.tv_playback, R.id.tv_live})
    public void onClick(View view) {
        // Tab clicks also set the text colors, which initEventAndData does not.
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
                switchFragment(TYPE_LIVE);
                break;
            case R.id.tv_playback:
                mTvLive.setSelected(false);
                mTvPlayback.setSelected(true);
                mTvLive.setTextColor(getResources().getColor(R.color._999999));
                mTvPlayback.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                // ethernetType 5 selects TF playback (index 2); any other value selects cloud
                // playback (index 1).
                if (mDevice.getDevCap().ethernetType==5){
                    switchFragment(TYPE_TF);
                }else {
                    switchFragment(TYPE_CLOUD);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvConnectEvent avConnectEvent) {
        // Does nothing when live is already shown; otherwise selects the live tab just as a click
        // on it would.
        if (indexFragment != TYPE_LIVE) {
            mTvLive.setSelected(true);
            mTvPlayback.setSelected(false);
            mTvLive.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
            mTvPlayback.setTextColor(getResources().getColor(R.color._999999));
            switchFragment(TYPE_LIVE);
        }
    }

}
