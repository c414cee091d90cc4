/*
 * Reuses VerifyCodeActivity for changing the password. Before the base class reads the extras, it
 * forces the forget-password route and supplies a default country choice; after setup it replaces
 * the screen title.
 */
package com.zaldefen.ulifeplus.ui.psw.modify;

import android.content.Intent;
import android.os.Bundle;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.verifycode.VerifyCodeActivity;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * 修改密码（个人信息界面打开）：与忘记密码同一流程，先取验证码（VerifyCodeActivity 的 TO_FORGET_PWD），再设新密码。
 */
public class ModifyPswActivity extends VerifyCodeActivity {

    @Override
    protected void getIntentExtras(Intent intent) {
        // Written into the intent before super.getIntentExtras runs, so the base class reads
        // TO_FORGET_PWD whatever the caller passed.
        intent.putExtra(EXTRA_TO_WHERE, TO_FORGET_PWD);
        // A SortModel supplied by the caller is kept; otherwise one is built, with the flag true
        // on the CN or Ripc server.
        if (intent.getParcelableExtra("SortModel") == null) {
            intent.putExtra("SortModel", Utils.initCountryChoose(this, ConfigManager.serverType == ConfigManager.CN_SERVER
                    || ConfigManager.serverType == ConfigManager.Ripc_SERVER));
        }
        super.getIntentExtras(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        setTitles(R.string.acct_change_password);// 个人信息界面的"修改密码"
    }
}
