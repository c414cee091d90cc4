/*
 * Binds EnableCloudActivity's views. The constructor finds five views by id and stores them in the
 * activity. Two of them, right_img and btn_sell, get debounced listeners that forward to the
 * activity's onClick. The one-argument form searches the window's decor view. unbind nulls the
 * five fields and removes the listeners through the two views kept here, and calling it twice
 * throws.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class EnableCloudActivity_ViewBinding implements Unbinder {
    private EnableCloudActivity target;

    /**
     * Kept so unbind can remove the listeners after the activity's fields are cleared.
     */
    private View rightImgView;
    private View btnSellView;

    public EnableCloudActivity_ViewBinding(EnableCloudActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnableCloudActivity_ViewBinding(final EnableCloudActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
        target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
        rightImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A missing id or a wrong view type makes these lookups throw IllegalStateException during
        // binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mTvPriceTotal'", TextView.class);
        target.mTvPriceOri = Utils.findRequiredViewAsType(source, R.id.tv_price_ori, "field 'mTvPriceOri'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sell, "field 'mBtnSell' and method 'onClick'");
        target.mBtnSell = Utils.castView(view, R.id.btn_sell, "field 'mBtnSell'", Button.class);
        btnSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnableCloudActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, and that is what makes a repeated unbind throw.
        this.target = null;

        target.mRightImg = null;
        target.mRecyclerView = null;
        target.mTvPriceTotal = null;
        target.mTvPriceOri = null;
        target.mBtnSell = null;

        rightImgView.setOnClickListener(null);
        rightImgView = null;
        btnSellView.setOnClickListener(null);
        btnSellView = null;
    }
}
