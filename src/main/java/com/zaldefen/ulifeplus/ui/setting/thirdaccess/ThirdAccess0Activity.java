/*
 * Shows the third-party voice assistant options for one device. onCreate reads the device id extra
 * and looks the device up. It closes the screen if the device or its capability info is missing;
 * otherwise it shows or hides the Alexa and Google sections to match the capability flags. The
 * buttons open URLs held in string resources, and toSkills opens the Alexa skill list.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class ThirdAccess0Activity extends BaseActivity {
    private TextView tv_title;
    private Button mBtn;
    private ImageView mBack_img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_access0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {


    }

    /**
     * Stores the id under "EXTRA_DEVICE_ID", the key onCreate reads back; without it, the lookup
     * fails and the screen closes.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ThirdAccess0Activity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Its public signature with a single View parameter fits what an XML android:onClick handler
     * needs.
     */
    public void toSkills(View v){

        startActivity(new Intent(this,ThirdAccess1Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String deviceID = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        Device mDevice = DeviceManager.getInstance().findDeviceById(deviceID);
        // The return stops every view lookup and listener setup below from running on a screen
        // that is already finishing.
        if (null == mDevice || null == mDevice.getDevCap()) {
            finish();
            return;
        }
        DevCap cap = mDevice.getDevCap();
        // GONE also frees the layout space, so a device with only one assistant shows no empty
        // gap.
        findViewById(R.id.ll_alexa).setVisibility(cap.isSupportAlexaSkills ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_google).setVisibility(cap.isSupportGoogleHome ? View.VISIBLE : View.GONE);

        tv_title = findViewById(R.id.text_title);
        tv_title.setText(R.string.ThirdAccess);
        // setTextSize with a bare number is in sp units.
        tv_title.setTextSize(15);
        mBtn = findViewById(R.id.btn_act_alex);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        //返回键事件
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL comes from resources, so it can change per locale; startActivity throws
                // ActivityNotFoundException if no app can handle the URI.
                Uri uri=Uri.parse(getResources().getString(R.string.AmazonURL));
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_act_alex_jump_to_googlr_assisant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri=Uri.parse(getResources().getString(R.string.GoogleAssistantURL));
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

    }
}
