/*
 * Lets the user choose between following the phone's language, Chinese (Locale.CHINA) and English
 * (Locale.US), and stores the choice under the "LANGUAGE_SET" preference key, where an empty
 * string means follow the system. On start, the stored value decides which of the three rows shows
 * its check mark. On a click, the rows are re-marked, and only when the selection differs from
 * what is stored is it saved, applied through LanguageUtil and followed by reStart. reStart
 * relaunches MainActivityCM in a fresh task so every screen is rebuilt in the new language.
 */
package com.zaldefen.ulifeplus.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.item_sys)
    ItemViewForSetting mItemSys;
    @BindView(R.id.item_cn)
    ItemViewForSetting mItemCn;
    @BindView(R.id.item_en)
    ItemViewForSetting mItemEn;

    /**
     * Locale string read from "DEFAULT_LANGUAGE" in initEventAndData; it is used only when the
     * user goes back to the system option, to build the Locale to switch to.
     */
    String defaultLanguage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.app_language);
        String isNewLanguage = SharedPreferencesUtil.getString("LANGUAGE_SET", "");
        // A stored value that matches neither zh_CN nor en_US leaves all three rows unchecked.
        if(!TextUtils.isEmpty(isNewLanguage)){
            if(isNewLanguage.equalsIgnoreCase(Locale.CHINA.toString())){
                mItemCn.setRightIvShow(true);
            } else if(isNewLanguage.equalsIgnoreCase(Locale.US.toString())){
                mItemEn.setRightIvShow(true);
            }
        } else {
            mItemSys.setRightIvShow(true);
        }

        defaultLanguage = SharedPreferencesUtil.getString("DEFAULT_LANGUAGE", "");
    }

    @OnClick({R.id.item_sys, R.id.item_cn, R.id.item_en})
    public void onClick(View view) {
        // All marks are cleared first so that exactly one row ends up checked, whichever row was
        // clicked.
        mItemSys.setRightIvShow(false);
        mItemCn.setRightIvShow(false);
        mItemEn.setRightIvShow(false);

        String language = Locale.CHINA.toString();
        String english = Locale.US.toString();
        String isNewLanguage = SharedPreferencesUtil.getString("LANGUAGE_SET", "");

        switch (view.getId()) {
            case R.id.item_sys:
                mItemSys.setRightIvShow(true);
                // An empty stored value means the system setting is already active, so nothing is
                // saved and no restart happens.
                if(!TextUtils.isEmpty(isNewLanguage)){
                    LanguageUtil.isRecreate = true;
                    SharedPreferencesUtil.putString("LANGUAGE_SET", "");
                    LanguageUtil.changeLanguage(this,new Locale(defaultLanguage));  //根据手机语言
                    reStart();
                }
                break;

            case R.id.item_cn:  //中文
                mItemCn.setRightIvShow(true);
                if(!language.equals(isNewLanguage)) {
                    LanguageUtil.isRecreate = true;
                    SharedPreferencesUtil.putString("LANGUAGE_SET", language);
                    LanguageUtil.changeLanguage(this,Locale.CHINA);
                    getResources().getString(R.string.reminder);
                    reStart();
                }
                break;

            case R.id.item_en:  //英语
                mItemEn.setRightIvShow(true);
                if(!english.equals(isNewLanguage)) {
                    LanguageUtil.isRecreate = true;
                    SharedPreferencesUtil.putString("LANGUAGE_SET", english);
                    LanguageUtil.changeLanguage(this,Locale.US);
                    reStart();
                }
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK removes every activity in the task before
     * MainActivityCM starts, so no screen built under the old locale survives; finish then closes
     * this one.
     */
    public void reStart(){
        ToastUtil.showToast(LanguageActivity.this, R.string.language_switch, Toast.LENGTH_LONG);
        //清除所有Activity栈，打开主页面
        Intent intent = new Intent(this, MainActivityCM.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
