/*
 * Builds a camera-playback overlay inside the given RelativeLayout and updates it as player and
 * device events arrive. The constructor creates every view once, mostly hidden, and adds them in a
 * fixed z-order. Methods named handle_* and set* then change their visibility, text and images.
 * Several of these post their work to the supplied Handler, which also runs the one-second
 * recording timer and the three-second auto-hide of the delete button. Subclasses supply the
 * retry, add, delete, camera-switch and screen-switch actions. release() clears the parent and
 * drops the Handler, so it must be the last call.
 */
package com.zaldefen.media.player.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.media.player.AiNoticeView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.suke.widget.SwitchButton;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Abstract overlay controller whose own run() hides the delete button after a delay, and which
 * listens to its own camera switch through onCheckedChanged; subclasses provide the five click
 * actions declared at the end.
 */
public abstract class IpcPlayViewHelper implements Runnable, SwitchButton.OnCheckedChangeListener {
    private RelativeLayout parent;
    private Context context;
    private Handler handler;
    private View kuangView;
    private ImageView tagIamgeView, netlinkIv, net4gIv, batteryIv;
    private TextView net4gTv;
    private LinearLayout statusRl;
    private TextView retryTv;
    private Button deleteButton, addButton;
    private TextView recordTv, devSwitchTv, mbpsTv, channelTv,mDeviceName,noSignalTv ;
    private RelativeLayout devSwitchRl;
    private SwitchButton switchButton;
    private AiNoticeView aiNoticeView ;

    /**
     * Elapsed recording seconds; reset to 0 when recording starts and advanced by one on each
     * recTimeRun tick.
     */
    int recSecond = 0;
    /**
     * Becomes true only in setHibernate and is never cleared in this class; it inverts how the
     * switch's checked state is read in handle_cam_switch_status and onCheckedChanged.
     */
    boolean isHibernate = false;
    private ImageView fullscreenIv ;
    private View recordStatusView;
    /**
     * Detaches every overlay view and stops the recording timer before nulling handler and parent;
     * methods that post to the handler or touch parent cannot run after this.
     */
    public void release()
    {
        parent.removeAllViews();
        handler.removeCallbacks(recTimeRun);
        handler = null ;
        parent = null ;
    }

    public void setFullscreenIv(int visibility)
    {
        fullscreenIv.setVisibility(visibility);
    }
    /**
     * Shows the channel label, which sits directly above the bitrate label because of its ABOVE
     * rule on R.id.tv_mbps.
     */
    public void setChannelText(String str)
    {
        channelTv.setText(str);
        channelTv.setVisibility(View.VISIBLE);
    }

    public void goneChannel()
    {
        channelTv.setVisibility(View.GONE);
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName.setText(deviceName);
    }

