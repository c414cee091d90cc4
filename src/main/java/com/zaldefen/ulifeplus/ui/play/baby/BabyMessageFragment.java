/*
 * Shows one device's alarm messages for a chosen day: a horizontal strip of days, a filter dialog
 * by alarm type, an edit mode for bulk read or delete, and taps that open the matching playback or
 * detail screen. requestMsgNum fetches how many days have messages, getDayTimeList builds the day
 * list, and setSelectDayTime picks the newest day and starts requestMsgData. Day taps,
 * pull-to-refresh, load-more and the filter dialog all go back through requestMsgData.
 * mMessageDataList is shared by the list adapter, the click handlers and every async callback, and
 * mSelectedDayTime must be set before any request that builds a date from it. Network calls run on
 * the io scheduler and deliver on the main thread, while requestLianTongOss keeps per-device S3
 * clients fresh so rows can load signed image URLs.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obravia.platform.api.domain.AlarmMsgInfo;
import com.obravia.platform.api.result.GetMsgDayNumResult;
import com.obravia.platform.api.result.GetMsgListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevAlarmInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.db.entity.AddPushMsgResult;
import com.zaldefen.ulifeplus.data.db.entity.DataResult;
import com.zaldefen.ulifeplus.data.db.entity.OnDataEventCallback;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.CloudMsgDetailActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.DoublePlayActivity;
import com.zaldefen.ulifeplus.ui.message.IntelligentImgActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.setting.video.PetAiPhotoActivity;
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.nineoldandroids.animation.Animator;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemLongClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements OnDataEventCallback so it can be added to DataModule in initEventAndData and removed
 * in onDestroyView.
 */
