/*
 * Binds a list of face-recognition records into swipe-menu rows built from the ai_record_item
 * layout. Each row shows a relation label, a name, a seven-day count, a last-seen time and a face
 * image. The adapter keeps the list reference it was given, and refreshData replaces that list's
 * contents in place. Clicks go to a single listener along with the holder's current adapter
 * position. The row whose position equals itemSelected is painted grey and every other row white,
 * so callers set itemSelected and then call notifyDataSetChanged.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FtpAIFaceDownLoad;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class AIListAdapter extends SwipeMenuAdapter<ViewHolder> {
    public boolean isKnown = false;
    /**
     * Position of the highlighted row; -1 highlights nothing because no adapter position is
     * negative.
     */
    public int itemSelected = -1;

    List<AIRecord> aiRecordList;
    Context context;

    public AIListAdapter(List<AIRecord> list, Context context) {
        this.aiRecordList = list;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_record_item, parent, false);
    }


    /**
     * Clears and refills the held list rather than swapping the reference, so nothing happens when
     * the adapter was built with a null list.
     */
    public void refreshData(List<AIRecord> list) {
        if (aiRecordList != null) {
            aiRecordList.clear();
            aiRecordList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        setListener(holder);
        return holder;
    }

    private void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the reported position reflects
                    // inserts and removals made since the row was bound.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AIRecord item = aiRecordList.get(position);
        String sex = null;
        if (item.aiFace.sex == 0) {
            sex = context.getString(R.string.male2);
        } else {
            sex = context.getString(R.string.female2);
        }
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_lasttime = (TextView) holder.getView(R.id.tv_lasttime);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_frequency = (TextView) holder.getView(R.id.tv_frequency);
        // An empty relation and one equal to the localized stranger label both show the stranger
        // label.
        if (!TextUtils.isEmpty(item.aiFace.relation) && !item.aiFace.relation.equals(context.getString(R.string.stranger))) {
            tv_type.setText(item.aiFace.relation);
        } else {
            tv_type.setText(context.getString(R.string.stranger));
        }
        if (!TextUtils.isEmpty(item.aiFace.name)) {
            tv_name.setText(item.aiFace.name);
        } else {
            tv_name.setText("");
        }

        // Joins the localized prefix, the count and the suffix; for example, a frequency of 3
        // yields prefix + "3" + suffix.
        tv_frequency.setText(context.getString(R.string.in_the_last_seven_days) + item.aiFace.frequency + context.getString(R.string.times));

        // A preformatted lastTime string is used when present; otherwise the raw time stamp is
        // formatted through DateUtils.
        if (!TextUtils.isEmpty(item.lastTime)) {
            tv_lasttime.setText(item.lastTime);
        } else {
            String stampToDate = DateUtils.stampToDate(item.time);
            tv_lasttime.setText(stampToDate);
        }

        ImageView iv_face = (ImageView) holder.getView(R.id.iv_face);
        // Only URLs starting with ftp or http are downloaded, which needs the context to be an
        // Activity for this cast; any other URL shows the default portrait.
        if (item.aiFace.url.startsWith("ftp") || item.aiFace.url.startsWith("http")) {
            FtpAIFaceDownLoad.setHeadImage((Activity) context, iv_face, item.aiFace.url);
        } else {
            iv_face.setImageResource(R.drawable.icon_portrait_default);
        }
        // Both branches set a colour because a recycled row would otherwise keep the background
        // from the item it showed before.
        if (position == itemSelected) {
            holder.getView(R.id.ll_contain).setBackgroundColor(context.getResources().getColor(R.color.grgray));
        } else {
            holder.getView(R.id.ll_contain).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return aiRecordList.size();
    }

    public AIRecord getItem(int position) {
        return aiRecordList.get(position);
    }
}
