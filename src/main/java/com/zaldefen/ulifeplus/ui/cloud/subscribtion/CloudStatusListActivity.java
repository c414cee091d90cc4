/*
 * Shows the cloud-storage status of each of the user's devices, above a set of eight feature tabs
 * that each swap in an animated GIF and a caption. onResume asks the presenter for all device
 * service info, and the presenter answers through initRecyclerView or noData, and later through
 * refreshItem for one device. Tapping a device row picks a next screen from its plan status. Rows
 * are changed again when a result comes back with request code 100. The list, the selected device
 * id and the clicked position (kept on the presenter) are shared between the click handler and
 * onActivityResult.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail.CloudDetailActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of CloudStatusListContact; mPresenter is supplied by BaseActivity and
 * drives loading.
 */
public class CloudStatusListActivity extends BaseActivity<CloudStatusListPresenter> implements CloudStatusListContact.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_cloud_status_list)
    LinearLayout mLlCloudStatusList;
    @BindView(R.id.iv_gif)
    ImageView mTvGif;
    @BindView(R.id.tv_gif_notice)
    TextView mTvGifNotice;
    @BindView(R.id.btn_select)
    Button mBtnSelect;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.tv_alert)
    TextView mTvAlert;
    @BindView(R.id.tv_cut)
    TextView mTvCut;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;
    @BindView(R.id.tv_view)
    TextView mTvView;
    @BindView(R.id.tv_safety)
    TextView mTvSafety;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    //没有设备时的页面
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;

    /**
     * Built fresh on each initRecyclerView call, so it stays null until the presenter has returned
     * a non-empty list; refreshItem checks for that null.
     */
    protected MultiItemTypeAdapter mMultiItemTypeAdapter;

    /**
     * Same list instance that backs the adapter, so removals made through getDatas() in
     * onActivityResult also show up here.
     */
    List<DeviceCloudServiceInfo> deviceCloudServiceInfoList;
    /**
     * Survives reloads from onResume so the previously chosen device is marked again when the list
     * returns.
     */
    String selectDevId;

    CloudSetMenuInfo cloudSetMenuInfo;
    DeviceCloudServiceInfo deviceCloudServiceInfo;
    /**
     * Kept in a field so onDestroy can unregister the same listener object.
     */
    ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * The eight feature tabs, in the order they are added in initEventAndData; restoreView clears
     * selection on each of them before one is re-selected.
     */
    List<View> mTvList=new ArrayList<>();

    /**
     * Starts the screen with no list extra.
     */
    public static void startActivity(final Activity activity) {
        startActivity(activity, null);
    }

    /**
     * Launches CloudStatusListActivityCM rather than this class; the list goes in as
     * "cloudServiceData", but getIntentExtras here is empty, so this class does not read it.
     */
    public static void startActivity(final Activity activity, final ArrayList<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        final Intent intent = new Intent(activity, CloudStatusListActivityCM.class);
        intent.putParcelableArrayListExtra("cloudServiceData", deviceCloudServiceInfoList);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }

    @Override
    protected void getIntentExtras(final Intent intent) {
    }


    /**
     * Sets up the tab list and the default first tab, then loads its GIF unless the user_type
     * resource equals 25, in which case the GIF view is hidden and no tab changes it.
     */
    @Override
    protected void initEventAndData(final Bundle savedInstanceState) {
        mTextTitle.setText(R.string.cloud_service_trans_title);
        mTvList.add(mTvCloud);
        mTvList.add(mTvScreen);
        mTvList.add(mTvAlert);
        mTvList.add(mTvCut);
        mTvList.add(mTvStorage);
        mTvList.add(mTvView);
        mTvList.add(mTvSafety);
        mTvList.add(mTvShare);
        mTvCloud.setSelected(true);
        if (25!=getResources().getInteger(R.integer.user_type)) {
            Glide.with(this).load(R.drawable.gif_cloud_storage2).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
        }else {
            mTvGif.setVisibility(View.GONE);
        }
        // Runs on every global layout pass until onDestroy removes it, keeping the GIF height tied
        // to its measured width.
        mTvGif.getViewTreeObserver().addOnGlobalLayoutListener(listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    ViewGroup.LayoutParams params = mTvGif.getLayoutParams();
                    params.width = mTvGif.getMeasuredWidth();
                    // Height is derived from width, truncated by the int cast; for example, a
                    // measured width of 1000 px gives 562 px.
                    params.height = (int) (params.width*0.5626822157434402f);
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        if (mTvGif!=null) {
            // The null check guards against the bound view being absent when the activity is
            // destroyed.
            mTvGif.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        super.onDestroy();
    }

    /**
     * Must run before a tab is selected so exactly one tab in mTvList ends up selected.
     */
    private void restoreView(){
        for (View v:mTvList){
            v.setSelected(false);
        }
    }


    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the enable or detail screens reloads the whole
        // list through the presenter.
        mPresenter.getAllCloudServiceInfo();
    }


    /**
     * Each tab case follows the same three steps: clear all tabs, select the tapped one, then load
     * its GIF (skipped when user_type is 25) and set its caption. The GIF stays hidden in that
     * case, so only the caption changes.
     */
    @OnClick({R.id.ll_more, R.id.tv_cloud, R.id.tv_screen, R.id.tv_alert, R.id.tv_cut, R.id.tv_storage, R.id.tv_view, R.id.tv_safety, R.id.tv_share,R.id.back_img })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cloud:
                restoreView();
                mTvCloud.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_cloud_storage2).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }

                mTvGifNotice.setText(R.string.notice_cloud);
                break;
            case R.id.tv_screen: restoreView();
                mTvScreen.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_screening).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_smart);
                break;
            case R.id.tv_alert: restoreView();
                mTvAlert.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_video_alert).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_alert);
                break;
            case R.id.tv_cut: restoreView();
                mTvCut.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.video_cut).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_cut);
                break;
            case R.id.tv_storage: restoreView();
                mTvStorage.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_storage).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_storage);
                break;
            case R.id.tv_view: restoreView();
                mTvView.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_view).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_look);
                break;
            case R.id.tv_safety: restoreView();
                mTvSafety.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_safety).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_safety);
                break;
            case R.id.tv_share: restoreView();
                mTvShare.setSelected(true);
                if (25!=getResources().getInteger(R.integer.user_type)) {
                    Glide.with(this).load(R.drawable.gif_convenient_sharing).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTvGif);
                }
                mTvGifNotice.setText(R.string.notice_share);
                break;
            // Hands the "more" action to Utils.cloudMore with this activity as context.
            case R.id.ll_more:
                Utils.cloudMore(CloudStatusListActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter with the full device list, or with null or an empty list, which
     * shows the no-device page instead.
     */
    @Override
    public void initRecyclerView(final List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        this.deviceCloudServiceInfoList = deviceCloudServiceInfoList;
        if (deviceCloudServiceInfoList != null && !deviceCloudServiceInfoList.isEmpty()) {
            // 列表不滚动，高度按设备数量展开
            int i = Utils.dp2px(this, 112);
            // The list cannot scroll, so its height is set to 112 dp per device; for example, 3
            // devices give 336 dp converted to pixels.
            mRecyclerView.getLayoutParams().height = this.deviceCloudServiceInfoList.size()*i;
            // With a remembered id, only a row with a matching device id is marked selected. If no
            // row matches, nothing is marked and cloudSetMenuInfo keeps its old value.
            if (!TextUtils.isEmpty(selectDevId)) {
                for (int j = 0; j < deviceCloudServiceInfoList.size(); j++) {
                    DeviceCloudServiceInfo deviceCloudServiceInfo = deviceCloudServiceInfoList.get(j);
                    if (selectDevId.equals(deviceCloudServiceInfo.getDeviceId())) {
                        deviceCloudServiceInfo.isSelect = true;
                        this.selectDevId = deviceCloudServiceInfo.getDeviceId();
                        cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                        break;
                    }
                }
            } else {
                // With no remembered id, the first device becomes the default selection, and its
                // id is remembered for later reloads.
                deviceCloudServiceInfo = deviceCloudServiceInfoList.get(0);
                deviceCloudServiceInfo.isSelect = true;
                this.selectDevId = deviceCloudServiceInfo.getDeviceId();
                cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
            }
            //有设备时的页面
            mTvNotice.setVisibility(View.VISIBLE);
            mLlNoDevice.setVisibility(View.GONE);
            mBtnSelect.setText(R.string.select_package);
            mRecyclerView.setVisibility(View.VISIBLE);


            // A new adapter and delegate are created on each call rather than reusing the old
            // adapter.
            mMultiItemTypeAdapter = new MultiItemTypeAdapter(this, deviceCloudServiceInfoList);
            CloudStatusDelegate delegate = new CloudStatusDelegate();
            mMultiItemTypeAdapter.addItemViewDelegate(delegate);


            mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onViewClick(final View v, final int position) {

                }

                @Override
                public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                    // Stored on the presenter so onActivityResult can later find which row to
                    // remove or refresh.
                    mPresenter.mClickedPosition = position;

                    deviceCloudServiceInfo = deviceCloudServiceInfoList.get(position);
                    cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                    selectDevId = deviceCloudServiceInfo.getDeviceId();
                    // Marks only the tapped row; for example, tapping position 2 of 4 leaves rows
                    // 0, 1 and 3 unselected.
                    for (int i = 0; i < deviceCloudServiceInfoList.size(); i++) {
                        DeviceCloudServiceInfo info = deviceCloudServiceInfoList.get(i);
                        info.isSelect = i == position;
                    }

                    // Selection flags are already updated at this point, but a device with an
                    // empty id opens no next screen.
                    if (TextUtils.isEmpty(selectDevId)) {
                        return;
                    }

                    // A device with no plan info is sent straight to the enable screen.
                    if (cloudSetMenuInfo == null) {
                        EnableCloudActivityCM.startActivity(CloudStatusListActivity.this, selectDevId);
                        return;
                    }

                    // Statuses "0" and "1" open the enable screen, and "7" opens the detail screen
                    // with the presenter's full list. Any other status opens nothing.
                    switch (cloudSetMenuInfo.getStatus()) {
                        case "0":
                        case "1":
                            EnableCloudActivityCM.startActivity(CloudStatusListActivity.this, selectDevId);
                            break;
                        case "7":
                            CloudDetailActivityCM.startActivity(CloudStatusListActivity.this, selectDevId, deviceCloudServiceInfo, mPresenter.mDeviceCloudServiceInfoList);
                            break;
                    }
                }

                @Override
                public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                    return false;
                }
            });
            // Scrolling is turned off so the list relies on the fixed height set above.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mMultiItemTypeAdapter);
        } else {
            noData();
        }
    }

    /**
     * Replaces the plan info on the first row whose device id matches and redraws only that row.
     * TextUtils.equals treats two nulls as equal. Calls made before any adapter exists are
     * ignored.
     */
    @Override
    public void refreshItem(final CloudSetMenuInfo cloudSetMenuInfo) {
        if (mMultiItemTypeAdapter != null) {
            for (int i = 0; i < mMultiItemTypeAdapter.getDatas().size(); i++) {
                DeviceCloudServiceInfo datum = (DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(i);
                if (TextUtils.equals(datum.getDeviceId(), cloudSetMenuInfo.getDeviceId())) {
                    datum.setCloudSetMenuInfo(cloudSetMenuInfo);
                    mMultiItemTypeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Switches the page to the no-device layout and relabels the button to add a device.
     */
    @Override
    public void noData() {
        //没有设备时的页面
        mLlNoDevice.setVisibility(View.VISIBLE);
        mBtnSelect.setText(R.string.add_device);
        mRecyclerView.setVisibility(View.GONE);
        mTvNotice.setVisibility(View.GONE);
    }

    /**
     * Only results with request code 100 are handled, and only while a presenter exists. Both
     * branches use mClickedPosition from the last row tap.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && mPresenter != null) {
            if (resultCode == 1) {
                // Result 1 removes the last-tapped row from the shared list. When the result
                // carries a non-empty "EXTRA_CLOUD_DEVICE_ID", that device's current plan is
                // fetched, which ends in refreshItem.
                mMultiItemTypeAdapter.getDatas().remove(mPresenter.mClickedPosition);
                mMultiItemTypeAdapter.notifyItemRemoved(mPresenter.mClickedPosition);
                if (data != null) {
                    final String deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
                    if (!TextUtils.isEmpty(deviceId)) {
                        mPresenter.getOneDevicesCurrentSetMenuInfo(deviceId);
                    }
                }
            } else if (resultCode == 2) {
                // Result 2 keeps the row and re-fetches plan info for the device at the tapped
                // position.
                DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(mPresenter.mClickedPosition);
                mPresenter.getOneDevicesCurrentSetMenuInfo(deviceCloudServiceInfo.getDeviceId());
            }
        }
    }
}
