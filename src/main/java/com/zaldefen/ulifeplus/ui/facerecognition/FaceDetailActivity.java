/*
 * Shows and edits one recognised face record: it reads the record from the launching intent, fills
 * name, sex, last-seen time, frequency, relation tag and a push switch, and sends edits to the
 * presenter. Relation chips copy their text into the tag field while switchView keeps exactly one
 * chip highlighted through lastTextView. The push switch sends a change at once and is reverted
 * silently if the presenter reports failure, while the save button writes the edited fields back
 * into the record before sending them. The record can be replaced later through onActivityResult,
 * which redraws every field through setAIRecordData.
 */
package com.zaldefen.ulifeplus.ui.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.util.FtpAIFaceDownLoad;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.suke.widget.SwitchButton;

import java.io.File;

import ulife.zaldefen.com.loglib.dbg;

public class FaceDetailActivity extends BaseActivity<FaceDetailPresenter> implements FaceDetailContract.View {
    @BindView(R.id.tv_lasttime)
    TextView tv_lasttime;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.rdg_sex)
    RadioGroup rdg_sex;
    @BindView(R.id.iv_face1)
    ImageView iv_face1;
    @BindView(R.id.iv_face2)
    ImageView iv_face2;

    @BindView(R.id.spi_type)
    Spinner spi_type;

    @BindView(R.id.rb_male)
    RadioButton rb_male;

    @BindView(R.id.rb_female)
    RadioButton rb_female;

    @BindView(R.id.sb_push)
    SwitchButton sb_push;

    @BindView(R.id.ll_merge)
    LinearLayout ll_merge;

    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;

    @BindView(R.id.iv_arrow_tag)
    ImageView iv_arrow_tag;

    @BindView(R.id.et_tag)
    EditText et_tag;

    @BindView(R.id.tv_friend)
    TextView tv_friend;

    @BindView(R.id.tv_neighbor)
    TextView tv_neighbor;

    @BindView(R.id.tv_family)
    TextView tv_family;

    @BindView(R.id.tv_relative)
    TextView tv_relative;

    @BindView(R.id.tv_take_out)
    TextView tv_take_out;

    @BindView(R.id.tv_expressage)
    TextView tv_expressage;

    @BindView(R.id.tv_tenement)
    TextView tv_tenement;

    @BindView(R.id.tv_custom)
    TextView tv_custom;

    @BindView(R.id.right_text)
    TextView right_text;

    @BindView(R.id.tv_frequency)
    TextView tv_frequency;

    @BindView(R.id.tv_device_name)
    TextView tv_device_name;


    /**
     * Only declared here; nothing in this class assigns it.
     */
    public ArrayAdapter<String> adapter;
    private final int IMAGE_CODE1 = 1;
    private final int IMAGE_CODE2 = 2;
    AIRecord aiRecord;
    /**
     * Chip currently shown as selected; switchView greys it before highlighting the next one.
     */
    TextView lastTextView;
    /**
     * Set only when the intent is read, so save always sends the model URL of the record the
     * screen was opened with, even after onActivityResult swaps the record.
     */
    String lastUrl;
    /**
     * Kept so the listener can be detached and reattached around programmatic switch changes.
     */
    private SwitchButton.OnCheckedChangeListener pushListener;

    @Override
    protected void getIntentExtras(Intent intent) {
        aiRecord = (AIRecord) intent.getSerializableExtra("AI_RECORD");
        // The intent must carry AI_RECORD with a face; a missing extra makes this dereference
        // fail.
        lastUrl = aiRecord.aiFace.modeUrl;
    }

    public static void startActivity(Activity activity, AIRecord aiRecord, String deviceId) {

        // All three starters open the subclass with the same two extras; this one uses request
        // code 0 so a returned record reaches onActivityResult.
        Intent intent = new Intent(activity, FaceDetailActivityCM.class);
        intent.putExtra("AI_RECORD", aiRecord);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, 0);
    }

    public static void startActivity(Context activity, AIRecord aiRecord, String deviceId) {

        Intent intent = new Intent(activity, FaceDetailActivityCM.class);
        intent.putExtra("AI_RECORD", aiRecord);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    public static void startActivityNewTask(Context activity, AIRecord aiRecord, String deviceId) {
        Intent intent = new Intent(activity, FaceDetailActivityCM.class);
        intent.putExtra("AI_RECORD", aiRecord);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when starting an activity from a context
        // that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.personal_information);
        right_text.setText(R.string.save);


        setAIRecordData(aiRecord);
        // The presenter's device id must match a known device, since the name is read without a
        // null check.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        tv_device_name.setText(getString(R.string.devinfo_device_name)+ ":"+device.deviceName);

        // Starts at the family chip, so the first switchView call resets that chip's colours.
        lastTextView = tv_family;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detail;
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        }

        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    public void openFile(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + getString(R.string.file_provider_auth), file);
        } else {
            uri = Uri.fromFile(file);
        }
        dbg.D("GalleryPresenter", "FileProvider=" + getPackageName() + getString(R.string.file_provider_auth));


        Intent intent = new Intent("android.intent.action.VIEW");
        // Read permission is granted on the URI so the external viewer can open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = "image/*";
        dbg.D("GalleryPresenter", "openFile >>> mimeType=" + mimeType);
        intent.setDataAndType(uri, mimeType);
        startActivity(intent);
    }

    public void setAIRecordData(AIRecord aiRecordInfo) {
        aiRecord = aiRecordInfo;


        String stranger = this.getString(R.string.stranger);
        // Merging is offered only for faces whose relation is exactly the localized stranger
        // label.
        if (stranger.equals(aiRecord.aiFace.relation)) {
            ll_merge.setVisibility(View.VISIBLE);


        } else {
            ll_merge.setVisibility(View.GONE);

        }

        // The stranger label is treated as no name, leaving the field empty for the user to fill.
        if (!TextUtils.isEmpty(aiRecord.aiFace.name) && !stranger.equals(aiRecord.aiFace.name)) {
            et_name.setText(aiRecord.aiFace.name);
        }

        // Sex 0 means male and any other value female, matching how save maps the radio buttons
        // back to 0 and 1.
        if (aiRecord.aiFace.sex == 0) {
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }
        // Falls back to the record's creation timestamp when no last-seen time is present.
        if (!TextUtils.isEmpty(aiRecord.lastTime)) {
            tv_lasttime.setText(getString(R.string.last_time) + aiRecord.lastTime);
        } else {
            String createTime = DateUtils.stampToDate(aiRecord.time);
            tv_lasttime.setText(getString(R.string.last_time) + createTime);
        }
        tv_frequency.setText(getString(R.string.within_days) + aiRecord.aiFace.frequency + getString(R.string.times));

        if (!TextUtils.isEmpty(aiRecord.aiFace.relation)) {
            et_tag.setText(aiRecord.aiFace.relation);

        }

        // The listener is removed while the state is set so loading a record does not send a push
        // change; isBack 1 means on.
        sb_push.setOnCheckedChangeListener(null);
        sb_push.setChecked(aiRecord.aiFace.isBack == 1);
        pushListener = new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mPresenter.setPush(aiRecord.deviceid, aiRecord.aiFace.faceId, aiRecord.aiFace.name, isChecked ? 1 : 0);
            }
        };
        sb_push.setOnCheckedChangeListener(pushListener);
        // The face image is loaded into iv_face1 and the local file path for it is worked out
        // straight after.
        FtpAIFaceDownLoad.setHeadImage(FaceDetailActivity.this, iv_face1, aiRecord.aiFace.url);
        getFaceFile();
    }

    String faceFile;

    public void getFaceFile() {
        String path = FileUtils.getAlarmPicPath(UlifeplusApp.app.userInfo.userName);
        // The URL must have at least 24 characters or substring throws; of the rest only the last
        // path segment is kept, e.g. "dir/face.jpg" left after the cut yields the alarm picture
        // path plus "face.jpg".
        String[] str = aiRecord.aiFace.url.substring(24).split("/");

        faceFile = path + str[str.length - 1];
    }

    public FaceDetailActivity(){

    }

    @Override
    public void saveSuccess(boolean isSuccess) {

        if (isSuccess) {
            // Only success navigates to the record list; failure leaves the screen unchanged.
            FaceRecordActivity.startActivity(this, mPresenter.mDeviceId);
        }



    }

    @Override
    public void setPushSuccess(boolean isSuccess) {
        // On failure the switch is flipped back with the listener detached, so the revert is not
        // sent as a new push change.
        if (!isSuccess) {
            sb_push.setOnCheckedChangeListener(null);
            sb_push.setChecked(!sb_push.isChecked());
            sb_push.setOnCheckedChangeListener(pushListener);
        }
    }


    @OnClick({R.id.ll_merge, R.id.ll_record, R.id.tv_merge, R.id.tv_friend, R.id.tv_neighbor, R.id.tv_family, R.id.tv_relative, R.id.tv_take_out, R.id.tv_expressage, R.id.tv_tenement, R.id.tv_custom, R.id.right_text, R.id.iv_arrow_tag, R.id.iv_face1, R.id.iv_face2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_merge:

            // ll_merge has no break, so it falls through and both views open the combine screen.
            case R.id.tv_merge:
                FaceCombineActivityCM.startActivity(this, mPresenter.mDeviceId);


                break;
            case R.id.iv_face1:
                // Opens the file path computed by getFaceFile; it is not checked to exist first.
                File f= new File(faceFile);
                openFile(f);
                break;
            case R.id.ll_record:

                // The face id is passed as a string, together with the current device id and fixed
                // 0, false, 0 arguments.
                TFMessageActivityCM.startActivity(this,""+aiRecord.aiFace.faceId,mPresenter.mDeviceId,0,false,0);


                break;
            case R.id.right_text:
                String name = et_name.getText().toString().trim();
                // Edited values are written into aiRecord before saving, so the in-memory record
                // already reflects the edits whatever the result; age is passed through unchanged.
                int sex = rb_male.isChecked() ? 0 : 1;
                String tag = et_tag.getText().toString();
                int age = aiRecord.aiFace.age;
                aiRecord.aiFace.name = name;
                aiRecord.aiFace.sex = sex;
                aiRecord.aiFace.relation = tag;

                aiRecord.aiFace.age = age;

                // lastUrl, not the current record's model URL, is sent, with 1 as the final
                // argument.
                mPresenter.save(aiRecord.aiFace.faceId, aiRecord.deviceid, lastUrl, name, sex, age, tag, 1);

                break;
            case R.id.tv_friend:
            case R.id.tv_neighbor:
            case R.id.tv_family:
            case R.id.tv_relative:
            case R.id.tv_take_out:
            case R.id.tv_expressage:
            case R.id.tv_tenement:
                switchView(view);
                TextView textView = (TextView) view;
                String text = textView.getText().toString();
                et_tag.setText(text);
                // The cursor is placed after the copied chip text and focus cleared, so the tag is
                // set without opening the keyboard.
                et_tag.setSelection(text.length());
                et_tag.clearFocus();
                break;
            case R.id.tv_custom:
                switchView(view);
                // The custom chip empties the tag and opens the soft keyboard on it for free text.
                et_tag.setText("");
                et_tag.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_tag, 0);

                break;
            case R.id.iv_arrow_tag:

                // One tap toggles the tag panel, and the arrow icon follows the new state.
                boolean isOpen = ll_tag.getVisibility() == View.VISIBLE;
                ll_tag.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                iv_arrow_tag.setImageResource(isOpen ? R.drawable.icon_arrow_down_24 : R.drawable.icon_arrow_up_24);
                break;
        }
    }

    /**
     * Correct only while lastTextView points at the chip last highlighted, which the assignment at
     * the end keeps true.
     */
    public void switchView(View view) {
        lastTextView.setTextColor(getResources().getColor(R.color.color_666666));
        lastTextView.setBackground(getResources().getDrawable(R.drawable.round_button_grey));
        TextView curTextView = (TextView) view;
        curTextView.setTextColor(getResources().getColor(R.color.white));
        curTextView.setBackground(getResources().getDrawable(R.drawable.round_button_blue));
        lastTextView = curTextView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request returning RESULT_OK must carry an AI_RECORD extra and non-null data; the
        // screen is then redrawn from that record.
        if (resultCode == this.RESULT_OK) {
            AIRecord record = (AIRecord) data.getSerializableExtra("AI_RECORD");
            setAIRecordData(record);
        }
    }
}
