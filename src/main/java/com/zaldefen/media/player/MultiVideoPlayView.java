/*
 * Hosts four VideoPlayView children and shows either the selected one filling the whole area or
 * all four in a 2x2 grid, chosen by screenType. The children are built in onFinishInflate, and
 * each one's callbacks are forwarded to a single OnAddDevPlayListener, mostly only when they come
 * from selectedPlayView. screenType drives startVideo, onMeasure and onLayout, and setScreenType
 * changes it, restarts playback and requests a new layout. In four-screen mode, a channel plays
 * only when its entry in statusList, set by setSubDeviceStatus, is 1 and its per-device,
 * per-channel preference flag is on. onFinishInflate must run before the other methods, because
 * selectedPlayView is first assigned there.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class MultiVideoPlayView extends ViewGroup {
    /**
     * Holds the four children in index order; a child's index is also its Integer tag and, after
     * setFourScreenPlay, its channel.
     */
    private List<VideoPlayView> playViews;

    /**
     * These values are compared with screenType and also handed to VideoPlayView.setScreenType and
     * listener.changeView.
     */
    public final static int SCREEN_FOUR = 10;
    public final static int SCREEN_ONE = 11;
    /**
     * A public field: writing it directly skips the playback restart and relayout that
     * setScreenType performs.
     */
    public int screenType = SCREEN_ONE;

    private OnAddDevPlayListener listener;
    /**
     * selectedPlayView is the child drawn full-size in single mode, and the one whose playback,
     * PTZ, quality, capability and record events reach the listener; addSelectedPlayView remembers
     * which child last asked to add a device.
     */
    public VideoPlayView selectedPlayView, addSelectedPlayView;

    public MultiVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playViews = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        // Each anonymous child reads this group's listener, selectedPlayView and screenType when a
        // callback fires, so later changes to them take effect without rebuilding the children.
        for (int i = 0; i < 4; i++) {
            VideoPlayView v = new VideoPlayView(getContext()) {
                @Override
                public void onTFCallbackEvent(VideoPlayView playView, DecType type, byte[] bytes, String s) {
                    // Forwards only for the selected child, and only when it has a device, because
                    // the listener is keyed by deviceUid.
                    if (selectedPlayView.equals(playView) && listener != null && playView.getDevice() != null) {
                        listener.onTFCallbackEvent(playView.getDevice().deviceUid, type, bytes, s);
                    }
                }

                @Override
                public void onDevResult(VideoPlayView playView, DevResult devResult) {
                    if (listener != null) listener.onSingleDevResult(devResult);
                }

                @Override
                public void onNvrResult(VideoPlayView playView, DevResult devResult) {

                }

                @Override
                public void addDevPlay(VideoPlayView playView) {
                    // The requesting child is remembered before the listener is told, so the
                    // listener can fetch it through getAddDevSelectedView; all delete markers are
                    // cleared.
                    addSelectedPlayView = playView;
                    updateViewFocusTag(playView);
                    updateViewDeleteTag(null);
                    if (listener != null) listener.onAddDevPlay();
                }

                @Override
                public void deleteDevPlay(VideoPlayView playView) {
                    updateViewFocusTag(playView);
                    updateViewDeleteTag(null);
                }

                @Override
                public void onDevPlay(VideoPlayView playView, boolean run) {
                    // Logs whether the event came from the selected child and whether a listener
                    // is set, then forwards only in that case.
                    dbg.D("play", "onDevPlay:" + (selectedPlayView.equals(playView) + "::" + (listener != null)));
                    if (selectedPlayView.equals(playView)) {
                        if (listener != null) listener.onDevPlay(run);
                    }
                }

                @Override
                public void onViewTouchPtz(VideoPlayView view, int ptz) {
                    if (selectedPlayView.equals(view)) {
                        if (listener != null) listener.onSingleViewPtz(ptz);
                    }
                }

                @Override
                public void onDoubleTap(VideoPlayView playView) {
                    // A double tap toggles the mode. In the grid, tapping child 2 makes it
                    // selected, switches to SCREEN_ONE (startVideo then stops the other three),
                    // and tells the listener. In single mode, the selection is kept and the grid
                    // is restored.
                    if (listener != null && playView.getDevice() != null) {
                        if (screenType == SCREEN_FOUR) {
                            selectedPlayView = playView;
                            setScreenType(SCREEN_ONE);
                            listener.changeView(playView.getDevice().deviceUid, SCREEN_ONE);
                            playView.setFullscreenIvSelected(true);
                        } else {
                            setScreenType(SCREEN_FOUR);
                            listener.changeView(playView.getDevice().deviceUid, SCREEN_FOUR);
                            playView.setFullscreenIvSelected(false);
                        }
                    }
                }

                @Override
                public void onSingleTap(VideoPlayView playView) {
                    // The focus frame follows the tapped child only in four-screen mode, but the
                    // selection changes in either mode.
                    if (listener != null) listener.onSingleTap();
                    updateViewFocusTag(playView);
                    selectedPlayView = playView;
                }

                @Override
                public boolean isCanDeleteDev(VideoPlayView playView) {
                    // Deleting is allowed only while some other child still holds a device. For
                    // example, if only child 1 has a device, asking for child 1 returns false, so
                    // the last device on screen stays.
                    for (VideoPlayView view : playViews) {
                        if (!view.equals(playView) && view.getDevice() != null) {
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public void onVideoQualityChanged(VideoPlayView playView, int quality) {
                    if (selectedPlayView.equals(playView) && listener != null) {
                        listener.onVideoQualityChanged(playView.getDevice().deviceUid, quality);
                    }
                }

                @Override
                public void onDevParamEvent(final VideoPlayView playView, final DevParam devParam) {
                }

                @Override
                public void onDevCap(VideoPlayView playView, DevCap devCap) {
                    // Capabilities are forwarded only in single mode, which matches startVideo
                    // requesting them only there.
                    if (selectedPlayView.equals(playView) && listener != null && screenType == SCREEN_ONE && playView.getDevice() != null) {
                        listener.onDevCap(playView.getDevice().deviceUid, devCap);
                    }
                }

                @Override
                public void onRecordCallback(VideoPlayView playView, RecEventType type, long val1, long val2) {
                    if (selectedPlayView.equals(playView) && listener != null) {
                        listener.onRecordCallback(playView.getDevice().deviceUid, type, val1, val2);
                    }
                }
            };
            // The order of adding sets each child's index in playViews, and the tag set next
            // mirrors it.
            playViews.add(v);
            // checkDevPositionInScreen and onLayout read this Integer tag to find the child's grid
            // cell.
            v.setTag(i);
            addView(v);
            v.showKuangViewVisible(View.INVISIBLE);
        }
        // The first child is the default selection until a tap changes it.
        selectedPlayView = playViews.get(0);
        selectedPlayView.showKuangViewVisible(View.INVISIBLE);
        super.onFinishInflate();
    }

    /**
     * Only in four-screen mode: shows the focus frame on the matching child and hides it on the
     * rest. In single mode nothing is changed.
     */
    private void updateViewFocusTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView view : playViews) {
                if (view.equals(playView)) {
                    view.showKuangFocusView(true);
                } else {
                    view.showKuangFocusView(false);
                }
            }
        }
    }

    /**
     * Passing null, as the add and delete callbacks do, hides the delete control on every child;
     * this too only acts in four-screen mode.
     */
    private void updateViewDeleteTag(VideoPlayView playView) {
        if (screenType == SCREEN_FOUR) {
            for (VideoPlayView view : playViews) {
                if (playView != null && view.equals(playView)) {
                    view.handleDeleteDevView(true);
                } else {
                    view.handleDeleteDevView(false);
                }
            }
        }
    }

    /**
     * Gives the same device to all four children, using each index as the channel, and marks the
     * grid mode. It assigns screenType directly, so no playback starts until startVideo is called.
     */
    public void setFourScreenPlay(Device device) {
        screenType = SCREEN_FOUR;
        for (int i = 0; i < playViews.size(); i++) {
            VideoPlayView v = playViews.get(i);
            v.setScreenType(screenType);
            v.setChannel(i);
            v.setSource(device, i);
            v.changeTalkType(10);
        }
        requestLayout();
    }

    public void setSinglePlay() {
    }

    /**
     * The local copy fixes the branch for this call, even though the loop bodies read
     * this.screenType again.
     */
    public void startVideo() {
        int screenType = this.screenType;
        if (SCREEN_FOUR == screenType) {
            // Stored statuses are applied again first, so offline views and running streams match
            // them before each child is handled.
            if (statusList != null) setSubDeviceStatus(statusList);
            for (int i = 0; i < playViews.size(); i++) {
                VideoPlayView view = playViews.get(i);
                view.setScreenType(this.screenType);
                // A child plays only if it has a status entry equal to 1 and its preference is on.
                // The key joins "CHANNEL_SETTING", the uid and the index, for example uid abc on
                // channel 2 gives CHANNEL_SETTINGabc2, and it defaults to true. A child with no
                // entry is stopped.
                if (statusList != null && statusList.size() > i) {
                    Integer status = statusList.get(i);
                    Device device = view.getDevice();
                    if (device != null) {
                        boolean isDevSetOn = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);
                        if (status == 1 && isDevSetOn) {
                            view.resume();
                            view.startVideo();
                        } else {
                            view.stopVideo();
                        }
                    }
                } else {
                    view.stopVideo();
                }
                // The grid never plays sound: every child's audio is stopped, and only single mode
                // starts audio.
                view.stopAudio();
                view.setFullscreenIvSelected(false);
                view.showKuangViewVisible(View.VISIBLE);
            }
            updateViewFocusTag(selectedPlayView);
        } else if (SCREEN_ONE == screenType) {
            // In single mode every other child is stopped, and the selected one is resumed,
            // started with audio and asked for its capabilities.
            for (VideoPlayView view : playViews) {
                if (!view.equals(selectedPlayView)) {
                    view.stopVideo();
                }
                view.setScreenType(this.screenType);
                view.showKuangViewVisible(View.INVISIBLE);
            }
            selectedPlayView.resume();
            selectedPlayView.startVideo();
            selectedPlayView.startAudio();
            selectedPlayView.setFullscreenIvSelected(true);
            selectedPlayView.requestDevCap();
        }
    }

    /**
     * Setting the current value does nothing; a different value restarts playback for the new mode
     * and then lays the children out again.
     */
    public void setScreenType(int screenType) {
        if (screenType != this.screenType) {
            this.screenType = screenType;
            startVideo();
            requestLayout();
        }
    }

    public int getScreenType() {
        return screenType;
    }

    public VideoPlayView getSingleView() {
        return selectedPlayView;
    }

    public VideoPlayView getAddDevSelectedView() {
        return addSelectedPlayView;
    }

    /**
     * Returns the devices in child order and skips children that have none, so the list can be
     * shorter than four.
     */
    public List<Device> getPlayDevices() {
        List<Device> devices = new ArrayList<>();
        for (VideoPlayView v : playViews) {
            Device device = v.getDevice();
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Returns the index tag of the first child whose device uid matches, or -1 when none does;
     * TextUtils.equals lets a null uid match only a null uid.
     */
    public int checkDevPositionInScreen(String deviceUid) {
        int position = -1;
        for (VideoPlayView v : playViews) {
            Device device1 = v.getDevice();
            if (device1 != null && TextUtils.equals(deviceUid, device1.deviceUid)) {
                Object tag = v.getTag();
                position = tag != null ? (int) tag : -1;
                break;
            }
        }
        return position;
    }

    public void setOnAddDevPlayListener(OnAddDevPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Each child is paused, then stopped.
     */
    public void stopVideo() {
        for (VideoPlayView v : playViews) {
            v.pause();
            v.stopVideo();
        }
    }

    /**
     * Releases each child's player and display, then detaches all children from this group.
     */
    public void release() {
        for (VideoPlayView v : playViews) {
            v.release();
            v.deleteDisplay();
        }
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets this group's own size from the specs; the loops below only size the
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // While invisible, every child is still measured, at exactly 1x1.
        if (getVisibility() == View.INVISIBLE) {
            int w = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
            for (VideoPlayView view : playViews) {
                view.measure(w, h);
            }
        } else {
            if (screenType == SCREEN_ONE) {
                // The selected child gets the parent's specs unchanged.
                selectedPlayView.measure(widthMeasureSpec, heightMeasureSpec);

                // hidden views are shrunk to 1x1
                int w = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
                int h = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
                for (VideoPlayView view : playViews) {
                    if (!selectedPlayView.equals(view)) {
                        view.measure(w, h);
                    }
                }
            } else if (screenType == SCREEN_FOUR) {
                // width and height are reused to hold exact half-size specs, for example 1080x720
                // gives four 540x360 cells.
                width = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
                height = MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY);
                for (VideoPlayView view : playViews) {
                    view.measure(width, height);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The log shows the visibility before the change. requestLayout makes onMeasure and
        // onLayout take the branch for the new visibility.
        dbg.D("Multi", "setVisibility :: " + screenType + "::visible=" + getVisibility());
        super.setVisibility(visibility);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        dbg.D("Multi", "onLayout :: " + screenType + "::visible=" + getVisibility());
        // Matches onMeasure: while invisible, every child is placed at 1x1 in the corner.
        if (getVisibility() == View.INVISIBLE) {
            for (VideoPlayView view : playViews) {
                view.layout(0, 0, 1, 1);
            }
        } else {
            if (screenType == SCREEN_ONE) {
                // The selected child fills the group, while the rest sit at 1x1 in the corner.
                selectedPlayView.layout(0, 0, right - left, bottom - top);
                for (VideoPlayView view : playViews) {
                    if (!selectedPlayView.equals(view)) {
                        view.layout(0, 0, 1, 1);
                    }
                }
            } else if (screenType == SCREEN_FOUR) {
                // 2x2 grid, cell position taken from the view's index tag
                int width = selectedPlayView.getMeasuredWidth();
                // The cell size comes from the selected child's measured half size, and the right
                // and bottom cells run to the group's edge. With a width of 1081, for example, the
                // cells are 540 and 541 wide.
                int height = selectedPlayView.getMeasuredHeight();
                for (VideoPlayView view : playViews) {
                    int index = (int) view.getTag();
                    if (index == 0) {
                        view.layout(0, 0, width, height);
                        // Writing back the same index leaves the tag unchanged.
                        view.setTag(0);
                    } else if (index == 1) {
                        view.layout(width, 0, right - left, height);
                        view.setTag(index);
                    } else if (index == 2) {
                        view.layout(0, height, width, bottom - top);
                        view.setTag(index);
                    } else if (index == 3) {
                        view.layout(width, height, right - left, bottom - top);
                        view.setTag(index);
                    }
                }
            }
        }
    }

    /**
     * statusList holds one entry per channel, where 1 counts as online; startVideo and
     * setRecordStatus read it. recordStatus is only stored.
     */
    List<Integer> statusList;
    List<Integer> recordStatus;

    /**
     * Entries past the fourth are ignored, and children without an entry keep their state. The
     * online-and-enabled flag goes to setOfflineView. It restarts a child only when its video
     * status is 23 or 24, and stops one only when the status is 20 to 23. A child with no device
     * is given true, then paused and stopped.
     */
    public void setSubDeviceStatus(List<Integer> status) {
        statusList = status;
        for (int i = 0; i < playViews.size(); i++) {
            if (i < status.size()) {
                Integer val = status.get(i);
                VideoPlayView view = playViews.get(i);
                int videoStatus = view.getVideoStatus();
                Device device = view.getDevice();
                if (device != null) {
                    boolean isDevSetOn = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);
                    view.setOfflineView(val == 1 && isDevSetOn);
                    if (val == 1 && isDevSetOn) {
                        if (videoStatus == 23 || videoStatus == 24) {
                            view.resume();
                            view.startVideo();
                        }
                    } else {
                        if (videoStatus == 23 || videoStatus == 22
                                || videoStatus == 20 || videoStatus == 21) {
                            view.pause();
                            view.stopVideo();
                        }
                    }
                } else {
                    view.setOfflineView(true);
                    view.pause();
                    view.stopVideo();
                }
            }
        }
    }

    /**
     * The record marker shows only when the channel is online in statusList, its record value is 1
     * and its preference is on. Until setSubDeviceStatus has run, no marker is changed.
     */
    public void setRecordStatus(List<Integer> status) {
        recordStatus = status;
        for (int i = 0; i < playViews.size(); i++) {
            if (i < status.size()) {
                Integer recVal = status.get(i);
                VideoPlayView view = playViews.get(i);
                Device device = view.getDevice();
                if (statusList != null) {
                    Integer online = statusList.get(i);
                    boolean isDevSetOn = SharedPreferencesUtil.getBoolean("CHANNEL_SETTING" + device.deviceUid + i, true);
                    view.setRecordStatusView(online == 1 && recVal == 1 && isDevSetOn);
                }
            }
        }
    }

    /**
     * Receives the group's forwarded events; most calls come only from the selected child, and
     * they are keyed by its deviceUid.
     */
    public interface OnAddDevPlayListener {
        void onDevPlay(boolean run);

        void onSingleViewPtz(int ptz);

        void onSingleTap();

        void onAddDevPlay();

        void changeView(String deviceUid, int screen);

        void onSingleDevResult(DevResult devResult);

        void onDevCap(String deviceUid, DevCap devCap);

        void onVideoQualityChanged(String deviceUid, int quality);

        void onTFCallbackEvent(String targetDev, DecType type, byte[] msg, String sender);

        void onRecordCallback(String targetDev, RecEventType type, long val1, long val2);
    }

}
