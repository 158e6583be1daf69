package com.dordalia.snow.health.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Lists the scanned ECG devices, each with its name and address. Tapping a row hands its device
 * to the click listener.
 */
public class DeviceAddressAdapter extends RecyclerView.Adapter<DeviceAddressAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<BorsamDevice> devices = new ArrayList<>();
    private OnItemClickListener<BorsamDevice> onItemClickListener;

    public DeviceAddressAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows with a copy of the given list. */
    public void refresh(ArrayList<BorsamDevice> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<BorsamDevice> listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final BorsamDevice device = devices.get(position);
        holder.tvName.setText(device.getName());
        holder.tvAddress.setText(device.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_device_name);
            tvAddress = itemView.findViewById(R.id.tv_item_device_address);
        }
    }
}
