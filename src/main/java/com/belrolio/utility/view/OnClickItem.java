package com.belrolio.utility.view;

/**
 * Click callback of list rows and custom views. The second argument is usually the adapter
 * position, but some callers pass another value there (CityAdapter the city id, InputTextEdit 0).
 */
public interface OnClickItem<T> {

    void onClickItem(T item, int position);
}
