/*
 * Shows a four-page, swipeable price list of service packages, with a row of tab labels kept in
 * step with the ViewPager in both directions. Each page is a DetailView that fetches its list on a
 * background thread the first time the pager attaches it, shows a spinner meanwhile, then swaps in
 * either a RecyclerView built from the result or the error text. Pages 0 to 3 are fed by
 * getPlanSyn("0088"), getAiPlanList, getFacePlanListSyn and getPlanSyn("000003"), and tabs tv_4g,
 * tv_smart, tv_ai and tv_cloud select them in that order. A shared currency prefix, chosen once
 * from the current server, is put in front of every price.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AiPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Screen listing package prices; the tab bar and pager indices are matched by hand in both the
 * click handler and the page listener, so any new page needs edits in both switches, in initView
 * and in the layout.
 */
public class ServicePackageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_4g)
    TextView mTv4g;
    @BindView(R.id.tv_smart)
    TextView mTvSmart;
    @BindView(R.id.tv_ai)
    TextView mTvAi;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.hsv)
    HorizontalScrollView mHsv;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Currency label put before every price on all four pages; it is set in initEventAndData
     * before any page binds rows.
     */
    String priceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_package_detail;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.service_package_detail);
        // The "CN_URL" server picks the rmb string; any other server, including null, gets the usd
        // string.
        priceType = getString(TextUtils.equals(ConfigManager.getInstance().getCurServer(), "CN_URL") ? R.string.rmb : R.string.usd);
        // initView has to run before setAdapter, because DetailAdapter.getCount reads mViewList
        // and would hit a null list otherwise.
        initView();
        DetailAdapter detailAdapter = new DetailAdapter();
        mViewPager.setAdapter(detailAdapter);
        // Keeps the tab styling in step when the user swipes; at the two ends it also scrolls the
        // tab strip so the outer label stays in view.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Index to tab: 0 is tv_4g, 1 is tv_smart, 2 is tv_ai, 3 is tv_cloud, matching the
                // order in which initView adds the pages.
                switch (i) {
                    case 3:
                        updateSelectedView(mTvCloud);
                        mHsv.fullScroll(View.FOCUS_RIGHT);
                        break;
                    case 2:
                        updateSelectedView(mTvAi);
                        break;
                    case 1:
                        updateSelectedView(mTvSmart);
                        break;
                    case 0:
                        updateSelectedView(mTv4g);
                        mHsv.fullScroll(View.FOCUS_LEFT);
                        break;
                }
            }
        });

    }

    /**
     * Tab taps move the pager and restyle at once; when the page actually changes, setCurrentItem
     * also fires onPageSelected, so the same styling runs a second time there.
     */
    @OnClick({R.id.tv_cloud, R.id.tv_4g, R.id.tv_ai, R.id.tv_smart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cloud:
                mViewPager.setCurrentItem(3);
                updateSelectedView(mTvCloud);
                mHsv.fullScroll(View.FOCUS_RIGHT);
                break;
            case R.id.tv_4g:
                mViewPager.setCurrentItem(0);
                updateSelectedView(mTv4g);
                mHsv.fullScroll(View.FOCUS_LEFT);
                break;
            case R.id.tv_ai:
                mViewPager.setCurrentItem(2);
                updateSelectedView(mTvAi);
                break;
            case R.id.tv_smart:
                mViewPager.setCurrentItem(1);
                updateSelectedView(mTvSmart);
                break;
        }
    }

    /**
     * Two-pass styling: every tab is first reset to the grey 14sp look with the shape_coner_2
     * underline, then the chosen one gets shape_coner_1, textColor and 16sp. The chosen view is
     * one of the four, so the reset has to come first or it would undo the highlight.
     */
    void updateSelectedView(TextView selectTv) {
        Drawable drawable1 = getResources().getDrawable(R.drawable.shape_coner_2);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so each one is sized
        // to its intrinsic width and height first.
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        mTvCloud.setCompoundDrawables(null, null, null, drawable1);
        mTvCloud.setTextColor(getResources().getColor(R.color.color_999999));
        mTvCloud.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Drawable drawable2 = getResources().getDrawable(R.drawable.shape_coner_2);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        mTv4g.setCompoundDrawables(null, null, null, drawable2);
        mTv4g.setTextColor(getResources().getColor(R.color.color_999999));
        mTv4g.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Drawable drawable3 = getResources().getDrawable(R.drawable.shape_coner_2);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        mTvSmart.setCompoundDrawables(null, null, null, drawable3);
        mTvSmart.setTextColor(getResources().getColor(R.color.color_999999));
        mTvSmart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Drawable drawable4 = getResources().getDrawable(R.drawable.shape_coner_2);
        drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
        mTvAi.setCompoundDrawables(null, null, null, drawable4);
        mTvAi.setTextColor(getResources().getColor(R.color.color_999999));
        mTvAi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        Drawable drawable = getResources().getDrawable(R.drawable.shape_coner_1);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        selectTv.setCompoundDrawables(null, null, null, drawable);
        selectTv.setTextColor(getResources().getColor(R.color.textColor));
        selectTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * The four pager pages in display order; the same instances are kept for the whole life of the
     * activity, so their load state lasts across swipes.
     */
    List<DetailView> mViewList;

    void initView() {
        mViewList = new ArrayList<>();
        //4g
        mViewList.add(new DetailView<PackageInfo>(mActivity) {
            @Override
            public List<PackageInfo> load() throws Exception {
                // Runs on the worker thread started by DetailView.updateType, so a blocking
                // network call here is expected.
                return PlatModule.getModule().getPlanSyn("0088").getData();
            }


            @Override
            public View loadSuccessView(List<PackageInfo> packageInfos) {
                // Sorts the fetched list in place, ascending by service days; for example "180"
                // against "360" gives -180, so the 180-day plan comes first.
                Collections.sort(packageInfos, new Comparator<PackageInfo>() {
                    @Override
                    public int compare(PackageInfo o1, PackageInfo o2) {
                        int o1Life;
                        int o2Life;
                        try {
                            o1Life = Integer.parseInt(o1.getServiceLife());
                            o2Life = Integer.parseInt(o2.getServiceLife());
                        } catch (Exception e) {
                            // If either life is not a number, the pair is treated as equal, so
                            // such rows keep no fixed place relative to their neighbours.
                            return 0;
                        }
                        return o1Life - o2Life;
                    }
                });
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Inside a DetailView subclass LayoutParams resolves to FrameLayout.LayoutParams,
                // and -1, -1 means MATCH_PARENT in both directions, so the list fills the page.
                recyclerView.setLayoutParams(new LayoutParams(-1, -1));
                BaseQuickAdapter f4gAdapter = new BaseQuickAdapter<PackageInfo, BaseViewHolder>(R.layout.item_4g_package_detail, packageInfos) {
                    @Override
                    protected void convert(BaseViewHolder helper, PackageInfo item) {
                        helper.setText(R.id.tv_price, priceType + item.getPrice());
                        // A missing or non-numeric service life stays 0, which gives an empty name
                        // and a day text built from "0".
                        int life = 0;
                        try {
                            life = Integer.parseInt(item.getServiceLife());
                        } catch (Exception e) {

                        }
                        // Only 180, 360, 720 and 1080 days have a name; for example life 720 shows
                        // package_2year_4g, while 90 shows an empty name.
                        String packageType = life == 180 ? getString(R.string.package_half_year_4g) : (life == 360 ? getString(R.string.package_year_4g) : (life == 720 ? getString(R.string.package_2year_4g) : (life == 1080 ? getString(R.string.package_3year_4g) : "")));
                        helper.setText(R.id.tv_name, packageType);
                        // valid_days is a format string whose placeholder gets the day count as
                        // text, for example "360".
                        String dayStr = String.format(getResources().getString(R.string.valid_days), "" + life);
                        helper.setText(R.id.tv_day_life, dayStr);
                    }
                };
                recyclerView.setAdapter(f4gAdapter);
                return recyclerView;
            }
        });
        //ai
        mViewList.add(new DetailView<AiPackageInfo>(mActivity) {
            @Override
            public List load() throws Exception {
                return PlatModule.getModule().getAiPlanList("1", "1").getData();
            }

            @Override
            public View loadSuccessView(List<AiPackageInfo> listBaseResponseData) {
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setLayoutParams(new LayoutParams(-1, -1));
                BaseQuickAdapter adapter = new BaseQuickAdapter<AiPackageInfo, BaseViewHolder>(R.layout.item_ai_package_detail, listBaseResponseData) {
                    @Override
                    protected void convert(BaseViewHolder helper, AiPackageInfo item) {
                        String money = item.getPlanMoney();
                        String count = item.getPlanCount();
                        // count_times is filled with the raw planCount string, with no parsing, so
                        // a null count is formatted as "null".
                        String countStr = String.format(getResources().getString(R.string.count_times), count);
                        helper.setText(R.id.tv_day_life, countStr);
                        helper.setText(R.id.tv_price, priceType + money);
                    }
                };
                recyclerView.setAdapter(adapter);
                return recyclerView;
            }
        });
        //face
        mViewList.add(new DetailView<FacePackageInfo>(mActivity) {
            @Override
            public List<FacePackageInfo> load() throws Exception {
                return PlatModule.getModule().getFacePlanListSyn().facePackageInfos;
            }

            @Override
            public View loadSuccessView(List<FacePackageInfo> listBaseResponseData) {
                RecyclerView recyclerView = new RecyclerView(mActivity);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setLayoutParams(new LayoutParams(-1, -1));
                BaseQuickAdapter facePackageAdapter = new BaseQuickAdapter<FacePackageInfo, BaseViewHolder>(R.layout.item_cloud_package_face_detail, listBaseResponseData) {
                    @Override
                    protected void convert(BaseViewHolder helper, FacePackageInfo item) {
                        String price = item.planMoney;
                        String planCount = item.planCount;
                        // Rows without a price are skipped entirely, leaving the inflated row's
                        // views as they are.
                        if (TextUtils.isEmpty(price)) {
                            return;
                        }
                        helper.setText(R.id.tv_price, priceType + price);
                        try {
                            // planType "4" shows the ai_try_order text; any other type formats
                            // ai_sell_order with the plan count divided by 30 in whole numbers,
                            // for example "90" gives 3 and "45" gives 1. A non-numeric count is
                            // caught and printed, and this label is left unset.
                            helper.setText(R.id.tv_service_life, TextUtils.equals("4", item.planType) ? getString(R.string.ai_try_order) : String.format(getString(R.string.ai_sell_order), "" + Integer.parseInt(planCount) / 30));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // face_plan_detail takes two placeholders, the raw plan count and the
                        // fixed value "7".
                        String day_life = String.format(getString(R.string.face_plan_detail), planCount, "7");
                        helper.setText(R.id.tv_day_life, day_life);
                    }
                };
                recyclerView.setAdapter(facePackageAdapter);
                return recyclerView;
            }
        });
        // Page 3 shows PackageInfo plans for the code "000003" inside the layout_cloud_detail
        // layout, with rows bound by PackageInfoAdapter instead of a quick adapter.
        mViewList.add(new DetailView<PackageInfo>(mActivity) {
            @Override
            public List<PackageInfo> load() throws Exception {
                //Cloud
                return PlatModule.getModule().getPlanSyn("000003").getData();
            }

            @Override
            public View loadSuccessView(List<PackageInfo> packageInfos) {
                LayoutInflater layoutInflater = getLayoutInflater();
                // Inflated without a parent, so the layout's own root params are dropped; they are
                // replaced on the next line with match-parent FrameLayout params.
                View inflate = layoutInflater.inflate(R.layout.layout_cloud_detail, null);
                inflate.setLayoutParams(new LayoutParams(-1, -1));

                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Rows keep the order the server returned; PackageInfoAdapter relies on that
                // order, because a 720-day row is compared with the row just before it.
                recyclerView.setAdapter(new PackageInfoAdapter(packageInfos));
                return inflate;
            }
        });
    }

    /**
     * Binds cloud plans, with a normal row for most lengths and a second layout for 720-day plans
     * that shows only the extra cost over the previous row.
     */
    class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoAdapter.ViewHolder> {
        List<PackageInfo> packageInfos;

        public PackageInfoAdapter(List<PackageInfo> packageInfos) {
            this.packageInfos = packageInfos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_cloud_package_detail, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // All four strings are read before the empty-price check; price_ is the original price
            // used for the struck-through text.
            final PackageInfo packageInfo = this.packageInfos.get(position);
            final String price = packageInfo.getPrice();
            final String price_ = packageInfo.getOriginalPrice();
            final String dataLife = packageInfo.getDataLife();
            final String serviceLife = packageInfo.getServiceLife();


            // A row with no price is left unbound and keeps whatever its recycled views showed
            // before.
            if (TextUtils.isEmpty(price)) {
                return;
            }
            // With serverType 102 a 360-day row shows the tvHalf label and hides the bottom view;
            // on every other server or length it is the other way round.
            boolean isYearMonth = ConfigManager.serverType == 102;
            if (isYearMonth) {
                if ("360".equals(serviceLife)) {
                    holder.tvHalf.setVisibility(View.VISIBLE);
                    holder.vBottom.setVisibility(View.GONE);
                } else {
                    holder.tvHalf.setVisibility(View.GONE);
                    holder.vBottom.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvHalf.setVisibility(View.GONE);
                holder.vBottom.setVisibility(View.VISIBLE);
            }
            // A 720-day row hides the normal llMain block and shows llHalf, priced as the
            // difference from the row before it.
            boolean half = "720".equals(serviceLife);
            if (half) {
                holder.llMain.setVisibility(View.GONE);
                holder.llHalf.setVisibility(View.VISIBLE);

                // Uses the previous row as the base, so this branch needs the 720-day plan at
                // position 1 or later, and all four price strings must parse as floats or the bind
                // throws.
                PackageInfo packageInfo1 = this.packageInfos.get(position - 1);
                float oldPrice_ = Float.parseFloat(packageInfo1.getOriginalPrice());
                float oldPrice = Float.parseFloat(packageInfo1.getPrice());
                float currentPrice_ = Float.parseFloat(price_);
                float currentPrice = Float.parseFloat(price);

                // For example, a current price of 200 over a previous 120 gives price2 80.0, and
                // float concatenation prints it with a decimal, as "80.0".
                float price2_ = currentPrice_ - oldPrice_;
                float price2 = currentPrice - oldPrice;
                // The original-price line is shown, struck through, only when an original price
                // exists and differs from the selling price; otherwise it is hidden but still
                // takes its space.
                if (!(TextUtils.isEmpty(price_) || price_.equals(price))) {
                    holder.tvPriceOriginal2.setText(priceType + price2_);
                    holder.tvPriceOriginal2.getPaint().setFlags(holder.tvPriceOriginal2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } else {
                    holder.tvPriceOriginal2.setVisibility(View.INVISIBLE);
                }
                holder.tvPrice2.setText(priceType + price2);
                // The percentage-style text is built by Utils.calculationZhe from the price
                // difference and the previous row's price, then placed into the zhe format string.
                String zhe2 = Utils.calculationZhe(price2, oldPrice);
                holder.tvDayLife2_1.setText(String.format(getResources().getString(R.string.zhe), zhe2));
            } else {
                holder.llMain.setVisibility(View.VISIBLE);
                holder.llHalf.setVisibility(View.GONE);
                // Same strike-through rule as the 720-day branch, but applied to the row's own
                // original and selling prices.
                if (!(TextUtils.isEmpty(price_) || price_.equals(price))) {
                    holder.tvPriceOriginal.setText(priceType + price_);
                    holder.tvPriceOriginal.getPaint().setFlags(holder.tvPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } else {
                    holder.tvPriceOriginal.setVisibility(View.INVISIBLE);
                }
                holder.tvPrice.setText(priceType + price);
                String day = getString(R.string.day);
                // Data life is shown as raw text followed by the day unit, with no parsing.
                holder.tvDayLife.setText(dataLife + day);
                // The service life label is chosen from whole 30-day months: "20" gives sl 0 and
                // shows "20" plus day; "90" gives 3 months; "360" gives sl 12 and so 1 year; "400"
                // gives sl 13, which divides to 1 year. A non-numeric value throws here.
                int sl = Integer.parseInt(serviceLife) / 30;
                String serverLife_ = "";
                if (sl < 1) {
                    serverLife_ = serviceLife + getString(R.string.day);
                } else {
                    int serviceLife_ = sl / 12;
                    if (serviceLife_ < 1) {
                        serverLife_ = sl + getString(R.string.months);
                    } else {
                        serverLife_ = serviceLife_ + getString(R.string.year);
                    }
                }
                // On server type 102, 360 and 180 days use the fixed year_package and
                // half_year_package strings in place of the computed label.
                if (isYearMonth) {
                    if (360 == Integer.parseInt(serviceLife)) {
                        holder.tvServiceLife.setText(R.string.year_package);
                    } else if (180 == Integer.parseInt(serviceLife)) {
                        holder.tvServiceLife.setText(R.string.half_year_package);
                    } else {
                        holder.tvServiceLife.setText(serverLife_);
                    }
                } else {
                    holder.tvServiceLife.setText(serverLife_);
                }
                // A free flag of "1" shows the free label in place of the price; INVISIBLE keeps
                // the price's space in the layout so the row does not shift.
                if (TextUtils.equals("1", packageInfo.getFreeFlag())) {
                    holder.tvFreeFlag.setVisibility(View.VISIBLE);
                    holder.tvPrice.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvFreeFlag.setVisibility(View.INVISIBLE);
                    holder.tvPrice.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list gives an empty page instead of a crash.
            return this.packageInfos == null ? 0 : this.packageInfos.size();
        }

        /**
         * Holds both row layouts' views: the first group serves llMain, and the fields ending in 2
         * serve llHalf for 720-day plans.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivSelect;
            public TextView tvDayLife;
            public TextView tvFreeFlag;
            public TextView tvServiceLife;
            public TextView tvPrice;
            public TextView tvPriceOriginal;
            public TextView tvHalf;

            public LinearLayout llHalf;
            public ImageView ivSelect2;
            public TextView tvDayLife2;
            public TextView tvDayLife2_1;
            public TextView tvPrice2;
            public TextView tvPriceOriginal2;

            public View vBottom;
            public View llMain;

            /**
             * Every view is looked up once per inflated row, so rebinding only sets text and
             * visibility.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
                tvDayLife = (TextView) itemView.findViewById(R.id.tv_day_life);
                tvServiceLife = (TextView) itemView.findViewById(R.id.tv_service_life);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvPriceOriginal = (TextView) itemView.findViewById(R.id.tv_price_);
                tvHalf = (TextView) itemView.findViewById(R.id.tv_half);

                llHalf = (LinearLayout) itemView.findViewById(R.id.ll_half);
                ivSelect2 = (ImageView) itemView.findViewById(R.id.iv_select2);
                tvDayLife2 = (TextView) itemView.findViewById(R.id.tv_day_life2);
                tvDayLife2_1 = (TextView) itemView.findViewById(R.id.tv_day_life2_1);
                tvPrice2 = (TextView) itemView.findViewById(R.id.tv_price2);
                tvPriceOriginal2 = (TextView) itemView.findViewById(R.id.tv_price_2);

                vBottom = itemView.findViewById(R.id.v_bottom);
                llMain = itemView.findViewById(R.id.ll_main);
                tvFreeFlag = (TextView) itemView.findViewById(R.id.tv_free_price);
            }
        }
    }


    /**
     * Nothing is read from the launching intent; all data comes from the network through
     * PlatModule.
     */
    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * A page whose content is driven by a small state machine in type: 0 idle, 1 loading, 2
     * success, 3 error. Subclasses supply load, which runs off the UI thread, and loadSuccessView,
     * which runs on it with the loaded list.
     */
    abstract class DetailView<T> extends FrameLayout {
        final int IDLE = 0;
        final int LOADING = 1;
        final int SUCCESS = 2;
        final int ERROR = 3;
        /**
         * updateType is called with plain 1 as well as the named SUCCESS and ERROR constants, so
         * the numeric values and the constants have to stay the same.
         */
        int type = 0;
        /**
         * Written by the worker thread and read on the UI thread only after runOnUiThread hands
         * control back, so the hand-off goes through the main looper.
         */
        List<T> list;
        /**
         * Last load failure, shown as text in the error state.
         */
        Exception errorMsg;

        public DetailView(Context context) {
            super(context);
        }

        /**
         * Starts a fetch only from idle or error, so reattaching a page that is already loading or
         * loaded does not fetch again, while a failed page retries each time the pager re-creates
         * it.
         */
        public void loadData() {
            if (type == 0 || type == 3) {
                updateType(1);
            }
        }

        /**
         * Each state change clears the frame first, so only one of spinner, list or error text is
         * ever shown.
         */
        void updateType(int i) {
            type = i;
            removeAllViews();
            switch (i) {
                case 1:
                    ProgressBar progressBar = new ProgressBar(mActivity);
                    // The spinner is 30dp square, converted to pixels for the current screen
                    // density, and centred in the page.
                    int size = Utils.dp2px(mActivity, 30);
                    LayoutParams layoutParams = new LayoutParams(size, size);
                    layoutParams.gravity = Gravity.CENTER;
                    progressBar.setLayoutParams(layoutParams);
                    addView(progressBar);
                    // One new thread per load attempt; on success it hands back to the UI thread
                    // for the SUCCESS state, and on failure it stores the exception and switches
                    // to ERROR.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                list = load();
                                // If the activity is finishing once the data arrives, the UI
                                // update is skipped; the error path has no such check.
                                if (isFinishing()) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateType(SUCCESS);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorMsg = e;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateType(ERROR);
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
                case SUCCESS:
                    // Hands the loaded list to the subclass, which returns the whole page content.
                    addView(loadSuccessView(list));
                    break;
                case ERROR:
                    TextView textView = new TextView(mActivity);
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                    LayoutParams layoutParams2 = new LayoutParams(-2, -2);
                    layoutParams2.gravity = Gravity.CENTER;
                    layoutParams2.leftMargin = 10;
                    layoutParams2.rightMargin = 10;
                    textView.setLayoutParams(layoutParams2);
                    // Concatenation shows the exception's toString, which is its class name plus
                    // message.
                    textView.setText(errorMsg + "");
                    addView(textView);
                    break;
            }
        }

        /**
         * Must return the page's items or throw; it is called on a background thread and must not
         * touch views.
         */
        public abstract List<T> load() throws Exception;

        /**
         * Called on the UI thread with the list from load, which may be null if load returned
         * null.
         */
        public abstract View loadSuccessView(List<T> t);
    }

    /**
     * Serves the fixed DetailView instances instead of creating pages, so each page's loaded
     * content is kept when the pager detaches it.
     */
    class DetailAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in mViewList with its state, and the next
            // instantiateItem re-adds the same instance.
            container.removeView(mViewList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DetailView detailView = mViewList.get(position);
            container.addView(detailView);
            // Loading is triggered by the pager instantiating the page, which includes
            // neighbouring pages it keeps ready offscreen, not only the visible one.
            detailView.loadData();
            return mViewList.get(position);
        }
    }
}
