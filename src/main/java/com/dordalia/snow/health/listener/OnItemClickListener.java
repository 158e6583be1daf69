/*
 * Callback for a click on a list item, with its view, position and data.
 */
package com.dordalia.snow.health.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
