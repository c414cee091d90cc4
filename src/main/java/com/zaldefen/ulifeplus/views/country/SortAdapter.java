/*
 * A RecyclerView adapter for the country list. It binds each model's name and code, and shows the
 * group letter only on the first item whose uppercase initial matches. Group lookups scan from the
 * start of the list, so the data must be sorted with each letter's items together, as
 * PinyinComparator does. Item clicks go to an optional listener with the holder's current adapter
 * position.
 */
package com.zaldefen.ulifeplus.views.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

/**
 * 国家列表：每组（拼音首字母）的第一项上显示字母。
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Replaced by updateList; a null list shows as empty.
     */
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SortAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_country_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SortModel model = mData.get(position);
        // section is a character code; for example 'C' is 67.
        int section = getSectionForPosition(position);
        // Each bind scans forward from index 0, so it can cost up to n lookups in a list of n
        // items.
        if (position == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(String.valueOf((char) section));
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.name);
        holder.tvCode.setText(model.values);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects later changes to the
                    // list. It can be RecyclerView.NO_POSITION while a layout update is pending.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        // There is no bounds check, so an out-of-range position throws.
        return mData.get(position);
    }

    public void updateList(List<SortModel> list) {
        // The caller's list is kept as-is, not copied, so later changes to it need another notify
        // call.
        mData = list;
        notifyDataSetChanged();
    }

    /** 该项拼音首字母（大写）的字符值 */
    public int getSectionForPosition(int position) {
        String letters = mData.get(position).allLetters;
        // A null or empty string gives '#'; "zhongguo" gives 'Z', which is 90.
        return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
    }

    /** 首字母为 section 的第一项的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        // Returns -1 when no item has that initial, for example a letter with no countries.
        for (int i = 0; i < getItemCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvCode;

        ViewHolder(View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_country_letter);
            tvName = itemView.findViewById(R.id.tv_country_name);
            tvCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
