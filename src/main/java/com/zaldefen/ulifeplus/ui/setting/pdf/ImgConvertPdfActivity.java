/*
 * Guides the user through a four-step form (title data, up to eight photos, an explanation, then
 * engineer details) and exports the rl_pdf layout as a PDF saved for the device. Each step is
 * shown by making one of mIndicate1 to mIndicate4 visible and giving its section a white
 * background. Next moves forward one step; cancel moves back one step, and the first cancel closes
 * the screen. Each photo slot opens AlbumActivity with its slot index, and resultCallback reads
 * that index back to load the chosen image into the matching ImageView.
 */
package com.zaldefen.ulifeplus.ui.setting.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.PDFExportUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImgConvertPdfActivity extends BaseActivity {

    @BindView(R.id.ll_pdf_select_file)
    LinearLayout mPdfImgSelect;
    @BindView(R.id.ll_pdf_bottom)
    LinearLayout mPdfBottom;
    @BindView(R.id.ll_explain)
    LinearLayout mPdfExplain;
    @BindView(R.id.ll_pdf_type_data)
    LinearLayout mPdfTitle;
    @BindView(R.id.pdf_make_title)
    Toolbar mToolBar;
    @BindView(R.id.rl_indicate_1)
    RelativeLayout mIndicate1;
    @BindView(R.id.rl_indicate_2)
    RelativeLayout mIndicate2;
    @BindView(R.id.rl_indicate_3)
    RelativeLayout mIndicate3;
    @BindView(R.id.rl_indicate_4)
    RelativeLayout mIndicate4;
    @BindView(R.id.img_select_photo_1)
    ImageView mImgSelect1;
    @BindView(R.id.img_select_photo_2)
    ImageView mImgSelect2;
    @BindView(R.id.img_select_photo_3)
    ImageView mImgSelect3;
    @BindView(R.id.img_select_photo_4)
    ImageView mImgSelect4;
    @BindView(R.id.img_select_photo_5)
    ImageView mImgSelect5;
    @BindView(R.id.img_select_photo_6)
    ImageView mImgSelect6;
    @BindView(R.id.img_select_photo_7)
    ImageView mImgSelect7;
    @BindView(R.id.img_select_photo_8)
    ImageView mImgSelect8;
    @BindView(R.id.tv_pdf_name)
    EditText mEtName;
    @BindView(R.id.tv_pdf_data)
    EditText mEtData;
    @BindView(R.id.tv_pdf_model)
    EditText mEtModel;
    @BindView(R.id.et_pdf_explain)
    EditText mEtExplain;
    @BindView(R.id.et_pdf_engineer)
    EditText mEtEngineer;
    @BindView(R.id.rl_pdf)
    RelativeLayout mPdf;

    /**
     * Sent to AlbumActivity and passed to PDFExportUtil.getFilePath, which builds the output path.
     */
    private String mDeviceId;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ImgConvertPdfActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_make;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    /**
     * A translucent dark toolbar and a white title section mark step one as active. The launcher
     * is registered here, and startAlbum depends on it.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mToolBar.setBackgroundResource(R.color._55000000);
        mPdfTitle.setBackgroundResource(R.color.white);
        resultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(), resultCallback);
    }

    @OnClick({R.id.img_select_photo_1, R.id.img_select_photo_2, R.id.img_select_photo_3, R.id.img_select_photo_4,
            R.id.img_select_photo_5, R.id.img_select_photo_6, R.id.img_select_photo_7, R.id.img_select_photo_8,
            R.id.next_1, R.id.next_2, R.id.next_3, R.id.next_4,
            R.id.tv_cancel_1, R.id.tv_cancel_2, R.id.tv_cancel_3, R.id.tv_cancel_4})
    public void onClick(View v) {
        switch (v.getId()) {
            // Slot views 1 to 8 map to indexes 0 to 7, and the result callback maps those indexes
            // back to the same ImageViews.
            case R.id.img_select_photo_1:
                startAlbum(0);
                break;
            case R.id.img_select_photo_2:
                startAlbum(1);
                break;
            case R.id.img_select_photo_3:
                startAlbum(2);
                break;
            case R.id.img_select_photo_4:
                startAlbum(3);
                break;
            case R.id.img_select_photo_5:
                startAlbum(4);
                break;
            case R.id.img_select_photo_6:
                startAlbum(5);
                break;
            case R.id.img_select_photo_7:
                startAlbum(6);
                break;
            case R.id.img_select_photo_8:
                startAlbum(7);
                break;
            // Each next_k hides indicator k, shows indicator k+1, and moves the white highlight to
            // that step's section.
            case R.id.next_1:
                mIndicate1.setVisibility(View.GONE);
                mIndicate2.setVisibility(View.VISIBLE);
                mPdfImgSelect.setBackgroundResource(R.color.white);
                mPdfTitle.setBackground(null);
                break;
            case R.id.next_2:
                mIndicate2.setVisibility(View.GONE);
                mIndicate3.setVisibility(View.VISIBLE);
                mPdfExplain.setBackgroundResource(R.color.white);
                mPdfImgSelect.setBackground(null);
                break;
            case R.id.next_3:
                mIndicate3.setVisibility(View.GONE);
                mIndicate4.setVisibility(View.VISIBLE);
                mPdfBottom.setBackgroundResource(R.color.white);
                mPdfExplain.setBackground(null);
                break;
            // The first cancel closes the screen without saving. The later cancels each reverse
            // the matching next step.
            case R.id.tv_cancel_1:
                this.finish();
                break;
            case R.id.tv_cancel_2:
                mIndicate1.setVisibility(View.VISIBLE);
                mIndicate2.setVisibility(View.GONE);
                mPdfTitle.setBackgroundResource(R.color.white);
                mPdfImgSelect.setBackground(null);
                break;
            case R.id.tv_cancel_3:
                mIndicate2.setVisibility(View.VISIBLE);
                mIndicate3.setVisibility(View.GONE);
                mPdfImgSelect.setBackgroundResource(R.color.white);
                mPdfExplain.setBackground(null);
                break;
            case R.id.tv_cancel_4:
                mIndicate3.setVisibility(View.VISIBLE);
                mIndicate4.setVisibility(View.GONE);
                mPdfExplain.setBackgroundResource(R.color.white);
                mPdfBottom.setBackground(null);
                break;
            // The last indicator is hidden and focus is cleared from the engineer field, both
            // before the layout is exported.
            case R.id.next_4:
                mIndicate4.setVisibility(View.GONE);
                mEtEngineer.clearFocus();
                // When external storage is not writable, nothing is exported and no message is
                // shown, and indicator 4 stays hidden.
                if (PDFExportUtil.isExternalStorageWritable()) {
                    // The name follows the pattern year-month-day-hour-minute-second plus ".pdf".
                    // Two exports within the same second therefore get the same file name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    String fileName = simpleDateFormat.format(new Date());
                    fileName = fileName + ".pdf";

                    String filePath = PDFExportUtil.getFilePath(fileName, mDeviceId);
                    boolean exportAsPDF = PDFExportUtil.exportAsPDF(mPdf, filePath);
                    // On success the screen closes. On failure a long toast appears and the form
                    // stays open.
                    if (exportAsPDF) {
                        finish();
                    } else {
                        ToastUtil.showToast(mActivity, R.string.message_save_failed, Toast.LENGTH_LONG);
                    }

                }
                break;
        }
    }

    /**
     * Sends the device id, COME_FROM set to 1000, and the slot index under "PHOTO_POSITION". The
     * result callback reads that key back to pick the target ImageView.
     */
    private void startAlbum(int position) {
        Intent intent = new Intent(mActivity, AlbumActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("COME_FROM", 1000);
        intent.putExtra("PHOTO_POSITION", position);
        resultLauncher.launch(intent);
    }

    /**
     * Assigned in initEventAndData. It is null until then.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private ActivityResultCallback<ActivityResult> resultCallback =
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    // Only the presence of returned data is checked. A missing PHOTO_POSITION
                    // defaults to 0 (the first slot), and positions outside 0 to 7 match no case
                    // and are ignored.
                    Intent data = activityResult.getData();
                    if (data != null) {
                        String photoPath = data.getStringExtra("PHOTO_PATH");
                        int position = data.getIntExtra("PHOTO_POSITION", 0);
                        switch (position) {
                            case 0:
                                GlideImage(mImgSelect1, photoPath);
                                break;
                            case 1:
                                GlideImage(mImgSelect2, photoPath);
                                break;
                            case 2:
                                GlideImage(mImgSelect3, photoPath);
                                break;
                            case 3:
                                GlideImage(mImgSelect4, photoPath);
                                break;
                            case 4:
                                GlideImage(mImgSelect5, photoPath);
                                break;
                            case 5:
                                GlideImage(mImgSelect6, photoPath);
                                break;
                            case 6:
                                GlideImage(mImgSelect7, photoPath);
                                break;
                            case 7:
                                GlideImage(mImgSelect8, photoPath);
                                break;

                        }

                    }
                }
            };

    /**
     * Loads the path through the application context, sized to the view's current width and
     * height. It applies fit-center and then a rounded-corner transform with radius 5. The same
     * default drawable serves as both placeholder and error image.
     */
    private void GlideImage(ImageView im, String url) {
        Glide.with(UlifeplusApp.app)
                .load(url)
                .override(im.getWidth(), im.getHeight())
                .placeholder(R.drawable.img_events_playback_default)
                .transform(new FitCenter(im.getContext()), new GlideRoundTransform(im.getContext(), 5))
                .error(R.drawable.img_events_playback_default)
                .into(im);
    }
}
