/*
 * Shows a full-screen page for one AI service type, chosen by an int extra, with a header set from
 * that type and a list of entries supplied by the presenter. getIntentExtras reads the type before
 * initEventAndData builds the adapter and header, and every onResume asks the presenter for that
 * type's list, which comes back through initRecyclerView into PayCommonTipAdapter. The adapter
 * picks one of four row layouts for each entry from its head, tip and video flags. It forwards row
 * taps and "more" taps to a listener that opens a recording page, a package list or a recognition
 * list. The video row is kept in the endVH field so onResume can rewind its four clips.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreDevRecordResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.timephoto.EnableTimePhotoActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.MVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：AI商店和内容
 */
public class AiStorePayCommonActivity extends BaseActivity<AiStorePayCommonPresenter> implements AiStorePayCommonContact.View {
    /**
     * Type codes carried in the "type" extra; initCommon maps each one to header text and image,
     * and onResume passes the same value to the presenter.
     */
    public static final int AI_STORE_PAY_FACE = 1; // 人脸识别
    public static final int AI_STORE_PAY_PET = 2; // 宠物识别
    public static final int AI_STORE_PAY_CAR = 3; // 车辆识别
    public static final int AI_STORE_PAY_FIRE = 4; // 烟火告警
    public static final int AI_STORE_PAY_HAND = 5; // 手势识别
    public static final int AI_STORE_PAY_TIME = 6; // 时光流影
    @BindView(R.id.iv_back)
    ImageView mBackImg;
    @BindView(R.id.rv_common_pay)
    RecyclerView rvCommonPay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_background)
    ImageView ivBg;

    /**
     * Created in initEventAndData, so the presenter's first initRecyclerView call must not come
     * before that point.
     */
    private PayCommonTipAdapter payCommonTipAdapter;
    /**
     * Last video row bound by the adapter; it stays null until a video entry has been bound, which
     * is why onResume checks it before resetting.
     */
    private EndVH endVH;
    /**
     * Service type read from the intent; it falls back to 1 (face) when the extra is absent.
     */
    private int type;


    //去支付
    //   type    1   人脸识别  2  宠物识别   3   车辆识别    4  烟火告警  5  手势识别   6  时光流影
    public static void startActivity(Activity activity, int type) {
        // Only the type travels in the intent, and getIntentExtras reads it back under the same
        // "type" key.
        Intent intent = new Intent(activity, AiStorePayCommonActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Called by the presenter with the full list; the adapter replaces everything it showed
     * before.
     */
    @Override
    public void initRecyclerView(List<AiStoreDevRecordResult.DevRecord> deviceAiServiceInfoList) {
        payCommonTipAdapter.setAiCommonTipBeans(deviceAiServiceInfoList);
    }

    /**
     * Left empty, so a no-data result keeps whatever rows the adapter already shows.
     */
    @Override
    public void noData() {

    }

    /**
     * Also empty, so single-item refreshes change nothing on this page.
     */
    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {

    }

    @Override
    protected void onResume() {
        // Runs on each return to the page, so status changes made on pages opened from here show
        // up when the user comes back.
        super.onResume();
        //刷新列表
        mPresenter.getAllAiServiceInfo(type);
        //重置视频播放
        if (endVH != null) {
            // reset reloads all four clips and shows all play buttons, so a clip that was playing
            // when the page was left starts again paused near its beginning.
            endVH.reset();
        }
    }

    /**
     * Tip row: title, content text, image and an optional "more" area that onBindViewHolder hides
     * when the entry has no more text.
     */
    public class PayCommonTipViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivContent;
        private TextView tv;
        private LinearLayout llMore;

        public PayCommonTipViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_tip_title);
            tvContent = itemView.findViewById(R.id.tv_tip_content);
            ivContent = itemView.findViewById(R.id.iv_tip_content);
            tv = itemView.findViewById(R.id.tv_more);
            llMore = itemView.findViewById(R.id.ll_more);
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Missing extra gives 1, the face type.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Utils.fullScreen(this);
        payCommonTipAdapter = new PayCommonTipAdapter();
        // The list is laid out vertically, one row per entry.
        rvCommonPay.setLayoutManager(new LinearLayoutManager(mActivity));
        rvCommonPay.setAdapter(payCommonTipAdapter);
        // Row taps arrive here with the entry the tapped row was bound to. Status 1, the value the
        // row labels as open, leads to the recording page keyed by device id; any other status
        // leads to the package list.
        payCommonTipAdapter.setOnAiPayStoreClickListener(new OnAiPayStoreClickListener() {
            @Override
            public void onAiStoreItem(AiStoreDevRecordResult.DevRecord devRecord) {
                //如果状态为1时 那么就去往单独录像的界面
                if (devRecord.getStatus() == 1) {
                    //去往录像界面
                    EnableTimePhotoActivity.startActivity(AiStorePayCommonActivity.this, devRecord.getDeviceId());
                } else {
                    // For example, an entry with status 0, labelled out of date, comes here and
                    // passes its own type, not the page's type, together with its device id.
                    AiPackageListActivity.startActivity(mActivity, devRecord.getType(), devRecord.getDeviceId());
                }
            }

            @Override
            public void onMoreClick() {
                //识别列表
                Utils.recognitionMore(AiStorePayCommonActivity.this);
            }
        });
        // Runs after the adapter is set up and sets the header from the type read in
        // getIntentExtras.
        initCommon(type);
    }

    //    type    1   人脸识别  2  宠物识别   3   车辆识别    4  烟火告警  5  手势识别   6  时光流影
    private void initCommon(int type) {
        // Values outside 1 to 6 match no case, so the header keeps whatever the layout defines.
        switch (type) {
            case AI_STORE_PAY_FACE:
                tvTitle.setText(R.string.string_rlsb);
                tvContent.setText(R.string.string_face_tip_0);
                ivBg.setImageResource(R.drawable.icon_face_recognition_top);
                break;
            case AI_STORE_PAY_PET:
                tvTitle.setText(R.string.string_cwjc);
                tvContent.setText(R.string.string_pet_content);
                ivBg.setImageResource(R.drawable.icon_pet_recognition_top);
                break;
            case AI_STORE_PAY_CAR:
                tvTitle.setText(R.string.string_cljc);
                tvContent.setText(R.string.string_car_content);
                ivBg.setImageResource(R.drawable.icon_car_recognition_top);
                break;
            case AI_STORE_PAY_FIRE:
                tvTitle.setText(R.string.string_yhgz);
                tvContent.setText(R.string.string_fire_content);
                ivBg.setImageResource(R.drawable.icon_fire_recognition_top);
                break;
            case AI_STORE_PAY_HAND:
                tvTitle.setText(R.string.string_hssb);
                tvContent.setText(R.string.string_hand_content);
                ivBg.setImageResource(R.drawable.icon_hand_recognition_top);
                break;
            case AI_STORE_PAY_TIME:
                tvTitle.setText(R.string.string_sgly);
                tvContent.setText(R.string.time_photo_n);
                ivBg.setImageResource(R.drawable.icon_time_recognition_top);
                break;
        }
    }


    @OnClick(value = {R.id.iv_back})
    public void onClick(View v) {
        // Only the back button is bound to this handler, and it simply closes the page.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_pay_store_common_layout;
    }

    public class PayCommonTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Row kinds; getItemViewType returns exactly one of these four for each entry.
         */
        public static final int VIEW_TYPE_HEAD = 0x00;
        public static final int VIEW_TYPE_DEVICE = 0x01;
        public static final int VIEW_TYPE_TIP = 0x02;
        public static final int VIEW_TYPE_VIDEO = 0x03;

        private OnAiPayStoreClickListener onAiPayStoreClickListener;
        /**
         * Initialised here and only cleared and refilled, so it is always a list.
         */
        private List<AiStoreDevRecordResult.DevRecord> devices = new ArrayList<>();

        /**
         * Copies the given entries into the adapter's own list, so later changes to the caller's
         * list don't show until the next call; the caller must pass a non-null list.
         * notifyDataSetChanged then rebinds every row.
         */
        public void setAiCommonTipBeans(List<AiStoreDevRecordResult.DevRecord> aiCommonBeans) {
            devices.clear();
            this.devices.addAll(aiCommonBeans);
            notifyDataSetChanged();
        }

        public void setOnAiPayStoreClickListener(OnAiPayStoreClickListener onAiPayStoreClickListener) {
            this.onAiPayStoreClickListener = onAiPayStoreClickListener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // holder would stay null for any other view type, but getItemViewType only yields the
            // four handled below.
            RecyclerView.ViewHolder holder = null;
            View view = null;
            if (viewType == VIEW_TYPE_TIP) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_common_tip_layout, parent, false);
                holder = new PayCommonTipViewHolder(view);
                // The listener field is read at click time, not at creation, so a listener set
                // after rows exist still receives taps.
                view.findViewById(R.id.ll_more).setOnClickListener(v -> {
                    if (onAiPayStoreClickListener != null) {
                        onAiPayStoreClickListener.onMoreClick();
                    }
                });
            } else if (viewType == VIEW_TYPE_DEVICE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_face_ai_status_list, parent, false);
                holder = new PayCommonDeviceViewHolder(view);
                // onBindViewHolder tags the row view with its current entry, so a recycled row
                // passes whichever entry it now shows.
                view.setOnClickListener(v -> {
                    //处理item点击
                    if (onAiPayStoreClickListener != null) {
                        onAiPayStoreClickListener.onAiStoreItem((AiStoreDevRecordResult.DevRecord) v.getTag());
                    }
                });
            } else if (viewType == VIEW_TYPE_HEAD) {
                // The head row shows fixed text and a fixed drawable and uses nothing from its
                // entry.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_face_ai_no_device, parent, false);
                holder = new PayCommonTipHeadViewHolder(view);
            } else if (viewType == VIEW_TYPE_VIDEO) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_time_photo_show, parent, false);
                // Video rows get the four-clip holder; binding one also stores it in endVH.
                holder = new EndVH(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Branches on holder class instead of view type; the classes match the view types one
            // to one.
            if (holder instanceof PayCommonTipHeadViewHolder) {
                PayCommonTipHeadViewHolder deviceHolder = (PayCommonTipHeadViewHolder) holder;
                deviceHolder.tvLeftDev.setText(R.string.camera_5833);
                deviceHolder.tvLeftDev.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pic_5833_1, 0, 0);
            } else if (holder instanceof PayCommonTipViewHolder) {
                PayCommonTipViewHolder tipHolder = (PayCommonTipViewHolder) holder;
                // Null title or content show as empty text.
                tipHolder.tvTitle.setText(devices.get(position).getTitle() == null ? "" : devices.get(position).getTitle());
                tipHolder.tvContent.setText(devices.get(position).getContent() == null ? "" : devices.get(position).getContent());
                tipHolder.ivContent.setImageResource(devices.get(position).getResourceId());
                // The "more" area is hidden when the text is null or empty and shown with that
                // text otherwise.
                if (TextUtils.isEmpty(devices.get(position).getMore())) {
                    tipHolder.llMore.setVisibility(View.GONE);
                } else {
                    tipHolder.llMore.setVisibility(View.VISIBLE);
                    tipHolder.tv.setText(devices.get(position).getMore());
                }
            } else if (holder instanceof PayCommonDeviceViewHolder) {
                PayCommonDeviceViewHolder deviceHolder = (PayCommonDeviceViewHolder) holder;
                // picDev may be any source Glide accepts; null falls back to pic_s1, which also
                // serves as placeholder and error image. DiskCacheStrategy.NONE keeps nothing on
                // disk, so the image is fetched again on each bind.
                Object picDev = devices.get(position).getPicDev();
                Glide.with(holder.itemView.getContext())
                        .load(picDev == null ? R.drawable.pic_s1 : picDev).error(R.drawable.pic_s1).placeholder(R.drawable.pic_s1)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(deviceHolder.ivDevicePic);
                deviceHolder.tvDeviceName.setText(devices.get(position).getDeviceName() == null ? "" : devices.get(position).getDeviceName());
                // Status mapping: 1 shows open in the in-use colour, 0 shows out of date in the
                // limit colour, and any other value, such as 2 or -1, shows the off-use text in
                // green.
                if (devices.get(position).getStatus() == 1) {
                    deviceHolder.tvUsing.setText(R.string.open);
                    deviceHolder.tvUsing.setTextColor(getResources().getColor(R.color.in_use));
                } else if (devices.get(position).getStatus() == 0) {
                    deviceHolder.tvUsing.setText(R.string.out_of_date);
                    deviceHolder.tvUsing.setTextColor(getResources().getColor(R.color.limit_reached));
                } else {
                    deviceHolder.tvUsing.setText(R.string.string_off_use);
                    deviceHolder.tvUsing.setTextColor(getResources().getColor(R.color._0EC665));
                }
                deviceHolder.tvDisPlay.setText(devices.get(position).getExpireDate() == null ? "" : devices.get(position).getExpireDate());
                // The click handler set in onCreateViewHolder reads this tag, so the tag must be
                // set on every bind.
                holder.itemView.setTag(devices.get(position));
            } else if (holder instanceof EndVH) {
                // Remembers the most recently bound video holder so onResume can reset it, and
                // resets it now so a recycled row never keeps playing an old clip.
                endVH = (EndVH) holder;
                endVH.reset();
                holder.itemView.setTag(devices.get(position));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Flags are checked in a fixed order, head, then tip, then video, then device; an
            // entry flagged both tip and video renders as a tip.
            if (devices.get(position).isHead()) {
                return VIEW_TYPE_HEAD;
            }
            if (devices.get(position).isTip()) {
                return VIEW_TYPE_TIP;
            }
            if (devices.get(position).isVideo()) {
                return VIEW_TYPE_VIDEO;
            }
            return VIEW_TYPE_DEVICE;
        }

        @Override
        public int getItemCount() {
            // Zero rows before the presenter delivers anything.
            return devices == null ? 0 : devices.size();
        }
    }

    /**
     * Callbacks from the adapter to the activity: one for device row taps and one for "more" taps
     * on tip rows.
     */
    public interface OnAiPayStoreClickListener {
        void onAiStoreItem(AiStoreDevRecordResult.DevRecord devRecord);

        void onMoreClick();
    }

    /**
     * Head row with a single text view that onBindViewHolder fills with a fixed label and image.
     */
    public class PayCommonTipHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLeftDev;

        public PayCommonTipHeadViewHolder(View itemView) {
            super(itemView);
            tvLeftDev = itemView.findViewById(R.id.tv_left_dev);
        }
    }

    /**
     * Device row: picture, name, status label and expiry text, all filled from the entry in
     * onBindViewHolder.
     */
    public class PayCommonDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDevicePic;
        TextView tvDeviceName;
        TextView tvUsing;
        TextView tvDisPlay;

        public PayCommonDeviceViewHolder(View itemView) {
            super(itemView);
            ivDevicePic = itemView.findViewById(R.id.iv_online);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvUsing = itemView.findViewById(R.id.tv_cloud_service_set_menu);
            tvDisPlay = itemView.findViewById(R.id.tv_cloud_service_expiry_date);
        }
    }

    // 间歇视频视频
    public class EndVH extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * tv opens the terms page; each videoViewN is paired with the play button ivPlayN.
         */
        TextView tv;
        MVideoView videoView1;
        ImageView ivPlay1;
        MVideoView videoView2;
        ImageView ivPlay2;
        MVideoView videoView3;
        ImageView ivPlay3;
        MVideoView videoView4;
        ImageView ivPlay4;

        public EndVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_more);
            videoView1 = itemView.findViewById(R.id.video_view_1);
            ivPlay1 = itemView.findViewById(R.id.iv_play_1);
            videoView2 = itemView.findViewById(R.id.video_view_2);
            ivPlay2 = itemView.findViewById(R.id.iv_play_2);
            videoView3 = itemView.findViewById(R.id.video_view_3);
            ivPlay3 = itemView.findViewById(R.id.iv_play_3);
            videoView4 = itemView.findViewById(R.id.video_view_4);
            ivPlay4 = itemView.findViewById(R.id.iv_play_4);

            videoView1.setVideoSize(640, 360);
            videoView2.setVideoSize(640, 360);
            videoView3.setVideoSize(640, 360);
            videoView4.setVideoSize(640, 360);
            // All play buttons and the "more" text share this holder's onClick, which tells them
            // apart by view id.
            ivPlay1.setOnClickListener(this);
            ivPlay2.setOnClickListener(this);
            ivPlay3.setOnClickListener(this);
            ivPlay4.setOnClickListener(this);
            tv.setOnClickListener(this);
            // When a clip ends its play button shows again so it can be replayed.
            videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ivPlay1.setVisibility(View.VISIBLE);
                }
            });
            videoView2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ivPlay2.setVisibility(View.VISIBLE);
                }
            });
            videoView3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ivPlay3.setVisibility(View.VISIBLE);
                }
            });
            videoView4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    ivPlay4.setVisibility(View.VISIBLE);
                }
            });
        }


        void reset() {
            // Each clip is a raw resource addressed as an android.resource URI built from the
            // package name and resource id. Pausing and seeking to 1 ms leaves each view loaded
            // near its first frame without playing.
            String path = "android.resource://" + getPackageName() + "/" + R.raw.tf_bianhuahuanjing1;
            videoView1.setVideoURI(Uri.parse(path));
            videoView1.pause();
            videoView1.seekTo(1);
            String path2 = "android.resource://" + getPackageName() + "/" + R.raw.tf_fengjinghengtu2;
            videoView2.setVideoURI(Uri.parse(path2));
            videoView2.pause();
            videoView2.seekTo(1);
            String path3 = "android.resource://" + getPackageName() + "/" + R.raw.tf_gaozhisiyu3;
            videoView3.setVideoURI(Uri.parse(path3));
            videoView3.pause();
            videoView3.seekTo(1);
            String path4 = "android.resource://" + getPackageName() + "/" + R.raw.tf_xinjiapofengjingshi;
            videoView4.setVideoURI(Uri.parse(path4));
            videoView4.pause();
            videoView4.seekTo(1);
            // Nothing is playing after a reset, so all four play buttons show.
            ivPlay1.setVisibility(View.VISIBLE);
            ivPlay2.setVisibility(View.VISIBLE);
            ivPlay3.setVisibility(View.VISIBLE);
            ivPlay4.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // One clip plays at a time: tapping a play button pauses the other three, starts its
            // own clip and hides only its own button until the completion listener shows it again.
            switch (v.getId()) {
                case R.id.iv_play_1:
                    videoView2.pause();
                    videoView3.pause();
                    videoView4.pause();
                    videoView1.start();
                    ivPlay1.setVisibility(View.INVISIBLE);
                    ivPlay2.setVisibility(View.VISIBLE);
                    ivPlay3.setVisibility(View.VISIBLE);
                    ivPlay4.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_play_2:
                    videoView1.pause();
                    videoView3.pause();
                    videoView4.pause();
                    videoView2.start();
                    ivPlay2.setVisibility(View.INVISIBLE);
                    ivPlay3.setVisibility(View.VISIBLE);
                    ivPlay4.setVisibility(View.VISIBLE);
                    ivPlay1.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_play_3:
                    videoView1.pause();
                    videoView2.pause();
                    videoView4.pause();
                    videoView3.start();
                    ivPlay3.setVisibility(View.INVISIBLE);
                    ivPlay4.setVisibility(View.VISIBLE);
                    ivPlay2.setVisibility(View.VISIBLE);
                    ivPlay1.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_play_4:
                    videoView1.pause();
                    videoView3.pause();
                    videoView2.pause();
                    videoView4.start();
                    ivPlay4.setVisibility(View.INVISIBLE);
                    ivPlay3.setVisibility(View.VISIBLE);
                    ivPlay2.setVisibility(View.VISIBLE);
                    ivPlay1.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_more:
                    // Picks the terms page by language: a default-locale language containing "en"
                    // gets the English page, and any other language gets the other page.
                    String url = Locale.getDefault().getLanguage().contains("en")
                            ? "http://app.example/common/TimeFlowsAgreements-en.html"
                            : "http://app.example/common/TimeFlowsAgreements-cn.html";
                    // The title argument is empty.
                    WebPageActivityCM.startActivity(mActivity, "", url, "", false, false);
                    break;
            }
        }


    }
}
