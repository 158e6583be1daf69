package com.dordalia.snow.health.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.utils.GlideUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One banner page of the message tab: the item's picture. Star banners (type 0) carry it in
 * photo, consult banners (type 1) in slideshowImage, as the banner click handler reads them.
 */
public class BannerViewHolder implements MZViewHolder<ResultListBean> {

    private final int mArticleTypeId;
    private ImageView mImageView;

    public BannerViewHolder(int articleTypeId) {
        this.mArticleTypeId = articleTypeId;
    }

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, ResultListBean data) {
        GlideUtils.loadUrl(context, mArticleTypeId == 0 ? data.getPhoto() : data.getSlideshowImage(), mImageView);
    }
}
