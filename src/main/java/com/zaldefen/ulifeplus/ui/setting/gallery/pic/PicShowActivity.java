/*
 * Shows a list of image file paths in a swipeable pager, starting at a chosen index, and keeps the
 * title text set to the file name of the page on screen. The start index and the path list arrive
 * as intent extras and are read before initEventAndData runs. initEventAndData hands them to
 * setFileList, which builds or refreshes the pager adapter, and after that each page selection
 * reported by the pager listener updates the title.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery.pic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PicShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private PicPagerAdapter mPagerAdapter;
    private SimpleDateFormat simpleDateFormat;
    private ImageButton mIbtnBack;
    private TextView mTvFileName;
    /**
     * Index of the last page shown; it starts at -1 before any list is set.
     */
    private int oldPosition = -1;

    private int position;
    private ArrayList<String> list;
    private boolean isShow = true;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Defaults to index 0 when the extra is absent; the value must be a valid index into the
        // list, or list.get in setFileList fails.
        position = getIntent().getIntExtra("EXTRA_SELECTED_POSITION",0);
        list = getIntent().getStringArrayListExtra("EXTRA_SELECTED_LIST");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_show;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mTvFileName = (TextView) findViewById(R.id.text_title);

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mViewPager.addOnPageChangeListener(this);
        setFileList(list, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
    }

    @Override
    public void onPageSelected(int position){
        oldPosition = position;
        showMediaInfoSelectedView(list.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state){
    }

    public void setFileList(ArrayList<String> mediaFileList, int position) {
        // The adapter is created once; later calls swap its data and notify it instead of
        // replacing the adapter.
        if (mPagerAdapter == null) {
            mPagerAdapter = new PicPagerAdapter(this, mediaFileList) {
                @Override
                public void onItemSelected() {
                    handleItemSelected();
                }
            };
            mViewPager.setAdapter(mPagerAdapter);

        } else {
            mPagerAdapter.update(mediaFileList);
            mPagerAdapter.notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(position, false);
        oldPosition = position;
        // The title is set here directly because moving to the page that is already current, such
        // as index 0 on a fresh pager, raises no onPageSelected callback.
        showMediaInfoSelectedView(mediaFileList.get(position));
    }


    public void showMediaInfoSelectedView(String mediaInfo) {
        File file = new File(mediaInfo);
        mTvFileName.setText(file.getName());
    }

    private void handleItemSelected() {
    }

    public void deleteFile() {
    }

}
