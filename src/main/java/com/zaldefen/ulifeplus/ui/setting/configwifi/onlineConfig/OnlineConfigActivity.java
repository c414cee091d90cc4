/*
 * Lists the Wi-Fi networks a device reports and lets the user send one network's name and password
 * to it. initEventAndData sets the title, builds the list and asks the presenter to load networks.
 * The presenter later hands the filtered list to setDataToView, which refills the list the adapter
 * shares. Tapping a row opens a dialog prefilled with that row's SSID, and its setup button passes
 * the SSID and the typed password back to the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineConfigActivity extends BaseActivity<OnlineConfigPresenter> implements OnlineConfigContact.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.config_wifi_recyclerview)
    RecyclerView mConfigWifiRecyclerview;
    WifiAdapter mWifiAdapter;
    /**
     * The most recently built dialog. The cancel button dismisses whatever this field holds at the
     * moment it is clicked.
     */
    Dialog mDialog;
    /**
     * The adapter holds this same list object, so setDataToView changes it in place rather than
     * replacing it.
     */
    List<DevWifiInfo> mList = new ArrayList<>();
    /**
     * Whether the password in the open dialog is shown as plain text. The eye button flips it.
     */
    boolean isShowPsw = false;

    /**
     * Puts the device id under the extra key EXTRA_DEVICE_ID and starts OnlineConfigActivityCM
     * from the given activity.
     */
    public static void startActivity(Activity mActivity, String devId) {
        Intent intent = new Intent(mActivity, OnlineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_setting_online;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.select_net);
        initRecycler();
        // Loading starts only after the adapter exists, because the result path calls
        // notifyDataSetChanged on it.
        mPresenter.loadSSIDList();
    }

    private void initRecycler() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mConfigWifiRecyclerview.setLayoutManager(layout);
        mWifiAdapter = new WifiAdapter(this, mList);
        mConfigWifiRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mWifiAdapter.setOnItemClickListener(new WifiAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //弹出自定义的dialog
                showConfigDialog(mList.get(position).SSID);
            }
        });
        mConfigWifiRecyclerview.setAdapter(mWifiAdapter);
    }


    @Override
    public void showConfigDialog(final String ssid) {
        mDialog = new Dialog(this, R.style.Dialog_FS);
        // Not cancelable, so back presses and outside touches leave it open, and the cancel button
        // closes it.
        mDialog.setCancelable(false);
        View views = View.inflate(this, R.layout.dialog_config_wifi, null);
        final ImageView eye = views.findViewById(R.id.eye_online_psw);
        EditText et = views.findViewById(R.id.wifi_edit);
        final EditText wifipsw = views.findViewById(R.id.wifi_psw_edit);
        // Reset for every new dialog, so each one opens with the password hidden and the
        // closed-eye icon, whatever state the previous dialog was left in.
        isShowPsw = false;
        eye.setImageResource(R.drawable.icon_eyes_close);
        wifipsw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        et.setText(ssid);
        views.findViewById(R.id.config_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Sends the ssid this dialog was opened with, not the text in the SSID field, together
        // with the current password text.
        views.findViewById(R.id.config_setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联网
                mPresenter.setWifiInfo(ssid, wifipsw.getText().toString());
            }
        });
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password transformation masks the characters, and
                // HideReturnsTransformationMethod shows them as typed. The icon switches to match
                // the new state.
                if (isShowPsw) {
                    isShowPsw = false;
                    wifipsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifipsw.requestFocus(wifipsw.getText().toString().length());
                    eye.setImageResource(R.drawable.icon_eyes_close);
                } else {
                    isShowPsw = true;
                    wifipsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifipsw.requestFocus(wifipsw.getText().toString().length());
                    eye.setImageResource(R.drawable.icon_eyes_open);
                }
            }
        };
        eye.setOnClickListener(mClickListener);
        mDialog.setContentView(views);
        mDialog.show();
    }

    @Override
    public void setDataToView(List<DevWifiInfo> wifiInfos) {
        // Hides the loading indicator, then replaces the list contents in place and redraws every
        // row.
        dismissLoading();
        mList.clear();
        mList.addAll(wifiInfos);
        mWifiAdapter.notifyDataSetChanged();
    }
}
