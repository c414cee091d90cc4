/*
 * Lists the algorithms already on a device and lets the user delete one or open its package list.
 * onResume asks the presenter for the list each time the page comes to the front. The presenter's
 * reply calls initRecyclerView, which hands the list to AlgoLocalAdapter when the request
 * succeeded. Row taps reach the activity through AlgoOperateClickListener. Delete asks the
 * presenter to remove that type, and deleteSuccess fetches the list again, so the deleted row
 * disappears. Tapping the name opens AiPackageListActivity.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiPossessAlgorithmResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.List;

/**
 * 算法商店 本地算法
 */

public class AiAlgorithmStoreActivity extends BaseActivity<AiAlgorithmStorePresenter> implements AiAlgorithmStoreContact.View {

    @BindView(R.id.text_title)
    TextView tvTitle;
    @BindView(R.id.rv_algo)
    RecyclerView rvAlgo;

    private AlgoLocalAdapter algoLocalAdapter;


    private int type;
    private String deviceId;


    /**
     * Uses the same extra keys as AiAlgorithmCommonActivity, which opens this page.
     */
    public static void startActivity(Activity mActivity, int type, String deviceId) {
        Intent intent = new Intent(mActivity, AiAlgorithmStoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        mActivity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_local_algorithm_layout;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", 0);
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // An unknown device closes the page; finish does not stop the rest of setup.
        if (DeviceManager.getInstance().findDeviceById(deviceId) == null) finish();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        tvTitle.setText(R.string.string_local_algo);
        algoLocalAdapter = new AlgoLocalAdapter();
        rvAlgo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvAlgo.setAdapter(algoLocalAdapter);
        //本地算法操作监听
        algoLocalAdapter.setAlgoOperateClickListener((bean, type1) -> {
            if (type1){//删除
                // The row's own algorithm type is deleted, not the page's type.
                mPresenter.deleteAlgorithm(bean.getType(), deviceId);
            }else {//进入算法包列表
                AiPackageListActivity.startActivity(mActivity, type, deviceId);
            }
        });
    }

    @Override
    public void noData() {

    }

    @Override
    public void initRecyclerView(boolean isOnline, List<AiPossessAlgorithmResult.AlgorithmBean> deviceAiAlgorithmList) {
        // On failure the adapter keeps whatever list it showed before.
        if (isOnline) {//请求数据成功
            algoLocalAdapter.setDeviceList(deviceAiAlgorithmList);
        }
    }

    @Override
    public void deleteSuccess() {//删除算法成功 刷新数据
        mPresenter.getAlgorithm(deviceId);
    }

    @Override
    public void refreshItem(CloudSetMenuInfo cloudSetMenuInfo) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation refreshes the list after returning from
        // AiPackageListActivity.
        mPresenter.getAlgorithm(deviceId);
    }


    //本地算法适配器
    class AlgoLocalAdapter extends RecyclerView.Adapter<AlgoViewHolder> {
        /**
         * Null until the first successful reply; getItemCount returns 0 until then.
         */
        private List<AiPossessAlgorithmResult.AlgorithmBean> deviceList;
        private AlgoOperateClickListener AlgoOperateClickListener;

        public void setDeviceList(List<AiPossessAlgorithmResult.AlgorithmBean> deviceList) {
            this.deviceList = deviceList;
            // notifyDataSetChanged rebinds every row because the whole list is replaced.
            notifyDataSetChanged();
        }
        public void setAlgoOperateClickListener(AlgoOperateClickListener AlgoOperateClickListener) {
            this.AlgoOperateClickListener = AlgoOperateClickListener;

        }

        @Override
        public AlgoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_local_algo, viewGroup, false);
            final AlgoViewHolder holder = new AlgoViewHolder(itemView);
            // Listeners are set once per holder and read the item from the itemView tag, which
            // onBindViewHolder updates, so a recycled row acts on the item it currently shows.
            holder.tvDelete.setOnClickListener(v -> {
                if (AlgoOperateClickListener != null) {
                    AlgoOperateClickListener.algoDelType((AiPossessAlgorithmResult.AlgorithmBean) holder.itemView.getTag(), true);
                }
            });
            // false asks the listener to open the package list instead of deleting.
            holder.tvAlgoName.setOnClickListener(view -> {
                AlgoOperateClickListener.algoDelType((AiPossessAlgorithmResult.AlgorithmBean) holder.itemView.getTag(), false);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(AlgoViewHolder viewHolder, int position) {
            // A null image falls back to the motion-detection icon, which is also shown while the
            // real image loads.
            Object image = deviceList.get(position).getImage();
            Glide.with(viewHolder.itemView.getContext())
                    .load(image == null ? R.drawable.icon_ai_motion_detection : image).placeholder(R.drawable.icon_ai_motion_detection)
                    .override(getResources().getDimensionPixelSize(R.dimen.w_96px), getResources().getDimensionPixelSize(R.dimen.w_96px))
                    .into(viewHolder.ivAlgoPic);
            // Same type-to-name mapping as AiAlgorithmCommonActivity. Types outside 1 to 6 show no
            // name here.
            switch (deviceList.get(position).getType()){
                case 1:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_rlsb));
                    break;
                case 2:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_cwjc));
                    break;
                case 3:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_cljc));
                    break;
                case 4:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_yhgz));
                    break;
                case 5:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_hssb));
                    break;
                case 6:
                    viewHolder.tvAlgoName.setText(mActivity.getString(R.string.string_sgly));
                    break;
                default:
                    // Clearing the text stops a recycled row from keeping the previous row's name.
                    viewHolder.tvAlgoName.setText("");
                    break;
            }

            // The bound item is stored as the tag for the click listeners made in
            // onCreateViewHolder.
            viewHolder.itemView.setTag(deviceList.get(position));

        }

        @Override
        public int getItemCount() {
            return deviceList == null ? 0 : deviceList.size();
        }
    }

    /**
     * Looks up the three row views once so binding does not search the layout again.
     */
    class AlgoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAlgoName;
        private ImageView ivAlgoPic;
        private TextView tvDelete;

        public AlgoViewHolder(View itemView) {
            super(itemView);
            tvAlgoName = itemView.findViewById(R.id.tv_algo_name);
            ivAlgoPic = itemView.findViewById(R.id.iv_algo_head);
            tvDelete = itemView.findViewById(R.id.tv_algo_delete);
        }
    }


    //点击事件
    public interface AlgoOperateClickListener {
        /**
         * isDelete is true from the delete view and false from the name view.
         */
        void algoDelType(AiPossessAlgorithmResult.AlgorithmBean bean, boolean isDelete);
    }


}
