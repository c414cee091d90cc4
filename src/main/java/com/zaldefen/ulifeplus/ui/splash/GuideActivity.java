/*
 * Runs a four-page introductory pager with a dot indicator and, on creation, a policy prompt.
 * onCreate fills the fragments list with four fragments made at construction. The inner adapter
 * serves pages straight from that list, so list order is page order. Each page selection redraws
 * the indicator through changePoint. The policy listener records the user's choice in
 * SharedPreferencesUtil, and a tv_jump tap stores a flag, starts SplashActivityCM and finishes
 * this screen.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment1;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment2;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment3;
import com.zaldefen.ulifeplus.ui.splash.splashfragments.SplashFragment4;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class GuideActivity extends FragmentActivity {
    @BindView(R.id.guide_vp)
    ViewPager vp;
    @BindView(R.id.guide_point1)
    ImageView p1;
    @BindView(R.id.guide_point2)
    ImageView p2;
    @BindView(R.id.guide_point3)
    ImageView p3;
    @BindView(R.id.guide_point4)
    ImageView p4;
    @BindView(R.id.rl_point)
    RelativeLayout mRlPoint;
    /**
     * Shared with splashViewpagerAdapter, which reads pages from it by index; its positions 0 to 3
     * must match the cases in changePoint.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private SplashFragment1 mSplashFragment1 = new SplashFragment1();
    private SplashFragment2 mSplashFragment2 = new SplashFragment2();
    private SplashFragment3 mSplashFragment3 = new SplashFragment3();
    private SplashFragment4 mSplashFragment4 = new SplashFragment4();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding needs the views inflated by setContentView, so it must follow that call.
        ButterKnife.bind(this);
        fragments.add(mSplashFragment1);
        fragments.add(mSplashFragment2);
        fragments.add(mSplashFragment3);
        fragments.add(mSplashFragment4);
        splashViewpagerAdapter splashViewpagerAdapter = new splashViewpagerAdapter(getSupportFragmentManager());
        vp.setAdapter(splashViewpagerAdapter);
        // Only selection matters here; scroll progress and scroll state are ignored.
        vp .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dbg.E("ContentValues", "onPageSelected: position ===========> " + position);
                changePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Utils.showPolicy(this, new Utils.OnPolicyListener() {
            @Override
            public void onConfirm() {
                // Whether IS_FIRST_REQUIRE was true or not, it ends as false after confirming;
                // only confirming also sets the policy-read flag.
                boolean isFirstRequire = SharedPreferencesUtil.getBoolean("IS_FIRST_REQUIRE", true);
                SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55",true);
                if (isFirstRequire){
                    SharedPreferencesUtil.putBoolean("IS_FIRST_REQUIRE", false);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling clears IS_FIRST_REQUIRE but leaves the policy-read flag untouched, so
                // a true stored by an earlier confirm stays.
                SharedPreferencesUtil.putBoolean("IS_FIRST_REQUIRE",false);
            }
        });
    }

    /**
     * guide_vp is bound to this handler but falls to the default case, so taps on the pager do
     * nothing.
     */
    @OnClick({R.id.tv_jump, R.id.guide_vp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // Marks the guide as passed by storing false, then hands over to SplashActivityCM
                // and finishes this screen so Back does not return to it.
                SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
                startActivity(new Intent(GuideActivity.this,SplashActivityCM.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the indicator point of the selected page.
     */
    private void changePoint(int position) {

        // Exactly one dot gets the long image, the one matching the position; for example,
        // position 2 makes p3 long and p1, p2 and p4 plain. A position outside 0 to 3 changes
        // nothing, and every handled case also makes mRlPoint visible.
        switch (position) {
            case 0:
                p1.setImageResource(R.drawable.splash_longpoint);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_point);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_longpoint);
                p3.setImageResource(R.drawable.splash_point);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 2:
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_longpoint);
                p4.setImageResource(R.drawable.splash_point);
                mRlPoint.setVisibility(View.VISIBLE);
                break;
            case 3:
                p1.setImageResource(R.drawable.splash_point);
                p2.setImageResource(R.drawable.splash_point);
                p3.setImageResource(R.drawable.splash_point);
                p4.setImageResource(R.drawable.splash_longpoint);
                mRlPoint.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Non-static inner class so it can read the activity's fragments list; it neither copies nor
     * creates pages.
     */
    public class splashViewpagerAdapter extends FragmentPagerAdapter {
        public splashViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so the list index stays in range.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            dbg.E("lm1119", "getCount: fragments.size()========> "+fragments.size());
            return fragments.size();
        }
    }

}
