/*
 * Shows a short toast at the bottom of the screen using a custom centered TextView styled from app
 * color and dimension resources.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

public class ToastUtil {

    public static void showToast(Context mContext, String text){
        Toast toast=new Toast(mContext);
        TextView view = new TextView(mContext);
        // Width and height are raw pixels, so the box size does not scale with screen density.
        view.setWidth(320);
        view.setHeight(60);
        view.setText(text);
        view.setTextColor(mContext.getResources().getColor(R.color.mainButtonNormalColor));
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.w_32px));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.mine_background));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT); //设置显示时间
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}
