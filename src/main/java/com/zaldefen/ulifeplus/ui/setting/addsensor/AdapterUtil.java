/*
 * Turns a list of sensors into a ListAdapter whose rows each pair a sensor's name with an on/off
 * switch state, by copying each SensorBean into a map keyed by the names the adapter binds.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器辅助类
 *
 */
public class AdapterUtil {


    public static ListAdapter getAdapter(Context context, List<SensorBean> list) {


        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i <list.size(); i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("sensorName", list.get(i).getSensorName());
            int states=list.get(i).getSensorState();
            // A state of 0 becomes false, and any other value, such as 1 or -1, becomes true.
            if (list.get(i).getSensorState()==0) {
                listItem.put("sensorState", false);
            } else {
                listItem.put("sensorState", true);
            }
            listItems.add(listItem);
        }


        // The two arrays pair by position, so "sensorName" fills item_tv and "sensorState" fills
        // sb_switch.
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItems,
                R.layout.sensor_item, new String[] { "sensorName",
                "sensorState" }, new int[] { R.id.item_tv,
                R.id.sb_switch });


        return simpleAdapter;
    }

}
