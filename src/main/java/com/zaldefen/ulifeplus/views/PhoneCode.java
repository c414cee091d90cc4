/*
 * Six-digit code entry. Six TextView boxes sit side by side in equal widths, and a transparent
 * numeric EditText with no cursor, stacked on top of them, actually receives the input. Every text
 * change, including clear(), redraws the boxes from the EditText's text and notifies the listener:
 * onSucess when all six digits are present, onInput otherwise. A click on the view focuses the
 * EditText and asks for the soft keyboard.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：六个格子各显示一位数字，背后是一个看不见的输入框。
 * 填满六位时回调 onSucess，没填满时的每次输入回调 onInput。
 */
public class PhoneCode extends FrameLayout {
    public static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mTextViews = new TextView[CODE_LENGTH];
    private OnInputListener mOnInputListener;

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // The size is in sp.
            tv.setTextSize(20);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Width 0 with weight 1 splits the row into six equal boxes. The margins are raw
            // pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(4, 0, 4, 0);
            boxes.addView(tv, lp);
            mTextViews[i] = tv;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter stops input at six characters, so the text never grows past
        // CODE_LENGTH.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Text and background are transparent, so only the boxes show the digits. The EditText is
        // added after the boxes, so it sits on top and takes the touches.
        mEditText.setTextColor(Color.TRANSPARENT);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing, for deleting and for setText alike.
                showCode(s.toString());
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, 0);
                }
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // E.g. "123" fills boxes 1 to 3, blanks boxes 4 to 6, and then calls onInput.
            mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (mOnInputListener != null) {
            if (code.length() == CODE_LENGTH) {
                mOnInputListener.onSucess(code);
            } else {
                mOnInputListener.onInput();
            }
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    /** 输入的验证码，没填满六位时为空串 */
    public String getPhoneCode() {
        String code = mEditText.getText().toString();
        // E.g. "12345" returns "".
        return code.length() == CODE_LENGTH ? code : "";
    }

    public void clear() {
        // This goes through the text watcher, so the boxes blank and onInput is called.
        mEditText.setText("");
    }
}
