/*
 * Base RecyclerView adapter that keeps a list of items and hands each item with its position to
 * the subclass's settingView when a row binds; click callbacks are stored for subclasses to use.
 */
package com.belrolio.ui.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolio.utility.view.OnClickChildItem;
import com.belrolio.utility.view.OnClickItem;

import java.util.List;

public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected List<E> mDataSets;
    protected OnClickChildItem onClickChildItem;
    protected OnClickItem onClickItem;

    public OnClickChildItem getOnClickChildItem() {
        return onClickChildItem;
    }

    public void setOnClickChildItem(OnClickChildItem onClickChildItem) {
        this.onClickChildItem = onClickChildItem;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public BaseAdapter(Context context, List<E> items) {
        mContext = context;
        // The list is held by reference, so later changes the caller makes to it show up here
        // after a notify.
        mDataSets = items;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        settingView(holder, getDataPosition(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataSets.size();
    }

    public E getDataPosition(int position) {
        return mDataSets.get(position);
    }

    public void setChangeData(List<E> itemLst) {
        // Clears and refills the held list itself, which is the caller's original list; passing
        // that same list as itemLst leaves the adapter empty.
        mDataSets.clear();
        mDataSets.addAll(itemLst);
        notifyDataSetChanged();
    }

    public void addMoreData(List<E> itemLst) {
        mDataSets.addAll(itemLst);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<E> itemLst) {
        // Unlike setChangeData, swaps in the new list reference instead of copying items into the
        // old list.
        mDataSets = itemLst;

        notifyDataSetChanged();
    }

    protected abstract void settingView(VH holder, E e, int position);
}
