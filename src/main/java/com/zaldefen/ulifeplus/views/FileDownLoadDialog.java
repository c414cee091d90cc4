/*
 * Shows a download progress dialog with a progress bar, a "done/total" text and a cancel button
 * whose click handling the caller supplies. The caller creates it once, then feeds it values
 * through update. dismiss resets the bar, so a reused dialog starts from zero.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

public class FileDownLoadDialog extends Dialog {

    private Button btnCancel;
    private TextView textView;

    private ProgressBar progressBar;

    public FileDownLoadDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);
    }


    private void init(Context context) {
        // The views are looked up right after setContentView, so every other method may use them
        // once the constructor returns.
        setContentView(R.layout.item_down_load_dialog);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
        textView = (TextView) findViewById(R.id.tv_update_progress);
        btnCancel = (Button) findViewById(R.id.btn_cancel_update);
        // Touching outside does not close it, so only the caller's cancel listener or code can end
        // it.
        setCanceledOnTouchOutside(false);


    }

    /**
     * For example, update(30, 120) shows "30/120" and fills a quarter of the bar.
     */
    public void update(int progress, int all){
        progressBar.setProgress(progress);
        progressBar.setMax(all);
        textView.setText(progress+"/"+all);

    }

    public int getProgress(){
        return progressBar.getProgress();
    }


    public void setCancelUpdateListener(View.OnClickListener clickListener){
        btnCancel.setOnClickListener(clickListener);

    }

    @Override
    public void dismiss() {
        // Clearing the bar here means the next show does not briefly display the old value.
        progressBar.setProgress(0);
        super.dismiss();

    }
}
