/*
 * Hosts four VideoPlayView children in a ViewGroup and shows them either as a two-by-two grid or
 * as one full-size view, paging through a device list. onFinishInflate builds the four children,
 * whose callbacks update focus and delete markers and forward events to the OnAddDevPlayListener,
 * most of them only from selectedPlayView. setFourScreenPlay, nextPage and previousPage bind
 * devices to slots by advancing or rewinding mFirstIndex and mLastIndex. setScreenType switches
 * mode and calls startVideo, which starts or stops each child's playback. onMeasure and onLayout
 * then size and place the children for the current mode, and setFourScreenPlay needs
 * onFinishInflate to have filled playViews first.
 */
package com.zaldefen.ulifeplus.ui.play.live3;

import android.content.Context;
import android.goscam.utils.DisplayUtil;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class FourVideoPlayView extends ViewGroup {
    private static final String TAG = FourVideoPlayView.class.getName();
    /**
     * These mode values are compared with screenType, passed to each child through setScreenType,
     * and sent to listener.changeView.
     */
    public static final int SCREEN_FOUR = 10;
    public static final int SCREEN_ONE = 11;
    /**
     * The field is public and starts in grid mode. Writing it directly skips the playback restart
     * and relayout that setScreenType performs.
     */
    public int screenType = SCREEN_FOUR;

    /**
     * Each child's list index equals the Integer tag set in onFinishInflate, and onLayout uses
     * that tag as the grid position 0 to 3. release clears the list.
     */
    private List<VideoPlayView> playViews;

    /**
     * Decides which child's callbacks are forwarded, which child fills the view in SCREEN_ONE, and
     * whose measured size sets the grid cell size in onLayout. Every onFinishInflate resets it to
     * the first child.
     */
    private VideoPlayView selectedPlayView;
    /**
     * x1 and y1 are taken on ACTION_DOWN and x2 and y2 on ACTION_UP, for swipe detection in
     * onInterceptTouchEvent.
     */
    private float x1 = 0;
    private float y1 = 0;
    private float x2 = 0;
    private float y2 = 0;

    /**
     * mLastIndex is the deviceList index just past the last device placed on the current page.
     * mFirstIndex is the index of the page's first device.
     */
    private int mLastIndex = 0;
    private int mFirstIndex = 0;
    private int mTopIndex = 0;

    /**
     * Receives forwarded events. Most callbacks check it for null, but the swipe branch of
     * onInterceptTouchEvent calls it directly, so it must be set before a horizontal swipe
     * arrives.
     */
    private OnAddDevPlayListener listener;

    public FourVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        playViews = new ArrayList<>();
    }

    /**
     * Builds four anonymous VideoPlayView subclasses whose callbacks close over this view's
     * listener and selectedPlayView. nextPage and previousPage call this again after release to
     * rebuild fresh children.
     */
    @Override
    protected void onFinishInflate() {

        for (int i = 0; i < 4; i++) {
            VideoPlayView playView = new VideoPlayView(getContext()) {

                /**
                 * 图像质量调整
                 */
                @Override
                public void onVideoQualityChanged(VideoPlayView videoPlayView, int videoQuality) {
                    // Forwarded only when the child has a bound device, because the listener is
                    // keyed by deviceUid.
                    if (listener != null && videoPlayView.getDevice() != null)
                        listener.onVideoQualityChanged(videoPlayView.getDevice().deviceUid, videoQuality);
                }

                /**
                 * 基本功能结果返回
                 */
                @Override
                public void onDevResult(VideoPlayView videoPlayView, DevResult devResult) {
                    if (listener != null) {
                        // Connect results pass only from the selected child. Every other command
                        // is forwarded from any child.
                        if (devResult.getDevCmd() == DevResult.DevCmd.connect) {
                            if (!selectedPlayView.equals(videoPlayView))
                                return;
                        }
                        listener.onSingleDevResult(devResult);
                    }
                }

                /**
                 * tf卡回放事件
                 */
                @Override
                public void onTFCallbackEvent(VideoPlayView videoPlayView, DecType type, byte[] data, String info) {
                    // TF-card playback events reach the listener only from the selected child that
                    // has a bound device.
                    if (selectedPlayView.equals(videoPlayView) && listener != null && videoPlayView.getDevice() != null)
                        listener.onTFCallbackEvent(videoPlayView.getDevice().deviceUid, type, data, info);
                }

                @Override
                public void onDevParamEvent(VideoPlayView videoPlayView, DevParam devParam) {
                }

                /**
                 * 录像事件
                 */
                @Override
                public void onRecordCallback(VideoPlayView videoPlayView, RecEventType type, long data1, long value) {
                    // Record events follow the same filter as the TF-card events: selected child,
                    // non-null listener, and a bound device.
                    if (selectedPlayView.equals(videoPlayView) && listener != null && videoPlayView.getDevice() != null)
                        listener.onRecordCallback(videoPlayView.getDevice().deviceUid, type, data1, value);
                }

                /**
                 * 视频播放点击单击事件
                 */
                @Override
                public void onSingleTap(VideoPlayView videoPlayView) {
                    if (listener != null) {
                        // selectedPlayView is reassigned only after this call, so the listener
                        // receives both the tapped view and the previously selected one.
                        listener.onSingleTap(videoPlayView, selectedPlayView);
                    }
                    // In grid mode this marks the tapped child as focused before it becomes the
                    // selection.
                    updateViewFocusTag(videoPlayView);

                    selectedPlayView = videoPlayView;
                }

                /**
                 * 添加设备播放
                 */
                @Override
                public void addDevPlay(VideoPlayView videoPlayView) {
                    updateViewFocusTag(videoPlayView);
                    // Passing null matches no child, so every child gets
                    // handleDeleteDevView(false).
                    updateViewDeleteTag(null);

                    if (listener != null)
                        listener.onAddDevPlay();
                }

                /**
                 * 删除设备播放
                 */
                @Override
                public void deleteDevPlay(VideoPlayView videoPlayView) {
                    updateViewFocusTag(videoPlayView);
                    updateViewDeleteTag(null);
                }

                /**
                 * 是否可以删除设备
                 */
                @Override
                public boolean isCanDeleteDev(VideoPlayView videoPlayView) {
                    // Returns true only when some other slot holds a device, so the last bound
                    // device can never be deleted. For example, with a device only in slot 2,
                    // asking for slot 2 returns false.
                    boolean isCanDelete = false;
                    for (VideoPlayView view : playViews) {
                        if (!view.equals(videoPlayView)) {
                            if (view.getDevice() != null) {
                                isCanDelete = true;
                                break;
                            }
                        }
                    }
                    return isCanDelete;
                }

                /**
                 * 当前设备播放事件
                 */
                @Override
                public void onDevPlay(VideoPlayView videoPlayView, boolean isPlay) {

                    // The log line reports whether the event came from the selected child, but the
                    // event is forwarded from any child.
                    dbg.D("play", "onDevPlay:" + selectedPlayView.equals(videoPlayView) + "::" + (listener != null));
                    if (listener != null) {
                        listener.onDevPlay(isPlay);
                    }
                }

                @Override
                public void onViewTouchPtz(VideoPlayView videoPlayView, int value) {
                }

                @Override
                public void onDevCap(VideoPlayView playView, DevCap cap) {
                    // Capabilities are forwarded only from the selected child, only in SCREEN_ONE,
                    // and only when it has a device. startVideo's requestDevCap is what triggers
                    // this path.
                    if (selectedPlayView.equals(playView))
                        if (listener != null && FourVideoPlayView.this.screenType == SCREEN_ONE) {
                            if (playView.getDevice() != null)
                                listener.onDevCap(playView.getDevice().deviceUid, cap);
                        }
                }

                @Override
                public void onNvrResult(VideoPlayView videoPlayView, DevResult devResult) {
                }

                /**
                 * 双击view放大或缩小
                 */
                @Override
                public void onDoubleTap(VideoPlayView playView) {

                    // Double tap toggles the mode. Going to SCREEN_ONE sets the selection first,
                    // because setScreenType calls startVideo and later layout, and both use
                    // selectedPlayView. Going back keeps the current selection.
                    if (listener != null && playView.getDevice() != null) {
                        if (FourVideoPlayView.this.screenType == SCREEN_FOUR) {
                            selectedPlayView = playView;
                            FourVideoPlayView.this.setScreenType(SCREEN_ONE);
                            listener.changeView(playView.getDevice().deviceUid, SCREEN_ONE);
                            playView.setFullscreenIvSelected(true);
                            playView.visibility(false);

                        } else {
                            FourVideoPlayView.this.setScreenType(SCREEN_FOUR);
                            listener.changeView(playView.getDevice().deviceUid, SCREEN_FOUR);
                            playView.setFullscreenIvSelected(false);
                        }
                    }
                }
            };
            // The tag i is the slot position that onLayout reads to place this child in the grid.
            playViews.add(playView);
            playView.setTag(i);

            addView(playView);
        }

        // The first slot is the default selection after every rebuild.
        selectedPlayView = playViews.get(0);

        super.onFinishInflate();
    }

    /**
     * 修改屏幕点击后边框样式（四宫格）
     */
    private void updateViewFocusTag(VideoPlayView currentPlayView) {
        // Only grid mode changes the markers: visibility(true) goes to the given child and
        // visibility(false) to all others.
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView view : playViews) {

                if (view.equals(currentPlayView)) {
                    view.visibility(true);
                } else {
                    view.visibility(false);
                }
            }
        }
    }

    /**
     * 修改屏幕删除设备状态（四宫格）
     *
     * @param videoPlayView
     */
    private void updateViewDeleteTag(VideoPlayView videoPlayView) {
        // A null argument clears the delete state on all four children.
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView view : playViews) {
                if (view.equals(videoPlayView)) {
                    view.handleDeleteDevView(true);
                } else {
                    view.handleDeleteDevView(false);
                }
            }
        }
    }

    private List<Device> deviceList = new ArrayList<>();

    /**
     * Fills slots from mLastIndex onward without resetting it. Example: with [A, B(type 11), C], A
     * goes to slot 0, B to slots 1 and 2 as channels 0 and 1, C to slot 3, and mLastIndex ends at
     * 3.
     */
    public void setFourScreenPlay(List<Device> deviceList) {

        screenType = SCREEN_FOUR;
        this.deviceList = deviceList;

        for (int i = 0; i < playViews.size(); i++) {
            if (deviceList.size() > mLastIndex) {
                Device device = deviceList.get(mLastIndex);
                mLastIndex++;
                // device type 11 occupies two views (two channels)
                if (device.deviceType == 11) {
                    // A type 11 device reached at the last slot has no room for two channels. Its
                    // index is undone, so it opens the next page. Example: [A, B, C, D(type 11)]
                    // places A, B and C, and mLastIndex stays 3.
                    if (i >= 3) {
                        mLastIndex--;
                        break;
                    }
                    for (int j = 0; j < 2; j++) {
                        setPlayView(i + j, j, device);
                    }
                    i++;
                } else {
                    setPlayView(i, 0, device);
                }
            } else {
                break;
            }
        }
        // Layout is requested so the newly bound slots are measured and placed for grid mode.
        requestLayout();
    }


    /**
     * 显示下一页
     */
    public boolean nextPage() {
        // Pages forward only while devices remain past mLastIndex. release followed by
        // onFinishInflate replaces all four children, so unfilled slots show unbound views and the
        // selection returns to slot 0.
        if (deviceList.size() > 0 && deviceList.size() > mLastIndex) {
            release();
            onFinishInflate();
            // The new page starts where the previous page ended.
            mFirstIndex = mLastIndex;
            for (int i = 0; i < playViews.size(); i++) {
                if (deviceList.size() > mLastIndex) {
                    Device device = deviceList.get(mLastIndex);
                    mLastIndex++;
                    if (device.deviceType == 11) {
                        if (i >= 3) {
                            mLastIndex--;
                            break;
                        }
                        for (int j = 0; j < 2; j++) {
                            setPlayView(i + j, j, device);
                        }
                        i++;
                    } else {
                        setPlayView(i, 0, device);
                    }
                } else {
                    break;
                }
            }
            requestLayout();
            return true;
        }
        return false;
    }

    /**
     * 显示上一页
     */
    public boolean previousPage() {
        // Pages back only when the current page does not start at index 0.
        if (deviceList.size() > 0 && mFirstIndex > 0) {
            release();
            onFinishInflate();
            // The earlier page ends where the current page began.
            mLastIndex = mFirstIndex;
            for (int i = 0; i < playViews.size(); i++) {
                if (mFirstIndex > 0) {
                    // Devices are counted in reverse to find the new page's first device. A
                    // two-channel device counts as two slots.
                    Device device = deviceList.get(--mFirstIndex);
                    if (device.deviceType == 11) {
                        // A two-channel device met with one slot left is undone and left on the
                        // page before. Example: deviceList [A, B(11), C, D, E] with mFirstIndex 4
                        // counts D, C and then B as two slots, so mFirstIndex becomes 1 and B, C,
                        // D fill slots 0 through 3.
                        if (i >= 3) {
                            mFirstIndex++;
                            break;
                        }
                        i++;
                    }
                } else {
                    break;
                }
            }
            // The counted devices are then placed in forward order, as nextPage does.
            int index = mFirstIndex;
            // Placement stops at mLastIndex, so the rebuilt page never repeats the page that was
            // shown before.
            for (int i = 0; i < playViews.size() && index < mLastIndex; i++) {
                Device device = deviceList.get(index++);
                if (device.deviceType == 11) {
                    for (int j = 0; j < 2; j++) {
                        setPlayView(i + j, j, device);
                    }
                    i++;
                } else {
                    setPlayView(i, 0, device);
                }
            }
            requestLayout();
            return true;
        }
        return false;
    }

    /**
     * Binds one slot to a device and channel, using the current screenType. Slots never passed
     * here stay unbound and have getDevice() null.
     */
    private void setPlayView(int index, int channel, Device device) {
        VideoPlayView playView = playViews.get(index);
        playView.setScreenType(screenType);
        playView.setSource(device, channel);
        playView.setFourPlay(true);
        playView.setChannel(channel);
        playView.changeTalkType(10);
        playView.goneChannel();
        playView.setDeviceName(device.deviceName);
    }

    /**
     * In grid mode, each bound slot plays only when deviceStatus is 1 and its channel setting is
     * on. All slots get audio stopped and the fullscreen icon cleared.
     */
    public void startVideo() {
        if (SCREEN_FOUR == screenType) {
            for (int i = 0; i < playViews.size(); i++) {
                VideoPlayView playView = playViews.get(i);
                playView.setScreenType(screenType);
                Device device = playView.getDevice();
                if (device != null) {
                    int status = device.deviceStatus;
                    // The preference key ends with the slot index and defaults to true. A
                    // two-channel device in two slots therefore has a separate setting for each
                    // slot.
                    boolean isOpen = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);
                    if (status == 1 && isOpen) {
                        playView.resume();
                        playView.startVideo();
                    } else {
                        playView.stopVideo();
                    }
                }
                playView.stopAudio();
                playView.setFullscreenIvSelected(false);
            }
            // Re-applies the focus marker to the selected child after the loop.
            updateViewFocusTag(selectedPlayView);
        } else if (SCREEN_ONE == screenType) {
            // In single mode, every child except the selected one is stopped, and the selected one
            // plays with audio and requests its capabilities.
            for (VideoPlayView view : playViews) {
                if (!view.equals(selectedPlayView)) {
                    view.stopVideo();
                }
                view.setScreenType(screenType);
            }

            selectedPlayView.resume();
            selectedPlayView.startVideo();
            selectedPlayView.startAudio();
            selectedPlayView.setFullscreenIvSelected(true);
            selectedPlayView.visibility(false);

            selectedPlayView.requestDevCap();
        }
    }

    public void setScreenType(int screenType) {
        // Calls with the current mode do nothing. The field is assigned before startVideo because
        // startVideo branches on it.
        if (screenType != this.screenType) {
            this.screenType = screenType;

            startVideo();
            requestLayout();
        }
    }

    public int getScreenType() {
        return screenType;
    }

    /**
     * In SCREEN_ONE this is the child drawn at full size.
     */
    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    /**
     * Bound devices are returned in slot order, so a two-channel device bound to two slots appears
     * twice.
     */
    public List<Device> getPlayDevices() {
        List<Device> devices = new ArrayList<>();
        for (VideoPlayView view : playViews) {
            Device device = view.getDevice();
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Pauses and stops every child but keeps them attached for a later startVideo.
     */
    public void stopVideo() {
        for (VideoPlayView view : playViews) {
            view.pause();
            view.stopVideo();
        }
    }

    /**
     * Leaves playViews empty and no children attached. nextPage and previousPage call
     * onFinishInflate right after this to rebuild them.
     */
    public void release() {
        for (VideoPlayView view : playViews) {
            view.release();
            view.deleteDisplay();
        }
        playViews.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The super call sets this group's own measured size from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only INVISIBLE shrinks every child to 1x1. GONE falls through to the mode branches.
        if (getVisibility() == View.INVISIBLE) {
            int mWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int mHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView view : playViews) {
                view.measure(mWidth, mHeight);
            }
        } else if (screenType == SCREEN_ONE) {

            // The selected child gets the parent's specs unchanged, and the others are squeezed to
            // 1x1 so they take no visible space.
            selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);

            int mWidth = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int mHeight = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView view : playViews) {
                if (!selectedPlayView.equals(view))
                    view.measure(mWidth, mHeight);
            }
        } else if (screenType == SCREEN_FOUR) {
            // Each grid cell is half the width and half the height minus 15dp. Example: 1080x800
            // px, with 15dp converting to 45 px, gives 495x355 cells.
            int padding = DisplayUtil.dip2px(getContext(), 15);

            int mWidth = MeasureSpec.makeMeasureSpec(widthSize / 2 - padding, MeasureSpec.EXACTLY);
            int mHeight = MeasureSpec.makeMeasureSpec(heightSize / 2 - padding, MeasureSpec.EXACTLY);
            for (VideoPlayView view : playViews) {
                view.measure(mWidth, mHeight);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The log shows the old visibility. requestLayout makes onMeasure and onLayout apply the
        // INVISIBLE 1x1 rule or undo it.
        dbg.D("Multi", "setVisibility :: " + screenType + "::visible=" + getVisibility());
        super.setVisibility(visibility);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        dbg.D("Multi", "onLayout :: " + screenType + "::visible=" + getVisibility());
        // When INVISIBLE, every child is parked as a 1x1 box at the origin.
        if (getVisibility() == View.INVISIBLE) {
            for (VideoPlayView view : playViews) {
                view.layout(0, 0, 1, 1);
            }
        } else if (screenType == SCREEN_ONE) {
            // The selected child takes the full bounds passed in, and the rest are parked at 1x1.
            selectedPlayView.layout(left, top, right, bottom);
            for (VideoPlayView view : playViews) {
                if (!selectedPlayView.equals(view)) {
                    view.layout(0, 0, 1, 1);
                }
            }
        } else if (screenType == SCREEN_FOUR) {
            // The gaps here are 10dp, and the cell size comes from the selected child, since
            // onMeasure gave every child the same size. Example with 495x355 cells, 30 px padding
            // and left/top 0: slot 0 starts at (30,30), slot 1 at x=525+30, and slot 2 at
            // y=355+60.
            int padding = DisplayUtil.dip2px(getContext(), 10);

            int width = selectedPlayView.getMeasuredWidth();
            int height = selectedPlayView.getMeasuredHeight();

            for (VideoPlayView view : playViews) {
                // The tag is the Integer slot index set in onFinishInflate.
                int position = (int) view.getTag();

                if (position == 0) {
                    view.layout(left + padding, top + padding, width + padding, height + padding);
                    view.setTag(0);
                } else if (position == 1) {
                    view.layout(width + padding * 2, top + padding, right + padding * 2, height + padding);
                    view.setTag(position);
                } else if (position == 2) {
                    view.layout(left + padding, height + padding * 2, width + padding, bottom + padding * 2);
                    view.setTag(position);
                } else if (position == 3) {
                    view.layout(width + padding * 2, height + padding * 2, right + padding * 2, bottom + padding);
                    view.setTag(position);
                }
            }
        }
    }

    /**
     * 设置设备的状态, 是否在线
     */
    public void setSubDeviceStatus(List<Integer> deviceStatus) {
        // Status is read from each slot's bound Device and its per-slot channel setting, the same
        // key that startVideo uses.
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView videoPlayView = playViews.get(i);

            int playStatus = videoPlayView.getVideoStatus();
            Device device = videoPlayView.getDevice();
            if (device != null) {
                int status = device.deviceStatus;
                boolean isOpen = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);
                videoPlayView.setOfflineView(status == 1 && isOpen);

                if (status == 1 && isOpen) {
                    /** 重新播放 */
                    if (playStatus == 23 || playStatus == 24) {
                        videoPlayView.resume();
                        videoPlayView.startVideo();
                    }
                } else {
                    /** 设备，或者子通道异常，停止视频播放 */
                    if (playStatus == 23
                            || playStatus == 22
                            || playStatus == 20
                            || playStatus == 21) {
                        videoPlayView.pause();
                        videoPlayView.stopVideo();
                    }
                }
            } else {
                // An unbound slot gets setOfflineView(true) and is paused and stopped.
                videoPlayView.setOfflineView(true);
                videoPlayView.pause();
                videoPlayView.stopVideo();
            }
        }
    }

    /**
     * 设置子通道录像状态
     */
    public void setRecordStatus(List<Integer> recordStatus) {
        // Entries are matched to slots by index. Extra entries are ignored and slots beyond the
        // list are left unchanged. Each slot below recordStatus.size() needs a bound device,
        // because its fields are read without a null check.
        for (int i = 0; i < playViews.size(); i++) {
            if (i < recordStatus.size()) {
                Integer integer = recordStatus.get(i);
                VideoPlayView videoPlayView = playViews.get(i);
                Device device = videoPlayView.getDevice();

                int status = device.deviceStatus;
                boolean isOpen = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);

                /** 0---未录像, 1---录像中 */
                boolean showRecord = status == 1 && integer == 1 && isOpen;
                videoPlayView.setRecordStatusView(showRecord);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swipes are tracked only for single-pointer events in grid mode. The method always
        // returns the super result, so children still receive the touches.
        if (ev.getPointerCount() != 2 && screenType != SCREEN_ONE) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = ev.getX();
                    y1 = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    dbg.D(TAG, "滑动事件");
                    x2 = ev.getX();
                    y2 = ev.getY();
                    // horizontal swipe
                    boolean lr = Math.abs(x2 - x1) > Math.abs(y2 - y1);
                    if (x2 - x1 > 50 && lr) {
                        listener.onSingleViewPtz(3, selectedPlayView);
                    } else if (x2 - x1 < -50 && lr) {
                        listener.onSingleViewPtz(2, selectedPlayView);
                    }
                    break;
            }
        } else {
            dbg.D(TAG, "双指点击屏幕");
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnAddDevPlayListener {

        /**
         * Receives 3 for a rightward swipe and 2 for a leftward swipe, together with the currently
         * selected child.
         */
        void onSingleViewPtz(int direction, VideoPlayView view);

        void onAddDevPlay();

        void onDevCap(String deviceUid, DevCap cap);

        void onDevPlay(boolean type);

        void onVideoQualityChanged(String deviceUid, int videoQuality);

        /**
         * The second argument is the selection from before the tap, because onSingleTap updates it
         * only after this call.
         */
        void onSingleTap(VideoPlayView videoPlayView, VideoPlayView selectedPlayView);

        /**
         * 切换视屏宽高方法
         *
         * @param screenType
         */
        void changeView(String uid, int screenType);

        /**
         * tf卡回放事件
         *
         * @param type
         * @param data
         */
        void onTFCallbackEvent(String uid, DecType type, byte[] data, String info);

        /**
         * Connect results arrive here only from the selected child, while other command results
         * come from any child.
         */
        void onSingleDevResult(DevResult devResult);

        /**
         * 录像事件
         *
         * @param recordEventType
         * @param data1
         * @param value
         */
        void onRecordCallback(String uid, RecEventType recordEventType, long data1, long value);
    }
}
