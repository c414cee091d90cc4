/*
 * Screen for one playback day that offers a choice between photos and videos. It reads the day
 * from the intent and shows it as the title, then opens the file list for the chosen type. The
 * device id comes from the presenter.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.text.SimpleDateFormat;

public class BackPlayTypesActivity extends BaseActivity<BackPlayTypesPresenter> implements BackPlayTypesConstract.View {

    @BindView(R.id.photo_rl)
    RelativeLayout photoRl;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    private String fileDay;//点击后传来的天

    /**
     * Starts BackPlayTypesActivityCM and passes the day and the device id as extras.
     */
    public static void startActivity(Activity context, String fileDay, String devId) {
        Intent intent = new Intent(context, BackPlayTypesActivityCM.class);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Only the day extra is read here.
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Expects an eight-digit "yyyyMMdd" day and shows it with slashes between year, month and
        // day.
        textTitle.setText(DateUtils.dateToStr(DateUtils.strToDate(fileDay, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
        // Hides the right-hand header image and text, which this screen does not use.
        rightImg.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }


    @OnClick({R.id.photo_rl, R.id.video_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_rl:
                // The photo row maps to file type 1 and the video row to type 0.
                toFileListAct(1, fileDay);
                break;
            case R.id.video_rl:
                toFileListAct(0, fileDay);
                break;
        }
    }

    @Override
    public void toFileListAct(int fileType, String dateTime) {
        BackPlayFileListActivityCM.startActivity(fileType, dateTime, mPresenter.mDeviceId,this);
    }
}
