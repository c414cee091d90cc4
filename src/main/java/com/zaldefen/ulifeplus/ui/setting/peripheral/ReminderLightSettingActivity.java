/*
 * Shows the options of one reminder setting (ringtone, light color or light effect, chosen by the
 * ALARM_TYPE extra 0, 1 or 2) for a single event type, with a check mark on the current choice.
 * The MethodBean for that event type is taken from ReminderManager when the extras are read.
 * Tapping a row writes the new index into that bean and at once sends the manager's whole method
 * list to the device as parameter "cap87-1-" plus the sub-device id. On success the sub-device id
 * is posted on EventBus so that String subscribers can redraw.
 */
package com.zaldefen.ulifeplus.ui.setting.peripheral;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PeripheralElement;
import com.obravia.platform.api.devparam.ReminderMethodParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.manager.ReminderManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReminderLightSettingActivity extends BaseActivity {
    /**
     * Which option list is shown: 0 ringtone, 1 light color, 2 light effect; any other value
     * leaves the list empty.
     */
    private int type;
    private String[] mOption;
    private RecyclerView mRecycler;
    private int mEventTypeId;
    private String mDeviceId;
    /**
     * Edited in place by each tap; saveCap sends ReminderManager's list rather than this object on
     * its own.
     */
    private PeripheralElement.MethodBean mBean;
    private String mSubDevId;

    /**
     * Launch helper; START_CAP_PARAM carries the event type id and ALARM_TYPE the option list,
     * under the same keys getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId, String subDeviceId,
            int alarmType, int eventTypeId) {
        Intent intent1 = new Intent(context, ReminderLightSettingActivity.class);
        intent1.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent1.putExtra("EXTRA_SUB_DEVICE_ID", subDeviceId);
        intent1.putExtra("ALARM_TYPE", alarmType);
        intent1.putExtra("START_CAP_PARAM", eventTypeId);//事件类型
        context.startActivity(intent1);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mSubDevId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
        type = intent.getIntExtra("ALARM_TYPE", 0);//报警类型
        mEventTypeId = intent.getIntExtra("START_CAP_PARAM", 0);//事件类型
        // initEventAndData reads this bean without a null check for types 0 to 2, so the bean for
        // this event type must already be in ReminderManager.
        mBean = ReminderManager.getInstance().getMethodBean(mEventTypeId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Index of the checked row; for an unknown type it stays 0 and mOption stays null, so the
        // adapter shows no rows.
        int select = 0;
        if (type == 0) {
            //警笛
            select = mBean.getUn_ringindex();
            setTitles(R.string.string_ringtone_select);
            mOption = getResources().getStringArray(R.array.reminder_ringtone);
        } else if (type == 1) {
            //灯光颜色
            select = mBean.getUn_colorindex();
            setTitles(R.string.string_light_select);
            mOption = getResources().getStringArray(R.array.reminder_light_color);
        } else if (type == 2) {
            //灯光效果
            select = mBean.getUn_ledeffect() - 1;
            setTitles(R.string.string_light_effects);
            mOption = getResources().getStringArray(R.array.reminder_light_effects);
        }
        mRecycler = findViewById(R.id.rv_select);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // Each tap updates only the field that matches the shown list and then saves at once; the
        // bean keeps the new value whether or not the save succeeds.
        LightAdapter adapter = new LightAdapter(mOption, select, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 0) {
                    mBean.setUn_ringindex(position);
                } else if (type == 1) {
                    mBean.setUn_colorindex(position);
                } else if (type == 2) {
                    mBean.setUn_ledeffect(position + 1);
                }
                saveCap();
            }
        });

        mRecycler.setAdapter(adapter);
    }

    /**
     * Single-choice list; count holds the position of the checked row, not a size, and every row
     * is rebound when it changes.
     */
    private class LightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int count;
        private ItemClickListener clickListener;
        private String[] names;

        public LightAdapter(String[] names, int count, ItemClickListener listener) {
            this.count = count;
            this.names = names;
            this.clickListener = listener;
        }

        /**
         * Moves the check mark; notifyDataSetChanged rebinds all rows, so the old mark is cleared
         * too.
         */
        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_select, viewGroup, false);
            LightHolder holder = new LightHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            final LightHolder lightHolder = (LightHolder) viewHolder;
            // For colors the row shows a swatch instead of text, so each entry of
            // reminder_light_color must be a string Color.parseColor accepts, such as #RRGGBB, or
            // binding throws IllegalArgumentException.
            if (type == 1) {
                lightHolder.back.setVisibility(View.VISIBLE);
                lightHolder.name.setVisibility(View.INVISIBLE);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(names[i]));
                gradientDrawable.setStroke(2, Color.parseColor("#000000"));
                lightHolder.back.setBackground(gradientDrawable);
            } else {
                lightHolder.back.setVisibility(View.GONE);
                lightHolder.name.setVisibility(View.VISIBLE);
                lightHolder.name.setText(names[i]);
            }
            // The separator line is hidden only above the first row.
            if (i > 0) {
                lightHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                lightHolder.topLine.setVisibility(View.GONE);
            }
            if (i == count) {
                lightHolder.img.setVisibility(View.VISIBLE);
            } else {
                lightHolder.img.setVisibility(View.GONE);
            }
            // The position is read from the holder at click time, because a recycled holder may by
            // then be bound to a row other than i. The listener runs before setCount, so the bean
            // is updated before the mark moves.
            lightHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(lightHolder.getLayoutPosition());
                    setCount(lightHolder.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemCount() {

            // mOption is null for an unknown type; that yields an empty list rather than a crash.
            return names == null ? 0 : names.length;
        }
    }

    /**
     * Holds one row's views: back is the color swatch and img the check mark.
     */
    private static class LightHolder extends RecyclerView.ViewHolder {
        View topLine;
        TextView name;
        View back;
        ImageView img;

        public LightHolder(@NonNull View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.view_top_line);
            back = itemView.findViewById(R.id.iv_right_pic_2);
            name = itemView.findViewById(R.id.tv_left_text);
            img = itemView.findViewById(R.id.iv_right_pic);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reminder_method_light;
    }

    /**
     * Sends every reminder method bean, not only the edited one, tagged with the sub-device and
     * event type ids. The request runs on a new thread and its result is handled on the main
     * thread.
     */
    private void saveCap() {
        showLoaing();
        ReminderMethodParam param = new ReminderMethodParam("cap87-1-" + mSubDevId);
        List<PeripheralElement.MethodBean> beans = ReminderManager.getInstance().getMethodBeans();
        param.SubDevId = mSubDevId;
        param.eventTypeId = mEventTypeId;
        param.reminderMethod = beans;
        Observable
                .create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<ReminderLightSettingActivity>(this) {
                    @Override
                    public void accept(ReminderLightSettingActivity reminderMethodSettingActivity, DevParamResult devParamResult) {
                        // If the screen is finishing, the result is dropped before dismissLoading
                        // and no toast is shown.
                        if (reminderMethodSettingActivity == null || reminderMethodSettingActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(reminderMethodSettingActivity, R.drawable.ic_set_failed,
                                    reminderMethodSettingActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                        } else {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, getString(R.string.save_success),
                                    R.dimen.w_22px);
                            // The sub-device id is the event payload; the shown subscribers ignore
                            // empty ids and otherwise redraw their views.
                            EventBus.getDefault().post(mSubDevId);
                        }
                    }
                });
    }

    /**
     * Callback from LightAdapter to the activity with the tapped row's position.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }
}
