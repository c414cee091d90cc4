/*
 * Store fragment that only supplies the fragment_mall layout; every BaseFragment hook is empty.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;

public class MallFragment extends BaseFragment {


    public MallFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    /**
     * Nothing is loaded lazily, so showing the fragment triggers no data work.
     */
    @Override
    protected void lazyLoadData() {
    }


    @Override
    protected void getIntentExtras(Bundle args) {

    }

    @Override

    protected void initEventAndData() {

    }

}
