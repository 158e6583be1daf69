/*
 * Callback for a long press on a list item, with its data and position.
 */
package com.dordalia.snow.health.listener;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(T data, int position);
}
