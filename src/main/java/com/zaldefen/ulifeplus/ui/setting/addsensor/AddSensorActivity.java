/*
 * Shows the device's sensors in four lists and fills them from one of two sources, chosen by
 * showListFromDev: the platform's sensor list (getDevSensorList, which also supplies names) or the
 * camera's own sensor state (getIotSensorState). Each load ends in showLists, which builds fresh
 * adapters and hooks up the row controls. A switch tap sends the new state to both the camera and
 * the platform. A confirmed delete goes to the platform first and to the camera second, with
 * deletingSensorId carrying that step between two deleteCallBack calls. The presenter's callbacks
 * and pull-to-refresh trigger the reloads.
 */
package com.zaldefen.ulifeplus.ui.setting.addsensor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.device.domain.IotSensorInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.item.SensorItemActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加传感器: lists the device's sensors by type (sound 1, door 2, infrared 3, SOS 4) and opens
 * the pairing screen of a type. The pairing screens come back here with "addStatus". A row's
 * switch turns its sensor on or off; a long press on its name deletes it after a confirmation.
 */
public class AddSensorActivity extends BaseActivity<AddSensorPresenter> implements AddSensorContract.View {

    TextView mTvTitle;
    ListView listDoor;
    ListView listInfrared;
    ListView listSound;
    ListView listSos;
    TextView tvAddStatus;
    SwipeRefreshLayout swipeRefreshLayout;

