package com.belrolio.utility.view;

/**
 * Click callback for a child view inside a list row, given with the row's and the child's
 * positions. BaseAdapter keeps one; no adapter calls it yet.
 */
public interface OnClickChildItem {

    <T> void onClickChildItem(T item, int parentPosition, int childPosition);
}
