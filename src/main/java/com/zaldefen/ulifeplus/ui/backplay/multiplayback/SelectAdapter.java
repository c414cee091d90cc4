/*
 * Backs a list of text options in which one index is highlighted. getView inflates a fresh row on
 * every call, ignoring convertView. It colors the selected row's text and shows its check icon,
 * while every other row gets grey text and no icon. setSelectIndex does not notify, so the caller
 * must refresh the list to redraw it.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    /**
     * Defaults to the first entry; an index outside the list highlights nothing.
     */
    int selectIndex = 0;
    List<String> selectText;

    public SelectAdapter(Context context,List<String> selectText) {
        this.context = context;
        this.selectText = selectText;
        inflater = LayoutInflater.from(context);
    }

    
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getCount() {
        return selectText.size();
    }

    public Object getItem(int i) {
        return selectText.get(i);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent, so layout parameters from the item's root element are not
        // applied.
        View view = inflater.inflate(R.layout.select_card_item,null);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivSelect = view.findViewById(R.id.iv_select);
        int color = context.getResources().getColor(R.color._3CCF9B);
        int color2 = context.getResources().getColor(R.color._999999);

        // The highlight color and the check icon are both decided by the same index comparison, so
        // they always agree.
        tvName.setTextColor(position == selectIndex ? color : color2);
        tvName.setText(selectText.get(position));
        ivSelect.setVisibility(position == selectIndex ? View.VISIBLE : View.GONE);
        return view;
    }

}
