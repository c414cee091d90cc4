/*
 * Lets the user pick up to nine pictures or one video, give each file a description, and upload
 * them to a device through the platform module. The inner adapter holds the selected paths and
 * their descriptions and draws them as a three-column grid; the activity reads both when the
 * upload button is pressed. PlatModule replies come back asynchronously through OnPlatformEvent. A
 * presigned URL leads to a direct upload of a zip of the pictures or of the single video. A
 * session id instead leads to fetching a socket address and streaming the file on a background
 * thread. mPath, sessionId and fcmToken carry state between these callbacks, so a presigned-URL
 * reply must come before any socket upload.
 */
package com.zaldefen.ulifeplus.ui.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.espressif.iot.esptouch.util.ZipUtil;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.image.select.PictureSelector;
import com.zaldefen.image.select.imageloader.GlideImageLoader;
import com.zaldefen.image.select.tools.FileTools;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.GetSocketIpResult;
import com.zaldefen.ulifeplus.data.cloud.result.RegisterIMResult;
import com.zaldefen.ulifeplus.data.cloud.result.UploadFileResult;
import com.zaldefen.ulifeplus.data.cloud.result.UploadUrlZipResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ImageUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.guide.util.ScreenUtils;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Registered as a platform callback from initEventAndData until onDestroy, so PlatModule replies
 * reach OnPlatformEvent for as long as the screen exists.
 */
public class UploadFileActivity extends BaseActivity implements OnPlatformEventCallback {

    private static final String TAG = "UploadFileActivity";

    /**
     * Cap on pictures per upload, passed to the picture selector; initShare and onActivityResult
     * use the same limit of nine as a literal.
     */
    private static final int MAX_SELECT_IMG = 9;
    /**
     * Request code for the picture selector, matched in onActivityResult.
     */
    private static final int IMAGES_CODE = 101;


    @BindView(R.id.file_count)
    TextView mCount;
    @BindView(R.id.file_description)
    EditText mIntroEdit;
    @BindView(R.id.intro_count)
    TextView mIntroCount;
    @BindView(R.id.upload_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.view)
    View mView;
    private Context mContext;
    private String mDeviceId;

    /**
     * Paths handed in by the second startActivity overload; null when the screen was opened
     * without a list, and then initShare leaves the grid alone.
     */
    private List<String> uriList = new ArrayList<>();
    /**
     * Mode requested at launch; isUploadVideo starts from it but follows later switches made in
     * the popup.
     */
    private boolean isVideo;

