// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder): makes a view holder
// for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
