/*
 * Builds the swipeable guide pages from a fixed list of layouts, one page per layout. It inflates
 * each page when the pager asks for it and removes it when the pager drops it. Only the final page
 * wires its button back to the owning GuidePagerActivity.
 */
package com.dordalia.snow.health.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.login.GuidePagerActivity;

/**
 * The guide pages of GuidePagerActivity, one per guide layout. The button on the last page
 * leaves the guide through the activity's goLoginPager.
 */
public class GuidePagerAdapter extends PagerAdapter {

    /**
     * The array order is the page order, and its length is the page count from getCount.
     */
    private final int[] mLayouts = {R.layout.fragment_guide1, R.layout.fragment_guide2,
            R.layout.fragment_guide3, R.layout.fragment_guide4};
    private GuidePagerActivity mActivity;

    public GuidePagerAdapter(GuidePagerActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mLayouts.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(mLayouts[position], container, false);
        // Only the final page's layout is searched for btn_guide, so the other guide layouts need
        // not contain it.
        if (position == mLayouts.length - 1) {
            view.findViewById(R.id.btn_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.goLoginPager();
                }
            });
        }
        // The pager expects instantiateItem to add the view itself. The returned view is also the
        // page key that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
