/*
 * Shows two circular device snapshots that rotate endlessly and open the VR demo with item 1 or 2
 * when tapped. initEventAndData loads the snapshots for the current user and starts both
 * animators. A tap pauses them at their current angle. onRestart resumes any animator that is not
 * running, and onDestroy ends and releases both. The pause step rewrites each animator's range so
 * that the restart continues from the same angle.
 */
package com.zaldefen.ulifeplus.ui.experience;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.goscam.imageloader.ImageLoader;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;

public class ExperienceActivity extends BaseActivity {


    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.item_image)
    ImageView mItemImage;
    @BindView(R.id.item_one)
    RelativeLayout mItemOne;
    @BindView(R.id.item_image_two)
    ImageView mItemImageTwo;
    @BindView(R.id.item_two)
    RelativeLayout mItemTwo;

    private ObjectAnimator mAnimator1;
    private ObjectAnimator mAnimator2;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnima();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.string_experience);

        //加载图片
        UserInfo userInfo = UlifeplusApp.app.userInfo;
        String mUserName = "zaldefen";
        if (userInfo != null){
            mUserName = userInfo.userName;
        }
        String path1 = FileUtils.getDeviceSanpshot(mUserName,"v360");
        String path2 = FileUtils.getDeviceSanpshot(mUserName,"v180");
        // circle_bg is the placeholder passed to the loader for each image.
        ImageLoader.getmInstance().loadCircleImage(path1,R.drawable.circle_bg,mItemImage);
        ImageLoader.getmInstance().loadCircleImage(path2,R.drawable.circle_bg,mItemImageTwo);
        setAnima();
    }

    private void setAnima() {
        // One full turn every 10 seconds with a linear interpolator and infinite repeats, which
        // gives a constant spin speed.
        mAnimator1 = ObjectAnimator.ofFloat(mItemImage, "rotation", 0, 360f);
        mAnimator1.setDuration(10000);
        mAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator1.setInterpolator(new LinearInterpolator());
        mAnimator1.start();
        mAnimator2 = ObjectAnimator.ofFloat(mItemImageTwo, "rotation", 0, 360f);
        mAnimator2.setDuration(10000);
        mAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator2.setInterpolator(new LinearInterpolator());
        mAnimator2.start();
    }


    @OnClick({R.id.item_one, R.id.item_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_one:
                // Pausing here means the spin is held while the demo screen covers this one.
                VrDemoActivityCM.startAct(this,1);
                pauseAnima();
                break;
            case R.id.item_two:
                VrDemoActivityCM.startAct(this,2);
                pauseAnima();
                break;
        }
    }

    private void stopAnima() {
        if (mAnimator1 != null) {
            // end() rather than cancel() jumps to the final value, and nulling stops onRestart
            // from starting the animator again.
            mAnimator1.end();
            mAnimator1 = null;
        }
        if (mAnimator2 != null) {
            mAnimator2.end();
            mAnimator2 = null;
        }
    }


    private void pauseAnima() {
        if (mAnimator1 != null && mAnimator1.isRunning()) {
            mAnimator1.cancel();
            // cancel() leaves the last animated value readable. For example, at 90 degrees the
            // range becomes 90 to 450, so the next start continues from 90 instead of snapping
            // back to 0.
            float value = (float) mAnimator1.getAnimatedValue();
            mAnimator1.setFloatValues(value, value + 360f);
        }
        if (mAnimator2 != null && mAnimator2.isRunning()) {
            mAnimator2.cancel();
            float value = (float) mAnimator2.getAnimatedValue();
            mAnimator2.setFloatValues(value, value + 360f);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Only animators stopped by pauseAnima are restarted; one still running is left alone.
        if (mAnimator1 != null && !mAnimator1.isRunning()){
            mAnimator1.start();
        }
        if (mAnimator2 != null && !mAnimator2.isRunning()){
            mAnimator2.start();
        }
    }
}
