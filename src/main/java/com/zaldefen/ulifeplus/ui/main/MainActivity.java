/*
 * Hosts five tab fragments in fl_content and switches among them by hiding all but one, creating a
 * tab's fragment only the first time that tab is selected. A tab index links three things: the
 * position of a ShadeView in tabs(), the slot in mFragments, and the case in newTabFragment. A
 * launch or new intent that carries a push message opens tab 1 and hands the message to that tab's
 * fragment as an argument; otherwise tab 0 opens.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ShadeView;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 主界面：底部的标签（设备、消息、服务、AI 商店、我的）切换它托管的 Fragment。
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.id_indicator_camera)
    ShadeView mIdIndicatorCamera;
    @BindView(R.id.id_message)
    ShadeView mIdMessage;
    @BindView(R.id.id_service)
    ShadeView mIdService;
    @BindView(R.id.id_indicator_mine)
    ShadeView mIdIndicatorMine;
    @BindView(R.id.id_store)
    ShadeView mAiStore;
    @BindView(R.id.fl_bottom)
    View mFlBottom;

    /**
     * One slot per tab, filled lazily; the length must equal the number of views in tabs().
     */
    private final Fragment[] mFragments = new Fragment[5];
    private int mCurrentTab = -1;
    private PushMessage mPushMessage;

    /**
     * Opens the main screen for a clicked push message (the splash calls it); the message tab then
     * gets the message.
     */
    public static void startActivity(Activity activity, PushMessage pushMessage) {
        Intent intent = new Intent(activity, MainActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mPushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        selectTab(mPushMessage != null ? 1 : 0);
    }

    /**
     * 1001 (a device was bound) and 1002 (a device was unbound) come back to the device list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the new intent. getIntentExtras then overwrites mPushMessage,
        // which becomes null when the new intent has none, so tab 0 is chosen.
        setIntent(intent);
        getIntentExtras(intent);
        // The type is only logged; the tab choice depends on mPushMessage alone.
        int type = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", 0);
        dbg.D("MainActivity", "onNewIntent type=" + type);
        selectTab(mPushMessage != null ? 1 : 0);
    }

    @OnClick({R.id.id_indicator_camera, R.id.id_message, R.id.id_service, R.id.id_indicator_mine, R.id.id_store})
    public void onClick(View view) {
        // Finds the index by identity. Clicking the store view, fourth in tabs(), selects index 3
        // and so AiStoreFragment.
        ShadeView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                selectTab(i);
                return;
            }
        }
    }

    private ShadeView[] tabs() {
        return new ShadeView[]{mIdIndicatorCamera, mIdMessage, mIdService, mAiStore, mIdIndicatorMine};
    }

    private void selectTab(int index) {
        ShadeView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                // After the activity is recreated, the FragmentManager still holds fragments under
                // tab0 to tab4; looking them up by tag reuses them instead of adding duplicates.
                mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        // Selecting the current tab again hides it here, but the show added later in the same
        // transaction runs afterwards and leaves it visible.
        if (mCurrentTab >= 0 && mFragments[mCurrentTab] != null) {
            ft.hide(mFragments[mCurrentTab]);
        }
        mCurrentTab = index;
        Fragment fragment = mFragments[index];
        if (fragment == null) {
            fragment = newTabFragment(index);
            if (fragment != null) {
                // Arguments are set only on a newly created message fragment; one that already
                // exists does not receive a newer message.
                if (index == 1 && mPushMessage != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("EXTRA_PUSH_MSG", mPushMessage);
                    fragment.setArguments(args);
                }
                mFragments[index] = fragment;
                ft.add(R.id.fl_content, fragment, "tab" + index);
            }
        }
        if (fragment != null) {
            ft.show(fragment);
        }
        // Does not throw when called after the activity state has been saved; the change may then
        // be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment of each tab, in the order of the tab views in tabs().
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new DevListFragment();
            case 1:
                return new MessageServerFragment();
            case 2:
                return new MallFragmentCM();
            case 3:
                return new AiStoreFragment();
            case 4:
                return new MineFragment();
            default:
                return null;
        }
    }
}
