/*
 * Lists a device's scene tasks with an execution switch per row and opens AddSceneActivity to add
 * or edit one. A toggle runs a chain of asynchronous steps through the presenter.
 * getSceneIfExeList fetches the task's trigger sensors, getIotSensorState reads sensor states on
 * channel 0, and setIotSensorState writes each matching sensor with the pending scene status. Each
 * write acknowledgement then stores the new exeEnable through modifySceneTask and redraws the
 * list. The fields sceneTask, sceneTaskOnOff and ifSensorList carry state between these steps, so
 * they describe only the most recent toggle.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.api.domain.ExeSensor;
import com.obravia.platform.api.domain.SceneTask;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.adapter.SceneListAdapter;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTaskListActivity extends BaseActivity<SceneTaskPresenter> implements SceneTaskContract.View, AdapterView.OnItemClickListener, SwitchButton.OnCheckedChangeListener {

    private String deviceId;

    @BindView(R.id.lv_scene)
    ListView lvSceneList;

    List<SceneTask> sceneTaskList;
    ArrayList<String> nameList;
    ArrayList<String> idList;
    ArrayList<Integer> typeList;
    /**
     * Trigger sensors of the task being toggled. getSceneIfExeListCallback fills it and
     * getIotSensorState matches against it by id.
     */
    List<ExeSensor> ifSensorList;
    /**
     * The task whose switch was toggled last. setIotSensorStateCallback updates and saves it.
     */
    SceneTask sceneTask;

    /**
     * Pending exeEnable for sceneTask, set to the inverse of its value at toggle time.
     */
    int sceneTaskOnOff;

    Handler handler = new Handler();

    ArrayList<Integer> statusList;

    @BindView(R.id.text_title)
    TextView textViewTitle;

    @BindView(R.id.right_img)
    ImageView rightImg;

    /**
     * 超时后关闭加载框
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LoadingDialog.disDialog();
        }
    };

    public static void startActivity(Activity c, String deivceId) {
        Intent intent = new Intent(c, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deivceId);
        c.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_list_goscomm;
    }

    @Override
    protected void getIntentExtras(Intent bundle) {
        deviceId = bundle.getStringExtra("EXTRA_DEVICE_ID");
        nameList = bundle.getStringArrayListExtra("sensorNameList");
        idList = bundle.getStringArrayListExtra("sensorIdList");
        typeList = bundle.getIntegerArrayListExtra("sensorTypeList");
        statusList = bundle.getIntegerArrayListExtra("sensorStatusList");

        // All four lists must be present. They are read in parallel by index, and each sensor is
        // written on channel 0 with scene status 1.
        if (idList != null && nameList != null && typeList != null && statusList != null) {
            for (int i = 0; i < idList.size(); i++) {
                mPresenter.setIotSensorState(0, typeList.get(i), idList.get(i), statusList.get(i), 1);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. The lists are then handled as
        // in getIntentExtras and the task list is reloaded.
        setIntent(intent);
        nameList = intent.getStringArrayListExtra("sensorNameList");
        idList = intent.getStringArrayListExtra("sensorIdList");
        typeList = intent.getIntegerArrayListExtra("sensorTypeList");
        statusList = intent.getIntegerArrayListExtra("sensorStatusList");

        if (idList != null && nameList != null && typeList != null && statusList != null) {
            for (int i = 0; i < idList.size(); i++) {
                mPresenter.setIotSensorState(0, typeList.get(i), idList.get(i), statusList.get(i), 1);
            }
        }

        // Passing null is enough because initEventAndData does not read the saved state.
        initEventAndData(null);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.setting_scene_task);
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
        rightImg.setVisibility(View.VISIBLE);
        lvSceneList.setOnItemClickListener(this);
        String userName = UserInfo.getUserName();
        mPresenter.getSceneTaskList(userName, deviceId);
    }

    /**
     * Opens AddSceneActivity for a new task with a suggested number: the largest N among names
     * made of the scene-task label followed by digits, plus one. For example, names label2 and
     * label7 give 8, and no such name gives 1. Before any list has loaded, 0 is passed.
     */
    public void rightClick(View view) {
        Intent intent = new Intent(this, AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);

        if (sceneTaskList != null) {
            /**
             * 设置场景任务，默认场景加序号
             */
            String sceneTaskNum = getString(R.string.setting_scene_task) + "\\d{1,}";
            int sceneTaskCount = 0;

            for (SceneTask task : sceneTaskList) {
                String sceneTaskName = task.sceneTaskName;
                if (sceneTaskName != null && sceneTaskName.matches(sceneTaskNum)) {
                    String strNum = sceneTaskName.replace(getString(R.string.setting_scene_task), "");
                    // Nine digits or fewer always fit in an int, so parseInt here cannot overflow.
                    // Longer numbers are left out of the maximum.
                    if (strNum.length() <= 9) {
                        if (sceneTaskCount <= Integer.parseInt(strNum)) {
                            sceneTaskCount = Integer.parseInt(strNum);
                        }
                    } else {
                        // 序号过长时跳过
                        continue;
                    }
                }
            }
            intent.putExtra("sceneTaskCount", sceneTaskCount + 1);
        } else {
            intent.putExtra("sceneTaskCount", 0);
        }
        startActivity(intent);
    }


    @Override
    public void getSceneTaskListCallback(List<SceneTask> sceneTaskList) {

        // A missing or empty list sends the user straight to AddSceneActivity and closes this
        // screen. An empty list still continues below and sets an empty adapter.
        if (sceneTaskList == null || sceneTaskList.size() < 1) {
            Intent intent = new Intent(this, AddSceneActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", mPresenter.mDeviceId);
            startActivity(intent);
            finish();
            if (sceneTaskList == null) {
                return;
            }
        }
        this.sceneTaskList = sceneTaskList;
        List<Map<String, Object>> items = new ArrayList<>();
        // Row maps use the keys "sceneName" and "exec", where exec is true when exeEnable is 1.
        // They are handed to SceneListAdapter, which is recreated on every call.
        for (SceneTask task : sceneTaskList) {

            Map<String, Object> item = new HashMap<>();
            item.put("sceneName", task.sceneTaskName);
            item.put("exec", task.exeEnable == 1);

            items.add(item);
        }
        SceneListAdapter sceneListAdapter = new SceneListAdapter(this, items);
        sceneListAdapter.setOnCheckedChangeListener(this);
        lvSceneList.setAdapter(sceneListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name comes from the row's tv_left_text view, while the id and enable flag come from
        // sceneTaskList at the same position. The adapter order and sceneTaskList must therefore
        // agree.
        String sceneName = ((TextView) view.findViewById(R.id.tv_left_text)).getText().toString();
        Intent intent = new Intent(this, AddSceneActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("sceneName", sceneName);
        intent.putExtra("sceneTaskId", sceneTaskList.get(position).sceneTaskId);
        intent.putExtra("exeEnable", sceneTaskList.get(position).exeEnable);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        LoadingDialog.showLoading(this);
        // If no acknowledgement arrives within 8 seconds, runnable closes the dialog.
        // setIotSensorStateCallback cancels that timer.
        handler.postDelayed(runnable, 8 * 1000);

        View contentView = (View) view.getParent();

        // The adapter position of the switch's parent row picks the task.
        int index = lvSceneList.getPositionForView(contentView);

        sceneTask = sceneTaskList.get(index);
        /**
         * 根据当前执行状态取反
         */
        if (sceneTask.exeEnable == 1) {
            sceneTaskOnOff = 0;
        } else {
            sceneTaskOnOff = 1;
        }

        // Only the trigger list is requested here. The chain continues in
        // getSceneIfExeListCallback.
        mPresenter.getSceneIfExeList(sceneTask.sceneTaskId);
    }

    @Override
    public void setIotSensorStateCallback() {
        LoadingDialog.disDialog();
        handler.removeCallbacks(runnable);
        if (sceneTask != null) {
            String userName = UserInfo.getUserName();
            if (sceneTaskOnOff == 0) {
                sceneTask.exeEnable = 0;
                mPresenter.modifySceneTask(userName, deviceId, sceneTask.sceneTaskId, sceneTask.sceneTaskName, 0);
            } else {
                sceneTask.exeEnable = 1;
                mPresenter.modifySceneTask(userName, deviceId, sceneTask.sceneTaskId, sceneTask.sceneTaskName, 1);
            }
            /**
             * 刷新场景任务列表显示
             */
            getSceneTaskListCallback(sceneTaskList);
        }
    }

    @Override
    public void getIotSensorState(List<IotSensorInfo> iotSensorInfoList) {
        // Only sensors whose id appears in the toggled task's trigger list are written. Each is
        // sent with its current state and the pending on/off as scene status. When none matches,
        // nothing is written and the task's new state is stored at once.
        if (iotSensorInfoList == null) return;

        boolean sent = false;
        for (IotSensorInfo info : iotSensorInfoList) {
            String sensorId = info.sensorId;
            if (ifSensorList != null) {
                for (ExeSensor exeSensor : ifSensorList) {
                    if (sensorId.equals(exeSensor.sensorId)) {
                        int sensorType = info.sensorType;
                        int sensorState = info.sensorState;

                        mPresenter.setIotSensorState(0, sensorType, sensorId, sensorState, sceneTaskOnOff);
                        sent = true;
                    }
                }
            }
        }
        if (!sent) {
            setIotSensorStateCallback();
        }

    }

    /**
     * ifSensorList must be stored before the sensor read, because getIotSensorState matches
     * against it when the reply arrives.
     */
    @Override
    public void getSceneIfExeListCallback(int sceneTaskId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList) {
        this.ifSensorList = ifSensorList;
        mPresenter.getIotSensorState(0, 0, null);
    }
}
