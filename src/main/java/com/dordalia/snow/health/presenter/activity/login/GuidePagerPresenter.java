/*
 * Presenter for the guide pager, whose single go method opens the given route and finishes the
 * current screen afterwards.
 */
package com.dordalia.snow.health.presenter.activity.login;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.login.GuidePagerView;

public class GuidePagerPresenter extends BasePresenter<GuidePagerView> {


    public GuidePagerPresenter(GuidePagerView view) {
        super(view);
    }

    public void go(String url) {
        startActivity(url);
        activity.finish();
    }
}
