/*
 * Shows the sign-up success layout as a dialog fragment; onCreateView inflates it without
 * attaching it to the container, because the fragment attaches the returned view itself.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaldefen.ulifeplus.R;

/**
 * 注册成功的提示框（SignUpActivity 显示，2 秒后关闭）
 */
public class SignSuccessDialog extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.toast_sign_success, container, false);
    }
}
