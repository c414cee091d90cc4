/*
 * Shows a full-screen splash image and counts down before moving on to MainActivityCM. Each launch
 * flips a stored ADVERTISING value between 0 and 1 to pick one of two images. The run task, posted
 * on mHandler, decrements countDown once a second and rewrites the label until the count falls
 * below zero. Tapping the image or either skip view removes the task first, so the timed
 * navigation cannot also run after the manual one.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class AdvertisingPageActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_jump)
    TextView mTvJump;
    /**
     * With a start of 1 the label shows 1S, then 0S after one second, and navigation happens on
     * the second tick, when countDown reaches -1.
     */
    int countDown = 1;
     Runnable run = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown < 0){
                readyGoFinish(MainActivityCM.class);
            }else {
                String string = getString(R.string.jump_guid);
                mTvJump.setText(string +countDown+ "S");
                mHandler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected int getLayoutId(){
        return R.layout.activity_advertising_page;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideNavigationBarAndFullScreen();
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void initEventAndData(Bundle savedsStanceState) {
        // Alternates between the two splash images on each launch
        int aDvertising = SharedPreferencesUtil.getInt("ADVERTISING", 0);
        // A stored value other than 0 or 1 matches neither branch, which leaves the image unset
        // and the value unchanged.
        if (aDvertising ==0){
            SharedPreferencesUtil.putInt("ADVERTISING",1);
            mIvAd.setImageResource(R.drawable.pic_splash_screen_s1);
        } else if (aDvertising == 1){
            SharedPreferencesUtil.putInt("ADVERTISING",0);
            mIvAd.setImageResource(R.drawable.pic_splash_screen_s2);
        }
        String string = getString(R.string.jump_guid);
        mTvJump.setText(string +countDown+ "S");
        mHandler.postDelayed(run,1000);
        PlatModule.getModule().getDeviceList();
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }



    @OnClick({R.id.iv_ad, R.id.rl_jump,R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                mHandler.removeCallbacks(run );
                readyGoFinish(MainActivityCM.class);
                // Unlike the skip views, an image tap also starts CloudStatusListActivityCM, after
                // the readyGoFinish call.
                CloudStatusListActivityCM.startActivity(this);
                break;
            case R.id.tv_jump:
            case R.id.rl_jump:
                mHandler.removeCallbacks(run );
                readyGoFinish(MainActivityCM.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick from firing after the screen is gone.
        mHandler.removeCallbacks(run );
    }

}
