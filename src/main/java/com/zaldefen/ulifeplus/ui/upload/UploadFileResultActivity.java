/*
 * Shows the outcome of a file upload from a message and a code passed as extras, with code 0
 * meaning success and anything else failure. The chosen branch sets the title, result text and
 * icon. On success it also hides the failure area and relabels the action button.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

public class UploadFileResultActivity extends BaseActivity {

    private static final String RESULT_MESSAGE = "RESULT_MESSAGE";
    private static final String RESULT_CODE = "RESULT_CODE";

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.failed_result)
    LinearLayout failResult;
    @BindView(R.id.btn_activate)
    Button btnActivate;
    @BindView(R.id.result_img)
    ImageView resultImg;

    private String message;
    private int code;

    public static void startActivity(Activity activity, String message, int rspCode) {
        Intent intent = new Intent(activity, UploadFileResultActivity.class);
        intent.putExtra(RESULT_MESSAGE, message);
        intent.putExtra(RESULT_CODE, rspCode);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        message = extras.getStringExtra(RESULT_MESSAGE);
        // A missing code reads as 0, which displays the success layout.
        code = extras.getIntExtra(RESULT_CODE, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_file_result;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (code != 0) {
            setTitles(R.string.string_upload_failed);
            tvResult.setText(R.string.string_upload_failed);
            // On failure the message is shown in the user name field.
            userName.setText(message);
            resultImg.setImageResource(R.drawable.icon_failure);
        } else {
            setTitles(R.string.string_upload_success);
            tvResult.setText(R.string.string_upload_success);
            // On success the same button gets a different label but still only finishes this
            // screen.
            btnActivate.setText(R.string.string_upload_Resume);
            failResult.setVisibility(View.GONE);
            resultImg.setImageResource(R.drawable.icon_success);
        }

    }

    @OnClick({R.id.btn_activate, R.id.btn_exit})
    public void onClick(View view) {

        if (view.getId() == R.id.btn_activate) {
            // Returns to the previous screen in the back stack.
            finish();
        } else if (view.getId() == R.id.btn_exit) {
            // Opens the main screen without finishing this one or setting intent flags.
            Intent intent = new Intent(UploadFileResultActivity.this, MainActivityCM.class);
            startActivity(intent);
        }
    }

}
