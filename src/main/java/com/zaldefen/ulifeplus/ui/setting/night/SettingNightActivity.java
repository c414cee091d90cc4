/*
 * Shows the night-mode screen for one device as three mutually exclusive choices: on, auto and
 * off. On start it sets the labels from the "type" extra and asks the presenter for the current
 * setting. The presenter answers through showNightSettingView. Each tap on a choice updates the
 * checkmarks at once and asks the presenter to write the new values. On leaving, by the back icon
 * or the system back key, the screen returns the current checkmarks to the caller.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter> implements SettingNightContract.View {


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.item_night_switch)
    ItemViewForSetting mItemNightSwitch;
    @BindView(R.id.item_night_auto)
    ItemViewForSetting mItemNightAuto;
    @BindView(R.id.item_night_off)
    ItemViewForSetting mItemNightOff;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Packs the device id and the screen type into the intent, and starts for a result with
     * request code 102 so the caller can match the reply.
     */
    public static void startActivity(Activity activity, String mDeviceId, int type) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("type" , type) ;
        activity.startActivityForResult(intent, 102);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.nav_icon_back);
        // A type of 2 selects the alternative title and labels. Any other value uses the standard
        // set, including the default of 0 when the extra is missing.
        int type = getIntent().getIntExtra("type" , 0 ) ;
        mTextTitle.setText(type  == 2 ? R.string.setting_night_ : R.string.setting_night);
        mItemNightSwitch.setLeftText(type == 2 ? R.string.night_quan_cai : R.string.kai_qi );
        mItemNightAuto.setLeftText(type ==  2 ? R.string.night_auto_ : R.string.night_auto);

        mItemNightOff.setLeftText(type == 2 ? R.string.night_normal : R.string.guan_bi);

        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mPresenter.requestNightSettingInfo();
    }

    @Override
    public void showNightSettingView(boolean isnightSwitch, boolean isAuto) {
        // Maps the two flags onto the three rows. For example, (false, false) checks only "off",
        // and (false, true) checks only "auto". Off is checked only when neither flag is set.
        mItemNightAuto.setRightPicSelected(isAuto);
        mItemNightOff.setRightPicSelected(!isnightSwitch && !isAuto);
        mItemNightSwitch.setRightPicSelected(isnightSwitch);
    }

    @OnClick({R.id.back_img, R.id.item_night_switch, R.id.item_night_auto, R.id.item_night_off})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Result code 0 carries the checkmarks as they are now. After a failed write, the
                // presenter has already restored them, so they match the last confirmed state.
                Intent intent = new Intent();
                intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
                intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
                setResult(0, intent);
                finish();
                break;
            case R.id.item_night_switch:
                mItemNightAuto.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                // The other two rows are always cleared. The write is sent only when this row was
                // not already checked, so tapping the current choice again sends nothing.
                if (!mItemNightSwitch.isRightPicSelected()) {
                    mItemNightSwitch.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(true, false);
                }
                break;
            case R.id.item_night_auto:
                mItemNightSwitch.setRightPicSelected(false);
                mItemNightOff.setRightPicSelected(false);
                if (!mItemNightAuto.isRightPicSelected()) {
                    mItemNightAuto.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(false, true);
                }

                break;
            case R.id.item_night_off:
                mItemNightAuto.setRightPicSelected(false);
                mItemNightSwitch.setRightPicSelected(false);
                if (!mItemNightOff.isRightPicSelected()) {
                    mItemNightOff.setRightPicSelected(true);
                    mPresenter.updateNightSettingInfo(false, false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the back icon, so both exits report the selection alike.
        Intent intent = new Intent();
        intent.putExtra("NightSwitch", mItemNightSwitch.isRightPicSelected());
        intent.putExtra("NightAuto", mItemNightAuto.isRightPicSelected());
        setResult(0, intent);
        super.onBackPressed();
    }
}
