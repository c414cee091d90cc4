/*
 * Binds a list of scene maps to rows that show a scene name and an on/off switch, and relays every
 * switch toggle to one listener set from outside. getView inflates a row only when no recycled
 * view is given, caches its text view and switch in a ViewHolder stored as the view tag, and
 * registers the adapter itself as the switch's listener. onCheckedChanged then forwards only the
 * switch and its new state, so the outside listener has no row position to go on.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Map;

public class SceneListAdapter extends BaseAdapter implements SwitchButton.OnCheckedChangeListener {
    private Context context;
    private List<Map<String, Object>> listMap;
    /**
     * Stays null until setOnCheckedChangeListener is called; toggles that happen before then are
     * dropped by onCheckedChanged.
     */
    private SwitchButton.OnCheckedChangeListener onCheckedChangeListener;

    public SceneListAdapter(Context context, List<Map<String, Object>> listMap) {
        super();
        this.context = context;
        this.listMap = listMap;
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener onCheckedChangeListener){
            this.onCheckedChangeListener = onCheckedChangeListener;
    }
    @Override
    public int getCount() {
        return listMap.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scene_task_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left_text);
            viewHolder.switchButton = (LSwitchButton) convertView.findViewById(R.id.sb_switch);
            // Registered once per inflated row; recycled rows keep this listener, so the else
            // branch does not set it again.
            viewHolder.switchButton.setOnCheckedChangeListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> arrayMap = listMap.get(position);
        final String sceneName = (String) arrayMap.get("sceneName");
         // Each map must hold a String under "sceneName" and a non-null Boolean under "exec";
         // unboxing a missing "exec" throws NullPointerException.
         boolean isChecked=  (Boolean)arrayMap.get("exec");
        viewHolder.tvLeft.setText(sceneName);
        // The switch state is set on every bind, recycled rows included, so a reused row never
        // keeps the previous item's state.
        if(isChecked){
            viewHolder.switchButton.setChecked(true);
        }else {
            viewHolder.switchButton.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvLeft;
        public LSwitchButton switchButton;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if(onCheckedChangeListener!=null){
            onCheckedChangeListener.onCheckedChanged(view,isChecked);
        }
    }
}
