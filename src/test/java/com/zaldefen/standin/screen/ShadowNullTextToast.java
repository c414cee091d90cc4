// Android's Toast.makeText, which takes a null text (Robolectric's shadow does not).
package com.zaldefen.standin.screen;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The app makes a toast with no text and sets it after (BaseFragment.showToast), as Android allows. */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
