/*
 * Lets the user pick one of three operator codes ("0", "1" or "2") and returns the choice to the
 * caller. The current code arrives in the "OPERATOR" extra, and its row is highlighted with a
 * green background and its label is made visible. Tapping a row puts that row's code in a result
 * Intent under the same key and finishes with RESULT_OK.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class OperatorSelectActivity extends BaseActivity {
    @BindView(R.id.tv_yd)
    TextView mTvYd;
    @BindView(R.id.tv_lt)
    TextView mTvLt;
    @BindView(R.id.tv_dx)
    TextView mTvDx;
    @BindView(R.id.rl_yd)
    RelativeLayout mRlYd;
    @BindView(R.id.rl_lt)
    RelativeLayout mRlLt;
    @BindView(R.id.rl_dx)
    RelativeLayout mRlDx;

    /**
     * getIntentExtras replaces this default with the extra's value. getStringExtra returns null
     * when the extra is missing, so no branch below matches and no row is highlighted.
     */
    String operator = "1";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_select;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        operator = intent.getStringExtra("OPERATOR");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.select);


        // Only the row matching the code is highlighted. Any value other than the three codes
        // leaves every row plain.
        if ("0".equals(operator)) {
            mRlYd.setBackground(getDrawable(R.drawable.round_solid_green));
            mTvYd.setVisibility(View.VISIBLE);
        } else if ("1".equals(operator)) {
            mRlLt.setBackground(getDrawable(R.drawable.round_solid_green));
            mTvLt.setVisibility(View.VISIBLE);
        } else if ("2".equals(operator)) {
            mRlDx.setBackground(getDrawable(R.drawable.round_solid_green));
            mTvDx.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.rl_yd, R.id.rl_lt, R.id.rl_dx})
    public void onViewClicked(View view) {
        // Falls back to "1" only for a view id outside the three cases.
        String operatorCode = "1";
        switch (view.getId()) {
            case R.id.rl_yd:
                operatorCode = "0";
                break;
            case R.id.rl_lt:
                operatorCode = "1";
                break;
            case R.id.rl_dx:
                operatorCode = "2";
                break;
        }

        Intent intent = new Intent();
        // Uses the same "OPERATOR" key as the input extra, so the caller can send the result back
        // when it opens this screen again.
        intent.putExtra("OPERATOR", operatorCode);
        setResult(RESULT_OK, intent);
        finish();

    }
}
