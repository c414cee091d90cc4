/*
 * Shows the user's saved faces grouped by role in a RecyclerView, with data arriving
 * asynchronously through PlatModule callbacks. Setup registers this activity as a callback and
 * requests both the face list and the device package list. The package result decides whether the
 * add button is enabled. The face result is flattened into one list: a header entry for each role,
 * followed by that role's faces. When a personId is passed in, the screen works in change-person
 * mode: a linear list where tapping a face asks the user to confirm and then calls faceNotPerson.
 * Otherwise it is a three-column grid where tapping a face opens it for editing.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceAIPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceDeviceListByUserIdResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceInfoListResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives every PlatModule event while registered, between initEventAndData and onDestroy, and
 * reacts only to the three commands handled in OnPlatformEvent.
 */
public class FacesActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Loaded from R.array.face_label. Header rows index it with roleId minus one, so roleId "1"
     * shows the first entry.
     */
    String[] roleNames;

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Raw list mixing FaceItem headers and FaceInfo rows. It is null until the first successful
     * face-list result, and getItemCount reports 0 until then. Each result replaces it entirely.
     */
    List mAdapterDatas;
    FaceItemAdapter mFaceItemAdapter;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Filled from the launch intent by getIntentExtras. A non-empty personId switches the screen
     * into change-person mode.
     */
    String labelId,
            faceTopId,
            personId,
            imageFlag,
            faceImagePath,
            url,
            dir;

    /**
     * Set once in initEventAndData. It selects the layout manager, both item layouts, the add
     * button's target and what tapping a face does.
     */
    boolean isChangePerson;

    /**
     * The keys written here must match those read back in getIntentExtras.
     */
    public static void startActivity(Activity activity, String labelId, String faceTopId, String personId,
                                     String imageFlag, String faceImagePath, String url) {
        Intent intent = new Intent(activity, FacesActivity.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("faceTopId", faceTopId);
        intent.putExtra("personId", personId);
        intent.putExtra("imageFlag", imageFlag);
        intent.putExtra("faceImagePath", faceImagePath);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        labelId = intent.getStringExtra("labelId");
        faceTopId = intent.getStringExtra("faceTopId");
        personId = intent.getStringExtra("personId");
        imageFlag = intent.getStringExtra("imageFlag");
        faceImagePath = intent.getStringExtra("faceImagePath");
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Grid mode keeps this title. The change-person branch replaces it.
        setTitles(R.string.faces);
        if (TextUtils.isEmpty(personId)) {
            isChangePerson = false;
            final GridLayoutManager gridManager = new GridLayoutManager(this, 3);
            // Face cells take one of the three columns, while headers span the full width, so each
            // role group starts on a new row. The adapter referenced here is assigned below and is
            // only queried when layout runs.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    if (mFaceItemAdapter.getItemViewType(position) == FaceItemAdapter.ITEM_TYPE) {
                        return 1;
                    }
                    return gridManager.getSpanCount();
                }
            });
            mRv.setLayoutManager(gridManager);
        } else {
            isChangePerson = true;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRv.setLayoutManager(linearLayoutManager);
            mBtnAdd.setText(R.string.add_face_new);
            setTitles(R.string.is_who_);
        }
        mFaceItemAdapter = new FaceItemAdapter();
        mRv.setAdapter(mFaceItemAdapter);
        // Stays disabled until the device-list result shows at least one package with planStatus 1
        // or 2.
        mBtnAdd.setEnabled(false);
        roleNames = this.getResources().getStringArray(R.array.face_label);


        // Registering before issuing the two requests ensures both replies reach OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
        PlatModule.getModule().getFaceInfoList();
        PlatModule.getModule().getFaceDeviceListByUserId();

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Change-person mode passes the incoming imageFlag and url along. Grid mode passes
                // null as the person to add.
                if (isChangePerson) {
                    FaceAddUpdateActivity.startActivity(FacesActivity.this, imageFlag, url);
                } else {
                    FaceAddUpdateActivity.startActivity(FacesActivity.this, null);
                }

            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 reloads only when a personId comes back. Codes 101 and 102 always
        // reload. Any other code leaves the list as it is.
        if (resultCode == 100) {
            String personId = data.getStringExtra("personId");
            if (!TextUtils.isEmpty(personId)) {
                PlatModule.getModule().getFaceInfoList();
            }
        } else if (resultCode == 101 || resultCode == 102) {
            PlatModule.getModule().getFaceInfoList();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addCallback in initEventAndData, so the module stops delivering events to a
        // destroyed activity.
        PlatModule.getModule().removeCallback(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_faces;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Commands not listed in the switch are ignored.
        int code = result.getResponseCode();
        switch (result.getPlatCmd()) {

            case getFaceDeviceListByUserId:
                if (code == 0) {
                    GetFaceDeviceListByUserIdResult deviceListResult = (GetFaceDeviceListByUserIdResult) result;
                    boolean hasTry = false;

                    // Stops at the first package whose planStatus is 1 or 2. A null list counts as
                    // having none, which leads to the dialog below.
                    for (int i = 0; deviceListResult.faceAIPackageInfoList != null && i < deviceListResult.faceAIPackageInfoList.size(); i++) {
                        FaceAIPackageInfo packageInfo = deviceListResult.faceAIPackageInfoList.get(i);
                        if (packageInfo.planStatus == 1 || packageInfo.planStatus == 2) {
                            hasTry = true;
                            break;
                        }

                    }
                    // With no qualifying package, the user is offered the package status screen;
                    // cancelling closes this activity.
                    if (!hasTry) {
                        showDialog();
                        mBtnAdd.setEnabled(false);
                    } else {
                        mBtnAdd.setEnabled(true);
                    }
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.getSetRecordErrorMsgByCode(code), Toast.LENGTH_LONG, Gravity.CENTER);

                }
                break;
            case getFaceInfoList:
                if (code == 0) {
                    GetFaceInfoListResult faceInfoListResult = (GetFaceInfoListResult) result;
                    //分组
                    Map<String, List<FaceInfo>> maps = new HashMap<String, List<FaceInfo>>();
                    // Groups faces by roleId. Order within a group follows the response, but group
                    // order follows HashMap iteration. For example, faces a(1), b(2), c(1) become
                    // [header 1 (2), a, c, header 2 (1), b], and the two groups may come out in
                    // either order.
                    for (int i = 0; faceInfoListResult.faceInfos != null && i < faceInfoListResult.faceInfos.size(); i++) {
                        FaceInfo temp = faceInfoListResult.faceInfos.get(i);
                        // Looks up the role's existing list so each later face is appended to it
                        // instead of starting a new one.
                        List<FaceInfo> currentList = maps.get(temp.roleId);
                        if (currentList == null) {
                            currentList = new ArrayList<>();
                        }
                        currentList.add(temp);
                        maps.put(temp.roleId, currentList);
                    }
                    //遍历分组
                    mAdapterDatas = new ArrayList<>();

                    for (String keyRoleId : maps.keySet()) {
                        List<FaceInfo> tempList = maps.get(keyRoleId);
                        FaceItem faceItem = new FaceItem();
                        faceItem.roleId = keyRoleId;
                        faceItem.itemCount = tempList.size();
                        mAdapterDatas.add(faceItem);
                        mAdapterDatas.addAll(tempList);
                    }

                    // A full reload. The empty label also shows when the response has no face list
                    // at all.
                    mFaceItemAdapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(mAdapterDatas.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.getSetRecordErrorMsgByCode(code), Toast.LENGTH_LONG, Gravity.CENTER);

                }
                break;

            case faceNotPerson:
                // Closes the loading indicator opened by the confirm button in the change-person
                // dialog, whatever the outcome.
                dismissLoading();
                if (code == 0) {
                    showToast(R.string.set_success);
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.getSetRecordErrorMsgByCode(code), Toast.LENGTH_LONG, Gravity.CENTER);
                }
                break;
        }
    }

    /**
     * Reads mAdapterDatas, roleNames and isChangePerson straight from the activity. Each row's
     * view type comes from the class of its entry.
     */
    class FaceItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {


        private static final int TITLE_TYPE = 1;
        private static final int ITEM_TYPE = 2;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type has two layouts, chosen by mode. The trailing-underscore layouts
            // belong to change-person mode.
            if (viewType == TITLE_TYPE) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(isChangePerson ? R.layout.item_face_tle_ : R.layout.item_face_tle, parent, false);
                return new ItemHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(isChangePerson ? R.layout.item_face_inf_ : R.layout.item_face_inf, parent, false);

                InfoHolder infoHolder = new InfoHolder(view);

                return infoHolder;
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = this.getItemViewType(position);

            if (TITLE_TYPE == type) {
                // A non-numeric roleId, or one outside roleNames, is caught and leaves the name
                // empty. For example, roleId "3" with itemCount 2 shows the third role name
                // followed by "（2）".
                FaceItem faceItem = (FaceItem) mAdapterDatas.get(position);

                ItemHolder itemHolder = (ItemHolder) holder;
                // The header's tag is set too, but only InfoHolder registers the click listener,
                // so headers cannot be clicked.
                itemHolder.itemView.setTag(position);
                String roleName = "";
                try {
                    int index = Integer.parseInt(faceItem.roleId);
                    roleName = roleNames[index - 1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemHolder.tv.setText(roleName + "（" + faceItem.itemCount + "）");
            } else {
                FaceInfo faceInfo = (FaceInfo) mAdapterDatas.get(position);

                InfoHolder infoHolder = (InfoHolder) holder;
                // onClick reads this position tag to find the tapped FaceInfo.
                infoHolder.itemView.setTag(position);
                infoHolder.tv.setText(faceInfo.labelId);

                GlideCircleTransform circleTransform = new GlideCircleTransform(FacesActivity.this);
                // The signature is the local file's last-modified time, so Glide reloads after the
                // file is rewritten. A missing file gives an empty signature. Using the current
                // drawable as placeholder avoids a blank frame when a view is rebound.
                File file = new File(faceInfo.topImagePath);
                String info = "";
                if (file.exists()) {
                    info += file.lastModified();
                }
                Glide.with(UlifeplusApp.app)
                        .load(faceInfo.topImagePath)
                        .placeholder(infoHolder.iv.getDrawable())
                        .signature(new StringSignature(info))
                        .transform(circleTransform)
                        .error(R.drawable.icon_information_try_out)
                        .into(infoHolder.iv);


            }


        }

        @Override
        public int getItemCount() {
            return mAdapterDatas == null ? 0 : mAdapterDatas.size();
        }

        /**
         * Any entry that is neither type falls back to the header type.
         */
        public int getItemViewType(int position) {

            Object data = mAdapterDatas.get(position);

            if (data instanceof FaceItem) {
                return TITLE_TYPE;
            } else if (data instanceof FaceInfo) {
                return ITEM_TYPE;
            }

            return TITLE_TYPE;
        }

        @Override
        public void onClick(View v) {

            // The cast holds because only InfoHolder views, which are bound to FaceInfo rows, have
            // this listener.
            int position = (int) v.getTag();
            FaceInfo faceInfo = (FaceInfo) mAdapterDatas.get(position);

            // Grid mode opens the tapped person for editing.
            if (!isChangePerson) {
                FaceAddUpdateActivity.startActivity(FacesActivity.this, faceInfo.personId);
            } else {
                // Change-person mode shows a dialog with the incoming face (faceImagePath) next to
                // the tapped person's image. Each image is cache-keyed by its file time, as in the
                // rows.
                final Dialog mDialog = new Dialog(FacesActivity.this, R.style.DialogNoBackground);
                View view = LayoutInflater.from(FacesActivity.this).inflate(R.layout.layout_face_change, null, false);
                mDialog.setContentView(view);

                ImageView iv1 = view.findViewById(R.id.iv1);
                ImageView iv2 = view.findViewById(R.id.iv2);

                GlideCircleTransform circleTransform = new GlideCircleTransform(FacesActivity.this);
                File file = new File(faceImagePath);
                String info = "";
                if (file.exists()) {
                    info += file.lastModified();
                }
                Glide.with(UlifeplusApp.app)
                        .load(faceImagePath)
                        .signature(new StringSignature(info))
                        .transform(circleTransform)
                        .into(iv1);

                GlideCircleTransform circleTransform2 = new GlideCircleTransform(FacesActivity.this);

                File file2 = new File(faceInfo.topImagePath);
                String info2 = "";
                if (file2.exists()) {
                    info2 += file2.lastModified();
                }
                Glide.with(UlifeplusApp.app)
                        .load(faceInfo.topImagePath)
                        .signature(new StringSignature(info2))
                        .transform(circleTransform2)
                        .into(iv2);
                view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        showLoaing();
                        // The reply arrives as the faceNotPerson case in OnPlatformEvent, which
                        // closes this loading indicator.
                        PlatModule.getModule().faceNotPerson(imageFlag, faceInfo.personId);

                    }
                });

                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.show();

            }


        }

        /**
         * Holder for header rows, with only a text view.
         */
        class ItemHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public ItemHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);
            }
        }

        /**
         * The click listener is attached once, when the holder is created. A recycled view keeps
         * it and relies on the tag refreshed by each bind.
         */
        class InfoHolder extends RecyclerView.ViewHolder {

            ImageView iv;
            TextView tv;

            public InfoHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv = (TextView) itemView.findViewById(R.id.tv);
                itemView.setOnClickListener(FaceItemAdapter.this);
            }

        }




    }
    /**
     * Header entry placed before each role group; roleId and itemCount are filled during grouping.
     */
    class FaceItem {

        String roleId, roleName;
        int itemCount;

    }

    /**
     * Cancelling finishes this activity. Confirming opens FaceAiStatusListActivity and leaves this
     * screen behind it with the add button still disabled.
     */
    void showDialog() {

        DialogUtil.showConfirmDialog(this, getString(R.string.ai_buy_), null, getString(R.string.go_tong), new DialogUtil.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                FaceAiStatusListActivity.startActivity(FacesActivity.this);
            }
        });

    }

}
