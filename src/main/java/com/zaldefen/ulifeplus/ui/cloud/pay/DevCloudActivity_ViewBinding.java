/*
 * Connects a DevCloudActivity to its layout. The constructor looks up each view by resource id,
 * stores it in the activity's fields and attaches click listeners, and unbind undoes all of it.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any root it is given. Twelve views get a listener, and each listener forwards to the
 * activity's single onClick, so every tap reaches the activity through one method. The clickable
 * views are also kept in this object's own fields, because unbind needs them to remove the
 * listeners after the activity's fields have been nulled.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ShadowLayout;

public class DevCloudActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private DevCloudActivity target;

    /**
     * Clickable views are held here so unbind can detach their listeners. tv_cancel_trial has no
     * activity field, so tvCancelTrialView is the only reference this binding keeps to it.
     */
    private View ivBackView;
    private View tvSellView;
    private View tvCloudView;
    private View tvScreenView;
    private View tvAlertView;
    private View tvCutView;
    private View tvStorageView;
    private View tvViewView;
    private View tvSafetyView;
    private View tvShareView;
    private View llMoreView;
    private View tvCancelTrialView;

    public DevCloudActivity_ViewBinding(DevCloudActivity target) {
        // Uses the whole window as the search root, so the content view must already be set when
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DevCloudActivity_ViewBinding(final DevCloudActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is absent or the view has another type. A layout change therefore breaks binding at
        // bind time rather than later at use.
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        View view;
        // Clickable views are first looked up untyped, so the same View can be cast into the
        // activity field and also be given a listener. The description string quotes both uses for
        // the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread pass, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view along, which lets the activity's one onClick tell the
                // buttons apart.
                target.onClick(p0);
            }
        });
        target.mIvDev = Utils.findRequiredViewAsType(source, R.id.iv_dev, "field 'mIvDev'", ImageView.class);
        target.mTvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'mTvDevName'", TextView.class);
        target.mTvOpeningDate = Utils.findRequiredViewAsType(source, R.id.tv_opening_date, "field 'mTvOpeningDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
        target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
        tvSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cloud, "field 'mTvCloud' and method 'onClick'");
        target.mTvCloud = Utils.castView(view, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
        tvCloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_screen, "field 'mTvScreen' and method 'onClick'");
        target.mTvScreen = Utils.castView(view, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
        tvScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alert, "field 'mTvAlert' and method 'onClick'");
        target.mTvAlert = Utils.castView(view, R.id.tv_alert, "field 'mTvAlert'", TextView.class);
        tvAlertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cut, "field 'mTvCut' and method 'onClick'");
        target.mTvCut = Utils.castView(view, R.id.tv_cut, "field 'mTvCut'", TextView.class);
        tvCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onClick'");
        target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
        tvStorageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view, "field 'mTvView' and method 'onClick'");
        target.mTvView = Utils.castView(view, R.id.tv_view, "field 'mTvView'", TextView.class);
        tvViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_safety, "field 'mTvSafety' and method 'onClick'");
        target.mTvSafety = Utils.castView(view, R.id.tv_safety, "field 'mTvSafety'", TextView.class);
        tvSafetyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onClick'");
        target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The ImageView with id iv_gif is stored in the field mTvGif. The cast is to ImageView, so
        // that field must accept that type.
        target.mTvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mTvGif'", ImageView.class);
        target.mTvGifNotice = Utils.findRequiredViewAsType(source, R.id.tv_gif_notice, "field 'mTvGifNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'onClick'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        llMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so only the activity's fields refer to them, and unbind
        // only has to null them.
        target.mLlPackageTitle = Utils.findRequiredViewAsType(source, R.id.ll_package_title, "field 'mLlPackageTitle'", LinearLayout.class);
        target.mSlPackageTitle = Utils.findRequiredViewAsType(source, R.id.sl_package_title, "field 'mSlPackageTitle'", ShadowLayout.class);
        target.mLlCloudInfo = Utils.findRequiredViewAsType(source, R.id.ll_cloud_info, "field 'mLlCloudInfo'", LinearLayout.class);
        target.mLlFreeTrial = Utils.findRequiredViewAsType(source, R.id.ll_free_trial, "field 'mLlFreeTrial'", LinearLayout.class);
        target.mSlFreeTrial = Utils.findRequiredViewAsType(source, R.id.sl_free_trial, "field 'mSlFreeTrial'", ShadowLayout.class);
        target.mLlCloudShow = Utils.findRequiredViewAsType(source, R.id.ll_cloud_show, "field 'mLlCloudShow'", LinearLayout.class);
        target.tvCloudServiceSetMenu = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_set_menu, "field 'tvCloudServiceSetMenu'", TextView.class);
        target.tvCloudServiceExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service_expiry_date, "field 'tvCloudServiceExpiryDate'", TextView.class);
        // Only a listener is bound here, because the description names a method and no field.
        view = Utils.findRequiredView(source, R.id.tv_cancel_trial, "method 'onClick'");
        tvCancelTrialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every activity field and every listener so the activity's views can be released. It
     * may be called at most once per binding.
     */
    @Override
    public void unbind() {
        DevCloudActivity target = this.target;
        // A second call finds target already null and throws, instead of calling methods on the
        // view fields that were cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitle = null;
        target.mIvBack = null;
        target.mIvDev = null;
        target.mTvDevName = null;
        target.mTvOpeningDate = null;
        target.mTvSell = null;
        target.mTvCloud = null;
        target.mTvScreen = null;
        target.mTvAlert = null;
        target.mTvCut = null;
        target.mTvStorage = null;
        target.mTvView = null;
        target.mTvSafety = null;
        target.mTvShare = null;
        target.mTvGif = null;
        target.mTvGifNotice = null;
        target.mLlMore = null;
        target.mLlPackageTitle = null;
        target.mSlPackageTitle = null;
        target.mLlCloudInfo = null;
        target.mLlFreeTrial = null;
        target.mSlFreeTrial = null;
        target.mLlCloudShow = null;
        target.tvCloudServiceSetMenu = null;
        target.tvCloudServiceExpiryDate = null;

        // Each anonymous listener captured the activity, so removing the listeners cuts the link
        // from the views back to it. The views are nulled too, so this object holds nothing
        // afterwards.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSellView.setOnClickListener(null);
        tvSellView = null;
        tvCloudView.setOnClickListener(null);
        tvCloudView = null;
        tvScreenView.setOnClickListener(null);
        tvScreenView = null;
        tvAlertView.setOnClickListener(null);
        tvAlertView = null;
        tvCutView.setOnClickListener(null);
        tvCutView = null;
        tvStorageView.setOnClickListener(null);
        tvStorageView = null;
        tvViewView.setOnClickListener(null);
        tvViewView = null;
        tvSafetyView.setOnClickListener(null);
        tvSafetyView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        llMoreView.setOnClickListener(null);
        llMoreView = null;
        tvCancelTrialView.setOnClickListener(null);
        tvCancelTrialView = null;
    }
}
