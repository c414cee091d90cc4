/*
 * Base class for screens that ties a generic presenter, view binding, app language and EventBus
 * registration to the activity lifecycle. It also offers shared helpers for permissions, toasts,
 * loading dialogs, navigation, status bar styling and a Bluetooth-enable prompt. onCreate first
 * checks AppManager's app status: -1 tears down every tracked activity, logs out and routes to the
 * splash screen instead of building the UI. Otherwise it inflates the layout, creates and attaches
 * the presenter, then calls getIntentExtras before initEventAndData. The presenter's onResume,
 * onPause and detachView then follow the activity's own callbacks.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarCompat;
import com.zaldefen.ulifeplus.utils.TUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ulife.zaldefen.com.loglib.dbg;

/**
 * T is built by TUtil.getT(this, 0) in onCreate, where 0 selects the first type argument;
 * onDataEvent is an empty default for the OnDataEventCallback contract.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements OnDataEventCallback {
    /**
     * Set to this in onCreate; used as the Context for permission checks and for bindSuccessGoTo.
     */
    protected Activity mActivity;
    /**
     * Null until onCreate creates it and null again after onDestroy detaches it, so every
     * lifecycle call checks it first.
     */
    public T mPresenter;   //用于自动设置泛型，已达到activity中复用 porsenter
    public Dialog dialog;
    private String TAG = BaseActivity.class.getName();
    /**
     * Registered in onCreate, before the activity starts, as registerForActivityResult requires;
     * on the status -1 path onCreate returns before this is assigned.
     */
    private ActivityResultLauncher<String[]> activityResultLauncher;

    /**
     * Created with no Looper argument, so this shared static Handler binds to the looper of the
     * thread that initialises the class.
     */
    public static Handler mHandler = new Handler();

    /**
     * Called with getIntent() after the presenter is attached and before initEventAndData, so
     * subclasses can read extras into fields that setup then uses.
     */
    protected abstract void getIntentExtras(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = BaseActivity.this;
        // Registered before the status check, so even the early-exit path is balanced by the
        // unregister in onDestroy; onLanguageEvent supplies the @Subscribe method EventBus needs
        // on every subclass.
        EventBus.getDefault().register(this);
        String language = AppManager.getAppManager().language;
        // Only a status of -1 takes the reset branch below; any other value continues with normal
        // setup.
        boolean status = AppManager.getAppManager().getAppStatus() == -1;
        dbg.D("AppStatus", "act:" + this.getClass().getName() + " ,act_stack:" + AppManager.activityStack + ",status:" + AppManager.getAppManager().getAppStatus() + ",lan=" + language);
        if (status) {
            AppManager.getAppManager().finishAllActivity();
            AppManager.release();
            AppManager.getAppManager();
            PlatModule.isGetIP = false;
            PlatModule.getModule().logout(this, true, null);
            // The splash screen is launched only when this activity is the task root and is not
            // the splash itself, so a splash restarting in this state does not start another copy.
            if (isTaskRoot() && this.getClass() != SplashActivityCM.class) {
                startActivity(new Intent(this, SplashActivityCM.class));
            }
            // Returning here skips layout, the presenter and the AppManager registration;
            // onDestroy still runs and must cope with a null mPresenter.
            finish();
            return;
        }

        View widget_root = View.inflate(this, getLayoutId(), null);
        int version = Build.VERSION.SDK_INT;

        // The callback only logs each permission's outcome; callers learn the result by calling a
        // verify method again later.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                Iterator iterator = result.keySet().iterator();
                while (iterator.hasNext()) {
                    String p = (String) iterator.next();
                    // The key comes from the map's own key set, so get(p) is non-null and the
                    // Boolean unboxes without failing.
                    boolean r = result.get(p);
                    Log.e(TAG, "onActivityResult: p = " + p + " r = " + r);
                }
            }
        });
        // Hook that runs after the layout is inflated but before it becomes the content view.
        initBeforeSetContentView();
        setContentView(widget_root);
        // Binding runs before attachView, so the presenter is attached only after the bound views
        // exist.
        mPresenter = (T) TUtil.getT(this, 0);
        ButterKnife.bind(this);
        if (mPresenter != null) mPresenter.attachView(this, mActivity);
        LanguageUtil.setLanguage(this);
        getIntentExtras(getIntent());
        initEventAndData(savedInstanceState);
        // Added last, so an activity that throws during setup is never tracked by AppManager.
        AppManager.getAppManager().addActivity(this);
        dbg.D("AppStatus", "act 1111:" + this.getClass().getName());
    }

    /**
     * Any String posted on EventBus triggers this; the message text is ignored and the saved
     * LANGUAGE_SET value decides. With a stored "en" the locale becomes new Locale("en") and the
     * screen is rebuilt; an empty value changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageEvent(String message) {
        String languageSet = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        if (!TextUtils.isEmpty(languageSet)) {
            LanguageUtil.changeLanguage(this, new Locale(languageSet));
            recreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtil.setLanguage(this);
    }

    /**
     * 把系统状态栏背景设为标题栏的渐变色
     */
    protected void initStatusBar() {
        dbg.E("lm1121", "initStatusBar: 渐变色状态栏~ ");
        // The framework status bar background view is looked up once by its android id and cached;
        // if the id or view is missing, nothing is painted and the lookup is retried on the next
        // call.
        if (statusBarView == null) {
            int statusBarBackground = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarBackground);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.toolbar_gradientcolor);
        }
    }

    /**
     * 是否需要沉浸状态栏
     */
    protected boolean isStatusBar() {
        return true;
    }

    /**
     * 初始化，可在该方法中注册广播等
     */
    protected void initBeforeSetContentView() {

    }

    /**
     * 返回根布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化views和事件
     */
    protected abstract void initEventAndData(Bundle savedInstanceState);

    /**
     * Cache filled by initStatusBar.
     */
    public View statusBarView;

    /**
     * Each verify helper returns true only if every listed permission is already granted;
     * otherwise it starts a request and returns false.
     */
    public boolean verifyStoragePermissions() {
        return verifyPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    public boolean verifyCameraPermissions() {
        return verifyPermissions(new String[]{Manifest.permission.CAMERA});
    }

    public boolean verifyRecordPermissions() {
        return verifyPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
    }

    public boolean verifyBluetoothPermissions() {
        // From API 31, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions, so they are
        // requested together with location; older versions request location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return verifyPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
        return verifyPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Collects only the missing permissions and requests just those; for example, with CAMERA
     * granted and RECORD_AUDIO missing it launches [RECORD_AUDIO] and returns false. An empty
     * array returns true once the policy flag is set.
     */
    public boolean verifyPermissions(String[] permmis) {
        // Until the stored policy-read flag is true, nothing is requested and a toast with
        // duration code 1, the same as showToastLong, is shown instead.
        if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
            ToastUtil.showToast(mActivity, R.string.policy_tip, 1);
            return false;
        }
        List<String> getPermissions = new ArrayList();
        for (String p : permmis) {
            boolean per = ContextCompat.checkSelfPermission(mActivity, p) == PackageManager.PERMISSION_GRANTED;
            if (per) {
                Log.e(TAG, " get Permission: " + p);
            } else {
                Log.e(TAG, " no Permission: " + p);
                getPermissions.add(p);
            }
        }
        if (getPermissions.size() > 0) {
            String[] ss = getPermissions.toArray(new String[0]);
            // The request is asynchronous and its answer reaches the logging callback from
            // onCreate, so false here means "not yet granted", not "denied".
            activityResultLauncher.launch(ss);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDataEvent(DataResult datas) {

    }

    public void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);

        startActivity(intent);
    }

    /**
     * Starts the target and then closes this screen, so Back from the target does not return here.
     */
    protected void readyGoFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    protected void readyGoFinishByTransition(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
        // The transition is set after finish() so the fade applies to this activity closing as
        // well as the target opening.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Duration code 0 is the short toast; showToastLong passes 1.
     */
    protected void showToast(CharSequence txt) {
        ToastUtil.showToast(this, txt, 0);
    }
    protected void showCopyToast(CharSequence txt) {
        ToastUtil.showCopyToast(this, txt, 0);
    }

    protected void showToastLong(CharSequence txt) {
        ToastUtil.showToast(this, txt, 1);
    }

    protected void showToast(int strRes) {
        ToastUtil.showToast(this, strRes, 0);
    }

    /**
     * The current layout must contain R.id.text_title; otherwise findViewById returns null and
     * setText throws.
     */
    public void setTitles(int string) {
        TextView title = findViewById(R.id.text_title);
        title.setText(string);
    }

    public void setTitles(String string) {
        TextView title = findViewById(R.id.text_title);
        title.setText(string);
    }

    public void showLoaing() {
        LoadingDialog.showLoading(this);
    }

    /**
     * This overload always makes the loading dialog cancellable.
     */
    public void showLoaing(String info) {
        LoadingDialog.showLoading(this, info, true);
    }

    public void showLoaing(String info, boolean canCancel) {
        LoadingDialog.showLoading(this, info, canCancel);
    }

    /**
     * Takes no activity, so it closes whichever dialog LoadingDialog currently holds.
     */
    public void dismissLoading() {
        LoadingDialog.disDialog();
    }

    /**
     * Has the View parameter an XML onClick handler needs; it closes this screen.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * 设置状态栏背景色
     */
    protected int SetStatusBarColor() {
        // Forces a white status bar and passes on StatusBarCompat's result.
        int result = StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        return result;
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    protected void onResume() {
        dbg.D("AppStatus", "act onResume:" + this.getClass().getName());
        super.onResume();
        try {
            // 通过反射把 ButterKnife 防重复点击的静态开关重新置为 true
            Field[] flds = butterknife.internal.DebouncingOnClickListener.class.getDeclaredFields();
            // Every static boolean field of ButterKnife's debouncer that reads false is set to
            // true, which reopens click handling if that flag was left off.
            for (Field f : flds) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == boolean.class) {
                    f.setAccessible(true);
                    // For a static field the object argument is ignored, so passing the Class
                    // object works like passing null.
                    if (!f.getBoolean(butterknife.internal.DebouncingOnClickListener.class)) {
                        f.set(null, true);
                    }
                    dbg.D("AppStatus", "name:" + f.getName() + ",value:" + f.getBoolean(DebouncingOnClickListener.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPresenter != null) mPresenter.onResume();
        // The flag is cleared before recreate(), so it causes at most one rebuild for each time it
        // is set.
        if (isRecreate) {
            isRecreate = false;
            recreate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        dbg.D("AppStatus", "act onSaveInstanceState_1:" + this.getClass().getName());
    }

    /**
     * Package-private flag read once in onResume.
     */
    boolean isRecreate = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dbg.D("AppStatus", "act onSaveInstanceState_2:" + this.getClass().getName());
    }

    @Override
    protected void onPause() {
        dbg.D("AppStatus", "act onPause:" + this.getClass().getName());
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        dbg.D("AppStatus", "act onStop:" + this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dropped before AppManager is told, so no presenter call
        // reaches a destroyed view.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        // Balances the registration at the top of onCreate, including on the early-exit path.
        EventBus.getDefault().unregister(this);
        dbg.D("AppStatus", "act onDestroy:" + this.getClass().getName());
        System.gc();
    }

    /**
     * From KitKat, both bars are made translucent, and the IMMERSIVE flag keeps the navigation bar
     * hidden until the user swipes; older versions can only hide navigation, which returns on the
     * next touch.
     */
    protected void hideNavigationBarAndFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Lacks SYSTEM_UI_FLAG_IMMERSIVE, so the navigation bar reappears on the first touch and the
     * status bar is left alone.
     */
    protected void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    /**
     * Opens MainActivityCM with EXTRA_NEW_INTENT_TYPE set to 1001 and does not finish this screen.
     */
    public void bindSuccessGoTo() {
        Intent intent = new Intent(mActivity, MainActivityCM.class);
        intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
        startActivity(intent);
    }

    /**
     * Matches on the runtime class name, so a subclass is compared by its own name.
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 判断某activity界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; from API 21 getRunningTasks returns just the caller's own
        // tasks, so this checks the app's own top activity.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Once set by the launcher overload, it stays set and is used by later calls to the other
     * overload too.
     */
    private ActivityResultLauncher<Intent> mBluetoothLauncher;

    //检查蓝牙，开启请求交给 launcher
    protected boolean openBluetooth(ActivityResultLauncher<Intent> launcher, BluetoothAdapter btAdapter) {
        mBluetoothLauncher = launcher;
        return openBluetooth(this, btAdapter);
    }

    //检查蓝牙
    protected boolean openBluetooth(Activity activity, BluetoothAdapter btAdapter) {
        if (!btAdapter.isEnabled()) {
            //弹出dialog
            final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.toast_dialog, null, false);
            TextView dialogTitle = view.findViewById(R.id.dialog_title);
            TextView tvContent = view.findViewById(R.id.tv_content);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            Button btnYes = view.findViewById(R.id.btn_yes);
            tvContent.setVisibility(View.GONE);
            dialogTitle.setText(R.string.add_door_need_bt);
            btnCancel.setText(R.string.refuse);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Refusing closes this activity, not the activity passed in.
                    finish();
                }
            });
            btnYes.setText(R.string.kai_qi);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    //开启蓝牙设置
                    if (mBluetoothLauncher != null) {
                        // A stored launcher takes precedence; without one, the passed activity
                        // receives the result under request code 1001.
                        mBluetoothLauncher.launch(intent);
                    } else {
                        activity.startActivityForResult(intent, 1001);
                    }
                }
            });
            mDialog.setContentView(view);
            // Back dismisses the dialog without finishing, unlike the refuse button.
            mDialog.setCancelable(true);
            Window mWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            // The dialog is 70% of the display width; a 1080 px wide screen gives 756 px.
            layoutParams.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            mWindow.setAttributes(layoutParams);
            mDialog.show();
            return false;
        }
        return true;
    }
}