public class BabyMessageFragment extends BaseFragment implements OnDataEventCallback {
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.btn_read)
    Button mBtnRead;
    @BindView(R.id.right_text)
    TextView mTvRight;
    @BindView(R.id.img_edit)
    ImageView mEdit;
    @BindView(R.id.img_screen)
    ImageView mScreen;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.swipe_recycle_view)
    SwipeRecyclerView mSwipeRecycleView;
    @BindView(R.id.day_view)
    RecyclerView mDayView;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    /**
     * Page size for every message request, and also the number of seconds added to a message time
     * to form the end of the clip window passed to CloudMsgDetailActivity.
     */
    final int OFF_SET = 20;
    private String mDeviceId;
    MsgDateAdapter mMsgDateAdapter;
    Dialog mSelectDialog;
    DayTime mSelectedDayTime;
    RecyclerView rvTypeList;
    TimeAdapter mTimeAdapter;
    AlarmTypeAdapter mAlarmTypeAdapter;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * Day ranges in ascending start time, so the last element is the newest day; TimeAdapter shows
     * them in this order.
     */
    List<DayTime> mDayTimeList = new ArrayList<>();
    /**
     * Rows currently shown; the adapters, click handlers and request callbacks all read and change
     * this list on the main thread.
     */
    List<AlarmMsgInfo> mMessageDataList = new ArrayList<>();
    /**
     * Main-thread handler used only to schedule the periodic S3 client refresh; onDestroyView
     * clears its callbacks.
     */
    Handler mHandler = new Handler();
    /**
     * Formats a day's start as yyyyMMdd for the date argument of the read, delete and list
     * requests.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    final int REFRESH_DATA = 1001;
    final int LOAD_MORE_DATA = 1002;
    final int SELECT_SEARCH_DATA = 1003;
    final int IDLE = 1004;
    /**
     * Kind of list request in flight, set by requestMsgData and reset to IDLE when its response is
     * handled; addRefreshData reads it so it does not insert rows while a refresh or filtered
     * search is about to replace the list.
     */
    int REQ_TYPE = IDLE;
    /**
     * Per-device S3 clients keyed by deviceUid; synchronized because requestLianTongOss writes it
     * on an io thread while row binding reads it on the main thread.
     */
    Map<String, AmazonS3Client> s3ClientMap = Collections.synchronizedMap(new HashMap<String, AmazonS3Client>());
    /**
     * Cache of signed image URLs keyed by the raw message url; only row binding reads and writes
     * it.
     */
    Map<String, UrlInfo> ossUrlMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_message;
    }

    @Override
    protected void getIntentExtras(Bundle bd) {
        // Every request sends this id as the only entry of its device list, and rows for any other
        // device are dropped.
        mDeviceId = bd.getString("EXTRA_DEVICE_ID");
    }

    /**
     * Wires the day strip, pull-to-refresh, list taps, long presses, paging and swipe menus, then
     * registers for alarm events, starts the S3 client refresh and requests the day count.
     * mMsgDateAdapter is only assigned near the end, so the listeners set above it rely on firing
     * later.
     */
    @Override
    protected void initEventAndData() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        mDayView.setLayoutManager(linearLayoutManager1);

        mTimeAdapter = new TimeAdapter();
        mDayView.setAdapter(mTimeAdapter);
        //《------ 刷新下拉进度条的监听-------》
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a selected day there is no range to reload, so the day list is fetched
                // again, which then selects the newest day.
                if (mSelectedDayTime != null) {
                    requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) (mSelectedDayTime.getEndTime()), REFRESH_DATA);
                } else {
                    requestMsgNum();
                }
            }
        });
        mRefreshView.setColorSchemeResources(R.color.colorPrimary);

        //《------  condition SwipeRecycleView-------》
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));// 布局管理器。
        mSwipeRecycleView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mActivity, R.color.transparent))); // 添加分割线。
        // 为SwipeRecyclerView的Item Item点击监听。
        mSwipeRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The try leaves msg null when position is out of range, for example after the
                // list was cleared between layout and tap, and the tap is then ignored.
                AlarmMsgInfo msg = null;
                try {
                    msg = mMessageDataList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg == null)
                    return;
                if (mMsgDateAdapter.isEdit) {
                    boolean isSelected = !msg.isSelected;
                    msg.isSelected = isSelected;
                    mMsgDateAdapter.notifyItemChanged(position);

                    // isSelectAll ends true if any row is selected, and the adapter flag is its
                    // inverse, meaning nothing is picked so the bulk buttons act on the whole day.
                    // Example: with two of five rows selected idx is 2, the flag is false and the
                    // buttons read as plain read and delete; unselecting both sets it back to
                    // true.
                    boolean isSelectAll = false;
                    int idx = 0;
                    for (AlarmMsgInfo info : mMessageDataList) {
                        if (!isSelectAll) {
                            isSelectAll = info.isSelected;
                        }
                        if (info.isSelected) {
                            ++idx;
                        }
                    }

                    mTvTotal.setText(String.format(mActivity.getString(R.string.select_total), idx));
                    mMsgDateAdapter.isSelectAll = !isSelectAll;
                    mBtnRead.setText(mMsgDateAdapter.isSelectAll ? R.string.all_read : R.string.tag_read);
                    mBtnDelete.setText(mMsgDateAdapter.isSelectAll ? R.string.all_delete : R.string.delete);
                } else {
                    // A message can outlive its device in DeviceManager, so a missing device stops
                    // the tap here.
                    Device dev = DeviceManager.getInstance().findDeviceById(msg.deviceId);

                    if (null == dev) {
                        // 设备已经被删除，列表界面没有刷新
                        showToast(R.string.device_no_found);
                        return;
                    }

                    // Types 1005 and 1006 never open a player; only a device with useStatus 1 or 2
                    // goes to the pay screen, and such messages are not marked read here.
                    if (msg.type == 1005 || msg.type == 1006) {
                        if (dev.useStatus == 1 /*试用期*/ || dev.useStatus == 2 /*过期*/) {
                            TryOutPayActivityCM.startActivity(mActivity, dev.deviceUid);
                            return;
                        }
                        return;
                    }

                    // For 84, 85 and 90 the url field must hold a number; a failed parse only logs
                    // and the message is still marked read.
                    if (msg.type == 84 || msg.type == 85 || msg.type == 90) {
                        LogUtil.D("AlbumActivity", "mPushMessage = " + dev.deviceUid);
                        try {
                            PetAiPhotoActivity.startActivity(mActivity, dev.deviceUid, Integer.parseInt(msg.url), msg.time, msg.type);
                        } catch (NumberFormatException e) {
                            LogUtil.D("AlbumActivity", "字符串转换数字异常");
                        }
                        if (msg.isReaded == 0) {
                            List<AlarmMsgInfo> list = new ArrayList<>();
                            list.add(msg);
                            requestMsgRead(list, 0);
                        }
                        return;
                    }

                    // Types 20 and 1008 have no screen to open; a tap only marks an unread one
                    // read.
                    if (msg.type == 20) {
                        if (msg.isReaded == 0) {
                            List<AlarmMsgInfo> list = new ArrayList<>();
                            list.add(msg);
                            requestMsgRead(list, 0);
                        }
                        return;
                    }

                    if (msg.type == 1008) {
                        if (msg.isReaded == 0) {
                            List<AlarmMsgInfo> list = new ArrayList<>();
                            list.add(msg);
                            requestMsgRead(list, 0);
                        }
                        return;
                    }

                    // The branches below need storage permission; without it the tap ends and the
                    // message is not marked read.
                    if (!verifyStoragePermissions()) {
                        return;
                    }

                    // time is in milliseconds while msg.time is in seconds, hence the factor of
                    // 1000. Example: a message stamped 1,000,000 s counts as recent until the
                    // clock passes 1,000,060,000 ms, and only then can the live-play shortcut stop
                    // applying.
                    long time = System.currentTimeMillis();
                    long second = msg.time;
                    // For 1003 and 1004 the url holds two parts split on '#'. With cloudStatus 1
                    // both parts go to IntelligentImgActivity, otherwise the whole url goes to
                    // CloudMsgDetailActivity; a url without '#' opens nothing but is still marked
                    // read.
                    if (msg.type == 1003 || msg.type == 1004) {
                        String[] url = msg.url.split("#");
                        if (url.length > 1) {
                            if (dev.cloudStatus == 1) {
                                IntelligentImgActivity.startActivity(getActivity(), url[0], msg.type, url[1], msg.deviceId, msg.time);
                            } else {
                                CloudMsgDetailActivity.startActivity(mActivity, 0, dev.deviceUid, msg.url, second, second + OFF_SET, msg.type, msg.msgExt);
                            }
                        }
                    } else if (time < msg.time * 1000L + 60000L && msg.time != 0 && !dev.isSuportCloud) {
                        // 消息在60秒内且不支持云存储，直接进入实时播放
                        if (dev.subScreen != 2 && dev.deviceType != 11) {
                            // subScreen 2 or deviceType 11 picks the two-screen player in every
                            // branch of this method; all other devices use the single-screen one.
                            PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
                        } else {
                            PlayScreen2Activity.startActivity(mActivity, dev.deviceUid, 0);
                        }
                    } else if (!dev.isSuportCloud && !dev.isSupportTF) {
                        // 设备不支持TF卡或者云
                        if (dev.subScreen != 2 && dev.deviceType != 11) {
                            PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
                        } else {
                            PlayScreen2Activity.startActivity(mActivity, dev.deviceUid, 0);
                        }
                    } else {
                        // Reached when the device supports cloud or TF and the live-play shortcut
                        // did not apply. Cloud wins over TF: a message at 5000 s plays 5000 to
                        // 5020 from the cloud, or 5000 to 5012 from TF.
                        if (dev.isSuportCloud) {
                            CloudMsgDetailActivity.startActivity(mActivity, 0, dev.deviceUid, msg.url, second, second + OFF_SET, msg.type, msg.msgExt);
                        } else if (dev.isSupportTF) {
                            if (dev.subScreen != 2 && dev.deviceType != 11) {
                                BellPlayActivity.startActivity(mActivity, dev.deviceUid, 0, second, second + 12, 1);
                            } else {
                                DoublePlayActivity.startActivity(mActivity, dev.deviceUid, 0, second, second + 12, 1);
                            }

                        } else {
                            if (dev.subScreen != 2 && dev.deviceType != 11) {
                                PlayActivityCM.startActivity(mActivity, dev.deviceUid, 0);
                            } else {
                                PlayScreen2Activity.startActivity(mActivity, dev.deviceUid, 0);
                            }
                        }
                    }

                    // Every player path ends by marking an unread message read; requestMsgRead's
                    // callback then also runs cancelEdit, which is harmless here because edit mode
                    // is off.
                    if (msg.isReaded == 0) {
                        List<AlarmMsgInfo> list = new ArrayList<>();
                        list.add(msg);
                        requestMsgRead(list, 0);
                    }
                }
            }
        });
        mSwipeRecycleView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {
                // A long press only enters edit mode; it does not select the pressed row.
                if (!mMsgDateAdapter.isEdit) {
                    doEdit();
                }
            }
        });
        mSwipeRecycleView.useDefaultLoadMore();
        // Starts paging in the not-empty, has-more state so that reaching the end of the first
        // page triggers onLoadMore.
        mSwipeRecycleView.loadMoreFinish(false, true);
        mSwipeRecycleView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging continues from the last loaded row's msgId and msgDate; with no rows it
                // sends 0 and null, the same as a fresh load. mSelectedDayTime must be set here.
                int offsetMsgId = mMessageDataList.size() > 0 ? mMessageDataList.get(mMessageDataList.size() - 1).msgId : 0;
                String msgDate = mMessageDataList.size() > 0 ? mMessageDataList.get(mMessageDataList.size() - 1).msgDate : null;
                requestMsgData(offsetMsgId, msgDate, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) (mSelectedDayTime.getEndTime()), LOAD_MORE_DATA);
            }
        });
        mSwipeRecycleView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // One delete button per row; height 0 with weight 1 lets it fill the vertical
                // menu.
                rightMenu.setOrientation(SwipeRecyclerView.VERTICAL);
                SwipeMenuItem addItem = new SwipeMenuItem(mActivity)
                        .setBackground(R.color.dialog_backgroud)
                        .setImage(R.drawable.icon_deletemessage_s2)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.w_140px))
                        .setHeight(0)
                        .setWeight(1);
                rightMenu.addMenuItem(addItem); // 在Item右侧添加一个菜单。
            }
        });
        mSwipeRecycleView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
                Utils.showDialog(mActivity,
                        getResources().getString(R.string.delete_can_not_),
                        mActivity.getString(R.string.cancel), mActivity.getString(R.string.delete),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // adapterPosition is captured when the menu is tapped, and the row
                                // is looked up again only when the user confirms.
                                AlarmMsgInfo mMessageDataInfo = mMessageDataList.get(adapterPosition);
                                List<AlarmMsgInfo> deleteMsgList = new ArrayList<>();
                                deleteMsgList.add(mMessageDataInfo);
                                // Flag 0 deletes only this message; on success it is removed from
                                // the list without a reload.
                                requestMsgDelete(deleteMsgList, 0);
                                mSwipeRecycleView.smoothCloseMenu();// 关闭被点击的侧滑菜单。
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        });
        // The adapter is created after the listeners that use it are set, but before any of them
        // can fire.
        mSwipeRecycleView.setAdapter(mMsgDateAdapter = new MsgDateAdapter());
        // Paired with the unregister in onDestroyView; postDevAlarmInfoEvent is the subscriber.
        EventBus.getDefault().register(this);
        requestLianTongOss();
        // The day count leads to setSelectDayTime and the first page load.
        requestMsgNum();
        DataModule.getModule().addCallback(this);
    }

    /**
     * Enters edit mode: swaps the title-bar icons, shows the bottom bar and row checkboxes, and
     * turns off pull-to-refresh and swipe menus so those gestures do not compete with selection.
     * isSelectAll starts true because nothing is selected yet, so the buttons read all-read and
     * all-delete and act on the whole day.
     */
    private void doEdit() {
        mEdit.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mScreen.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInUp).duration(500).playOn(mRlBottom);
        mMsgDateAdapter.isSelectAll = true;
        mMsgDateAdapter.isEdit = true;
        mMsgDateAdapter.notifyDataSetChanged();
        mRefreshView.setEnabled(false);
        mSwipeRecycleView.setSwipeItemMenuEnabled(false);
        mTvTotal.setText(String.format(mActivity.getString(R.string.select_total), 0));
        mBtnRead.setText(R.string.all_read);
        mBtnDelete.setText(R.string.all_delete);
    }

    /**
     * Marks messages read on the platform from an io thread. With isSelectedAll 1 the list may be
     * empty and the call also carries the day's date, UTC range, device and type filter; with 0
     * only msgInfo_list is meant. mSelectedDayTime must be set, since the date and range come from
     * it.
     */
    private void requestMsgRead(final List<AlarmMsgInfo> msgInfo_list, final int isSelectedAll) {
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(mDeviceId);
        List<Integer> msgTypeList = new ArrayList();
        fillSelectedAlarmType(msgTypeList);
        final int UTCTimeBegin = (int) (mSelectedDayTime.getStartTime());
        final int UTCTimeEnd = (int) (mSelectedDayTime.getEndTime());

        // Seconds times 1000 gives the milliseconds Date needs; the formatter turns the day's
        // start into yyyyMMdd.
        final String date = simpleDateFormat.format((new Date(mSelectedDayTime.getStartTime() * 1000)));
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                emitter.onNext(PlatModule.getModule().setMsgReadedSyn(
                        msgInfo_list, isSelectedAll,
                        date,
                        deviceIdList,
                        msgTypeList, UTCTimeBegin, UTCTimeEnd));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult var) throws Exception {
                        dismissLoading();
                        // The response can arrive after the fragment's views are gone.
                        if (mRefreshView == null)
                            return;
                        // On success rows are marked locally instead of reloaded: every loaded row
                        // for a bulk read, otherwise only the passed ones, which are the same
                        // objects held in mMessageDataList.
                        List<AlarmMsgInfo> infoList = null;
                        if (var.getResponseCode() == 0) {
                            if (isSelectedAll == 1) {
                                infoList = mMessageDataList;
                            } else {
                                infoList = msgInfo_list;
                            }
                            for (int i = 0; infoList != null && i < infoList.size(); i++) {
                                infoList.get(i).isReaded = 1;
                            }
                            mMsgDateAdapter.notifyDataSetChanged();
                            if (isSelectedAll == 1) {
                                // Only a bulk read shows a success toast.
                                ToastUtil.showToast(mActivity, R.drawable.shape_toast_w, getResources().getString(R.string.tag_success), 0, Gravity.CENTER);

                            }
                        } else {
                            ToastUtil.showToast(mActivity, R.drawable.shape_toast_w, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(var.getResponseCode())), 0, Gravity.CENTER);

                        }
                        // Edit mode is left whether the call succeeded or failed.
                        cancelEdit();
                    }
                });
    }

    /**
     * Deletes messages on the platform with the same arguments as requestMsgRead. A bulk delete
     * reloads the day as a filtered search, since any loaded row may be gone; a partial delete
     * removes the passed rows from the list by equals.
     */
    private void requestMsgDelete(final List<AlarmMsgInfo> msgInfo_list, final int isSelectedAll) {
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(mDeviceId);
        List<Integer> msgTypeList = new ArrayList();
        fillSelectedAlarmType(msgTypeList);
        final int UTCTimeBegin = (int) (mSelectedDayTime.getStartTime());
        final int UTCTimeEnd = (int) (mSelectedDayTime.getEndTime());

        final String date = simpleDateFormat.format((new Date(mSelectedDayTime.getStartTime() * 1000)));
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                emitter.onNext(PlatModule.getModule().deletePushMsgSyn(msgInfo_list,
                        isSelectedAll,
                        date,
                        deviceIdList, msgTypeList, UTCTimeBegin, UTCTimeEnd));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult var) throws Exception {
                        dismissLoading();
                        // The response can arrive after the fragment has lost its activity or views.
                        if (mActivity == null || mRefreshView == null)
                            return;
                        if (var.getResponseCode() == 0) {
                            if (isSelectedAll == 1) {
                                // SELECT_SEARCH_DATA makes the reload clear the list, and its
                                // response dismisses the loading dialog again.
                                requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) (mSelectedDayTime.getEndTime()), SELECT_SEARCH_DATA);
                            } else {
                                for (AlarmMsgInfo info : msgInfo_list) {
                                    mMessageDataList.remove(info);
                                }
                                mMsgDateAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(var.getResponseCode()));
                        }
                        cancelEdit();
                    }
                });
    }

    /**
     * Fetches how many days have messages, rebuilds the day strip ending today and selects the
     * newest day, which loads its first page. A pending count request is disposed first, so only
     * the latest result rebuilds the strip.
     */
    private void requestMsgNum() {
        if (msgNumDisposable != null && !msgNumDisposable.isDisposed()) {
            msgNumDisposable.dispose();
        }
        msgNumDisposable = Observable.create(new ObservableOnSubscribe<GetMsgDayNumResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetMsgDayNumResult> emitter) throws Exception {
                emitter.onNext(PlatModule.getModule().getMsgDayNumSyn());
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetMsgDayNumResult>() {
                    @Override
                    public void accept(GetMsgDayNumResult result) throws Exception {
                        if (mActivity == null || mRefreshView == null)
                            return;
                        // Stops the spinner when this runs as the pull-to-refresh fallback.
                        if (mRefreshView.isRefreshing()) {
                            mRefreshView.setRefreshing(false);
                        }
                        if (result.getResponseCode() == 0) {
                            int dayNum = result.dayNum;
                            // Current time in seconds, the unit DayTime uses.
                            long time = System.currentTimeMillis() / 1000;
                            getDayTimeList(time, dayNum);
                            // A dayNum of 0 leaves the strip empty and no day selected, so no
                            // message request follows.
                            if (mDayTimeList.size() > 0)
                                setSelectDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment leaves edit mode and clears row selections, so it does not come back
        // half-selected.
        if (hidden) {
            // 隐藏时退出编辑状态
            if (mMsgDateAdapter != null && mMsgDateAdapter.isEdit) {
                cancelEdit();
            }
        }
    }

    /**
     * Makes dayTime current, redraws the strip highlight and empties the list at once so old rows
     * do not show under the new day, then loads the first page.
     */
    private void setSelectDayTime(DayTime dayTime) {
        mSelectedDayTime = dayTime;
        mTimeAdapter.notifyDataSetChanged();
        mMessageDataList.clear();
        mMsgDateAdapter.notifyDataSetChanged();
        requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) (mSelectedDayTime.getEndTime()), REFRESH_DATA);
    }

    /**
     * Fills mDayTimeList with num consecutive one-day ranges, in seconds, ending with the day that
     * contains unixTimeStamp, sorted oldest first. Example: num 3 and a local day start T give
     * starts T-172800, T-86400 and T, each ending 86400 s later, so the last entry is today. A num
     * of 0 or less leaves the list empty.
     */
    private List<DayTime> getDayTimeList(long unixTimeStamp, int num) {
        mDayTimeList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing the text back drops the time of day, giving the
        // local start of today; dividing by 1000 turns it into seconds.
        long unixTimeStampDayZero = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(unixTimeStamp * 1000))) / 1000;
        for (int i = 0; i < num; i++) {
            long timeBegin = unixTimeStampDayZero - i * 3600 * 24;
            // format receives a Long of milliseconds, which DateFormat accepts as a Number.
            mDayTimeList.add(new DayTime(timeBegin, timeBegin + 24 * 3600, mSimpleDateFormat.format(timeBegin * 1000)));
        }
        // The loop produces newest first; sorting by start time reverses that, so callers take the
        // last element as today.
        Collections.sort(mDayTimeList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });
        return mDayTimeList;
    }

    /**
     * Leaves edit mode: restores the title-bar icons, turns swipe menus and pull-to-refresh back
     * on, clears every row's selection and hides the checkboxes. The bottom bar fades out and is
     * only made invisible when the animation ends.
     */
    private void cancelEdit() {
        mEdit.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mScreen.setVisibility(View.VISIBLE);
        mSwipeRecycleView.setSwipeItemMenuEnabled(true);
        YoYo.with(Techniques.FadeOutDown).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRlBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mRlBottom);
        mMsgDateAdapter.isEdit = false;
        for (AlarmMsgInfo info : mMessageDataList) {
            info.isSelected = false;
        }
        mMsgDateAdapter.notifyDataSetChanged();
        mRefreshView.setEnabled(true);
    }

    // 系统通知类型展开为具体的系统消息类型
    private void fillSelectedAlarmType(List<Integer> list) {
        // Other types pass through unchanged, and an empty filter gives an empty list, which every
        // request then sends as its type list. Example: a filter of 1 and 10000 becomes 1, 1005,
        // 1006, 1008.
        for (Integer type : mSelectedTypeList) {
            if (type == MMSG_TYPE_SYSTEM_NOTIFY) {
                list.add(1005);
                list.add(1006);
                list.add(1008);
                continue;
            }
            list.add(type);
        }
    }

    /**
     * Binds mMessageDataList rows, with a separate layout for types 1005, 1006 and 1008. isEdit
     * shows the checkboxes; isSelectAll is true while no row is selected and tells the bulk
     * buttons to act on the whole day.
     */
    class MsgDateAdapter extends RecyclerView.Adapter<ViewHolder> {
        boolean isEdit;
        boolean isSelectAll;

        @Override
        public int getItemViewType(int position) {
            AlarmMsgInfo info = mMessageDataList.get(position);
            if (info.type == 1005 || info.type == 1006 || info.type == 1008) {
                //系统提示
                return 1;
            }
            return 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType 1 comes from getItemViewType for the three system types.
            if (viewType == 1) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.layout_message_item_server_system);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.layout_message_item_server);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                onBindViewHolderSystem(holder, position);
            } else {
                onBindViewHolderMsg(holder, position);
            }
        }

        /**
         * Fills an alarm row with the device name, an optional channel suffix, the time, the alarm
         * text, the checkbox and the unread dot, and loads the row image either straight from the
         * url or through a cached signed URL.
         */
        @SuppressLint("ClickableViewAccessibility")
        void onBindViewHolderMsg(@NonNull ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            AlarmMsgInfo messageData = mMessageDataList.get(position);
            Device device = DeviceManager.getInstance().findDeviceById(messageData.deviceId);
            String showDeviceName = device != null ? device.deviceName : messageData.deviceId;
            String msgExt = messageData.msgExt;
            // Package devices append the 1-based channel from the msgExt JSON: channel 0 shows as
            // "(1)", while a missing channel or bad JSON leaves the name unchanged.
            if (!TextUtils.isEmpty(msgExt) && device != null && device.isPackageDevice) {
                try {
                    JSONObject msgExtJson = new JSONObject(msgExt);
                    int channel = msgExtJson.optInt("channel", -1);
                    if (channel != -1) {
                        showDeviceName += "(" + (channel + 1) + ")";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // msg.time is in seconds; package devices show it in the zero time zone, all others in
            // local time.
            long messageTime = messageData.time * 1000L;
            String showTime = DateUtils.stampToDate(messageTime, "HH:mm:ss");
            String showTimeNoZone = DateUtils.stampToDateBy0TimeZone(messageTime, "HH:mm:ss");
            if (device != null && device.isPackageDevice) {
                holder.setText(R.id.tv_time, showTimeNoZone);
            } else {
                holder.setText(R.id.tv_time, showTime);
            }
            holder.setText(R.id.tv_from_dev, showDeviceName);
            holder.setText(R.id.tv_msg, ParseUtil.parsePushMessageAlarmType(context, messageData.type));
            ImageView ivImg = holder.getView(R.id.iv_img);
            CheckBox cbox = holder.getView(R.id.cbox_select);
            cbox.setChecked(messageData.isSelected);
            cbox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            Log.e(TAG, "onBindViewHolderMsg: messageData.url " + messageData.url);
            // 1003 and 1004 load the second '#'-separated part of the url directly; a url without
            // '#' starts no load.
            if (messageData.type == 1003 || messageData.type == 1004) {
                String[] url = messageData.url.split("#");
                if (url.length > 1) {
                    String imageUrl = url[1];
                    Log.e(TAG, "onBindViewHolderMsg: url " + imageUrl);
                    Glide.with(UlifeplusApp.app).load(Uri.parse(imageUrl))
                            .placeholder(R.drawable.pic_living_room)
                            .crossFade(300)
                            .transform(new FitCenter(ivImg.getContext()), new GlideRoundTransform(ivImg.getContext(), 3))
                            .error(R.drawable.pic_living_room)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(ivImg);
                }
            } else {
                // Other types go through ossUrlMap. An entry younger than 3,000,000 ms, which is
                // 50 minutes, is reused; otherwise, if the device has an S3 client, a new signed
                // URL is built and cached. Without a client the raw url is loaded and nothing is
                // cached, and with no device an empty string is loaded.
                UrlInfo urlInfo = ossUrlMap.get(messageData.url);
                String ossUrl;
                if (urlInfo != null && System.currentTimeMillis() - urlInfo.time < 3000000) {
                    ossUrl = urlInfo.ossUrl;
                    Log.e(TAG, "onBindViewHolderMsg: ossUrl " + ossUrl);
                } else if (device != null) {
                    AmazonS3Client s3Client = s3ClientMap.get(device.deviceUid);
                    if (s3Client != null) {
                        ossUrl = Utils.getPushOssImageUrl(device, messageData.url, s3Client);
                        // A stale entry is updated in place rather than replaced.
                        if (urlInfo == null) {
                            urlInfo = new UrlInfo();
                        }
                        urlInfo.time = System.currentTimeMillis();
                        urlInfo.ossUrl = ossUrl;
                        Log.e(TAG, "onBindViewHolderMsg: ossUrlossUrl " + ossUrl);
                        ossUrlMap.put(messageData.url, urlInfo);
                    } else {
                        ossUrl = messageData.url;
                        Log.e(TAG, "onBindViewHolderMsg: ossUrl = messageData.url " + ossUrl);
                    }
                } else {
                    ossUrl = "";
                }
                Glide.with(UlifeplusApp.app).load(Uri.parse(ossUrl))
                        .placeholder(R.drawable.pic_living_room)
                        .crossFade(300)
                        .transform(new FitCenter(ivImg.getContext()), new GlideRoundTransform(ivImg.getContext(), 3))
                        .error(R.drawable.pic_living_room)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(ivImg);
            }
            dbg.D("Msg_onBindViewHolder", "msgId=" + messageData.msgId + ",isReaded=" + messageData.isReaded);
            holder.setVisible(R.id.iv_unread, messageData.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Fills a system-notice row from msgExt: 1005 shows the use status, 1006 the days left and
         * 1008 the remaining flow.
         */
        void onBindViewHolderSystem(@NonNull ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            AlarmMsgInfo data = mMessageDataList.get(position);
            Device device = DeviceManager.getInstance().findDeviceById(data.deviceId);
            String showDeviceName = device != null ? device.deviceName : data.deviceId;
            long messageTime = data.time * 1000L;
            String showTime = DateUtils.stampToDate(messageTime, "HH:mm:ss");
            if (data.type == 1005) {
                // useStatus 0 and 1 show the plain device name; 2 and any other value fall to the
                // device_disable text and add a suffix to the name.
                int useStatus = Utils.getDeviceUseStatus(data.msgExt);
                holder.setText(R.id.tv_time, showTime);
                int resId;
                switch (useStatus) {
                    case 0:
                        resId = R.string.normal_use;
                        break;
                    case 1:
                        resId = R.string.open_use;
                        break;
                    case 2:
                    default:
                        resId = R.string.device_disable;
                        break;
                }
                holder.setText(R.id.tv_msg, UlifeplusApp.app.getResources().getString(resId));
                if (useStatus == 0 || useStatus == 1) {
                    holder.setText(R.id.tv_from_dev, showDeviceName);
                } else {
                    holder.setText(R.id.tv_from_dev,
                            showDeviceName + " " + UlifeplusApp.app.getResources().getString(R.string.sell_device_use_long));
                }
                dbg.D("Msg_onBindViewHolder", "msgId=" + data.msgId + ",isReaded=" + data.isReaded);
                // A 1005 row with useStatus 0 never shows the unread dot, even when it is unread.
                holder.setVisible(R.id.iv_unread, data.isReaded == 1 || (useStatus == 0) ? View.INVISIBLE : View.VISIBLE);
            } else if (data.type == 1006) {
                int day = Utils.getDaysRemaining(data.msgExt);
                holder.setText(R.id.tv_time, showTime);
                holder.setText(R.id.tv_from_dev,
                        showDeviceName + " " + UlifeplusApp.app.getResources().getString(R.string.sell_device_use_long));
                holder.setText(R.id.tv_msg, String.format(UlifeplusApp.app.getString(R.string.sell_expire_time), day));
                dbg.D("Msg_onBindViewHolder", "msgId=" + data.msgId + ",isReaded=" + data.isReaded);
                holder.setVisible(R.id.iv_unread, data.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
            }else if (data.type == 1008) {
                int flow = Utils.getResidualFlow(data.msgExt);
                holder.setText(R.id.tv_time, showTime);
                holder.setText(R.id.tv_from_dev, showDeviceName);
                holder.setText(R.id.tv_msg, String.format(UlifeplusApp.app.getString(R.string.remaining_flow), flow));
                holder.setVisible(R.id.iv_unread, data.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            CheckBox checkBox = holder.getView(R.id.cbox_select);
            checkBox.setChecked(data.isSelected);
            checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        @Override
        public int getItemCount() {
            return mMessageDataList == null ? 0 : mMessageDataList.size();
        }

    }
    /**
     * Draws the day strip from mDayTimeList as MM/dd labels and highlights the day whose start
     * equals mSelectedDayTime's. Tapping a day outside edit mode makes it current and reloads it
     * the same way setSelectDayTime does, then redraws the strip to move the highlight.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_time, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            final DayTime dayTime = mDayTimeList.get(position);
            holder.tv.setText(simpleDateFormat.format(new Date((dayTime.getStartTime()) * 1000)));
            boolean selected = false;
            if (mSelectedDayTime != null) {
                // Days are matched by start time, so a day from a rebuilt list still matches the
                // selected one.
                selected = (mSelectedDayTime.getStartTime() == dayTime.getStartTime());
            }

            holder.tv.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.textColor));
            holder.tv.setSelected(selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Day taps are ignored in edit mode so current selections are not lost.
                    if (!mMsgDateAdapter.isEdit) {
                        mSelectedDayTime = dayTime;
                        mMessageDataList.clear();
                        mMsgDateAdapter.notifyDataSetChanged();
                        requestMsgData(0, null, OFF_SET, (int) dayTime.getStartTime(), (int) dayTime.getEndTime(), REFRESH_DATA);
                        notifyDataSetChanged();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return mDayTimeList == null ? 0 : mDayTimeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            public VH(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * True for types 1005, 1006 or 1008 while the system notification filter is selected.
     */
    private boolean isSelectedSystemNotifyMsg(int type) {
        return (type == 1006 || type == 1005 || type == 1008)
                && mSelectedTypeList.contains(MMSG_TYPE_SYSTEM_NOTIFY);
    }

    /**
     * Marker type for the system-notice filter button; fillSelectedAlarmType replaces it with
     * 1005, 1006 and 1008 before any request, so it is never sent as is.
     */
    final int MMSG_TYPE_SYSTEM_NOTIFY = 10000;
    /**
     * Shows one toggle button per entry of mSupportTypeList in the filter dialog's grid. Toggles
     * change only mSelectedTypeListTemp; the dialog's look button later commits them to
     * mSelectedTypeList.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Integer type = mSupportTypeList.get(position);
            switch (type) {
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 69:
                    holder.btn.setText(R.string.vehicle_detected);
                    break;
                case 68:
                    holder.btn.setText(R.string.pet_shows);
                    break;
                case 84:
                    holder.btn.setText(R.string.string_pet_album);
                    break;
                case 85:
                    holder.btn.setText(R.string.string_smiling_face);
                    break;
                case 86:
                    holder.btn.setText(R.string.string_awaken);
                    break;
                case 87:
                    holder.btn.setText(R.string.string_off_bed);
                    break;
                case 88:
                    holder.btn.setText(R.string.string_shelter_monitor);
                    break;
                case 89:
                    holder.btn.setText(R.string.string_fall);
                    break;
                case 90:
                    holder.btn.setText(R.string.string_crying_face);
                    break;
                case 91:
                    holder.btn.setText(R.string.string_fireworks);
                    break;
                case 95:
                    holder.btn.setText(R.string.string_fell_asleep);
                    break;
                case MMSG_TYPE_SYSTEM_NOTIFY:
                    holder.btn.setText(R.string.system_notify);
                    break;
                case 1003:
                    holder.btn.setText(R.string.pet_shows);
                    break;
                case 1004:
                    holder.btn.setText(R.string.vehicle_detected);
                    break;
                case 1007:
                    holder.btn.setText(R.string.face_ai_detect_);
                    break;
            }
            holder.btn.setSelected(mSelectedTypeListTemp.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTypeListTemp.contains(type)) {
                        // type is an Integer, so remove(Object) runs and deletes the value, not
                        // the element at that index.
                        mSelectedTypeListTemp.remove(type);
                    } else {
                        mSelectedTypeListTemp.add(type);
                    }
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            Button btn;

            public VH(@NonNull View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Types offered in the filter dialog, rebuilt by handleSelectData each time the dialog opens.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * Committed filter used by every request and by addRefreshData, where an empty list lets every
     * type through.
     */
    List<Integer> mSelectedTypeList = new ArrayList<>();
    /**
     * Working copy edited in the dialog until the look button commits it.
     */
    List<Integer> mSelectedTypeListTemp = new ArrayList<>();

    /**
     * Rebuilds mSupportTypeList from the device's capabilities and type, then prunes from the
     * committed filter any type no longer offered. The system-notice marker always comes first and
     * 1007, 1003 and 1004 always last, so a device with only motion detection gets 10000, 1, 1007,
     * 1003, 1004. mDeviceId must be found in DeviceManager.
     */
    void handleSelectData() {
        mSupportTypeList.clear();
        mSupportTypeList.add(MMSG_TYPE_SYSTEM_NOTIFY);
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        DevCap cap = device.getDevCap();
        // 移动检测
        if (cap.hasMotionDetection && !mSupportTypeList.contains(1)) {
            mSupportTypeList.add(1);
        }
        // 声音检测
        if (cap.hasVoiceDetection && !mSupportTypeList.contains(4)) {
            mSupportTypeList.add(4);
        }
        // smartMotionDetection = 2 : 人体移动侦测
        if (cap.smartMotionDetection == 2 && !mSupportTypeList.contains(66)) {
            mSupportTypeList.add(66);
        }
        // PIR侦测
        if (cap.hasPir && !mSupportTypeList.contains(2)) {
            mSupportTypeList.add(2);
        }
        if (device.deviceType == 6 && !mSupportTypeList.contains(12)) {
            mSupportTypeList.add(12);
        }
        // 门铃破坏报警
        if (device.deviceType == 6 && !mSupportTypeList.contains(13)) {
            mSupportTypeList.add(13);
        }
        // 低电报警
        if (device.deviceType == 6 || device.deviceType == 9) {
            if (!mSupportTypeList.contains(20)) {
                mSupportTypeList.add(20);
            }
        }
        // 温度报警
        if (cap.hasTemp && !mSupportTypeList.contains(7)) {
            mSupportTypeList.add(7);
        }
        // 哭声报警
        if (cap.isSupportCryAlarm && !mSupportTypeList.contains(65)) {
            mSupportTypeList.add(65);
        }
        // 抓拍消息
        if (cap.petPhoto == 1) {
            if (!mSupportTypeList.contains(84)) {
                mSupportTypeList.add(84);
            }
        }
        mSupportTypeList.add(1007);

        mSupportTypeList.add(1003);
        mSupportTypeList.add(1004);
        // Pruning keeps the committed filter within the buttons the dialog shows, so no type stays
        // selected without a button to clear it.
        Iterator<Integer> iterator = mSelectedTypeList.iterator();
        while (iterator.hasNext()) {
            Integer type = iterator.next();
            if (!mSupportTypeList.contains(type)) {
                iterator.remove();
            }
        }
    }

    /**
     * Puts a pushed alarm at the top of the list when the newest day is selected, the type passes
     * the filter and the uid is mDeviceId. It skips while a refresh or filtered search is in
     * flight, since that response clears the list, and it drops duplicates by msgId. Example: with
     * the filter {10000}, a push of type 1006 passes through isSelectedSystemNotifyMsg.
     */
    void addRefreshData(PushMessage push) {
        if (mSelectedDayTime == null)
            return;
        int index = mDayTimeList.indexOf(mSelectedDayTime);
        // Only the newest day, the last entry of mDayTimeList, takes live messages.
        boolean b = index == mDayTimeList.size() - 1;
        if (!b)
            return;

        int type = push.alarmType;
        // 筛选 type
        if (!(mSelectedTypeList.isEmpty() || mSelectedTypeList.contains(type) || isSelectedSystemNotifyMsg(type))) {
            return;
        }
        // 筛选 deviceId
        if (!TextUtils.equals(mDeviceId, push.uid)) {
            return;
        }
        if (REQ_TYPE == IDLE || REQ_TYPE == LOAD_MORE_DATA) {
            boolean flag = false;
            for (AlarmMsgInfo info : mMessageDataList) {
                if (push.msgid == info.msgId) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                AlarmMsgInfo msg = new AlarmMsgInfo();
                msg.msgId = push.msgid;
                msg.msgDate = push.date;
                // Divided by 1000 to give seconds, which row binding multiplies back by 1000.
                msg.time = (int) (push.tsDisplay / 1000);
                msg.url = push.url;
                msg.type = push.alarmType;
                msg.deviceId = push.uid;
                msg.msgExt = push.msgext;
                mMessageDataList.add(0, msg);
                mMsgDateAdapter.notifyDataSetChanged();
                mRlNoData.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Push messages from DataModule are only logged here; live rows come through
     * postDevAlarmInfoEvent instead.
     */
    @Override
    public void onDataEvent(DataResult result) {
        if (result != null && result.getCmd() == DataResult.DataCmd.addPushMsg) {
            AddPushMsgResult addPushMsgResult = (AddPushMsgResult) result;
            PushMessage push = addPushMsgResult.getAddPushMsg();
            dbg.d("MessageServerFragment", push.toString());
        }
    }

    @OnClick({R.id.right_text, R.id.img_edit, R.id.btn_read, R.id.btn_delete, R.id.img_screen})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                cancelEdit();
                break;
            case R.id.img_edit:
                doEdit();
                break;
            case R.id.img_screen:
                // The filter dialog is built once and then reused. Each opening rebuilds the
                // offered types, resizes the grid and copies the committed filter into the working
                // copy, so closing without pressing look discards any changes.
                if (mSelectDialog == null) {
                    mSelectDialog = new Dialog(mActivity, R.style.DialogTheme);
                    View dialog = View.inflate(mActivity, R.layout.layout_data_select, null);
                    mSelectDialog.setContentView(dialog);
                    Window window = mSelectDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.anim_menu_bottombar);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    TextView tvDevName = dialog.findViewById(R.id.dev_name);
                    RecyclerView mDevRecycleView = dialog.findViewById(R.id.rv_dev_list);
                    tvDevName.setVisibility(View.GONE);
                    mDevRecycleView.setVisibility(View.GONE);
                    ImageView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSelectDialog.dismiss();
                        }
                    });

                    rvTypeList = dialog.findViewById(R.id.rv_type_list);
                    Button btnReset = dialog.findViewById(R.id.btn_reset);
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset clears only the working copy; nothing is applied until look is
                            // pressed.
                            mSelectedTypeListTemp.clear();
                            mAlarmTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    Button btnLook = dialog.findViewById(R.id.btn_look);
                    btnLook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Look commits the working filter, empties the list and reloads the
                            // selected day as a filtered search; with no day selected it does
                            // nothing and the dialog stays open.
                            if (mSelectedDayTime != null) {
                                showLoaing();
                                mSelectedTypeList.clear();
                                mSelectedTypeList.addAll(mSelectedTypeListTemp);
                                mMessageDataList.clear();
                                mMsgDateAdapter.notifyDataSetChanged();
                                requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) (mSelectedDayTime.getEndTime()), SELECT_SEARCH_DATA);
                                mSelectDialog.dismiss();
                            }
                        }
                    });
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                    rvTypeList.setLayoutManager(layoutManager);
                    rvTypeList.setAdapter(mAlarmTypeAdapter = new AlarmTypeAdapter());
                }
                handleSelectData();
                int mSpace = Utils.dp2px(mActivity, 50);
                // Height is 50 dp per row of three buttons, capped at three and a half rows so a
                // long list scrolls. Example: 10 types need 10/3 + 1 = 4 rows, capped to 3.5,
                // giving 175 dp; 5 types need 2 rows, giving 100 dp.
                rvTypeList.getLayoutParams().height = (int) (mSpace * Math.min(((mSupportTypeList.size() / 3) + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)), 3.5f));
                mSelectedTypeListTemp.clear();
                mSelectedTypeListTemp.addAll(mSelectedTypeList);
                mAlarmTypeAdapter.notifyDataSetChanged();
                mSelectDialog.show();
                break;
            case R.id.btn_delete:
                if (mMsgDateAdapter.isEdit) {
                    Utils.showDialog(mActivity,
                            getResources().getString(R.string.delete_can_not_),
                            mActivity.getString(R.string.cancel), mActivity.getString(R.string.delete),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<AlarmMsgInfo> deleteMsgList = new ArrayList<>();
                                    // While isSelectAll is true nothing is selected, so an empty
                                    // list with flag 1 asks to delete the whole day under the
                                    // current filter; otherwise at least one selected row is
                                    // required.
                                    if (!mMsgDateAdapter.isSelectAll) {
                                        for (AlarmMsgInfo data : mMessageDataList) {
                                            if (data.isSelected)
                                                deleteMsgList.add(data);
                                        }
                                        if (deleteMsgList.size() == 0) {
                                            showToast(getResources().getString(R.string.no_select));
                                            return;
                                        }
                                    }
                                    showLoaing();
                                    requestMsgDelete(deleteMsgList, mMsgDateAdapter.isSelectAll ? 1 : 0);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }
                break;
            case R.id.btn_read:
                if (mMsgDateAdapter.isEdit) {
                    List<AlarmMsgInfo> readMsgList = new ArrayList<>();
                    // Same rule as delete, but there is no confirmation dialog.
                    if (!mMsgDateAdapter.isSelectAll) {
                        for (AlarmMsgInfo data : mMessageDataList) {
                            if (data.isSelected)
                                readMsgList.add(data);
                        }
                        if (readMsgList.size() == 0) {
                            showToast(getResources().getString(R.string.no_select));
                            // break leaves the switch before the loading dialog is shown.
                            break;
                        }
                    }
                    showLoaing();
                    requestMsgRead(readMsgList, mMsgDateAdapter.isSelectAll ? 1 : 0);
                }
        }
    }

    /**
     * EventBus delivers device alarms on the main thread; alarms for other devices are ignored,
     * and the rest are turned into a PushMessage for addRefreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postDevAlarmInfoEvent(DevAlarmInfo info) {
        if (info == null) {
            return;
        }
        if (!info.deviceId.equals(mDeviceId))
            return;
        dbg.d("MessageServerFragment", info.toString());
        Device device = DeviceManager.getInstance().findDeviceById(info.deviceId);
        PushMessage push = Utils.parsePushMessage(info, device);
        addRefreshData(push);
    }

    /**
     * 获取OSS鉴权信息，并定时刷新
     */
    private void requestLianTongOss() {
        // The device lookup and network calls run on an io thread; afterwards the adapter is
        // notified on the main thread so rows rebind and pick up the new client.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Device dev = DeviceManager.getInstance().findDeviceById(mDeviceId);
                // OSS_TYPE 3 and 5 fetch different auth info but build the client through the same
                // helper. Other types, and a device no longer in the list, leave no client, so rows
                // load the raw message url.
                if (dev != null && dev.OSS_TYPE == 3) {
                    com.zaldefen.ulifeplus.data.cloud.entity.OssInfo ossInfo = PlatModule.getModule()
                            .getCloudLianTongInfo(dev.deviceUid)
                            .data;
                    if (ossInfo != null) {
                        AmazonS3Client s3Client = Utils.getLianTongOssClient(ossInfo);
                        if (s3Client != null) {
                            // Stored under deviceUid, the key that row binding looks up.
                            s3ClientMap.put(dev.deviceUid, s3Client);
                        }
                    }
                } else if (dev != null && dev.OSS_TYPE == 5) {
                    com.zaldefen.ulifeplus.data.cloud.entity.OssInfo ossInfo = PlatModule.getModule()
                            .getCloudJdInfo(dev.deviceUid)
                            .data;
                    if (ossInfo != null) {
                        AmazonS3Client s3Client = Utils.getLianTongOssClient(ossInfo);
                        if (s3Client != null) {
                            s3ClientMap.put(dev.deviceUid, s3Client);
                        }
                    }
                }
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer var) throws Exception {
                        if (mActivity != null && !mActivity.isFinishing() && mMsgDateAdapter != null) {
                            mMsgDateAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Each call schedules one follow-up 55 minutes later, which is longer than the 50-minute
        // URL cache. The chain repeats until the activity finishes or onDestroyView clears the
        // handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    requestLianTongOss();
                }
            }
        }, 55 * 60 * 1000L);
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Undoes the EventBus and DataModule registrations made in initEventAndData and drops the
     * pending S3 client refresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataModule.getModule().removeCallback(this);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles of the latest day-count and list requests, kept so that a new request can dispose
     * the previous one.
     */
    Disposable msgNumDisposable;
    Disposable msgDataDisposable;

    /**
     * Loads up to offset messages for mDeviceId between beginTime and endTime seconds, continuing
     * from currentMsgId and currentMsgDate, or from the start when they are 0 and null. A pending
     * list request is disposed first, so switching days quickly keeps only the last day's rows.
     * Refresh and search replace the list, while load-more appends to it. mSelectedDayTime must be
     * set, since the date string comes from it and not from beginTime.
     */
    private void requestMsgData(final int currentMsgId, final String currentMsgDate, final int offset, final int beginTime, final int endTime, final int req_Type) {
        if (msgDataDisposable != null && !msgDataDisposable.isDisposed()) {
            msgDataDisposable.dispose();
        }
        if (REFRESH_DATA == req_Type || SELECT_SEARCH_DATA == req_Type) {
            // Refresh and search put the load-more footer back in its has-more state before the
            // new first page arrives.
            mSwipeRecycleView.loadMoreFinish(false, true);
        }
        // REQ_TYPE keeps this value until the response is handled. A disposed request never resets
        // it, but the request that replaced it does.
        REQ_TYPE = req_Type;
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(mDeviceId);
        List<Integer> msgTypeList = new ArrayList();
        fillSelectedAlarmType(msgTypeList);
        final String date = simpleDateFormat.format((new Date(mSelectedDayTime.getStartTime() * 1000)));
        msgDataDisposable = Observable.create(new ObservableOnSubscribe<GetMsgListResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetMsgListResult> emitter) throws Exception {
                emitter.onNext(PlatModule.getModule().getMsgListSyn(date,
                        deviceIdList,
                        msgTypeList, currentMsgId, currentMsgDate, offset, beginTime, endTime));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetMsgListResult>() {
                    @Override
                    public void accept(GetMsgListResult result) throws Exception {
                        // A null bound view means the response came after the views were released,
                        // so it is dropped.
                        if (mRefreshView == null)
                            return;
                        if (mRefreshView.isRefreshing()) {
                            mRefreshView.setRefreshing(false);
                        }
                        if (SELECT_SEARCH_DATA == req_Type) {
                            dismissLoading();
                        }
                        if (result.getResponseCode() == 0) {
                            if (REFRESH_DATA == req_Type || SELECT_SEARCH_DATA == req_Type)
                                mMessageDataList.clear();
                            if (result.msgInfoList != null) {
                                for (AlarmMsgInfo info : result.msgInfoList) {
                                    // Rows for any other device are dropped even if the platform
                                    // returns them.
                                    if (info.deviceId.equals(mDeviceId)) {
                                        mMessageDataList.add(info);
                                    }
                                }
                            }
                            // True when this response's page is empty. On load-more it ends paging
                            // as empty, otherwise it leaves more to load. It also decides below
                            // whether the adapter is notified.
                            boolean hasMoreData = result.msgInfoList == null || result.msgInfoList.isEmpty();

                            if (LOAD_MORE_DATA == req_Type) {
                                mSwipeRecycleView.loadMoreFinish(hasMoreData/*没有更多数据*/, !hasMoreData/*还有更多数据*/);
                            }
                            if (hasMoreData) {
                                if (REFRESH_DATA == req_Type || SELECT_SEARCH_DATA == req_Type) {
                                    mMsgDateAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mMsgDateAdapter.notifyDataSetChanged();
                            }
                            // The empty view only appears after a refresh or search that left no
                            // rows; a load-more response always hides it.
                            mRlNoData.setVisibility(((REFRESH_DATA == req_Type || SELECT_SEARCH_DATA == req_Type) && mMessageDataList.size() == 0) ? View.VISIBLE : View.INVISIBLE);
                        } else {
                            if (LOAD_MORE_DATA == req_Type) {
                                mSwipeRecycleView.loadMoreError(result.getRequestCode(), mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode())));
                            } else {
                                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                            }
                        }
                        REQ_TYPE = IDLE;
                    }
                });
    }
    /**
     * Signed URL plus the System.currentTimeMillis time it was built; row binding rebuilds it once
     * it is 50 minutes old.
     */
    static class UrlInfo {
        String ossUrl;
        long time;
    }
}
