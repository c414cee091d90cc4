/*
 * Generic RecyclerView adapter that leaves row creation and binding to subclasses. It hands them
 * the shared LayoutInflater, the list last given to setList and the row position. It keeps two
 * lists: mDatas only ever grows, while items is the one that sets the row count and is passed to
 * binding.
 */
package com.zaldefen.ulifeplus.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的通用Adapter
 *
 */

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    protected List<T> mDatas;
    public int position;
    public List items;
    protected Context context;

    /**
     * Copies datas into a new ArrayList, so later changes to the caller's list do not reach
     * mDatas. Null or empty datas leaves it empty. The row count stays 0 until setList runs,
     * because getItemCount reads items.
     */
    public BaseListAdapter(Context context, List<T> datas) {
        this.context= context;
        this.mDatas = new ArrayList<>();
        if(datas!=null&&datas.size()>0){
            this.mDatas.addAll(datas);
        }
        this.layoutInflater= LayoutInflater.from(context);
    }
    /**
     * Replaces items but appends to mDatas. For example, calls with 3 elements and then 2 show 2
     * rows, while getDatas returns the constructor data plus 5.
     */
    public void setList(List<T> items){
        this.items=items;
        if(items!=null&&items.size()>0){
            this.mDatas.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder myOnCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return myOnCreateViewHolder(parent, layoutInflater, viewType);
    }

    protected abstract void myOnBindViewHolder(RecyclerView.ViewHolder holder, List items, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myOnBindViewHolder(holder, items, position);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public List<T> getDatas(){
        return mDatas;
    }
}
