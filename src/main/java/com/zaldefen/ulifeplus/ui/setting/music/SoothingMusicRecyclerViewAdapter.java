/*
 * Binds each row of the soothing-music list to a text label with a checkbox icon, using one map
 * per row. The map is keyed by the presenter's MapKey values. CommonAdapter calls convert for each
 * visible position. updateData swaps in a new list and redraws every row.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.content.Context;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;

import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

public class SoothingMusicRecyclerViewAdapter extends CommonAdapter<Map<SoothingMusicPresenter.MapKey, Object>> {

    public SoothingMusicRecyclerViewAdapter(Context context, int layoutId, List<Map<SoothingMusicPresenter.MapKey, Object>> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, Map<SoothingMusicPresenter.MapKey, Object> mapData, int position) {
        String musicName = (String) mapData.get(SoothingMusicPresenter.MapKey.MusicName);
        // The row map must hold a Boolean under Selected, because casting a missing (null) value
        // to the primitive boolean throws NullPointerException.
        boolean isSelected = (boolean) mapData.get(SoothingMusicPresenter.MapKey.Selected);
        dbg.D("SoothingMusicRecyclerViewAdapter", "convert >>> position=" + position + " >>> musicName=" + musicName + " >>> isSelected=" + isSelected);
        TextView textView = holder.getView(R.id.textView);
        textView.setText(musicName);
        // The checkbox drawable goes in the right-hand slot only; the left, top and bottom slots
        // stay empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(isSelected ? R.drawable.message_cbox_checked : R.drawable.message_cbox_normal), null);
    }

    /**
     * Shows the given rows in place of the current ones.
     */
    public void updateData(List<Map<SoothingMusicPresenter.MapKey, Object>> dataList) {
        // The caller's list is kept by reference, not copied, so the whole list is rebound.
        mDatas = dataList;
        notifyDataSetChanged();
    }
}
