/*
 * Shows a centred short toast built from the toast_sign_success layout through one lazily created
 * shared instance, and cancels the toast shown last.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

public class ToastSignSuccess {
    private Toast toast;
    public static ToastSignSuccess mToastSignSuccess;

    private ToastSignSuccess(){}

    public static ToastSignSuccess Instance(){
        // The first call creates the instance; later calls return the same object.
        if (mToastSignSuccess == null)mToastSignSuccess = new ToastSignSuccess();
        return mToastSignSuccess;
    }

    public void ToastShow(Context context, ViewGroup group){
        // With a non-null group, inflate attaches the layout to that group and returns the group,
        // so the toast shows the group itself.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_sign_success,group);
        // Each call builds a new Toast and replaces the field, so ToastCancel affects only the
        // most recent one.
        toast = new Toast(context);
        //setGravity方法用于设置位置，此处为居中
        toast.setGravity(Gravity.CENTER,0,0);
        // setDuration方法：设置显示时长
        toast.setDuration(Toast.LENGTH_SHORT);
        //让Toast显示为我们自定义的样子
        toast.setView(view);
        toast.show();
    }

    public void ToastCancel(){
        if (toast != null)toast.cancel();
    }
}
