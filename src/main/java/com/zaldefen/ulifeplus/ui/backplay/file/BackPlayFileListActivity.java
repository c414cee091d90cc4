/*
 * Lists one day's photos or recordings from a device and lets the user download, open, or select
 * and delete them. The file type and day arrive as extras and are handed to the presenter, then
 * refreshFile(true) loads the list, and scrolling to the bottom asks for more. Item positions from
 * clicks are used directly as indexes into the presenter's getDataList(). The presenter reports
 * back through the refresh, progress, remove and dialog callbacks. An edit mode, held in the
 * adapter's list model, makes taps toggle selection instead of opening or downloading.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;

/**
 * 设备(TF卡)某一天的图片或录像列表: 下载、打开、编辑删除, 滑到底部加载更多
 */
public class BackPlayFileListActivity extends BaseActivity<BackPlayFileListPresenter> implements BackPlayFileListContract.View, View.OnClickListener {

    private ImageView mBackImg;
    private TextView mTextTitle;
    private TextView mRightText;
    private SwipeMenuRecyclerView mRvFileList;
    private TextView mTvNoFile;
    private LinearLayout mLlEdit;
    private TextView mTvSelectAll;
    private TextView mTvDelete;

    private FileListAdapter mAdapter;
    private ProgressDialog mDownloadDialog;
    private int mFileType;
    private String mFileDay;

    /**
     * @param fileType 1 图片  0 录像
     * @param fileDay  日期 yyyyMMdd
     */
    public static void startActivity(int fileType, String fileDay, String devId, Activity context) {
        // Starts the CM subclass rather than this class; that subclass adds nothing of its own.
        Intent intent = new Intent(context, BackPlayFileListActivityCM.class);
        intent.putExtra("EXTRA_FILE_TYPE", fileType);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // 1 means photos and 0 recordings; a missing extra falls back to 0, recordings.
        mFileType = intent.getIntExtra("EXTRA_FILE_TYPE", 0);
        mFileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBackImg = findViewById(R.id.back_img);
        mTextTitle = findViewById(R.id.text_title);
        mRightText = findViewById(R.id.right_text);
        mRvFileList = findViewById(R.id.rv_file_list);
        mTvNoFile = findViewById(R.id.tv_no_file);
        mLlEdit = findViewById(R.id.ll_edit);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mTvDelete = findViewById(R.id.tv_delete);
        mBackImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        // Parses the eight-digit yyyyMMdd day and shows it as yyyy/MM/dd in the title.
        mTextTitle.setText(DateUtils.dateToStr(DateUtils.strToDate(mFileDay, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
        mRightText.setText(R.string.edit);

        // 文件类型决定下载目录, 须在请求列表之前设置
        mPresenter.setFileType(mFileType);
        mPresenter.setDateTime(mFileDay);

        mAdapter = new FileListAdapter(mPresenter.getDataList(), mPresenter.getImageId());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Negative positions are dropped here so they never reach get(position) below.
                if (position < 0) {
                    return;
                }
                // In edit mode a tap flips that row's selection, and the select-all label then
                // follows whether every row is selected. Otherwise a downloaded file opens and any
                // other file starts downloading.
                if (mAdapter.getListModel() == FileListAdapter.ListModel.EDIT) {
                    mPresenter.setItemSelectStatus(position, !mPresenter.getDataList().get(position).isSelected());
                    mAdapter.notifyItemChanged(position);
                    mTvSelectAll.setText(mPresenter.isSelectedAllItem() ? R.string.message_cancel_select_all : R.string.back_play_select_all);
                } else if (mPresenter.getDataList().get(position).isDownloaded()) {
                    mPresenter.openFile(position);
                } else {
                    // The dialog is created before the download starts; updateProgress ignores
                    // progress while mDownloadDialog is still null.
                    showDownloadDialog(position);
                    mPresenter.download(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {
            }
        });
        mRvFileList.setLayoutManager(new LinearLayoutManager(this));
        mRvFileList.setAdapter(mAdapter);
        mRvFileList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滑到底部且列表不为空时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && mPresenter.getDataList().size() > 0) {
                    mPresenter.loadMore();
                }
            }
        });

        mPresenter.refreshFile(true);
    }

    private void showDownloadDialog(final int position) {
        // Each download builds a new dialog and replaces the old reference. With a maximum of 100,
        // the progress values are read as percentages.
        mDownloadDialog = new ProgressDialog(this);
        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadDialog.setMax(100);
        mDownloadDialog.setMessage(getString(R.string.back_play_downloading));
        // Back and outside taps are ignored, so Cancel is the only way to leave the dialog early.
        // It stops that row's download and redraws the row.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.stopDownload(position);
                mAdapter.notifyItemChanged(position);
            }
        });
        mDownloadDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        } else if (id == R.id.right_text) {
            // The right text toggles edit mode. Leaving it clears every selection without a
            // separate view refresh and restores normal mode. Entering it is allowed only while
            // the list has rows.
            if (mAdapter.getListModel() == FileListAdapter.ListModel.EDIT) {
                mPresenter.setAllItemSelectStatus(false, false);
                enterUnableEditModel(false);
            } else if (mPresenter.getDataList().size() > 0) {
                mAdapter.setListModel(FileListAdapter.ListModel.EDIT);
                mRightText.setText(R.string.cancel);
                mTvSelectAll.setText(R.string.back_play_select_all);
                mLlEdit.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_select_all) {
            // Acts as a toggle: if every row is already selected it clears them all, otherwise it
            // selects them all, and it asks the presenter to refresh the view.
            boolean selectAll = !mPresenter.isSelectedAllItem();
            mPresenter.setAllItemSelectStatus(selectAll, true);
            mTvSelectAll.setText(selectAll ? R.string.message_cancel_select_all : R.string.back_play_select_all);
        } else if (id == R.id.tv_delete) {
            mPresenter.deleteSelectedFile();
        }
    }

    @Override
    public void refreshRecyclerView(boolean isRefresh) {
        // The no-file hint shows only when the list is empty; this is checked again on every
        // refresh.
        mTvNoFile.setVisibility(mPresenter.getDataList().size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateProgress(int progress) {
        if (mDownloadDialog != null) {
            mDownloadDialog.setProgress(progress);
        }
    }

    @Override
    public void refreshItem(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void removeItemView(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void dismissDownloadDialog() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    @Override
    public void enterUnableEditModel(boolean isEdit) {
        // Always returns to normal mode whatever isEdit says; calling refreshRecyclerView also
        // re-checks the empty hint.
        mAdapter.setListModel(FileListAdapter.ListModel.NORMAL);
        mRightText.setText(R.string.edit);
        mLlEdit.setVisibility(View.GONE);
        refreshRecyclerView(false);
    }
}
