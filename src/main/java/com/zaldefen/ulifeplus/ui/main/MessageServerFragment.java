/*
 * Shows alarm and notice messages one day at a time, lets the user filter them by device and alarm
 * type, and supports bulk or single read and delete. On setup it asks the platform how many days
 * have messages, builds one DayTime per day ending today, selects today and loads its first page;
 * further pages are keyed by the msgId and msgDate of the last loaded row. Every list, read and
 * delete request carries the same filter (selected device UIDs, expanded type codes and the
 * selected day's bounds), runs on an io thread and is handled on the main thread. Live alarms
 * arriving through EventBus are put at the top when they match the current view. Thumbnails are
 * loaded with Glide from URLs built with per-device AmazonS3Client instances that are refreshed
 * every 55 minutes.
 */
package com.zaldefen.ulifeplus.ui.main;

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
import android.widget.Toast;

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
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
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
import com.zaldefen.ulifeplus.ui.tryout.TryOutPayActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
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
 * Registers itself as a DataModule callback and an EventBus subscriber at the end of
 * initEventAndData and removes both in onDestroyView, so events are only handled between those two
 * points.
 */
public class MessageServerFragment extends BaseFragment implements OnDataEventCallback {

    /**
     * Page size passed as offSet to every list request, so each refresh, search or load-more asks
     * for 20 messages.
     */
    final int OFF_SET = 20;

    /**
     * Its pattern is reset to yyyy-MM-dd in getDayTimeList before each use; that method uses it
     * both to find today's midnight and to label each DayTime.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.day_view)
    RecyclerView mDayView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Sorted ascending by start time, so the last element is today; addRefreshData relies on that
     * to know whether today is selected.
     */
    List<DayTime> mDayTimeList = new ArrayList<>();

    /**
     * Bounds every request; null until the first successful day-count response, and
     * pull-to-refresh falls back to requestMsgNum while it is null.
     */
    DayTime mSelectedDayTime;

    TimeAdapter mTimeAdapter;
    /**
     * Backing list of MsgDateAdapter; refresh, filtered search and day changes clear it, load-more
     * appends to it, and live alarms are inserted at index 0.
     */
    List<AlarmMsgInfo> mMessageDataList = new ArrayList<>();
    MsgDateAdapter mMsgDateAdapter;

    /**
     * Carries the self-rescheduling call of requestLianTongOss; onDestroyView removes every
     * pending callback, which stops that loop.
     */
    Handler mHandler = new Handler();
    /**
     * Keyed by device UID; wrapped in a synchronized map because requestLianTongOss writes it on
     * an io thread while row binding reads it on the main thread.
     */
    Map<String, AmazonS3Client> s3ClientMap = Collections.synchronizedMap(new HashMap<String, AmazonS3Client>());

    /**
     * Keyed by the message's url field; each UrlInfo keeps the built image URL and when it was
     * built, and onBindViewHolderMsg rebuilds entries once they are 3,000,000 ms (50 minutes) old.
     */
    Map<String, UrlInfo> ossUrlMap = new HashMap<>();
    /**
     * Formats the selected day's start in the default time zone as yyyyMMdd for the date argument
     * of list, read and delete calls.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Request kinds stored in REQ_TYPE; requestMsgData sets it when a list request starts and its
     * response handler puts it back to IDLE.
     */
    final int REFRESH_DATA = 1001;
    final int LOAD_MORE_DATA = 1002;
    final int SELECT_SEARCH_DATA = 1003;
    final int IDLE = 1004;

