package com.dordalia.snow.health.ui.adapter;

import android.content.Context;

import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.R;

/**
 * Lists the scanned ECG devices, each with its name and address. Tapping a row hands its device
 * to the click listener.
 */
public class DeviceAddressAdapter extends BaseRecyclerAdapter<BorsamDevice> {

    public DeviceAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_device_address;
    }

    @Override
    protected void onBind(CommonViewHolder holder, BorsamDevice device, int position) {
        holder.setText(R.id.tv_item_device_name, device.getName());
        holder.setText(R.id.tv_item_device_address, device.getAddress());
    }
}
