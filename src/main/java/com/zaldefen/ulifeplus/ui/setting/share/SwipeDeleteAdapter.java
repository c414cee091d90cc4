/*
 * Feeds account strings to a RecyclerView, one row per entry, using the list reference passed to
 * notifyDataSetChanged rather than a copy. ShareActivity reads that same list through getDatas to
 * find the account behind a swiped row.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class SwipeDeleteAdapter extends RecyclerView.Adapter<SwipeDeleteAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mDataList;

    public SwipeDeleteAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored and the previous list stays bound. A non-empty list replaces
     * the reference and refreshes every row.
     */
    public void notifyDataSetChanged(List<String> mDataList) {
        if (null != mDataList && mDataList.size() != 0){
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first non-empty list arrives.
        return this.mDataList == null ? 0 : this.mDataList.size();
    }

    @Override
    public SwipeDeleteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_sharefriend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SwipeDeleteAdapter.ViewHolder holder, int position) {
        holder.setData(this.mDataList.get(position));
    }

    public List getDatas(){
        return this.mDataList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvUserName;
        TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvUserName = (TextView) itemView.findViewById(R.id.sharefriend_tv_userName);
            mTvTime = (TextView) itemView.findViewById(R.id.sharefriend_tv_time);
        }

        public void setData(String title) {
            // Shows the account with an ID: prefix, so alice becomes ID:alice.
            mTvUserName.setText("ID:"+ title);
        }
    }


}
