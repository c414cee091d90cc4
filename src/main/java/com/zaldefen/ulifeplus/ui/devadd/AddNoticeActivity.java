/*
 * Guides the first step of adding a device. It reads the shared AddDeviceInfo, builds the list of
 * add modes the device supports, and fills the title, picture, tips and button text from that.
 * When more than one mode exists, the right icon opens a bubble popup listing the modes. A pick
 * there updates selectedPosition and selectedType, and outside addType 8 and 11 also the shared
 * addType, then refreshes the title. The step button reads the shared addType and selectedType
 * together to choose the next screen, and the text link opens a dialog whose wording follows the
 * same flags.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.CommonAdapter;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.bubblewidow.BubblePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class AddNoticeActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip2)
    TextView mTvTip2;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    /**
     * Mode codes the device supports, in the fixed order WiFi, QR, AP, LAN, 4G. This list backs
     * the popup, and its first entry is the default mode.
     */
    List<Integer> addTypeList;
    CommonAdapter mCommonAdapter;
    BubblePopupWindow bubbleWindow;
    /**
     * Index into addTypeList of the row shown as selected in the popup. It starts at 0, which
     * matches the default taken from the list's first entry.
     */
    int selectedPosition = 0;
    /**
     * Mode code picked from addTypeList. It differs from the shared addType when that is 8 or 11,
     * because those stay fixed while the user switches modes.
     */
    int selectedType;
    String[] types;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();

        // Add modes: 1 = WiFi, 2 = QR, 3 = LAN, 7 = AP, 11 = 4G
        addTypeList = new ArrayList<>();
        if (info.isSupportWIFI) {
            addTypeList.add(1);
        }
        if (info.isSupportQR) {
            addTypeList.add(2);
        }
        if (info.isSupportAP) {
            addTypeList.add(7);
        }
        if (info.isSupportLAN) {
            addTypeList.add(3);
        }
        if (info.isSupport4G) {
            addTypeList.add(11);
        }

        // For addType 8 or 11 the shared mode is kept and only selectedType takes the first
        // supported mode. For example, a device with QR and LAN and addType 8 keeps 8,
        // selectedType becomes 2, and initTitle shows the QR title. Any other addType is
        // overwritten with the first supported mode. With no supported mode, a toast is shown and
        // the activity is finished.
        if (addTypeList.size() > 0 && (AddDeviceInfo.getInfo().addType == 8 || AddDeviceInfo.getInfo().addType == 11)) {
            selectedType = addTypeList.get(0);
            initTitle();
        } else if (addTypeList.size() > 0) {
            info.addType = addTypeList.get(0);
            selectedType = addTypeList.get(0);
            initTitle();
        } else {
            showToast(R.string.dev_not_support);
            finish();
        }

        // The switch icon appears only when there is a choice, so a device with a single mode
        // offers no popup.
        if (addTypeList.size() > 1) {
            mRightImg.setImageResource(R.drawable.icon_switch_add_mode);
            mRightImg.setVisibility(View.VISIBLE);
        }

        initView();

        // Glide loads picRes1 at the drawable's own minimum size and skips the disk cache.
        // getDrawable needs picRes1 to be a valid resource id.
        Drawable d = getDrawable(info.picRes1);
        int w = d.getMinimumWidth();
        int h = d.getMinimumHeight();
        Glide.with(this).load(info.picRes1).override(w, h).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPic);
        // Doorbell text takes priority over 4G, and 4G over addType 11. When none of these match,
        // the layout's own texts stay. For addType 11, the first tip follows the default
        // selectedType: LAN (3) gets the LAN tip, and anything else gets the WiFi tip.
        if (info.isDoorbell) {
            mTvTip.setText(R.string.doorbell_tip);
            mTvTip2.setText(R.string.doorbell_tip2);
            mTv.setText(R.string.prompt_tone_not_);
            mBtnStepNotice.setText(R.string.hear_notice_voice);
        } else if (info.isSupport4G) {
            mTvTipTitle.setText(R.string.please_reset_device);
            mTvTipTitle.setVisibility(View.VISIBLE);
            mTvTip.setText(R.string.notice_4g);
            mTv.setText(R.string.green_light_not_);
            mBtnStepNotice.setText(R.string.green_light_not);
        } else if (info.addType == 11) {
            mTvTipTitle.setVisibility(View.GONE);
            mTvTip.setText(selectedType == 3 ? R.string.gun_lan_1 : R.string.gun_wifi_1);
            mTv.setText(R.string.green_light_not_);
            mBtnStepNotice.setText(R.string.green_light_not);
        }
    }

    public void initView() {
        // Each row is a mode code. The row at selectedPosition shows the check mark, and the
        // others hide it while keeping its space. Codes other than 1, 2, 3, 7 and 11 leave the row
        // text unchanged.
        mCommonAdapter = new CommonAdapter<Integer>(this, R.layout.add_type_item, addTypeList) {
            @Override
            protected void convert(ViewHolder holder, Integer s, int position) {
                View selectView = holder.getView(R.id.iv_select);

                if (position == selectedPosition) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.INVISIBLE);
                }
                TextView textView = holder.getView(R.id.tv_text);
                if (s == 1) {
                    textView.setText(R.string.dev_add_wifi);
                } else if (s == 2) {
                    textView.setText(R.string.dev_add_qr);
                } else if (s == 7) {
                    textView.setText(R.string.add_ap);
                } else if (s == 3) {
                    textView.setText(R.string.add_lan);
                } else if (s == 11) {
                    textView.setText(R.string.add_4g);
                }
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // For addType 8 and 11, only the picture changes between QR (2) and LAN (3), and
                // for 11 also the tip and a toast; addType itself stays as it is. For any other
                // addType, the chosen code becomes the new shared addType, which the step button
                // reads next.
                selectedPosition = position;
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                Integer type = addTypeList.get(position);
                if (info.addType == 8) {
                    if (type == 2) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes1);
                    } else if (type == 3) {
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
                    }
                }else if (info.addType == 11) {
                    if (type == 2) {
                        mTvTip.setText(R.string.gun_wifi_1);
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes1);
                        ToastUtil.showToast(AddNoticeActivity.this, AddNoticeActivity.this.getResources().getString(R.string.change_wifi_add), Toast.LENGTH_SHORT, Gravity.CENTER);
                    } else if (type == 3){
                        mTvTip.setText(R.string.gun_lan_1);
                        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
                        ToastUtil.showToast(AddNoticeActivity.this, AddNoticeActivity.this.getResources().getString(R.string.change_lan_add), Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                } else {
                    info.addType = type;
                }
                // Every pick refreshes the title from the new state and redraws the list so the
                // check mark moves. It then closes the popup.
                selectedType = type;
                initTitle();
                mCommonAdapter.notifyDataSetChanged();
                bubbleWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onViewClick(View view, int position) {

            }
        });

        // The popup is built once here and reused on each tap. Its width matches the width passed
        // again in showPopupWindow.
        bubbleWindow = new BubblePopupWindow(this);
        View v = LayoutInflater.from(this).inflate(R.layout.add_type_recyclerview, null);
        RecyclerView rv = v.findViewById(R.id.rv_data_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mCommonAdapter);
        bubbleWindow.setBubbleView(v);
        bubbleWindow.setWidth((int) getResources().getDimension(R.dimen.w_400px));
    }

    /**
     * The title comes from the shared addType. For 8 and 11 it comes from selectedType instead:
     * LAN (3) gets the LAN title, and every other code, including 4G, gets the QR title. An
     * addType not handled here leaves the title as it was.
     */
    public void initTitle() {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        if (info.addType == 1) {

            mTextTitle.setText(R.string.dev_add_wifi);
        } else if (info.addType == 2) {
            mTextTitle.setText(R.string.dev_add_qr);
        } else if (info.addType == 3) {
            mTextTitle.setText(R.string.add_1_lan_t);
        } else if (info.addType == 7) {

            setTitles(R.string.add_1_ap_t);
        } else if (info.addType == 8 || info.addType==11) {
            if (selectedType == 3) {
                mTextTitle.setText(R.string.add_1_lan_t);
            } else if (selectedType == 2) {
                mTextTitle.setText(R.string.dev_add_qr);
            }else {
                mTextTitle.setText(R.string.dev_add_qr);
            }
        }
    }

    @OnClick({R.id.tv, R.id.right_img, R.id.btn_step_notice})
    public void onClick(View view) {
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        switch (view.getId()) {
            case R.id.right_img:
                showPopupWindow(view);
                break;
            case R.id.tv:
                // A new dialog is built on each click. Branches are tried in this order: doorbell,
                // 4G, addType 11 without LAN, addType 11 with LAN, then QR. If none matches, the
                // layout's default title and message are shown.
                Dialog dialog = new Dialog(this, R.style.DialogNoBackground);
                View v = LayoutInflater.from(this).inflate(R.layout.layout_notice, null, false);
                dialog.setContentView(v);
                if (info.isDoorbell) {
                    TextView tvMsg = v.findViewById(R.id.dialog_title);
                    TextView dialogMsg = v.findViewById(R.id.dialog_msg);
                    tvMsg.setText(R.string.doorbell_tip4);
                    dialogMsg.setText(R.string.doorbell_tip3);
                } else if (info.isSupport4G) {
                    TextView tvMsg = v.findViewById(R.id.dialog_title);
                    TextView dialogMsg = v.findViewById(R.id.dialog_msg);
                    tvMsg.setText(R.string.green_light_not_);
                    dialogMsg.setText(R.string.scan_4g);
                }else if (info.addType == 11 && selectedType != 3){
                    TextView tvMsg = v.findViewById(R.id.dialog_title);
                    TextView dialogMsg = v.findViewById(R.id.dialog_msg);
                    tvMsg.setText(R.string.green_light_not_);
                    dialogMsg.setText(R.string.scan_lan);
                }else if (info.addType == 11 && selectedType == 3){
                    TextView tvMsg = v.findViewById(R.id.dialog_title);
                    TextView dialogMsg = v.findViewById(R.id.dialog_msg);
                    tvMsg.setText(R.string.green_light_not_);
                    dialogMsg.setText(R.string.green_light_notice);
                } else if (selectedType == 2 && info.addType != 11) {
                    TextView tvMsg = v.findViewById(R.id.dialog_title);
                    TextView dialogMsg = v.findViewById(R.id.dialog_msg);
                    tvMsg.setText(R.string.red_light_not_);
                    dialogMsg.setText(R.string.red_light_notice);
                }
                v.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.btn_step_notice:
                // WiFi, QR and AP modes all go to WifiSelectActivity, and LAN goes to
                // AddLanTipActivityCM. For addType 8, a LAN pick rewrites the shared addType to 10
                // before leaving, so later clicks here take the addType 10 branch. A pick other
                // than 2 or 3 under addType 8 does nothing.
                if (info.addType == 1) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 2) {
                    readyGo(WifiSelectActivity.class);
                } else if (info.addType == 3) {
                    readyGo(AddLanTipActivityCM.class);
                } else if (info.addType == 7) {
                    readyGo(WifiSelectActivity.class);
                } else if (AddDeviceInfo.getInfo().addType == 8) {
                    if (selectedType == 3) {
                        AddDeviceInfo.getInfo().addType = 10;
                        readyGo(AddLanTipActivityCM.class);
                    } else if (selectedType == 2) {
                        readyGo(WifiSelectActivity.class);
                    }
                } else if (AddDeviceInfo.getInfo().addType == 10) {
                    readyGo(AddLanTipActivityCM.class);
                }else if (AddDeviceInfo.getInfo().addType == 11) {
                    if (selectedType == 3) {
                        readyGo(ZxingCaptureActivity.class);
                    } else if (selectedType == 2) {
                        readyGo(WifiSelectActivity.class);
                    }else if (AddDeviceInfo.getInfo().isSupport4G){
                        readyGo(ZxingCaptureActivity.class);
                    }
                }
                break;
        }
    }

    private void showPopupWindow(final View view) {
        // Does nothing while the popup is already showing. The bubble is placed from mRlMain's
        // screen position, read fresh on each call, with top-right gravity.
        if (bubbleWindow != null && !bubbleWindow.isShowing()) {
            int width = (int) getResources().getDimension(R.dimen.w_400px);
            int x;
            int y;
            int[] location = new int[2];
            mRlMain.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            bubbleWindow.showBubbleTop(mRlMain, Gravity.TOP | Gravity.RIGHT, width, x, y);
        }
    }
}
