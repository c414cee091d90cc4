/*
 * Screen for viewing and editing a device's human-detection settings: an on/off switch, a
 * sensitivity level and one polygon area drawn over the device snapshot. On start it loads the
 * stored snapshot image into the drawing view and asks the presenter to fetch the current
 * settings, which come back through showHumanDetection. Tapping save turns the drawn points into a
 * single area in a 0 to 10000 coordinate space and passes switch, level and area to the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.humandetection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.DotView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingHumanDetectionActivity extends BaseActivity<SettingHumanDetectionPresenter> implements SettingHumanDetectionContract.View{

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.siv_human_switch)
    SettingItemView mSivHumanSwitch;
    @BindView(R.id.isb_level)
    IndicatorSeekBar mIsbLevel;
    @BindView(R.id.dot_view)
    DotView mDotView;

    /**
     * Launch helper that passes the device id as the EXTRA_DEVICE_ID extra.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingHumanDetectionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_human_detection;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.nav_icon_back);
        mTextTitle.setText(R.string.human_detection);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        // Snapshot path for this user and device; if the file is missing, the load fails and Glide
        // shows the error drawable.
        String path = FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mPresenter.mDeviceId);
        File file = new File(path);
        String timeStamp = "";
        if (file.exists()) { // 判断图片是否存在
            // 获取文件时间戳
            long lastModified = file.lastModified();
            timeStamp = lastModified + "";
        }

        // The last-modified time is the cache signature, so a rewritten snapshot at the same path
        // is loaded again instead of being served from Glide's cache.
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(timeStamp))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mDotView);
        mPresenter.getHumanDetection();
    }


    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
        }
    }

    /**储存数据*/
    public void saveData(){
        List<PointF> allPoints = mDotView.getAllPoints();
        int pointCount = allPoints.size();
        List<DetectionArea> areas = new ArrayList<>();
        DetectionArea detectionArea = new DetectionArea();
        detectionArea.pointCount = pointCount;
        detectionArea.points = new ArrayList<>();
        int width = mDotView.getWidth();
        int height = mDotView.getHeight();
        // Scales view pixels to a 0 to 10000 range on each axis: with a 500 px wide view, wScale
        // is 20, so a point at x = 250 is stored as 5000.
        float wScale = 10000f / width;
        float hScale = 10000f / height;
        for (int i = 0 ; i < allPoints.size() ; i++){
            PointF pointF = allPoints.get(i);
            int pointX = (int) (pointF.x * wScale);
            int pointY = (int) (pointF.y * hScale);
            Point point = new Point(pointX, pointY);
            detectionArea.points.add(point);
        }
        areas.add(detectionArea);
        int smdLever = mIsbLevel.getProgress();
        // When the dot view's isCross flag is set, nothing is sent to the presenter and only the
        // failure toast is shown.
        if (mDotView.isCross){
            showToast(R.string.set_failed);
        }else {
            mPresenter.setHumanDetection(mSivHumanSwitch.isSwitchChecked(), smdLever, areas);
        }
    }

    @Override
    public void showHumanDetection(boolean smdSwitch, int smdLever, List<DetectionArea> areas) {
        mSivHumanSwitch.setChecked(smdSwitch);
        mIsbLevel.setProgress(smdLever);
        // Only the first area is used, and only when it has at least four points; with fewer
        // points initPoint is not called.
        if (areas.size() > 0){
            DetectionArea detectionArea = areas.get(0);
            List<Point> points = detectionArea.points;
            // 第0个和第2个点的坐标都为0的情况下, 不显示绘制框
            if (points.size() > 3){
                Point point0 = points.get(0);
                Point point2 = points.get(2);
                // Points 0 and 2 both at the origin mean no area was drawn. In that case the
                // switch is forced off even if the device reported it on, and the view is not
                // initialised from the data.
                if (point0.x == 0 && point0.y == 0 && point2.x == 0 && point2.y == 0){
                    mSivHumanSwitch.setChecked(false);  //当没有绘制框我们需要关闭开关.
                }else {
                    mDotView.initPoint(areas);
                }
            }
        }
    }
}
