/*
 * Shows a push notification in full, over the lock screen if needed. The launching intent's
 * PushMessage and show type go to the presenter through analyticData, which fills the view through
 * setDataToView, setImage or setImageUrl, and every new intent runs the same path again. Show type
 * 11 switches the two buttons to hang-up and turn-on icons. Leaving by exit, back or camera goes
 * to MainActivityCM when it is not already in the AppManager stack, and the presenter is released
 * when the screen finishes.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.AppManager;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 推送监测
 */

public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationDetailContract.View {
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;
    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;
    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;
    /**
     * Read from EXTRA_PUSH_SHOW_TYPE with a default of 10; only 11 changes the button icons.
     */
    int pushShowType;

    /**
     * Targets NotificationDetailActivityCM rather than this class and sets no show type, so the
     * receiving screen falls back to 10.
     */
    public static void startActivity(Activity context, PushMessage pushMessage) {
        Intent intent = new Intent(context, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app status is set to 1, and the window flags let the screen appear over the lock
        // screen and dismiss the keyguard; both steps come before super.onCreate.
        AppManager.getAppManager().setAppStatus(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {
        pushShowType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        // The presenter parses the message for this show type and calls back into the View methods
        // below; updateCallingView then matches the buttons to the same type.
        mPresenter.analyticData(pushShowType, (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
        updateCallingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dbg.D("NotificationDetailPresenter", "onNewIntent >>> intent=" + intent);
        // Repeats the steps of getIntentExtras, so a newer push replaces the shown content in
        // place.
        pushShowType = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        mPresenter.analyticData(pushShowType, (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
        updateCallingView();
    }

    /**
     * ui适配
     */
    void updateCallingView() {
        // For example, type 11 gives icon_hang_up and icon_turn_on, while 10 or any other value
        // gives the exit and camera selectors.
        mIBtnExit.setImageResource(pushShowType == 11 ? R.drawable.icon_hang_up : R.drawable.btn_exit_selector);
        mIBtnCamera.setImageResource(pushShowType == 11 ? R.drawable.icon_turn_on : R.drawable.btn_camera_selector);
    }

    @OnClick({R.id.iBtn_camera, R.id.iBtn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_camera:
                // When MainActivityCM is not in the stack, readyGoFinish to it runs first. The
                // presenter then picks the next page using hasCustomization, which is false in
                // this class.
                if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class)) {
                    readyGoFinish(MainActivityCM.class);
                }
                mPresenter.jumpToOtherPage(hasCustomization());
                break;
            case R.id.iBtn_exit:
                if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class)) {
                    readyGoFinish(MainActivityCM.class);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the main-screen check after it follows the same
        // branches as the exit button.
        super.onBackPressed();
        if (!AppManager.getAppManager().containActivityCls(MainActivityCM.class)) {
            readyGoFinish(MainActivityCM.class);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // release runs here and again in onDestroy, so a normal close calls it twice.
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.finish();
    }

    @Override
    public void setHumitureValue(double value, int pushNoticeType) {
    }

    @Override
    public void setDataToView(String msgType, String msgTime, String msgFrom) {
        mTvMsgType.setText(msgType);
        mTvMsgTime.setText(msgTime);
        mTvMsgFrom.setText(msgFrom);
    }

    @Override
    public void setImage(Uri url, boolean isLocal, long aliveTime) {
        dbg.D("PUSH_URL", "url=" + url);
        Log.e("setImage 172", "setImage: " + url);

        // showLoaing starts the loading indicator. The listener below dismisses it on both success
        // and failure, and returning false lets Glide still set the image or handle the error
        // itself.
        showLoaing();
        DrawableTypeRequest load = Glide.with(this).load(url);
        if (isLocal) {
            // A local image is moved up by w_40px and keyed by aliveTime, so a new aliveTime loads
            // the same Uri again instead of reusing a cached copy.
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            load.signature(new StringSignature(aliveTime + ""));
        }
        // The image is sized to the screen's real width and w_520px high, with memory caching and
        // disk caching both turned off.
        load.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                dismissLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                dismissLoading();
                return false;
            }
        }).crossFade().override(Utils.getRealSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_520px)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
    }

    /**
     * 加载网络图片
     *
     * @param url
     */
    @Override
    public void setImageUrl(String url) {
        Log.e("setImageUrl 201", "setImageUrl: " + url);
        // Loads through the application context, so the request is not tied to this activity. The
        // current drawable stays as a placeholder while loading, ic_fg_device_item shows on
        // failure, and the height is w_500px.
        Glide.with(UlifeplusApp.app).load(url).override(Utils.getRealSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_500px)).placeholder(mIvPicture.getDrawable()).crossFade().error(R.drawable.ic_fg_device_item).into(mIvPicture);
    }

    @Override
    public void gotoCustomizationPage(Device device) {
    }

    @Override
    public boolean hasCustomization() {
        // Always false here, so jumpToOtherPage receives false.
        return false;
    }
}
