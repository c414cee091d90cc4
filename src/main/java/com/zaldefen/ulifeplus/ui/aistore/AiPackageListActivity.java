/*
 * Lists the AI service plans of one type for a device, lets the user pick one, and pays for it.
 * initEventAndData registers the pay-result receiver, asks the presenter for the plans of `type`,
 * and wires the adapter's selection callback into mPrice, mPlanId and packageName, which the list
 * is filled through initRecyclerView. The buy button sends the selected plan to createOrder, and
 * orderSign opens a bottom dialog whose two payment rows pass orderinfo on to WxPrepare or
 * zfbSign. The receiver and paySuccess/payFailed finish the flow, and a code 0 broadcast triggers
 * queryPay. Because the adapter reports its selected row while binding, the selection fields are
 * filled as soon as the list appears, before any tap.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStorePlanResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayResultActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AiPackageListActivity extends BaseActivity<AiPackageListPresenter> implements AiPackageListContact.View {

    @BindView(R.id.rv_package_type)
    RecyclerView rvPackageType;
    @BindView(R.id.text_title)
    TextView tvTitle;

    @BindView(R.id.tv_list_tip)
    TextView tvTypeTip;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    private int type;
    private AiPackageListAdapter aiPackageListAdapter;
    private String mPrice;
    private String mPlanId;
    private String packageName;

    /**
     * Only the "type" extra is read back in this class; the device id is used here through
     * mPresenter.mDeviceId.
     */
    public static void startActivity(Activity activity , int type, String deviceId){
        Intent intent =new Intent(activity, AiPackageListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }


    @Override
    protected void getIntentExtras(Intent intent) {
        // A missing extra gives 0, which matches no case in initCommon, so the title and tip then
        // stay as the layout sets them.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_package_list_layout;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEventAndData; clearing the handler drops any messages
        // still queued for this screen.
        unregisterReceiver(weixinReceiver);
        mHandler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        // Registered before any order can exist, so a "PAY_RESULT" broadcast from the payment step
        // reaches weixinReceiver.
        intentFilter.addAction("PAY_RESULT");
        registerReceiver(weixinReceiver, intentFilter);
        // initRecyclerView uses aiPackageListAdapter, so the list can only be filled once the
        // adapter below has been assigned.
        mPresenter.getAllAiServiceInfo(type);
        aiPackageListAdapter = new AiPackageListAdapter();
        rvPackageType.setAdapter(aiPackageListAdapter);
        rvPackageType.setLayoutManager(new LinearLayoutManager(mActivity));
        // The plan id is kept as a string, e.g. planId 12 becomes "12", because createOrder takes
        // a list of strings; the isSelect flag is not used.
        aiPackageListAdapter.setAiPackageSelectListener( (isSelect, info)->{
            mPrice = info.getPrice();
            tvTotalPrice.setText( info.getPrice());
            mPlanId = info.getPlanId()+"";
            // plan 191 is shown with a localized name instead of the server one
            if (info.getPlanId() == 191){
                packageName = mActivity.getString(R.string.string_time_photo_191);
            }else {
                packageName = info.getPlanName();
            }
        });
        initCommon();
    }

    @Override
    public void initRecyclerView(boolean isShowIcon, List<AiStorePlanResult.AiStorePlanBean> deviceAiServiceInfoList) {
        // When isShowIcon is false the list keeps whatever it showed before.
        if (isShowIcon){
            aiPackageListAdapter.setAiStorePlanBeanList(deviceAiServiceInfoList);
        }
    }

    @Override
    public void noData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this,this);
    }

    @Override
    public void refreshItem(CloudSetMenuInfo bindDeviceList) {

    }

    @OnClick({R.id.back_img,R.id.btn_go_add_package,R.id.btn_buy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_go_add_package:
                // Passes the current selection, which is still null if the list has not bound or
                // reported a row yet.
                AiPackageAddActivity.startActivity(mActivity,type,mPrice,packageName,mPlanId, mPresenter.mDeviceId);
                break;
            case R.id.btn_buy:
                // With nothing selected the buy button does nothing rather than create an order.
                if (mPrice == null || mPlanId == null) {
                    break;
                }
                List<String> plans = new ArrayList<>();
                plans.add(mPlanId);
                // The price string is parsed here, e.g. "9.90" becomes 9.9f; text that is not a
                // number throws NumberFormatException.
                mPresenter.createOrder(mPresenter.mDeviceId, plans, Float.parseFloat(mPrice));
                break;
        }
    }


    /**
     * Single-choice adapter: selPosition is the checked row and temp the row checked before the
     * last tap.
     */
    class AiPackageListAdapter extends RecyclerView.Adapter<AiPackageListViewHolder> {
        private List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeanList;
        private AiPackageSelectListener aiPackageSelectListener;
        /**
         * Starts at 0, so the first row is preselected; temp stays -1 until the first tap.
         */
        private int selPosition = 0;
        private int temp = -1;

        public void setAiPackageSelectListener(AiPackageSelectListener aiPackageSelectListener) {
            this.aiPackageSelectListener = aiPackageSelectListener;
        }

        public void setAiStorePlanBeanList(List<AiStorePlanResult.AiStorePlanBean> aiStorePlanBeanList) {
            this.aiStorePlanBeanList = aiStorePlanBeanList;
            notifyDataSetChanged();
        }

        @Override
        public AiPackageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_package_list, parent, false);
            final AiPackageListViewHolder holder = new AiPackageListViewHolder(view);
            holder.ivSelect.setOnClickListener( (v)->{
                if (aiPackageSelectListener != null){
                    temp = selPosition;
                    // The layout position is read at tap time, so it matches the row's current
                    // place in the list.
                    selPosition = holder.getLayoutPosition();
                    // The bean comes from the itemView tag set in onBindViewHolder.
                    aiPackageSelectListener.onPackageSelect(holder.ivSelect.isChecked(), (AiStorePlanResult.AiStorePlanBean) holder.itemView.getTag());
                    // refresh the previously selected row so it gets unchecked
                    notifyItemChanged(temp);
                }

            });

            return holder;
        }

        @Override
        public void onBindViewHolder(AiPackageListViewHolder holder, int position) {

            // Uses the same label rule as the selection listener, so the row text matches
            // packageName.
            if (aiStorePlanBeanList.get(position).getPlanId() == 191){
                holder.tvPackageName.setText(R.string.string_time_photo_191);
            }else {
                holder.tvPackageName.setText(aiStorePlanBeanList.get(position).getPlanName());
            }

            holder.tvPrice.setText(aiStorePlanBeanList.get(position).getPrice());
            // Exactly one row, the one at selPosition, is shown checked; every other rebind
            // unchecks.
            holder.ivSelect.setChecked(holder.getLayoutPosition() == selPosition ? true: false);
            // Reporting from bind is what fills the activity's price and plan fields for the
            // preselected row without a tap.
            if (position == selPosition){
                if (aiPackageSelectListener != null){
                    aiPackageSelectListener.onPackageSelect(holder.ivSelect.isChecked(), (AiStorePlanResult.AiStorePlanBean) aiStorePlanBeanList.get(position));
                }
            }
            holder.itemView.setTag(aiStorePlanBeanList.get(position));

        }

        @Override
        public int getItemCount() {
            // Returns 0 until setAiStorePlanBeanList is called, so the empty list binds nothing.
            return aiStorePlanBeanList == null ? 0 : aiStorePlanBeanList.size();
        }
    }

    class AiPackageListViewHolder extends  RecyclerView.ViewHolder{

        private CheckBox ivSelect;
        private TextView tvPackageName;
        private TextView tvPrice;
        public AiPackageListViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvPrice =itemView.findViewById(R.id.tv_package_price);
        }
    }

    interface AiPackageSelectListener{
        void onPackageSelect(boolean b, AiStorePlanResult.AiStorePlanBean info);
    }

    @Override
    public void orderSign(String orderinfo) {
        showPayDialog(orderinfo);
    }

    @Override
    public void paySuccess() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        PayResultActivity.startActivity(this, mPresenter.mDeviceId, mPrice, 3);
        finish();
    }

    @Override
    public void payFailed() {
        dismissLoading();
        ToastUtil.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }
    Dialog mPayDialog;
    /**
     * The dialog captures orderinfo in its click listeners; onDismiss nulls it so the next call
     * builds a fresh one with the new order info.
     */
    private void showPayDialog(final String orderinfo){
        if (mPayDialog == null){
            mPayDialog = new Dialog(this, R.style.DialogTheme);

            View content = View.inflate(this, R.layout.item_cloud_pay, null);
            mPayDialog.setContentView(content);
            Window window = mPayDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPayDialog.dismiss();
                }
            });
            // The selection marks and the PayPal row start hidden; only the WeChat and Alipay rows
            // remain to choose from.
            final ImageView ivWeiXin = content.findViewById(R.id.iv_weixin);
            ivWeiXin.setVisibility(View.GONE);
            final ImageView ivZhifubao = content.findViewById(R.id.iv_zhifubao);
            ivZhifubao.setVisibility(View.GONE);
            ImageView ivPaypal = content.findViewById(R.id.iv_paypal);
            ivPaypal.setVisibility(View.GONE);
            content.findViewById(R.id.ll_paypal).setVisibility(View.GONE);
            content.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each payment row marks itself, closes the dialog, records currentPay, then
                    // hands orderinfo and type to the presenter.
                    ivWeiXin.setImageResource(R.drawable.icon_selected_2);
                    ivZhifubao.setImageDrawable(null);
                    mPayDialog.dismiss();
                    currentPay = WEIXIN;
                    mPresenter.WxPrepare(orderinfo, type, mActivity.getResources().getString(R.string.pay_version));
                }
            });

            content.findViewById(R.id.ll_zhifubao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivWeiXin.setImageDrawable(null);
                    ivZhifubao.setImageResource(R.drawable.icon_selected_2);
                    mPayDialog.dismiss();
                    currentPay = ZHIFUBAO;
                    mPresenter.zfbSign(orderinfo, type);
                }
            });

            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // A dialog is reused only while it has not been dismissed.
                    mPayDialog = null;
                }
            });

        }
        mPayDialog.show();
    }
    private final int ZHIFUBAO = 2;
    private final int WEIXIN = 3;
    /**
     * Set by the payment dialog to the chosen method; WEIXIN until a choice is made.
     */
    public int currentPay = WEIXIN;

    private void initCommon(){
        // Types 1 to 6 each choose a title and a tip line; any other value leaves both unchanged.
        switch (type){
            case 1:
                setTitles(R.string.face_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_face);
                break;
            case 2:
                setTitles(R.string.cwjc_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_cwjc);
                break;
            case 3:
                setTitles(R.string.cljc_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_cljc);
                break;
            case 4:
                setTitles(R.string.yhgz_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_yhgz);
                break;
            case 5:
                setTitles(R.string.hssb_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_hssb);
                break;
            case 6:
                setTitles(R.string.sgly_ai_package);
                tvTypeTip.setText(R.string.string_ai_list_sgly);
                break;
        }
    }
    // receives the WeChat pay result broadcast
    BroadcastReceiver weixinReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default means a broadcast without "errCode" takes the failure branch; codes
            // other than 0, -1 and -2 change nothing.
            int errorCode = intent.getIntExtra("errCode", -1);
            intent.getStringExtra("transaction");
            if (0 == errorCode) {
                // Loading stays up here; paySuccess or payFailed dismiss it once the payment query
                // answers.
                mPresenter.queryPay();
            } else if (-1 == errorCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(),  R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == errorCode) {
                dismissLoading();
                ToastUtil.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };
}
