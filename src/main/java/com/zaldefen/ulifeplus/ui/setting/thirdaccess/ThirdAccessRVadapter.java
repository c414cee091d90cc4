/*
 * Shows each SkillBean as a row holding a title and one TextView per phrase. The phrase views are
 * created during binding and added to a LinearLayout from the row layout. The holder records how
 * many children that layout had after inflation. Each bind can then remove only the phrase views a
 * recycled row added earlier.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class ThirdAccessRVadapter extends RecyclerView.Adapter<ThirdAccessRVadapter.RVViewHolder> {

    private List<SkillBean> data;
    private Context mContext;
    private static final String TAG = "AlexRVadapter";
    @Override
    public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with false gives correct layout params without attaching the view, which
        // RecyclerView does itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rv_thirdaccess, parent, false);

        return new RVViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RVViewHolder holder, int position) {
        SkillBean skillBean = data.get(position);
        // One params object is shared by every phrase view in this row, with margins in pixels: 10
        // on the left and 20 at the bottom.
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.setMargins(10, 0, 0, 20);
        Log.e(TAG, "onBindViewHolder: ");

        holder.tv.setText(skillBean.getSkillNmae());
        // For example, with a base count of 1 and 4 children from an earlier bind, this removes 3
        // views from index 1. A fresh holder removes 0.
        holder.ll.removeViews(holder.baseChildCount, holder.ll.getChildCount() - holder.baseChildCount);
        for (int i = 0; i < skillBean.getDescribes().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(textViewParam);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#808080"));
            SpannableString sb = new SpannableString(skillBean.getDescribes().get(i));
            // The zero-length span at index 0 is inclusive, so it still applies as a paragraph
            // style to the phrase's first paragraph and indents only its wrapped lines by 40 px.
            sb.setSpan(new LeadingMarginSpan.Standard(0, 40), 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            /**
             *
             *  我们可以设置start值，和一个轮廓值。
             *  参数1：为第一行缩进像素的距离
             *  参数2：为所有剩余的行的缩进像素的距离
             */
            textView.setText(sb);//设置文字
            holder.ll.addView(textView, textViewParam);

        }


    }



    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class RVViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        LinearLayout ll;
        /**
         * Captured right after inflation, before any bind adds views, so it counts only the
         * children defined in the XML.
         */
        int baseChildCount;
        public RVViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.item_act_alex_tv);
            ll= (LinearLayout) itemView.findViewById(R.id.item_act_alex_ll);
            baseChildCount = ll.getChildCount();
        }
    }

    public ThirdAccessRVadapter(List<SkillBean> data, Context context) {
        this.data = data;
        mContext = context;
    }




}