    private UploadRecyclerAdapter uploadAdapter;
    /**
     * Path of the grid item whose description the text field is editing; null or empty means typed
     * text is not stored.
     */
    private String textPath;
    /**
     * Request code for the system video picker.
     */
    private static final int PHOTO_VIDEO = 103;

    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.add_file)
    TextView mAddDescTitle;

    private PopupWindow mPopupWindow;
    private boolean isUploadVideo;
    /**
     * Sent in the socket handshake; loaded from preferences in getIntentExtras and replaced by a
     * registerIM reply.
     */
    private String fcmToken;
    /**
     * Set by a presigned-URL reply that carries no URL, then read by the socket upload after the
     * getUploadIp reply.
     */
    private String sessionId;
    /**
     * Local file chosen for upload by the presigned-URL reply: a newly made zip archive or the
     * first selected path.
     */
    private String mPath;


    /**
     * Opens the screen for a device with no preselected files; uriList stays null and the picture
     * mode is used.
     */
    public static void startActivity(Activity activity, String devId) {
        Intent intent = new Intent(activity, UploadFileActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with files passed in from elsewhere; getIntentExtras reads them back under
     * the same keys.
     */
    public static void startActivity(Activity activity, String devId, ArrayList<String> uriList, boolean isVideo) {
        Intent intent = new Intent(activity, UploadFileActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putStringArrayListExtra("URI_LIST", uriList);
        intent.putExtra("URI_IS_VIDEO", isVideo);
        activity.startActivity(intent);
    }


    @Override
    public void OnPlatformEvent(PlatResult result) {
        int responseCode = result.getResponseCode();

        switch (result.getPlatCmd()) {
            case presignedUrlZip:
                // Zero means success; any other code only hides the loading indicator.
                if (responseCode == 0) {
                    UploadUrlZipResult.UploadBean uploadBean = ((UploadUrlZipResult) result).getUploadBean();
                    if (TextUtils.isEmpty(uploadBean.getKey())) {
                        dbg.D(TAG, "file name is null");
                        dismissLoading();
                        return;
                    }
                    // The extension of the server key decides what is sent. For a key "a.zip" the
                    // last piece is "zip", so every selected path is zipped into one archive; for
                    // another extension, such as "mp4", the first path is sent as it is. A key
                    // with no dot yields itself as the last piece.
                    String[] split = uploadBean.getKey().split("\\.");
                    if ("zip".equals(split[split.length - 1])) {
                        List<String> addPathsList = uploadAdapter.getAddPathsList();
                        // Naming the archive by the current time in milliseconds gives each upload
                        // its own file unless two are made within one millisecond.
                        mPath = FileTools.createRootPath(mContext) + "/" + System.currentTimeMillis() + ".zip";
                        ZipUtil.ZipFolder(addPathsList, mPath);
                    } else {
                        List<String> addPathsList = uploadAdapter.getAddPathsList();
                        mPath = addPathsList.get(0);
                    }

                    String preSignedUrl = uploadBean.getPreSignedUrl();
                    // With a presigned URL, the file goes straight to it, tagged with the same
                    // extension.
                    if (!TextUtils.isEmpty(uploadBean.getPreSignedUrl())) {
                        PlatModule.getModule().uploadFile(preSignedUrl, mPath, split[split.length - 1]);
                    } else if (TextUtils.isEmpty(uploadBean.getPreSignedUrl()) && !TextUtils.isEmpty(uploadBean.getSession_id())) {
                        // no pre-signed URL: upload over the socket server instead
                        sessionId = uploadBean.getSession_id();
                        // The reply to this request arrives as getUploadIp, which reads the
                        // sessionId stored just before.
                        PlatModule.getModule().getUploadIp();
                    } else {
                        // Neither a URL nor a session id leaves nowhere to upload, so the wait
                        // simply ends.
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
                break;
            case registerIM:
                if (responseCode == 0) {
                    String fcmToken = ((RegisterIMResult) result).getFcmToken();
                    // Kept in the field for the next socket handshake and in preferences, so later
                    // launches read it in getIntentExtras and onResume skips registration.
                    this.fcmToken = fcmToken;
                    SharedPreferencesUtil.putString("UPLOAD_IM_TOKEN", fcmToken);
                }
                break;
            case getUploadIp:
                GetSocketIpResult ipResult = (GetSocketIpResult) result;
                // Android forbids network I/O on the main thread, so the upload runs on a new
                // thread; only the failure path goes back to the UI thread to touch views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            socketUpload(ipResult.getPipe(), mPath, sessionId, fcmToken);
                        } catch (IOException e) {
                            // A failed or dropped connection ends the upload: the loading
                            // indicator goes and the user is told.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    ToastUtil.showToast(mContext, R.string.string_upload_failed, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }
                }).start();
                break;
            case uploadFileVPhoto:
                // A finished upload clears the selection and descriptions before the result screen
                // shows the server message and response code.
                dismissLoading();
                uploadAdapter.clearList();
                UploadFileResultActivity.startActivity(this, ((UploadFileResult) result).getMessage(), responseCode);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_file;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        uriList = intent.getStringArrayListExtra("URI_LIST");
        isVideo = intent.getBooleanExtra("URI_IS_VIDEO", false);
        // The empty default makes onResume ask for a token on first use.
        fcmToken = SharedPreferencesUtil.getString("UPLOAD_IM_TOKEN", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is requested on every resume until a token is stored; the token arrives
        // later through the registerIM case.
        if (TextUtils.isEmpty(fcmToken)) {
            PlatModule.getModule().registerIM();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mContext = this;
        mRightImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_switch_add_mode));
        mRightImg.setVisibility(View.VISIBLE);
        mIntroEdit.addTextChangedListener(imgIntroWatcher);
        // initRecycleView must run before initShare, which fills the adapter, and initView before
        // initPopup, which reads isUploadVideo to mark the current mode.
        initRecycleView();
        // Starts the picture counter at zero; initShare overwrites it when files were passed in.
        mCount.setText(String.format(getResources().getString(R.string.enter_picture_count), "0"));
        // Paired with removeCallback in onDestroy.
        PlatModule.getModule().addCallback(this);
        initView();

        initPopup();
        initShare();
    }

    /**
     * Applies the launch mode to the title, hint and picture counter, and copies it into
     * isUploadVideo, which the popup later changes.
     */
    private void initView() {
        if (isVideo) {
            setTitles(R.string.enter_upload_video);
            mAddDescTitle.setText(R.string.enter_add_video);
            mIntroEdit.setHint(R.string.enter_video_description);
            mCount.setVisibility(View.GONE);
            isUploadVideo = true;
        } else {
            setTitles(R.string.enter_upload_picture);
            mAddDescTitle.setText(R.string.enter_add_picture);
            mIntroEdit.setHint(R.string.enter_picture_description);
            mCount.setVisibility(View.VISIBLE);
            isUploadVideo = false;
        }
    }

    /**
     * Loads passed-in files into the grid. In picture mode a list shorter than nine gets an empty
     * string at index 0, which the adapter draws as the add tile. A longer list is cut to its
     * first nine, and exactly nine gets no add tile. Video lists are used unchanged.
     */
    private void initShare() {
        if (uriList != null && uriList.size() > 0) {
            if (!isVideo) {
                if (uriList.size() < 9) {
                    uriList.add(0, "");
                } else if (uriList.size() > 9) {
                    // subList returns a view backed by the original list, and the adapter then
                    // holds that view.
                    uriList = uriList.subList(0, 9);
                }
            }
            mCount.setText(String.format(getResources().getString(R.string.enter_picture_count), String.valueOf(uriList.size())));
            uploadAdapter.setAddPathsList(uriList);
        }
    }

    private void initRecycleView() {
        uploadAdapter = new UploadRecyclerAdapter();
        // Three tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setAdapter(uploadAdapter);

        uploadAdapter.setUploadClickListener(new UploadClickListener() {
            @Override
            public void onItemClick() {
                // The picture selector opens only after the storage permission check passes; it
                // allows up to nine images, offers the camera and crops to 200 by 200 through this
                // app's FileProvider.
                if (verifyStoragePermissions() && !isUploadVideo) {
                    PictureSelector.with(UploadFileActivity.this).selectSpec().setImageLoader(new GlideImageLoader()).setSpanCount(3)
                            .setOpenCamera().needCrop().setOutputX(200).setOutputY
                            (200).setAuthority(getPackageName() + ".FileProvider")
                            .setMaxSelectImage(MAX_SELECT_IMG).startForResult(IMAGES_CODE);
                }
                // Video mode uses the system content picker instead; the chosen URI comes back
                // under PHOTO_VIDEO.
                if (isUploadVideo) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    mActivity.startActivityForResult(intent, PHOTO_VIDEO);
                }
            }

            @Override
            public void onDeleteClick(String size) {
                // The adapter passes the list size after removal as text, which is formatted
                // straight into the counter.
                mCount.setText(String.format(getResources().getString(R.string.enter_picture_count), size));
            }

            @Override
            public void onSelectTvClick(String path) {
                // No path is selected while clearing, so the text watcher files the empty text
                // under neither the previous nor the newly selected path.
                textPath = null;
                mIntroEdit.getText().clear();
                textPath = path;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick that returns no data changes nothing.
        if (data != null) {
            if (requestCode == IMAGES_CODE && resultCode == RESULT_OK) {
                // For example, picking 4 images shows a count of 4, then the list becomes ["", a,
                // b, c, d] so the add tile leads the grid; with 9 picks no add tile is added.
                List<String> imgPaths = PictureSelector.obtainPathResult(data);

                mCount.setText(String.format(getResources().getString(R.string.enter_picture_count),
                        String.valueOf(imgPaths.size())));

                if (imgPaths.size() < 9) {
                    imgPaths.add(0, "");
                }
                uploadAdapter.setAddPathsList(imgPaths);
            }

            // The video result replaces the whole list with the single resolved file path and no
            // add tile, so at most one video is held.
            if (requestCode == PHOTO_VIDEO) {
                String imageAbsolutePath = ImageUtil.getImageAbsolutePath(mContext, data.getData());
                List<String> strings = new ArrayList<>();
                strings.add(imageAbsolutePath);
                uploadAdapter.setAddPathsList(strings);
            }
        }
    }

    @OnClick(R.id.btn_step_notice)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_step_notice:
                // This is the adapter's own list object, so removing the placeholder here also
                // removes the add tile from the grid's data.
                List<String> addPathsList = uploadAdapter.getAddPathsList();
                // drop the "add" placeholder entry
                addPathsList.remove("");

                // Nothing selected: return before the loading indicator appears.
                if (addPathsList.size() <= 0) {
                    return;
                }
                List<String> deviceIds = new ArrayList<>();
                deviceIds.add(mDeviceId);
                // Built as {"device_id": [mDeviceId]} and sent as a string with the request.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("device_id", new JSONArray(deviceIds));
                    showLoaing();
                    // Both requests send the descriptions and paths as the toString forms of the
                    // map and list, such as {/a.jpg={desc=hi}} and [/a.jpg]; the loading indicator
                    // stays until OnPlatformEvent dismisses it.
                    if (isUploadVideo) {
                        // For a video the text after the last dot of the first path is sent, for
                        // example "mp4" for /x/clip.mp4.
                        String[] split = addPathsList.get(0).split("\\.");
                        PlatModule.getModule().uploadUrlVideo(split[split.length - 1],
                                uploadAdapter.getTextMap().toString(), addPathsList
                                        .toString(), jsonObject.toString());

                    } else {
                        PlatModule.getModule().uploadUrlZip(uploadAdapter.getTextMap().toString(), addPathsList
                                .toString(), jsonObject.toString());
                    }

                } catch (JSONException e) {
                    ToastUtil.showToast(mContext, R.string.json_error, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Toggles the mode popup below the right icon; mView is shown while the popup is open and
     * hidden again by its dismiss listener.
     */
    public void rightClick(View view) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mView.setVisibility(View.VISIBLE);
            mPopupWindow.showAsDropDown(mRightImg, 0, getResources().getDimensionPixelSize(R.dimen.w_30px));
        }
    }

    /**
     * Keeps the character counter in step with the field and stores the text as the description of
     * the selected item.
     */
    private TextWatcher imgIntroWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "afterTextChanged mIntro = " + s);
            mIntroCount.setText(String.valueOf(s.length()));
            // With no item selected the text only updates the counter; otherwise each change
            // replaces the stored map for textPath with a new one holding the full current text.
            if (!TextUtils.isEmpty(textPath)) {
                HashMap<String, String> addText = new HashMap<String, String>();
                addText.put("desc", mIntroEdit.getText().toString());
                uploadAdapter.setTextMap(addText, textPath);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops platform replies reaching this screen once it is gone.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    /**
     * Builds the picture/video mode popup. The layout's wifi and bt rows act as the picture and
     * video choices, and their check icons mark the current mode.
     */
    private void initPopup() {

        View headView = View.inflate(this, R.layout.item_lock_bt_type, null);
        LinearLayout wifi = headView.findViewById(R.id.lin_wifi);
        LinearLayout bleetoot = headView.findViewById(R.id.line_bt);
        ImageView ivWifiSelect = headView.findViewById(R.id.iv_wifi_select);
        ImageView ivBtSelect = headView.findViewById(R.id.iv_bt_select);
        TextView tvWifi = headView.findViewById(R.id.tv_wifi_type);
        TextView tvBt = headView.findViewById(R.id.tv_bt_type);

        if (isUploadVideo) {
            ivWifiSelect.setVisibility(View.GONE);
            mCount.setVisibility(View.GONE);
            ivBtSelect.setVisibility(View.VISIBLE);
        } else {
            ivWifiSelect.setVisibility(View.VISIBLE);
            mCount.setVisibility(View.VISIBLE);
            ivBtSelect.setVisibility(View.GONE);
        }

        tvWifi.setText(R.string.enter_upload_picture);
        tvBt.setText(R.string.enter_upload_video);

        // Switching mode empties the adapter's files and descriptions, since the mode decides both
        // which picker opens and which upload request is sent.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lin_wifi:
                        setTitles(R.string.enter_upload_picture);
                        mAddDescTitle.setText(R.string.enter_add_picture);
                        mIntroEdit.setHint(R.string.enter_picture_description);
                        ivWifiSelect.setVisibility(View.VISIBLE);
                        mCount.setVisibility(View.VISIBLE);
                        ivBtSelect.setVisibility(View.GONE);
                        isUploadVideo = false;
                        uploadAdapter.clearList();
                        break;
                    case R.id.line_bt:
                        setTitles(R.string.enter_upload_video);
                        mAddDescTitle.setText(R.string.enter_add_video);
                        mIntroEdit.setHint(R.string.enter_video_description);
                        ivWifiSelect.setVisibility(View.GONE);
                        mCount.setVisibility(View.GONE);
                        ivBtSelect.setVisibility(View.VISIBLE);
                        isUploadVideo = true;
                        uploadAdapter.clearList();
                        break;
                }
                // Dismissing also runs the dismiss listener that hides mView.
                mPopupWindow.dismiss();
            }
        };

        wifi.setOnClickListener(onClickListener);
        bleetoot.setOnClickListener(onClickListener);

        mPopupWindow = new PopupWindow(headView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.setVisibility(View.INVISIBLE);
            }
        });

    }


    /**
     * Streams a file to the socket server. It writes "to-<sessionId>-<fcm_token>", then reads one
     * line. "ok" means send the file. Any other reply is taken as a report of devices that did not
     * connect, and the upload request is repeated for the current selection. If the reply is JSON
     * with a "lost" field, its "id" becomes the last argument of that request, and a "connect" of
     * 0 stops the file being sent.
     */
    private void socketUpload(String url, String filename, String sessionId, String
            fcm_token) throws IOException {
        dbg.d(TAG, "socket url = " + url + "; filename = " + filename + "; " +
                "sessionId = " + sessionId + "; fcm_token = " + fcm_token);
        // Port 8001 on the host from the getUploadIp reply; a failed connection throws IOException
        // to the calling thread, which reports the failure.
        Socket socket = new Socket(url, 8001);
        File file = new File(filename);
        DataOutputStream dops = new DataOutputStream(socket.getOutputStream());
        String msg = "to-" + sessionId + "-" + fcm_token;

        dops.write(msg.getBytes(StandardCharsets.UTF_8));
        dops.flush();
        FileInputStream in = new FileInputStream(filename);
        byte[] buf = new byte[8 * 1024];
        int len;
        long sendSize = 0;
        long fileTotalSize = file.length();
        boolean isSendFile = true;
        BufferedReader br = new BufferedReader(new InputStreamReader(socket
                .getInputStream()));
        // Blocks until the server sends a line or closes the connection.
        String s = br.readLine();
        dbg.d(TAG, "read ok:" + s + ";");
        if (!"ok".equals(s)) {
            // some devices are not connected: resend the upload request for them
            String fileId = "";
            isSendFile = true;
            // A reply that does not parse leaves fileId empty and isSendFile true, so the request
            // is repeated with an empty id and the file is still sent.
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.has("lost")) {
                    fileId = jsonObject.getString("id");
                    int connect = jsonObject.getInt("connect");
                    if (connect == 0) {
                        isSendFile = false;
                    } else {
                        isSendFile = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbg.d(TAG, "有设备没连接上文件服务器");
            // Same placeholder removal and empty check as the upload button; an empty list ends
            // the upload here.
            List<String> addPathsList = uploadAdapter.getAddPathsList();
            // drop the "add" placeholder entry
            addPathsList.remove("");

            if (addPathsList.size() <= 0) {
                return;
            }
            if (isUploadVideo) {
                String[] split = addPathsList.get(0).split("\\.");
                PlatModule.getModule().uploadUrlVideo(split[split.length - 1],
                        uploadAdapter.getTextMap().toString(), addPathsList
                                .toString(), fileId);
            } else {
                PlatModule.getModule().uploadUrlZip(uploadAdapter.getTextMap()
                        .toString(), addPathsList.toString(), fileId);
            }
        }

        // Sends 8 KB chunks; the progress log is an integer percent, for example 8192 of 20000
        // bytes gives 819200 / 20000 = 40. A zero-length file skips the loop, so the division
        // never runs with a zero total.
        if (isSendFile) {
            while ((len = in.read(buf)) > 0) {
                dbg.d(TAG, "发送数据：len " + len);
                dops.write(buf, 0, len);
                dops.flush();
                sendSize += len;
                dbg.d(TAG, "发送数据：sendSize " + sendSize);
                dbg.d(TAG, "发送数据：progress " + (int) (100 * sendSize /
                        fileTotalSize));
            }
            dbg.d(TAG, "发送完成");
            dbg.d("IMSendCompleted", "file total size: " + fileTotalSize + "\tSendSize: " + sendSize +
                    "\tfilepath: " + file.getAbsolutePath() + "\tfileName: " + filename);
        }

        br.close();
        in.close();
        dops.close();
        socket.close();
    }

    /**
     * Calls from the grid to the activity: a tap on the add tile, a deletion with the remaining
     * list size as text, and selection of a file's tile with its path.
     */
    public interface UploadClickListener {
        void onItemClick();

        void onDeleteClick(String size);

        void onSelectTvClick(String path);
    }

    /**
     * Holds one grid tile's views; mAddFile shows the item's description and mDeleteImg removes
     * the item.
     */
    public class UploadRecyclerViewHolder extends RecyclerView
            .ViewHolder {

        private TextView mAddFile;
        private TextView mAddIcon;
        private ImageView mAddImg;
        private ImageView mDeleteImg;

        public UploadRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            mAddFile = itemView.findViewById(R.id.add_file);
            mAddIcon = itemView.findViewById(R.id.file_description);
            mAddImg = itemView.findViewById(R.id.add_file_img);
            mDeleteImg = itemView.findViewById(R.id.delete_file_img);
        }
    }

    /**
     * Owns the selected paths and their descriptions and draws them as tiles. An empty-string path
     * is the add tile, and an empty or null list still shows one add tile. setAddPathsList keeps
     * the list it is given and getAddPathsList returns that same object, so changes made by the
     * activity change what the grid holds.
     */
    public class UploadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> addPathsList = new ArrayList<>();
        private UploadClickListener uploadClickListener;
        /**
         * The adapter's own selected path, separate from the activity's mPath that names the file
         * to upload.
         */
        private String mPath = "";
        /**
         * Position of the tile whose description is being edited; -1 means none. tmp keeps the
         * previous position so both tiles can be redrawn.
         */
        private int selPosition = -1;
        private int tmp = 0;
        /**
         * Maps a file path to a map whose "desc" key holds that file's description.
         */
        private HashMap<String, HashMap<String, String>> textMap = new HashMap<>();

        public void setUploadClickListener(UploadClickListener uploadClickListener) {
            this.uploadClickListener = uploadClickListener;
        }

        public void setAddPathsList(List<String> addPathsList) {
            this.addPathsList = addPathsList;
            notifyDataSetChanged();
        }

        public List<String> getAddPathsList() {
            return addPathsList;
        }

        /**
         * Redraws only the selected tile, with a payload so its image is not reloaded.
         */
        public void setTextMap(HashMap<String, String> map, String path) {
            textMap.put(path, map);
            notifyItemChanged(selPosition, "payload");
        }

        /**
         * Clears the list in place, so a list held elsewhere, such as uriList from initShare, is
         * emptied too.
         */
        public void clearList() {
            addPathsList.clear();
            textMap.clear();
            notifyDataSetChanged();
        }

        public HashMap<String, HashMap<String, String>> getTextMap() {
            return textMap;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View viewAdapter = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.activity_upload_file_adapter, parent, false);
            final UploadRecyclerViewHolder uploadViewHolder =
                    new UploadRecyclerViewHolder(viewAdapter);

            // The tag set in onBindViewHolder is read at click time because holders are reused for
            // other positions. An empty tag means the add tile. Otherwise the tile becomes
            // selected, the activity gets its path and clears the text field, and the old and new
            // selections are redrawn.
            viewAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty((String) viewAdapter.getTag())) {
                        uploadClickListener.onItemClick();
                    } else {
                        tmp = selPosition;
                        selPosition = uploadViewHolder.getLayoutPosition();
                        mPath = (String) viewAdapter.getTag();
                        uploadClickListener.onSelectTvClick(mPath);
                        notifyItemChanged(tmp, "payload");
                        notifyItemChanged(selPosition, "payload");
                    }
                }
            });
            uploadViewHolder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first list entry equal to this tile's path.
                    addPathsList.remove((String) viewAdapter.getTag());
                    uploadClickListener.onDeleteClick(String.valueOf(addPathsList.size()));
                    notifyItemRemoved(uploadViewHolder.getLayoutPosition());
                }
            });
            return uploadViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            final UploadRecyclerViewHolder uploadViewHolder = (UploadRecyclerViewHolder) holder;
            if (addPathsList != null && addPathsList.size() > 0) {
                String path = addPathsList.get(position);

                // A real file shows its delete button, and shows its description views only while
                // selected; the add tile hides all three.
                if (!TextUtils.isEmpty(path)) {
                    uploadViewHolder.mDeleteImg.setVisibility(View.VISIBLE);
                    if (selPosition == position) {
                        uploadViewHolder.mAddFile.setVisibility(View.VISIBLE);
                        uploadViewHolder.mAddIcon.setVisibility(View.VISIBLE);
                    } else {
                        uploadViewHolder.mAddFile.setVisibility(View.GONE);
                        uploadViewHolder.mAddIcon.setVisibility(View.GONE);
                    }
                } else {
                    uploadViewHolder.mDeleteImg.setVisibility(View.GONE);
                    uploadViewHolder.mAddFile.setVisibility(View.GONE);
                    uploadViewHolder.mAddIcon.setVisibility(View.GONE);
                }

                // A stored description shows even on a tile that is not selected.
                if (textMap.containsKey(path)) {
                    HashMap<String, String> map = textMap.get(path);
                    uploadViewHolder.mAddFile.setVisibility(View.VISIBLE);
                    if (map != null) {
                        uploadViewHolder.mAddFile.setText(map.get("desc"));
                    }
                }

                // Memory and disk caching are off, so each bind reads the file again. The current
                // drawable serves as the placeholder so a rebind does not blank the tile, and the
                // error icon shows when loading fails. Tiles are 110 dp square.
                Glide.with(mContext).load(path).placeholder(uploadViewHolder
                        .mAddImg.getDrawable()).skipMemoryCache(true).diskCacheStrategy
                        (DiskCacheStrategy.NONE).override(ScreenUtils.dp2px(mContext,
                        110), ScreenUtils.dp2px(mContext, 110)).crossFade(300).error(R.drawable
                        .icon_upload_image_01)
                        .into(uploadViewHolder.mAddImg);

                uploadViewHolder.itemView.setTag(addPathsList.get(position));

            } else {
                uploadViewHolder.mDeleteImg.setVisibility(View.GONE);
                uploadViewHolder.mAddFile.setVisibility(View.GONE);
                uploadViewHolder.mAddIcon.setVisibility(View.GONE);
                uploadViewHolder.mAddImg.setImageResource(R.drawable.icon_upload_image_01);
                uploadViewHolder.itemView.setTag("");
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Without a payload, the base method falls through to the full bind above.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // A payload bind, from a selection change or a description edit, updates only the
                // description views and leaves the image alone.
                UploadRecyclerViewHolder itemViewHolder = (UploadRecyclerViewHolder) holder;

                if (addPathsList != null && addPathsList.size() > 0) {
                    if (selPosition == position) {
                        itemViewHolder.mAddFile.setVisibility(View.VISIBLE);
                        itemViewHolder.mAddIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.mAddFile.setVisibility(View.GONE);
                        itemViewHolder.mAddIcon.setVisibility(View.GONE);
                    }

                    String path = addPathsList.get(position);
                    if (textMap.containsKey(path)) {

                        HashMap<String, String> map = textMap.get(path);
                        itemViewHolder.mAddFile.setVisibility(View.VISIBLE);
                        if (map != null) {
                            itemViewHolder.mAddFile.setText(map.get("desc"));
                        }
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            // One tile for the add button when there are no paths.
            return addPathsList != null && addPathsList.size() !=
                    0 ? addPathsList.size() : 1;
        }
    }
}
