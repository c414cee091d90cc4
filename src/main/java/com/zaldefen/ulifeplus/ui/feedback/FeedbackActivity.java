/*
 * Feedback entry screen with a text box, a live "typed/500" counter and a submit button.
 * initEventAndData first attaches the counting watcher from showCharNumber, then seeds the counter
 * label from any text already in the box. On submit it opens the result screen and empties the
 * box; clearing the box fires the watcher again, which resets the counter.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 反馈界面
 */

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.feedback_editText)
    EditText feedbackEditText;
    @BindView(R.id.feedback_submit)
    Button feedbackSubmit;
    @BindView(R.id.feedback_limit)
    TextView feedbackLimit;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // One limit shared by the counter label and by the trimming check in the watcher.
        int maxNum = 500;
        textTitle.setText(R.string.feedback_page_title);
        showCharNumber(maxNum);
        // Seeds the label before any typing, e.g. restored text of 12 characters shows 12/500 and
        // an empty box shows 0/500.
        if (TextUtils.isEmpty(feedbackEditText.getText().toString())) {
            feedbackLimit.setText("0/" + maxNum);
        } else {
            feedbackLimit.setText(feedbackEditText.getText().length() + "/" + maxNum);
        }
    }

    /**
     * 显示字数限制
     */
    private void showCharNumber(final int maxNum) {

        // Registered once, from initEventAndData, so each edit updates the counter and trims input
        // that goes past maxNum.
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before each edit; afterTextChanged compares its length with maxNum to
                // decide whether to trim.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The label is refreshed before any trimming, so it can briefly read 501/500 until
                // the trimmed text comes back through this watcher.
                feedbackLimit.setText(number + "/" + maxNum);
                selectionStart = feedbackEditText.getSelectionStart();
                selectionEnd = feedbackEditText.getSelectionEnd();
                if (temp.length() > maxNum) {
                    // Deletes from one character before the cursor up to the selection end, which
                    // with no selection is the last typed character, e.g. a cursor at 501 removes
                    // index 500.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Setting the text again runs this watcher once more with the trimmed text,
                    // which brings the counter back within the limit.
                    feedbackEditText.setText(s);
                    // Puts the cursor back at the position it had before trimming.
                    feedbackEditText.setSelection(tempSelection);
                }
            }
        });

    }

    @OnClick({R.id.back_img, R.id.feedback_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            // Opens the result screen first, then empties the box, which runs the watcher and
            // shows 0/500.
            case R.id.feedback_submit:
                readyGo(FeedResultActivityCM.class);
                feedbackEditText.setText(null);
                break;
        }
    }
}
