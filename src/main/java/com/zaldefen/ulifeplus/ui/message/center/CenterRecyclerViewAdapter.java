/*
 * Binds a list of MessageData to swipeable rows that show a device name, a time, alarm text, a
 * rounded thumbnail, an unread mark and, in edit mode, a selection checkbox. The isShowCheckBox
 * flag controls both checkbox visibility and whether a row can be swiped, and
 * showCheckBox/hideCheckBox rebind every row so the change takes effect. Partial refreshes arrive
 * as payloads in onCompatBindViewHolder: an Integer sets the unread mark's visibility and a
 * Boolean sets the checkbox, without reloading the image. Row clicks pass the holder's current
 * adapter position to the listener given to setOnItemClickListener.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.common.MultiItemTypeAdapter;
import com.zaldefen.ulifeplus.adapter.common.ViewHolder;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class CenterRecyclerViewAdapter extends SwipeMenuAdapter<ViewHolder> {
    private final String Tag = "CenterRecyclerViewAdapter";
    /**
     * Held by reference, not copied; update swaps in a new list, and getItemData and getItemCount
     * lock on whichever list is current at the moment of the call.
     */
    private List<MessageData> messageDataList;
    private MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener;

    // 所有checkbox是否可见标志
    private boolean isShowCheckBox = false;

    public CenterRecyclerViewAdapter(List<MessageData> messageDataList) {
        this.messageDataList = messageDataList;
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Returns null when there is no list or it is empty; otherwise a position outside 0..size-1
     * makes get throw IndexOutOfBoundsException.
     */
    public MessageData getItemData(int position) {
        if (this.messageDataList != null) {
            synchronized (this.messageDataList) {
                if (this.messageDataList == null || this.messageDataList.isEmpty()) {
                    return null;
                }
                return (MessageData) this.messageDataList.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a list is supplied, so the RecyclerView shows no rows.
        if (this.messageDataList != null) {
            synchronized (this.messageDataList) {
                int size;
                List list = this.messageDataList;
                if (list == null) {
                    size = 0;
                } else {
                    size = this.messageDataList.size();
                }
                return size;
            }
        }
        return 0;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The click listener is attached once per holder here rather than on each bind, so the
        // row's position is read when the click happens.
        final ViewHolder holder = ViewHolder.createViewHolder(realContentView.getContext(), realContentView);
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //选择编辑模式的时候，对应的滑动控件需要禁用
        View contentView = holder.itemView;
        Context context = contentView.getContext();
        // In edit mode any open swipe menu is closed and swiping is disabled; outside edit mode
        // swiping is re-enabled explicitly, because a recycled row may still have swiping disabled
        // from an earlier edit-mode bind.
        if (contentView instanceof SwipeMenuLayout) {
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) contentView;
            if (isShowCheckBox()) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothCloseMenu();
                }
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
        }

        MessageData itemData = getItemData(position);

        //设置设备名称及时间
        String name = SharedPreferencesUtil.getString(itemData.getPushMessage().uid + "_subDevChn=" + itemData.getPushMessage().channel + "_subDevName","");
        // The name falls back in three steps: the per-channel key (uid "A1" with channel 2 gives
        // "A1_subDevChn=2_subDevName"), then the value stored under the bare uid, then the name
        // carried in the push message.
        if(TextUtils.isEmpty(name)){
            name = SharedPreferencesUtil.getString(itemData.getPushMessage().uid, "");
        }
        if(TextUtils.isEmpty(name)){
            name = itemData.getPushMessage().name;
        }
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_time, itemData.getTimestamp());
        // 来至xxx设备
        String fromText = String.format(context.getResources().getString(R.string.from_dev), name);
        // The from_dev resource is a format string that takes the resolved name as its single
        // argument.
        holder.setText(R.id.tv_from_dev, fromText);
        //根据告警类型解析显示文字
        String pushMsgText = ParseUtil.parsePushMessageAlarmType(context, itemData.getPushMessage().alarmType);
        holder.setText(R.id.tv_msg, pushMsgText);

        //渲染图片
        ImageView imgView = holder.getView(R.id.iv_img);
        // The thumbnail is requested at w_52px square, so Glide decodes at that size and not at
        // the source image's size.
        int imgSize = context.getResources().getDimensionPixelSize(R.dimen.w_52px);
        DrawableTypeRequest<Uri>drawableTypeRequest= Glide.with(context).load(Uri.parse(itemData.getPushMessage().url));
        // Both callbacks return false, so Glide still sets the image or the error state on the
        // target itself.
        drawableTypeRequest.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean b, boolean b1) {
                return false;
            }

        });
        // CenterCrop runs before the rounded-corner transform (radius 4), so the corners are
        // rounded on the square crop; DiskCacheStrategy.RESULT caches that transformed output
        // rather than the source.
        drawableTypeRequest.crossFade().override(imgSize,imgSize).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CenterCrop(context),new GlideRoundTransform(context,4)).into(imgView);

        //消息未读图片标记
        holder.setVisible(R.id.iv_unread, itemData.getMessageIsReadImageVisible());
        //选择消息checkbox标记
        if (isShowCheckBox()) {
            // The checkbox is reset from itemData.isSelected() on every bind, because a recycled
            // holder keeps the checked state of the row it last showed.
            holder.setVisible(R.id.cbox_select, View.VISIBLE);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
            checkBox.setChecked(itemData.isSelected());
        } else {
            holder.setVisible(R.id.cbox_select, View.GONE);
        }

        //最后一条item显示尾部视图
        if (position == messageDataList.size() - 1){
            // The end footer appears only on the last row; with 5 items, only position 4 shows it.
            holder.getView(R.id.tv_end).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_end).setVisibility(View.GONE);
        }
        // The bottom divider is hidden on every row, whatever its position.
        holder.getView(R.id.bottom_divider).setVisibility(View.GONE);
    }

    @Override
    public void onCompatBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
        dbg.D(Tag, "onCompatBindViewHolder >>> position=" + position + " >>> payloads.isEmpty()=" + payloads.isEmpty());
        // With no payload this falls back to the superclass's full bind; with payloads, only the
        // first element is used, and any later ones in the same batch are ignored.
        if (payloads.isEmpty()) {
            super.onCompatBindViewHolder(holder, position, payloads);
        } else {
            Object obj = payloads.get(0);
            dbg.D(Tag, "onCompatBindViewHolder >>> obj=" + obj);
            if (obj instanceof Integer) {
                // The Integer is a View visibility constant such as View.VISIBLE or View.GONE and
                // is passed straight to setVisible.
                holder.setVisible(R.id.iv_unread, (Integer) obj);
            } else if (obj instanceof Boolean) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cbox_select);
                checkBox.setChecked(((Boolean) obj).booleanValue());
            }

        }
    }

    /**
     * Enters edit mode; the full rebind shows the checkboxes and disables swiping on every visible
     * row.
     */
    public void showCheckBox() {
        isShowCheckBox = true;
        notifyAllDataSetChanged();
    }

    /**
     * Leaves edit mode; the full rebind hides the checkboxes and re-enables swiping.
     */
    public void hideCheckBox() {
        isShowCheckBox = false;
        notifyAllDataSetChanged();
    }

    public synchronized void notifyAllDataSetChanged() {
        notifyDataSetChanged();
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Replaces the list reference without copying it and then rebinds all rows.
     */
    public void update(List<MessageData> messageDataList) {
        this.messageDataList = messageDataList;
        notifyDataSetChanged();
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed to the listener as is.
                int position = viewHolder.getAdapterPosition();
                dbg.D(Tag, "setOnClickListener >>> viewHolder.getAdapterPosition()=" + viewHolder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
    }
}
