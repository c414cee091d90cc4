/*
 * Lists LAN devices on screen: initEventAndData sets up an empty adapter and asks the presenter to
 * search, the presenter answers through setLanDevices, and onDestroy releases the presenter.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.lan.LanDevicesContract;
import com.zaldefen.ulifeplus.ui.lan.LanDevicesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网设备: searches the LAN (LanDevicesPresenter) and lists the devices found.
 */
public class LanDeviceSearchActivity extends BaseActivity<LanDevicesPresenter> implements LanDevicesContract.View {
    ArrayAdapter<String> mAdapter;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lan_device_search;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.lan_device);
        // Backed by a growable ArrayList so the clear and add calls below can change it; an
        // adapter built on a plain array would be fixed-size.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(mAdapter);
        mPresenter.searchDev();
    }

    @Override
    public void setLanDevices(final List<LanDevice> lanDevices) {
        // Moves the update onto the main thread, the only thread on which the adapter and loading
        // view may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Each result replaces the whole list, and an empty result leaves it empty; rows
                // read as device id, two spaces, address.
                mAdapter.clear();
                for (LanDevice device : lanDevices) {
                    mAdapter.add(device.deviceId + "  " + device.addr);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }
}
