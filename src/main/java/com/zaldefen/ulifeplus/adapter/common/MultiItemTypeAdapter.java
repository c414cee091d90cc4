/*
 * Maps list positions to row types and binds rows: getItemViewType turns a position into the index
 * of the first delegate that accepts the item, onCreateViewHolder inflates that delegate's layout,
 * and onBindViewHolder hands the item to the same delegate. The data list is held by reference, so
 * changes to it show only after a notify call. Row clicks go through setListener to the single
 * OnItemClickListener, with the position worked out at click time.
 */
package com.zaldefen.ulifeplus.adapter.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种行的列表适配器：每种行是一个 ItemViewDelegate，按 isForViewType 选用。
 * 可加一个头部（setHeadView），它占位置 0，数据从位置 1 开始；头部里的添加、云存储、AI 入口的点击交给
 * OnItemClickListener.onViewClick。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Delegate indexes start at 0 and grow by one per delegate, so they cannot reach this value.
     */
    private static final int TYPE_HEAD = Integer.MAX_VALUE;

    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Order matters: the first delegate whose isForViewType accepts an item wins.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    private int mHeadLayoutId;
    /**
     * The last inflated head view, kept for getAddView.
     */
    private View mHeadView;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty ArrayList so size and get calls do not fail on null.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public void setHeadView(int layoutId) {
        // Any nonzero id turns the head on and 0 turns it off; no notify is sent here.
        mHeadLayoutId = layoutId;
    }

    private int headCount() {
        return mHeadLayoutId != 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With a head, position 0 is TYPE_HEAD and position 3 reads mDatas index 2.
        if (position < headCount()) {
            return TYPE_HEAD;
        }
        int index = position - headCount();
        T item = mDatas.get(index);
        for (int i = 0; i < mDelegates.size(); i++) {
            // The delegate is given the index into mDatas, without the head.
            if (mDelegates.get(i).isForViewType(item, index)) {
                return i;
            }
        }
        // An item no delegate accepts fails here, also when reached from onBindViewHolder.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Each new head holder replaces the kept head view.
            mHeadView = LayoutInflater.from(mContext).inflate(mHeadLayoutId, parent, false);
            ViewHolder holder = ViewHolder.createViewHolder(mContext, mHeadView);
            // Head rows get only their button clicks, not the row click and long click listeners.
            bindHeadClicks(mHeadView);
            return holder;
        }
        // viewType is the delegate index returned by getItemViewType.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    private void bindHeadClicks(View head) {
        // Ids missing from the head layout are skipped.
        int[] ids = {R.id.iv_main_add_device, R.id.btn_add, R.id.ll_cloud_list, R.id.ll_ai_list};
        for (int id : ids) {
            View v = head.findViewById(id);
            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // Every head button reports position 0; the listener tells them apart
                            // by the view.
                            mOnItemClickListener.onViewClick(view, 0);
                        }
                    }
                });
            }
        }
    }

    protected void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Position is taken at click time, so rows moved after binding still report
                    // where they are now.
                    mOnItemClickListener.onItemClick(v, holder, positionOf(holder));
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, positionOf(holder));
            }
        });
    }

    /**
     * 行在本适配器里的位置（含头部）。外面再包一层时（LRecyclerViewAdapter 在前面加一行刷新头部），
     * getAdapterPosition 数的是外层的行，要减去外层多出的行。
     */
    private int positionOf(ViewHolder holder) {
        RecyclerView.Adapter<?> outer = holder.getBindingAdapter();
        // If the binding adapter reports 11 rows and this one 10, adapter position 3 becomes 2;
        // when both counts match, nothing is subtracted.
        return holder.getAdapterPosition() - (outer == null ? 0 : outer.getItemCount() - getItemCount());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < headCount()) {
            // The head has nothing to bind.
            return;
        }
        T item = mDatas.get(position - headCount());
        // 行的位置含头部：有头部时第一条数据在位置 1（各 ItemViewDelegate 按此减 1）
        mDelegates.get(getItemViewType(position)).convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // Ten items with a head give 11 rows.
        return mDatas.size() + headCount();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 换成新的数据（null 为空列表）并刷新
     */
    public void updateData(List<T> datas) {
        // The list is kept by reference, not copied.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /** 加到列表后面；已是列表本身（设备列表把 DeviceManager 的列表交回来）时不再加一遍 */
    public void addAll(List<T> datas) {
        if (datas != mDatas) {
            // Does not notify; the caller refreshes the view.
            mDatas.addAll(datas);
        }
    }

    /** 数据在显示的列表里的位置（含 LRecyclerView 位置 0 的刷新行和头部），不在时返回 -1 */
    public int getItemIndex(T item) {
        int index = mDatas.indexOf(item);
        // Item at index 2 with a head gives 2 + 1 + 1 = 4; without a head, 3.
        return index < 0 ? -1 : index + headCount() + 1;
    }

    /** 头部的添加按钮，头部还没创建时为 null */
    public View getAddView() {
        // Searches the kept head view each call; an absent button also gives null.
        return mHeadView == null ? null : mHeadView.findViewById(R.id.iv_main_add_device);
    }

    /** 添加按钮在屏幕上的位置，还没显示时为 null */
    public Rect getAddRect() {
        View add = getAddView();
        if (add == null) {
            return null;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the button is on screen, which gives
        // null.
        return add.getGlobalVisibleRect(rect) ? rect : null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

        /** 头部或行内按钮的点击 */
        void onViewClick(View view, int position);
    }
}
