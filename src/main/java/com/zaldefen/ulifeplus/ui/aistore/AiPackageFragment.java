/*
 * Lists the AI plans for one algorithm type and lets the user pick at most one. setType must be
 * called before initEventAndData builds the labels, and each onResume asks the platform module for
 * that type's plans. OnPlatformEvent loads the adapter only from results whose type matches this
 * fragment. A selection change goes to the subscriber given in onAttach, together with the price
 * and plan id of the previous selection. The fragment registers as a platform callback at init and
 * removes itself in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.AiStorePlanResult;
import com.zaldefen.ulifeplus.ui.aistore.observe.AiPackageObserver;
import com.zaldefen.ulifeplus.ui.aistore.observe.AiPackageSubscriber;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.util.List;

public class AiPackageFragment extends BaseFragment implements OnPlatformEventCallback, AiPackageObserver {
    @BindView(R.id.ai_package_layout)
    LinearLayout mLayout;
    @BindView(R.id.rv_all_package)
    RecyclerView rvAllPackage;
    @BindView(R.id.not_support)
    TextView notSupport;
    @BindView(R.id.not_algorithm)
    TextView notAlgorithm;
    private AiPackageListAdapter aiPackageListAdapter;
    /**
     * Chooses both the plan list requested and the label; 0 and any value outside 1 to 5 keep the
     * string_cljc default, the same label as type 3.
     */
    private int type;
    private String name;
    private String price;
    /**
     * Null until onAttach; selection changes made before then are not forwarded.
     */
    private AiPackageSubscriber aiPackageSubscriber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_package;
    }

    @Override
    protected void initEventAndData() {
        PlatModule.getModule().addCallback(this);
        aiPackageListAdapter = new AiPackageListAdapter();
        rvAllPackage.setLayoutManager(new LinearLayoutManager(mActivity));
        rvAllPackage.setAdapter(aiPackageListAdapter);
        aiPackageListAdapter.setAiPackageSelectListener(new AiPackageSelectListener() {
            @Override
            public void onPackageSelect(boolean selected, AiStorePlanResult.AiStorePlanBean bean, float oldPrice, String oldPlanId) {
                // The subscriber receives the new plan's price and id along with the previous
                // selection, so it can replace the old plan rather than add to it.
                if (aiPackageSubscriber != null) {
                    aiPackageSubscriber.updatePrice(type, bean.getPrice(), bean.getPlanId(), oldPrice, selected, oldPlanId);
                }
            }
        });
        String typeStr = mActivity.getString(R.string.string_cljc);
        switch (type) {
            case 1:
                typeStr = mActivity.getString(R.string.string_rlsb);
                break;
            case 2:
                typeStr = mActivity.getString(R.string.string_cwjc);
                break;
            case 3:
                typeStr = mActivity.getString(R.string.string_cljc);
                break;
            case 4:
                typeStr = mActivity.getString(R.string.string_yhgz);
                break;
            case 5:
                typeStr = mActivity.getString(R.string.string_hssb);
                break;
        }
        // Both notices put the type label into their format strings.
        notSupport.setText(String.format(mActivity.getString(R.string.string_not_support), typeStr));
        notAlgorithm.setText(String.format(mActivity.getString(R.string.string_not_algorithm), typeStr));
        mLayout.setVisibility(View.VISIBLE);
        // Alpha 190 out of 255 leaves the background partly transparent.
        mLayout.getBackground().setAlpha(190);
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {

    }

    @Override
    protected void lazyLoadData() {

    }


    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the fragment returns to the
        // foreground.
        PlatModule.getModule().getAiPlan(type);
    }

    @Override
    public void onDestroy() {
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    class AiPackageListAdapter extends RecyclerView.Adapter<AiPackageListViewHolder> {

        private List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeanList;
        /**
         * Position of the checked row, or -1 when nothing is selected.
         */
        private int selPosition = -1;
        private int temp = -1;
        /**
         * Price and plan id of the current selection; they are passed as the old values before
         * being replaced, and reset to 0f and "" on deselect. oldPlanId is null before the first
         * selection.
         */
        private float oldPrice = 0f;
        private String oldPlanId;
        private AiPackageSelectListener aiPackageSelectListener;

        public void setAiPackageSelectListener(AiPackageSelectListener aiPackageSelectListener) {
            this.aiPackageSelectListener = aiPackageSelectListener;
        }

        public void setAiStorePlanBeanList(List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeanList) {
            this.aiStorePlanBeanList = aiStorePlanBeanList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AiPackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_package_list, parent, false);
            AiPackageListViewHolder viewHolder = new AiPackageListViewHolder(view);
            // The CheckBox has already toggled when onClick runs, so isChecked gives the new
            // state. Example: checking row 2 priced "9.9" reports oldPrice 0f, then stores
            // selPosition 2 and oldPrice 9.9; checking row 0 next reports oldPrice 9.9, and the
            // refresh unchecks row 2.
            viewHolder.ivSelect.setOnClickListener(v -> {
                if (aiPackageSelectListener != null) {
                    // The bean comes from the row tag set in onBindViewHolder, so it always
                    // matches the row currently bound.
                    aiPackageSelectListener.onPackageSelect(viewHolder.ivSelect.isChecked(), (AiStorePlanResult.AiStorePlanBean) viewHolder.itemView.getTag(), oldPrice, oldPlanId);
                    if (!viewHolder.ivSelect.isChecked()) {
                        selPosition = -1;
                        oldPrice = 0f;
                        oldPlanId = "";
                    } else {
                        selPosition =  viewHolder.getLayoutPosition();
                        AiStorePlanResult.AiStorePlanBean bean = (AiStorePlanResult.AiStorePlanBean) viewHolder.itemView.getTag();
                        // The plan price must parse as a float, or NumberFormatException is thrown
                        // from this click handler.
                        oldPrice = Float.parseFloat(bean.getPrice());
                        oldPlanId = String.valueOf(bean.getPlanId());
                    }
                    notifyDataSetChanged();

                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AiPackageListViewHolder holder, int position) {
            holder.tvPackageName.setText(aiStorePlanBeanList.get(position).getPlanName());
            holder.tvPrice.setText(aiStorePlanBeanList.get(position).getPrice());
            // Only the row at selPosition is checked, which keeps the list single-choice after
            // each refresh.
            holder.ivSelect.setChecked(position == selPosition);
            holder.itemView.setTag(aiStorePlanBeanList.get(position));
        }

        @Override
        public int getItemCount() {
            // A list that has not loaded yet shows as empty.
            return aiStorePlanBeanList == null ? 0 : aiStorePlanBeanList.size();
        }
    }

    class AiPackageListViewHolder extends RecyclerView.ViewHolder {
        private CheckBox ivSelect;
        private TextView tvPackageName;
        private TextView tvPrice;

        public AiPackageListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivSelect = (CheckBox) itemView.findViewById(R.id.iv_select);
            this.tvPackageName = (TextView) itemView.findViewById(R.id.tv_package_name);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tv_package_price);
            this.ivSelect.setEnabled(true);
        }
    }

    @Override
    public void onAttach(AiPackageSubscriber subscriber) {
        this.aiPackageSubscriber = subscriber;
    }

    @Override
    public void unAttach() {

    }

    interface AiPackageSelectListener {
        void onPackageSelect(boolean selected, AiStorePlanResult.AiStorePlanBean bean, float oldPrice, String oldPlanId);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        int resultCode = platResult.getResponseCode();
        dismissLoading();
        switch (cmd) {
            case aiStorePlan:
                AiStorePlanResult aiStorePlanResult = (AiStorePlanResult) platResult;
                Log.d("AiPackageListPresenter", "type = " + type + ", result = " + aiStorePlanResult.toString());
                // A result is applied only when it succeeded and was requested for this fragment's
                // type; any other result leaves the list as it is.
                if (resultCode == 0 && aiStorePlanResult.getType() == type) {
                    aiPackageListAdapter.setAiStorePlanBeanList(aiStorePlanResult.getAiStorePlanBeanList());
                }
                break;
            default:
                break;
        }
    }

}