    /**
     * addRefreshData only inserts live alarms while this is IDLE or LOAD_MORE_DATA, because a
     * refresh or filtered search in flight will clear and replace the list when it answers.
     */
    int REQ_TYPE = IDLE;
    @BindView(R.id.swipe_recycle_view)
    SwipeRecyclerView mSwipeRecycleView;
    @BindView(R.id.right_text)
    TextView mTvRight;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.btn_read)
    Button mBtnRead;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;


    /**
     * Snapshot of DeviceManager's device list taken by handleSelectData; DeviceAdapter renders it
     * in the filter dialog.
     */
    List<Device> mDeviceList = new ArrayList<>();
    /**
     * Applied device filter; when empty an empty UID list is sent and addRefreshData treats every
     * device as matching.
     */
    List<Device> mSelectedDevices = new ArrayList<>();
    /**
     * Working copy edited in the filter dialog; it is copied into mSelectedDevices only when
     * btn_look is pressed, so closing the dialog otherwise leaves the applied filter unchanged.
     */
    List<Device> mSelectedDevicesTemp = new ArrayList<>();
    /**
     * Type codes offered in the filter dialog, rebuilt by handleSelectData from the current
     * devices' capabilities each time the dialog opens.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * Applied type filter; it may hold 10000, which fillSelectedAlarmType expands to 1005, 1006
     * and 1008 before a request and isSelectedSystemNotifyMsg checks for live alarms.
     */
    List<Integer> mSelectedTypeList = new ArrayList<>();
    /**
     * Working copy of the type filter, committed to mSelectedTypeList by btn_look under the same
     * rule as the device copy.
     */
    List<Integer> mSelectedTypeListTemp = new ArrayList<>();
    /**
     * Built on the first right_img tap and reused afterwards together with rvDevList, rvTypeList
     * and both filter adapters.
     */
    Dialog mSelectDialog;
    RecyclerView rvDevList;
    DeviceAdapter mDeviceAdapter;
    AlarmTypeAdapter mAlarmTypeAdapter;
    RecyclerView rvTypeList;

    /**
     * Kept so that a new day-count or list request disposes the previous one, leaving only the
     * latest response to update the view.
     */
    Disposable msgNumDisposable;
    Disposable msgDataDisposable;
    @BindView(R.id.tv_total)
    TextView mTvTotal;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_server;
    }

    @Override
    protected void initEventAndData() {
        mTvTitle.setText(R.string.guarding_message);
        mBackImg.setVisibility(View.VISIBLE);
        // back_img doubles as the edit button: onClick routes it to doEdit, and doEdit hides it
        // while editing.
        mBackImg.setImageResource(R.drawable.icon_select_edit);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageResource(R.drawable.icon_select_type);


        // right_text shows "done" only in edit mode; it stays invisible until doEdit and is gone
        // again after cancelEdit.
        mTvRight.setTextColor(mActivity.getResources().getColor(R.color._3CCF9B));
        mTvRight.setText(R.string.done);
        mTvRight.setVisibility(View.INVISIBLE);
        mTvTotal.setText(String.format(mActivity.getString(R.string.select_total), 0));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mDayView.setLayoutManager(manager);
        mTimeAdapter = new TimeAdapter();
        mDayView.setAdapter(mTimeAdapter);
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the first page of the selected day; if no day exists yet, for example
                // after a failed day-count request, it retries the count instead.
                if (mSelectedDayTime != null) {
                    requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) mSelectedDayTime.getEndTime(), REFRESH_DATA);
                } else {
                    requestMsgNum();
                }
            }
        });

        //下拉刷新
        mRefreshView.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));// 布局管理器。
        mSwipeRecycleView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mActivity, R.color.transparent)));

        mSwipeRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {

                // An out-of-range position throws inside the try, leaves messageData null and the
                // tap is ignored.
                AlarmMsgInfo messageData = null;
                try {
                    messageData = mMessageDataList.get(adapterPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (messageData == null) {
                    return;
                }

                // In edit mode a tap only toggles the row's checkbox and recounts; nothing is
                // opened or marked read.
                if (mMsgDateAdapter.isEdit) {
                    messageData.isSelected = !messageData.isSelected;
                    mMsgDateAdapter.notifyItemChanged(adapterPosition);
                    int selectedCount = 0;
                    boolean isSelectAll = false;
                    // isSelectAll latches true once any message is checked. Example: three rows
                    // with only the second checked gives count 1 and adapter isSelectAll false, so
                    // the buttons read tag_read and delete; with none checked, isSelectAll becomes
                    // true and the buttons read all_read and all_delete, meaning they act on the
                    // whole filtered day.
                    for (AlarmMsgInfo msgIn : mMessageDataList) {
                        if (!isSelectAll) {
                            isSelectAll = msgIn.isSelected;
                        }

                        if (msgIn.isSelected) {
                            selectedCount++;
                        }
                    }
                    mTvTotal.setText(String.format(mActivity.getString(R.string.select_total), selectedCount));
                    mMsgDateAdapter.isSelectAll = !isSelectAll;

                    mBtnRead.setText(mMsgDateAdapter.isSelectAll ? R.string.all_read: R.string.tag_read);
                    mBtnDelete.setText(mMsgDateAdapter.isSelectAll ? R.string.all_delete: R.string.delete);
                } else {
                    // Outside edit mode the message is routed by type and by the device's
                    // capabilities; a message whose device is no longer known only shows a toast.
                    Device device = DeviceManager.getInstance().findDeviceById(messageData.deviceId);
                    if (device == null) {
                        showToast(R.string.device_no_found);
                        return;
                    }


                    // Types 1005 and 1006 only open TryOutPayActivityCM when useStatus is 1 or 2,
                    // and in every case return before the read request at the end, so tapping them
                    // does not mark them read.
                    if (messageData.type == 1005 || messageData.type == 1006) {

                        if (device.useStatus == 1 || device.useStatus == 2) {
                            TryOutPayActivityCM.startActivity(mActivity, device.deviceUid);
                        }

                        return;
                    }
                    // Type 20 opens no screen; it is only marked read if still unread.
                    if (messageData.type == 20) {
                        if (messageData.isReaded == 0) {
                            List<AlarmMsgInfo> list = new ArrayList<>();
                            list.add(messageData);
                            requestMsgRead(list, 0);
                        }
                        return;
                    }

                    // Type 1008 is handled like type 20: marked read if unread, then the method
                    // returns without opening a screen.
                    if (messageData.type == 1008) {
                        if (messageData.isReaded == 0) {
                            List<AlarmMsgInfo> list = new ArrayList<>();
                            list.add(messageData);
                            requestMsgRead(list, 0);
                        }

                        DeviceManager.getInstance().findDeviceById(messageData.deviceId);

                        return;
                    }

                    // Every remaining branch opens a player or detail screen, which needs storage
                    // permission; when it is refused the method returns and the message stays
                    // unread.
                    if (!verifyStoragePermissions()) {
                        return;
                    }

                    long curTime = System.currentTimeMillis();
                    long msgTime = messageData.time;
                    // For 1003 and 1004 the url holds two parts joined by '#': the first is passed
                    // as an id and the second is the image URL that row binding also loads. With
                    // no '#' nothing opens, but the message is still marked read below.
                    if (messageData.type == 1003 || messageData.type == 1004) {
                        String[] ids = messageData.url.split("#");
                        if (ids.length > 1) {

                            // Devices with cloudStatus 1 open IntelligentImgActivity; others open
                            // CloudMsgDetailActivity over a 20-second window starting at the
                            // message time.
                            if (device.cloudStatus == 1) {
                                IntelligentImgActivity.startActivity(getActivity(), ids[0], messageData.type, ids[1], messageData.deviceId, messageData.time);
                            } else {
                                CloudMsgDetailActivity.startActivity(mActivity, 0, device.deviceUid, messageData.url, msgTime, msgTime + 20, messageData.type, messageData.msgExt);
                            }

                        }
                    } else if (curTime < messageData.time * 1000L + 60 * 1000L && messageData.time != 0 && !device.isSuportCloud) {
                        // Reached when the message time T is nonzero, the device has no cloud
                        // support and the current time in ms is below T*1000+60000, that is the
                        // alarm is under a minute old, so live view opens; subScreen 2 or
                        // deviceType 11 selects the two-screen player.
                        if (device.subScreen == 2 || device.deviceType == 11) {
                            PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                        } else {
                            PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                        }

                    } else {
                        // Older messages prefer cloud playback over 20 seconds, then TF-card
                        // playback over 12 seconds, and fall back to live view when the device
                        // supports neither.
                        if (device.isSuportCloud || device.isSupportTF) {
                            //云存储
                            if (device.isSuportCloud) {
                                CloudMsgDetailActivity.startActivity(mActivity, 0, device.deviceUid, messageData.url, msgTime, msgTime + 20, messageData.type, messageData.msgExt);
                            } else if (device.isSupportTF) {
                                if (device.subScreen == 2 || device.deviceType == 11) {
                                    DoublePlayActivity.startActivity(mActivity, device.deviceUid, 0, msgTime, msgTime + 12, 1);
                                } else {
                                    BellPlayActivity.startActivity(mActivity, device.deviceUid, 0, msgTime, msgTime + 12, 1);
                                }
                            }
                        } else {
                            if (device.subScreen == 2 || device.deviceType == 11) {
                                PlayScreen2Activity.startActivity(mActivity, device.deviceUid, 0);
                            } else {
                                PlayActivityCM.startActivity(mActivity, device.deviceUid, 0);
                            }

                        }
                    }

                    // Runs after any screen has been started; isSelectAll 0 tells the server to
                    // mark only the message in the list.
                    if (messageData.isReaded == 0) {
                        List<AlarmMsgInfo> list = new ArrayList<>();
                        list.add(messageData);
                        requestMsgRead(list, 0);
                    }
                }
            }
        });

        // Long press enters edit mode only when not already editing, so repeated long presses do
        // not reset the counters.
        mSwipeRecycleView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int adapterPosition) {
                if (!mMsgDateAdapter.isEdit) {
                    doEdit();
                }
            }
        });
        // loadMoreFinish(false, true) means "not empty, more may follow", arming the footer before
        // any data arrives; requestMsgData re-arms it on every refresh or search.
        mSwipeRecycleView.useDefaultLoadMore();
        mSwipeRecycleView.loadMoreFinish(false, true);
        mSwipeRecycleView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {


                // The cursor for the next page is the msgId and msgDate of the last loaded row;
                // with an empty list it sends 0 and null, the same cursor as a first page.
                int curMsgId = mMessageDataList.size() > 0 ? mMessageDataList.get(mMessageDataList.size() - 1).msgId : 0;
                String msgDate = mMessageDataList.size() > 0 ? mMessageDataList.get(mMessageDataList.size() - 1).msgDate : null;
                requestMsgData(curMsgId, msgDate, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) mSelectedDayTime.getEndTime(), LOAD_MORE_DATA);

            }
        });

        mSwipeRecycleView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(final SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {

                // One delete item on the right; with vertical orientation, height 0 and weight 1
                // it takes the full row height.
                swipeRightMenu.setOrientation(SwipeMenu.VERTICAL);

                SwipeMenuItem mDeleteMenuItem = new SwipeMenuItem(mActivity)
                        .setBackground(R.color.dialog_backgroud)
                        .setImage(R.drawable.icon_deletemessage_s2)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.w_140px))
                        .setHeight(0)
                        .setWeight(1);
                swipeRightMenu.addMenuItem(mDeleteMenuItem);// 添加菜单到右侧。
            }
        });

        // 菜单点击监听。
        mSwipeRecycleView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {

                // A swipe-menu delete asks for confirmation, then deletes just that row with
                // isSelectAll 0; the cancel listener does nothing.
                Utils.showDialog(mActivity,
                        getResources().getString(R.string.delete_can_not_),
                        mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.delete)
                        ,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // adapterPosition was captured when the menu was tapped and is
                                // read again only when the dialog is confirmed.
                                AlarmMsgInfo mMsg = mMessageDataList.get(adapterPosition);
                                List<AlarmMsgInfo> list = new ArrayList<>();
                                list.add(mMsg);
                                requestMsgDelete(list, 0);
                                mSwipeRecycleView.smoothCloseMenu();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

            }
        });

        mMsgDateAdapter = new MsgDateAdapter();
        mSwipeRecycleView.setAdapter(mMsgDateAdapter);
        // Registration here must be matched by the unregister in onDestroyView;
        // postDevAlarmInfoEvent is the subscriber.
        EventBus.getDefault().register(this);
        // Starts the client refresh before the first rows are bound; rows bound before it finishes
        // fall back to the raw url and are redrawn when it completes.
        requestLianTongOss();
        requestMsgNum();
        DataModule.getModule().addCallback(this);
    }

    /**
     * Matches the three codes that the filter entry 10000 expands to. Example: filter [10000] with
     * type 1006 gives true; filter [1] with type 1006 gives false.
     */
    private boolean isSelectedSystemNotifyMsg(int type) {
        return (type == 1006
                || type == 1005
                || type == 1008)
                && mSelectedTypeList.contains(10000);
    }

    @Override
    public void onDataEvent(DataResult result) {
        if (result != null && result.getCmd() == DataResult.DataCmd.addPushMsg) {
            dbg.d("MessageServerFragment", ((AddPushMsgResult) result).getAddPushMsg().toString());
        }
    }

    /**
     * Inserts a live alarm at the top only when today is the selected day, the alarm passes the
     * type and device filters, no refresh or search is in flight and its msgId is not already in
     * the list.
     */
    void addRefreshData(PushMessage pushMessage) {

        if (mSelectedDayTime != null) {
            int curPos = mDayTimeList.indexOf(mSelectedDayTime);
            int type = pushMessage.alarmType;

            // Starts true when no device filter is applied, so any device matches; otherwise the
            // push's uid must equal a selected device's UID.
            boolean isExist = mSelectedDevices.isEmpty();
            for (Device d : mSelectedDevices) {
                if (TextUtils.equals(d.deviceUid, pushMessage.uid)) {
                    isExist = true;
                    break;
                }
            }
            // Since mDayTimeList is ascending, curPos equals size - 1 only when the selected day
            // is today; an empty type filter accepts every type.
            if (curPos == mDayTimeList.size() - 1 &&
                    (mSelectedTypeList.isEmpty()
                            || mSelectedTypeList.contains(type)
                            || isSelectedSystemNotifyMsg(type))
                    && isExist) {

                if (REQ_TYPE != IDLE && REQ_TYPE != LOAD_MORE_DATA) {
                    return;
                } else {
                    boolean isContained = false;
                    // Deduplicates by msgId, so a push for a message already loaded from the
                    // server is not added twice.
                    for (AlarmMsgInfo msgInfo : mMessageDataList) {
                        if (pushMessage.msgid == msgInfo.msgId) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        AlarmMsgInfo msg = new AlarmMsgInfo();
                        msg.msgId = pushMessage.msgid;
                        msg.msgDate = pushMessage.date;
                        // tsDisplay is divided by 1000 because AlarmMsgInfo.time is in seconds
                        // everywhere else (binding multiplies it by 1000); for example 5,000
                        // becomes 5.
                        msg.time = (int) (pushMessage.tsDisplay / 1000);
                        msg.url = pushMessage.url;
                        msg.type = pushMessage.alarmType;
                        msg.deviceId = pushMessage.uid;
                        msg.msgExt = pushMessage.msgext;
                        // Index 0 puts the alarm at the top; the whole list is redrawn and the
                        // no-data view is hidden since at least one row now exists.
                        mMessageDataList.add(0, msg);
                        mMsgDateAdapter.notifyDataSetChanged();
                        mRlNoData.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataModule.getModule().removeCallback(this);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postDevAlarmInfoEvent(DevAlarmInfo info) {
        if (info != null) {
            dbg.d("MessageServerFragment", info.toString());

            Device device = DeviceManager.getInstance().findDeviceById(info.deviceId);
            PushMessage pushMessage = Utils.parsePushMessage(info, device);
            addRefreshData(pushMessage);
        }
    }


    /**
     * On an io thread, builds an AmazonS3Client from the cloud info of each device with OSS_TYPE 3
     * and stores it by UID, then redraws the list on the main thread so rows can build image URLs.
     * It reposts itself every 55 minutes (3,300,000 ms) until the activity is finishing or
     * onDestroyView clears the handler.
     */
    private void requestLianTongOss() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                List<Device> deviceList = new ArrayList<>();
                // Iterates a copy so that changes to DeviceManager's list during the network calls
                // do not affect this loop.
                deviceList.addAll(DeviceManager.getInstance().getDeviceList());
                for (Device device : deviceList) {
                    if (device.OSS_TYPE == 3) {
                        OssInfo userInfo = PlatModule.getModule().getCloudLianTongInfo(device.deviceUid).data;
                        // Devices without cloud info or without a client are skipped; entries are
                        // only added or replaced, never removed.
                        if (userInfo != null) {
                            AmazonS3Client mS3Client = Utils.getLianTongOssClient(userInfo);
                            if (mS3Client != null) {
                                s3ClientMap.put(device.deviceUid, mS3Client);
                            }

                        }
                    }
                }
                // The emitted value carries nothing; it only triggers the redraw on the main
                // thread.
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        if (mMsgDateAdapter != null) {
                            mMsgDateAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Scheduled right away rather than after the io work, so the next run starts 55 minutes
        // after this call began.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                requestLianTongOss();
            }
        }, 55 * 60 * 1000);
    }

    /**
     * Fetches the number of days with messages, disposing any pending count request first so only
     * the latest response builds the day strip.
     */
    private void requestMsgNum() {
        if (msgNumDisposable != null && !msgNumDisposable.isDisposed()) {
            msgNumDisposable.dispose();
        }
        msgNumDisposable = Observable.create(new ObservableOnSubscribe<GetMsgDayNumResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetMsgDayNumResult> e) throws Exception {
                e.onNext(PlatModule.getModule().getMsgDayNumSyn());
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetMsgDayNumResult>() {
                    @Override
                    public void accept(GetMsgDayNumResult result) throws Exception {
                        // Stops the pull-to-refresh spinner whether the count succeeded or not.
                        if (mActivity == null || mRefreshView == null) {
                            return;
                        }
                        if (mRefreshView.isRefreshing()) {
                            mRefreshView.setRefreshing(false);
                        }
                        // On success, builds the day list ending today and selects its last entry,
                        // which clears the rows and loads the first page; a dayNum of 0 leaves the
                        // list empty and nothing selected.
                        if (result.getResponseCode() == 0) {

                            int dayNum = result.dayNum;
                            getDayTimeList(System.currentTimeMillis() / 1000, dayNum);
                            if (mDayTimeList.size() > 0) {
                                setSelectDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                            }
                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                        }

                    }
                });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mMsgDateAdapter != null && mMsgDateAdapter.isEdit) {
            cancelEdit();
        }
    }

    @Override
    protected void getIntentExtras(Bundle d) {

    }

    /**
     * Sets the day, redraws the strip highlight and clears the rows at once so the previous day's
     * messages are not shown while the first page of the new day loads.
     */
    private void setSelectDayTime(DayTime dayTime) {
        mSelectedDayTime = dayTime;
        mTimeAdapter.notifyDataSetChanged();
        mMessageDataList.clear();
        mMsgDateAdapter.notifyDataSetChanged();
        requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) mSelectedDayTime.getEndTime(), REFRESH_DATA);
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Builds dayNum consecutive days ending today: formatting the given time as yyyy-MM-dd and
     * parsing it back gives today's local midnight in seconds, and each earlier day subtracts
     * 86,400 seconds. Example: dayNum 3 and midnight M give [M-172800, M-86400, M] after sorting,
     * each ending 86,400 seconds later. The returned list is the same object as mDayTimeList.
     */
    private List<DayTime> getDayTimeList(long seconds, int dayNum) {

        mDayTimeList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        long startTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(seconds * 1000))) / 1000;
        for (int i = 0; i < dayNum; i++) {
            long newStartTime = startTime - i * 24 * 3600;//开始时间
            long newEndTime = newStartTime + 24 * 3600;//结束时间
            mDayTimeList.add(new DayTime(newStartTime, newEndTime, mSimpleDateFormat.format(newStartTime * 1000)));
        }


        // The loop adds newest first, so sorting ascending puts today last, which the day strip
        // shows at the end and other methods rely on.
        Collections.sort(mDayTimeList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(Long.valueOf(o2.getStartTime()));
            }
        });

        return mDayTimeList;
    }

    /**
     * Sends the given messages plus the current filter and day window; with isSelectAll 1 the list
     * is empty (onClick leaves it empty) and the whole filtered day is deleted, then the first
     * page is reloaded. With 0 only those rows are removed locally. While mActivity is non-null,
     * edit mode ends after the response whether it succeeded or not.
     */
    private void requestMsgDelete(final List<AlarmMsgInfo> msgInfos, final int isSelectAll) {

        final List<String> deviceIds = new ArrayList<>();
        for (Device device : mSelectedDevices) {
            deviceIds.add(device.deviceUid);
        }
        final List<Integer> msgTypeList = new ArrayList<>();
        fillSelectedAlarmType(msgTypeList);
        // Bounds and date are captured on the main thread before the io work starts, so a later
        // day change does not alter this request.
        final int UTCTimeBegin = (int) mSelectedDayTime.getStartTime();
        final int UTCTimeEnd = (int) mSelectedDayTime.getEndTime();
        final String date = simpleDateFormat.format(new Date(mSelectedDayTime.getStartTime() * 1000));
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                e.onNext(PlatModule.getModule().deletePushMsgSyn(msgInfos,
                        isSelectAll,
                        date,
                        deviceIds,
                        msgTypeList,
                        UTCTimeBegin,
                        UTCTimeEnd));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult result) throws Exception {

                        // Called for swipe deletes too, where no loading indicator was shown.
                        dismissLoading();
                        if (mActivity == null) {
                            return;
                        }
                        if (result.getResponseCode() == 0) {
                            if (isSelectAll == 1) {
                                requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) mSelectedDayTime.getEndTime(), SELECT_SEARCH_DATA);
                            } else {
                                for (AlarmMsgInfo msgInfo : msgInfos) {
                                    // The list holds the same instances taken from
                                    // mMessageDataList, so remove finds them directly.
                                    mMessageDataList.remove(msgInfo);
                                }
                                mMsgDateAdapter.notifyDataSetChanged();
                            }

                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                        }

                        cancelEdit();
                    }
                });

    }

    /**
     * Same parameters as requestMsgDelete. On success it sets isReaded to 1 on every loaded row
     * when isSelectAll is 1, or on the given messages otherwise, redraws, and shows tag_success
     * only for the bulk case. cancelEdit runs after every response, including single-message reads
     * started from a normal tap.
     */
    private void requestMsgRead(final List<AlarmMsgInfo> infos, final int isSelectAll) {

        final List<String> deviceIds = new ArrayList<>();
        for (Device device : mSelectedDevices) {
            deviceIds.add(device.deviceUid);
        }
        final List<Integer> msgTypeList = new ArrayList<>();
        fillSelectedAlarmType(msgTypeList);
        final int UTCTimeBegin = (int) mSelectedDayTime.getStartTime();
        final int UTCTimeEnd = (int) mSelectedDayTime.getEndTime();
        final String date = simpleDateFormat.format(new Date(mSelectedDayTime.getStartTime() * 1000));
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                e.onNext(PlatModule.getModule().setMsgReadedSyn(infos,
                        isSelectAll,
                        date,
                        deviceIds,
                        msgTypeList,
                        UTCTimeBegin,
                        UTCTimeEnd));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult result) throws Exception {
                        dismissLoading();
                        if (result.getResponseCode() == 0) {
                            // With isSelectAll 1 only rows already loaded are flagged locally;
                            // rows from later pages come back from the server with their own
                            // state.
                            List<AlarmMsgInfo> infos1 = isSelectAll == 1 ? mMessageDataList : infos;
                            if (infos1 != null) {
                                for (int i = 0; i < infos1.size(); i++) {
                                    AlarmMsgInfo info = infos1.get(i);
                                    info.isReaded = 1;
                                }
                            }
                            mMsgDateAdapter.notifyDataSetChanged();
                            if (isSelectAll == 1) {
                                ToastUtil.showToast(mActivity, R.drawable.shape_toast_w, getResources().getString(R.string.tag_success), Toast.LENGTH_SHORT, Gravity.CENTER);
                            }
                        } else {
                            ToastUtil.showToast(mActivity, R.drawable.shape_toast_w, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode())), Toast.LENGTH_SHORT, Gravity.CENTER);
                        }

                        cancelEdit();
                    }
                });
    }

    /**
     * Expands the filter code 10000 into 1005, 1006 and 1008 and copies every other code as is.
     * Example: [1, 10000] gives [1, 1005, 1006, 1008]; an empty filter gives an empty list.
     */
    private void fillSelectedAlarmType(List<Integer> msgTypeList) {
        for (Integer type : mSelectedTypeList) {
            if (type == 10000) {//系统通知
                msgTypeList.add(1005);//设备使用状态通知
                msgTypeList.add(1006);//设备到期通知
                msgTypeList.add(1008);//流量通知
            } else {
                msgTypeList.add(type);
            }
        }
    }

    /**
     * Fetches one page for the current filter. Refresh and search re-arm the load-more footer and,
     * on success, replace the list; load-more appends and updates the footer from whether the page
     * was empty. The no-data view appears only when a first page leaves the list empty. REQ_TYPE
     * records the kind until the response arrives.
     */
    private void requestMsgData(final int curMsgId, final String msgDate, final int offSet, final int UTCTimeBegin, final int UTCTimeEnd, final int reqType) {

        // Disposing the previous subscription keeps its result from reaching the handler, so after
        // quick day switches only the latest day's page is applied.
        if (msgDataDisposable != null && !msgDataDisposable.isDisposed()) {
            msgDataDisposable.dispose();
        }

        if (REFRESH_DATA == reqType || SELECT_SEARCH_DATA == reqType) {
            mSwipeRecycleView.loadMoreFinish(false, true);
        }
        REQ_TYPE = reqType;

        final List<String> deviceIds = new ArrayList<>();
        for (Device device : mSelectedDevices) {
            deviceIds.add(device.deviceUid);
        }
        final List<Integer> msgTypeList = new ArrayList<>();
        fillSelectedAlarmType(msgTypeList);
        // The date comes from mSelectedDayTime while the bounds come from the arguments; every
        // caller passes the selected day's bounds or sets mSelectedDayTime first.
        final String date = simpleDateFormat.format(new Date(mSelectedDayTime.getStartTime() * 1000));
        msgDataDisposable = Observable.create(new ObservableOnSubscribe<GetMsgListResult>() {
            @Override
            public void subscribe(ObservableEmitter<GetMsgListResult> e) throws Exception {
                e.onNext(PlatModule.getModule().getMsgListSyn(date
                        , deviceIds
                        , msgTypeList
                        , curMsgId
                        , msgDate
                        , offSet
                        , UTCTimeBegin
                        , UTCTimeEnd));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetMsgListResult>() {
                    @Override
                    public void accept(GetMsgListResult result) throws Exception {

                        // Returns before any other change when the refresh view is null, leaving
                        // REQ_TYPE as set.
                        if (mRefreshView == null) {
                            return;
                        }
                        if (mRefreshView.isRefreshing()) {
                            mRefreshView.setRefreshing(false);
                        }
                        // Only SELECT_SEARCH_DATA requests are started with a loading indicator
                        // (from btn_look), so only they dismiss it here.
                        if (SELECT_SEARCH_DATA == reqType) {
                            dismissLoading();
                        }
                        if (result.getResponseCode() == 0) {
                            if (REFRESH_DATA == reqType || SELECT_SEARCH_DATA == reqType) {
                                mMessageDataList.clear();
                            }
                            if (result.msgInfoList != null) {
                                mMessageDataList.addAll(result.msgInfoList);
                            }
                            boolean isEmpty = (result.msgInfoList == null || result.msgInfoList.isEmpty());
                            // loadMoreFinish(true, false) on an empty page shows the footer as
                            // finished with nothing more; a non-empty page keeps it armed.
                            if (LOAD_MORE_DATA == reqType) {
                                if (isEmpty) {
                                    mSwipeRecycleView.loadMoreFinish(true, false);
                                } else {
                                    mSwipeRecycleView.loadMoreFinish(false, true);
                                }
                            }
                            // An empty load-more page changes nothing, so only refresh and search
                            // redraw on an empty result (to show the cleared list).
                            if (isEmpty) {
                                if (REFRESH_DATA == reqType || SELECT_SEARCH_DATA == reqType) {
                                    mMsgDateAdapter.notifyDataSetChanged();
                                }
                            } else {
                                mMsgDateAdapter.notifyDataSetChanged();
                            }
                            mRlNoData.setVisibility((REFRESH_DATA == reqType || SELECT_SEARCH_DATA == reqType) && mMessageDataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                        } else {

                            // Load-more failures are reported in the footer so the user can retry
                            // there; other failures show a toast.
                            if (LOAD_MORE_DATA == reqType) {
                                mSwipeRecycleView.loadMoreError(result.getRequestCode(), mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode())));
                            } else {
                                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                            }
                        }
                        // Reset only after a response is handled; addRefreshData keeps skipping
                        // live alarms until then while a refresh or search is in flight.
                        REQ_TYPE = IDLE;

                    }
                });


    }

    /**
     * Enters edit mode: swaps the header buttons, slides the bottom bar in, and disables
     * pull-to-refresh and swipe menus. isSelectAll starts true with count 0, so the bottom buttons
     * act on the whole filtered day until something is checked.
     */
    private void doEdit() {
        mBackImg.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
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
     * Leaves edit mode and unchecks every row; the bottom bar is hidden only when the 500 ms
     * fade-out ends, so it stays visible during the animation.
     */
    private void cancelEdit() {
        mBackImg.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        mSwipeRecycleView.setSwipeItemMenuEnabled(true);
        YoYo.with(Techniques.FadeOutDown).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {

                mRlBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        }).playOn(mRlBottom);
        mMsgDateAdapter.isEdit = false;
        for (AlarmMsgInfo m : mMessageDataList) {
            m.isSelected = false;
        }
        mMsgDateAdapter.notifyDataSetChanged();
        mRefreshView.setEnabled(true);
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_read, R.id.btn_delete, R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://编辑事件
                doEdit();
                break;
            case R.id.btn_delete:
                if (!mMsgDateAdapter.isEdit) {
                    return;
                }
                Utils.showDialog(mActivity, getResources().getString(R.string.delete_can_not_),
                        mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.delete)
                        ,

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<AlarmMsgInfo> list = new ArrayList<>();
                                // With nothing checked, isSelectAll is true, the list stays empty
                                // and the delete is sent with isSelectAll 1 for the whole filtered
                                // day; otherwise only the checked rows are sent.
                                if (!mMsgDateAdapter.isSelectAll) {
                                    for (AlarmMsgInfo msg : mMessageDataList) {
                                        if (msg.isSelected) {
                                            list.add(msg);
                                        }
                                    }
                                    if (list.size() == 0) {
                                        showToast(getResources().getString(R.string.no_select));
                                        return;
                                    }
                                }
                                showLoaing();
                                requestMsgDelete(list, mMsgDateAdapter.isSelectAll ? 1 : 0);

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;
            case R.id.btn_read:
                if (!mMsgDateAdapter.isEdit) {
                    return;
                }
                // Same selection rule as delete, but without a confirmation dialog.
                List<AlarmMsgInfo> list = new ArrayList<>();
                if (!mMsgDateAdapter.isSelectAll) {
                    for (AlarmMsgInfo msg : mMessageDataList) {
                        if (msg.isSelected) {
                            list.add(msg);
                        }
                    }
                    if (list.size() == 0) {
                        showToast(getResources().getString(R.string.no_select));
                        return;
                    }
                }
                showLoaing();
                requestMsgRead(list, mMsgDateAdapter.isSelectAll ? 1 : 0);
                break;
            case R.id.right_text://完成
                cancelEdit();
                break;
            case R.id.right_img:
                // The dialog and its adapters are created once; later taps reuse them and only
                // refresh their data below.
                if (mSelectDialog == null) {
                    mSelectDialog = new Dialog(mActivity, R.style.DialogTheme);
                    View view = View.inflate(mActivity, R.layout.layout_data_select, null);
                    mSelectDialog.setContentView(view);
                    Window window = mSelectDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                    window.setWindowAnimations(R.style.anim_menu_bottombar); //添加动画
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSelectDialog.dismiss();
                        }
                    });
                    rvDevList = view.findViewById(R.id.rv_dev_list);
                    rvTypeList = view.findViewById(R.id.rv_type_list);
                    view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset clears only the working copies; the applied filter changes
                            // only when btn_look is pressed.
                            mSelectedDevicesTemp.clear();
                            mSelectedTypeListTemp.clear();
                            mDeviceAdapter.notifyDataSetChanged();
                            mAlarmTypeAdapter.notifyDataSetChanged();
                        }
                    });
                    view.findViewById(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Commits the working filters, clears the rows and reloads the first
                            // page as SELECT_SEARCH_DATA, whose response dismisses the loading
                            // shown here; if no day is selected nothing happens and the dialog
                            // stays open.
                            if (mSelectedDayTime != null) {
                                showLoaing();
                                mSelectedDevices.clear();
                                mSelectedDevices.addAll(mSelectedDevicesTemp);
                                mSelectedTypeList.clear();
                                mSelectedTypeList.addAll(mSelectedTypeListTemp);
                                mMessageDataList.clear();
                                mMsgDateAdapter.notifyDataSetChanged();
                                requestMsgData(0, null, OFF_SET, (int) mSelectedDayTime.getStartTime(), (int) mSelectedDayTime.getEndTime(), SELECT_SEARCH_DATA);
                                mSelectDialog.dismiss();
                            }
                        }
                    });


                    GridLayoutManager manager1 = new GridLayoutManager(mActivity, 3);
                    rvDevList.setLayoutManager(manager1);
                    mDeviceAdapter = new DeviceAdapter();
                    rvDevList.setAdapter(mDeviceAdapter);
                    GridLayoutManager manager2 = new GridLayoutManager(mActivity, 3);
                    rvTypeList.setLayoutManager(manager2);
                    mAlarmTypeAdapter = new AlarmTypeAdapter();
                    rvTypeList.setAdapter(mAlarmTypeAdapter);
                }


                // Refreshes the device and type lists before the grids are sized and drawn.
                handleSelectData();

                // Each grid row is 50 dp and three items share a row; the height is the row count
                // capped at 3.5 rows. Example: 7 devices give 2 + 1 = 3 rows, 150 dp; 12 devices
                // give 4, capped to 3.5, 175 dp.
                int height = Utils.dp2px(mActivity, 50);

                ViewGroup.LayoutParams params = rvDevList.getLayoutParams();
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                float c = Math.min(deviceList.size() / 3 + (deviceList.size() % 3 > 0 ? 1 : 0), 3.5f);
                params.height = (int) (c * height);
                params = rvTypeList.getLayoutParams();
                c = Math.min(mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0), 3.5f);
                params.height = (int) (c * height);
                // The working copies are seeded from the applied filter on every open, so changes
                // made before an earlier cancel are discarded.
                mSelectedDevicesTemp.clear();
                mSelectedDevicesTemp.addAll(mSelectedDevices);
                mSelectedTypeListTemp.clear();
                mSelectedTypeListTemp.addAll(mSelectedTypeList);
                mDeviceAdapter.notifyDataSetChanged();
                mAlarmTypeAdapter.notifyDataSetChanged();
                mSelectDialog.show();
                break;


        }
    }

    /**
     * Refreshes mDeviceList, drops selected devices no longer present, and rebuilds the offered
     * types: 10000 first, each capability-based code once in the order devices reveal it, then
     * 1007, 1003 and 1004 at the end; selected types no longer offered are dropped. Example: one
     * deviceType 9 device with motion detection and PIR gives [10000, 1, 2, 20, 1007, 1003, 1004].
     */
    void handleSelectData() {
        mDeviceList.clear();
        mDeviceList.addAll(DeviceManager.getInstance().getDeviceList());

        // 移除已不存在的设备
        Iterator<Device> it = mSelectedDevices.iterator();
        while (it.hasNext()) {
            Device device = it.next();
            if (!mDeviceList.contains(device)) {
                it.remove();
            }
        }


        mSupportTypeList.clear();

        mSupportTypeList.add(10000);
        Device tempDev;

        for (int s = 0; s < mDeviceList.size(); s++) {
            tempDev = mDeviceList.get(s);
            DevCap cap = tempDev.getDevCap();
            if (cap.hasMotionDetection) {
                if (!mSupportTypeList.contains(1)) {
                    mSupportTypeList.add(1);
                }
            }
            if (cap.hasVoiceDetection) {
                if (!mSupportTypeList.contains(4)) {
                    mSupportTypeList.add(4);
                }
            }
            if (cap.smartMotionDetection == 2) {
                if (!mSupportTypeList.contains(66)) {
                    mSupportTypeList.add(66);
                }
            }
            if (cap.hasPir) {
                if (!mSupportTypeList.contains(2)) {
                    mSupportTypeList.add(2);
                }
            }
            // deviceType 6 adds 12 and 13; deviceType 6 or 9 adds 20.
            if (tempDev.deviceType == 6) {
                if (!mSupportTypeList.contains(12)) {
                    mSupportTypeList.add(12);
                }

                if (!mSupportTypeList.contains(13)) {
                    mSupportTypeList.add(13);
                }
            }
            if (tempDev.deviceType == 6 || tempDev.deviceType == 9) {
                if (!mSupportTypeList.contains(20)) {
                    mSupportTypeList.add(20);
                }
            }

            if (cap.hasTemp) {
                if (!mSupportTypeList.contains(7)) {
                    mSupportTypeList.add(7);
                }
            }
            if (cap.isSupportCryAlarm) {
                if (!mSupportTypeList.contains(65)) {
                    mSupportTypeList.add(65);
                }
            }
        }
        // Appended after the loop without conditions; with no devices the list is [10000, 1007,
        // 1003, 1004].
        mSupportTypeList.add(1007);
        mSupportTypeList.add(1003);
        mSupportTypeList.add(1004);


        // 移除已不支持的类型
        Iterator<Integer> iterator = mSelectedTypeList.iterator();

        // Removing through the iterator avoids ConcurrentModificationException; contains compares
        // Integer values.
        while (iterator.hasNext()) {
            Integer type = iterator.next();
            if (!mSupportTypeList.contains(type)) {
                iterator.remove();
            }
        }
    }

    /**
     * Horizontal strip of days labelled MM/dd; the selected cell is found by comparing start times
     * rather than object identity, and a tap outside edit mode switches day.
     */
    class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

        /**
         * Uses its own MM/dd formatter, which shadows the outer yyyyMMdd field inside this
         * adapter.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_time, viewGroup, false);

            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH viewHolder, int i) {

            final DayTime dayTime = mDayTimeList.get(i);
            viewHolder.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000)));

            boolean isSelected = mSelectedDayTime != null && mSelectedDayTime.getStartTime() == dayTime.getStartTime();
            viewHolder.tv.setTextColor(isSelected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.textColor));
            viewHolder.tv.setSelected(isSelected);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Day taps are ignored while editing, so checked rows are not cleared by a
                    // reload.
                    if (!mMsgDateAdapter.isEdit) {
                        // Does what setSelectDayTime does, except the bounds are taken from the
                        // tapped dayTime directly.
                        mSelectedDayTime = dayTime;
                        mMessageDataList.clear();
                        mMsgDateAdapter.notifyDataSetChanged();
                        requestMsgData(0, null, OFF_SET, (int) dayTime.getStartTime(), (int) dayTime.getEndTime(), REFRESH_DATA);
                        mTimeAdapter.notifyDataSetChanged();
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

            public VH(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Two row kinds: the system notices 1005, 1006 and 1008 use the system layout and the rest use
     * the alarm layout. isEdit shows the checkboxes; isSelectAll is true when no row is checked,
     * which makes the bottom buttons act on the whole day.
     */
    class MsgDateAdapter extends RecyclerView.Adapter<ViewHolder> {

        boolean isEdit;
        boolean isSelectAll;

        @Override
        public int getItemViewType(int position) {
            AlarmMsgInfo info = mMessageDataList.get(position);

            // View type 1 covers the same three codes that the filter entry 10000 expands to.
            return (info.type == 1005 || info.type == 1006 || info.type == 1008) ? 1 : 0;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return viewType == 1 ? ViewHolder.createViewHolder(parent.getContext(), parent, R.layout
                    .layout_message_item_server_system) :
                    ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.layout_message_item_server);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                onBindViewHolderSystem(holder, position);
            } else {
                onBindViewHolderMsg(holder, position);
            }
        }


        /**
         * Fills an alarm row: device name (with a channel suffix for package devices), time, alarm
         * label, checkbox, thumbnail and the unread dot.
         */
        void onBindViewHolderMsg(ViewHolder holder, int position) {
            Context mContext = holder.itemView.getContext();
            AlarmMsgInfo messageData = mMessageDataList.get(position);
            Device device = DeviceManager.getInstance().findDeviceById(messageData.deviceId);
            String deviceName = device != null ? device.deviceName : messageData.deviceId;

            String msgExt = messageData.msgExt;
            // The JSON channel is zero-based and shown one-based: channel 0 gives "name(1)"; a
            // missing key yields -1 and no suffix, and unparsable JSON keeps the plain name.
            if (!TextUtils.isEmpty(msgExt) && device != null && device.isPackageDevice) {
                try {
                    JSONObject jsonObject = new JSONObject(msgExt);
                    int channel = jsonObject.optInt("channel", -1);
                    if (channel != -1) {
                        deviceName += "(" + (channel + 1) + ")";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long mill = messageData.time * 1000L;
            String stampToDate = DateUtils.stampToDate(mill, "HH:mm:ss");
            String stampToDate2 = DateUtils.stampToDateBy0TimeZone(mill, "HH:mm:ss");
            // Package devices show the time formatted in the zero time zone; other devices use the
            // local zone.
            if (device != null && device.isPackageDevice) {
                holder.setText(R.id.tv_time, stampToDate2);
            } else {
                holder.setText(R.id.tv_time, stampToDate);
            }

            holder.setText(R.id.tv_from_dev, deviceName);
            holder.setText(R.id.tv_msg, ParseUtil.parsePushMessageAlarmType(mContext, messageData.type));


            ImageView ivImg = holder.getView(R.id.iv_img);

            CheckBox checkBox = holder.getView(R.id.cbox_select);

            checkBox.setChecked(messageData.isSelected);
            checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            Log.e(TAG, "onBindViewHolderMsg: messageData.url " + messageData.url);
            // For 1003 and 1004 the second '#' part is loaded directly as the image URL, bypassing
            // the URL cache.
            if (messageData.type == 1003 || messageData.type == 1004) {
                String[] ids = messageData.url.split("#");
                if (ids.length > 1) {
                    String ossUrl = ids[1];
                    Log.e(TAG, "onBindViewHolderMsg: url " + ossUrl);
                    Glide.with(UlifeplusApp.app)
                            .load(Uri.parse(ossUrl))
                            .placeholder(R.drawable.pic_living_room)
                            .crossFade(300)
                            .transform(new FitCenter(ivImg.getContext()), new GlideRoundTransform(ivImg.getContext(), 3))
                            .error(R.drawable.pic_living_room)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .into(ivImg);
                }
            } else {
                // 缓存的签名地址超过有效期后重新生成
                UrlInfo urlInfo = ossUrlMap.get(messageData.url);
                String ossUrl;
                // Rebuilds when there is no cache entry or it is at least 3,000,000 ms (50
                // minutes) old. Example: built at time t, a bind at t + 49 minutes reuses it and a
                // bind at t + 50 minutes rebuilds it.
                if (urlInfo == null || System.currentTimeMillis() - urlInfo.time >= 3000000) {
                    if (device != null) {
                        // Without a client (the first fetch still running or the device not
                        // OSS_TYPE 3) the raw url is loaded and nothing is cached, so a later bind
                        // tries again once the client exists; an unknown device loads an empty
                        // string.
                        AmazonS3Client client = s3ClientMap.get(device.deviceUid);
                        if (client != null) {
                            ossUrl = Utils.getPushOssImageUrl(device, messageData.url, client);
                            // An expired entry is updated in place instead of being replaced.
                            if (urlInfo == null) {
                                urlInfo = new UrlInfo();
                            }
                            urlInfo.time = System.currentTimeMillis();
                            urlInfo.ossUrl = ossUrl;
                            Log.e(TAG, "onBindViewHolderMsg: ossUrlossUrl " + ossUrl);
                            ossUrlMap.put(messageData.url, urlInfo);
                        } else {
                            Log.e(TAG, "onBindViewHolderMsg: ossUrl = messageData.url " + messageData.url);
                            ossUrl = messageData.url;
                        }
                    } else {
                        ossUrl = "";
                    }
                } else {
                    ossUrl = urlInfo.ossUrl;
                    Log.e(TAG, "onBindViewHolderMsg: ossUrl " + ossUrl);
                }

                Glide.with(UlifeplusApp.app)
                        .load(Uri.parse(ossUrl))
                        .placeholder(R.drawable.pic_living_room)
                        .crossFade(300)
                        .transform(new FitCenter(ivImg.getContext()), new GlideRoundTransform(ivImg.getContext(), 3))
                        .error(R.drawable.pic_living_room)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(ivImg);
            }

            dbg.D("Msg_onBindViewHolder", "msgId=" + messageData.msgId + ",isReaded=" + messageData.isReaded);
            // The unread dot is visible unless isReaded equals 1.
            holder.setVisible(R.id.iv_unread, messageData.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
        }


        /**
         * Fills a system-notice row by type: 1005 shows a status from msgExt (0 normal_use, 1
         * open_use, anything else device_disable with an extra suffix after the name), 1006 shows
         * the days remaining and 1008 the remaining flow. Times always use the local zone, and
         * other types set only the checkbox.
         */
        void onBindViewHolderSystem(ViewHolder holder, int position) {
            holder.itemView.getContext();
            AlarmMsgInfo messageData = mMessageDataList.get(position);
            Device device = DeviceManager.getInstance().findDeviceById(messageData.deviceId);
            String deviceName = device != null ? device.deviceName : messageData.deviceId;
            String stampToDate = DateUtils.stampToDate(messageData.time * 1000L, "HH:mm:ss");
            if (messageData.type == 1005) {
                int status = Utils.getDeviceUseStatus(messageData.msgExt);
                holder.setText(R.id.tv_time, stampToDate);

                int id;
                if (status == 0) {
                    id = R.string.normal_use;
                } else if (status == 1) {
                    id = R.string.open_use;
                } else {
                    id = R.string.device_disable;
                }
                holder.setText(R.id.tv_msg, UlifeplusApp.app.getResources().getString(id));
                if (status == 0 || status == 1) {
                    holder.setText(R.id.tv_from_dev, deviceName);
                } else {
                    holder.setText(R.id.tv_from_dev, deviceName + " " + UlifeplusApp.app.getResources().getString(R.string.sell_device_use_long));
                }
                dbg.D("Msg_onBindViewHolder", "msgId=" + messageData.msgId + ",isReaded=" + messageData.isReaded);
                // Status 0 hides the dot even when unread. Example: status 0 with isReaded 0 shows
                // no dot; status 2 with isReaded 0 shows it.
                holder.setVisible(R.id.iv_unread, messageData.isReaded == 1 || status == 0 ? View.INVISIBLE : View.VISIBLE);
            } else if (messageData.type == 1006) {
                int day = Utils.getDaysRemaining(messageData.msgExt);
                holder.setText(R.id.tv_time, stampToDate);
                holder.setText(R.id.tv_from_dev, deviceName + " " + UlifeplusApp.app.getResources().getString(R.string.sell_device_use_long));
                holder.setText(R.id.tv_msg, String.format(UlifeplusApp.app.getString(R.string.sell_expire_time), day));
                dbg.D("Msg_onBindViewHolder", "msgId=" + messageData.msgId + ",isReaded=" + messageData.isReaded);
                holder.setVisible(R.id.iv_unread, messageData.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
            } else if (messageData.type == 1008) {
                int remain = Utils.getResidualFlow(messageData.msgExt);
                holder.setText(R.id.tv_time, stampToDate);
                holder.setText(R.id.tv_from_dev, deviceName);
                holder.setText(R.id.tv_msg, String.format(UlifeplusApp.app.getString(R.string.remaining_flow), remain));
                holder.setVisible(R.id.iv_unread, messageData.isReaded == 1 ? View.INVISIBLE : View.VISIBLE);
            }

            CheckBox checkBox = holder.getView(R.id.cbox_select);

            checkBox.setChecked(messageData.isSelected);
            checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        }


        @Override
        public int getItemCount() {
            return mMessageDataList == null ? 0 : mMessageDataList.size();
        }
    }

    /**
     * Cache entry for ossUrlMap: time is the System.currentTimeMillis() at which ossUrl was built.
     */
    static class UrlInfo {
        long time;
        String ossUrl;
    }


    /**
     * Grid of device buttons in the filter dialog; a button is selected when mSelectedDevicesTemp
     * contains its device, and a tap toggles it and redraws the whole grid.
     */
    class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.VH> {


        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_item, viewGroup, false);

            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int i) {
            final Device device = mDeviceList.get(i);
            holder.btn.setText(device.deviceName);
            holder.btn.setSelected(mSelectedDevicesTemp.contains(device));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedDevicesTemp.contains(device)) {
                        mSelectedDevicesTemp.remove(device);
                    } else {
                        mSelectedDevicesTemp.add(device);
                    }
                    mDeviceAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDeviceList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            Button btn;

            public VH(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
            }
        }


    }

    /**
     * Grid of type buttons built from mSupportTypeList; each code gets its label (68 and 69 share
     * theirs with 1003 and 1004) and a tap toggles it in mSelectedTypeListTemp.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {


        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_item, viewGroup, false);

            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int i) {
            final Integer type = mSupportTypeList.get(i);
            switch (type) {
                case 1:// 移动侦测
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
                case 20:// 低电量
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 1007:// 人脸识别
                    holder.btn.setText(R.string.face_ai_detect_);
                    break;
                case 10000:// 系统通知
                    holder.btn.setText(R.string.system_notify);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 68:
                    holder.btn.setText(R.string.pet_shows);
                    break;
                case 69:
                    holder.btn.setText(R.string.vehicle_detected);
                    break;
                case 1003:// pet识别
                    holder.btn.setText(R.string.pet_shows);
                    break;
                case 1004:// 车辆识别
                    holder.btn.setText(R.string.vehicle_detected);
                    break;
            }
            holder.btn.setSelected(mSelectedTypeListTemp.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTypeListTemp.contains(type)) {
                        // type is declared Integer, so this calls remove(Object) and removes by
                        // value; with an int it would remove by index instead.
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

            public VH(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
            }
        }


    }


}
