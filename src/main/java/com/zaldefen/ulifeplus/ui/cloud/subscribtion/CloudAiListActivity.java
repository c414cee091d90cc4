/*
 * Shows the user's devices with the state of each one's cloud service package, on an empty-state
 * panel until the presenter hands a list to initRecyclerView. That method keeps the previously
 * selected device selected (or picks the first), fixes the RecyclerView height to fit every row,
 * and binds rows through CloudStatusDelegate. A row click stores its position in the presenter's
 * mClickedPosition and may open DevCloudActivity or CloudDetailActivityCM. onActivityResult later
 * uses that position to drop or re-query the row, and refreshItem writes the re-queried package
 * back. The ll_more button opens an agreement page chosen by locale and server type.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.DevCloudActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.detail.CloudDetailActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for CloudAiListPresenter; the inherited mPresenter is read and written directly
 * here (mClickedPosition, mDeviceCloudServiceInfoList), not only through the contract methods.
 */
public class CloudAiListActivity extends BaseActivity<CloudAiListPresenter> implements CloudAiListContact.View{

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_no_device)
    LinearLayout mLlNoDevice;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    protected MultiItemTypeAdapter mMultiItemTypeAdapter;
    /**
     * The same list object the presenter passed in; row clicks index into it by adapter position,
     * so its order must match the rows shown.
     */
    List<DeviceCloudServiceInfo> deviceCloudServiceInfoList;
    /**
     * Selection state: selectDevId survives between initRecyclerView calls so that a reload keeps
     * the same device selected, and cloudSetMenuInfo and deviceCloudServiceInfo follow that
     * device's entry and package.
     */
    CloudSetMenuInfo cloudSetMenuInfo;
    String selectDevId;
    DeviceCloudServiceInfo deviceCloudServiceInfo;

    /**
     * Starts the screen without extras, which is why getIntentExtras reads nothing.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CloudAiListActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_ai_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Starts in the empty state; only initRecyclerView with a non-empty list switches to the
        // list views.
        mTextTitle.setText(R.string.intelligent_detection);
        noData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_more: {
                // 按系统语言和服务器类型选择协议页面
                String language=Locale.getDefault().getLanguage();
                int serverType = ConfigManager.serverType;
                String url = "";
                int selectServer =0;
                // Server type 102 switches the host prefix from "en" to "cn"; every other value
                // keeps "en", whatever the language.
                if (serverType == 102) {
                    selectServer = 1;
                }
                // An empty language falls back to the English page, the same page the final else
                // uses for unlisted languages.
                if (TextUtils.isEmpty(language)){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-en.html";
                }else if (language.contains("zh")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-cn.html";
                }else if (language.contains("en")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-en.html";
                }else  if (language.contains("fr")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-fr.html";
                }else if (language.contains("de")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-ge.html";
                }else if (language.contains("ja")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-ja.html";
                }else if (language.contains("ko")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-ko.html";
                }else if (language.contains("es")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-sp.html";
                }else if (language.contains("tr")){
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-tu.html";
                }else{
                    url ="https://"+(selectServer==0 ? "en" :"cn")+"-manage.camvendor.example/App/Agreement/SmartHumanoidAgreement-en.html";
                }
                // Opens the chosen page with an empty title and both boolean options off.
                WebPageActivityCM.startActivity(this, "", url, "", false, false);
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void initRecyclerView(final List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        this.deviceCloudServiceInfoList = deviceCloudServiceInfoList;
        // A null or empty list returns without touching any view, so whatever state was shown
        // before stays on screen.
        if (deviceCloudServiceInfoList != null && !deviceCloudServiceInfoList.isEmpty()) {
            // The list height is rows × 112dp, so 3 devices give 336dp converted to pixels;
            // together with the non-scrolling layout manager, every row is laid out at once.
            int dp2px = Utils.dp2px(this, 112f);
            mRecyclerView.getLayoutParams().height = this.deviceCloudServiceInfoList.size() * dp2px;
            // 如果上一次列表有选定的机型，则保持选定，否则选定第一个机型
            boolean found = false;
            if (!TextUtils.isEmpty(selectDevId)) {
                for (int i = 0; i < deviceCloudServiceInfoList.size(); i++) {
                    // This local shadows the field of the same name, so when a match is found the
                    // field deviceCloudServiceInfo keeps its old value; only the fallback branch
                    // and row clicks assign it.
                    DeviceCloudServiceInfo deviceCloudServiceInfo = deviceCloudServiceInfoList.get(i);
                    if (selectDevId.equals(deviceCloudServiceInfo.getDeviceId())) {
                        deviceCloudServiceInfo.isSelect = true;
                        selectDevId = deviceCloudServiceInfo.getDeviceId();
                        cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                        found = true;
                        break;
                    }
                }
            }
            // When there is no earlier selection, or that device is gone from the new list, the
            // first entry becomes the selection.
            if (!found) {
                deviceCloudServiceInfo = deviceCloudServiceInfoList.get(0);
                deviceCloudServiceInfo.isSelect = true;
                selectDevId = deviceCloudServiceInfo.getDeviceId();
                cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
            }
            mTvNotice.setVisibility(View.VISIBLE);
            mLlNoDevice.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter and delegate are built on each call, replacing the previous adapter.
            mMultiItemTypeAdapter = new MultiItemTypeAdapter(this, deviceCloudServiceInfoList);
            CloudStatusDelegate cloudStatusDelegate = new CloudStatusDelegate();

            mMultiItemTypeAdapter.addItemViewDelegate(cloudStatusDelegate);
            mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onViewClick(View view, int position) {

                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Recorded in the presenter so that onActivityResult can find the row after
                    // the opened screen returns.
                    mPresenter.mClickedPosition = position;
                    deviceCloudServiceInfo = deviceCloudServiceInfoList.get(position);
                    cloudSetMenuInfo = deviceCloudServiceInfo.getCloudSetMenuInfo();
                    selectDevId = deviceCloudServiceInfo.getDeviceId();
                    // Clears every other flag so that exactly one entry is marked selected.
                    for (int i = 0; i < deviceCloudServiceInfoList.size(); i++) {
                        DeviceCloudServiceInfo item = deviceCloudServiceInfoList.get(i);
                        if (i == position) {
                            item.isSelect = true;
                        } else {
                            item.isSelect = false;
                        }
                    }
                    // An entry without a device id opens nothing. Without a package it goes to
                    // DevCloudActivity; with one, only status "7" navigates.
                    if (!TextUtils.isEmpty(selectDevId)) {
                        if (cloudSetMenuInfo == null) {
                            DevCloudActivity.startActivity(CloudAiListActivity.this, selectDevId);
                        } else {
                            String status = cloudSetMenuInfo.getStatus();
                            switch (status) {
                                // 已删除
                                case "7":
                                    // Passes the presenter's full list along with the clicked
                                    // entry, so the detail screen sees every device.
                                    CloudDetailActivityCM.startActivity(CloudAiListActivity.this, selectDevId, deviceCloudServiceInfo,mPresenter.mDeviceCloudServiceInfoList);
                                    break;
                                // Status "0", "1" and any other value only update the selection
                                // flags.
                                case "0":
                                case "1":
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Vertical scrolling is turned off; the fixed height set above already shows every
            // row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mMultiItemTypeAdapter);
        }
    }

    /**
     * Looks for the first row whose device id equals the package's device id, stores the package
     * and rebinds only that row. With no adapter yet, or no matching row, the update is dropped.
     */
    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {
        if (mMultiItemTypeAdapter != null) {
            for (int i = 0; i < mMultiItemTypeAdapter.getDatas().size(); i++) {
                DeviceCloudServiceInfo deviceCloudServiceInfo = (DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(i);
                if (TextUtils.equals(deviceCloudServiceInfo.getDeviceId(), cloudSetMenuInfo.getDeviceId())) {
                    deviceCloudServiceInfo.setCloudSetMenuInfo(cloudSetMenuInfo);
                    mMultiItemTypeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void noData() {
        mLlNoDevice.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mTvNotice.setVisibility(View.GONE);
    }

    /**
     * Only request code 100 is handled, and only once a presenter exists. Result codes other than
     * 1 and 2 are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && mPresenter != null) {
            switch (resultCode) {
                case 1:     // 移除当前项，并重新查询返回的设备套餐

                    // Removes the row at the position stored on click. If the result intent
                    // carries EXTRA_CLOUD_DEVICE_ID, that device's package is then fetched, and
                    // the reply reaches refreshItem.
                    mMultiItemTypeAdapter.getDatas().remove(mPresenter.mClickedPosition);
                    mMultiItemTypeAdapter.notifyItemRemoved(mPresenter.mClickedPosition);
                    if (data != null) {
                        String cloudDeviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
                        if (!TextUtils.isEmpty(cloudDeviceId)) {
                            mPresenter.getOneDevicesCurrentSetMenuInfo(cloudDeviceId);
                        }
                    }
                    break;
                case 2:    // 重新查询当前项的套餐
                    // Re-fetches the package of the row at the stored click position; the
                    // presenter's getCloudCurrentService reply then updates that row.
                    mPresenter.getOneDevicesCurrentSetMenuInfo(((DeviceCloudServiceInfo) mMultiItemTypeAdapter.getDatas().get(mPresenter.mClickedPosition)).getDeviceId());
                    break;
            }
        }
    }
}
