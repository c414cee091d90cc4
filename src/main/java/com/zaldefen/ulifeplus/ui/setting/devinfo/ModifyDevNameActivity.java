/*
 * Device-name editing screen backed by ModifyDevNamePresenter, where the user either types a name
 * or picks one of six preset names from a list. A text watcher caps the typed name at 63 bytes by
 * reverting to the last accepted text, and once the name differs from the presenter's current name
 * it swaps the back icon for a cancel label. saveData rejects empty or over-long trimmed input
 * before asking the presenter to update, while picking a preset updates at once. Pressing back
 * with unsaved, non-empty changes opens a save-or-discard dialog.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.contact.Contact;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevNameActivity extends BaseActivity<ModifyDevNamePresenter> implements ModifyDevNameContract.View, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.left_text_main)
    TextView leftTextMain;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.modify_et_devname)
    EditText modifyEtDevname;
    @BindView(R.id.modify_rv_defaultname)
    RecyclerView modifyRvDefaultname;
    /**
     * Preset names in list order; adapter click positions index straight into this list.
     */
    List<String> names;

    String devName;

    /**
     * Each launcher targets ModifyDevNameActivityCM and tags the request with a Contact type
     * constant; the sub-device rename also carries the channel and the current name.
     */
    public static void startActivityForSubDevName(Activity activity, String deviceId, int deviceNetChn, String devName) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(Contact.EXTRA_SELECTED_DEV_NAME_TYPE, Contact.MODIFY_SUB_DEV_NAME);
        intent.putExtra("EXTRA_DEC_CHN", deviceNetChn);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", devName);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra(Contact.EXTRA_SELECTED_DEV_NAME_TYPE, Contact.MODIFY_DEV_NAME);
        activity.startActivity(intent);
    }

    /**
     * Picker mode sends no device id and starts for a result with request code 100.
     */
    public static void startActivityForDevName(Activity activity, String name) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra(Contact.EXTRA_SELECTED_DEV_NAME_TYPE, Contact.SELECT_DEV_NAME);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", name);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_dev_name;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        textTitle.setText(R.string.update_device_name);
        rightText.setText(R.string.done);
        leftTextMain.setText(R.string.cancel);
        rightImg.setVisibility(View.GONE);

        names = new ArrayList<>();
        names.add(getString(R.string.ke_ting));
        names.add(getString(R.string.wo_shi));
        names.add(getString(R.string.ying_er_fang));
        names.add(getString(R.string.da_men));
        names.add(getString(R.string.che_ku));
        names.add(getString(R.string.ban_gong_shi));
        CommonAdapter<String> commonMultiAdapter = new CommonAdapter<String>(this, R.layout.item_modify_dev_name, names) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_device_name, item);
            }
        };

        modifyRvDefaultname.setLayoutManager(new LinearLayoutManager(this));
        commonMultiAdapter.setOnItemClickListener(this);
        modifyRvDefaultname.setAdapter(commonMultiAdapter);

        // Asks the presenter to load its data; showDevNameView is the view callback that fills the
        // field with a name.
        mPresenter.requestData();

        modifyEtDevname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 设备名称长度限定符合设备端新的协议规则，字节长度限定在63以内，不限定字符个数
                 */
                String mSaveText = s.toString();
                // getBytes uses the platform default charset, UTF-8 on Android, so the limit
                // counts bytes: 21 three-byte CJK characters (63 bytes) are kept, while a 22nd (66
                // bytes) reverts the field. The revert's setText re-enters this method with text
                // already within the limit, which is stored again, so the recursion stops.
                if (mSaveText.getBytes().length > 63) {
                    modifyEtDevname.setText(text);
                    modifyEtDevname.setSelection(text.length());
                } else {
                    text = mSaveText;
                }

                // The cancel label appears once the text differs from the presenter's current
                // name; only the left_text_main click hides it again, and typing the original name
                // back does not.
                if (!TextUtils.equals(mPresenter.curDevName, text)) {
                    leftTextMain.setVisibility(View.VISIBLE);
                    backImg.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Last value the watcher accepted, never over 63 bytes; the watcher restores it when input
     * overflows.
     */
    String text = "";

    /**
     * Ignores an empty name. text is seeded before setText because the watcher runs during setText
     * and needs the name as its last accepted value; the cursor then goes to the end.
     */
    @Override
    public void showDevNameView(String devName) {
        if (TextUtils.isEmpty(devName))
            return;
        if (devName.getBytes().length <= 63) {
            text = devName;
        }

        modifyEtDevname.setText(devName);

        modifyEtDevname.setSelection(devName.length());
    }

    /**
     * Cancel (left_text_main) restores the presenter's current name and brings back the back icon;
     * the selection is only moved when that name is non-empty.
     */
    @OnClick({R.id.back_img, R.id.right_text, R.id.img_clear_edit, R.id.left_text_main, R.id.right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveData();
                break;
            case R.id.img_clear_edit:
                modifyEtDevname.setText("");
                break;
            case R.id.left_text_main:
                leftTextMain.setVisibility(View.GONE);
                backImg.setVisibility(View.VISIBLE);
                modifyEtDevname.setText(mPresenter.curDevName);
                if (!TextUtils.isEmpty(mPresenter.curDevName)) {
                    modifyEtDevname.setSelection(mPresenter.curDevName.length());
                }
                break;
        }
    }

    /**
     * Checks the trimmed field text: empty input shows one toast and input over 63 bytes shows
     * another; otherwise the presenter updates the name.
     */
    private void saveData() {
        String newName = modifyEtDevname.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            if (newName.getBytes().length > 63) {
                showToast(R.string.update_device_name_is_too_long);
                return;
            }
            if (checkDevName(newName, mPresenter.mDeviceId)) {
                mPresenter.updateDevName(newName);
            }
        } else {
            showToast(getString(R.string.update_device_name_empty));
        }
    }

    /**
     * Long presses are not consumed.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Picking a preset fills the field, which fires the watcher, and saves at once without going
     * through saveData's empty and length checks.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        String deviceName = names.get(position);
        if (checkDevName(deviceName, mPresenter.mDeviceId)) {
            modifyEtDevname.setText(deviceName);
            mPresenter.updateDevName(deviceName);
        }
    }

    /**
     * Same handling as onItemClick, for clicks reported through the adapter's view callback.
     */
    @Override
    public void onViewClick(View view, int position) {
        String deviceName = names.get(position);
        if (checkDevName(deviceName, mPresenter.mDeviceId)) {
            modifyEtDevname.setText(deviceName);
            mPresenter.updateDevName(deviceName);
        }
    }

    /**
     * The dialog appears only when the presenter reports a change and the trimmed input is
     * non-empty; its first listener saves and its second leaves without saving. Otherwise back
     * proceeds normally.
     */
    @Override
    public void onBackPressed() {
        String inputedDevName = modifyEtDevname.getText().toString().trim();
        //判断是否一致,如果一致则仍然返回,不一致则进行提示
        if (mPresenter.hasChanged(inputedDevName) && !TextUtils.isEmpty(inputedDevName)) {
            Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }

    }

    public boolean checkDevName(String devName, String devId) {
        return true;
    }

}
