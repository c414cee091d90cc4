/*
 * Connects the views of a settings screen to fields of a DevSettingActivity and sends taps on many
 * of them to that activity's single onClick method, using the ButterKnife runtime helpers. The
 * two-argument constructor does all the work. For each resource id it finds the view under a root
 * view and casts it to the declared type, then writes it into the activity; for clickable views it
 * also attaches a debouncing listener and keeps its own reference to the view. unbind reverses
 * this: it nulls the activity's fields, removes each listener it attached and drops its own view
 * references, so it can only run after construction and only once. The activity object and the
 * views found under the root are the state shared by the two phases.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the instance created at bind time
 * and call unbind when its views should no longer be referenced. The binding keeps the activity in
 * target until unbind clears it.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields the constructor fills. unbind sets this to null, and that null is how
     * a second unbind call is detected.
     */
    private DevSettingActivity target;

    /**
     * One field for each view that got a click listener, kept so unbind can call
     * setOnClickListener(null) on exactly the views that were wired. Views bound without a
     * listener have no field here. A new clickable binding needs three matching changes: a field
     * here, a listener in the constructor and a detach in unbind. Without them, a listener stays
     * attached, and it holds the activity through the anonymous class that captured target.
     */
    private View motionView;
    private View intelligentDetectionView;
    private View warnSoundLightView;
    private View tempView;
    private View cryView;
    private View devResetView;
    private View cloudView;
    private View item4gView;
    private View cdkView;
    private View photoView;
    private View linkageView;
    private View rotateView;
    private View nightView;
    private View shareView;
    private View tfRecordTimeView;
    private View albumView;
    private View clockView;
    private View wifiView;
    private View voiceDetectionView;
    private View talkModeView;
    private View accessView;
    private View lightView;
    private View addSensorView;
    private View sceneTaskView;
    private View playMusicView;
    private View soundLightView;
    private View aiView;
    private View firmwareUpdateView;
    private View doorStationUpdateView;
    private View doorbellUpdateView;
    private View ringNoticeView;
    private View elcView;
    private View pirSettingView;
    private View msg2View;
    private View uploadView;
    private View volumeView;
    private View receiverView;
    private View playbackView;
    private View remoteRecordingView;
    private View cameraSettingView;
    private View deleteDevView;
    private View doubleCheckView;
    private View resetDevView;
    private View formatSdView;
    private View mobileView;
    private View callOutView;
    private View viceView;
    private View luminanceView;
    private View rlDeviceView;
    private View backImgView;
    private View lowConsumptionView;

    /**
     * Binds against the activity window's decor view, so each id below is searched in the whole
     * window hierarchy. The activity must already have set its content view. Otherwise the first
     * required lookup finds nothing and throws, and no field is assigned after that point.
     */
    public DevSettingActivity_ViewBinding(DevSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it; source is the root under
     * which each resource id is looked up. Every lookup here is required. If an id is absent,
     * ButterKnife throws an IllegalStateException that quotes the description string passed as the
     * third argument. castView throws if the view found is not an instance of the requested class.
     * So a layout edit that removes or retypes one of these views fails construction at that
     * binding rather than leaving a null field behind.
     */
    public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
        this.target = target;

        // Listener-less bindings use findRequiredViewAsType, which does lookup and cast in one
        // call. Clickable items below use findRequiredView first instead, because the untyped view
        // is needed twice: for the cast into the activity field and for attaching the listener.
        target.mImgDevType = Utils.findRequiredViewAsType(source, R.id.img_dev_type, "field 'mImgDevType'", ImageView.class);
        target.mTvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'mTvDevName'", TextView.class);
        target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mTvDevId'", TextView.class);
        target.mLlPart0 = Utils.findRequiredViewAsType(source, R.id.ll_part_0, "field 'mLlPart0'", LinearLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // Scratch variable reused for each clickable view in turn. Each block copies its value
        // into a dedicated field before the next lookup overwrites it, and that copy is the only
        // way unbind can reach the view later.
        View view;
        // The description names both the field and the onClick method, so a failure message for
        // this id shows every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.item_motion, "field 'mItemMotion' and method 'onClick'");
        target.mItemMotion = Utils.castView(view, R.id.item_motion, "field 'mItemMotion'", ItemViewForSetting.class);
        // Stored after the cast has succeeded, so a type mismatch throws before any listener is
        // attached to this view.
        motionView = view;
        // DebouncingOnClickListener runs doClick only while a gate shared by all ButterKnife
        // debouncing listeners is open. The first tap closes the gate and posts a task to the
        // view's message queue to reopen it. So two taps landing before that task runs, even on
        // different items, deliver only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, which is the same object as the bound view. Every
                // listener in this constructor forwards it unchanged to the one onClick method, so
                // the activity must branch on the view's id to know which item was tapped.
                target.onClick(p0);
            }
        });
        // Same four steps as the motion item: lookup, cast into the activity field, remember the
        // view for unbind, attach the forwarding listener. The description string changes per id
        // so a missing view is reported under its own field name.
        view = Utils.findRequiredView(source, R.id.item_intelligent_detection, "field 'mItemIntelligentDetection' and method 'onClick'");
        target.mItemIntelligentDetection = Utils.castView(view, R.id.item_intelligent_detection, "field 'mItemIntelligentDetection'", ItemViewForSetting.class);
        intelligentDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Lookup order has no effect on the result when all ids exist in the layout. It only
        // decides which missing id is reported first, since the first failure aborts the
        // constructor.
        view = Utils.findRequiredView(source, R.id.item_warn_sound_light, "field 'mItemWarnSoundLight' and method 'onClick'");
        target.mItemWarnSoundLight = Utils.castView(view, R.id.item_warn_sound_light, "field 'mItemWarnSoundLight'", ItemViewForSetting.class);
        warnSoundLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_temp, "field 'mItemTemp' and method 'onClick'");
        target.mItemTemp = Utils.castView(view, R.id.item_temp, "field 'mItemTemp'", ItemViewForSetting.class);
        tempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cry, "field 'mItemCry' and method 'onClick'");
        target.mItemCry = Utils.castView(view, R.id.item_cry, "field 'mItemCry'", ItemViewForSetting.class);
        cryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The devResetView field stores this item's view; it is separate from resetDevView, which
        // later stores the btn_reset_dev button, and unbind detaches both.
        view = Utils.findRequiredView(source, R.id.item_dev_reset, "field 'mItemDevReset' and method 'onClick'");
        target.mItemDevReset = Utils.castView(view, R.id.item_dev_reset, "field 'mItemDevReset'", ItemViewForSetting.class);
        devResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two items and the two LinearLayouts get no listener, so a tap on them reaches
        // onClick only if other code attaches a handler, and unbind just nulls their activity
        // fields. Both containers are cast to LinearLayout, so the layout must declare those ids
        // on LinearLayout elements or subclasses of it.
        target.mItemCamSwitch = Utils.findRequiredViewAsType(source, R.id.item_cam_switch, "field 'mItemCamSwitch'", ItemViewForSetting.class);
        target.mItemCamMic = Utils.findRequiredViewAsType(source, R.id.item_cam_mic, "field 'mItemCamMic'", ItemViewForSetting.class);
        target.mLlPart2 = Utils.findRequiredViewAsType(source, R.id.ll_part_2, "field 'mLlPart2'", LinearLayout.class);
        target.mLlPart3 = Utils.findRequiredViewAsType(source, R.id.ll_part_3, "field 'mLlPart3'", LinearLayout.class);
        // Clickable bindings resume here and follow the same pattern. The listener is attached to
        // the whole ItemViewForSetting, not to any child inside it.
        view = Utils.findRequiredView(source, R.id.item_cloud, "field 'mItemCloud' and method 'onClick'");
        target.mItemCloud = Utils.castView(view, R.id.item_cloud, "field 'mItemCloud'", ItemViewForSetting.class);
        cloudView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The stored field is item4gView while the activity field is mItem4G. unbind uses the
        // stored field, so a rename must change both places in this class.
        view = Utils.findRequiredView(source, R.id.item_4g, "field 'mItem4G' and method 'onClick'");
        target.mItem4G = Utils.castView(view, R.id.item_4g, "field 'mItem4G'", ItemViewForSetting.class);
        item4gView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The resource id is item_dck while the activity field and stored view use the CDK
        // spelling. The layout must declare the id exactly as written here, whatever the field is
        // named.
        view = Utils.findRequiredView(source, R.id.item_dck, "field 'mItemCDK' and method 'onClick'");
        target.mItemCDK = Utils.castView(view, R.id.item_dck, "field 'mItemCDK'", ItemViewForSetting.class);
        cdkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id item_time_photo fills mItemPhoto, and below item_linkage_live fills mItemLinkage.
        // Ids and field names do not follow one rule, so match by the R.id value when editing the
        // layout.
        view = Utils.findRequiredView(source, R.id.item_time_photo, "field 'mItemPhoto' and method 'onClick'");
        target.mItemPhoto = Utils.castView(view, R.id.item_time_photo, "field 'mItemPhoto'", ItemViewForSetting.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_linkage_live, "field 'mItemLinkage' and method 'onClick'");
        target.mItemLinkage = Utils.castView(view, R.id.item_linkage_live, "field 'mItemLinkage'", ItemViewForSetting.class);
        linkageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, like mItemRotate180 and mItemTf further on. Each of these sits
        // beside a clickable item, so which neighbour reacts to taps is decided only by which
        // block form is used.
        target.mItemIndicator = Utils.findRequiredViewAsType(source, R.id.item_indicator, "field 'mItemIndicator'", ItemViewForSetting.class);
        // Clickable, unlike mItemRotate180 two statements later. Taps on the 180 item are not
        // forwarded by this binding.
        view = Utils.findRequiredView(source, R.id.item_rotate, "field 'mItemRotate' and method 'onClick'");
        target.mItemRotate = Utils.castView(view, R.id.item_rotate, "field 'mItemRotate'", ItemViewForSetting.class);
        rotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mItemRotate180 = Utils.findRequiredViewAsType(source, R.id.item_rotate_180, "field 'mItemRotate180'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_night, "field 'mItemNight' and method 'onClick'");
        target.mItemNight = Utils.castView(view, R.id.item_night, "field 'mItemNight'", ItemViewForSetting.class);
        nightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "field 'mItemShare' and method 'onClick'");
        target.mItemShare = Utils.castView(view, R.id.item_share, "field 'mItemShare'", ItemViewForSetting.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mItemTf only receives the view; the record-time item after it is the clickable one and
        // gets its own stored field for unbind.
        target.mItemTf = Utils.findRequiredViewAsType(source, R.id.item_tf, "field 'mItemTf'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_tf_record_time, "field 'mItemTfRecordTime' and method 'onClick'");
        target.mItemTfRecordTime = Utils.castView(view, R.id.item_tf_record_time, "field 'mItemTfRecordTime'", ItemViewForSetting.class);
        tfRecordTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_album, "field 'mItemAlbum' and method 'onClick'");
        target.mItemAlbum = Utils.castView(view, R.id.item_album, "field 'mItemAlbum'", ItemViewForSetting.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mLlPart4 is bound here, between other items, and mLlPart1 much later. The numbering of
        // these containers has no bearing on the lookup order.
        target.mLlPart4 = Utils.findRequiredViewAsType(source, R.id.ll_part_4, "field 'mLlPart4'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_clock, "field 'mItemClock' and method 'onClick'");
        target.mItemClock = Utils.castView(view, R.id.item_clock, "field 'mItemClock'", ItemViewForSetting.class);
        clockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_wifi, "field 'mItemWifi' and method 'onClick'");
        target.mItemWifi = Utils.castView(view, R.id.item_wifi, "field 'mItemWifi'", ItemViewForSetting.class);
        wifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No listener and no stored field, so unbind only nulls the activity's reference to this
        // item.
        target.mItemCellulardata = Utils.findRequiredViewAsType(source, R.id.item_cellulardata, "field 'mItemCellulardata'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_voice_detection, "field 'mItemVoiceDetection' and method 'onClick'");
        target.mItemVoiceDetection = Utils.castView(view, R.id.item_voice_detection, "field 'mItemVoiceDetection'", ItemViewForSetting.class);
        voiceDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_talk_mode, "field 'mItemTalkMode' and method 'onClick'");
        target.mItemTalkMode = Utils.castView(view, R.id.item_talk_mode, "field 'mItemTalkMode'", ItemViewForSetting.class);
        talkModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_access, "field 'mItemAccess' and method 'onClick'");
        target.mItemAccess = Utils.castView(view, R.id.item_access, "field 'mItemAccess'", ItemViewForSetting.class);
        accessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The light item here and the sound-light and warn-sound-light items are separate ids with
        // separate listeners. All three still end in the same onClick, distinguished by id.
        view = Utils.findRequiredView(source, R.id.item_light, "field 'mItemLight' and method 'onClick'");
        target.mItemLight = Utils.castView(view, R.id.item_light, "field 'mItemLight'", ItemViewForSetting.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_add_sensor, "field 'mItemAddSensor' and method 'onClick'");
        target.mItemAddSensor = Utils.castView(view, R.id.item_add_sensor, "field 'mItemAddSensor'", ItemViewForSetting.class);
        addSensorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_scene_task, "field 'mItemSceneTask' and method 'onClick'");
        target.mItemSceneTask = Utils.castView(view, R.id.item_scene_task, "field 'mItemSceneTask'", ItemViewForSetting.class);
        sceneTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_play_music, "field 'mItemPlayMusic' and method 'onClick'");
        target.mItemPlayMusic = Utils.castView(view, R.id.item_play_music, "field 'mItemPlayMusic'", ItemViewForSetting.class);
        playMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_sound_light, "field 'mItemSoundLight' and method 'onClick'");
        target.mItemSoundLight = Utils.castView(view, R.id.item_sound_light, "field 'mItemSoundLight'", ItemViewForSetting.class);
        soundLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two are bound for display or state only and get no listener. The AI item that
        // follows is clickable.
        target.mItemSetsmd = Utils.findRequiredViewAsType(source, R.id.item_setsmd, "field 'mItemSetsmd'", ItemViewForSetting.class);
        target.mItemObjsmd = Utils.findRequiredViewAsType(source, R.id.item_objsmd, "field 'mItemObjsmd'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_ai, "field 'mItemAi' and method 'onClick'");
        target.mItemAi = Utils.castView(view, R.id.item_ai, "field 'mItemAi'", ItemViewForSetting.class);
        aiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three update items use the devinfo_ id prefix rather than item_. Each is clickable
        // and has its own stored field for unbind.
        view = Utils.findRequiredView(source, R.id.devinfo_firmware_update, "field 'mFirmwareUpdate' and method 'onClick'");
        target.mFirmwareUpdate = Utils.castView(view, R.id.devinfo_firmware_update, "field 'mFirmwareUpdate'", ItemViewForSetting.class);
        firmwareUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devinfo_door_station_update, "field 'mDoorStationUpdate' and method 'onClick'");
        target.mDoorStationUpdate = Utils.castView(view, R.id.devinfo_door_station_update, "field 'mDoorStationUpdate'", ItemViewForSetting.class);
        doorStationUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.devinfo_door_bell_update, "field 'mDoorbellUpdate' and method 'onClick'");
        target.mDoorbellUpdate = Utils.castView(view, R.id.devinfo_door_bell_update, "field 'mDoorbellUpdate'", ItemViewForSetting.class);
        doorbellUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a LinearLayout without a listener, like the other part containers.
        target.mLlPart1 = Utils.findRequiredViewAsType(source, R.id.ll_part_1, "field 'mLlPart1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_ring_notice, "field 'mItemRingNotice' and method 'onClick'");
        target.mItemRingNotice = Utils.castView(view, R.id.item_ring_notice, "field 'mItemRingNotice'", ItemViewForSetting.class);
        ringNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is spelled item_bell_len_notice and fills mItemBellLedNotice. No listener is
        // attached, so taps on it are not forwarded from this binding.
        target.mItemBellLedNotice = Utils.findRequiredViewAsType(source, R.id.item_bell_len_notice, "field 'mItemBellLedNotice'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_elc, "field 'mItemElc' and method 'onClick'");
        target.mItemElc = Utils.castView(view, R.id.item_elc, "field 'mItemElc'", ItemViewForSetting.class);
        elcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_pir_setting, "field 'mItemPirSetting' and method 'onClick'");
        target.mItemPirSetting = Utils.castView(view, R.id.item_pir_setting, "field 'mItemPirSetting'", ItemViewForSetting.class);
        pirSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mItemMsg only receives the view, while mItemMsg2 right after it is clickable and stored
        // in msg2View.
        target.mItemMsg = Utils.findRequiredViewAsType(source, R.id.item_msg, "field 'mItemMsg'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_msg2, "field 'mItemMsg2' and method 'onClick'");
        target.mItemMsg2 = Utils.castView(view, R.id.item_msg2, "field 'mItemMsg2'", ItemViewForSetting.class);
        msg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity field mUpload drops the Item infix used by most neighbours, but the binding
        // pattern is the same.
        view = Utils.findRequiredView(source, R.id.item_upload, "field 'mUpload' and method 'onClick'");
        target.mUpload = Utils.castView(view, R.id.item_upload, "field 'mUpload'", ItemViewForSetting.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Listener-less, as are the five items bound right after the volume item. unbind only
        // nulls their activity fields.
        target.mItemHumanTracking = Utils.findRequiredViewAsType(source, R.id.item_human_tracking, "field 'mItemHumanTracking'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_volume, "field 'mItemVolume' and method 'onClick'");
        target.mItemVolume = Utils.castView(view, R.id.item_volume, "field 'mItemVolume'", ItemViewForSetting.class);
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These five items get no listener and no stored field. Adding click handling to any of
        // them means changing it to the findRequiredView, castView, store and listen form and
        // adding a detach in unbind.
        target.mItemTsVolume = Utils.findRequiredViewAsType(source, R.id.item_ts_volume, "field 'mItemTsVolume'", ItemViewForSetting.class);
        target.mItemCjVolume = Utils.findRequiredViewAsType(source, R.id.item_cj_volume, "field 'mItemCjVolume'", ItemViewForSetting.class);
        target.mItemStateLedNotice = Utils.findRequiredViewAsType(source, R.id.item_state_led_notice, "field 'mItemStateLedNotice'", ItemViewForSetting.class);
        target.mItemRemoveAlarm = Utils.findRequiredViewAsType(source, R.id.item_bell_remove_alarm, "field 'mItemRemoveAlarm'", ItemViewForSetting.class);
        target.mItemWideDynamic = Utils.findRequiredViewAsType(source, R.id.item_wide_dynamic, "field 'mItemWideDynamic'", ItemViewForSetting.class);
        view = Utils.findRequiredView(source, R.id.item_receiver, "field 'mItemReceiver' and method 'onClick'");
        target.mItemReceiver = Utils.castView(view, R.id.item_receiver, "field 'mItemReceiver'", ItemViewForSetting.class);
        receiverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_playback, "field 'mItemPlayback' and method 'onClick'");
        target.mItemPlayback = Utils.castView(view, R.id.item_playback, "field 'mItemPlayback'", ItemViewForSetting.class);
        playbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_remote_recording, "field 'mItemRemoteRecording' and method 'onClick'");
        target.mItemRemoteRecording = Utils.castView(view, R.id.item_remote_recording, "field 'mItemRemoteRecording'", ItemViewForSetting.class);
        remoteRecordingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_camera_setting, "field 'mItemCameraSetting' and method 'onClick'");
        target.mItemCameraSetting = Utils.castView(view, R.id.item_camera_setting, "field 'mItemCameraSetting'", ItemViewForSetting.class);
        cameraSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cast to Button rather than ItemViewForSetting, so btn_delete_dev must be a Button or
        // subclass in the layout or castView throws. Its listener still calls the same onClick as
        // the setting items.
        view = Utils.findRequiredView(source, R.id.btn_delete_dev, "field 'mBtnDeleteDev' and method 'onClick'");
        target.mBtnDeleteDev = Utils.castView(view, R.id.btn_delete_dev, "field 'mBtnDeleteDev'", Button.class);
        deleteDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id item_double fills mItemDoubleCheck and the view is kept in doubleCheckView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.item_double, "field 'mItemDoubleCheck' and method 'onClick'");
        target.mItemDoubleCheck = Utils.castView(view, R.id.item_double, "field 'mItemDoubleCheck'", ItemViewForSetting.class);
        doubleCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A second Button binding, stored as resetDevView. That name differs from devResetView,
        // which holds the item_dev_reset item.
        view = Utils.findRequiredView(source, R.id.btn_reset_dev, "field 'mBtnResetDev' and method 'onClick'");
        target.mBtnResetDev = Utils.castView(view, R.id.btn_reset_dev, "field 'mBtnResetDev'", Button.class);
        resetDevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity field btnFormatSd has no m prefix, and both the cast and unbind refer to it
        // by that exact name.
        view = Utils.findRequiredView(source, R.id.btn_format_sd, "field 'btnFormatSd' and method 'onClick'");
        target.btnFormatSd = Utils.castView(view, R.id.btn_format_sd, "field 'btnFormatSd'", Button.class);
        formatSdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_mobile, "field 'mItemMobile' and method 'onClick'");
        target.mItemMobile = Utils.castView(view, R.id.item_mobile, "field 'mItemMobile'", ItemViewForSetting.class);
        mobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id item_call_out fills mCall, and below item_voice fills mVice. Each view is kept in
        // its own stored field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.item_call_out, "field 'mCall' and method 'onClick'");
        target.mCall = Utils.castView(view, R.id.item_call_out, "field 'mCall'", ItemViewForSetting.class);
        callOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_voice, "field 'mVice' and method 'onClick'");
        target.mVice = Utils.castView(view, R.id.item_voice, "field 'mVice'", ItemViewForSetting.class);
        viceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_luminance, "field 'mLuminance' and method 'onClick'");
        target.mLuminance = Utils.castView(view, R.id.item_luminance, "field 'mLuminance'", ItemViewForSetting.class);
        luminanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, like the other listener-less items.
        target.mGesture = Utils.findRequiredViewAsType(source, R.id.item_dev_gesture, "field 'mGesture'", ItemViewForSetting.class);
        // Uses findRequiredView with no cast, so mVersionTag is typed as View and any view class
        // at that id is accepted. It is required, so the id must still exist.
        target.mVersionTag = Utils.findRequiredView(source, R.id.view_version_tag, "field 'mVersionTag'");
        // The description names only the method because the activity has no field for this view.
        // The view is still kept in rlDeviceView so unbind can remove the listener. back_img and
        // item_low_consumption below follow the same field-less form.
        view = Utils.findRequiredView(source, R.id.rl_device, "method 'onClick'");
        rlDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Taps on the back image go to the same onClick as every setting item, so the activity's
        // id check must cover back_img too.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field-less like the two before it; it is the last binding, so a missing id here fails
        // only after every earlier field has been assigned.
        view = Utils.findRequiredView(source, R.id.item_low_consumption, "method 'onClick'");
        lowConsumptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears everything the constructor set up. The order is: guard, drop target, null the
     * activity fields, then detach listeners and drop stored views.
     */
    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException. Without this guard it
        // would reach the detach calls on stored views that are already null and fail with a
        // NullPointerException instead.
        DevSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a call that fails partway cannot be
        // repeated.
        this.target = null;

        // Nulling these releases the views from the activity while the activity object itself may
        // live on. After this, any activity code that reads these fields must expect null.
        target.mImgDevType = null;
        target.mTvDevName = null;
        target.mTvDevId = null;
        target.mLlPart0 = null;
        target.mTextTitle = null;
        target.mItemMotion = null;
        target.mItemIntelligentDetection = null;
        target.mItemWarnSoundLight = null;
        target.mItemTemp = null;
        target.mItemCry = null;
        target.mItemDevReset = null;
        target.mItemCamSwitch = null;
        target.mItemCamMic = null;
        target.mLlPart2 = null;
        target.mLlPart3 = null;
        target.mItemCloud = null;
        target.mItem4G = null;
        target.mItemCDK = null;
        target.mItemPhoto = null;
        target.mItemLinkage = null;
        target.mItemIndicator = null;
        target.mItemRotate = null;
        target.mItemRotate180 = null;
        target.mItemNight = null;
        target.mItemShare = null;
        target.mItemTf = null;
        target.mItemTfRecordTime = null;
        target.mItemAlbum = null;
        target.mLlPart4 = null;
        target.mItemClock = null;
        target.mItemWifi = null;
        target.mItemCellulardata = null;
        target.mItemVoiceDetection = null;
        target.mItemTalkMode = null;
        target.mItemAccess = null;
        target.mItemLight = null;
        target.mItemAddSensor = null;
        target.mItemSceneTask = null;
        target.mItemPlayMusic = null;
        target.mItemSoundLight = null;
        target.mItemSetsmd = null;
        target.mItemObjsmd = null;
        target.mItemAi = null;
        target.mFirmwareUpdate = null;
        target.mDoorStationUpdate = null;
        target.mDoorbellUpdate = null;
        target.mLlPart1 = null;
        target.mItemRingNotice = null;
        target.mItemBellLedNotice = null;
        target.mItemElc = null;
        target.mItemPirSetting = null;
        target.mItemMsg = null;
        target.mItemMsg2 = null;
        target.mUpload = null;
        target.mItemHumanTracking = null;
        target.mItemVolume = null;
        target.mItemTsVolume = null;
        target.mItemCjVolume = null;
        target.mItemStateLedNotice = null;
        target.mItemRemoveAlarm = null;
        target.mItemWideDynamic = null;
        target.mItemReceiver = null;
        target.mItemPlayback = null;
        target.mItemRemoteRecording = null;
        target.mItemCameraSetting = null;
        target.mBtnDeleteDev = null;
        target.mItemDoubleCheck = null;
        target.mBtnResetDev = null;
        target.btnFormatSd = null;
        target.mItemMobile = null;
        target.mCall = null;
        target.mVice = null;
        target.mLuminance = null;
        target.mGesture = null;
        target.mVersionTag = null;

        // Detaching removes the anonymous listener, which holds the activity, from each view.
        // Clearing the stored field then releases the view from this binding. Each view stored in
        // the constructor gets both steps here, and listener-less views need neither.
        motionView.setOnClickListener(null);
        motionView = null;
        intelligentDetectionView.setOnClickListener(null);
        intelligentDetectionView = null;
        warnSoundLightView.setOnClickListener(null);
        warnSoundLightView = null;
        tempView.setOnClickListener(null);
        tempView = null;
        cryView.setOnClickListener(null);
        cryView = null;
        devResetView.setOnClickListener(null);
        devResetView = null;
        cloudView.setOnClickListener(null);
        cloudView = null;
        item4gView.setOnClickListener(null);
        item4gView = null;
        cdkView.setOnClickListener(null);
        cdkView = null;
        photoView.setOnClickListener(null);
        photoView = null;
        linkageView.setOnClickListener(null);
        linkageView = null;
        rotateView.setOnClickListener(null);
        rotateView = null;
        nightView.setOnClickListener(null);
        nightView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        tfRecordTimeView.setOnClickListener(null);
        tfRecordTimeView = null;
        albumView.setOnClickListener(null);
        albumView = null;
        clockView.setOnClickListener(null);
        clockView = null;
        wifiView.setOnClickListener(null);
        wifiView = null;
        voiceDetectionView.setOnClickListener(null);
        voiceDetectionView = null;
        talkModeView.setOnClickListener(null);
        talkModeView = null;
        accessView.setOnClickListener(null);
        accessView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        addSensorView.setOnClickListener(null);
        addSensorView = null;
        sceneTaskView.setOnClickListener(null);
        sceneTaskView = null;
        playMusicView.setOnClickListener(null);
        playMusicView = null;
        soundLightView.setOnClickListener(null);
        soundLightView = null;
        aiView.setOnClickListener(null);
        aiView = null;
        firmwareUpdateView.setOnClickListener(null);
        firmwareUpdateView = null;
        doorStationUpdateView.setOnClickListener(null);
        doorStationUpdateView = null;
        doorbellUpdateView.setOnClickListener(null);
        doorbellUpdateView = null;
        ringNoticeView.setOnClickListener(null);
        ringNoticeView = null;
        elcView.setOnClickListener(null);
        elcView = null;
        pirSettingView.setOnClickListener(null);
        pirSettingView = null;
        msg2View.setOnClickListener(null);
        msg2View = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        volumeView.setOnClickListener(null);
        volumeView = null;
        receiverView.setOnClickListener(null);
        receiverView = null;
        playbackView.setOnClickListener(null);
        playbackView = null;
        remoteRecordingView.setOnClickListener(null);
        remoteRecordingView = null;
        cameraSettingView.setOnClickListener(null);
        cameraSettingView = null;
        deleteDevView.setOnClickListener(null);
        deleteDevView = null;
        doubleCheckView.setOnClickListener(null);
        doubleCheckView = null;
        resetDevView.setOnClickListener(null);
        resetDevView = null;
        formatSdView.setOnClickListener(null);
        formatSdView = null;
        mobileView.setOnClickListener(null);
        mobileView = null;
        callOutView.setOnClickListener(null);
        callOutView = null;
        viceView.setOnClickListener(null);
        viceView = null;
        luminanceView.setOnClickListener(null);
        luminanceView = null;
        // The three field-less views are detached like the others, since they also carry a
        // forwarding listener.
        rlDeviceView.setOnClickListener(null);
        rlDeviceView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
        lowConsumptionView.setOnClickListener(null);
        lowConsumptionView = null;
    }
}
