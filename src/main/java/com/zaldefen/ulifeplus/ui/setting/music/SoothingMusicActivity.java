/*
 * Shows a vertical list of soothing tracks for one device and lets the user preview and choose
 * one, then save it through the presenter. Tapping a row first moves the selection mark and then
 * plays that track. The adapter is built on the presenter's own list object, so the presenter
 * changes rows in place and only asks this view to redraw. Leaving with unsaved changes asks
 * first, and destroying the screen releases the player.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 音乐播放
 */
public class SoothingMusicActivity extends BaseActivity<SoothingMusicPresenter> implements SoothingMusicContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    SoothingMusicRecyclerViewAdapter mAdapter;

    /**
     * The launched class is SoothingMusicActivityCM, and the device id goes in under the key
     * "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothingmusic;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.setting_play_music));
        mRightText.setText(getString(R.string.save));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the presenter's live list, so in-place edits made by the presenter
        // appear once refreshRecyclerView or refreshItemView is called.
        mAdapter = new SoothingMusicRecyclerViewAdapter(this, R.layout.layout_soothingmusic_item, mPresenter.getDataList());
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection is updated before playback, so the tapped row is marked even if
                // playback fails.
                mPresenter.updateSelectedItem(position);
                mPresenter.playMusic(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Loading starts only after mAdapter exists, because the presenter calls
        // refreshRecyclerView and refreshItemView, which both use mAdapter.
        mPresenter.loadDataList();

    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @OnClick({R.id.back_img, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                mPresenter.saveData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mPresenter.hasChanged()) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshRecyclerView(List<Map<SoothingMusicPresenter.MapKey, Object>> dataList) {
        mAdapter.updateData(dataList);
    }

    @Override
    public void refreshItemView(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        // Guards against a presenter that was never created before stopping playback.
        if (mPresenter != null) {
            mPresenter.releasePlayer();
        }
        super.onDestroy();
    }
}
