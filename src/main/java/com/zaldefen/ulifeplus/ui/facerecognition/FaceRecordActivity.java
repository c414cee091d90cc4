/*
 * Shows one device's face-recognition records on two pages that share this screen: a
 * swipe-to-delete list of recent records, and an expandable list grouped by relation. Requests go
 * out through the presenter (relation list, records for the chosen relation and day range,
 * deletions). Results come back through the View callbacks, which refill the lists and then
 * recompute the empty-state view. The presenter's currentInterface field records which page is
 * shown, and every callback reads it through updateNoData.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.aiface.FacesActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别记录：最近出现的人（可左滑删除）和按关系分组的熟人，点开进入人脸详情
 */
public class FaceRecordActivity extends BaseActivity<FaceRecordPresenter> implements FaceRecordContact.View {

    /**
     * The id is passed under the key EXTRA_DEVICE_ID; this class reads the id only from
     * mPresenter.mDeviceId.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, FaceRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    GosSwipeMenuRecyclerView lrv_ai_list;
    SwipeRefreshLayout mSwipeRefreshLay;
    ImageView mRightImg;
    TextView right_text;
    TextView tv_recently;
    TextView tv_acquaintance;
    Spinner spi_type;
    TextView tv_recently_days;
    LinearLayout ll_type;
    RadioGroup radioGroup;
    LinearLayout ll_no_data;
    View v_recent;
    View v_acquaintance;
    LinearLayout ll_relation;
    TextView tv_relation;
    ExpandableListView elv_list;

    AIListAdapter aiListAdapter;
    /**
     * This is the same list object given to the list adapter; the callbacks refill or edit it in
     * place.
     */
    List<AIRecord> aiRecordList = new ArrayList<>();
    ExpandableAdapter expandableAdapter;
    String[] relations;
    String currentRelation = "";
    /**
     * days matches the seven-day label; start is reset to 0 on each load, and num sets the page
     * size to 20.
     */
    int days = 7;
    int start = 0;
    int num = 20;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_record;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.face_record);
        right_text.setText(R.string.faces);
        tv_recently_days.setText(R.string.in_the_last_seven_days);
        lrv_ai_list.setLongPressDragEnabled(false);
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                rightMenu.addMenuItem(new SwipeMenuItem(FaceRecordActivity.this).setBackgroundDrawable(R.drawable.round_button_blue)
                        .setText(R.string.delete).setTextColor(Color.WHITE).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        lrv_ai_list.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                closeable.smoothCloseMenu();
                // The record is taken now so that a confirmed delete uses this row's faceId; the
                // position is passed too and is bounds-checked when the result returns.
                final AIRecord record = aiRecordList.get(adapterPosition);
                DialogUtil.showConfirmDialog(FaceRecordActivity.this, getString(R.string.face_delete_record), null, getString(R.string.delete), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        mPresenter.deleteRecord(adapterPosition, record.aiFace.faceId);
                    }
                });
            }
        });
        mSwipeRefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is hidden at once, not when the data arrives.
                mSwipeRefreshLay.setRefreshing(false);
                loadRecords();
            }
        });
        elv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AIRecord record = (AIRecord) expandableAdapter.getChild(groupPosition, childPosition);
                FaceDetailActivity.startActivity(FaceRecordActivity.this, record, mPresenter.mDeviceId);
                return true;
            }
        });
        // Starts on the recent page, then asks for the relations that fill the filter and for the
        // first page of records.
        showInterface(mPresenter.STRANGER_INTERFACE);
        mPresenter.getRelationList(mPresenter.mDeviceId);
        loadRecords();
    }

    void loadRecords() {
        // Every load starts from the first page, and nothing in this class advances start.
        start = 0;
        mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, days, start, num);
    }

    /**
     * 切换“最近”和“熟人”两页
     */
    void showInterface(int which) {
        mPresenter.currentInterface = which;
        // Any value other than STRANGER_INTERFACE shows the acquaintance page.
        boolean recent = which == mPresenter.STRANGER_INTERFACE;
        v_recent.setVisibility(recent ? View.VISIBLE : View.INVISIBLE);
        v_acquaintance.setVisibility(recent ? View.INVISIBLE : View.VISIBLE);
        mSwipeRefreshLay.setVisibility(recent ? View.VISIBLE : View.GONE);
        ll_type.setVisibility(recent ? View.VISIBLE : View.GONE);
        elv_list.setVisibility(recent ? View.GONE : View.VISIBLE);
        updateNoData();
    }

    void updateNoData() {
        boolean recent = mPresenter.currentInterface == mPresenter.STRANGER_INTERFACE;
        // Until the expandable adapter exists, the acquaintance page counts as empty.
        boolean empty = recent ? aiRecordList.isEmpty() : expandableAdapter == null || expandableAdapter.getGroupCount() == 0;
        ll_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recent:
                showInterface(mPresenter.STRANGER_INTERFACE);
                break;
            case R.id.rl_acquaintance:
                showInterface(mPresenter.ACQUAINTANCE_INTERFACE);
                break;
            case R.id.ll_relation:
                // A tap on the relation row opens the spinner's dropdown.
                spi_type.performClick();
                break;
            case R.id.right_img:
            case R.id.right_text:
                // The faces screen is opened with every argument null.
                FacesActivity.startActivity(this, null, null, null, null, null, null);
                break;
        }
    }

    @Override
    public void setAIDataToView(List<AIRecord> records) {
        // Refilled in place; once the adapter exists, only a notify is needed.
        aiRecordList.clear();
        aiRecordList.addAll(records);
        if (aiListAdapter == null) {
            aiListAdapter = new AIListAdapter(aiRecordList, this);
            aiListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    FaceDetailActivity.startActivity(FaceRecordActivity.this, aiRecordList.get(position), mPresenter.mDeviceId);
                }

                @Override
                public void onViewClick(View view, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            lrv_ai_list.setAdapter(aiListAdapter);
        } else {
            aiListAdapter.notifyDataSetChanged();
        }
        updateNoData();
    }

    @Override
    public void setAIDataToView(List<String> relations, List<List<AIRecord>> listList) {
        List<String> groups = new ArrayList<>();
        for (String relation : relations) {
            // Null or empty relation names get the stranger label, e.g. ["", "family"] shows as
            // [stranger, "family"].
            groups.add(relation == null || relation.isEmpty() ? getString(R.string.stranger) : relation);
        }
        if (expandableAdapter == null) {
            expandableAdapter = new ExpandableAdapter(groups, listList, this);
            elv_list.setAdapter(expandableAdapter);
        } else {
            expandableAdapter.refreshData(groups, listList);
            // The adapter is set again after refreshData so the list redraws its groups.
            elv_list.setAdapter(expandableAdapter);
        }
        updateNoData();
    }

    @Override
    public void setDataToView(List<PushMessage> pushMessageList) {

    }

    @Override
    public void deleteItemRefresh(int position) {
        // Checked because the list may have been reloaded between the swipe and the reply; an
        // out-of-range position only updates the empty view.
        if (position >= 0 && position < aiRecordList.size()) {
            aiRecordList.remove(position);
            aiListAdapter.notifyDataSetChanged();
        }
        updateNoData();
    }

    @Override
    public void setRelationToView(String[] strings) {
        // One extra slot holds "All" at index 0, e.g. {"family","friend"} becomes {All, "family",
        // "friend"}.
        relations = new String[strings.length + 1];
        relations[0] = getString(R.string.all);
        System.arraycopy(strings, 0, relations, 1, strings.length);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, relations);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spi_type.setAdapter(adapter);
        spi_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to an empty filter, so "All" loads every relation, while the
                // label still shows the localized text.
                String relation = position == 0 ? "" : relations[position];
                tv_relation.setText(relations[position]);
                // Reloads only when the filter really changes, so picking the current entry again
                // sends no request.
                if (!relation.equals(currentRelation)) {
                    currentRelation = relation;
                    loadRecords();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void addNewItemRefresh(AIRecord record) {
        // A new record goes to the top. If no adapter exists yet, it is only stored, and the next
        // setAIDataToView clears the list and drops it.
        aiRecordList.add(0, record);
        if (aiListAdapter != null) {
            aiListAdapter.notifyDataSetChanged();
        }
        updateNoData();
    }
}
