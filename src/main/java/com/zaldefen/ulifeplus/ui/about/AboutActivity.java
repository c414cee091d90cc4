/*
 * Shows the app version, an update row marked when a newer build is known, and rows for the
 * agreement, store rating and cache clearing. ButterKnife binds the views in onCreate, and
 * initEventAndData fills them from UpdateInfo, setting hasNew by comparing version codes.
 * checkAppVersion registers with PlatModule and requests the latest version; OnPlatformEvent
 * refreshes UpdateInfo and hasNew, and onDestroy unregisters. An update click with hasNew fetches
 * the package MD5 on a pool thread and opens UpdateActivity only if one is returned.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obravia.platform.api.domain.AppVersion;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckAppVersionResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.about_tv_appName)
    TextView mAboutTvAppName;
    @BindView(R.id.about_tv_versition)
    TextView mAboutTvVersition;
    @BindView(R.id.about_siv_userAgreement)
    SettingItemView mAboutSivUserAgreement;
    @BindView(R.id.about_siv_update)
    SettingItemView mAboutSivUpdate;
    @BindView(R.id.about_siv_evaluate)
    SettingItemView mAboutSivEvaluate;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    /**
     * Shared UpdateInfo singleton; OnPlatformEvent replaces the reference and the update click
     * writes to it from a pool thread.
     */
    UpdateInfo updateInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addCallback made in checkAppVersion so PlatModule no longer delivers results
        // to this activity.
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.string_about));
        mAboutTvVersition.setText(Utils.getVersionName(this));
        updateInfo = UpdateInfo.getInstance();
        // Example: stored code 120 against installed 118 gives true and shows the tag; 118 against
        // 118 gives false.
        hasNew = updateInfo.getNewVersionCode() > Utils.getVersionCode(this);
        if (hasNew) {
            mAboutSivUpdate.setViewVersionTagLeftTxt(View.VISIBLE);
        } else {
            mAboutSivUpdate.setViewVersionTagLeftTxt(View.GONE);
        }

        if (Utils.getPhoneDeviceType() == 10) {
            mAboutSivEvaluate.setVisibility(View.GONE);
        }

        // When the user_type resource is 25, the update, agreement and rating rows and the contact
        // text are hidden; the clear-cache row stays.
        if (25 == getResources().getInteger(R.integer.user_type)) {
            mAboutSivUpdate.setVisibility(View.GONE);
            mAboutSivUserAgreement.setVisibility(View.GONE);
            mAboutSivEvaluate.setVisibility(View.GONE);
            mTvContact.setVisibility(View.GONE);
        }
    }

    public void checkAppVersion() {
        PlatModule.getModule().addCallback(this);
        // The answer comes back through OnPlatformEvent rather than as a return value.
        PlatModule.getModule().checkAppVersion("", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through AboutActivity_ViewBinding; until this runs they are
        // null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_img, R.id.about_siv_userAgreement, R.id.about_siv_update, R.id.about_siv_evaluate, R.id.about_siv_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.about_siv_userAgreement://用户协议
                Utils.showAgreement(this);
                break;
            case R.id.about_siv_update://版本更新
                // hasNew holds the startup result or the one from the last successful version
                // check.
                if (hasNew) {
                    ThreadManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo.setAutoUpdate(false);
                            // The MD5 lookup runs on a short-pool thread, so UpdateActivity is
                            // also started from that thread.
                            String md5 = Utils.getUpdateFileMd5(updateInfo.getApkUrl());
                            updateInfo.setMd5(md5);

                            // With an empty MD5 nothing opens and the user sees no message.
                            if (!TextUtils.isEmpty(updateInfo.getMd5())) {
                                UpdateActivity.startActivity(AboutActivity.this, updateInfo);
                            }
                        }
                    });
                } else {
                    showToast(R.string.already_updated);
                }
                break;
            case R.id.about_siv_evaluate:
                toAppStore();
                break;
            case R.id.about_siv_clear_cache://清除缓存
                DialogUtil.showConfirmDialog(this, getString(R.string.reminder), getString(R.string.clear_cache_tip),
                        getString(R.string.dialog_ok), new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // Removes the files in the cache directory for the current user
                                // name. Glide's disk cache is then cleared on a pool thread, as
                                // Glide requires off the main thread. The toast appears before
                                // that finishes.
                                FileUtils.delAllFile(FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName).getAbsolutePath());
                                ThreadManager.getSinglePool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.get(AboutActivity.this).clearDiskCache();
                                    }
                                });
                                AboutActivity.this.showToast(R.string.cache_cleared);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /***
     * 跳转到应用详情
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty app package returns at once; failures starting the market intent are caught
            // and printed.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前手机系统中安装的应用市场的包名列表
     */
    public ArrayList<String> getInstallAppMarkets(Context context) {
        // The result lists installed store packages first, in query order, then the fixed entries
        // not already found. Example: if the query returns only the second fixed entry, the result
        // is that entry followed by the other four.
        ArrayList<String> growingMarkets = new ArrayList<>();
        ArrayList<String> installdAppMarkets = new ArrayList<>();
        growingMarkets.add("com.xiaomi.market");
        growingMarkets.add("com.qihoo.appstore");
        growingMarkets.add("com.wandoujia.phoenix2");
        growingMarkets.add("com.tencent.android.qqdownloader");
        growingMarkets.add("com.taptap");
        // A null context returns an empty list, without the fixed entries.
        if (context == null) return installdAppMarkets;
        Intent it = new Intent();
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> apps = manager.queryIntentActivities(it, 0);
        // When no store is found the fixed entries are not added either, so the list is empty.
        if (apps == null || apps.size() == 0) return installdAppMarkets;
        int count = apps.size();
        for (int i = 0; i < count; i++) {
            //获取activity info
            String pkgName = "";
            try {
                // Entries whose package cannot be read or is empty are skipped.
                pkgName = apps.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(pkgName)) continue;
            installdAppMarkets.add(pkgName);
        }
        // Removing found packages first keeps fixed entries from repeating them.
        growingMarkets.removeAll(installdAppMarkets);
        installdAppMarkets.addAll(growingMarkets);
        return installdAppMarkets;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only a successful checkAppVersion result is handled; other commands and non-zero codes
        // are ignored.
        final int error = result.getResponseCode();
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (PlatResult.PlatCmd.checkAppVersion == cmd && error == 0) {
            CheckAppVersionResult appVersionResult = (CheckAppVersionResult) result;
            AppVersion version = appVersionResult.getAppVersion();

            updateInfo = UpdateInfo.getInstance();
            updateInfo.setApkUrl(version.PackageUrl);
            updateInfo.setNewVersionName(version.VersionName);
            updateInfo.setNewVersionCode(version.VersionNumber);
            updateInfo.setUpdateContent(version.UpdateDes);

            // Same comparison as at startup, now against the freshly received VersionNumber.
            hasNew = updateInfo.getNewVersionCode() > Utils.getVersionCode(this);
            if (hasNew) {
                mAboutSivUpdate.isVersionTagVisible(View.VISIBLE);
            } else {
                mAboutSivUpdate.isVersionTagVisible(View.GONE);
            }
        }
    }

    boolean hasNew;

    public boolean isStoreExist(String store) {
        // Scans every installed package, comparing names without regard to case; returns true on
        // the first match.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String pn = packageInfos.get(i).packageName;
            if (pn.equalsIgnoreCase(store)) {
                return true;
            }
        }
        return false;
    }

    public void toAppStore() {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        String GGPlayPakage = "com.android.vending";
        String TencentPakage = "com.tencent.android.qqdownloader";
        if (isStoreExist(GGPlayPakage)) {//谷歌
            try {//打开应用商店
                mIntent.setPackage(GGPlayPakage);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isStoreExist(TencentPakage)) {//腾讯
            try {//打开应用商店
                mIntent.setClassName(TencentPakage, "com.tencent.pangu.link.LinkProxyActivity");
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only this fallback adds FLAG_ACTIVITY_NEW_TASK; starting from an activity does
                // not need it in the other two branches.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
