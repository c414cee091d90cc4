/*
 * Builds and shows modal dialogs in two ways: platform AlertDialogs assembled from an optional
 * title, message and up to three buttons, and custom dialogs inflated from the toast_dialog
 * layouts, whose title, content, image and two buttons each method shows, hides or wires. The
 * int-resource createDialog overloads resolve ids to strings and hand off to the String overloads,
 * and the shorter String overload supplies the Holo light theme. Every custom builder ends in one
 * of the two showDialog methods, which set the content view, make the dialog cancelable, size the
 * window and show it. Button clicks reach callers through DialogListener, which receives the
 * Dialog and must dismiss it itself, except where a method dismisses on its own.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;

/**
 * Holds no state: every method is static and creates a new Dialog on each call, so nothing is
 * shared between dialogs.
 */
public class DialogUtil {
    /**
     * Falls back to Theme_Holo_Light_Dialog, which is also the one style for which the styled
     * overload makes the window background transparent.
     */
    public static void createDialog(Context context, String title, String content, boolean cancelable, String negativeTitle, DialogInterface.OnClickListener negativeListener, String neutralTitle, DialogInterface.OnClickListener neutralListener, String positiveTitle, DialogInterface.OnClickListener positiveListener) {
        createDialog(context, title, content, cancelable, negativeTitle, negativeListener, neutralTitle, neutralListener, positiveTitle, positiveListener, android.R.style.Theme_Holo_Light_Dialog);
    }

    /**
     * A null or empty string leaves its part out, so a button appears only when its title is
     * non-empty, and a listener passed with an empty title is never attached.
     */
    public static void createDialog(Context context, String title, String content, boolean cancelable, String negativeTitle, DialogInterface.OnClickListener negativeListener, String neutralTitle, DialogInterface.OnClickListener neutralListener, String positiveTitle, DialogInterface.OnClickListener positiveListener, int styleId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, styleId);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        if (!TextUtils.isEmpty(negativeTitle)) {
            builder.setNegativeButton(negativeTitle, negativeListener);
        }
        if (!TextUtils.isEmpty(neutralTitle)) {
            builder.setNeutralButton(neutralTitle, neutralListener);
        }
        if (!TextUtils.isEmpty(positiveTitle)) {
            builder.setPositiveButton(positiveTitle, positiveListener);
        }
        AlertDialog dialog = builder.create();
        // The order matters: setCanceledOnTouchOutside(true) on a platform Dialog also turns
        // cancelable back on, so with cancelable true the back key can close the dialog too, and
        // with false neither back nor outside touch can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Only the default theme gets the transparent background; any other styleId keeps the
        // window background that style supplies.
        if (android.R.style.Theme_Holo_Light_Dialog == styleId) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * Ids not greater than zero become "", which the String overload treats as absent, so passing
     * 0 for negativeTitle, for example, yields no negative button.
     */
    public static void createDialog(Context context, int title, int content, boolean cancelable, int negativeTitle, DialogInterface.OnClickListener negativeListener, int neutralTitle, DialogInterface.OnClickListener neutralListener, int positiveTitle, DialogInterface.OnClickListener positiveListener) {
        createDialog(context,
                title > 0 ? context.getString(title) : "",
                content > 0 ? context.getString(content) : "",
                cancelable,
                negativeTitle > 0 ? context.getString(negativeTitle) : "",
                negativeListener,
                neutralTitle > 0 ? context.getString(neutralTitle) : "",
                neutralListener,
                positiveTitle > 0 ? context.getString(positiveTitle) : "",
                positiveListener);
    }

    /**
     * Same id-to-string mapping as above, but forwards the caller's styleId; passing the Holo
     * light style explicitly still gets the transparent background.
     */
    public static void createDialog(Context context, int title, int content, boolean cancelable, int negativeTitle, DialogInterface.OnClickListener negativeListener, int neutralTitle, DialogInterface.OnClickListener neutralListener, int positiveTitle, DialogInterface.OnClickListener positiveListener, int styleId) {
        createDialog(context,
                title > 0 ? context.getString(title) : "",
                content > 0 ? context.getString(content) : "",
                cancelable,
                negativeTitle > 0 ? context.getString(negativeTitle) : "",
                negativeListener,
                neutralTitle > 0 ? context.getString(neutralTitle) : "",
                neutralListener,
                positiveTitle > 0 ? context.getString(positiveTitle) : "",
                positiveListener,
                styleId);
    }

