/*
 * Shows one of three device setting screens, picked by the type extra: a user list for each call
 * key, voice wake-up with a choice of voice, or screen brightness. initEventAndData reveals the
 * matching panel, wires its views and asks the presenter for the current values. The presenter
 * answers through the contract View update methods, which replace the held param objects and
 * refresh the widgets. Voice and brightness changes are sent to the presenter as they happen. The
 * call screen keeps three user lists in memory and sends all of them together in onPause.
 */
package com.zaldefen.ulifeplus.ui.setting.visualization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.devparam.BrightnessParam;
import com.obravia.platform.api.devparam.CallParam;
import com.obravia.platform.api.devparam.VoiceParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Acts as its own click listener for the key tabs, the add button and the voice choice rows; the
 * call adapter and its row listener are inner types below.
 */
public class DevVisualizationActivity extends BaseActivity<DevVisualizationPresenter>
        implements DevVisualizationContract.View, View.OnClickListener {
    private static final String TAG = DevVisualizationActivity.class.getName();

    /**
     * Values of the type extra. Any other value, null included, leaves the three panels as the
     * layout sets them and wires no widgets.
     */
    public static final String SETTING_CALL = "1";
    public static final String SETTING_VOICE = "2";
    public static final String SETTING_LUMINANCE = "3";

    private RelativeLayout mCall;
    private LinearLayout mVoice;
    private LinearLayout mBrightness;

    /**
     * Read once in getIntentExtras; onPause saves the call lists only when it equals SETTING_CALL.
     */
    private String type;//界面跳转类型
    /**
     * Selects which of numberOne, numberTwo or numberThree the adapter shows and the row callback
     * edits; "1", "2" and "3" become CallBean keys 0, 1 and 2 in onPause.
     */
    private String keyType = "1";//当前选中的键(1：一个键；2：两个键；3：三个键)

    private TextView mKeyOne;
    private TextView mKeyTwo;
    private TextView mKeyThree;

    private boolean isKeyOne = true;
    private TextView mAddDev;

    private RecyclerView mRecycler;

    /**
     * Each list starts with the main account. The row callback clears the list before adding, so
     * taps leave a key with at most one user, but updateCall may install longer lists from the
     * device.
     */
    private List<String> numberOne = new ArrayList<>(1);
    private List<String> numberTwo = new ArrayList<>(1);
    private List<String> numberThree = new ArrayList<>(1);

    /**
     * Created only on the call screen, and updateCall and updateShareList both use it, so those
     * callbacks expect the call type.
     */
    private SettingCallAdapter callAdapter;

    private CallParam mCallParam;

    private LinearLayout mMale, mFemale;
    private ImageView mMaleImg, mFemaleImg;
    private ItemViewForSetting mItemVoice, mItemBrightness;
    private SeekBar mVolume;
    private TextView mAudio;

    /**
     * @param type SETTING_CALL、SETTING_VOICE 或 SETTING_LUMINANCE
     */
    public static void startActivity(Activity activity, String vDeviceID, String type) {
        Intent intent = new Intent(activity, DevVisualizationActivity.class);
        // The device ID goes under EXTRA_DEVICE_ID; this class itself reads only DEV_SETTING_TYPE.
        intent.putExtra("EXTRA_DEVICE_ID", vDeviceID);
        intent.putExtra("DEV_SETTING_TYPE", type);
        activity.startActivity(intent);
    }

    /**
     * Kept so the switch and option handlers can edit and resend one object; updateVoice and
     * updateBrightness swap in the device values.
     */
    private VoiceParam mVoiceParam;
    private BrightnessParam mBrightnessParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visualization_setting;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getStringExtra("DEV_SETTING_TYPE");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All three panels are looked up for every type, but each branch only looks up the child
        // views of its own panel.
        mCall = (RelativeLayout) findViewById(R.id.linear_call);
        mVoice = (LinearLayout) findViewById(R.id.linear_voice);
        mBrightness = (LinearLayout) findViewById(R.id.linear_brightness);
        if (SETTING_CALL.equals(type)) {//一键呼叫
            setTitles(R.string.string_call_setup);
            mCall.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mBrightness.setVisibility(View.GONE);
            mKeyOne = (TextView) findViewById(R.id.key_one);
            mKeyTwo = (TextView) findViewById(R.id.key_two);
            mKeyThree = (TextView) findViewById(R.id.key_three);
            mAddDev = (TextView) findViewById(R.id.add_dev);
            mRecycler = (RecyclerView) findViewById(R.id.dev_rl);
            callAdapter = new SettingCallAdapter();

            mKeyOne.setOnClickListener(this);
            mKeyTwo.setOnClickListener(this);
            mKeyThree.setOnClickListener(this);
            mAddDev.setOnClickListener(this);

            //主账号默认添加
            numberOne.add(UserInfo.getUserName());
            numberTwo.add(UserInfo.getUserName());
            numberThree.add(UserInfo.getUserName());

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setAdapter(callAdapter);
            // Key one is the highlighted tab at start. Rows stay empty until requestShareList
            // delivers the share list, because the adapter draws its rows from that list.
            callAdapter.setUserList(numberOne);
            mCallParam = new CallParam();
            callAdapter.setClickListener(new OnCallAddClickListener() {
                @Override
                public void onCallAddClick(String userName, boolean isAdd) {
                    // Clearing before the optional add makes a selection replace the key's
                    // previous user, and a deselection empties the list. Example: key 2 holds [A];
                    // a tap on unselected row B leaves [B]; a second tap on B leaves [].
                    if ("1".equals(keyType)) {
                        numberOne.clear();
                        if (isAdd) {
                            numberOne.add(userName);
                        }
                    } else if ("2".equals(keyType)) {
                        numberTwo.clear();
                        if (isAdd) {
                            numberTwo.add(userName);
                        }
                    } else {
                        numberThree.clear();
                        if (isAdd) {
                            numberThree.add(userName);
                        }
                    }
                    callAdapter.notifyDataSetChanged();
                }
            });
            // Both answers arrive through updateShareList and updateCall, which use callAdapter,
            // so these requests come after the adapter is set up.
            mPresenter.requestShareList();
            mPresenter.getCall();
        } else if (SETTING_VOICE.equals(type)) {//语音屏幕唤醒
            setTitles(R.string.string_voice_wake_up);
            mCall.setVisibility(View.GONE);
            mVoice.setVisibility(View.VISIBLE);
            mBrightness.setVisibility(View.GONE);
            mMale = (LinearLayout) findViewById(R.id.ll_type_male);
            mFemale = (LinearLayout) findViewById(R.id.ll_type_female);
            mMaleImg = (ImageView) findViewById(R.id.iv_male);
            mFemaleImg = (ImageView) findViewById(R.id.iv_female);
            mItemVoice = (ItemViewForSetting) findViewById(R.id.item_voice);
            mMale.setOnClickListener(this);
            mFemale.setOnClickListener(this);
            mItemVoice.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ItemViewForSetting itemView, boolean isChecked) {
                    // The switch becomes the 1/0 flag, and the whole param is sent, including the
                    // current sound_type.
                    mVoiceParam.un_switch = isChecked ? 1 : 0;
                    mPresenter.setVoice(mVoiceParam);
                }
            });
            // Created before getVoice so the switch handler has an object to write to until
            // updateVoice replaces it.
            mVoiceParam = new VoiceParam();
            mPresenter.getVoice();
        } else if (SETTING_LUMINANCE.equals(type)) {//屏幕亮度
            setTitles(R.string.string_screen_brightness);
            mCall.setVisibility(View.GONE);
            mVoice.setVisibility(View.GONE);
            mBrightness.setVisibility(View.VISIBLE);

            mItemBrightness = (ItemViewForSetting) findViewById(R.id.item_dev_gesture);
            mVolume = (SeekBar) findViewById(R.id.sb_volume);
            mAudio = (TextView) findViewById(R.id.tv_audio_set);
            // Gives the switch handler and refreshProgress an object before getBrightness returns
            // the device values.
            mBrightnessParam = new BrightnessParam();
            mItemBrightness.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ItemViewForSetting itemView, boolean isChecked) {
                    mBrightnessParam.un_switch = isChecked ? 1 : 0;
                    mPresenter.setBrightness(mBrightnessParam);
                }
            });
            mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Runs for user drags and for setProgress calls alike.
                    refreshProgress(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            mPresenter.getBrightness();
        }

    }

    /**
     * Stores the level in the param and centres the mAudio label over the thumb. While the switch
     * is on it also sends the level, so each progress step during a drag issues a setBrightness.
     */
    public void refreshProgress(int progress) {
        if (mBrightnessParam != null) {
            mBrightnessParam.brightness = progress;
        }
        mAudio.setText(progress + "");
        LinearLayout.LayoutParams audio_params
                = (LinearLayout.LayoutParams) mAudio.getLayoutParams();
        //拖动的位置在哪里
        float thumbWidth = mVolume.getThumb().getBounds().width();
        float thumbLeft = mVolume.getThumb().getBounds().left;
        // Label start = bar left + thumb left + half thumb width − half label width, with the
        // label half in integer division. Example: bar left 20, thumb left 100, thumb width 40,
        // label width 30: 20 + 100 + 20 − 15 = 125.
        int marginStart = (int) (mVolume.getLeft() + thumbLeft + thumbWidth / 2.0f - mAudio.getWidth() / 2);
        dbg.D("onProgressChanged", "thumbWidth=" + thumbWidth + ",thumbLeft=" + thumbLeft + ",sb_audio_set.getLeft()=" + mVolume.getLeft());
        dbg.D("onProgressChanged", "marginStart=" + marginStart + "," + mAudio.getWidth() + "," + (mVolume.getWidth() - marginStart));
        audio_params.setMarginStart(marginStart);
        mAudio.setLayoutParams(audio_params);
        mAudio.setVisibility(View.VISIBLE);
        // With the switch off the level is only kept locally; it goes out with the param the next
        // time the switch is turned on.
        if (mItemBrightness.isChecked()) {
            mPresenter.setBrightness(mBrightnessParam);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Builds a fresh CallParam from the three in-memory lists every time the activity pauses,
        // including when add_dev opens ShareActivityCM. Tabs one to three become keys 0 to 2.
        if (SETTING_CALL.equals(type)) {
            CallParam.CallBean callBeanOne = new CallParam.CallBean();
            callBeanOne.setKey(0);
            callBeanOne.setUser_info(numberOne);
            CallParam.CallBean callBeanTwo = new CallParam.CallBean();
            callBeanTwo.setKey(1);
            callBeanTwo.setUser_info(numberTwo);
            CallParam.CallBean callBeanThree = new CallParam.CallBean();
            callBeanThree.setKey(2);
            callBeanThree.setUser_info(numberThree);
            CallParam callParams = new CallParam();
            callParams.call_info.add(callBeanOne);
            callParams.call_info.add(callBeanTwo);
            callParams.call_info.add(callBeanThree);

            mPresenter.setCall(callParams);
        }
    }

    @Override
    public void updateCall(CallParam mCallParam) {
        // A missing response or call_info leaves all three lists unchanged.
        if (mCallParam == null || mCallParam.call_info == null) {
            return;
        }
        this.mCallParam = mCallParam;
        for (CallParam.CallBean callBean : mCallParam.call_info) {
            // Entries with no users are skipped, so that key keeps its current list, which may
            // still be the default main account. Keys other than 0 to 2 are ignored.
            if (callBean.getUser_info() == null || callBean.getUser_info().size() == 0) {
                continue;
            }
            if (callBean.getKey() == 0) {
                // The device's list object becomes the key's list, so later taps edit it in place.
                numberOne = callBean.getUser_info();
            } else if (callBean.getKey() == 1) {
                numberTwo = callBean.getUser_info();
            } else if (callBean.getKey() == 2) {
                numberThree = callBean.getUser_info();
            }
        }
        // The adapter is pointed at the list of the key tab that is highlighted.
        callAdapter.setUserList("1".equals(keyType) ? numberOne
                : "2".equals(keyType) ? numberTwo : numberThree);
    }

    @Override
    public void updateVoice(VoiceParam mVoiceParam) {
        if (mVoiceParam == null) {
            return;
        }
        this.mVoiceParam = mVoiceParam;
        mItemVoice.setChecked(mVoiceParam.un_switch == 1);
        // sound_type 0 marks the male option; any other value shows the female one.
        if (mVoiceParam.sound_type == 0) {
            mMaleImg.setVisibility(View.VISIBLE);
            mFemaleImg.setVisibility(View.INVISIBLE);
        } else {
            mMaleImg.setVisibility(View.INVISIBLE);
            mFemaleImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateBrightness(BrightnessParam mBrightnessParam) {
        if (mBrightnessParam == null) {
            return;
        }
        this.mBrightnessParam = mBrightnessParam;
        mItemBrightness.setChecked(mBrightnessParam.un_switch == 1);
        mVolume.setProgress(mBrightnessParam.brightness);
        // Calling refreshProgress directly stores the level and places the label even when
        // setProgress leaves the progress unchanged and fires no change callback.
        refreshProgress(mBrightnessParam.brightness);
    }

    @Override
    public void updateShareList(List<String> mShareList, boolean mIsShowNow) {
        // The main account is put at index 0 of the received list itself, and the adapter then
        // uses that list as its rows.
        mShareList.add(0, UserInfo.getUserName());
        callAdapter.setShareList(mShareList);

    }

    @Override
    public void onClick(View v) {
        // Each key tab highlights itself, greys the other two and points the adapter at its own
        // list. The voice rows swap the check icon and set sound_type.
        switch (v.getId()) {
            case R.id.add_dev:
                ShareActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.key_one:
                keyType = "1";
                mKeyOne.setTextColor(getResources().getColor(R.color.white));
                mKeyTwo.setTextColor(getResources().getColor(R.color.text2));
                mKeyThree.setTextColor(getResources().getColor(R.color.text2));
                mKeyOne.setBackground(getResources().getDrawable(R.drawable.bottom_toast_shape));
                mKeyTwo.setBackground(null);
                mKeyThree.setBackground(null);
                callAdapter.setUserList(numberOne);
                break;
            case R.id.key_two:
                keyType = "2";
                mKeyOne.setTextColor(getResources().getColor(R.color.text2));
                mKeyThree.setTextColor(getResources().getColor(R.color.text2));
                mKeyTwo.setTextColor(getResources().getColor(R.color.white));
                mKeyOne.setBackground(null);
                mKeyThree.setBackground(null);
                mKeyTwo.setBackground(getResources().getDrawable(R.drawable.bottom_toast_shape));
                callAdapter.setUserList(numberTwo);
                break;
            case R.id.key_three:
                keyType = "3";
                mKeyOne.setTextColor(getResources().getColor(R.color.text2));
                mKeyTwo.setTextColor(getResources().getColor(R.color.text2));
                mKeyThree.setTextColor(getResources().getColor(R.color.white));
                mKeyOne.setBackground(null);
                mKeyTwo.setBackground(null);
                mKeyThree.setBackground(getResources().getDrawable(R.drawable.bottom_toast_shape));
                callAdapter.setUserList(numberThree);
                break;
            case R.id.ll_type_male://男
                // Ignored until mVoiceParam exists, which happens only on the voice screen.
                if (mVoiceParam == null) {
                    return;
                }
                mMaleImg.setVisibility(View.VISIBLE);
                mFemaleImg.setVisibility(View.INVISIBLE);
                mVoiceParam.sound_type = 0;
                // Sent only while the switch is on; otherwise the choice is held and goes out with
                // the next switch toggle.
                if (mItemVoice.isChecked()) {
                    mVoiceParam.un_switch = mItemVoice.isChecked() ? 1 : 0;
                    mPresenter.setVoice(mVoiceParam);
                }
                break;
            case R.id.ll_type_female://女
                if (mVoiceParam == null) {
                    return;
                }
                mMaleImg.setVisibility(View.INVISIBLE);
                mFemaleImg.setVisibility(View.VISIBLE);
                mVoiceParam.sound_type = 1;
                if (mItemVoice.isChecked()) {
                    mVoiceParam.un_switch = mItemVoice.isChecked() ? 1 : 0;
                    mPresenter.setVoice(mVoiceParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rows come from shareList. userList only decides which rows appear selected, and row taps go
     * to clickListener, which must be set before any row is tapped.
     */
    private class SettingCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnCallAddClickListener clickListener;
        private List<String> shareList = new ArrayList<>();

        private List<String> userList = new ArrayList<>();

        public void setClickListener(OnCallAddClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setUserList(List<String> mShareList) {
            // Kept by reference, so edits the activity makes to the list show after the next
            // notifyDataSetChanged.
            userList = mShareList;
            notifyDataSetChanged();
        }

        public void setShareList(List<String> mShareList) {
            shareList = mShareList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_call, parent, false);
            SettingCallViewHolder callViewHolder = new SettingCallViewHolder(view);
            callViewHolder.selectCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isAdd is the inverse of the row's selected state as last bound. A tap on a
                    // selected user asks for removal, and a tap on an unselected one asks for
                    // addition.
                    clickListener.onCallAddClick(callViewHolder.userName.getText().toString()
                            , !callViewHolder.selectCall.isSelected());
                }
            });
            return callViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SettingCallViewHolder) {
                SettingCallViewHolder callViewHolder = (SettingCallViewHolder) holder;
                // With an empty share list the row is left unbound, though getItemCount already
                // returns 0 then.
                if (shareList.size() > 0) {
                    final String userName = shareList.get(position);
                    callViewHolder.userName.setText(userName);
                    // The explicit false resets recycled holders that showed a selected user
                    // before.
                    if (userList != null && userList.contains(userName)) {
                        callViewHolder.selectCall.setSelected(true);
                    } else {
                        callViewHolder.selectCall.setSelected(false);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return shareList == null ? 0 : shareList.size();
        }
    }

    /**
     * Holds the row's name label and the check box whose selected state marks membership in the
     * current key's list.
     */
    public class SettingCallViewHolder extends RecyclerView.ViewHolder {

        private TextView userName;
        private CheckBox selectCall;

        public SettingCallViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_user_name);
            selectCall = itemView.findViewById(R.id.cb_dialog_check);
        }
    }

    public interface OnCallAddClickListener {
        /**
         * In this activity, true means the current key should hold only userName, and false that
         * its list should be emptied.
         */
        void onCallAddClick(String userName, boolean isAdd);
    }

}
