package com.belrolio.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list whose pages subclasses inflate and bind. In infinite mode there is one
 * extra page at each end: page 0 repeats the last item and page n+1 the first, and page p shows
 * item p-1; LoopingViewPager jumps from those copies to the real pages when a scroll ends.
 * Otherwise page p shows item p.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected List<T> itemList;
    protected boolean isInfinite = false;

    public LoopingPagerAdapter(Context context, List<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /**
     * Keeps the caller's list (no copy) and rebuilds every page.
     */
    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    public boolean isInfinite() {
        return isInfinite;
    }

    /**
     * Items in the list, without the extra pages.
     */
    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * List index shown on the given page.
     */
    public int getListPosition(int position) {
        int count = getListCount();
        if (!isInfinite || count == 0) {
            return position;
        }
        if (position == 0) {
            return count - 1;
        }
        if (position == count + 1) {
            return 0;
        }
        return position - 1;
    }

    /**
     * Every item uses view type 0 unless a subclass says otherwise.
     */
    protected int getItemViewType(int listPosition) {
        return 0;
    }

    @Override
    public int getCount() {
        int count = getListCount();
        return isInfinite && count > 0 ? count + 2 : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so setItemList shows the new items.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
