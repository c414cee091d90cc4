/*
 * Builds and shows toasts whose content is a custom centered TextView rather than the default
 * toast layout. Each method creates a fresh Toast and TextView from the given context, sets the
 * text size from the w_28px dimension, usually sets white text and a background drawable, then
 * sets the duration and shows it. The overloads differ only in where the text comes from, the
 * background, the gravity, an extra icon and, in one case, a copy-on-click action.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.R;

public class ToastUtil {

    /**
     * Gravity is passed to Toast.setGravity with zero x and y offsets, so the toast is placed
     * against that edge or in the center with no shift.
     */
    public static void showToast(final Context context, final CharSequence msg, final int duration, final int gravity) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        // The dimension is resolved to whole pixels and applied in px units, so the size follows
        // the resource and is not scaled again as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Same look as the gravity overload but leaves the toast at the system's default position.
     */
    public static void showToast(final Context context, final CharSequence msg, final int duration) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Adds the icon_copy drawable to the right of the text and a click listener that copies the
     * message.
     */
    public static void showCopyToast(final Context context, final CharSequence msg, final int duration) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_copy,null);
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same msg object the toast displays, through the text-based
                // ClipboardManager setter.
                clipboardManager.setText(msg);
            }
        });
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * The caller supplies the background drawable resource id in place of toast_bg_shape; text
     * color, size and gravity match the other overloads.
     */
    public static void showToast(final Context context, final int backgroundId, final CharSequence msg, final int duration, final int gravity) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(backgroundId);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * strId is a string resource id that the TextView resolves itself; it is not a CharSequence
     * message.
     */
    public static void showToast(final Context context, final int strId, final int duration) {
        Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        textView.setText(strId);
        textView.setTextColor(context.getResources().getColor(android.R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.w_28px));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.toast_bg_shape);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Shows the given drawable to the left of the text, always for Toast.LENGTH_LONG. No text
     * color, size or background is set, so the TextView keeps its defaults.
     */
    public static void showDrawableToast(final Context context, final int drawableId, String msg,int paddingId) {
            Toast toast = new Toast(context);
            TextView textView = new TextView(context);
            textView.setText(msg);
            Drawable drawable = context.getResources().getDrawable(drawableId);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // paddingId must be a dimension resource id, resolved to pixels for the gap between
            // icon and text.
            textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(paddingId));
            textView.setGravity(Gravity.CENTER);
            toast.setView(textView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
    }
}
