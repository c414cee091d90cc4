/*
 * A bottom-anchored dialog with two wheel pickers, one for the hour 0 to 23 and one for the minute
 * 0 to 59. OK maps each wheel's position back to its list, parses the text and passes both numbers
 * to the listener, while Cancel only notifies it. Neither button dismisses the dialog itself, so
 * closing is left to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class HourMinuteSelectDialog extends Dialog {
    Activity mActivity;
    OnDateSelectListener selectListener;
    WheelPicker wpHHs, wpMMs;
    List<String> hhList;
    List<String> mmList;
    public HourMinuteSelectDialog(Activity context) {
        super(context, R.style.DialogTheme);
        mActivity = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.layout_item_time_h_m, null, false);
        setContentView(root);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        // Full width and content height make the dialog a bottom sheet that opens with the menu
        // animation.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) selectListener.onCancel(HourMinuteSelectDialog.this);
            }
        });
        root.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each entry is the unpadded decimal text of its own position, so position 7
                    // gives "7" and then 7.
                    String hh = hhList.get(wpHHs.getCurrentItemPosition());
                    String mm = mmList.get(wpMMs.getCurrentItemPosition());
                    if (selectListener != null)
                        selectListener.onSure(HourMinuteSelectDialog.this, Integer.parseInt(hh), Integer.parseInt(mm));
                } catch (Exception e) {
                    // An out-of-range position or a parse failure is printed, and no callback
                    // fires.
                    e.printStackTrace();
                }

            }
        });

        // The wheels are looked up after the listeners are set, which works because the listeners
        // read them only at click time.
        wpHHs = root.findViewById(R.id.wp_hh_s);
        wpMMs = root.findViewById(R.id.wp_mm_s);

        hhList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hhList.add("" + i);
        }
        mmList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            mmList.add("" + i);
        }
        wpHHs.setData(hhList);
        wpMMs.setData(mmList);
    }

    public void setOnDateSelectListener(OnDateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnDateSelectListener {
        void onSure(Dialog dialog, int hh, int mm);
        void onCancel(Dialog dialog);
    }
}
