/*
 * Shows the AI recognition plan state for one camera and lets the user switch car and pet
 * recognition on or off, acting as the view half of a presenter pair. Each onResume asks the
 * presenter for the remaining count. showRemainCount stores it, fills the status text and, when it
 * is non-null, requests the AI parameters, which return through showAiLabel to set the switch and
 * check boxes. User toggles pass through setAIParam, which turns the two box states into a type
 * code and sends it with the current threshold. The sell button opens a free-trial sheet once
 * showFreeButton has supplied a free package, and opens the enable screen otherwise.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AiLabel;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivityCM;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.ShadowLayout;
import com.suke.widget.SwitchButton;

public class DevCloudAiActivity extends BaseActivity<DevCloudAiPresenter> implements DevCloudAiContract.View {


    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.sl_setting)
    ShadowLayout mSlSetting;
    @BindView(R.id.ll_ai_sen)
    LinearLayout mLlAiSen;
    @BindView(R.id.sl_ai_sen)
    ShadowLayout mSlAiSen;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.cb_car)
    CheckBox mCbCar;
    @BindView(R.id.cb_pet)
    CheckBox mCbPet;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.lsb_intelligent)
    LSwitchButton mLsbIntelligent;
    @BindView(R.id.ll_ai_show)
    LinearLayout mLlAiShow;
    /**
     * Last parameters from showAiLabel, null until then, so setAIParam sends nothing before the
     * first load. setAIParam writes its type code back into this same object.
     */
    AiLabel aiLabel;
    /**
     * Plan usage from the launch intent, replaced by each showRemainCount and passed on to the
     * enable screen.
     */
    AiRemainCount aiRemainCount;
    /**
     * Set together with freePackageInfo by showFreeButton and never cleared, so a later non-free
     * report keeps the free-trial path.
     */
    boolean isSelectFree = false;
    PackageInfo freePackageInfo;
    /**
     * The open free-trial sheet, or null once it has been dismissed.
     */
    Dialog mBottomDialog;


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, DevCloudAiActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, DevCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }


    /**
     * REMAIN_COUNT is read back as a Serializable in getIntentExtras. Launches without it leave
     * aiRemainCount null until showRemainCount runs.
     */
    public static void startActivity(Activity activity, String deviceId, AiRemainCount remainCount) {
        Intent intent = new Intent(activity, DevCloudAiActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("REMAIN_COUNT", remainCount);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        aiRemainCount = (AiRemainCount) intent.getSerializableExtra("REMAIN_COUNT");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_cloud_ai;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Utils.fullScreen(this);

        // Full-screen mode draws under the status bar, so the title bar is pushed down by the
        // bar's height to stay visible.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mRlTitle.setLayoutParams(layoutParams);
        // Masks the middle of the user name. A name longer than 7 chars keeps the first 3 and
        // everything from index 7, so abcdefghij becomes abc****hij. A name of 5 to 7 chars keeps
        // the first 3, so abcdef becomes abc****. A name of 4 or fewer chars shows only ****.
        String username = UlifeplusApp.app.userInfo.userName;
        String retUsername = "****";

        if (username.length() > 7) {
            retUsername = username.substring(0, 3) + "****" + username.substring(7);
        } else if (username.length() > 4) {
            retUsername = username.substring(0, 3) + "****";
        }

        mTvUserName.setText(retUsername);
        mLsbIntelligent.setOnCheckedChangeListener(onIntelligentChange);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the count and plan state reflect purchases made on the screens
        // this one opens.
        mPresenter.getAiRemainCount();
    }

    @OnClick({R.id.iv_back, R.id.ll_ai_sen, R.id.tv_sell, R.id.ll_more,R.id.ll_car,R.id.ll_pet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_ai_sen:
                AiSensitivitySetActivity.startActivity(this, aiLabel, mPresenter.mDeviceId);

                break;
            case R.id.tv_sell:
                //去购买套餐
                if (isSelectFree) {
                    // A free package was offered, so the sheet lets the user claim it without
                    // payment; otherwise the paid enable screen opens with the current usage.
                    showBottomDialog();
                } else {
                    EnableCloudAiActivity.startActivity(this, mPresenter.mDeviceId, aiRemainCount);
                }
                break;
            case R.id.ll_car:
                // The order matters. The box is flipped first, switchIntelligent then mirrors it
                // onto the master switch without firing its listener, and setAIParam sends the new
                // type.
                mCbCar.setChecked(!mCbCar.isChecked());
                switchIntelligent();
                setAIParam();
                break;
            case R.id.ll_pet:
                mCbPet.setChecked(!mCbPet.isChecked());
                switchIntelligent();
                setAIParam();
                break;
            case R.id.ll_more:
                Utils.recognitionMore(this);
                break;
            case R.id.right_img:
                PackageOrderActivityCM.startActivity(this,mPresenter.mDeviceId);
                break;
        }
    }


    /**
     * The master switch turns both recognition kinds on or off together and sends the result at
     * once.
     */
    SwitchButton.OnCheckedChangeListener onIntelligentChange = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            mCbCar.setChecked(isChecked);
            mCbPet.setChecked(isChecked);
            setAIParam();
        }
    };

    /**
     * The master switch is on when at least one box is checked. The listener is detached around
     * setChecked so the change does not fire onIntelligentChange, which would force both boxes to
     * match the switch and send a second request.
     */
    public void switchIntelligent() {
        mLsbIntelligent.setOnCheckedChangeListener(null);
        mLsbIntelligent.setChecked(mCbPet.isChecked() || mCbCar.isChecked());
        mLsbIntelligent.setOnCheckedChangeListener(onIntelligentChange);
    }

    /**
     * 设置智能识别属性
     */
    public void setAIParam() {
        // Without loaded parameters there is no threshold to send, so box changes stay local to
        // the screen.
        if (aiLabel == null) {
            return;
        }
        // The type code is 3 for both boxes, 2 for car only, 1 for pet only and 0 for neither.
        if (mCbPet.isChecked() && mCbCar.isChecked()) {
            //宠物&汽车
            aiLabel.type = "3";
        } else if (mCbPet.isChecked() == false && mCbCar.isChecked()) {
            //汽车
            aiLabel.type = "2";
        } else if (mCbPet.isChecked() && mCbCar.isChecked() == false) {
            //宠物
            aiLabel.type = "1";
        } else {
            //关闭
            aiLabel.type = "0";
        }

        // The threshold is sent unchanged; only the type comes from the boxes.
        mPresenter.setAiParam(aiLabel.type, aiLabel.getThreshold());
    }

    public void showBottomDialog() {
        // Builds the sheet anew each time it is shown. It reads freePackageInfo, which
        // showFreeButton sets whenever isSelectFree is true.
        mBottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(this, R.layout.item_cloud_pay_free, null);
        mBottomDialog.setContentView(contentView);
        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.anim_menu_bottombar); //添加动画
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width and is as
        // tall as its content.
        window.setLayout(-1, -2);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.dismiss();
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_service_id)).setText(freePackageInfo.getPlanId());
        ((TextView) contentView.findViewById(R.id.tv_service)).setText(String.format(getString(R.string.package_name_notice), freePackageInfo.getDataLife(), freePackageInfo.getServiceLife()));
        // The start date shown is today's date in the device's time zone.
        CharSequence currentTime = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis());
        ((TextView) contentView.findViewById(R.id.tv_start_time)).setText(currentTime);
        contentView.findViewById(R.id.btn_free_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.dismiss();

                // For the free claim, onlyFree is true and the amount to pay is 0. The outcome
                // comes back through paySuccess or payFailed.
                mPresenter.createOrder(freePackageInfo, true, 0);
            }
        });
        mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the reference however the sheet closes: by the close icon, the claim
                // button or back.
                mBottomDialog = null;
            }
        });
        mBottomDialog.show();

    }

    @Override
    public void showFreeButton(boolean isFree, PackageInfo packageInfo) {
        // Only a free report that comes with a package switches the button; other calls leave the
        // earlier state as it is.
        if (isFree && packageInfo != null) {
            mTvSell.setText(R.string.free_shiyong);
            isSelectFree = true;
            freePackageInfo = packageInfo;
        }
    }


    @Override
    public void paySuccess() {
        dismissLoading();
        // The result screen gets the free package's price.
        PayResultActivityCM.startActivity(this, mPresenter.mDeviceId, freePackageInfo.getPrice());
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, 1);
    }

    @Override
    public void showRemainCount(AiRemainCount aiRemainCount) {
        this.aiRemainCount = aiRemainCount;
        boolean isOpen = false;
        if (aiRemainCount == null) {
            mTvCount.setText(R.string.no_open);
        } else if (aiRemainCount.getPlanType() == 1) {
            if (Integer.parseInt(aiRemainCount.getRemaincount()) > 0) {
                isOpen = true;
                mTvSell.setText(R.string.increase_times);
                String open = getResources().getString(R.string.open);
                String times = getResources().getString(R.string.times);
                mTvCount.setText(open+"  "+aiRemainCount.getRemaincount() + times + "/" + aiRemainCount.getTotalcount() + times);
            } else {
                mTvCount.setText(R.string.no_open);
            }
        } else if (aiRemainCount.getPlanType() == 2) {
            // Plan type 2 is time based. It is open when the plan status is 1, but the expiry line
            // is shown for any status.
            if (aiRemainCount.getPlanStatus() == 1) {
                isOpen = true;
                mTvSell.setText(R.string.liji_yanqi);
            }

            String expireDate = aiRemainCount.getExpireDate();
            String open = getString(R.string.open);
            String expire = getString(R.string.expire);


            mTvCount.setText(open+expireDate+expire);
        }
        // Parameters are requested only when a plan record exists. Any other plan type leaves the
        // count text as it was and hides both sections.
        if (aiRemainCount != null) {
            mPresenter.getAiParam();
        }

        // The setting and sensitivity sections show only while the plan is open.
        mSlSetting.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mSlAiSen.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAiLabel(AiLabel aiLabel) {

        this.aiLabel = aiLabel;

        // The listener is detached so the programmatic checks below do not call setAIParam and
        // send the loaded values straight back.
        mLsbIntelligent.setOnCheckedChangeListener(null);

        // Everything starts off, so an unknown type code leaves recognition shown as off.
        mLsbIntelligent.setChecked(false);
        mCbCar.setChecked(false);
        mCbPet.setChecked(false);
        String type = aiLabel.getType();
        if ("0".equals(type)) {
            //关闭
        } else if ("1".equals(type)) {
            mLsbIntelligent.setChecked(true);
            mCbPet.setChecked(true);
        } else if ("2".equals(type)) {
            mLsbIntelligent.setChecked(true);
            mCbCar.setChecked(true);
        } else if ("3".equals(type)) {
            mLsbIntelligent.setChecked(true);
            mCbPet.setChecked(true);
            mCbCar.setChecked(true);
        }

        // Thresholds 1, 2 and 3 map to low, mid and high; any other value leaves the previous
        // level text.
        if ("1".equals(aiLabel.threshold)) {
            mTvLevel.setText(R.string.subdev_setting_md_value_low);
        } else if ("2".equals(aiLabel.threshold)) {
            mTvLevel.setText(R.string.subdev_setting_md_value_mid);
        } else if ("3".equals(aiLabel.threshold)) {
            mTvLevel.setText(R.string.subdev_setting_md_value_high);
        }


        mLsbIntelligent.setOnCheckedChangeListener(onIntelligentChange);
    }
}
