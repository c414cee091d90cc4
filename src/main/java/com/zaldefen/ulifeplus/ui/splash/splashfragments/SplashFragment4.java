/*
 * Splash page that only inflates fragment4_splash and keeps no state.
 */
package com.zaldefen.ulifeplus.ui.splash.splashfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zaldefen.ulifeplus.R;

public class SplashFragment4 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the container's layout params are not applied to the root.
        return inflater.inflate(R.layout.fragment4_splash, null);
    }
}
