/*
 * Shows the signed-in account with its user name partly masked, and offers password change,
 * account deletion and logout. initEventAndData masks the name from UserInfo.getUserName and puts
 * the same text in both the nickname row and the login-id row. onViewClicked routes clicks: two
 * rows open other screens. Logout first asks for confirmation through Utils.showDialog and only
 * then calls PlatModule's logout, with a loading indicator shown around it.
 */
package com.zaldefen.ulifeplus.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.account.DeleteAccountActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.psw.modify.ModifyPswActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemView;

public class PersonalInformationActivity extends BaseActivity {

    @BindView(R.id.itv_nickname)
    ItemView mItvNickname;
    @BindView(R.id.itv_login_id)
    ItemView mItvLoginId;
    @BindView(R.id.itv_change_password)
    ItemView mItvChangePassword;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.personal_information);

        UserInfo userInfo = UlifeplusApp.app.userInfo;
        String userName = UserInfo.getUserName();
        String targetStr = "****";
        // Names longer than 7 characters keep the first three characters and everything from index
        // 7 on, hiding four characters: "13812345678" becomes "138****5678". Names of 5 to 7
        // characters keep only the first three, so "abcdef" becomes "abc****". Names of 4 or fewer
        // characters become just "****".
        if(userName.length() > 7) {
            userName = userName.substring(0, 3) + targetStr + userName.substring(7);
        } else if (userName.length() > 4) {
            userName = userName.substring(0, 3) + targetStr;
        } else {
            userName = targetStr;
        }

        mItvNickname.setRightText(userName);
        mItvLoginId.setRightText(userName);
    }

    @OnClick({R.id.itv_change_password, R.id.tv_logout, R.id.itv_delete_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itv_change_password:
                readyGo(ModifyPswActivity.class);
                break;
            case R.id.tv_logout:
                // The first listener passed here is empty; only the second one performs the
                // logout.
                Utils.showDialog(this, getString(R.string.exit_account), getString(R.string.cancel), getString(R.string.message_exit_edit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "isShow" is set to true before logging out, and false is passed to
                        // PlatModule.logout. The callback's onPreExecute shows the loading view
                        // and complete dismisses it.
                        SharedPreferencesUtil.putBoolean("isShow", true);
                        PlatModule.getModule().logout(PersonalInformationActivity.this, false, new PlatModule.LogoutCallBack() {
                            @Override
                            public void onPreExecute() {
                                showLoaing(null, false);
                            }

                            @Override
                            public void complete() {
                                dismissLoading();
                            }
                        });
                    }
                }, getResources().getColor(R.color._3CCF9B)
                );

                break;

            case R.id.itv_delete_account:
                  readyGo(DeleteAccountActivity.class);
                break;
        }
    }
}
