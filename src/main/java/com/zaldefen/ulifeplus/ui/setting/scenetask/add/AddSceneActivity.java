/*
 * Screen for creating a scene task for a device, or for viewing, renaming and deleting an existing
 * one. With a sceneTaskId of 0 the user picks action sensors and condition sensors in
 * ShowSensorListActivity (request codes 17 and 19), the returned name, id and type lists are shown
 * in two list views, and Save turns them into ExeSensor lists for the presenter's addSceneTask.
 * With a nonzero id, getIntentExtras asks the presenter for the saved lists; their callback locks
 * the add rows and requests the device's sensors, and getDevSensorList then marks saved sensors
 * the device no longer reports. Presenter callbacks for add, modify and delete return to
 * SceneTaskListActivity and close this screen.
 */
package com.zaldefen.ulifeplus.ui.setting.scenetask.add;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.domain.ExeSensor;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.item.ShowSensorListActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneActivity extends BaseActivity<AddScenePresenter> implements AddSceneContract.View {
    @BindView(R.id.text_title)
    TextView textViewTitle;
    @BindView(R.id.right_text)
    TextView textViewRight;
    @BindView(R.id.lv_sensor_list)
    ListView lvSensorList;
    @BindView(R.id.lv_condition_list)
    ListView lvConditionList;
    @BindView(R.id.tv_no_sensor)
    TextView tvNoSensor;
    @BindView(R.id.tv_no_condition)
    TextView tvNoCondition;
    @BindView(R.id.scene_name)
    SettingItemView tvSceneName;
    @BindView(R.id.tv_scene_task_delete)
    TextView tvSceneTaskDelete;
    @BindView(R.id.add_scene)
    SettingItemView sivAddScene;
    @BindView(R.id.add_condition)
    SettingItemView sivAddCondition;
    //上一个页面传递过来的id
    private String deviceId;
    /**
     * Name sent on modify; it starts from the intent and is overwritten by every positive press in
     * the rename dialog, while the add path reads the shown label instead.
     */
    private String sceneName;
    /**
     * 0 means a new task; any other value puts the screen in edit mode and selects the modify
     * branch of Save.
     */
    private int sceneTaskId;
    /**
     * Passed unchanged to modifySceneTask; defaults to 1 when the intent carries no "exeEnable".
     */
    private int exeEnable;
    /**
     * The four sensor lists are parallel by index and replaced as a whole by a result for request
     * 17; the add path reads name, id and type at the same index, so they must stay equal in
     * length. sensorStatusList is only forwarded by addSceneTaskCallback.
     */
    private ArrayList<String> sensorNameList = new ArrayList<>();
    private ArrayList<String> sensorIdList = new ArrayList<>();
    private ArrayList<Integer> sensorTypeList = new ArrayList<>();
    private ArrayList<Integer> sensorStatusList = new ArrayList<>();
    /**
     * Parallel condition lists, replaced by a result for request 19 and read index by index when
     * saving.
     */
    private ArrayList<String> conditionNameList = new ArrayList<>();
    private ArrayList<String> conditionIdList = new ArrayList<>();
    private ArrayList<Integer> conditionTypeList = new ArrayList<>();
    AlertDialog alertDialog;
    /**
     * Set by the modify branch of Save so that modifySceneTaskCall navigates only for a modify
     * started from this screen.
     */
    private boolean modifySceneTaskFlag = false;
    // 区分从那个跳转类型
    public static final int TYPE_SENSOR = 0;
    public static final int TYPE_CONDITION = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene_goscomm;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        sceneName = intent.getStringExtra("sceneName");
        sceneTaskId = intent.getIntExtra("sceneTaskId", 0);
        exeEnable = intent.getIntExtra("exeEnable", 1);
        // Used only for the initial label: 0 gives the plain scene-task string, 3 gives that
        // string followed by "3".
        int sceneTaskCount = intent.getIntExtra("sceneTaskCount", 0);
        if (sceneTaskCount == 0) {

            tvSceneName.setRightText(getString(R.string.setting_scene_task));
        } else {

            tvSceneName.setRightText(getString(R.string.setting_scene_task) + sceneTaskCount);
        }
        // Edit mode: the reply arrives in getSceneIfExeListCallback, which replaces this label
        // with sceneName.
        if (sceneTaskId != 0) {
            mPresenter.getSceneIfExeList(sceneTaskId);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textViewTitle.setText(R.string.setting_scene_task);
    }

    //    获取到弹窗里面编辑框的数据
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.tv_nagetive:
                alertDialog.dismiss();
                break;
            case R.id.tv_positive:
                // Save becomes visible on any positive press, before the entered name is checked.
                textViewRight.setVisibility(View.VISIBLE);
                textViewRight.setText(R.string.save);
                TextView sceneNameDialog = (TextView) alertDialog.findViewById(R.id.et_address_name);
                sceneName = sceneNameDialog.getText().toString().trim();
                // The trimmed name must have 1 to 15 characters: all spaces trims to empty and is
                // refused, 16 characters is refused, and in both cases the dialog stays open with
                // a toast.
                if (sceneName.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.null_string), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (sceneName.length() > 15) {
                    Toast.makeText(this, getResources().getString(R.string.long_string), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    tvSceneName.setRightText(sceneName);
                    alertDialog.dismiss();
                    break;
                }
        }

    }

    /**
     * Save, the two add rows and the name row all arrive here and are told apart by view id.
     */
    @OnClick({R.id.right_text, R.id.add_scene, R.id.add_condition, R.id.scene_name})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_scene:
                // 跳转到显示传感器列表页面
                Intent itemIntent = new Intent(this, ShowSensorListActivity.class);
                itemIntent.putExtra("EXTRA_DEVICE_ID", deviceId);
                itemIntent.putExtra("type", 0);
                itemIntent.putStringArrayListExtra("sensorIdList", sensorIdList);
                // The current ids go out under "sensorIdList"; a reply with result code 18
                // replaces all four sensor lists in onActivityResult.
                startActivityForResult(itemIntent, 17);
                break;
            case R.id.add_condition:
                Intent itemIntent2 = new Intent(this, ShowSensorListActivity.class);
                itemIntent2.putExtra("EXTRA_DEVICE_ID", deviceId);
                itemIntent2.putExtra("type", 1);
                itemIntent2.putStringArrayListExtra("sensorIdList", conditionIdList);
                startActivityForResult(itemIntent2, 19);
                break;
            case R.id.scene_name:
                // The dialog is shown first and then given dialog_item as its whole window
                // content, with no background and wrap-content size.
                alertDialog = new AlertDialog.Builder(this).show();
                View sceneNameView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
                TextView textViewTitle = (TextView) sceneNameView.findViewById(R.id.tv_title);
                textViewTitle.setText(R.string.rename);
                alertDialog.getWindow().setBackgroundDrawable(null);
                alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                alertDialog.getWindow().setContentView(sceneNameView);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit field in the custom layout bring up
                // the soft keyboard.
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                break;
            case R.id.right_text:
                if (sceneTaskId == 0) {
                    // This local shadows the field: the add path takes the name from the label,
                    // which holds either the initial title or the last accepted dialog entry.
                    String sceneName = tvSceneName.getRightText();
                    String userName = UserInfo.getUserName();
                    ArrayList<ExeSensor> scene = new ArrayList<>();
                    ArrayList<ExeSensor> condition = new ArrayList<>();
                    // Each index joins the same position of the parallel lists into one ExeSensor;
                    // the condition loop below works the same way.
                    for (int i = 0; i < sensorIdList.size(); i++) {
                        ExeSensor exeSensor = new ExeSensor();
                        exeSensor.sensorId = sensorIdList.get(i);
                        exeSensor.sensorName = sensorNameList.get(i);
                        exeSensor.sensorType = sensorTypeList.get(i);
                        scene.add(exeSensor);
                    }
                    for (int i = 0; i < conditionIdList.size(); i++) {
                        ExeSensor exeSensor = new ExeSensor();
                        exeSensor.sensorId = conditionIdList.get(i);
                        exeSensor.sensorName = conditionNameList.get(i);
                        exeSensor.sensorType = conditionTypeList.get(i);
                        condition.add(exeSensor);
                    }

                    mPresenter.addSceneTask(userName, deviceId, sceneName, 1, scene, condition);

                } else {
                    String userName = UserInfo.getUserName();
                    // Only name and enable flag are sent; the sensor lists cannot change in edit
                    // mode because getSceneIfExeListCallback disables both add rows.
                    mPresenter.modifySceneTask(userName, deviceId, sceneTaskId, sceneName, exeEnable);
                    modifySceneTaskFlag = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //联动
        if (requestCode == 17 && resultCode == 18) {

            sensorNameList = data.getStringArrayListExtra("sensorNameList");
            sensorIdList = data.getStringArrayListExtra("sensorIdList");
            sensorTypeList = data.getIntegerArrayListExtra("sensorTypeList");
            sensorStatusList = data.getIntegerArrayListExtra("sensorStatusList");
            if (sensorNameList == null || sensorNameList.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int i = 0; sensorNameList != null && i < sensorNameList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("sensorName", sensorNameList.get(i));
                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item, new String[]{"sensorName"},
                    new int[]{R.id.tv_left_text});
            lvSensorList.setAdapter(adapter);
        }
        //条件
        if (requestCode == 19 && resultCode == 20) {
            conditionNameList = data.getStringArrayListExtra("sensorNameList");
            conditionIdList = data.getStringArrayListExtra("sensorIdList");
            conditionTypeList = data.getIntegerArrayListExtra("sensorTypeList");

            if (conditionNameList == null || conditionNameList.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int i = 0; conditionNameList != null && i < conditionNameList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("sensorName", conditionNameList.get(i));

                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item, new String[]{"sensorName"},
                    new int[]{R.id.tv_left_text});
            lvConditionList.setAdapter(adapter);
        }
        // Runs after any result, cancelled ones included: Save shows only when both list views
        // have rows, so 2 sensors and 0 conditions hides it.
        if (lvSensorList.getCount() > 0 && lvConditionList.getCount() > 0) {
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(R.string.save);
        } else {
            textViewRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void deleteSceneTaskCallbak() {
        // Opens the task list for the same device and finishes, so Back does not return to this
        // screen.
        Intent intent = new Intent(this, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void addSceneTaskCallback() {
        Intent intent = new Intent(this, SceneTaskListActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // Carries the chosen sensor lists, status included, to the list screen under the same keys
        // the picker used.
        intent.putExtra("sensorNameList", sensorNameList);
        intent.putStringArrayListExtra("sensorNameList", sensorNameList);
        intent.putStringArrayListExtra("sensorIdList", sensorIdList);
        intent.putIntegerArrayListExtra("sensorTypeList", sensorTypeList);
        intent.putIntegerArrayListExtra("sensorStatusList", sensorStatusList);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Saved lists from getSceneIfExeListCallback, kept so getDevSensorList can render them once
     * the device sensors arrive.
     */
    List<ExeSensor> exeSensorList;
    List<ExeSensor> ifSensorList;

    @Override
    public void getSceneIfExeListCallback(int ruleId, List<ExeSensor> exeSensorList, List<ExeSensor> ifSensorList) {
        this.exeSensorList = exeSensorList;
        this.ifSensorList = ifSensorList;
        // Edit mode: delete is shown, Save is hidden until a rename is confirmed, and both add
        // rows are disabled.
        tvSceneTaskDelete.setVisibility(View.VISIBLE);
        textViewRight.setVisibility(View.GONE);
        sivAddScene.setEnabled(false);
        sivAddCondition.setEnabled(false);
        tvSceneName.setRightText(sceneName);
        // Requested only after both lists are stored, since getDevSensorList reads them.
        mPresenter.getDevSensorList(deviceId);
    }

    @Override
    public void getDevSensorList(List<DevSensor> devSensorList) {
        // ifSensorList fills lvSensorList here, and exeSensorList fills lvConditionList below.
        if (ifSensorList != null) {

            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (ExeSensor exeSensor : ifSensorList) {

                boolean contain = false;
                // A saved sensor counts as present when any device sensor has an equal id; with a
                // null device list none match. Example: saved ids A and B, device reports only A,
                // so B is shown with the already_delete text appended.
                if (devSensorList != null) {
                    for (DevSensor devSensor : devSensorList) {
                        if (devSensor.sensorId.equals(exeSensor.sensorId)) {
                            contain = true;
                            break;
                        }
                    }
                }

                Map<String, String> map = new HashMap<>();
                String sensorName = exeSensor.sensorName;
                if (!contain) {
                    sensorName = sensorName + getResources().getString(R.string.already_delete);
                }
                map.put("sensor", sensorName);
                list.add(map);
            }

            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item, new String[]{"sensor"},
                    new int[]{R.id.tv_left_text});
            lvSensorList.setAdapter(adapter);
            if (ifSensorList == null || ifSensorList.size() < 1) {
                tvNoSensor.setText(getResources().getText(R.string.no_add_sensor));
            } else {
                tvNoSensor.setText("");
            }
        }

        if (exeSensorList != null) {

            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (ExeSensor exeSensor : exeSensorList) {

                boolean contain = false;
                if (devSensorList != null) {
                    for (DevSensor devSensor : devSensorList) {
                        if (devSensor.sensorId.equals(exeSensor.sensorId)) {
                            contain = true;
                            break;
                        }
                    }
                }


                Map<String, String> map = new HashMap<>();
                String sensorName = exeSensor.sensorName;

                if (!contain) {
                    sensorName = sensorName + getResources().getString(R.string.already_delete);
                }
                map.put("sensor", sensorName);

                list.add(map);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.checked_scene_item, new String[]{"sensor"},
                    new int[]{R.id.tv_left_text});
            lvConditionList.setAdapter(adapter);
            if (exeSensorList == null || exeSensorList.size() < 1) {
                tvNoCondition.setText(getResources().getText(R.string.no_add_condition));
            } else {
                tvNoCondition.setText("");
            }
        }
    }

    /**
     * Deletes the task given by sceneTaskId for this device; the reply arrives in
     * deleteSceneTaskCallbak.
     */
    public void onDeleteClick(View view) {
        String userName = UserInfo.getUserName();
        mPresenter.deleteSceneTask(userName, deviceId, sceneTaskId);
    }

    @Override
    public void modifySceneTaskCall() {
        // Acts only after the modify branch of Save has set the flag, and clears it before
        // finishing, so a later callback does nothing.
        if (modifySceneTaskFlag) {
            Intent intent = new Intent(this, SceneTaskListActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", deviceId);
            this.startActivity(intent);
            modifySceneTaskFlag = false;
            this.finish();
        }
    }
}
