/*
 * A full-screen dialog fragment that lays a guide image and an add tip over the activity.
 * onCreateView inflates the views and replaces the first '!' in the tip text with an icon.
 * onActivityCreated sizes and styles the window and wires the button, which closes the guide and
 * stores IS_SHOW_ADD_GUIDE as false. setRect has an effect only once the views exist.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;

public class GuidDialog extends DialogFragment {

    ImageView ivGuide;
    Button btnKnow;
    TextView tvAddTip;

    public void setRect(Rect rect) {
        // Before onCreateView ivGuide is null and the call does nothing. The guide image's parent
        // must be a RelativeLayout for this cast to succeed.
        if (rect != null&& ivGuide!=null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGuide.getLayoutParams();
            layoutParams.topMargin=rect.top;
            ivGuide.setLayoutParams(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide, container, false);
        ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
        btnKnow = (Button) view.findViewById(R.id.btn_know);
        tvAddTip = (TextView) view.findViewById(R.id.tv_add_tip);
        FragmentActivity fragmentActivity = getActivity();
        String s = fragmentActivity.getString(R.string.add_tip);
        // The tip string must contain '!', because indexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        int index = s.indexOf("!");
        ImageSpan imageSpan = new ImageSpan(fragmentActivity, R.drawable.icon_add_to_camera_w);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAddTip.setText(spannableString);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen no-title theme lets the dialog window cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before the content is set, and DialogFragment sets the content
        // in super.onActivityCreated, so this call has to precede super.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));
        int contextRect = getContextRect(getActivity());

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // A negative status bar height is treated as none.
        if (statusBarHeight <= 0) {
            statusBarHeight = 0;
        }
        // A zero visible height falls back to full height; otherwise the status bar is added back,
        // for example 1800 + 60 = 1860 px.
        int borderHeight = contextRect == 0 ? WindowManager.LayoutParams.MATCH_PARENT : contextRect + statusBarHeight;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, borderHeight);

        //去掉Dialog背景变暗
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.0f;
        getDialog().getWindow().setAttributes(params);

        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SharedPreferencesUtil.putBoolean("IS_SHOW_ADD_GUIDE", false);
            }
        });
    }

    /**
     * Returns the height of the activity window's visible display frame, which leaves out areas
     * covered by system bars.
     */
    private int getContextRect(Activity dialogActivity) {
        Rect rect = new Rect();
        //区域坐标转换
        dialogActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }
}
