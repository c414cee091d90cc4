/*
 * Shows the days that have recordings on one device, newest first, and opens that day's file list
 * when a row is tapped. Setup builds the adapter and asks the presenter for dates. The presenter
 * answers later through updateDateList, or through noTFCard when the device reports no card. A tap
 * goes through onItemClick to toFileTypePage, which checks storage permission first.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists the days that have recordings on one device, newest first. Tapping a day opens
 * the video file list for that day.
 */
public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements BackPlayDatesContract.View, OnItemClickListener {

  @BindView(R.id.lrv_view)
  LRecyclerView lrvView;

  @BindView(R.id.back_img)
  ImageView backImg;

  @BindView(R.id.text_title)
  TextView textTitle;

  @BindView(R.id.right_img)
  ImageView rightImg;

  @BindView(R.id.view_stub_no_tf)
  ViewStub mStubNoTf;

  View svNoTfView;

  @BindView(R.id.tv_no_file)
  TextView mTvNoFile;

  private CommonAdapter<FileForMonth.ForMonth> mDatesAdpter;
  private LRecyclerViewAdapter mDatesViewAdpter;

  /**
   * Launches BackPlayDatesActivityCM with the device id under the EXTRA_DEVICE_ID key.
   */
  public static void start(Activity activity, String deviceId) {
    Intent intent = new Intent(activity, BackPlayDatesActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);

    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_back_play_dates_and_types;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // 检测权限
    verifyStoragePermissions();
    rightImg.setVisibility(View.GONE);
    textTitle.setText(R.string.back_play_title);

    // 初始化日期列表adapter
    mDatesAdpter = new CommonAdapter<FileForMonth.ForMonth>(this, R.layout.item_file_dates, null) {
      @Override
      protected void convert(ViewHolder holder, FileForMonth.ForMonth bean, int position) {
        // Each item's monthTime is read as a yyyyMMdd day and shown as yyyy/MM/dd, so an
        // eight-digit day string gains a slash after the year and after the month.
        SimpleDateFormat previousDF = new SimpleDateFormat("yyyyMMdd");
        Date date = DateUtils.strToDate(bean.monthTime, previousDF);
        SimpleDateFormat currentDF = new SimpleDateFormat("yyyy/MM/dd");
        String dateStr = DateUtils.dateToStr(date, currentDF);
        holder.setText(R.id.tv_date, dateStr);
      }
    };
    // The recycler view is bound to this wrapper, so the click listener and change notifications
    // go to it rather than to the inner adapter.
    mDatesViewAdpter = new LRecyclerViewAdapter(mDatesAdpter);

    lrvView.setAdapter(mDatesViewAdpter);
    // The whole list comes from one getDateList call, so pull-to-refresh and load-more stay off.
    lrvView.setPullRefreshEnabled(false);
    lrvView.setLoadMoreEnabled(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    lrvView.setLayoutManager(layoutManager);

    mDatesViewAdpter.setOnItemClickListener(this);

    mPresenter.getDateList();
  }

  @Override
  public void noTFCard() {
    // A ViewStub can be inflated only once, so this expects at most one call per activity
    // instance.
    mStubNoTf.inflate();
    svNoTfView = findViewById(R.id.sv_no_tf);
    // The card notice is used as a plain message here: its confirm button and divider are hidden
    // and its panel background is made transparent.
    View sureBtn = svNoTfView.findViewById(R.id.tv_no_sd_sure_btn);
    sureBtn.setVisibility(View.INVISIBLE);
    View sdLine = svNoTfView.findViewById(R.id.view_line);
    sdLine.setVisibility(View.INVISIBLE);
    View llSd = svNoTfView.findViewById(R.id.ll_sd);
    llSd.setBackgroundColor(getResources().getColor(R.color.transparent));
    svNoTfView.setVisibility(View.VISIBLE);
  }

  @Override
  public void updateDateList(List<FileForMonth.ForMonth> datesList) {
    // Null or empty input shows the no-file text, and the adapter still receives that same list.
    if (datesList == null || datesList.size() == 0)
      mTvNoFile.setVisibility(View.VISIBLE);
    else
      mTvNoFile.setVisibility(View.INVISIBLE);

    mDatesAdpter.updateData(datesList);
    // Notifies the wrapper, since the recycler view observes it rather than mDatesAdpter.
    mDatesViewAdpter.notifyDataSetChanged();
  }

  @Override
  public void toFileTypePage(String fileDay) {
    // Without storage permission the tap is ignored.
    if (!verifyStoragePermissions()) {
      return;
    }
    BackPlayFileListActivityCM.startActivity(0, fileDay, mPresenter.mDeviceId, this);
  }

  @Override
  public void onItemClick(View view, int position) {
    // The tapped row's monthTime, a yyyyMMdd day string, is passed as the day to open.
    toFileTypePage(mDatesAdpter.getDatas().get(position).monthTime);
  }
}
