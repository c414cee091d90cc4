/*
 * Lets the user pick one face record to merge and returns it to the calling screen in the
 * AI_RECORD result extra. The presenter first supplies relation names, which fill a spinner and a
 * bottom-sheet chooser. Choosing a relation resets paging and asks the presenter for the first
 * page of records. Pages arrive in setAIDataToView and build up in aiRecordList, and scrolling to
 * the bottom asks for the next page of num records. Tapping a row highlights it and shows the
 * confirm bar, and the merge button finishes with RESULT_OK once a row has been picked.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FaceCombineActivity extends BaseActivity<FaceCombinePresenter> implements FaceCombineContact.View {

    /**
     * The one-argument form launches the CM subclass with no device id, while the two-argument
     * form launches this class with EXTRA_DEVICE_ID. Both use request code 0, so the caller
     * receives the picked record in onActivityResult.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FaceCombineActivityCM.class);
        activity.startActivityForResult(intent, 0);
    }


    public static void startActivity(Activity activity, String mDeviceId) {
        Intent intent = new Intent(activity, FaceCombineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", mDeviceId);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    AIListAdapter aiListAdapter;
    List<AIRecord> aiRecordList;

    @BindView(R.id.tv_relation)
    TextView tv_relation;
    @BindView(R.id.ll_relation)
    LinearLayout ll_relation;
    @BindView(R.id.spi_type)
    Spinner spi_type;

    @BindView(R.id.swipe_refresh_lay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.lrv_ai_list)
    GosSwipeMenuRecyclerView lrv_ai_list;

    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    View currentSelectView;
    int currentType = 0;

    int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_combine;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(getString(R.string.select_combine));
        lrv_ai_list.setLongPressDragEnabled(false);
        lrv_ai_list.setLayoutManager(new LinearLayoutManager(this));
        lrv_ai_list.setHasFixedSize(true);
        lrv_ai_list.addOnScrollListener(mScrollListener);
        // Relations are requested first; the setRelationToView reply sets up the spinner, whose
        // selection listener starts the record queries.
        mPresenter.getRelationList(mPresenter.mDeviceId);
        // Holds every page received so far; the adapter is given copies of this list.
        aiRecordList = new ArrayList<>();
    }

    /**
     * Stores the type in currentType and returns a new list, so callers can change the result
     * without touching aiRecordList; type -1 copies every record.
     */
    public List<AIRecord> filtrate(int type) {
        if (aiRecordList == null) {
            aiRecordList = new ArrayList<>();
        }
        currentType = type;
        if (type == -1) {
            List<AIRecord> aiRecordList1 = new ArrayList<>();
            aiRecordList1.addAll(aiRecordList);
            return aiRecordList1;
        } else {
            List<AIRecord> aiRecordList1 = new ArrayList<>();
            for (int i = 0; i < aiRecordList.size(); i++) {
                AIRecord aiRecord = aiRecordList.get(i);
                if (aiRecord.aiFace.relation.equals(type)) {
                    aiRecordList1.add(aiRecord);
                }
            }
            return aiRecordList1;
        }
    }

    AIRecord aiRecord;

    @OnClick({R.id.btn_cancel, R.id.btn_merge, R.id.ll_relation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation:
                showBottomDialog();
                break;
            case R.id.btn_cancel:
                // -1 matches no position, so the rebind paints every row white.
                aiListAdapter.itemSelected = -1;
                aiListAdapter.notifyDataSetChanged();
                ll_sure.setVisibility(View.GONE);
                break;
            case R.id.btn_merge:
                // Merge does nothing until a row has been tapped; AIRecord must be Serializable or
                // Parcelable for putExtra to accept it.
                if (aiRecord != null) {
                    Intent intent = new Intent();
                    intent.putExtra("AI_RECORD", aiRecord);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void setDataToView(List<PushMessage> messageDataList) {

    }

    @Override
    public void setRelationToView(String[] relationStr) {
        initSpinner(relationStr);
    }

    /**
     * Starts a fresh query from the first page. The localized "all" label maps to an empty
     * relation, which sends days; a named relation sends -1 in that slot. For example, choosing
     * "all" calls getEveryBody(deviceId, "", 7, 0, 20).
     */
    public void filtrate(String type) {
        start = 0;
        loadMore = false;
        if (getString(R.string.all).equals(type)) {
            currentRelation = "";
        } else {
            currentRelation = type;
        }
        if (!TextUtils.isEmpty(currentRelation)) {
            mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, -1, start, num);
        } else {
            mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation, days, start, num);
        }
    }

    String[] relationStr;

    void initSpinner(String[] relationStr) {
        // currentRelation starts as the first entry, which the spinner also shows as selected at
        // position 0.
        this.relationStr = relationStr;
        if (relationStr != null && relationStr.length > 0) {
            currentRelation = relationStr[0];
        }
        if (adapter != null) {
            adapter = null;
        }
        // A null or empty relation array hides the spinner rather than showing an empty one.
        if (relationStr != null && relationStr.length > 0) {
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, relationStr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spi_type.setAdapter(adapter);
            spi_type.setOnItemSelectedListener(new SpinnerSelectedListener());
            spi_type.setVisibility(View.VISIBLE);
        } else {
            spi_type.setVisibility(View.GONE);
        }

    }

    private ArrayAdapter<String> adapter;

    /**
     * 使用内部类 实现接口
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            // 取得选择项的内容
            String object = adapter.getItem(arg2);
            // Each change of spinner selection runs a fresh first-page query.
            filtrate(object);
        }

        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

    /**
     * Paging trigger: once scrolling stops and the list cannot scroll any further down, the next
     * page is requested.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // Skipped while nothing is loaded. Each trigger moves start forward by num (0,
                    // then 20, then 40) and sets loadMore so the reply is appended rather than
                    // replacing the list; the days argument follows the same rule as
                    // filtrate(String).
                    if (mPresenter != null && aiRecordList.size() > 0) {
                        loadMore = true;
                        start += num;
                        mPresenter.getEveryBody(mPresenter.mDeviceId, currentRelation,
                                TextUtils.isEmpty(currentRelation) ? days : -1, start, num);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    boolean loadMore = false;
    /**
     * Day window, sent only when no relation is chosen.
     */
    int days = 7;
    int start = 0;
    /**
     * Page size, and also the step added to start for each further page.
     */
    int num = 20;
    /**
     * An empty value means all relations; set by initSpinner, filtrate(String) and the dialog
     * listener.
     */
    String currentRelation;

    /**
     * Unless a load-more is in progress, the accumulated list is cleared before the new page is
     * added. loadMore goes back to false in filtrate(String) and dialogClickListener.
     */
    @Override
    public void setAIDataToView(List<AIRecord> list) {
        if (!loadMore) {
            aiRecordList.clear();
        }
        aiRecordList.addAll(list);

        // The first reply builds the adapter directly on that page's list. Later replies pass a
        // copy of the accumulated list, because refreshData clears its own list before adding and
        // would empty a list it shared.
        if (aiListAdapter == null) {
            aiListAdapter = new AIListAdapter(list, this);
            aiListAdapter.setOnItemClickListener(onItemClickListener);
            lrv_ai_list.setAdapter(aiListAdapter);
        } else {
            aiListAdapter.refreshData(new ArrayList<>(aiRecordList));
        }
    }

    private MultiItemTypeAdapter.OnItemClickListener onItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
            ll_sure.setVisibility(View.VISIBLE);
            // The record is read from the adapter at the clicked position and kept in aiRecord for
            // the merge button.
            aiRecord = aiListAdapter.getItem(position);
            currentSelectView = view;
            aiListAdapter.itemSelected = position;
            aiListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onViewClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };


    Dialog relation_dialog;

    private void showBottomDialog() {

        // A new dialog is built on every call, so relation_dialog refers to the most recently
        // shown one, and that is the one dialogClickListener dismisses.
        relation_dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.choose_relation_dialog, null);
        relation_dialog.setContentView(inflate);
        Window window = relation_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relation_dialog.findViewById(R.id.tv_cancel).setOnClickListener(dialogClickListener);
        LinearLayout ll_relation1 = relation_dialog.findViewById(R.id.ll_relation);
        LinearLayout ll_relation2 = relation_dialog.findViewById(R.id.ll_relation2);
        // Child 0 always shows the all label. Child i (from 1) shows relationStr[i - 1] and is
        // hidden once i is greater than the array length; with two relations, for example, child 3
        // is hidden.
        for (int i = 0; i < ll_relation1.getChildCount(); i++) {
            TextView childAt = (TextView) ll_relation1.getChildAt(i);
            childAt.setOnClickListener(dialogClickListener);
            if (i == 0) {
                childAt.setText(getString(R.string.all));
            } else if (relationStr != null) {
                if (relationStr.length >= i) {
                    childAt.setText(relationStr[i - 1]);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
        }
        // The second row continues the relation list after the entries shown in the first row
        for (int i = 0; i < ll_relation2.getChildCount(); i++) {
            TextView childAt = (TextView) ll_relation2.getChildAt(i);
            childAt.setOnClickListener(dialogClickListener);
            // Child i shows relationStr[i + 3], so child 0 shows the fourth relation; children
            // past the end of the array are hidden.
            if (relationStr != null && relationStr.length > i + 3) {
                childAt.setText(relationStr[i + 3]);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        relation_dialog.show();
    }


    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Resets paging, shows the tapped label as the current relation and requests the first
            // page; filtrate(String) maps the all label to an empty relation.
            loadMore = false;
            start = 0;
            TextView view = (TextView) v;
            currentRelation = view.getText().toString();
            tv_relation.setText(currentRelation);
            filtrate(currentRelation);
            relation_dialog.dismiss();
        }
    };

}
