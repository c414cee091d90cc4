/*
 * Lets the user pick a night-light color for a device from a list of color swatches. The swatch
 * colors come from the reminder_light_color string array. The selected position is held in both
 * mColorIndex and the adapter's count, which decides which row shows the check image. On start the
 * screen reads the device's cap77 parameter and moves the check to the reported index. Tapping a
 * row writes the new index through a set-parameter request and, on success, posts the saved param
 * on the default EventBus.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.NightLightColorParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class NightLightColorActivity extends BaseActivity {

    private String mDeviceId;
    private RecyclerView mRecycler;
    /**
     * Selected color position, seeded from the START_CAP_PARAM extra (0 if absent), then
     * overwritten by the device read and by each successful save.
     */
    private int mColorIndex;

    /**
     * The index shown before the device answers is whatever the caller passes here.
     */
    public static void startActivity(Context mContext, String uid, int mColorIndex) {
        Intent intent = new Intent(mContext, NightLightColorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("START_CAP_PARAM", mColorIndex);
        mContext.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent data) {
        mDeviceId = data.getStringExtra("EXTRA_DEVICE_ID");
        mColorIndex = data.getIntExtra("START_CAP_PARAM", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reminder_method_light;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_light_select);
        final String[] nameArray = getResources().getStringArray(R.array.reminder_light_color);
        mRecycler = (RecyclerView) findViewById(R.id.rv_select);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter gets the starting index so a check is drawn at once, without waiting for the
        // device read.
        final LightAdapter mListener = new LightAdapter(nameArray, mColorIndex, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                saveCap(position);
            }
        });
        mRecycler.setAdapter(mListener);
        // 读取设备当前的颜色
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap77"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<NightLightColorActivity>(this) {
            @Override
            public void accept(NightLightColorActivity am, DevParamResult devParamResult) {
                // Any error, empty reply or finishing activity leaves the list as it was, keeping
                // the index from the intent.
                if (am == null || am.isFinishing() || devParamResult.code != 0
                        || devParamResult.devParams == null || devParamResult.devParams.isEmpty()) {
                    return;
                }
                // The first returned parameter is taken as the night-light color, and setCount
                // redraws the list with the check on that row.
                mColorIndex = ((NightLightColorParam) devParamResult.devParams.get(0)).mColorIndex;
                mListener.setCount(mColorIndex);
            }
        });
    }

    /**
     * Shows a loading state, sends the chosen index to the device off the main thread, and reports
     * the outcome on the main thread.
     */
    private void saveCap(final int colorIndex) {
        showLoaing();
        final NightLightColorParam param = new NightLightColorParam();
        param.mColorIndex = colorIndex;
        Observable
                .create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<NightLightColorActivity>(this) {
            @Override
            public void accept(NightLightColorActivity am, DevParamResult devParamResult) {
                if (am == null || am.isFinishing()) {
                    return;
                }
                dismissLoading();

                // On failure mColorIndex keeps its previous value; only a zero code updates it and
                // posts the event.
                if (0 != devParamResult.code) {
                    ToastUtil.showDrawableToast(am, R.drawable.ic_set_failed, am.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                    return;
                }

                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, getString(R.string.save_success), R.dimen.w_22px);
                mColorIndex = colorIndex;
                // Subscribers receive the same param object, so they can read the saved
                // mColorIndex from it.
                EventBus.getDefault().post(param);

            }
        });

    }

    /**
     * Rows are drawn as color swatches, and count holds the selected position rather than a number
     * of items.
     */
    private class LightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String[] names;
        private int count;
        private ItemClickListener clickListener;

        public LightAdapter(String[] values, int count, ItemClickListener mListener) {
            this.count = count;
            names = values;
            clickListener = mListener;
        }

        /**
         * Redraws every row, because both the old and the new selected rows change.
         */
        public void setCount(int cnt) {
            count = cnt;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_select, parent, false);
            return new LightHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holders, int position) {
            final LightHolder holder = (LightHolder) holders;
            holder.back.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            GradientDrawable drawable = new GradientDrawable();//创建drawable
            drawable.setShape(GradientDrawable.RECTANGLE);
            // Color.parseColor throws IllegalArgumentException for an entry that is not a color
            // string, so every entry in the array must be one.
            drawable.setColor(Color.parseColor(names[position]));
            drawable.setStroke(2, Color.parseColor("#000000"));
            holder.back.setBackground(drawable);
            // Only rows after the first get a divider line above them.
            if (position > 0) {
                holder.topLine.setVisibility(View.VISIBLE);
            } else {
                holder.topLine.setVisibility(View.GONE);
            }
            // The check image shows only on the row whose position equals count.
            if (position == count) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder at click time because holders are
                    // reused. The check moves right away, before the save result arrives.
                    clickListener.onItemClick(holder.getLayoutPosition());
                    setCount(holder.getLayoutPosition());

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null array yields an empty list.
            return names == null ? 0 : names.length;
        }
    }

    /**
     * Caches the four views of layout_item_select; onBindViewHolder hides name, so rows show only
     * the swatch.
     */
    private static class LightHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView img;
        View back;
        View topLine;

        public LightHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.view_top_line);
            back = itemView.findViewById(R.id.iv_right_pic_2);
            name = (TextView) itemView.findViewById(R.id.tv_left_text);
            img = (ImageView) itemView.findViewById(R.id.iv_right_pic);
        }
    }

    /**
     * Carries a tapped row's position from the adapter to the activity, which saves it to the
     * device.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

}
