/*
 * Extends the library switch so that setChecked can change its state from code without firing the
 * checked listener. It keeps its own reference to the listener, detaches it during the change, and
 * attaches it again afterwards.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

public class LSwitchButton extends SwitchButton {
    public LSwitchButton(Context context) {
        super(context);
    }

    public LSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSwitchButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public LSwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A copy is kept because the parent offers no way to read its listener back for reattaching.
     */
    OnCheckedChangeListener lListenr;
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        lListenr = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        try {
            // An unchanged state returns early, leaving the listener and effect untouched.
            if (checked == isChecked()) return;
            super.setOnCheckedChangeListener(null);
            // This clears the library's private isEventBroadcast flag by reflection, so the state
            // change is not broadcast. If the field is not found, the stack trace is printed and
            // super.setChecked is never reached.
            Field isBroadcast = SwitchButton.class.getDeclaredField("isEventBroadcast");
            isBroadcast.setAccessible(true);
            isBroadcast.set(this, false);

            // The effect is off only for this one programmatic change, then turned back on.
            setEnableEffect(false);
            super.setChecked(checked);
            setEnableEffect(true);
            super.setOnCheckedChangeListener(lListenr);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
