/*
 * Connects an LYWifiSelectActivity to its layout. Eleven views are looked up and stored in the
 * activity's fields, and four views get debounced listeners that call the activity's onClick. Each
 * lookup throws if the id is missing or the view has another type. unbind nulls the fields and
 * removes the listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LYWifiSelectActivity_ViewBinding implements Unbinder {
    private LYWifiSelectActivity target;

    /**
     * The four clickable views are held so unbind can remove their listeners.
     */
    private View view7f0a00f0;
    private View view7f0a0231;
    private View view7f0a047a;
    private View view7f0a0b1c;

    public LYWifiSelectActivity_ViewBinding(LYWifiSelectActivity target) {
        // Searches the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LYWifiSelectActivity_ViewBinding(final LYWifiSelectActivity target, View source) {
        this.target = target;

        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
        target.mLlSsid = Utils.findRequiredViewAsType(source, R.id.ll_ssid, "field 'mLlSsid'", LinearLayout.class);
        target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
        target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
        View view;
        // The next button is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
        target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
        view7f0a00f0 = view;
        // Debounced: further clicks are dropped until the main thread has handled the first, so a
        // double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTv5gNotice = Utils.findRequiredViewAsType(source, R.id.tv_5g_notice, "field 'mTv5gNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
        target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
        view7f0a0231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
        target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.tv_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
        // The Wi-Fi change icon and the remember-password row get only a listener, not a field.
        view = Utils.findRequiredView(source, R.id.iv_wifi_change, "method 'onClick'");
        view7f0a047a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_selecte_rem_psw, "method 'onClick'");
        view7f0a0b1c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LYWifiSelectActivity target = this.target;
        // Calling unbind a second time throws here rather than failing on the listener views,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, setWifiSsid sees mTvPhoneTraffic as null and returns early.
        target.mBackImg = null;
        target.mTextTitle = null;
        target.mEtWifiSsid = null;
        target.mLlSsid = null;
        target.mEtWifiPsw = null;
        target.mLlPsw = null;
        target.mBtnStepNotice = null;
        target.mTv5gNotice = null;
        target.mEyePsw = null;
        target.mCheckBoxRempsw = null;
        target.mTvPhoneTraffic = null;

        // Removing the listeners drops the views' references to the activity.
        view7f0a00f0.setOnClickListener(null);
        view7f0a00f0 = null;
        view7f0a0231.setOnClickListener(null);
        view7f0a0231 = null;
        view7f0a047a.setOnClickListener(null);
        view7f0a047a = null;
        view7f0a0b1c.setOnClickListener(null);
        view7f0a0b1c = null;
    }
}
