/*
 * Drives the device-sharing screen by switching among three panels in one layout: an empty state,
 * a swipeable list of accounts the device is shared with, and a form for adding an account. On
 * start it asks the presenter for the current share list. The presenter answers through
 * updateShareList, which picks the panel and feeds a SwipeDeleteAdapter. Adding goes from the form
 * button to requestShareDev, and deleting goes from a swipe menu through a confirm dialog to
 * deleteShareUser; both results come back through the View callbacks. currentPage and
 * isFromListPage together decide where back navigation lands.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class ShareActivity extends BaseActivity<ShareFriendPresenter> implements ShareFriendContract.View {

    public static final int PAGE_SHARE_NO_ONE = 1;
    public static final int PAGE_SHARE_LIST = 2;
    public static final int PAGE_SHARE_ADD = 3;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_sharefriend_user)
    EditText etSharefriendUser;
    @BindView(R.id.add_page_btn)
    Button addPageBtn;

    @BindView(R.id.share_no_one)
    RelativeLayout pageShareNoOne;
    @BindView(R.id.share_list)
    RelativeLayout pageShareList;
    @BindView(R.id.share_add)
    LinearLayout pageShareAdd;

    @BindView(R.id.recycler_view)
    SwipeRecyclerView mSwipeRecyclerView;
    SwipeDeleteAdapter mAdapter;

    /**
     * Holds the last index passed to showPage; it starts at 0, which matches none of the page ids,
     * so back press leaves the activity until a page has been shown.
     */
    private int currentPage = 0;

    List<String> mShareUserList;

    /**
     * Set by whichever button opened the add form, so onBackPressed returns to the list page when
     * true or to the empty page when false.
     */
    boolean isFromListPage = false;


    /**
     * Builds the same right-hand swipe menu for every row: one red delete item 74 dp wide. A
     * height of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the item fills the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = Utils.dp2px(ShareActivity.this, 74.0F);

            //右侧删除菜单
            {

                SwipeMenuItem deleteItem = new SwipeMenuItem(ShareActivity.this);
                deleteItem.setBackgroundColor(Color.parseColor("#F8433A"));
                deleteItem.setText(getString(R.string.delete));
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(width);
                deleteItem.setHeight(-1);
                swipeRightMenu.addMenuItem(deleteItem); // 各种文字和图标属性设置。
            }
        }
    };


    /**
     * Handles the delete item by closing the menu and then asking for confirmation. One dialog
     * callback deletes the account at adapterPosition, read from the adapter's list, and the other
     * does nothing. The position is captured when the menu is tapped, so if the list changes
     * before confirmation the index refers to the new contents.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {

            // 先关闭菜单
            menuBridge.closeMenu();

            Utils.showDialogDoubleBlueButton(ShareActivity.this, getString(R.string.cloudShare_delete_Account),
                    getString(R.string.dialog_think_again),
                    getString(R.string.dialog_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.deleteShareUser((String) mAdapter.getDatas().get(adapterPosition));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }
    };

    /**
     * Starts ShareActivityCM and passes the device id under the EXTRA_DEVICE_ID key.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(R.string.sharefriend_share);

        // The share button stays disabled until the watcher below sees non-blank input: "  " keeps
        // it off, and " bob " turns it on.
        addPageBtn.setEnabled(false);

        etSharefriendUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                addPageBtn.setEnabled(!TextUtils.isEmpty(etSharefriendUser.getText().toString().trim()));
            }
        });
        // 是否进行过分享
        mPresenter.requestShareList();

        /**如果现在该设备状态是售卖的状态则显示一个弹框提醒用户设备售卖了,点击确定返回*/
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // When the device's useStatus is non-zero, a non-cancelable dialog blocks the screen.
        // Either button dismisses it, and the dismiss listener finishes the activity. The share
        // list request has already been sent at this point.
        if (device != null && device.useStatus != 0) {

            final  Dialog mDialog = new Dialog(this, R.style.DialogNoBackground);
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_delete_dev,null,false);
            mDialog.setContentView(view);
            // Both flags stop the dialog from closing except through its buttons, so finish runs
            // only through onDismiss.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);

            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView dialogMsg = (TextView) view.findViewById(R.id.dialog_msg);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btnYes = (Button) view.findViewById(R.id.btn_yes);
            dialogTitle.setText(R.string.share_failed);
            dialogMsg.setText(R.string.share_failed_msg);
            btnCancel.setText(R.string.cancel);
            btnYes.setText(R.string.sell);

            view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mDialog.show();
        }


    }

    /**
     * Single click handler that ShareActivity_ViewBinding wires to all four buttons. The share
     * branch sends the trimmed input, which is non-blank because the button is disabled otherwise.
     */
    @OnClick({R.id.back_img, R.id.no_one_page_btn, R.id.list_page_btn, R.id.add_page_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.add_page_btn: // 分享
                String userName = etSharefriendUser.getText().toString().trim();
                mPresenter.requestShareDev(userName);
                break;
            case R.id.no_one_page_btn: // 进入添加界面
                isFromListPage = false;
                showPage(PAGE_SHARE_ADD);
                break;
            case R.id.list_page_btn:  // 从列表进入添加界面
                isFromListPage = true;
                showPage(PAGE_SHARE_ADD);
                break;
        }
    }

    /**
     * Picks a panel from the shared list. A null or empty list shows the empty page. Otherwise the
     * list page appears only when isShowNow is true, so after a successful share the form stays
     * visible until the success dialog is confirmed. The recycler view is configured on the first
     * non-empty list.
     */
    @Override
    public void updateShareList(List<String> ShareUserList, boolean isShowNow) {
        // This is the presenter's own list instance, which the adapter also stores, so later
        // presenter changes reach the rows on the next notify.
        this.mShareUserList = ShareUserList;
        if (null == mShareUserList || mShareUserList.size() == 0) {
            showPage(PAGE_SHARE_NO_ONE); // 第一次分享
        } else {
            if(isShowNow){
                showPage(PAGE_SHARE_LIST);
            }
            if (null == mAdapter) {
                mAdapter = new SwipeDeleteAdapter(this);

                mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mSwipeRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#ffffff")));
                mSwipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mSwipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);

                mAdapter = new SwipeDeleteAdapter(this);
                mSwipeRecyclerView.setAdapter(mAdapter);
            }
            // The adapter ignores empty lists, which is why the empty case above only switches
            // pages.
            mAdapter.notifyDataSetChanged(ShareUserList);
        }
    }
    /**
     * 清空EditTextview内容
     */
    @Override
    public void clearEditextTextView() {
        // Clears the form after a successful share and refocuses the input. Clearing also fires
        // afterTextChanged, which disables the share button again.
        etSharefriendUser.setText("");
        etSharefriendUser.requestFocus();
    }

    @Override
    public void showResult(String msgTitle, String msgSubTitle) {
        // An empty subtitle, as the presenter sends for delete failures, shows a dialog with only
        // the title.
        if (TextUtils.isEmpty(msgSubTitle)) {
            Utils.showDialog(this, msgTitle, getString(R.string.dev_add_i_know));
        } else {
            Utils.showDialog(this, msgTitle, msgSubTitle, getString(R.string.dev_add_i_know));
        }
    }

    @Override
    public void showShareFriendSuccessView() {
        // Only the OK callback moves to the list page, so the form stays behind the dialog until
        // then.
        Utils.showDialog(this, getString(R.string.sharefriend_success), getString(R.string.sharefriend_success_hint), getString(R.string.dialog_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareActivity.this.showPage(PAGE_SHARE_LIST);
                    }
                }
        );
    }

    /**
     * Shows only the panel that matches index and hides the other two; an index outside 1 to 3
     * hides all three.
     */
    public void showPage(int index){
        this.currentPage = index;
        pageShareNoOne.setVisibility(index == PAGE_SHARE_NO_ONE ? View.VISIBLE : View.GONE);
        pageShareList.setVisibility(index == PAGE_SHARE_LIST? View.VISIBLE : View.GONE);
        pageShareAdd.setVisibility(index == PAGE_SHARE_ADD? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBackPressed() {

        // On the add form, back returns to the panel that opened it instead of closing the
        // activity. From any other page the default back behavior runs.
        if (currentPage == PAGE_SHARE_ADD) {
            if (isFromListPage) {
                showPage(PAGE_SHARE_LIST);
            } else {
                showPage(PAGE_SHARE_NO_ONE);
            }
        } else {
            super.onBackPressed();
        }
    }
}
