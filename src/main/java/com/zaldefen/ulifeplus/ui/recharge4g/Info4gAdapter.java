/*
 * Shows a list of SimPlan entries as selectable rows in a RecyclerView, each with a plan name, a
 * price prefixed by priceType, an optional struck-through original price and a validity line. The
 * plan name comes from string resources chosen by productCode, planId, monthlyAmount and
 * monthlyFlow, and falls back to the plan's own planName. The selected row is tracked by
 * currentIndex, which is shared by three places: onBindViewHolder draws the selected icon from it,
 * the row click listener updates it, and getCurrentItem reads it. Call setOnItemSelected before
 * any priced row can be clicked, because the click handler calls the listener without checking it.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.SimPlan;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.List;

public class Info4gAdapter extends RecyclerView.Adapter<Info4gAdapter.ViewHolder> {

    Context context;
    List<SimPlan> simPlanList;
    /**
     * Text put directly in front of both prices; for example priceType "$" and price "30" display
     * as "$30".
     */
    String priceType;

    /**
     * Position of the selected row. It starts at 0, so the first row shows as selected and
     * getCurrentItem returns the first plan before any click. It is not reset when the list
     * changes.
     */
    int currentIndex = 0;
    OnItemSelected onItemSelected;


    /**
     * Keeps the given list itself. getItemCount treats a null list as empty, but binding and
     * getCurrentItem index into it directly.
     */
    public Info4gAdapter(Context context, List<SimPlan> simPlanList, String priceType) {
        this.context = context;
        this.simPlanList = simPlanList;
        this.priceType = priceType;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_4g_info, viewGroup, false);

        return new ViewHolder(view);
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        String name = null;
        SimPlan simPlan = simPlanList.get(position);
        String price = simPlan.price;
        String originPrice = simPlan.originalPrice;
        String monthAmount = simPlan.monthlyAmount;
        // Parsed once for the name lookups below, while the unparsed string goes into the validity
        // text. A non-numeric monthlyAmount throws NumberFormatException before anything is drawn.
        int month = Integer.parseInt(monthAmount);
        String flow = simPlan.monthlyFlow;
        name = simPlan.planName;

        // Rows without a price show only the plan name and cannot be clicked; the rest of a
        // recycled holder is cleared before returning.
        if (TextUtils.isEmpty(price)) {
            viewHolder.tvName.setText(name);
            viewHolder.tvPrice.setText(null);
            viewHolder.tvPriceOriginal.setVisibility(View.INVISIBLE);
            viewHolder.tvDayLife.setText(null);
            viewHolder.tvDayLifeTag.setVisibility(View.GONE);
            viewHolder.ivSelect.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);
            // The tag is still refreshed and the listener removed, so a recycled holder does not
            // keep a click handler left over from a priced row.
            viewHolder.mLlPackage.setTag(position);
            viewHolder.mLlPackage.setOnClickListener(null);
            return;
        }

        // The original price is shown only when it is non-empty and differs from the price; for
        // example price "30" with original "30" hides it.
        if (TextUtils.isEmpty(originPrice) || originPrice.equals(price)) {
            viewHolder.tvPriceOriginal.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvPriceOriginal.setText(priceType + originPrice);
            // ORs the strike-through flag into the existing paint flags so the other flags are
            // kept. The flag is never cleared, but the view is visible only on this branch.
            viewHolder.tvPriceOriginal.getPaint().setFlags(viewHolder.tvPriceOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvPriceOriginal.setVisibility(View.VISIBLE);
        }
        viewHolder.tvPrice.setText(priceType + price);
        // Passes the raw monthAmount string, so the resource's placeholder receives the unparsed
        // text.
        String dayLife = String.format(context.getString(R.string.valid_days), monthAmount);
        viewHolder.tvDayLife.setText(dayLife);


        // For productCode "0099", a planId accepted by Utils.isOSellPackage wins over the month
        // value. A month other than 360, 720 or 1095 keeps the server's planName. This branch also
        // shows the day-life tag.
        if (TextUtils.equals(simPlan.productCode, "0099")) {
            if (Utils.isOSellPackage(simPlan.planId)) {
                name = context.getString(R.string.sell_0_package_4);
            } else {
                if (month == 360) {
                    name = context.getString(R.string.sell_0_package_1);
                } else if (month == 720) {
                    name = context.getString(R.string.sell_0_package_2);
                } else if (month == 1095) {
                    name = context.getString(R.string.sell_0_package_3);
                }
            }

            viewHolder.tvDayLifeTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDayLifeTag.setVisibility(View.GONE);

            // Exact planId matches come first, and several ids share one name (for example "195"
            // and "199"). Only when no id matches are month and flow used, and any combination
            // that is not listed keeps planName.
            if ("204".equals(simPlan.planId)) {
                // 3个月  4G套餐
                name = context.getString(R.string.package_3month_4g);
            } else if ("205".equals(simPlan.planId)) {
                // 1年 4G套餐
                name = context.getString(R.string.package_continuous_year_4g);
            } else if ("206".equals(simPlan.planId)) {
                // 2年  4G套餐 赠送
                name = context.getString(R.string.package_2year_send_4g);
            } else if ("207".equals(simPlan.planId)) {
                // 4年  4G套餐
                name = context.getString(R.string.package_4year_4g);
            } else if ("208".equals(simPlan.planId)) {
                // 6年   4G套餐 赠送
                name = context.getString(R.string.package_6year_send_4g);
            } else if ("198".equals(simPlan.planId) || "202".equals(simPlan.planId)) {
                // 5年 4G套餐
                name = context.getString(R.string.package_5year_4g);
            } else if ("197".equals(simPlan.planId) || "201".equals(simPlan.planId)) {
                // 3年 4G套餐
                name = context.getString(R.string.package_3year_4g);
            } else if ("195".equals(simPlan.planId) || "199".equals(simPlan.planId)) {
                // 1年 4G套餐
                name = context.getString(R.string.package_year_4g);
            } else if ("196".equals(simPlan.planId) || "200".equals(simPlan.planId)) {
                // 2年 4G套餐
                name = context.getString(R.string.package_2year_4g);
            } else {

                // An app-wide flag chooses between two month-to-name tables. In the first table a
                // 30-month plan is also split by monthlyFlow: "100" or "3" get names, and any
                // other flow keeps planName.
                if (UlifeplusApp.app.useYkl) {
                    if (month == 30) {
                        if (flow.equals("100")) {
                            name = context.getString(R.string.string_4g_ykl_month);
                        } else if (flow.equals("3")) {
                            name = context.getString(R.string.string_4g_month);
                        }
                    } else if (month == 90) {
                        name = context.getString(R.string.string_4g_three_month);
                    } else if (month == 180) {
                        name = context.getString(R.string.string_4g_half_year);
                    } else if (month == 360) {
                        name = context.getString(R.string.string_4g_year);
                    }
                } else {
                    if (month == 180) {
                        name = context.getString(R.string.package_half_year_4g);
                    } else if (month == 360 || month == 365) {
                        name = context.getString(R.string.package_year_4g);
                    } else if (month == 720) {
                        name = context.getString(R.string.package_2year_4g);
                    } else if (month == 1080) {
                        name = context.getString(R.string.package_3year_4g);
                    }
                }
            }
        }
        viewHolder.tvName.setText(name);

        // Every row is rebound after a click, so only the row at currentIndex shows the selected
        // icon.
        viewHolder.ivSelect.setImageResource(currentIndex == position ? R.drawable.icon_selected2 : R.drawable.icon_no_selected2);

        // Stores the position this holder was bound to, so the listener reads it at click time
        // instead of capturing a stale local.
        viewHolder.mLlPackage.setTag(position);

        viewHolder.mLlPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is updated before the callback, so the listener and getCurrentItem
                // already see the new selection. notifyDataSetChanged then rebinds every row so
                // the old row loses its icon.
                currentIndex = (int) v.getTag();

                onItemSelected.onSelected(currentIndex);

                notifyDataSetChanged();

            }
        });
    }

    public SimPlan getCurrentItem() {
        // Throws IndexOutOfBoundsException when the list is empty, because currentIndex starts at
        // 0.
        return simPlanList.get(currentIndex);
    }


    @Override
    public int getItemCount() {
        return simPlanList == null ? 0 : simPlanList.size();
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSelect;

        public TextView tvDayLife;
        public TextView tvDayLifeTag;
        public TextView tvPrice;
        public TextView tvPriceOriginal;
        public TextView tvName;
        public LinearLayout mLlPackage;

        public ViewHolder(View view) {
            super(view);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvDayLife = (TextView) view.findViewById(R.id.tv_day_life);
            tvDayLifeTag = (TextView) view.findViewById(R.id.tv_day_life_tag);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvPriceOriginal = (TextView) view.findViewById(R.id.tv_original_price);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            // The clickable row container that carries the position tag and the click listener.
            mLlPackage = (LinearLayout) view.findViewById(R.id.ll_package);
        }
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Receives the newly selected position after each click on a priced row.
     */
    public interface OnItemSelected {
        void onSelected(int position);
    }

}
