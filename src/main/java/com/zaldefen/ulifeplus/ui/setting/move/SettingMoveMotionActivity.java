/*
 * Edits a device's motion-detection settings: the on/off switch, the sensitivity level, the
 * detection area drawn in a PointInPathView, and up to seven time periods. initEventAndData wires
 * the listeners and asks the presenter for data, and the presenter answers through the
 * Contract.View callbacks. The capability's motionType picks the data shape: 2 works with a list
 * of selected area indices, 3 works with per-cell booleans plus time periods, and other values use
 * booleans without periods. Any edit reveals the Save text, and pressing back asks the presenter
 * whether anything changed before leaving. Period edits go to other screens with request code 101
 * and return with result 102, which saves at once.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.TimePeriod;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.MoveMotionSelectView;
import com.zaldefen.ulifeplus.views.PointInPathView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingMoveMotionActivity extends BaseActivity<SettingMoveMotionPresenter> implements SettingMoveMotionContract.View, MotionLevelView.OnMotionLevelChangedListener, MoveMotionSelectView.OnViewItemSelectedChangedListener, ItemViewForSetting.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.mlv_move)
    MotionLevelView mMlvMove;
    @BindView(R.id.btn_select_all)
    Button mBtnSelectAll;
    @BindView(R.id.siv_move_switch)
    ItemViewForSetting mSivMoveSwitch;
    @BindView(R.id.siv_alarm_time)
    ItemViewForSetting siv_alarm_time;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.tv_move_description)
    TextView mTvMoveDescription;
    @BindView(R.id.iv_selected_view)
    ImageView mIvSelectedView;
    @BindView(R.id.ll_yundon)
    LinearLayout mLinearLayoutYunDon;
    @BindView(R.id.item_0)
    ItemViewForSetting mIfsItem0;
    @BindView(R.id.item_1)
    ItemViewForSetting mIfsItem1;
    @BindView(R.id.item_2)
    ItemViewForSetting mIfsItem2;
    @BindView(R.id.item_3)
    ItemViewForSetting mIfsItem3;
    @BindView(R.id.item_4)
    ItemViewForSetting mIfsItem4;
    @BindView(R.id.item_5)
    ItemViewForSetting mIfsItem5;
    @BindView(R.id.item_6)
    ItemViewForSetting mIfsItem6;
    @BindView(R.id.pipv)
    PointInPathView mPipv;

    /**
     * Holds the seven period rows in the order item_0 to item_6; insertTimePeriod shows period i
     * in row i, so this order must match the indices in mTimePeriodList.
     */
    List<ItemViewForSetting> mItemView = new ArrayList<>();

    /**
     * True when every area cell is selected; it is flipped by btn_select_all, recomputed when data
     * loads, and picks the button label.
     */
    boolean isSelectAll = false;

    /**
     * The last raw period strings received; they are passed unchanged to AlarmTimeActivity.
     */
    ArrayList<String> periodList = new ArrayList<>();

    /**
     * Puts the device id under "EXTRA_DEVICE_ID"; this class never reads that extra itself and
     * uses mPresenter.mDeviceId instead.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingMoveMotionActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * mItemView is filled before requestData, so a period callback finds all seven rows in place.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.setting_move_motion);
        mRightText.setText(R.string.save);
        mRightText.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mPipv.setShowGrid(false);
        Collections.addAll(mItemView, mIfsItem0, mIfsItem1, mIfsItem2, mIfsItem3, mIfsItem4, mIfsItem5, mIfsItem6);
        mPresenter.requestData();

        mSivMoveSwitch.setOnCheckedChangeListener(this);
        mMlvMove.setOnMotionLevelChangedListener(this);

        mTvMoveDescription.setVisibility(View.VISIBLE);
        String desc = getResources().getString(R.string.move_description);
        // Image sources in the description HTML are drawable resource IDs, drawn at two thirds of their size
        mTvMoveDescription.setText(Html.fromHtml(desc,
                new Html.ImageGetter() {
                    // The source must parse as an int resource id, or parseInt throws; for
                    // example, a 90x60 icon is drawn at 60x40.
                    public Drawable getDrawable(String source) {
                        Drawable drawable;
                        int id = Integer.parseInt(source);
                        drawable = ContextCompat.getDrawable(SettingMoveMotionActivity.this, id);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                        return drawable;
                    }
                }, null));

        // devCap is read after requestData, and the found device is dereferenced directly, so the
        // id must match a known device or this line throws.
        devCap = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId).getDevCap();
        // Type 3 reveals the alarm-time row, type 2 only recolours the area view, and any other
        // type keeps the defaults.
        if (devCap != null && devCap.motionType == 3) {
            siv_alarm_time.setVisibility(View.VISIBLE);
        }
        else if (devCap != null && devCap.motionType == 2) {
            int bg_color = getResources().getColor(R.color.mainButtonNormalColor);
            int line_color = getResources().getColor(R.color.app_color);
            int denied_color = getResources().getColor(R.color.app_color);
            mPipv.setPaintColor(bg_color, line_color, denied_color);

        }

    }

    /**
     * The detail layout follows the switch; the load callbacks and onCheckedChanged both call
     * this.
     */
    public void setLinearLayoutYunDon(boolean isVis) {
        if (isVis) {
            mLinearLayoutYunDon.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutYunDon.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_move_motion;
    }

    /**
     * Nothing is read from the intent here.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    /**
     * Any level change counts as an unsaved edit, so the Save text is shown.
     */
    @Override
    public void onMotionLevelChanged(View view, int i) {
        mRightText.setVisibility(View.VISIBLE);
    }

    /**
     * isSelectAll is not recomputed here, so the label shows the flag's last known value.
     */
    @Override
    public void onViewItemSelectedChanged() {
        mRightText.setVisibility(View.VISIBLE);
        mBtnSelectAll.setText(isSelectAll ? getString(R.string.message_cancel_select_all) : getString(R.string.select_add));
    }

    /**
     * Capability record set in initEventAndData; a null value falls through to the non-2, non-3
     * branches in saveData and onBackPressed.
     */
    DevCap devCap;

    @OnClick({R.id.back_img,
            R.id.btn_select_all,
            R.id.siv_alarm_time,
            R.id.right_text,
            R.id.item_0,
            R.id.item_1,
            R.id.item_2,
            R.id.item_3,
            R.id.item_4,
            R.id.item_5,
            R.id.item_6,
            R.id.ifs_add,

    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.siv_alarm_time:
                // Sends the raw period list; the edited list comes back through onActivityResult.
                AlarmTimeActivity.startActivity(this, mPresenter.mDeviceId, periodList, 101);
                break;
            case R.id.item_0:
            case R.id.item_1:
            case R.id.item_2:
            case R.id.item_3:
            case R.id.item_4:
            case R.id.item_5:
            case R.id.item_6:
                // The tag is the TimePeriod set by insertTimePeriod; only visible rows carry one,
                // and hidden rows are GONE.
                TimePeriod tp = (TimePeriod) v.getTag();
                TimePeriodActivity.startActivity(this, tp.index, tp.formatTimePeriod(), 101);
                break;
            case R.id.ifs_add:
                // Seven matches the number of rows; a new period takes the next index, so with 3
                // periods it gets index 3.
                if (mTimePeriodList.size() <7) {
                    TimePeriod timePeriod = new TimePeriod();
                    timePeriod.index = mTimePeriodList.size();
                    TimePeriodActivity.startActivity(this, timePeriod.index, timePeriod.formatTimePeriod(), 101);
                } else {
                    ToastUtil.showToast(SettingMoveMotionActivity.this, getResources().getString(R.string.tp_up_items), Toast.LENGTH_LONG);
                }

                break;
            case R.id.btn_select_all:
                // The flipped flag is applied to every cell through selectAll and also marks the
                // screen as edited.
                isSelectAll = !isSelectAll;
                mBtnSelectAll.setText(isSelectAll ? getString(R.string.message_cancel_select_all) : getString(R.string.select_add));
                mRightText.setVisibility(View.VISIBLE);
                mPipv.selectAll(isSelectAll);
                break;
            case R.id.right_text:
                saveData();
                break;
        }

    }

    /**
     * Only the 101/102 pair is handled, and data is dereferenced, so a 102 result must carry an
     * intent. The returned list replaces the shown periods and is saved at once, without waiting
     * for Save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 102) {
            ArrayList<String> timePeriodText = data.getStringArrayListExtra("PERIOD_LIST");
            showTimePeriodView(timePeriodText);
            saveData();
        }
    }

    List<TimePeriod> mTimePeriodList = new ArrayList<>();

    /**
     * Rebuilds mTimePeriodList with indices 0 to n-1, which match the row positions; a null list
     * leaves it empty and hides every row.
     */
    @Override
    public void showTimePeriodView(ArrayList<String> timePeriodText) {
        periodList = timePeriodText;
        mTimePeriodList.clear();
        for(int i = 0 ; timePeriodText != null && i < timePeriodText.size() ; i++) {
            TimePeriod timePeriod = TimePeriod.parserTimePeriod(timePeriodText.get(i));
            timePeriod.index = i;
            mTimePeriodList.add(timePeriod);
        }
        insertTimePeriod();
    }

    /**
     * A row past the end of the list makes get throw; the exception is swallowed and the row is
     * hidden. With 2 periods, rows 0 and 1 show and rows 2 to 6 hide. Periods past the seventh get
     * no row.
     */
    private void insertTimePeriod() {
        for(int i = 0 ; i < mItemView.size() ; i ++) {
            ItemViewForSetting itemViewForSetting = mItemView.get(i);
            TimePeriod timePeriod = null;
            try {
                timePeriod = mTimePeriodList.get(i);

            }catch (Exception e) {

            }
            if(timePeriod != null) {
                itemViewForSetting.setLeftText(timePeriod.getTimeString());
                itemViewForSetting.setRightText(timePeriod.getWeeksString());
                itemViewForSetting.setVisibility(View.VISIBLE);
                itemViewForSetting.setTag(timePeriod);
            }else {
                itemViewForSetting.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Type 3 sends cell booleans with the periods, type 2 sends the selected indices, and anything
     * else sends booleans with null periods. The outcome comes back through showSaveSettingView.
     */
    private void saveData() {
        if (devCap != null && devCap.motionType == 3) {
            boolean[] boolList = mPipv.getItemStatus();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), boolList, mTimePeriodList);
        }
        else if (devCap != null && devCap.motionType == 2) {
            List<Integer> rectfs = mPipv.getSelectedList();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), rectfs);

        }
        else {
            boolean[] boolList = mPipv.getItemStatus();
            mPresenter.updateSettingMoveMotion(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), boolList, null);

        }

    }

    /**
     * For type 2 the presenter compares against the area view's change flag; other types compare
     * the cell booleans. A change opens showSaveDialog instead of leaving.
     */
    @Override
    public void onBackPressed() {
        boolean[] boolList = mPipv.getItemStatus();
        if(devCap != null && devCap.motionType == 2) {
            if (mPresenter.hasChanged(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), mPipv.isChange())) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            if (mPresenter.hasChanged(mSivMoveSwitch.isSwitchChecked(), mMlvMove.getLevel(), boolList)) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * When the is_voxx resource is true, the screen closes without asking and without saving.
     * Otherwise the first listener saves and stays on the screen, and the second closes it.
     */
    public void showSaveDialog() {
        if (getResources().getBoolean(R.bool.is_voxx)) {
            this.finish();
        } else {
            Utils.showSaveDialog(this, this.getString(R.string.save_dialog_title), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveData();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SettingMoveMotionActivity.this.finish();
                }
            });
        }
    }

    /**
     * This is the cell-boolean path. The cell states are applied only when the array is non-empty.
     * Select-all ends true when every entry is true, and also when the array is null or empty
     * because the loop is skipped; {true, false} gives false.
     */
    @Override
    public void showSettingMoveMotionView(boolean isDetection, int level, boolean[] boolList) {
        setLinearLayoutYunDon(isDetection);
        mSivMoveSwitch.setChecked(isDetection);
        mMlvMove.setLevel(level);
        if (boolList != null && boolList.length > 0) {
            mPipv.setItemStatusList(boolList);
        }
        boolean select = true;
        if (boolList != null) {
            for (int i = 0; i < boolList.length; i++) {
                if (!boolList[i]) {
                    select = false;
                    break;
                }
            }
        }
        isSelectAll = select;
        mBtnSelectAll.setText(isSelectAll ? getString(R.string.message_cancel_select_all) : getString(R.string.select_add));
    }

    /**
     * This is the index path. Any entry equal to 0 clears select-all. A null list leaves the area
     * view untouched and select-all true.
     */
    @Override
    public void showDetection(boolean isDetection, int level, List<Integer> rectfList, int width, int height) {
        mSivMoveSwitch.setChecked(isDetection);
        setLinearLayoutYunDon(isDetection);
        mMlvMove.setLevel(level);
        boolean select = true;
        if (rectfList != null) {
            mPipv.setItemStatusList(rectfList);
            mPipv.setArea(width, height);
            for (int i = 0; i < rectfList.size(); i++) {
                if (rectfList.get(i) == 0) {
                    select = false;
                }
            }
        }
        isSelectAll = select;
        mBtnSelectAll.setText(isSelectAll ? getString(R.string.message_cancel_select_all) : getString(R.string.select_add));
    }

    @Override
    public void showGrid(boolean show) {
        mPipv.setShowGrid(show);
    }

    @Override
    public void showSaveSettingView(boolean result) {
        // The Save text hides and the area change flag is cleared only on success.
        mRightText.setVisibility(result ? View.GONE : View.VISIBLE);
        if (result) {
            mPipv.setChange(false);
        }
    }

    /**
     * The file's last-modified time is used as the Glide signature, so a rewritten image at the
     * same path is loaded again rather than served from cache. The placeholder stays up while
     * loading, and the error drawable shows if the load fails.
     */
    @Override
    public void showMotionPartView(String dirPath) {
        File file = new File(dirPath);
        String modifiedTime;
        if (file.exists()) {
            modifiedTime = file.lastModified() + "";
        } else {
            modifiedTime = "";
        }
        Glide.with(this)
                .load(dirPath)
                .placeholder(R.drawable.ic_fg_device_item)
                .signature(new StringSignature(modifiedTime))
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvSelectedView);
        mIvSelectedView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Toggling the switch counts as an edit and shows or hides the detail layout.
     */
    @Override
    public void onCheckedChanged(ItemViewForSetting itemView, boolean isCheck) {
        mRightText.setVisibility(View.VISIBLE);
        setLinearLayoutYunDon(isCheck);
    }

}
