/*
 * Opens the screen named by the formatted URL through the base presenter, then finishes the
 * current activity.
 */
package com.dordalia.snow.health.presenter.fragment.guide;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.fragment.guide.GuideView;

/**
 * 离线详情--P层
 */

public class GuidePresenter extends BasePresenter<GuideView> {
    public GuidePresenter(GuideView view) {
        super(view);
    }

    public void go(String formatUrl) {
        startActivity(formatUrl);
        activity.finish();
    }
}
