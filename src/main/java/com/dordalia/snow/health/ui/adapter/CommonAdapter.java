package com.dordalia.snow.health.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows are laid out and bound by the caller. It keeps the list it is given,
 * so callers change that list and then call notifyDataSetChanged.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private List<T> mList;
    private OnBindDataListener<T> onBindDataListener;

    public CommonAdapter(List<T> mList, OnBindDataListener<T> onBindDataListener) {
        this.mList = mList;
        this.onBindDataListener = onBindDataListener;
    }

    /**
     * Multi-type lists take the row type from the listener; all other lists have type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (onBindDataListener instanceof OnMoreBindDataListener) {
            return ((OnMoreBindDataListener<T>) onBindDataListener).getItemType(position);
        }
        return 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(onBindDataListener.getLayoutId(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onBindDataListener.onBindViewHolder(mList.get(position), holder, holder.getItemViewType(), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnBindDataListener<T> {
        void onBindViewHolder(T model, CommonViewHolder viewHolder, int type, int position);

        int getLayoutId(int type);
    }

    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        int getItemType(int position);
    }
}
