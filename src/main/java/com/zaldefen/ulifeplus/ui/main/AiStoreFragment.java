/*
 * Shows the store screen: a title bar, a four-image carousel and a four-column grid of function
 * tags grouped under heading rows. initEventAndData builds the banner and grid, then asks the
 * presenter to load tags. The presenter later calls showRequestDeviceListView, which swaps the
 * adapter's list and redraws. The same load repeats each time the fragment is unhidden. Span
 * sizes, view types and click routing all read the adapter's list, and a tag click opens a free or
 * a paid detail screen, or shows a toast, depending on the bean's free flag and tag type.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreFunctionTagResult;
import com.zaldefen.ulifeplus.ui.aistore.AiStoreFreeCommonActivity;
import com.zaldefen.ulifeplus.ui.aistore.AiStorePayCommonActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class AiStoreFragment extends BaseFragment<AiStorePresenter> implements AiStoreContract.View {


    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recycle_ai_store)
    RecyclerView rvAiStore;
    /**
     * Created in initRecycleView and null until then, so showRequestDeviceListView drops any
     * result that arrives earlier.
     */
    private AiStoreTagAdapter aiStoreTagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_store;
    }

    /**
     * Left empty; loading starts from initEventAndData and from onHiddenChanged instead.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches only when the fragment becomes visible, so returning to it shows fresh tags;
        // hiding triggers nothing.
        if (!hidden) {
            mPresenter.refreshLoadData();
        }
    }

    @Override
    protected void getIntentExtras(Bundle b) {

    }

    @Override
    protected void initEventAndData() {
        mBackImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.store);
        // The adapter must exist before the load request below, because the result handler skips
        // the update while the adapter is null.
        initBanner();
        initRecycleView();

        mPresenter.refreshLoadData();
    }

    private void initRecycleView() {
        aiStoreTagAdapter = new AiStoreTagAdapter();
        // Four columns: each content tag takes one cell, while heading rows span all four (see the
        // lookup below).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A null list also yields 4, so only a non-head bean in a non-null list is
                // narrowed to a single cell; for example, the list [head, tag, tag] gives spans 4,
                // 1, 1.
                if (aiStoreTagAdapter.getAiTagBeanList() != null &&
                        !aiStoreTagAdapter.getAiTagBeanList().get(i).isHead()) {
                    return 1;
                }
                return 4;
            }
        });
        rvAiStore.setLayoutManager(gridLayoutManager);

        rvAiStore.setAdapter(aiStoreTagAdapter);
        aiStoreTagAdapter.setOnAiStoreTagClickListener(new OnAiStoreTagClickListener() {
            @Override
            public void onAiItemClick(AiStoreFunctionTagResult.AiTagBean bean) {
                // Free tags pass their raw tag type, while paid tags are first shifted down by 4.
                if (bean.isFree()) {
                    AiStoreFreeCommonActivity.startActivity(mActivity, bean.getTagType());
                } else {
                    // Example: tag type 7 gives typeAi 3, which only shows the under-development
                    // toast, while tag type 10 gives 6 and opens the paid screen with 6. Paid tags
                    // of types 5 through 9 therefore never reach the paid screen.
                    int typeAi = bean.getTagType() - 4;
                    if (typeAi == 1 || typeAi == 2 || typeAi == 3 || typeAi == 4 || typeAi == 5) {
                        showToast(R.string.string_under_development);
                    } else {
                        AiStorePayCommonActivity.startActivity(mActivity, bean.getTagType() - 4);
                    }

                }
            }

            @Override
            public void onServiceClick() {
                // Reached only from the service link on a heading row, which is shown only on
                // headings after position 0.
                readyGo(ServicePackageDetailActivity.class);
            }
        });

    }

    private void initBanner() {
        //轮播图
        List<Integer> list = new ArrayList<>();
        // The images are local drawable IDs, so onBindView sets them directly with no loading
        // step.
        list.add(R.drawable.icon_ai_banner_1);
        list.add(R.drawable.icon_ai_banner_2);
        list.add(R.drawable.icon_ai_banner_3);
        list.add(R.drawable.icon_ai_banner_4);
        // The same pixel size is used for both the normal and the selected indicator width, so a
        // dot keeps its size when it becomes selected.
        int indicatorWidth = (int) mActivity.getResources().getDimension(R.dimen.w_10px);
        // Chained setup: circle dots, white for the selected page and an overlay color otherwise,
        // rounded corners, and a click listener that does nothing.
        mBanner.setAdapter(new BannerImageAdapter<Integer>(list) {

            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        }).setIndicator(new CircleIndicator(mActivity))
                .setIndicatorWidth(indicatorWidth, indicatorWidth)
                .setIndicatorSelectedColor(mActivity.getResources().getColor(R.color.white))
                .setIndicatorNormalColor(mActivity.getResources().getColor(R.color.bgColor_overlay))
                .setBannerRound(mActivity.getResources().getDimension(R.dimen.w_12px))
                .setOnBannerListener((data, position) -> {
                });
    }


    @Override
    public void showRequestDeviceListView(boolean isSucc, List<AiStoreFunctionTagResult.AiTagBean> deviceList) {
        // A failed load leaves the current list and grid untouched; no error view is shown.
        if (isSucc) {
            if (aiStoreTagAdapter != null) {
                aiStoreTagAdapter.setAiTagBeanList(deviceList);
            }
        }
    }

    /**
     * Callbacks from the adapter's rows: onAiItemClick for a content tag cell, and onServiceClick
     * for the service link on a heading row.
     */
    public interface OnAiStoreTagClickListener {
        void onAiItemClick(AiStoreFunctionTagResult.AiTagBean bean);

        void onServiceClick();
    }

    /**
     * Holds the list that the span lookup also reads: beans with isHead become full-width heading
     * rows, and all others become tag cells. Replacing the list redraws the whole grid.
     */
    public class AiStoreTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnAiStoreTagClickListener onAiStoreTagClickListener;
        private List<AiStoreFunctionTagResult.AiTagBean> aiTagBeanList = new ArrayList<>();
        /**
         * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
         */
        private int VIEW_HOLDER_HEAD = 0, VIEW_HOLDER_CONTENT = 1;

        public void setOnAiStoreTagClickListener(OnAiStoreTagClickListener onAiStoreTagClickListener) {
            this.onAiStoreTagClickListener = onAiStoreTagClickListener;
        }

        public void setAiTagBeanList(List<AiStoreFunctionTagResult.AiTagBean> aiTagBeanList) {
            // Stores the caller's list itself rather than a copy.
            this.aiTagBeanList = aiTagBeanList;
            Log.e(TAG, "setAiTagBeanList: aiTagBeanList " + aiTagBeanList.size());
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == VIEW_HOLDER_HEAD) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_tag_head_layout, parent, false);
                AiStoreTagHeadViewHolder holder = new AiStoreTagHeadViewHolder(view);
                // Set once per holder; on click it forwards to whatever listener the adapter holds
                // at that moment, and does nothing if there is none.
                holder.tvService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onAiStoreTagClickListener != null) {
                            onAiStoreTagClickListener.onServiceClick();
                        }
                    }
                });
                viewHolder = holder;
            } else {
                View viewContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_tag_content_layout, parent, false);
                // Set once when the cell is created. It reads the bean from the view's tag, which
                // onBindViewHolder updates on every bind, so a recycled cell reports the bean it
                // currently shows.
                viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onAiStoreTagClickListener != null) {
                            onAiStoreTagClickListener.onAiItemClick((AiStoreFunctionTagResult.AiTagBean) view.getTag());
                        }
                    }
                });
                AiStoreTagContentViewHolder holderContent = new AiStoreTagContentViewHolder(viewContent);
                viewHolder = holderContent;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof AiStoreTagContentViewHolder) {
                AiStoreTagContentViewHolder viewContent = (AiStoreTagContentViewHolder) holder;
                // Starts at the type-1 label, so any tag type outside 1 to 10 keeps that label.
                String tagTye = getString(R.string.string_ydjc);
                switch (aiTagBeanList.get(i).getTagType()) {
                    case 1:
                        tagTye = getString(R.string.string_ydjc);
                        break;
                    case 2:
                        tagTye = getString(R.string.string_syjc);
                        break;
                    case 3:
                        tagTye = getString(R.string.string_rxjc);
                        break;
                    case 4:
                        tagTye = getString(R.string.string_wtzz);
                        break;
                    case 5:
                        tagTye = getString(R.string.string_rlsb);
                        break;
                    case 6:
                        tagTye = getString(R.string.string_cwjc);
                        break;
                    case 7:
                        tagTye = getString(R.string.string_cljc);
                        break;
                    case 8:
                        tagTye = getString(R.string.string_yhgz);
                        break;
                    case 9:
                        tagTye = getString(R.string.string_hssb);
                        break;
                    case 10:
                        tagTye = getString(R.string.string_sgly);
                        break;
                }
                viewContent.tvTagName.setText(tagTye);

                // A null image falls back to the same drawable used as the loading placeholder,
                // and the loaded image is resized to a w_96px square.
                Object resourceId = aiTagBeanList.get(i).getImage();
                Glide.with(holder.itemView.getContext())
                        .load(resourceId == null ? R.drawable.icon_ai_motion_detection : resourceId)
                        .placeholder(R.drawable.icon_ai_motion_detection)
                        .override(getResources().getDimensionPixelSize(R.dimen.w_96px), getResources().getDimensionPixelSize(R.dimen.w_96px))
                        .into(viewContent.ivTagPic);
                // The click listener set in onCreateViewHolder reads this tag to know which bean
                // the cell shows.
                viewContent.itemView.setTag(aiTagBeanList.get(i));
            } else {
                AiStoreTagHeadViewHolder tagHeadViewHolder = (AiStoreTagHeadViewHolder) holder;
                // The heading at position 0 gets the string_mfsy text with no service link; any
                // other heading gets string_ffsy and shows the link.
                if (i == 0) {
                    tagHeadViewHolder.tvHead.setText(R.string.string_mfsy);
                    tagHeadViewHolder.tvService.setVisibility(View.GONE);
                } else {
                    tagHeadViewHolder.tvHead.setText(R.string.string_ffsy);
                    tagHeadViewHolder.tvService.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return aiTagBeanList == null ? 0 : aiTagBeanList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Indexes the list directly, so the position must be below getItemCount.
            if (aiTagBeanList.get(position).isHead()) {
                return VIEW_HOLDER_HEAD;
            }
            return VIEW_HOLDER_CONTENT;
        }

        public List<AiStoreFunctionTagResult.AiTagBean> getAiTagBeanList() {
            return aiTagBeanList;
        }
    }

    /**
     * Cell for one tag: an image loaded by Glide and the tag's name.
     */
    public class AiStoreTagContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivTagPic;
        private TextView tvTagName;

        public AiStoreTagContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTagPic = (ImageView) itemView.findViewById(R.id.iv_ai_pic);
            tvTagName = (TextView) itemView.findViewById(R.id.tv_ai_name);
        }
    }

    /**
     * Heading row: a text label and a service link whose visibility onBindViewHolder sets for each
     * position.
     */
    public class AiStoreTagHeadViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHead;
        private TextView tvService;

        public AiStoreTagHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHead = (TextView) itemView.findViewById(R.id.tv_ai_head);
            tvService = (TextView) itemView.findViewById(R.id.tv_service_detail);
        }
    }
}
