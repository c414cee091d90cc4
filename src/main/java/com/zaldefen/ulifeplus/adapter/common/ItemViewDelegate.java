/*
 * One row kind; the adapter asks each delegate in order and uses the first that accepts the item.
 */
package com.zaldefen.ulifeplus.adapter.common;

/**
 * MultiItemTypeAdapter 的一种行：布局、是否用于某条数据、绑定数据。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
