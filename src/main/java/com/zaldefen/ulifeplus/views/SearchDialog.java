/*
 * Full-screen dialog that filters the device list from DeviceManager as the user types. A device
 * matches when its name or uid contains the query, ignoring case. Matching names appear in a plain
 * list, and tapping one opens a play screen chosen by device type, then closes the dialog. The
 * lifecycle order matters: onCreate sets the style, onCreateView looks up the views, and
 * onActivityCreated wires the search box, list and cancel button that those lookups return.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.StatusBarUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog extends DialogFragment {
  EditText mEtSearch;
  ListView mLvDev;
  TextView mTvCancel;
  /**
   * Filled in step with searchDeviceNameList and the adapter, so a list row position is also an
   * index into this list.
   */
  List<Device> searchDeviceList = new ArrayList<>();
  List<String> searchDeviceNameList = new ArrayList<>();
  ArrayAdapter<String> deviceArrayAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Window features must be requested before content is set, which is why this runs here, before
    // the fragment's view is placed in the dialog.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View rootView = inflater.inflate(R.layout.search_dialog, container, false);
    mEtSearch = (EditText) rootView.findViewById(R.id.et_search);
    mLvDev = (ListView) rootView.findViewById(R.id.lv_dev);
    mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
    return rootView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Combined with the transparent window background set in onActivityCreated, the dialog covers
    // the screen without a title bar.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
            android.R.color.transparent));
    getContextRect(getActivity());
    StatusBarUtil.getStatusBarHeight(getActivity());
    initEdittext();
    initListView();
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    
  }

  private int getContextRect(Activity context) {
    Rect r = new Rect();
    //测量当前View的可绘制区域，比如状态栏和ActionBar下面的区域
    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
    return r.height();
  }

  public void initListView(){
    deviceArrayAdapter = new ArrayAdapter<>(getActivity(),
            android.R.layout.simple_list_item_1);
    // The adapter starts empty and is only filled by afterTextChanged.
    mLvDev.setAdapter(deviceArrayAdapter);
    mLvDev.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = searchDeviceList.get(position);
        // Called for every tapped device, even for types that open nothing.
        device.refreshFrequencyOfUse();
        int type = device.deviceType;
        switch (type) {
          case 1:
          case 6:
          case 9:
          case 14:
            // Types 1, 6, 9 and 14 are refused only when the platform reports the device offline
            // and lowpowerSwitch is not 1. For example, an offline device with lowpowerSwitch 1
            // still opens the player.
            if (!device.isPlatDevOnline()
                && device.lowpowerSwitch != 1) {
              ToastUtil.showToast(getActivity(), R.string.dev_off_line, 0);
            } else {
              PlayActivityCM.startActivity(getActivity(), device.deviceUid, 0);
            }
            break;
          case 11:
            PlayScreen2Activity.startActivity(getActivity(), device.deviceUid, 0);
            break;
          case 3:
            // Types 3 and 4 differ only in the fourth argument, 1 versus 0. The online state is
            // passed along rather than checked here.
            VrPlayActivityCM.startAct(getActivity(), device.deviceUid, device.deviceName,
                1, device.isPlatDevOnline());
            break;
          case 4:
            VrPlayActivityCM.startAct(getActivity(), device.deviceUid, device.deviceName, 0,
                device.isPlatDevOnline());
            break;

          case 15:
            VisualActivity.startActivity(getActivity(), device.deviceUid, 0);
            break;
          // Unlisted types launch nothing, but the dialog is still dismissed below.
          default:
            break;
        }
        // Runs after every tap, including when the offline toast was shown.
        dismiss();
      }
    });
  }
  public void initEdittext(){
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence cs, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence cs, int start, int before,
                                int count) {
      }

      @Override
      public void afterTextChanged(Editable ee) {
        // The adapter keeps its own copy of the names, so all three lists are cleared on every
        // edit to keep positions aligned.
        deviceArrayAdapter.clear();
        searchDeviceList.clear();
        searchDeviceNameList.clear();
        // The query is lowercased, as are the name and uid below. For example, "Cam" matches a
        // device named "Front camera" or one whose uid contains "cam".
        String s = ee.toString().toLowerCase();
        // An empty query skips the scan, so the list shows nothing.
        if(!TextUtils.isEmpty(s)){
          List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
          for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            String deviceName = device.deviceName.toLowerCase();
            String deviceUid = device.deviceUid.toLowerCase();
            if (deviceName.contains(s) || deviceUid.contains(s)) {
              searchDeviceList.add(device);
              searchDeviceNameList.add(device.deviceName);
            }
          }
        }
        // The names are added after the scan, so the rows follow the device list order.
        deviceArrayAdapter.addAll(searchDeviceNameList);
        deviceArrayAdapter.notifyDataSetChanged();
      }
    });
    // Focuses the search box as soon as the dialog opens.
    mEtSearch.requestFocus();
  }

}
