/*
 * Lists example Alexa voice phrases for each supported skill. onCreate sets up the title, back
 * arrow and Amazon link button, then calls iniData to build a fixed list of five SkillBeans. It
 * then calls initRecyclerView, which binds that list through ThirdAccessRVadapter. iniData must
 * run first, because the adapter is given the datas reference at construction and would otherwise
 * receive null.
 */
package com.zaldefen.ulifeplus.ui.setting.thirdaccess;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class ThirdAccess1Activity extends BaseActivity {
    private TextView tv_title;
    private Button mBtn;
    private ImageView mBack_img;
    private RecyclerView mRv;
    private ThirdAccessRVadapter alexRVadapter;
    /**
     * The same list instance the adapter reads; it is created in iniData.
     */
    private List<SkillBean> datas;
    private static final String TAG = "ThirdAccess1Activity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_access1;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void getIntentExtras(Intent intent) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title = findViewById(R.id.text_title);
        tv_title.setText(R.string.ThirdAccess);
        tv_title.setTextSize(15);
        mBtn = findViewById(R.id.btn_act_alex2);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        //返回键事件
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the same AmazonURL resource as the first third-party access screen.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri=Uri.parse(getResources().getString(R.string.AmazonURL));
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        // This order matters, because initRecyclerView passes datas to the adapter as it stands at
        // that moment.
        iniData();
        initRecyclerView();



    }

    /**
     * Builds the five entries in memory with no I/O. The order of the add calls at the end sets
     * the display order: "Enable Phrase" first, then start record, stop record, motion detection
     * and last motion time.
     */
    private void iniData(){
        datas=new ArrayList<>();
        SkillBean bean4 = new SkillBean();
        SkillBean bean=new SkillBean();
        SkillBean bean1=new SkillBean();
        SkillBean bean2=new SkillBean();
        SkillBean bean3=new SkillBean();

        bean4.setSkillNmae("Enable Phrase");
        bean.setSkillNmae("Start Record");
        bean1.setSkillNmae("Stop Record");
        bean2.setSkillNmae("Turn on/off motion detection");
        bean3.setSkillNmae("Check the last motion detection time");

        // The "1.", "2." numbering is part of each string, because the adapter adds no numbers of
        // its own. "{Device name}" placeholders are shown literally, since nothing here
        // substitutes them.
        List<String> describeList4=new ArrayList<>();
        describeList4.add("1.Alexa, open Smart Performer.");
        bean4.setDescribes(describeList4);

        List<String> describeList=new ArrayList<>();
        describeList.add("1.start recording with {device} camera.");
        describeList.add("2.Alexa, ask Smart Performer to start recording video with {Device name}  camera.");
        describeList.add("3.Alexa, ask Smart Performer {Device name}  camera to start recording.");
        bean.setDescribes(describeList);

        List<String> describeList2=new ArrayList<>();
        describeList2.add("1.stop recording with {Device name}  camera.");
        describeList2.add("2.Alexa, ask Smart Performer to stop recording video with {Device name}  camera.");
        describeList2.add("3.Alexa, ask Smart Performer {Device name}  camera to stop recording.");
        bean1.setDescribes(describeList2);

        List<String> describeList3=new ArrayList<>();
        describeList3.add("1.Turn on/off {Device name}  camera motion detection.");
        describeList3.add("2.Alexa, ask Smart Performer to turn on/off {Device name}  camera motion detection.");
        bean2.setDescribes(describeList3);

        List<String> describeList4_=new ArrayList<>();
        describeList4_.add("1.Check the last motion detected by {Device name}  camera.");
        describeList4_.add("2.Alexa, ask Smart Performer to check the last motion detected on {Device name}  camera.");
        bean3.setDescribes(describeList4_);


        // bean4 is added first even though it is created and named last, so the enable phrase
        // heads the list.
        datas.add(bean4);
        datas.add(bean);
        datas.add(bean1);
        datas.add(bean2);
        datas.add(bean3);
        // These are diagnostic logs written at error level; bean4 is never null at this point, so
        // the last one always prints false.
        dbg.E(TAG, "iniData: changed!");
        dbg.E(TAG, "iniData: changed!  size===" +datas.size());
        dbg.E(TAG, "iniData: changed!  bean4==null?" +(bean4==null));



    }

    /**
     * Shows the list vertically with a divider between rows, using the default LinearLayoutManager
     * orientation.
     */
    private void initRecyclerView(){

        mRv = (RecyclerView)findViewById(R.id.rv_third_access);
        // The adapter keeps this reference rather than a copy, so any later change to datas would
        // need a notify call to appear on screen.
        alexRVadapter = new ThirdAccessRVadapter(datas,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(alexRVadapter);
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Disabling nested scrolling stops the RecyclerView from taking part in nested scrolling
        // with a scrolling parent.
        mRv.setNestedScrollingEnabled(false);
    }
}