    /**
     * Each empty title or content hides its TextView instead of showing blank space; the cancel
     * button is hidden and the yes button only dismisses, so the caller gets no callback.
     */
    public static void showTipDialog(Context context, String title, String content) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        } else {
            text_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            text_content.setText(content);
        } else {
            text_content.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        showDialog(mDialog, view);
    }

    /**
     * With no listener, the button simply dismisses the dialog.
     */
    public static void showOneButtonDialog(Context context, String content, String titBtn) {
        showOneButtonDialog(context, content, titBtn, null);
    }


    /**
     * The message is put into the dialog_title view while tv_content and the v_title view are
     * hidden, and the button shows titBtn. With a listener, the click only calls onConfirm and the
     * listener must dismiss; without one the click dismisses. The dialog is returned so the caller
     * can close it later.
     */
    public static Dialog showOneButtonDialog(Context context, String content, String titBtn, final DialogListener dialogListener) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        // The cancelable flag set here is overwritten to true inside showDialog; it is the call
        // after showDialog that keeps the back key from closing it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);


        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.v_title).setVisibility(View.GONE);
        text_content.setVisibility(View.GONE);
        text_title.setText(content);


        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        Button titbutton = (Button) view.findViewById(R.id.btn_yes);
        titbutton.setText(titBtn);
        titbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm(mDialog);
                } else {
                    mDialog.dismiss();
                }
            }
        });
        showDialog(mDialog, view);
        // Needed because showDialog just set cancelable to true; without this the back key would
        // close a dialog meant to be closed only by its button.
        mDialog.setCancelable(false);
        return mDialog;
    }

    /**
     * drawable is a resource id shown in iv_content, which this method makes visible; the text
     * goes into the title view and the content view is hidden.
     */
    public static void showDrawableTipDialog(Context context, String content, int drawable) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        text_title.setText(content);
        text_content.setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.iv_content)).setImageResource(drawable);
        ((ImageView) view.findViewById(R.id.iv_content)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        showDialog(mDialog, view);
    }

    /**
     * confirmColor is applied to the cancel button's text, not the confirm button's. Both buttons
     * call dialogListener without a null check and neither dismisses, so a non-null listener that
     * closes the dialog is required.
     */
    public static void showConfirmDialogWithColor(Context context, String title, String content, final String confirm, final DialogListener dialogListener, int confirmColor) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        } else {
            text_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            text_content.setText(content);
        } else {
            text_content.setVisibility(View.GONE);
        }
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setTextColor(confirmColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel(mDialog);
            }
        });
        Button confirmButton = (Button) view.findViewById(R.id.btn_yes);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm(mDialog);
            }
        });
        showDialog(mDialog, view);
    }

    /**
     * -1 selects the default width of 80% of the display in the overload below.
     */
    public static Dialog showConfirmDialog(Context context, String title, String content, final String confirm, final DialogListener dialogListener) {
        return showConfirmDialog(context, title, content, confirm, dialogListener, -1);
    }

    /**
     * width goes straight into the window LayoutParams, in pixels or as a LayoutParams constant;
     * -1 is taken as "use the default", so MATCH_PARENT, which is also -1, gets the 80% width
     * instead. Both buttons call the listener, which must be non-null and must dismiss.
     */
    public static Dialog showConfirmDialog(Context context, String title, String content, final String confirm, final DialogListener dialogListener, int width) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        } else {
            text_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            text_content.setText(content);
        } else {
            text_content.setVisibility(View.GONE);
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel(mDialog);
            }
        });
        Button confirmButton = (Button) view.findViewById(R.id.btn_yes);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm(mDialog);
            }
        });
        if (width != -1) {
            showDialog(mDialog, view, width);
        } else {
            showDialog(mDialog, view);
        }
        return mDialog;
    }

    /**
     * Content is set before the window attributes are changed, then the dialog is shown; it always
     * leaves the dialog cancelable, so callers that want otherwise must reset it afterwards.
     */
    public static void showDialog(Dialog mDialog, View view) {
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the default display width in pixels; for a 1080-pixel-wide display, 1080 * 0.8 =
        // 864.0, truncated to 864.
        lp.width = (int) (mDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * Same steps as the default overload, but the caller's width is used as given, with no scaling
     * or bounds check.
     */
    public static void showDialog(Dialog mDialog, View view, int width) {
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }

    /**
     * Inflates toast_dialog_drawable instead of toast_dialog and shows a single confirm button.
     * Outside touches can't close it, but showDialog leaves the back key able to cancel it, and
     * that path calls no listener method. dialogListener must be non-null because the confirm
     * click calls it directly.
     */
    public static Dialog showSingleTipDrawableDialog(Context context, String title, String content, int drawableId, final String confirm, final DialogListener dialogListener) {
        final Dialog mDialog = new Dialog(context, R.style.DialogNoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog_drawable, null, false);
        TextView text_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView text_content = (TextView) view.findViewById(R.id.tv_content);
        ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
        if (!TextUtils.isEmpty(title)) {
            text_title.setText(title);
        } else {
            text_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            text_content.setText(content);
        } else {
            text_content.setVisibility(View.GONE);
        }

        // The drawable is loaded only to read its minimum size, which Glide then uses as the
        // decode size for the same resource instead of the ImageView's measured size.
        Drawable drawable = context.getDrawable(drawableId);
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        // Disk caching is off, so each call loads the resource again rather than keeping a cached
        // copy.
        Glide.with(context).load(drawableId).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_content);

        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        // The cancel button is hidden just above, so this handler can't be reached unless the
        // button is made visible again.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel(mDialog);
            }
        });
        Button confirmButton = (Button) view.findViewById(R.id.btn_yes);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm(mDialog);
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        showDialog(mDialog, view);
        return mDialog;
    }


    /**
     * Both callbacks receive the dialog so the implementation decides when to dismiss it; the
     * builders that take a listener never dismiss on their own after calling it.
     */
    public interface DialogListener {
        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }
}
