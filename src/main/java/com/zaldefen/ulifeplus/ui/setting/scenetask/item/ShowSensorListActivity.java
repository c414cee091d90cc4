/*
 * Lets the user pick sensors of one device for a scene task and hands the picks back to the
 * caller. Intent extras give the device, the list mode and the ids already chosen.
 * initEventAndData asks the presenter for the device's sensors, and getDevSensorList builds one
 * map per sensor, ticks the preselected ones and keeps only the types that fit the mode. Item
 * clicks toggle the shared checkedData list, and back packs it into four parallel lists returned
 * as the activity result.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.api.domain.DevSensor;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowSensorListActivity extends BaseActivity<ShowSensorPresenter> implements ShowSensorContract.View, AdapterView.OnItemClickListener
{
	@BindView(R.id.text_title)
	TextView textViewTitle;
	@BindView(R.id.lv_scene)
	ListView lvScene;

	private String deviceId;
	private List<Map<String, Object>> data;
	/**
	 * Rows currently ticked; shared by getDevSensorList (preselection), onItemClick (toggles) and
	 * back (result). Lookup and removal match by map equality.
	 */
	private List<Map<String, Object>> checkedData = new ArrayList<>();
	private int type; // type=0 选择场景列表，type=1 选择条件列表
	/**
	 * Ids the caller wants ticked on arrival; when null, no row gets a checked key.
	 */
	private ArrayList<String> sensorIdList;

	@Override
	protected void getIntentExtras(Intent intent)
	{
		deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
		type = intent.getIntExtra("type", 0);
		sensorIdList = intent.getStringArrayListExtra("sensorIdList");
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState)
	{
		textViewTitle.setText(R.string.choice_sensor);
		// The list is filled only later, when the presenter delivers the platform reply to
		// getDevSensorList.
		mPresenter.getDevSensorList(deviceId);
		lvScene.setOnItemClickListener(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_scene_list_goscomm;
	}

	@Override
	public void getDevSensorList(List<DevSensor> devSensorList)
	{
		// 添加一个场景列表的空列表提示标签
		View view = LayoutInflater.from(this).inflate(R.layout.empty_scene_list, null);
		TextView textView = (TextView)view.findViewById(R.id.textView2);
		if(type == 1)
		{
			textView.setText(getString(R.string.empty_condition_list));
		}
		else if(type == 0)
		{
			textView.setText(getString(R.string.empty_scene_list));
		}
		((ViewGroup)lvScene.getParent()).addView(view);
		lvScene.setEmptyView(view);

		// With a null list the empty view stays up, no adapter is set and data stays null.
		if(devSensorList == null)
		{
			return;
		}
		data = new ArrayList<>();
		for(int i = 0; i < devSensorList.size(); i++)
		{
			Map<String, Object> item = new HashMap<>();
			DevSensor sensor = devSensorList.get(i);
			String sensorId = sensor.sensorId;
			String sensorName = sensor.sensorName;
			int sensorType = sensor.sensorType;
			int sensorStatus = sensor.enableSensor;
			item.put("sensorName", sensorName);
			item.put("sensorId", sensorId);
			item.put("sensorType", sensorType);
			item.put("sensorStatus", sensorStatus);
			// Only types 1 to 4 get an icon; any other type has no sensorImg entry.
			if(sensorType == 2)
			{
				item.put("sensorImg", R.drawable.btn_magnetic_disabled);
			}
			else if(sensorType == 1)
			{
				item.put("sensorImg", R.drawable.btn_alarm_disabled);
			}
			else if(sensorType == 3)
			{
				item.put("sensorImg", R.drawable.btn_detector_disabled);
			}
			else if(sensorType == 4)
			{
				item.put("sensorImg", R.drawable.btn_sos_disabled);
			}

			if(sensorIdList != null)
			{
				// Writes false for each non-matching id and true at the first match, then stops,
				// so the final value is true exactly when the id is listed; an empty list leaves
				// no checked key.
				for(int j = 0; j < sensorIdList.size(); j++)
				{
					if(sensorIdList.get(j).equals(sensorId))
					{
						item.put("checked", true);
						checkedData.add(item);
						break;
					}
					else
					{
						item.put("checked", false);
					}
				}
			}

			// Mode 1 keeps only type 1 sensors and mode 0 keeps types 2, 3 and 4; e.g. a type 3
			// sensor in mode 1 is built but dropped, though if preselected it stays in
			// checkedData.
			if((sensorType == 1) && type == 1)
			{
				data.add(item);
			}
			else if((sensorType == 4 || sensorType == 3 || sensorType == 2) && type == 0)
			{
				data.add(item);
			}
		}
		// The three keys map in order to the icon, the name text and the checkbox of scene_item.
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.scene_item, new String[] {"sensorImg", "sensorName", "checked"}, new int[] {R.id.iv_left, R.id.tv_left_text, R.id.cb_right_});
		lvScene.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Flips the row's box, then mirrors the new state into the row's map and into checkedData.
		SettingItemView viewById = (SettingItemView)view.findViewById(R.id.add_scene);
		viewById.setBoxChecked(!viewById.getBoxChecked());
		data.get(position).put("checked", viewById.getBoxChecked());
		if(viewById.getBoxChecked())
		{
			checkedData.add(data.get(position));
		}
		else
		{
			if(checkedData.contains(data.get(position)))
			{
				checkedData.remove(data.get(position));
			}
		}
	}

	/**
	 * Builds four lists aligned with checkedData, so entry i of each describes the same sensor.
	 */
	public void back()
	{
		ArrayList<String> sensorNameList = new ArrayList<>();
		ArrayList<String> sensorIdList = new ArrayList<>();
		ArrayList<Integer> sensorTypeList = new ArrayList<>();
		ArrayList<Integer> sensorStatusList = new ArrayList<>();

		for(int i = 0; i < checkedData.size(); i++)
		{
			Map<String, Object> stringObjectMap = checkedData.get(i);
			String sensorName = (String)stringObjectMap.get("sensorName");
			sensorNameList.add(sensorName);

			String sensorId = (String)stringObjectMap.get("sensorId");
			sensorIdList.add(sensorId);

			Integer sensorType = (Integer)stringObjectMap.get("sensorType");
			sensorTypeList.add(sensorType);

			Integer sensorStatus = (Integer)stringObjectMap.get("sensorStatus");
			sensorStatusList.add(sensorStatus);
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("sensorNameList", sensorNameList);
		intent.putStringArrayListExtra("sensorIdList", sensorIdList);
		intent.putIntegerArrayListExtra("sensorTypeList", sensorTypeList);
		intent.putIntegerArrayListExtra("sensorStatusList", sensorStatusList);
		// Mode 0 returns result code 18 and mode 1 returns 20, letting the caller tell which
		// picker answered; any other mode sets no result before finishing.
		if(type == 0)
		{
			setResult(18, intent);
		}
		else if(type == 1)
		{
			setResult(20, intent);
		}
		finish();
	}

	@Override
	public void backClick(View v)
	{
		back();
	}

	/**
	 * Hardware back also returns the selection instead of cancelling.
	 */
	public void onBackPressed()
	{
		back();
	}
}