    /**
     * Shows the device name and swaps the border to the selector drawable when true; when false,
     * hides the name and restores the plain screen background.
     */
    public void visibility(boolean show)
    {
        mDeviceName.setVisibility(show? View.VISIBLE:View.GONE);
        kuangView.setBackgroundResource(show? R.drawable.main_button_selector_: R.drawable.shape_player_screen_bg);
    }
    /**
     * Views are added to parent in order, and each later view draws over the earlier ones;
     * bringToFront is used later to lift the spinner, retry text, record label or switch panel
     * above the rest.
     */
    public IpcPlayViewHelper(Context context, RelativeLayout parent, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.parent = parent;
        // Added first so the full-size border stays beneath every other overlay view.
        kuangView = new View(context);
        kuangView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        kuangView.setBackgroundResource(R.drawable.shape_player_screen_bg);
        parent.addView(kuangView);

        tagIamgeView = new ImageView(context);
        tagIamgeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(tagIamgeView);
        tagIamgeView.setVisibility(View.INVISIBLE);

        aiNoticeView = new AiNoticeView(context);
        aiNoticeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        parent.addView(aiNoticeView);


        // Bottom-end row, horizontal by LinearLayout default, that holds the link-quality icon
        // followed by the battery icon.
        LinearLayout llNetLink = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.bottomMargin = 15;
        layoutParams.rightMargin = 10;
        llNetLink.setLayoutParams(layoutParams);
        parent.addView(llNetLink);

        netlinkIv = new ImageView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMarginStart(10);
        layoutParams1.bottomMargin = 30;
        netlinkIv.setLayoutParams(layoutParams1);
        llNetLink.addView(netlinkIv);
        netlinkIv.setVisibility(View.INVISIBLE);


        /**
         * 4G 信号
         */
        LinearLayout ll4g = new LinearLayout(context);
        // Top-end row that holds the 4G icon and its percentage text.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.bottomMargin = 15;
        layoutParams.rightMargin = 15;
        ll4g.setLayoutParams(layoutParams);
        parent.addView(ll4g);

        net4gIv = new ImageView(context);
        layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMarginStart(10);
        layoutParams1.rightMargin = 10;
        layoutParams1.topMargin = 15;
        net4gIv.setLayoutParams(layoutParams1);
        ll4g.addView(net4gIv);
        net4gIv.setImageResource(R.drawable.icon_jzxh);
        net4gIv.setVisibility(View.INVISIBLE);

        net4gTv = new TextView(context);
        net4gTv.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        // Reuses the same params object as net4gIv, so a margin change made through one also
        // applies to the other.
        net4gTv.setLayoutParams(layoutParams1);
        ll4g.addView(net4gTv);
        net4gTv.setVisibility(View.INVISIBLE);

        // Added to the bottom-end row rather than the 4G row; it starts GONE so it takes no space
        // until the first battery level arrives.
        batteryIv = new ImageView(context);
        layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMarginStart(10);
        layoutParams1.bottomMargin = 30;
        batteryIv.setLayoutParams(layoutParams1);
        llNetLink.addView(batteryIv);
        batteryIv.setVisibility(View.GONE);

        // Centered loading indicator: a vertical container holding a 38dp large spinner, shown
        // only by handle_video_view.
        statusRl = new LinearLayout(context);
        statusRl.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusRl.setLayoutParams(layoutParams);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.width = ScreenUtil.dip2px(context, 38);
        layoutParams1.height = ScreenUtil.dip2px(context, 38);
        progressBar.setLayoutParams(layoutParams1);
        statusRl.addView(progressBar);
        parent.addView(statusRl);
        statusRl.setVisibility(View.INVISIBLE);


        // Centered holder for the retry text and the delete and add buttons, which overlap at the
        // center; the handlers show at most one of them at a time.
        RelativeLayout buttonLayout = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(buttonLayout);
        buttonLayout.setLayoutParams(layoutParams);


        retryTv = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF);
        retryTv.setLayoutParams(layoutParams);
        retryTv.setText(R.string.qr_add_retry);

        // setCompoundDrawables draws nothing without bounds, so the icon gets its minimum size and
        // is placed on top of the text.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_replay);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        retryTv.setCompoundDrawables(null, drawable, null, null);
        retryTv.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        retryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        buttonLayout.addView(retryTv);
        retryTv.setVisibility(View.INVISIBLE);


