/*
 * Lets the user pick detection type 1 (the move item) or type 2 (the human row) and returns the
 * choice to the calling activity as a result. The caller passes the current type through
 * startActivityForResult. getIntentExtras reads it into type, and initEventAndData then marks it:
 * a right-side icon on the move item for 1, or the visible human image for 2. A tap on either row
 * returns RESULT_OK with DETECT_TYPE set to that row's type and closes the screen.
 */
package com.zaldefen.ulifeplus.ui.setting.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * 侦测类型
 */

public class DetectTypeActivity extends BaseActivity {


    @BindView(R.id.item_type_move)
    ItemViewForSetting mItemTypeMove;
    @BindView(R.id.iv_human)
    ImageView mIvHuman;

    /**
     * Holds the type read from the intent; initEventAndData relies on it having been set by
     * getIntentExtras first.
     */
    int type;   //侦测类型

    public static void startActivityForResult(Activity activity, int detectType)
    {
        Intent it = new Intent(activity, DetectTypeActivity.class);
        it.putExtra("DETECT_TYPE", detectType);
        // Request code 0 is the only code used, so the caller's onActivityResult cannot tell this
        // result apart from other requests that also use 0.
        activity.startActivityForResult(it, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra falls back to 1, so the move item is marked by default.
        type = intent.getIntExtra("DETECT_TYPE",1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detect_type;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.detection_of_type);
        mItemTypeMove.setRightIvShow(type == 1);

        if(type == 2)
            mIvHuman.setVisibility(View.VISIBLE);
        else
            mIvHuman.setVisibility(View.GONE);


    }

    @OnClick({R.id.item_type_move, R.id.ll_type_human})
    public void onClick(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.item_type_move: {
                it.putExtra("DETECT_TYPE", 1);
                break;
            }
            case R.id.ll_type_human: {
                it.putExtra("DETECT_TYPE", 2);
                break;
            }
        }

        setResult(RESULT_OK, it);
        finish();
    }

}
