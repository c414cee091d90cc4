/*
 * Shows the cloud-service detail screen for one device: a cached snapshot image of the device, a
 * button whose label and action depend on the service status, and a list of purchased cloud plans
 * that scrolls itself. The presenter reads the launch intent and calls back handleIntent, which
 * stores the status and may set hasPurchase. The screen later fetches the plan records only when
 * hasPurchase is true, and they come back through initRecyclerView. A Handler message loop then
 * steps the list forward every two seconds, touches pause and resume it, and onDestroy stops it.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.ScrollLinearLayoutManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailContact.View{

    /**
     * Launches CloudDetailActivityCM for a result with request code 100. The list must be an
     * ArrayList at runtime, or the cast below throws ClassCastException.
     */
    public static void startActivity(Activity activity, String deviceId, DeviceCloudServiceInfo curDeviceCloudServiceInfo, List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        Intent intent = new Intent(activity, CloudDetailActivityCM.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", (ArrayList<? extends Parcelable>) deviceCloudServiceInfoList);
        intent.putExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO", curDeviceCloudServiceInfo);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void getIntentExtras(Intent data) {
        mPresenter.parseIntent(data);
    }

    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.cloud_detail_play_image) ImageView mCloudDetailPlayImage;
    @BindView(R.id.cloud_detail_play_tag) ImageView mCloudDetailPlayTag;
    @BindView(R.id.rl_cloud_detail) RelativeLayout mRlCloudDetail;
    @BindView(R.id.recycler_view_detail) RecyclerView mRecyclerViewDetail;
    @BindView(R.id.btn_cloud_detail) Button mBtnCloudDetail;
    @BindView(R.id.rl_cloud_service_info) RelativeLayout mRlCloudServiceInfo;
    protected MultiItemTypeAdapter mMultiItemTypeAdapter;


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // The snapshot's last-modified time becomes the Glide cache signature, so a newer snapshot
        // file replaces the cached image. A missing file leaves the signature empty and shows the
        // error drawable instead.
        File deviceSanpshot = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), mPresenter.mDeviceId));
        String cloudStamp4Image = "";
        if (deviceSanpshot.exists()) cloudStamp4Image = String.valueOf(deviceSanpshot.lastModified());
        Glide.with(UlifeplusApp.app)
             .load(deviceSanpshot.getAbsolutePath())
             .placeholder(mCloudDetailPlayImage.getDrawable())
             .signature(new StringSignature(cloudStamp4Image))
             .crossFade(100)
             .error(R.drawable.pic_living_room)
             .into(mCloudDetailPlayImage);

        // The records are fetched only when hasPurchase is already true, which handleIntent sets
        // for enterprise accounts.
        if (mPresenter.hasPurchase) mPresenter.getAllCloudSetMenuRecord();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloud_detail_activity;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        // Drops pending SCROLL_MSG messages so the auto-scroll loop stops touching views once the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A non-empty list builds a fresh adapter, snapping layout and touch listener, then starts the
     * auto-scroll after 2000 ms. An empty list only clears the existing adapter, and does nothing
     * when no adapter exists yet.
     */
    @Override public void initRecyclerView(List<CloudSetMenuInfo> cloudSetMenuInfoList) {
        if (cloudSetMenuInfoList.size() > 0) {
            mRlCloudServiceInfo.setVisibility(View.VISIBLE);
            CloudDetailDelegate cloudDetailDelegate = new CloudDetailDelegate();
            mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(this, cloudSetMenuInfoList);
            mMultiItemTypeAdapter.addItemViewDelegate(cloudDetailDelegate);
            ScrollLinearLayoutManger layoutManager = new ScrollLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerViewDetail.setLayoutManager(layoutManager);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            // Clears any fling listener first, because LinearSnapHelper.attachToRecyclerView
            // throws IllegalStateException when one is already set.
            mRecyclerViewDetail.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(mRecyclerViewDetail);
            mRecyclerViewDetail.setAdapter(mMultiItemTypeAdapter);
            mRecyclerViewDetail.addOnItemTouchListener(onItemTouchListener);
            mHandler.sendEmptyMessageDelayed(1,2000);
        } else if (mMultiItemTypeAdapter != null) {
            mMultiItemTypeAdapter.getDatas().clear();
            mMultiItemTypeAdapter.getDatas().addAll(cloudSetMenuInfoList);
            mMultiItemTypeAdapter.notifyDataSetChanged();
        }
    }
    @OnClick({ R.id.rl_cloud_detail, R.id.btn_cloud_detail })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cloud_detail:
                // Status 7 opens the presenter's device-list dialog when it returns one. Statuses
                // 0, -1 and 1 open the package purchase screen, and any other status does nothing.
                if(mStatus == 7){
                    Dialog deviceListDialog = mPresenter.getDeviceListDialog();
                    if (deviceListDialog != null) {
                        deviceListDialog.show();
                    }
                }else if(mStatus == 0 || mStatus == -1 || mStatus == 1){
                    CloudPackageActivityCM.startActivity(this, mPresenter.mDeviceId);
                }
                break;
            case R.id.rl_cloud_detail:
                break;
        }
    }

    /**
     * Holds the parsed status. It stays 0 until handleIntent runs, so an earlier button tap opens
     * the purchase screen.
     */
    private int mStatus;

    //处理各种状态
    @Override public void handleIntent(String status, boolean isEnterprise, DeviceCloudServiceInfo curDeviceCloudServiceInfo) {
        // Integer.parseInt throws NumberFormatException if the status is null or not numeric.
        mStatus = Integer.parseInt(status);
        // Non-enterprise accounts always see the purchase label and leave hasPurchase unchanged.
        // Enterprise accounts get a status-specific label and title, and hasPurchase becomes true
        // even for statuses without a case.
        if (!isEnterprise) {
            mBtnCloudDetail.setText(R.string.service_purches);
            mRlCloudDetail.setClickable(false);
        } else {
            switch (mStatus) {
                case 1:
                    mBtnCloudDetail.setText(R.string.service_renew);
                    mRlCloudDetail.setClickable(false);
                    mTextTitle.setText(curDeviceCloudServiceInfo.getDeviceName());
                    break;
                case 0:
                    mRlCloudDetail.setClickable(false);
                    mBtnCloudDetail.setText(R.string.service_renew);
                    mTextTitle.setText(curDeviceCloudServiceInfo.getDeviceName());
                    break;
                case 7:
                    mTextTitle.setText(R.string.old_device);
                    mBtnCloudDetail.setText(R.string.setvice_Transfer);

                    break;
            }
            mPresenter.hasPurchase = true;
        }
    }

    /**
     * Drives the carousel, one step per SCROLL_MSG. For example, with 3 items and last visible
     * position 1, it scrolls slowly to 2. When position 2 is visible, it scrolls fast back to 0.
     * Each step schedules the next one 2000 ms later.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_MSG:

                    // The cast below assumes the LinearLayoutManager is the
                    // ScrollLinearLayoutManger set in initRecyclerView. If the check fails or
                    // there is no adapter, no new message is sent and the loop ends.
                    if (mRecyclerViewDetail.getLayoutManager() instanceof LinearLayoutManager&& mMultiItemTypeAdapter != null) {
                        ScrollLinearLayoutManger layoutManager = (ScrollLinearLayoutManger) mRecyclerViewDetail.getLayoutManager();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        Log.d("jack", "lastVisibleItemPosition===" + lastVisibleItemPosition + ", size==" + mMultiItemTypeAdapter.getItemCount());
                        int size = mMultiItemTypeAdapter.getItemCount();
                        // Fewer than two items returns before rescheduling, so the loop stops for
                        // good.
                        if (size < 2) return;
                        if (lastVisibleItemPosition >= size - 1) {
                            layoutManager.setSpeedFast();
                            mRecyclerViewDetail.smoothScrollToPosition(0);
                        } else {
                            layoutManager.setSpeedSlow(1);
                            mRecyclerViewDetail.smoothScrollToPosition(lastVisibleItemPosition + 1);
                        }
                        mHandler.sendEmptyMessageDelayed(SCROLL_MSG, 2000);
                    }
                    break;
            }
        }
    };
    /**
     * Its value 1 is the same literal used by sendEmptyMessageDelayed and removeMessages elsewhere
     * in this class.
     */
    private static final int SCROLL_MSG = 1;

    /**
     * A finger down pauses the auto-scroll and lifting it resumes after 1000 ms. Returning false
     * means the RecyclerView still handles every touch itself.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            int action = MotionEventCompat.getActionMasked(e);
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeMessages(1);
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            return false;
        }

        @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    };
}
