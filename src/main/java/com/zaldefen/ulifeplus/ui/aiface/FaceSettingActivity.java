/*
 * Lets the user change one attribute of a face record passed in the Intent, then hands the edited
 * record back through EventBus and closes. The int type extra picks the mode. In mode 1 the screen
 * shows role labels from a string array, and tapping one stores its 1-based position as roleId. In
 * mode 2 the screen shows a text field, filled by preset buttons or typing, and the name is
 * checked with the platform module before being stored as labelId. Both modes post a FaceInfoEt
 * carrying the same type, so receivers can tell which field changed.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.LabelNameIsExistResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.bus.FaceInfoEt;

import org.greenrobot.eventbus.EventBus;

public class FaceSettingActivity extends BaseActivity implements OnPlatformEventCallback {
    /**
     * Record being edited, or null when the caller passed none; with null, mode 1 shows no
     * checkmark and taps do nothing.
     */
    FaceInfo mFaceInfo;
    String[]mLabels;
    IAdapter mAdapter;
    /**
     * Text sent for the existence check. OnPlatformEvent reads this value rather than the field,
     * so text edited while the reply is pending is not what gets saved.
     */
    String mCheckedName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_setting;
    }

    /**
     * Mode read from the Intent: 1 for the label list, 2 for note entry. It is 0 when the extra is
     * missing, which hides both panels.
     */
    int type;
    @BindView(R.id.rl_1)
    View mRl1;
    @BindView(R.id.rv_flag)
    RecyclerView mRlFlag;
    @BindView(R.id.rl_2)
    View mRl2;
    @BindView(R.id.et_flag)
    EditText mEtFlag;

    /**
     * Starting the screen through here keeps the extra keys in step with those read in
     * getIntentExtras.
     */
    public static void startActivity(Context context, int type, FaceInfo faceInfo) {
        Intent i = new Intent(context, FaceSettingActivity.class);
        i.putExtra("type", type);
        i.putExtra("faceInfo", faceInfo);
        context.startActivity(i);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", 0);
        mFaceInfo = (FaceInfo) intent.getSerializableExtra("faceInfo");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE, so the hidden panel still takes up its space in the layout.
        mRl1.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        mRl2.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        if (type == 1) {
            setTitles(R.string.select_flag);
            mRlFlag.setLayoutManager(new LinearLayoutManager(this));
            mLabels = getResources().getStringArray(R.array.face_label);
            mAdapter = new IAdapter();
            mRlFlag.setAdapter(mAdapter);
        } else if (type == 2) {
            setTitles(R.string.bei_zhu);
            // Only note mode listens for platform replies, since only it sends the name check;
            // onDestroy removes the callback in every mode.
            PlatModule.getModule().addCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    /**
     * Each preset button replaces the field text with its own string and moves the cursor to the
     * end. btn_add starts an asynchronous name check instead of saving directly.
     */
    @OnClick({R.id.tv_ba_ba, R.id.tv_er_zi, R.id.tv_ma_ma,R.id.tv_zi_ji, R.id.tv_nai_nai, R.id.tv_nv_er, R.id.tv_ye_ye, R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ba_ba:
                mEtFlag.setText(R.string.ba_ba);
                // Setting the selection to the text length puts the cursor after the last
                // character, so further typing appends to the preset word.
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_er_zi:
                mEtFlag.setText(R.string.er_zi);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_ma_ma:
                mEtFlag.setText(R.string.ma_ma);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_nai_nai:
                mEtFlag.setText(R.string.nai_nai);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_nv_er:
                mEtFlag.setText(R.string.nv_er);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_ye_ye:
                mEtFlag.setText(R.string.ye_ye);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;
            case R.id.tv_zi_ji:
                mEtFlag.setText(R.string.zi_ji);
                mEtFlag.setSelection(mEtFlag.getText().toString().length());
                break;

            case R.id.btn_add:
                String flagName = mEtFlag.getText().toString();
                mCheckedName = flagName;
                // Nothing is saved here; the reply arrives later in OnPlatformEvent. An empty
                // field is still sent for checking.
                PlatModule.getModule().labelNameIsExist(flagName);
                break;

        }
    }

    /**
     * Shows every entry of mLabels, marks the one whose 1-based position matches the record's
     * roleId, and on a tap saves that position and closes the screen.
     */
    public class  IAdapter extends RecyclerView.Adapter<IAdapter.ViewHolder> implements View.OnClickListener {

        @NonNull
        @Override
        public IAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flags, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IAdapter.ViewHolder holder, int position) {
            String label = mLabels[position];
            holder.tv.setText(label);
            // The checkmark shows when roleId equals position + 1 as text; for example, roleId "3"
            // marks the row at position 2.
            holder.iv.setVisibility(mFaceInfo != null && TextUtils.equals(mFaceInfo.roleId, Integer.toString(position + 1)) ? View.VISIBLE : View.INVISIBLE);
            // onClick reads this position tag back to learn which row was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while mLabels has not been loaded, as in mode 2.
            return mLabels == null ? 0 : mLabels.length;
        }

        @Override
        public void onClick(View v) {
            int idx = ((int) v.getTag());
            // roleId is the 1-based position of the label
            if (mFaceInfo != null && !TextUtils.equals(mFaceInfo.roleId, "" + (idx + 1))) {
                mFaceInfo.roleId = Integer.toString(idx + 1);
                notifyDataSetChanged();
                FaceInfoEt et = new FaceInfoEt();
                et.type = type;
                et.faceInfo = mFaceInfo;
                EventBus.getDefault().post(et);
                FaceSettingActivity.this.finish();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Replies for other platform commands reach this callback too and are ignored.
        int code = result.getResponseCode();
        if (result.getPlatCmd() == PlatResult.PlatCmd.labelNameIsExist) {
            // Code 0 means the check itself succeeded. Any other code is turned into a message by
            // ErrorCodeUtil, and the screen stays open.
            if(code == 0) {
                // The cast relies on labelNameIsExist replies always being LabelNameIsExistResult
                // instances.
                LabelNameIsExistResult isExistResult = (LabelNameIsExistResult) result;
                if (isExistResult.isExist) {
                    // A name that already exists blocks saving; the user can change the text and
                    // press add again.
                    showToast(R.string.label_name_is_exist);
                } else {
                    // The name saved is the one that was sent for the check.
                    String flagName = mCheckedName;
                    // Null or empty text is stored as an empty string, so labelId is never set to
                    // null here.
                    mFaceInfo.labelId = TextUtils.isEmpty(flagName) ? "" : flagName;
                    FaceInfoEt noteEt = new FaceInfoEt();
                    noteEt.type = type;
                    noteEt.faceInfo = mFaceInfo;
                    EventBus.getDefault().post(noteEt);
                    FaceSettingActivity.this.finish();
                }
            }else {
                showToast(ErrorCodeUtil.handlePlatResultCode(code));
            }
        }
    }
}
