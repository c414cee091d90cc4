/*
 * Lists the upload history for a device. Each time the screen resumes it asks the presenter for
 * the records, and the list comes back through updateHistoryList, which hands it to the adapter
 * and refreshes the rows. Each row shows the send time and a status text picked from the
 * receive-progress code. It also shows whether the item is a photo or a video, the device it came
 * from, and a thumbnail loaded from the first path in the row's encoded data.
 */
package com.zaldefen.ulifeplus.ui.setting.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.espressif.iot.esptouch.util.ZipUtil;
import com.zaldefen.image.select.tools.DateFormatUtil;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.result.UploadHistoryResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class UploadRecordActivity extends BaseActivity<UploadRecordPresenter> implements UploadRecordContact.View {
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.record_recycler_view)
    RecyclerView recordItem;
    /**
     * Created once in initEventAndData; each new list replaces the adapter's data rather than
     * creating a new adapter.
     */
    private RecordDateAdapter dateAdapter;

    public static void startActivity(Activity activity, String muid) {
        Intent intent = new Intent(activity, UploadRecordActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", muid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_record;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation, so returning to the screen shows
        // fresh records.
        mPresenter.getUploadRecord();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.enter_upload_record);
        mRightImg.setImageResource(R.drawable.icon_select_edit);

        dateAdapter = new RecordDateAdapter();
        // Rows are laid out as a vertical scrolling list.
        recordItem.setLayoutManager(new LinearLayoutManager(mActivity));
        recordItem.setAdapter(dateAdapter);
        dateAdapter.setRecordListener(new RecordListener() {
            @Override
            public void onItemClick() {
            }

            @Override
            public void onRevocationClick(String time) {

            }
        });
    }

    @Override
    public void updateHistoryList(List<UploadHistoryResult.HistoryBean> historyBeanList) {
        dateAdapter.setHistoryBeanList(historyBeanList);
    }


    /**
     * Callbacks for row taps and revoke taps; the revoke callback receives a time string.
     */
    public interface RecordListener {
        void onItemClick();

        void onRevocationClick(String time);

    }

    /**
     * Looks up a row's child views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvTime;
        private TextView tvMsg;
        private TextView tvFrom;
        private Button btnRevocation;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from_dev);
            btnRevocation = (Button) itemView.findViewById(R.id.btn_step_revocation);
        }
    }

    public class RecordDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<UploadHistoryResult.HistoryBean> historyBeanList;
        private RecordListener recordListener;

        public void setRecordListener(RecordListener recordListener) {
            this.recordListener = recordListener;
        }

        public List<UploadHistoryResult.HistoryBean> getHistoryBeanList() {
            return historyBeanList;
        }

        /**
         * Keeps the given list itself, not a copy, and redraws every row; passing null empties the
         * list because getItemCount then returns 0.
         */
        public void setHistoryBeanList(List<UploadHistoryResult.HistoryBean> historyBeanList) {
            this.historyBeanList = historyBeanList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot set to false because the RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upload_record_item, parent, false);
            RecordViewHolder holder = new RecordViewHolder(view);
            holder.btnRevocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return holder;
        }

        /**
         * Maps a receive-progress code string to a string resource id. "-1", "-3", "-4", "-5", "0"
         * and "100" each have their own text, and any other value falls to
         * string_receive_progress_2. So "100" gives string_receive_progress_7, while "50" gives
         * string_receive_progress_2.
         */
        private int receiveProgressText(String state) {
            int msg;
            switch (state) {
                case "-1":
                    msg = R.string.string_receive_progress_1;
                    break;
                case "-5":
                    msg = R.string.string_receive_progress_5;
                    break;
                case "-3":
                    msg = R.string.string_receive_progress_3;
                    break;
                case "-4":
                    msg = R.string.string_receive_progress_4;
                    break;
                case "100":
                    msg = R.string.string_receive_progress_7;
                    break;
                case "0":
                    msg = R.string.string_receive_progress_6;
                    break;
                default:
                    msg = R.string.string_receive_progress_2;
            }

            return msg;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding does nothing while the list is null or empty; getItemCount is 0 in that case
            // anyway, so no rows are requested.
            if (historyBeanList != null && historyBeanList.size() > 0) {
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                UploadHistoryResult.HistoryBean historyBean = historyBeanList.get(position);

                recordViewHolder.tvTime.setText(DateFormatUtil.getImageTime(historyBean.getSendTime()));

                // 显示上传状态
                recordViewHolder.tvMsg.setText(receiveProgressText(historyBean.getReceiveProgress()));

                // 显示上传来自的设备
                String typeName = historyBean.getTag() == 1 ? mActivity.getString(R.string.photo) : mActivity.getString(R.string.video);
                // Tag 1 means photo and any other tag means video; the label and then the device
                // name fill the two slots of string_upload_device, in that order.
                recordViewHolder.tvFrom.setText(String.format(mActivity.getString(R.string.string_upload_device), typeName, historyBean.getDevice()));

                // 解码后的数据
                String dataStr = ZipUtil.decodeBase64(historyBean.getData());
                // 截取图片路径
                List<String> items = Arrays.asList(dataStr.replaceAll("[\\[\\]]", "").split(","));

                // The decoded data is treated as a bracketed comma list: brackets are stripped and
                // the rest is split on commas, so "[a.jpg,b.jpg]" gives a.jpg and b.jpg, and only
                // the first entry is shown. When that path exists locally, its modification time
                // becomes the Glide signature, so a file rewritten at the same path gets a new
                // cache key and is reloaded.
                String signatureKey = "";
                File file = new File(items.get(0));
                if (file.exists()) {
                    signatureKey = signatureKey + file.lastModified();
                }

                // The row's current picture stays as the placeholder until the new one loads and
                // fades in over 300 ms; a failed load shows icon_upload_image_01.
                Glide.with(mActivity)
                        .load(items.get(0))
                        .placeholder(((RecordViewHolder) holder).ivImg.getDrawable())
                        .signature(new StringSignature(signatureKey))
                        .crossFade(300)
                        .error(R.drawable.icon_upload_image_01)
                        .into(((RecordViewHolder) holder).ivImg);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return historyBeanList == null ? 0 : historyBeanList.size();
        }
    }
}
