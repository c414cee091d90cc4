/*
 * Runs the screen that creates a face record or edits and deletes an existing one. The mode is
 * fixed from the launch intent: a non-empty personId means update mode, and anything else means
 * add mode. Images come from the camera, the gallery or a downloaded URL. Each image is cropped
 * and sent as base64 to checkFaceImage, and the face rectangle in the reply is cut out and
 * appended to the shared image list. That whole list is then sent to the platform. Platform
 * replies all arrive in OnPlatformEvent, registered in initEventAndData and removed in onDestroy.
 * Role, label and head-image choices made on other screens come back through FaceInfoEt bus
 * events.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.goscam.imageloader.transformation.GlideCircleTransform;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceImage;
import com.zaldefen.ulifeplus.data.cloud.entity.FaceInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.LabelPosition;
import com.zaldefen.ulifeplus.data.cloud.result.CheckFaceImageResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceImageResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFacePositionResult;
import com.zaldefen.ulifeplus.data.cloud.result.UploadFaceImageResult;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ImageUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.bus.FaceInfoEt;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Listens both to the push switch and to platform events, so most state changes end up in the
 * shared mFaceInfo or faceBaseImgs.
 */
public class FaceAddUpdateActivity extends BaseActivity implements ItemViewForSetting.OnCheckedChangeListener, OnPlatformEventCallback {
    private static final String TAG = "FaceAddUpdateActivity";

    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.ivfs_flag)
    ItemViewForSetting mIvfsFlag;
    @BindView(R.id.ivfs_beizhu)
    ItemViewForSetting mIvfsBeizhu;
    @BindView(R.id.ivfs_motion_alarm)
    ItemViewForSetting mIvfsMotionAlarm;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.iv_face_)
    ImageView mIvFace;
    @BindView(R.id.rv_pics)
    RecyclerView mRvPics;

    /**
     * Working copy of the record being built or edited. A successful getFaceInfo replaces it
     * wholesale. Its isPush, roleId, labelId, faceTopId and personId fields are sent with every
     * add and update call.
     */
    FaceInfo mFaceInfo = new FaceInfo();

    /**
     * Mode values for type. type is set once in getIntentExtras and decides which platform call
     * each action makes.
     */
    final int ADD_FACE = 1, UPDATE_FACE = 2;
    int type;
    String mPersonId;

    /**
     * Opens the screen for the given person; a non-empty personId selects update mode. The caller
     * gets back result 100 with a personId extra after a delete, 101 after an add, or 102 when an
     * info update succeeded.
     */
    public static void startActivity(Activity activity, String personId) {
        Intent intent = new Intent(activity, FaceAddUpdateActivity.class);
        intent.putExtra("personId", personId);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Filled only by the imageFlag/url entry point. Both stay null when the screen is opened by
     * personId.
     */
    String mImageFlag;
    String mUrl;

    /**
     * Second entry point. It passes no personId, so the screen opens in add mode. imageFlag
     * triggers getFacePosition during init, and url is the picture downloaded and cropped once
     * positions arrive.
     */
    public static void startActivity(Activity activity, String imageFlag, String url) {
        Intent intent = new Intent(activity, FaceAddUpdateActivity.class);
        intent.putExtra("imageFlag", imageFlag);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        mPersonId = intent.getStringExtra("personId");
        // A null or empty personId gives ADD_FACE. In that mode mFaceInfo.personId stays null
        // until a successful uploadFaceImage reply supplies one.
        this.type = TextUtils.isEmpty(mPersonId) ? ADD_FACE : UPDATE_FACE;
        mFaceInfo.personId = mPersonId;

        // Read independently of personId, so either extra pair can drive its own path.
        mImageFlag = intent.getStringExtra("imageFlag");
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faces_add_update;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_ai_face);
        // Per-user cache folder. Every capture, crop and cut image path is built from it, so it
        // must be set before imageCapture, imageGallery or the getFacePosition reply run.
        dir = FileUtils.getCacheDir(UlifeplusApp.app.userInfo.userName).getAbsolutePath();
        mIvfsMotionAlarm.setChecked(true);
        mIvfsMotionAlarm.setOnCheckedChangeListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvPics.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.shape_hor_divider));
        mRvPics.addItemDecoration(itemDecoration);
        mPicAdapter = new PicAdapter();
        mRvPics.setAdapter(mPicAdapter);
        // Registered before the getFaceInfo and getFacePosition requests below, so their replies
        // reach OnPlatformEvent.
        PlatModule.getModule().addCallback(this);

        // Update mode loads the stored record, and that reply in turn requests the images. The
        // bottom button then becomes a delete button instead of "done".
        if (type == UPDATE_FACE) {
            PlatModule.getModule().getFaceInfo(mPersonId);
            mBtnAdd.setText(R.string.face_delete);
        } else {
            mBtnAdd.setText(R.string.done);
        }

        // The reply path for this request downloads mUrl, cuts the first reported face rectangle
        // and feeds it into checkFaceImage.
        if (!TextUtils.isEmpty(mImageFlag)) {
            PlatModule.getModule().getFacePosition(mImageFlag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // faceBaseImgs is static and would otherwise outlive this screen. Clearing it lets the
        // next opening start from an empty list. Removing the callback stops replies from reaching
        // a destroyed activity.
        faceBaseImgs = null;
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        if (updateFaceInfoList) {
            setResult(102);
        }
        super.onBackPressed();
        if (updateFaceInfoList) {
            finish();
        }
    }

    /**
     * Applies a choice made on another screen: type 1 copies the role, 2 copies the label and 3
     * selects a head image by id. In update mode every change is pushed to the platform at once.
     * Add mode only keeps the change until the add button is pressed.
     */
    @Subscribe
    public void subscribeEvent(FaceInfoEt faceInfoEt) {
        if (faceInfoEt.type == 1) {
            this.mFaceInfo.roleId = faceInfoEt.faceInfo.roleId;
        } else if (faceInfoEt.type == 2) {
            this.mFaceInfo.labelId = faceInfoEt.faceInfo.labelId;
        } else if (faceInfoEt.type == 3) {
            // The head id is looked up in the local image list so its local file path can be
            // shown. An id not in the list leaves faceTopId and topImagePath unchanged.
            String faceTopId = faceInfoEt.faceInfo.faceTopId;
            FaceImage faceImage = null;
            for (int i = 0; faceBaseImgs != null && i < faceBaseImgs.size(); i++) {
                FaceImage faceImage1 = faceBaseImgs.get(i);
                if (TextUtils.equals(faceImage1.faceId, faceTopId)) {
                    faceImage = faceImage1;
                    break;
                }
            }
            if (faceImage != null) {
                this.mFaceInfo.faceTopId = faceImage.faceId;
                this.mFaceInfo.topImagePath = faceImage.faceImagePath;
            }
        }
        updateView();
        if (type == UPDATE_FACE)
            PlatModule.getModule().updateFaceInfo(mFaceInfo.faceTopId, mFaceInfo.personId, mFaceInfo.isPush + "", mFaceInfo.roleId, mFaceInfo.labelId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTOHRAPH) {
                File picture = new File(captureImgPath);
                Uri originalUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    originalUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", picture);
                } else {
                    originalUri = Uri.fromFile(picture);
                }
                cropPicture(originalUri, false);
            }
            if (requestCode == PHOTOZOOM) {
                if (data != null) {
                    // The gallery picker returns the chosen image's URI in the intent data. A null
                    // intent skips cropping.
                    cropPicture(data.getData(), true);
                }
            }
            if (requestCode == PHOTORESOULT) {
                String s = ImageUtil.imageToBase64Str(saveImg);
                PlatModule.getModule().checkFaceImage(s);
            }
        }
    }

    /**
     * Request codes for the capture, gallery and crop steps, matched in onActivityResult.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Launches the system crop action on fileUri and has it write a JPEG into saveImg. saveImg
     * must already hold the target path, which imageCapture, imageGallery and the getFacePosition
     * reply set.
     */
    public void cropPicture(Uri fileUri, boolean isGallery) {
        dbg.d("裁剪 的 fileUri=" + fileUri);
        Intent intent = new Intent("com.android.camera.action.CROP");

        // create temp file to get the cropped image
        File tempFile = new File(saveImg);
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri cropUri;
        // On API 24+ the output is a content URI, so the crop app also needs permission grants to
        // write it, which the loop below adds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            cropUri = Uri.fromFile(tempFile);
        }
        // One hard-coded manufacturer value gets its own aspect extras; every other device asks
        // for a 1:1 square crop.
        if (Build.MANUFACTURER.equals("HONOR")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        dbg.d("裁剪 输出 cropUri=" + cropUri);

        intent.setDataAndType(fileUri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // Output is scaled to 800x800. return-data false makes the result be read from the
        // EXTRA_OUTPUT file rather than from intent extras.
        intent.putExtra("outputX", 800);// 输出图片大小
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);


        // The crop app has to write into this app's FileProvider URI. addFlags above only grants
        // read, so read and write are granted explicitly to every activity that resolves the
        // intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        dbg.D(TAG, "resInfoList = " + resInfoList);
        for (int i = 0; resInfoList != null && i < resInfoList.size(); i++) {
            String packageName = resInfoList.get(i).activityInfo.packageName;
            dbg.D(TAG, "packageName=" + packageName);
            grantUriPermission(packageName, cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // When nothing resolves and the manufacturer matches, a fixed package is granted access
        // instead.
        if (resInfoList == null || resInfoList.isEmpty()) {
            if (Build.MANUFACTURER.equals("HONOR")) {
                String packageNameEX = "com.hihonor.photos";
                dbg.D(TAG, "packageNameEX=" + packageNameEX);
                grantUriPermission(packageNameEX, cropUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // The crop is started only if something resolves, or on the matching manufacturer where it
        // is attempted anyway. Otherwise nothing happens and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null || Build.MANUFACTURER.equals("HONOR")) {
            startActivityForResult(intent, PHOTORESOULT);
        }
    }

    String captureImgPath;
    String saveImg;
    String dir;

    void imageCapture() {
        // The file name uses the current time, so a new image does not reuse the path of a listed
        // one. Glide signatures use the file's modified time so a rewritten file is not served
        // from cache.
        saveImg = dir + File.separator + "_imgbase_" + System.currentTimeMillis() + ".jpg";
        // The camera always writes to this one fixed path, overwriting earlier captures. Only the
        // cropped copy in saveImg gets a unique timestamped name.
        captureImgPath = dir + File.separator + "_imgbase_capture.jpg";
        File tempFile = new File(captureImgPath);
        Intent intent = null;
        Uri originalUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //对目标应用临时授权该Uri所代表的文件
            originalUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", tempFile);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            originalUri = Uri.fromFile(tempFile);
        }
        // Passing EXTRA_OUTPUT makes the camera save a full-size file, and the PHOTOHRAPH result
        // then reads that file by path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
        startActivityForResult(intent, PHOTOHRAPH);
    }

    void imageGallery() {
        // Only reserves the crop output path; the picked image URI comes back under PHOTOZOOM.
        saveImg = dir + File.separator + "_imgbase_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTOZOOM);
    }

    @OnClick({R.id.back_img, R.id.ivfs_flag, R.id.ivfs_beizhu,R.id.iv_face_,
            R.id.iv_add_pic, R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Reports 102 to the caller only if an updateFaceInfo succeeded during this visit.
                if (updateFaceInfoList)
                    setResult(102);
                finish();
                break;
            case R.id.ivfs_flag:
                FaceSettingActivity.startActivity(this, 1, mFaceInfo);
                break;
            case R.id.ivfs_beizhu:
                FaceSettingActivity.startActivity(this, 2, mFaceInfo);
                break;

            case R.id.iv_add_pic:
                // Source chooser dialog. The camera path runs only when verifyCameraPermissions
                // returns true, while the gallery path opens directly.
                final Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_pic_select, null, false);
                mDialog.setContentView(view);
                view.findViewById(R.id.dialog_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        if (verifyCameraPermissions())
                            imageCapture();
                    }
                });
                view.findViewById(R.id.dialog_from_gallery).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                        imageGallery();
                    }
                });
                view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.iv_face_:
                // The head-image picker needs at least one uploaded image to choose from.
                if (faceBaseImgs == null || faceBaseImgs.isEmpty())
                {
                    ToastUtil.showToast(this, getString(R.string.upload_ai_face), Toast.LENGTH_SHORT);
                    return;
                }
                FaceImgSelectActivity.startActivity(this);
                break;
            case R.id.btn_add:
                // Checks run in this order: images, head image, role, then label. The first one
                // that fails shows its toast and stops the action.
                if (faceBaseImgs == null || faceBaseImgs.isEmpty()) {
                    ToastUtil.showToast(this, getString(R.string.face_select_pic), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mFaceInfo.faceTopId)) {
                    ToastUtil.showToast(this, getString(R.string.face_select_head), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mFaceInfo.roleId)) {
                    ToastUtil.showToast(this, getString(R.string.face_select_role), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mFaceInfo.labelId)) {
                    ToastUtil.showToast(this, getString(R.string.face_select_label), Toast.LENGTH_SHORT);
                    return;
                }

                // Add mode calls faceAdd, which returns its result directly, on a new thread and
                // handles the result on the main thread. personId here is the one returned by an
                // earlier successful uploadFaceImage. Success sets result 101 and closes the
                // screen.
                if (type == ADD_FACE) {
                    showLoaing();

                    Observable.create(new ObservableOnSubscribe<PlatResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                            e.onNext(PlatModule.getModule().faceAdd(
                                   mFaceInfo.isPush + "", mFaceInfo.roleId, mFaceInfo.labelId, mFaceInfo.faceTopId, mFaceInfo.personId
                            ));
                            e.onComplete();
                        }}).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread()).subscribe(new Consumer<PlatResult>() {
                        @Override
                        public void accept(PlatResult result) throws Exception {
                            dismissLoading();
                            int responseCode = result.getResponseCode();
                            PlatCmd platCmd = result.getPlatCmd();
                            if (responseCode == 0) {
                                ToastUtil.showToast(FaceAddUpdateActivity.this, getString(R.string.face_add_success), Toast.LENGTH_SHORT);
                                setResult(101);
                                finish();
                            } else {
                                // For a failure tied to uploadFaceImage, the server message is
                                // shown; any other failure gets the mapped error-code text.
                                if (platCmd == PlatCmd.uploadFaceImage) {
                                    UploadFaceImageResult uploadFaceImageResult = (UploadFaceImageResult) result;
                                    ToastUtil.showToast(FaceAddUpdateActivity.this, uploadFaceImageResult.msg, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showToast(FaceAddUpdateActivity.this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                } else if (type == UPDATE_FACE) {

                    // In update mode this button deletes the record after confirmation. The
                    // loading indicator is dismissed in the deleteFaceInfo reply.
                    DialogUtil.showConfirmDialog(this, getString(R.string.sure_add_ai_face), null, getString(R.string.yes), new DialogUtil.DialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();

                            showLoaing();
                            PlatModule.getModule().deleteFaceInfo(mPersonId);
                        }
                    });
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 2 with the first permission granted restarts the capture that the
        // permission check interrupted.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageCapture();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting itemView, boolean isChecked) {
        // Stores the switch as 1 or 0. Update mode pushes the whole current record immediately,
        // including this value.
        mFaceInfo.isPush = isChecked ? 1 : 0;
        if (type == UPDATE_FACE) {
            PlatModule.getModule().updateFaceInfo(mFaceInfo.faceTopId, mFaceInfo.personId, mFaceInfo.isPush + "", mFaceInfo.roleId, mFaceInfo.labelId);
        }
    }

    PicAdapter mPicAdapter;

    /**
     * Binds the static faceBaseImgs directly, without a copy. Any change to that list needs a
     * notifyDataSetChanged call, which every mutation in this class makes.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> implements View.OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_pic, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FaceImage faceImage = faceBaseImgs.get(position);
            // The file's modified time is the Glide cache signature, so a rewritten file at the
            // same path reloads. A missing file gives an empty signature and falls back to the
            // error drawable.
            File file = new File(faceImage.faceImagePath);

            String modifyTime = "";
            if (file.exists()) {
                modifyTime = file.lastModified() + "";
            }

            GlideRoundTransform roundTransform = new GlideRoundTransform(UlifeplusApp.app, 2);
            Glide.with(UlifeplusApp.app).load(faceImage.faceImagePath).
                    signature(new StringSignature(modifyTime)).transform(roundTransform)
                    .crossFade(300).error(R.drawable.pic_living_room).into(holder.iv);

            // The row position travels in the view tag. Because every removal calls
            // notifyDataSetChanged, all rows rebind and the tags stay in step with the list.
            holder.ivDelete.setTag(R.id.image_view_tag, position);
            holder.ivDelete.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return faceBaseImgs == null ? 0 : faceBaseImgs.size();
        }

        @Override
        public void onClick(View view) {
            if (type == UPDATE_FACE) {
                int position = (int) view.getTag(R.id.image_view_tag);
                FaceImage faceImage = faceBaseImgs.get(position);
                if (faceBaseImgs.size() == 1) {
                    ToastUtil.showToast(FaceAddUpdateActivity.this, getString(R.string.face_delete_only_one), Toast.LENGTH_SHORT, Gravity.CENTER);
                    return;
                }
                if (TextUtils.equals(mFaceInfo.faceTopId, faceImage.faceId)) {
                    ToastUtil.showToast(FaceAddUpdateActivity.this, getString(R.string.face_delete_head_pic), Toast.LENGTH_SHORT, Gravity.CENTER);
                    return;
                }

                FaceImage remove = faceBaseImgs.remove(position);
                FileUtils.deleteFile(remove.faceImagePath);

                notifyDataSetChanged();

                showLoaing();
                PlatModule.getModule().updateFaceImage(mFaceInfo.personId, faceBaseImgs);
            } else if (type == ADD_FACE) {
                int position = (int) view.getTag(R.id.image_view_tag);
                FaceImage remove = faceBaseImgs.remove(position);
                FileUtils.deleteFile(remove.faceImagePath);
                notifyDataSetChanged();
            }
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            ImageView ivDelete;

            ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Refreshes every field from mFaceInfo. Head-image loading is wrapped so that a bad path or
     * load error leaves the default icon instead of crashing.
     */
    void updateView() {
        if (mFaceInfo != null) {
            try {
                if (TextUtils.isEmpty(mFaceInfo.faceTopId)) {
                    mIvFace.setImageResource(R.drawable.icon_information_try_out);
                } else {
                    GlideCircleTransform glideCircleTransform = new GlideCircleTransform(this);
                    File file = new File(mFaceInfo.topImagePath);
                    String modifyTime = "";
                    if (file.exists()) {
                        modifyTime = file.lastModified() + "";
                    }
                    // Using the current drawable as the placeholder keeps the old head image
                    // visible while the new one loads.
                    Glide.with(UlifeplusApp.app).load(mFaceInfo.topImagePath).
                            placeholder(mIvFace.getDrawable()).signature(new StringSignature(modifyTime)).transform(glideCircleTransform)
                            .crossFade(300).error(R.drawable.icon_information_try_out).into(mIvFace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String[] stringArray = getResources().getStringArray(R.array.face_label);
            // roleId is a 1-based index into the face_label array: roleId "2" shows
            // stringArray[1]. An empty or non-positive value leaves the text unchanged.
            if (!TextUtils.isEmpty(this.mFaceInfo.roleId) && Integer.parseInt(this.mFaceInfo.roleId) > 0) {
                mIvfsFlag.setRightText(stringArray[Integer.parseInt(this.mFaceInfo.roleId) - 1]);
            }
            // The label is shown as the raw labelId text, with no lookup.
            mIvfsBeizhu.setRightText(this.mFaceInfo.labelId);
            mIvfsMotionAlarm.setChecked(mFaceInfo.isPush == 1);
            // Rebinding the list here also covers images added before this refresh.
            mPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set after any successful updateFaceInfo and never cleared. It makes back and close return
     * result 102.
     */
    boolean updateFaceInfoList;

    @SuppressLint("CheckResult")
    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Dispatches every platform reply by its command. Several commands share addFaceImage,
        // faceBaseImgs and saveImg with the image chain above.
        int responseCode = result.getResponseCode();
        PlatCmd platCmd = result.getPlatCmd();

        switch (platCmd) {
            case deleteFaceInfo:
                dismissLoading();
                // A successful delete returns result 100 and the deleted personId to the caller.
                if (responseCode == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("personId", mPersonId);
                    setResult(100, intent);
                    finish();
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                }
                break;
            case updateFaceInfo:
                if (responseCode == 0) {
                    updateFaceInfoList = true;
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                }
                break;
            case getFaceInfo:
                if (responseCode == 0) {
                    GetFaceInfoResult getFaceInfoResult = (GetFaceInfoResult) result;
                    // The server object replaces the local copy, so personId is restored from the
                    // intent value. The image request is sent only after that, so it uses the
                    // right id.
                    mFaceInfo = getFaceInfoResult.faceInfo;
                    mFaceInfo.personId = mPersonId;

                    PlatModule.getModule().getFaceImage(mFaceInfo.personId);
                    updateView();
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                }
                break;
            case getFaceImage:
                if (responseCode == 0) {
                    GetFaceImageResult getFaceImageResult = (GetFaceImageResult) result;
                    // Each successful reply replaces the shared list. An empty server list leaves
                    // it empty and skips the refresh below.
                    faceBaseImgs = new ArrayList<>();
                    if (getFaceImageResult.faceImageList != null && getFaceImageResult.faceImageList.size() > 0) {

                        faceBaseImgs.addAll(getFaceImageResult.faceImageList);

                        // Finds the head image's local path on a pool thread, then refreshes the
                        // view on the UI thread. faceTopId is matched against each returned
                        // faceId.
                        ThreadManager.getShortPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < getFaceImageResult.faceImageList.size(); i++) {
                                    FaceImage faceImage = getFaceImageResult.faceImageList.get(i);

                                    if (TextUtils.equals(mFaceInfo.faceTopId, faceImage.faceId))
                                        mFaceInfo.topImagePath = faceImage.faceImagePath;
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateView();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                }
                break;

            case checkFaceImage:
                if (responseCode == 0) {
                    // The reply carries a face rectangle within the cropped image. saveImg is
                    // decoded, cut to that rectangle and overwritten in place as JPEG at quality
                    // 100. For example, left 100, top 50, width 300, height 300 on an 800x800 crop
                    // gives a 300x300 file. A rectangle outside the bitmap makes createBitmap
                    // throw, which shows cut_photo_fail and adds nothing.
                    CheckFaceImageResult checkFaceImageResult = (CheckFaceImageResult) result;

                    Bitmap photo = BitmapFactory.decodeFile(saveImg);
                    Bitmap bitmapNew = null;
                    try {
                        bitmapNew = Bitmap.createBitmap(photo, (int) checkFaceImageResult.left, (int) checkFaceImageResult.top
                                , (int) checkFaceImageResult.width, (int) checkFaceImageResult.height);
                        FileOutputStream outputStream = new FileOutputStream(saveImg);
                        bitmapNew.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        bitmapNew.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(this, R.string.cut_photo_fail, Toast.LENGTH_SHORT);
                        return;
                    }

                    // The new image keeps the server faceId, its base64 data and its local path.
                    // It is remembered in addFaceImage so a failed upload can take it back out of
                    // the list.
                    addFaceImage = new FaceImage();
                    addFaceImage.faceId = checkFaceImageResult.faceId;
                    addFaceImage.faceImage = ImageUtil.imageToBase64Str(saveImg);
                    addFaceImage.faceImagePath =saveImg;

                    if (faceBaseImgs == null)
                        faceBaseImgs = new ArrayList<>();
                    faceBaseImgs.add(addFaceImage);

                    // The whole list, not just the new image, is sent: as an update in update
                    // mode, or as an upload in add mode.
                    if (type == UPDATE_FACE) {
                        PlatModule.getModule().updateFaceImage(mFaceInfo.personId, faceBaseImgs);
                    } else if (type == ADD_FACE)
                        PlatModule.getModule().uploadFaceImage(mFaceInfo.personId, faceBaseImgs);

                } else {
                    CheckFaceImageResult checkFaceImageResult = (CheckFaceImageResult) result;
                    // Prefers the server message and falls back to the mapped error-code text when
                    // the message is empty.
                    ToastUtil.showToast(this, TextUtils.isEmpty(checkFaceImageResult.msg) ? getString(ErrorCodeUtil.handlePlatResultCode(responseCode)) : checkFaceImageResult.msg, Toast.LENGTH_SHORT);
                }
                break;
            case updateFaceImage:
                dismissLoading();
                // On success the pending image is kept and only the marker is cleared.
                if (responseCode == 0) {
                    if (mPicAdapter != null)
                        mPicAdapter.notifyDataSetChanged();
                    addFaceImage = null;
                } else {
                    // Code 505 gets the no_same_person message; other failures use the mapped
                    // error text. Either way the pending image is removed from the list.
                    if (responseCode == 505) {
                        showToast(R.string.no_same_person);
                    } else {
                        ToastUtil.showToast(this, ErrorCodeUtil.handlePlatResultCode(responseCode), Toast.LENGTH_SHORT);
                    }
                    if (faceBaseImgs != null)
                        faceBaseImgs.remove(addFaceImage);
                    if (mPicAdapter != null)
                        mPicAdapter.notifyDataSetChanged();
                    addFaceImage = null;
                }
                break;
            case uploadFaceImage:
                dismissLoading();
                UploadFaceImageResult uploadFaceImageResult = (UploadFaceImageResult) result;
                if (responseCode == 0) {
                    // The personId returned here is what the later faceAdd call on the add button
                    // sends.
                    mFaceInfo.personId = uploadFaceImageResult.personId;
                    if (mPicAdapter != null)
                        mPicAdapter.notifyDataSetChanged();
                    addFaceImage = null;
                } else {
                    ToastUtil.showToast(this, TextUtils.isEmpty(uploadFaceImageResult.msg) ? getString(ErrorCodeUtil.handlePlatResultCode(responseCode)) : uploadFaceImageResult.msg, Toast.LENGTH_SHORT);
                    if (faceBaseImgs != null)
                        faceBaseImgs.remove(addFaceImage);
                    if (mPicAdapter != null)
                        mPicAdapter.notifyDataSetChanged();
                    addFaceImage = null;
                }
                break;
            case getFacePosition:
                if (responseCode == 0) {
                    // Only the first reported position is used, and a reply with none stops here.
                    // The image at mUrl is downloaded as bytes and cut to that rectangle. It is
                    // saved under a new timestamped saveImg path and then sent through the same
                    // checkFaceImage step as a cropped photo. So this image is cut twice: once by
                    // this position and once by the check reply.
                    GetFacePositionResult getFacePositionResult = (GetFacePositionResult) result;
                    if (getFacePositionResult.labelPositionVos == null
                            || getFacePositionResult.labelPositionVos.size() <= 0)
                        return;

                    LabelPosition labelPosition = getFacePositionResult.labelPositionVos.get(0);

                    Glide.with(this).load(mUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {

                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                Bitmap bitmap1 = BitmapFactory.decodeByteArray(resource, 0, resource.length);
                                Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, (int) labelPosition.left, (int) labelPosition.top, (int) labelPosition.width, (int) labelPosition.height);
                                saveImg = dir + File.separator + "_imgbase_" + System.currentTimeMillis() + ".jpg";
                                File file = new File(saveImg);
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.close();
                                String s = ImageUtil.imageToBase64Str(saveImg);
                                PlatModule.getModule().checkFaceImage(s);
                            } catch (Exception e) {
                                // Decode, cut or write failures are only logged, and
                                // checkFaceImage is not sent.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * The image waiting for the reply to updateFaceImage or uploadFaceImage. Both replies set it
     * back to null.
     */
    FaceImage addFaceImage;
    /**
     * Static image list shared by the adapter, the validation in onClick and the platform replies.
     * It is null until the first load or add, replaced on each getFaceImage reply and cleared in
     * onDestroy.
     */
    static List<FaceImage> faceBaseImgs;

}
