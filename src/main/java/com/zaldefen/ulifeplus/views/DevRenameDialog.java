/*
 * A full-screen, non-cancellable dialog for entering a device name, with an optional dropdown of
 * preset names. The caller sets the device id and the starting name with setDefName, and the text
 * watcher enables the confirm button only for a usable name. Confirming passes the trimmed text to
 * onConfirm, and a true result closes the popup and the dialog. onConfirm always returns true
 * here, so a subclass overrides it to act on the name and can return false to keep the dialog
 * open. The preset popup is built on first use and uses this class as the click listener for its
 * entries.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zaldefen.ulifeplus.R;

public class DevRenameDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, TextWatcher {
    private EditText etDevName;
    private View llEditContent;
    private Activity mActivity;
    private Button btnConfirm;
    /**
     * Created on the first dropdown tap and kept for later taps; it is null until then.
     */
    protected PopupWindow popupWindow;
    /**
     * Set by setDefName and left for subclasses to use together with the name passed to onConfirm.
     */
    protected String devId;

    public DevRenameDialog(Activity activity) {
        super(activity, R.style.loading_dialog);
        this.mActivity = activity;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_main_dev_rename, null, false);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The content is sized to the whole display in px, so the root view spans the screen.
        setContentView(root, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap can close it; only a call to dismiss does.
        setCancelable(false);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        findViewById(R.id.iv_select_name).setOnClickListener(this);
        etDevName = (EditText) findViewById(R.id.et_dev_name);
        llEditContent = findViewById(R.id.ll_edit_name);
        etDevName.addTextChangedListener(this);
        setOnDismissListener(this);
        setOnCancelListener(this);
        root.setOnClickListener(this);
    }

    /**
     * defName must not be null, because its length is used to place the cursor at the end of the
     * text; setting the text also runs afterTextChanged, which updates the button state.
     */
    public void setDefName(String did, String defName) {
        this.devId = did;
        etDevName.setText(defName);
        etDevName.setSelection(defName.length());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The trimmed text is passed on; the button can only be enabled when that text is
                // 1 to 63 characters long.
                if (onConfirm(etDevName.getText().toString().trim())) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    dismiss();
                }
                break;
            case R.id.iv_select_name:
                if (popupWindow == null) {
                    View content = LayoutInflater.from(getContext()).inflate(R.layout.item_dev_name_select, null, false);
                    // Takes the edit row's measured width so that the popup lines up with it; -2
                    // is WRAP_CONTENT for the height.
                    int width = llEditContent.getMeasuredWidth();
                    popupWindow = new PopupWindow(content, width, -2);
                    popupWindow.setOutsideTouchable(true);
                    content.findViewById(R.id.tv_ke_ting).setOnClickListener(this);
                    content.findViewById(R.id.tv_che_ku).setOnClickListener(this);
                    content.findViewById(R.id.tv_da_men).setOnClickListener(this);
                    content.findViewById(R.id.tv_ban_gong_shi).setOnClickListener(this);
                    content.findViewById(R.id.tv_ying_er_fang).setOnClickListener(this);
                }
                // Each tap on the selector toggles the popup between shown and hidden.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(llEditContent);
                }
                break;

            // A tap on this area closes the popup and hides the soft keyboard.
            case R.id.rl_rename:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean active = imm.isActive();
                if (active) {
                    imm.hideSoftInputFromWindow(etDevName.getWindowToken(), 0);//强制隐藏键盘
                }
                break;
            case R.id.tv_ke_ting:
                etDevName.setText(R.string.ke_ting);
                etDevName.setSelection(etDevName.getText().toString().length());
                // Only this preset confirms right away, with the untrimmed text; if accepted it
                // closes the popup and the dialog.
                if (onConfirm(etDevName.getText().toString())) {
                    popupWindow.dismiss();
                    dismiss();
                }
                break;
            case R.id.tv_che_ku:
                // The other presets only fill the field and close the popup, and the user still
                // confirms with the button.
                etDevName.setText(R.string.che_ku);
                etDevName.setSelection(etDevName.getText().toString().length());
                popupWindow.dismiss();
                break;
            case R.id.tv_da_men:
                etDevName.setText(R.string.da_men);
                etDevName.setSelection(etDevName.getText().toString().length());
                popupWindow.dismiss();
                break;
            case R.id.tv_ban_gong_shi:
                etDevName.setText(R.string.ban_gong_shi);
                etDevName.setSelection(etDevName.getText().toString().length());
                popupWindow.dismiss();
                break;
            case R.id.tv_ying_er_fang:
                etDevName.setText(R.string.ying_er_fang);
                etDevName.setSelection(etDevName.getText().toString().length());
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables confirm only for 1 to 63 characters after trimming; for example three spaces
        // trim to an empty string and disable it, and 64 characters disable it as well.
        String name = etDevName.getText().toString().trim();
        btnConfirm.setEnabled(!TextUtils.isEmpty(name) && name.length() <= 63);
    }

    /**
     * Hook that receives the chosen name; returning true lets the caller close the dialog, and
     * false keeps it open.
     */
    public boolean onConfirm(String s) {
        return true;
    }
}
