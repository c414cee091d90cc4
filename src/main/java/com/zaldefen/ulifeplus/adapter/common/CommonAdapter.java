/*
 * Makes MultiItemTypeAdapter a one-layout adapter by registering a single delegate that accepts
 * every item and forwards binding to the subclass's convert.
 */
package com.zaldefen.ulifeplus.adapter.common;

import android.content.Context;

import java.util.List;

/**
 * 只有一种行的列表适配器：给出布局，实现 convert。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // The layout given to the constructor; mLayoutId holds the same value.
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Accepts every item, so any delegate added after this one is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Hands the holder, item and position unchanged to the subclass.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
