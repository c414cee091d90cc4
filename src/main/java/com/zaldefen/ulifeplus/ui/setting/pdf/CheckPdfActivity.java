/*
 * Lists the PDF files kept in a folder for the current user and device, and either opens one in an
 * outside viewer or, in select mode, shares or deletes several at once. refreshFile rebuilds
 * pathList from that folder, and PdfAdapter draws one row per entry, showing a check mark when the
 * path is also in selectPaths. A row tap goes to the listener set in initEventAndData, which opens
 * the file or toggles its selection depending on isSelect. The activity and its inner adapter
 * share pathList and selectPaths. When mDeviceId is null, refreshFile returns early and the list
 * stays empty.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class  CheckPdfActivity extends BaseActivity {

    private static final String TAG = CheckPdfActivity.class.getSimpleName();
    @BindView(R.id.rv_pdf_list)
    RecyclerView mPdfRecycler;
    @BindView(R.id.ll_pdf_delete_share)
    LinearLayout mPdfSetting;
    @BindView(R.id.right_text)
    TextView mRightText;
    private PdfAdapter pdfAdapter;
    /**
     * False means a row tap opens the file; true means a tap toggles its selection. Only the
     * right_text click flips it.
     */
    private boolean isSelect = false;
    /**
     * Absolute paths in the order listFiles returned them. The adapter indexes into this list by
     * row position, so every change must be followed by a notify call.
     */
    private List<String> pathList = new ArrayList<>();

    private String mDeviceId;

    /**
     * Stores the device id under "EXTRA_DEVICE_ID", the same key getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CheckPdfActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_check;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    /**
     * Absolute paths chosen in select mode, matched by string equality. The toggle in the row
     * listener keeps each path in the list at most once. Only a confirmed delete clears it;
     * leaving select mode does not.
     */
    private List<String> selectPaths = new ArrayList<>();

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_pdf_history);
        mRightText.setText(R.string.select);
        pdfAdapter = new PdfAdapter();
        pdfAdapter.setListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int postion, File file) {
                // In select mode the path is added or removed. The non-empty "payload" routes the
                // rebind to the three-argument onBindViewHolder, so only the check mark is
                // redrawn.
                if (isSelect) {
                    if (selectPaths.contains(file.getAbsolutePath())) {
                        selectPaths.remove(file.getAbsolutePath());
                    } else {
                        selectPaths.add(file.getAbsolutePath());
                    }
                    pdfAdapter.notifyItemChanged(postion,"payload");
                } else {
                    // Outside select mode the file is wrapped in a content Uri. The authority is
                    // the package name plus ".FileProvider", which has to match a provider the app
                    // declares. The read-grant flag lets the chosen viewer open the file.
                    Uri path = FileProvider.getUriForFile(mActivity,
                            mActivity.getPackageName() + ".FileProvider",
                            file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // When no installed app handles application/pdf, the exception is caught and
                    // logged, and the tap has no visible effect.
                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        dbg.D(TAG, "没有打开pdf的应用");
                    }
                }
            }
        });
        mPdfRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mPdfRecycler.setAdapter(pdfAdapter);
        refreshFile();
    }

    /**
     * Empties pathList, then refills it from FileUtils.getPdfDir(user name, device id). A missing
     * folder, or a path that is not a directory, leaves the list empty. The full notify at the end
     * runs in every case, so the rows always match the list.
     */
    private void refreshFile() {
        if (mDeviceId == null) {
            return;
        }
        pathList.clear();
        File file = FileUtils.getPdfDir(UserInfo.getUserName(), mDeviceId);
        String absolutePath;
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // For example, an 800-byte file is deleted and skipped, while a 2048-byte file is
            // logged and added to pathList.
            for (int i = 0; i < files.length; i++) {
                // files under 1 KB are treated as broken exports and removed
                if (files[i].length() < 1024){
                    File attachmentPdfFile = files[i];
                    attachmentPdfFile.delete();
                    continue;
                }
                absolutePath = files[i].getAbsolutePath();
                dbg.D(TAG, "absolutePath = " + absolutePath);
                this.pathList.add(absolutePath);
            }
        }
        pdfAdapter.notifyDataSetChanged();
    }

    /**
     * right_text switches select mode and shows or hides the delete and share bar. Share and
     * delete return at once when nothing is selected.
     */
    @OnClick({R.id.pdf_delete, R.id.pdf_share, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                isSelect = !isSelect;
                // Entering select mode shows the action bar and changes the label and its colour.
                // Leaving it reverses both, but the current selection is kept.
                if (isSelect) {
                    mPdfSetting.setVisibility(View.VISIBLE);
                    mRightText.setText(R.string.select_add);
                    mRightText.setTextColor(getResources().getColor(R.color._3CCF9B));
                } else {
                    mPdfSetting.setVisibility(View.GONE);
                    mRightText.setText(R.string.select);
                    mRightText.setTextColor(getResources().getColor(R.color.text2));
                }
                break;
            case R.id.pdf_share:
                if (selectPaths == null || selectPaths.size() == 0) {
                    return;
                }
                ArrayList<Uri> uris = new ArrayList<Uri>();//需要分享的文件URI的集合（ArrayList）
                File file;
                Uri uri;
                // Each selected path becomes a content Uri under the same authority used for
                // viewing a single file.
                for (String path : selectPaths) {
                    file = new File(path);
                    uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", file);
                    uris.add(uri);
                }
                // One multi-file send intent typed application/pdf, shown through a chooser with
                // an empty title.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris); //传输多个文件时要用put***Extra
                shareIntent.setType("application/pdf");
                mActivity.startActivity(Intent.createChooser(shareIntent, ""));
                break;
            case R.id.pdf_delete:
                if (selectPaths == null || selectPaths.size() == 0) {
                    return;
                }
                // Deleting waits until the user confirms in the dialog.
                showDeleteDialog();
                break;
        }
    }

    /**
     * The first button's listener does nothing, so that button only dismisses. The second deletes
     * each selected file that still exists, then clears selectPaths before refreshFile. That order
     * means the rebuilt rows show no stale check marks.
     */
    private void showDeleteDialog() {
        Utils.showDialog(this, getResources().getString(R.string.string_pdf_detele), getString(R.string.think_about_it), getString(R.string.yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (String path : selectPaths) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        selectPaths.clear();
                        refreshFile();
                    }
                }, getResources().getColor(R.color._3CCF9B));
    }

    /**
     * An inner, non-static class, so it reads the activity's pathList and selectPaths directly
     * rather than holding copies.
     */
    public class PdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemClickListener listener;

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdf_item, parent, false);
            PdfHolder holder = new PdfHolder(view);
            // Set once per holder. It reads the position and the File tag only at click time, so a
            // recycled holder reports the row it currently shows. setListener must have been
            // called before any row is clicked.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(holder.getLayoutPosition(), (File) view.getTag());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PdfHolder) {
                PdfHolder pdfHolder = (PdfHolder) holder;
                // A full bind sets the file name, sets the check mark from selectPaths, and tags
                // the view with its File for the click handler.
                String path = pathList.get(position);
                File file = new File(path);
                pdfHolder.itemPdfName.setLeftText(file.getName());
                if (selectPaths.contains(path)) {
                    pdfHolder.itemPdfName.setRightIvShow(true);
                } else {
                    pdfHolder.itemPdfName.setRightIvShow(false);
                }
                pdfHolder.itemView.setTag(file);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // An empty payload list falls back to the base method, which calls the two-argument
            // full bind.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // partial update: only refresh the selection mark
                PdfHolder pdfHolder = (PdfHolder) holder;
                String path = pathList.get(position);
                if (selectPaths.contains(path)) {
                    pdfHolder.itemPdfName.setRightIvShow(true);
                } else {
                    pdfHolder.itemPdfName.setRightIvShow(false);
                }
            }

        }

        @Override
        public int getItemCount() {
            return pathList == null ? 0 : pathList.size();
        }
    }

    /**
     * Holds the setting-style item that displays the file name and the check icon for one row.
     */
    public static class PdfHolder extends RecyclerView.ViewHolder {

        ItemViewForSetting itemPdfName;
        LinearLayout mItem;

        public PdfHolder(View itemView) {
            super(itemView);
            itemPdfName = itemView.findViewById(R.id.item_pdf);
            mItem = itemView.findViewById(R.id.rl_bt_dev_setting);
        }
    }


    /**
     * Receives the tapped row's position and file, as read from the holder and the view tag.
     */
    public interface OnItemClickListener {
        void OnItemClick(int postion, File file);
    }
}
