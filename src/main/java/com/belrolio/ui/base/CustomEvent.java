/*
 * Wraps one value of any type in the public field objectItem.
 */
package com.belrolio.ui.base;

public class CustomEvent<T> {
    public T objectItem;
    public CustomEvent(T data){
        this.objectItem = data;
    }
}