    private String deviceId;
    private String addStatus;
    private boolean showListFromDev;
    /**
     * Platform names by sensor id, refilled on each platform load. Camera-state loads read this
     * map to label rows, so it can hold names from an earlier load or be empty.
     */
    private final Map<String, String> sensorNames = new HashMap<>();
    /** The sensor whose platform delete is under way; the camera's delete follows its answer. */
    private String deletingSensorId;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AddSensorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sensor;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        addStatus = intent.getStringExtra("addStatus");
        // When true, lists come from the camera's state instead of the platform list;
        // onActivityResult sets it after a pairing screen returns.
        showListFromDev = intent.getBooleanExtra("showListFromDev", false);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTitle.setText(R.string.set_row_add_sensor);
        showAddStatus();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        loadList();
    }

    private void showAddStatus() {
        // No addStatus means there is no pairing result to report, so the line is hidden; any
        // value other than "success" shows the failure text.
        if (addStatus == null) {
            tvAddStatus.setVisibility(View.GONE);
        } else {
            tvAddStatus.setVisibility(View.VISIBLE);
            tvAddStatus.setText("success".equals(addStatus) ? R.string.set_success : R.string.set_failed);
        }
    }

    private void loadList() {
        if (showListFromDev) {
            // The camera-state query is sent with these literal arguments, while the platform
            // query below uses the device id.
            mPresenter.getIotSensorState(0, 0, "");
        } else {
            mPresenter.getDevSensorList(deviceId);
        }
    }

    public void onClick(View view) {
        int sensorType;
        // Each tile maps to a sensor type; the same number is the request code and the index into
        // showLists' arrays. Any other view does nothing.
        switch (view.getId()) {
            case R.id.sound_sensor:
                sensorType = 1;
                break;
            case R.id.door_sensor:
                sensorType = 2;
                break;
            case R.id.infrared_sensor:
                sensorType = 3;
                break;
            case R.id.sos_sensor:
                sensorType = 4;
                break;
            default:
                return;
        }
        Intent intent = new Intent(this, SensorItemActivity.class);
        intent.putExtra("sensorType", sensorType);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // The type is also used as the request code, but onActivityResult checks only the result
        // code.
        startActivityForResult(intent, sensorType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SensorItemActivity answers with result code 18.
        if (resultCode == 18 && data != null) {
            addStatus = data.getStringExtra("addStatus");
            // From here on, loads read the camera's state rather than the platform list.
            showListFromDev = true;
            showAddStatus();
            loadList();
        }
    }

    /**
     * byType is indexed by sensor type, 1 to 4; index 0 is never shown.
     */
    private void showLists(List<SensorBean>[] byType) {
        listSound.setAdapter(AdapterUtil.getAdapter(this, byType[1]));
        listDoor.setAdapter(AdapterUtil.getAdapter(this, byType[2]));
        listInfrared.setAdapter(AdapterUtil.getAdapter(this, byType[3]));
        listSos.setAdapter(AdapterUtil.getAdapter(this, byType[4]));
        // The null at index 0 lines array positions up with type numbers, so the loop passes each
        // list to joinRows with its own type.
        ListView[] lists = {null, listSound, listDoor, listInfrared, listSos};
        for (int type = 1; type < lists.length; type++) {
            joinRows(lists[type], byType[type], type);
        }
        // Stops the pull-to-refresh spinner, whichever source was loaded.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void joinRows(final ListView list, final List<SensorBean> sensors, final int sensorType) {
        ((SimpleAdapter) list.getAdapter()).setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // The binder runs every time a row is bound, so listeners are reattached whenever
                // a row view is reused. Looking up the row with getPositionForView at click time,
                // rather than capturing it now, keeps a recycled view pointing at its current
                // sensor.
                if (view.getId() == R.id.sb_switch) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorBean sensor = sensors.get(list.getPositionForView(v));
                            // The switch has already toggled by the time onClick runs, so its
                            // checked state is the requested one: checked sends 1, unchecked 0.
                            int onOff = ((Checkable) v).isChecked() ? 1 : 0;
                            // The camera is told first and the platform second; the platform call
                            // carries the sensor's current name along with the state.
                            mPresenter.setIotSensorState(0, sensorType, sensor.getSensorId(), onOff, 1);
                            mPresenter.modifyDevSensorInfo(deviceId, sensor.getSensorId(), onOff, sensor.getSensorName(), true);
                        }
                    });
                } else {
                    // Every other bound view, such as the name text, gets the long-press delete.
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final SensorBean sensor = sensors.get(list.getPositionForView(v));
                            DialogUtil.showConfirmDialog(AddSensorActivity.this, getString(R.string.sure_delete_sensor), null, getString(R.string.delete), new DialogUtil.DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    // the platform first, then the camera, then the list: a reload sent beside the
                                    // platform's delete could reach it first and list the sensor again
                                    deletingSensorId = sensor.getSensorId();
                                    mPresenter.deleteDeviceSensor(deviceId, deletingSensorId);
                                }
                            });
                            // Returning true consumes the long press, so no ordinary click follows
                            // it.
                            return true;
                        }
                    });
                }
                // the adapter still fills the name and the switch
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<SensorBean>[] emptyLists() {
        // Five slots let types 1 to 4 index the array directly; slot 0 never receives a sensor.
        List<SensorBean>[] byType = new List[5];
        for (int i = 0; i < byType.length; i++) {
            byType[i] = new ArrayList<>();
        }
        return byType;
    }

    @Override
    public void getDevSensorList(List<DevSensor> list) {
        List<SensorBean>[] byType = emptyLists();
        // The map is cleared before refilling, so a sensor the platform no longer lists loses its
        // name here.
        sensorNames.clear();
        if (list != null) {
            for (DevSensor sensor : list) {
                // Names are recorded for every sensor, including types outside 1 to 4 that get no
                // row.
                sensorNames.put(sensor.sensorId, sensor.sensorName);
                // Types outside 1 to 4 get no row; type 5, for example, would index past the
                // five-slot array.
                if (sensor.sensorType >= 1 && sensor.sensorType <= 4) {
                    byType[sensor.sensorType].add(new SensorBean(sensor.sensorId, sensor.sensorName, sensor.enableSensor));
                }
            }
        }
        showLists(byType);
    }

    @Override
    public void modifyCallBack() {
        // Reloads from whichever source showListFromDev selects.
        loadList();
    }

    @Override
    public void deleteCallBack() {
        if (deletingSensorId != null) {// the platform answered: now the camera
            // deletingSensorId is cleared as soon as the camera delete is sent, so the next
            // deleteCallBack takes the reload branch.
            mPresenter.deleteIotSensor(0, deletingSensorId);
            deletingSensorId = null;
        } else {
            loadList();
        }
    }

    @Override
    public void getIotSensorState(List<IotSensorInfo> list, int strobeSirenState) {
        List<SensorBean>[] byType = emptyLists();
        if (list != null) {
            for (IotSensorInfo info : list) {
                // This uses the same type range as the platform list, so both sources fill the
                // same four lists.
                if (info.sensorType >= 1 && info.sensorType <= 4) {
                    // Names the platform listed earlier (PlatModule keeps them in "<deviceId>iot"), else the id.
                    String name = sensorNames.containsKey(info.sensorId) ? sensorNames.get(info.sensorId)
                            : getSharedPreferences(deviceId + "iot", MODE_PRIVATE).getString(info.sensorId + ":name", info.sensorId);
                    // The name comes from the last platform load if the id is there, even when
                    // that value is null; otherwise from the stored name; otherwise the id itself.
                    byType[info.sensorType].add(new SensorBean(info.sensorId, name, info.sensorState));
                }
            }
        }
        showLists(byType);
    }
}
