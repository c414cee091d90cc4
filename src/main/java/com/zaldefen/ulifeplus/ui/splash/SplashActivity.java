/*
 * Acts as the launch screen and decides where the user goes next. In onCreate it collects files
 * shared into the app (images, or a single video) as file paths in uriList, or records a clicked
 * push message. If PlatModule reports a live login and something is waiting, it forwards at once
 * through loginSuccess. Otherwise a first install goes to the guide screen, and a returning
 * install shows the splash and, after two seconds, asks SplashPresenter to connect. The presenter
 * answers through goNext, handleNoUser, handleLoginError or loginSuccess.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.image.select.tools.FileTools;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.upload.ShareFileActivity;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;


public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    /**
     * These views are bound by ButterKnife; mBtnLogin is null-checked in the returning-user
     * branch, which closes the screen when it is missing.
     */
    @BindView(R.id.iv_backgound)
    ImageView mIvBackgound;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_login_1)
    TextView mTvLogin1;
    @BindView(R.id.tv_login_2)
    TextView mTvLogin2;
    /**
     * Holds file-system paths resolved from shared URIs, filled in onCreate before any navigation
     * and read by loginSuccess; an entry is null when getRealPathFromURI could not resolve its
     * URI.
     */
    private List<String> uriList = new ArrayList<>();
    private boolean isVideo;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app status is set to 1 only when this screen starts a new task, not when it opens on
        // top of one that already exists.
        if (isTaskRoot()) {
            dbg.D("SplashActivity", "isTaskRoot() = " + isTaskRoot());
            AppManager.getAppManager().setAppStatus(1);
        }
        hideNavigationBarAndFullScreen();
        super.onCreate(savedInstanceState);
        // Above Android 9, the old folder under external storage is copied once into app-specific
        // external storage. The flag stores the copy's result, so a failed copy is tried again on
        // the next launch, and nothing is stored when getExternalFilesDir returns null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            boolean isCopyFolder = SharedPreferencesUtil.getBoolean("IS_COPY_FOLDER", false);
            if (!isCopyFolder) {
                String oldMainDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + UlifeplusApp.app.getString(R.string.main_dir);
                File externalFilesDir = UlifeplusApp.app.getExternalFilesDir(UlifeplusApp.app.getString(R.string.main_dir));
                if (externalFilesDir != null) {
                    String newMainDirPath = externalFilesDir.getAbsolutePath();
                    boolean copyFolder = FileUtils.copyFolder(oldMainDirPath, newMainDirPath);
                    SharedPreferencesUtil.putBoolean("IS_COPY_FOLDER", copyFolder);
                }
            }
        }
        // user_type is a build resource; with 34 the icon stays hidden here and is not re-shown in
        // the returning-user branch below.
        if (34 == getResources().getInteger(R.integer.user_type)) {
            mIvIcon.setVisibility(View.INVISIBLE);
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // The two type checks are separate ifs: "image/jpeg" goes to handleSendImage, "video/mp4"
        // to handleSendVideo, and other types such as text/plain add nothing to uriList.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {// 处理单张照片
                isVideo = false;
                handleSendImage(intent);
            }
            if (type.startsWith("video/")) {// 处理单个视频
                isVideo = true;
                handleSendVideo(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // Multiple shares are collected only for image types, so several videos sent together
            // leave uriList empty.
            if (type.startsWith("image/")) {// 处理多张照片
                isVideo = false;
                handleSendMultipleImages(intent);
            }
        } else {
            dbg.D("SplashActivity", "action = " + action);
            // The push message is kept for loginSuccess, which opens the main screen with it.
            if (PUSH_ACTION.equals(action)) {
                pushClickAction = true;
                PushMessage pm = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
                mClickMessage = pm;
            }
        }
        // The shortcut runs only while PlatModule.isLoginPOut() is false and there is either a
        // shared file or a push click to deliver; this skips the splash delay and the presenter's
        // login.
        if (!PlatModule.getModule().isLoginPOut() && (uriList.size() > 0 || pushClickAction)) {
            loginSuccess();
            return;
        }
        // The presenter's autoLogin reads the same key. Its default of true sends a fresh install
        // to the guide screen; neither file writes it.
        boolean isFirstDownload = SharedPreferencesUtil.getBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", true);
        dbg.D("app_cache", "IS_FIRST_DOWNLOAD_APP=" + isFirstDownload);
        if (!isFirstDownload) {
            if (mBtnLogin != null) {
                mBtnLogin.setVisibility(View.INVISIBLE);
                mBtnRegister.setVisibility(View.INVISIBLE);
                mTvLogin1.setVisibility(View.INVISIBLE);
                mTvLogin2.setVisibility(View.INVISIBLE);
                if (getResources().getInteger(R.integer.user_type) != 34) {
                    mIvIcon.setVisibility(View.VISIBLE);
                }
                mIvBackgound.setBackgroundResource(R.drawable.splash_bg_1);
                // The presenter is asked to connect after 2000 ms; the isFinishing check stops the
                // request if the user has already left the screen.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            mPresenter.requestConnected();
                        }
                    }
                }, 2000L);
            } else {
                // Without bound views the returning-user splash cannot be shown, so the activity
                // closes.
                finish();
            }
        } else {
            readyGoFinishByTransition(GuideActivityCM.class);
        }
    }

    /**
     * Each URI in the list is resolved in turn and added even when the result is null.
     */
    private void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imgList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imgList != null) {
            for (Uri uri : imgList) {
                String realPathFromURI = getRealPathFromURI(uri);
                uriList.add(realPathFromURI);
            }
        }
    }

    private void handleSendVideo(Intent intent) {
        Uri videoUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (videoUri != null) {
            String realPathFromURI = getRealPathFromURI(videoUri);
            uriList.add(realPathFromURI);
        }
    }

    private void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            String realPathFromURI = getRealPathFromURI(imageUri);
            uriList.add(realPathFromURI);
        }
    }

    /**
     * Resolves a shared URI to a readable path. Above Android 10, a content URI is copied into
     * FileTools.createRootPath under its DISPLAY_NAME, and the copy's path is returned. For
     * example, a name of "IMG_1.jpg" gives <root>/IMG_1.jpg, and an existing file of that name is
     * overwritten. Other schemes on those versions return null. Older versions read the path
     * straight from the DATA column.
     */
    private String getRealPathFromURI(Uri contentURI) {
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contentURI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (ContentResolver.SCHEME_CONTENT.equals(contentURI.getScheme())) {
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        try {
                            String name = cursor.getString(nameIndex);
                            // keep only the last path segment of the provider-supplied name
                            if (name != null) {
                                name = new File(name).getName();
                            }
                            // Resolving the name to its last segment first keeps the copy inside
                            // the root directory.
                            File file = new File(FileTools.createRootPath(this) + "/" + name);
                            try (InputStream is = cr.openInputStream(contentURI);
                                 FileOutputStream os = new FileOutputStream(file)) {
                                android.os.FileUtils.copy(is, os);
                                os.flush();
                            }
                            path = file.getAbsolutePath();
                        } catch (IOException e) {
                            dbg.D("SplashActivity", "copy file is IOException");
                        }
                    }
                }
            }
        } else {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
        }
        // The cursor is closed after either branch; it is not opened when query returned null.
        cursor.close();
        return path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the collected paths so they are not carried into a later use of this list.
        uriList.clear();
    }

    /**
     * Login opens LoginActivityCM without closing the splash. With user_type 25, register opens
     * sign-up directly. Otherwise sign-up opens only after the policy dialog is confirmed, and
     * cancelling leaves the user on the splash.
     */
    @OnClick({R.id.btn_login, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                readyGo(LoginActivityCM.class);
                break;
            case R.id.btn_register:
                if (25 == getResources().getInteger(R.integer.user_type)) {
                    readyGo(QuickSignUpActivityCM.class);
                    break;
                }
                Utils.showPolicy(this, new Utils.OnPolicyListener() {
                    @Override
                    public void onConfirm() {
                        readyGo(QuickSignUpActivityCM.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // requestCode 即我们请求多个权限时传入的请求码，可在此结果中进行相应处理。
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void goNext() {
        // Called by the presenter on a first install; the guide screen replaces the splash.
        readyGoFinishByTransition(GuideActivityCM.class);
    }

    @Override
    public void handleNoUser() {
        // With user_type 34 the user goes straight to the login screen. Otherwise the splash turns
        // into the login page with both buttons, and the two text lines are shown unless user_type
        // is 25.
        if (34 == getResources().getInteger(R.integer.user_type)) {
            readyGoFinish(LoginActivityCM.class);
        } else {
            mIvIcon.setVisibility(View.INVISIBLE);
            mIvBackgound.setBackgroundResource(R.drawable.pic_loginpage);
            mBtnLogin.setVisibility(View.VISIBLE);
            mBtnRegister.setVisibility(View.VISIBLE);
            if (25 != getResources().getInteger(R.integer.user_type)) {
                mTvLogin1.setVisibility(View.VISIBLE);
                mTvLogin2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleLoginError(int resultCode) {
        handleNoUser();
        // For -101 and -105, NetCheckActivity is opened after the login page has been set up.
        if (resultCode == -101 || resultCode == -105) {
            readyGo(NetCheckActivity.class);
        }
    }

    @Override
    public void loginSuccess() {
        // Shared files take priority over a push click, and a push click takes priority over the
        // normal start. Clearing pushClickAction keeps a repeated call from opening the push
        // target again.
        if (uriList != null && uriList.size() > 0) {
            // The cast holds because uriList is created as an ArrayList.
            ShareFileActivity.startActivity(this, (ArrayList<String>) uriList, isVideo);
            finish();
        } else if (pushClickAction && mClickMessage != null) {
            pushClickAction = false;
            MainActivityCM.startActivity(mActivity, mClickMessage);
            finish();
        } else {
            // The advertising page is used only when ConfigManager points at CN_SERVER and the
            // app's userType is 32; otherwise the main screen opens.
            if (ConfigManager.serverType == ConfigManager.CN_SERVER && 32 == UlifeplusApp.userType) {
                readyGoFinish(AdvertisingPageActivityCM.class);
            } else {
                readyGoFinish(MainActivityCM.class);
            }
        }
    }

    /**
     * Compared with the incoming intent action in onCreate to detect a push-notification click.
     */
    private final String PUSH_ACTION = "goscom.pro.click.action";
    private boolean pushClickAction = false;
    private PushMessage mClickMessage = null;
}