        deleteButton = new Button(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteButton.setLayoutParams(layoutParams);
        deleteButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        deleteButton.setBackgroundResource(R.drawable.main_button_selector);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDevice();
            }
        });
        buttonLayout.addView(deleteButton);
        deleteButton.setVisibility(View.INVISIBLE);


        addButton = new Button(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addButton.setLayoutParams(layoutParams);
        addButton.setText(R.string.add_device);
        addButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        addButton.setBackgroundResource(R.drawable.main_button_selector);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevice() ;
            }
        });
        buttonLayout.addView(addButton);
        addButton.setVisibility(View.INVISIBLE);

        //添加录像计时器
        recordTv = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 60;
        layoutParams.rightMargin = 5;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recordTv.setLayoutParams(layoutParams);
        recordTv.setTextColor(Color.RED);
        // Starts with a leading space, the same format that recTimeRun writes, to keep the digits
        // apart from the red dot drawable on the left.
        recordTv.setText(" 00:00:00");
        recordTv.setCompoundDrawablesWithIntrinsicBounds(recordTv.getResources().getDrawable(R.drawable.shape_record_rec), null, null, null);
        parent.addView(recordTv);
        recordTv.setVisibility(View.INVISIBLE);


        // 开关相机
        devSwitchRl = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        devSwitchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 吃掉所有点击事件
            }
        });
        devSwitchRl.setLayoutParams(layoutParams);
        parent.addView(devSwitchRl);
        // Invisible 500x1 anchor with a fixed id; the caption is placed ABOVE it and the switch
        // BELOW it, so the pair stays centered around the middle of the panel.
        View view = new View(context);
        layoutParams = new RelativeLayout.LayoutParams(500, 1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        view.setPadding(0, 15, 0, 15);
        view.setId(R.id.id_dev_switch_sb);
        devSwitchRl.addView(view);
        devSwitchTv = new TextView(context);
        devSwitchTv.setText(R.string.dev_camera_already_close);
        devSwitchTv.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        devSwitchRl.addView(devSwitchTv);
        // addView without params gives the caption RelativeLayout's default WRAP_CONTENT params,
        // so this cast succeeds and the rules can be added afterwards.
        layoutParams = (RelativeLayout.LayoutParams) devSwitchTv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.id_dev_switch_sb);
        devSwitchTv.setLayoutParams(layoutParams);
        // The listener is this helper, so every toggle reaches onCheckedChanged.
        switchButton = new LSwitchButton(context);
        switchButton.setOnCheckedChangeListener(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.id_dev_switch_sb);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchButton.setLayoutParams(layoutParams);
        devSwitchRl.addView(switchButton);

        devSwitchRl.setVisibility(View.INVISIBLE);

        /**
         * 速率和通道信息
         */
        mbpsTv = new TextView(context);
        // The id lets channelTv anchor itself above this label.
        mbpsTv.setId(R.id.tv_mbps);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        mbpsTv.setLayoutParams(layoutParams);
        mbpsTv.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        mbpsTv.setPadding(15, 0, 0, 15);
        mbpsTv.setVisibility(View.INVISIBLE);
        parent.addView(mbpsTv);

        channelTv = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_mbps);
        channelTv.setLayoutParams(layoutParams);
        channelTv.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        channelTv.setPadding(15, 0, 0, 15);
        channelTv.setVisibility(View.GONE);
        parent.addView(channelTv);



        fullscreenIv = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        fullscreenIv.setLayoutParams(layoutParams);
        fullscreenIv.setPadding(0,0,15,15);
        fullscreenIv.setImageResource(R.drawable.slt_play_screen_);
        fullscreenIv.setVisibility(View.GONE);
        // Selection flips before switchScreen runs, so the icon already shows the new state when
        // the subclass acts.
        fullscreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreenIv.setSelected(!fullscreenIv.isSelected());
                switchScreen();
            }
        });

        parent.addView(fullscreenIv);

        mDeviceName = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDeviceName.setLayoutParams(layoutParams);
        mDeviceName.setPadding(0, 0, 15, 15);
        mDeviceName.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        mDeviceName.setBackgroundColor(context.getResources().getColor(R.color.shadow));
        mDeviceName.setTextSize(13);
        mDeviceName.setVisibility(View.GONE);
        mDeviceName.setGravity(Gravity.CENTER);
        parent.addView(mDeviceName);


        noSignalTv = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        noSignalTv.setLayoutParams(layoutParams);
        noSignalTv.setText(R.string.no_signal);
        noSignalTv.setTextColor(context.getResources().getColor(com.pribevik.camera2.R.color.white));
        noSignalTv.setVisibility(View.GONE);
        parent.addView(noSignalTv);

        recordStatusView = new View(context);
        // The square red dot's size and its top and start margins come from dimension resources
        // rather than fixed pixels.
        int recordHeight = (int) context.getResources().getDimension(R.dimen.w_20px);
        int reocrdMargin = (int) context.getResources().getDimension(R.dimen.w_10px);
        layoutParams = new RelativeLayout.LayoutParams(recordHeight,recordHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.topMargin = reocrdMargin;
        layoutParams.leftMargin = reocrdMargin;
        recordStatusView.setLayoutParams(layoutParams);
        recordStatusView.setBackgroundResource(R.drawable.shape_record_rec);
        recordStatusView.setVisibility(View.GONE);
        parent.addView(recordStatusView);
    }

    /**
     * Self-rescheduling ticker: each run adds one second, formats it with
     * DateUtils.getPlayTimeHour and posts itself again after 1000 ms. For example, 65 ticks after
     * a start, recSecond is 65. The chain stops only through removeCallbacks in
     * handle_record_view(false) or release.
     */
    Runnable recTimeRun = new Runnable() {
        @Override
        public void run() {
            recSecond++;
            String string = DateUtils.getPlayTimeHour(recSecond);
            recordTv.setText(" " + string);
            handler.postDelayed(recTimeRun, 1000);
        }
    };

    public Handler getHandler() {
        return handler;
    }

    /**
     * Same as the two-argument form with isShare false.
     */
    public void handle_cam_switch_status(boolean isHibernate) {
        handle_cam_switch_status(isHibernate, false);
    }

    /**
     * A true argument hides the switch panel and enables retry, add and delete. A false argument
     * shows the panel, hides the spinner, enables the switch and disables those three controls.
     * Example: field false, argument false gives a visible panel with an unchecked, enabled
     * switch.
     */
    public void handle_cam_switch_status(boolean isHibernate, boolean isShare) {
        devSwitchRl.bringToFront();
        devSwitchRl.setVisibility(isHibernate ? View.INVISIBLE : View.VISIBLE);
        if (!isHibernate)
        {
            statusRl.setVisibility(View.INVISIBLE);
        }
        // For shared devices, or when Utils disallows it, only the switch is hidden; if the app's
        // user_type resource equals 16, the whole panel is hidden as well.
        if(isShare || !Utils.isCanShowSwitchStatus())
        {
            switchButton.setVisibility(View.GONE);
            if (UlifeplusApp.app.getResources().getInteger(R.integer.user_type) == 16){
                devSwitchRl.setVisibility(View.INVISIBLE);
            }
        }
        switchButton.setEnabled(!isHibernate);
        switchButton.setClickable(!isHibernate);
        // After setHibernate, the checked state is the inverse of the argument. With the field
        // true and the argument false, the switch is set checked. This matches the inverted test
        // in onCheckedChanged.
        if (this.isHibernate) {
            switchButton.setChecked(!isHibernate);
        } else {
            switchButton.setChecked(isHibernate);
        }

        retryTv.setClickable(isHibernate);
        retryTv.setEnabled(isHibernate);
        addButton.setClickable(isHibernate);
        addButton.setEnabled(isHibernate);
        deleteButton.setClickable(isHibernate);
        deleteButton.setEnabled(isHibernate);
    }

    public void setMbpsTvText(String mbpsTvText) {
        mbpsTv.setText(mbpsTvText);
        mbpsTv.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the panel caption and latches the flag; nothing shown here resets either.
     */
    public void setHibernate(String hibernate) {
        /**
         * 当前处于休眠状态
         */
        devSwitchTv.setText(hibernate);
        isHibernate = true;
    }

    /**
     * Runs on the Handler's thread. Status 20 lifts the spinner and shows it only if
     * PlayActivity.isShowLoading. Status 22 and 100 hide the spinner and retry text. Status 24 and
     * 10 hide the spinner and show retry with two different messages. Status 23 hides only the
     * spinner. Any other value leaves both unchanged.
     */
    public void handle_video_view(final int status) {
        dbg.D("s_play", "status=" + status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (20 == status) {
                    statusRl.bringToFront();

                        if (PlayActivity.isShowLoading)
                            statusRl.setVisibility(View.VISIBLE);

                    retryTv.setVisibility(View.INVISIBLE);
                } else if (22 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                    retryTv.setVisibility(View.INVISIBLE);
                } else if (24 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                    // The message is the failure string, a comma, then the retry string, replacing
                    // the constructor's plain retry label.
                    retryTv.setText(context.getText(R.string.stream_open_failed) + "," + context.getText(R.string.qr_add_retry));
                    retryTv.bringToFront();
                    retryTv.setVisibility(View.VISIBLE);
                }else if ( 100 ==  status){
                    statusRl.bringToFront();
                    statusRl.setVisibility(View.INVISIBLE);
                    retryTv.setVisibility(View.INVISIBLE);
                }else if(10 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                    retryTv.setText(context.getText(R.string.connect_fails) + "," + context.getText(R.string.qr_add_retry));
                    retryTv.bringToFront();
                    retryTv.setVisibility(View.VISIBLE);
                } else if (23 == status) {
                    statusRl.setVisibility(View.INVISIBLE);
                }
                // Runs for every status, including unlisted ones.
                recordTv.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * On start, it resets the counter, shows the label at zero and schedules the first tick one
     * second later. On stop, it hides the label and removes all pending ticks. A second start
     * without a stop posts another chain, and both chains then advance recSecond until a stop
     * removes them.
     */
    public void handle_record_view(final long stream, final boolean recStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                recordTv.bringToFront();
                recordTv.setVisibility(recStatus ? View.VISIBLE : View.INVISIBLE);
                if (recStatus) {
                    recSecond = 0;
                    String string = DateUtils.getPlayTimeHour(recSecond);
                    recordTv.setText(" " + string);
                    handler.postDelayed(recTimeRun, 1000);
                } else {
                    // handler is null after release, so the stop path checks before removing the
                    // ticks.
                    if (null != handler)
                        handler.removeCallbacks(recTimeRun);
                }
                addButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Cancels any pending auto-hide first. Asking to show while already visible hides the button,
     * so repeated true calls toggle it. Otherwise the button follows the argument, and showing it
     * schedules run() to hide it 3000 ms later. Example: true then true within 3 s shows it, then
     * hides it at once.
     */
    public void handle_toggle_del_dev_view(boolean visble) {
        handler.removeCallbacks(this);
        if (visble && deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.INVISIBLE);
        } else {
            deleteButton.setVisibility(visble ? View.VISIBLE : View.INVISIBLE);
            if (visble) {
                // 三秒后消失
                handler.postDelayed(this, 3 * 1000);
            }
        }
    }

    /**
     * Sets visibility directly with no toggling and no timed hide, and cancels any hide still
     * pending.
     */
    public void handle_froce_del_dev_view(boolean visble) {
        handler.removeCallbacks(this);
        deleteButton.setVisibility(visble ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Target of the delayed post in handle_toggle_del_dev_view.
     */
    @Override
    public void run() {
        if (null != deleteButton)
            deleteButton.setVisibility(View.INVISIBLE);
    }

    public void handle_kuang_view(final int visble) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Switches the border between the focused and the plain background drawable.
     */
    public void handle_kuang_focuse_view(boolean focus) {
        kuangView.setBackgroundResource(focus ? R.drawable.shape_player_screen_bg_focuse : R.drawable.shape_player_screen_bg);
    }

    /**
     * Empty-slot state: hides the spinner, retry text and record label, and shows only the add
     * button.
     */
    public void handle_connect_empty_view() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusRl.setVisibility(View.INVISIBLE);
                retryTv.setVisibility(View.INVISIBLE);
                recordTv.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Passes the list straight to the AI notice layer.
     */
    public void handle_ai_info_view(List<AiNoticeView.AiInfo> aiInfos) {
        aiNoticeView.notifyAiInfo(aiInfos);
    }

    /**
     * Lower values pick the higher-numbered drawable. Values below 25, including negatives, give
     * level_4, 25–49 gives level_3, 50–74 gives level_2, and 75 or more gives level_1. For
     * example, 60 gives level_2.
     */
    public void handle_update_netlink_level_view(int level) {
        if (netlinkIv.getVisibility() != View.VISIBLE)
            netlinkIv.setVisibility(View.VISIBLE);
        int level1 = R.drawable.ic_dev_netlink_level_4;
        if (level >= 25 && level < 50)
            level1 = R.drawable.ic_dev_netlink_level_3;
        else if (level >= 50 && level < 75)
            level1 = R.drawable.ic_dev_netlink_level_2;
        else if (level >= 75)
            level1 = R.drawable.ic_dev_netlink_level_1;
        netlinkIv.setImageResource(level1);
    }

    /**
     * Shows or hides the 4G icon and its text together.
     */
    public void setShow4gLevelView(boolean isVisibility){
        net4gIv.setVisibility( isVisibility ? View.VISIBLE:View.INVISIBLE );
        net4gTv.setVisibility(!isVisibility ?  View.INVISIBLE :View.VISIBLE);
    }

    /**
     * Values outside 1 to 100 set both views to GONE and return, leaving the old icon. Valid
     * values set only text and icon, not visibility, so after a GONE they stay hidden until
     * setShow4gLevelView(true). Example: type 5, level 80 gives "80%" with icon_jzxh; other types
     * get icon_jzxh_1.
     */
    public void handle_update_4g_level_view(int ethernetType, int gLevel) {
        if (gLevel == 0 || gLevel < 0 || gLevel > 100) {
            net4gIv.setVisibility(View.GONE);
            net4gTv.setVisibility(View.GONE);
            return;
        }
          if (ethernetType == 5){
              net4gTv.setText(gLevel + "%");
          }else {
              net4gTv.setText(gLevel + "%");
          }

        net4gIv.setImageResource(ethernetType == 5 ? R.drawable.icon_jzxh : R.drawable.icon_jzxh_1);
    }

    /**
     * Same thresholds as the link icon: 10 gives level_4, 30 gives level_3, 60 gives level_2, 90
     * gives level_1.
     */
    public void handle_update_battery_level_view(int level) {
        if (batteryIv.getVisibility() != View.VISIBLE)
            batteryIv.setVisibility(View.VISIBLE);
        int level1 = R.drawable.ic_dev_battery_level_4;
        if (level >= 25 && level < 50)
            level1 = R.drawable.ic_dev_battery_level_3;
        else if (level >= 50 && level < 75)
            level1 = R.drawable.ic_dev_battery_level_2;
        else if (level >= 75)
            level1 = R.drawable.ic_dev_battery_level_1;
        batteryIv.setImageResource(level1);
    }

    /**
     * Calls openCameraSwitch only when the new checked state differs from isHibernate. With the
     * flag false, only turning the switch on triggers it; with the flag true, only turning it off
     * does.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        dbg.D("dev_switch", "onCheckedChanged 2::" + isChecked);
        if (isHibernate ? !isChecked : isChecked) {
            openCameraSwitch();
        }
    }

    /**
     * Edits the existing params in place without setLayoutParams, so the new margin takes effect
     * at the next layout pass.
     */
    public void setNetLinkIvBottomMargin(int size) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) netlinkIv.getLayoutParams();
        layoutParams.bottomMargin = size;
    }

    /**
     * Offline shows the no-signal text and tag image, lifts the spinner and hides it, and hides
     * retry, record label and add button. Online hides only the no-signal text and tag image.
     */
    public void setOfflineView(boolean isOnline)
    {
        noSignalTv.setVisibility( !isOnline ? View.VISIBLE : View.GONE );
        if(!isOnline)
        {
            statusRl.bringToFront();
            statusRl.setVisibility(View.INVISIBLE);
            retryTv.setVisibility(View.INVISIBLE);
            recordTv.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.INVISIBLE);
        }
        // The same image is set in both cases; only its visibility follows isOnline.
        tagIamgeView.setImageResource(R.drawable.p_wsh);
        tagIamgeView.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    public void setFullscreenIvSelected(boolean isSelected)
    {
        fullscreenIv.setSelected(isSelected);
    }

    /**
     * Shows the small red dot when true; when false, sets it GONE.
     */
    public void setRecordStatusView(boolean isVisible){

        recordStatusView.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    /**
     * Called when the retry text is tapped.
     */
    public abstract void retry();

    /**
     * Called when the add button is tapped.
     */
    public abstract void addDevice();

    /**
     * Called when the delete button is tapped.
     */
    public abstract void deleteDevice();

    /**
     * Called from onCheckedChanged when the switch moves against the current isHibernate reading.
     */
    public abstract void openCameraSwitch();

    /**
     * Called from the fullscreen icon click, after its selected state has flipped.
     */
    public abstract void switchScreen();

    /**
     * Does nothing here; subclasses may override it to show temperature and alarm state.
     */
    public void handle_update_temp_view(String temperature, boolean isAlarm) {
    }
}
