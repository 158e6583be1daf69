/*
 * Presenter for the third guide screen, whose go opens the given route and then finishes the
 * current screen.
 */
package com.dordalia.snow.health.presenter.activity.login;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.login.Guide3View;

public class Guide3Presenter extends BasePresenter<Guide3View> {


    public Guide3Presenter(Guide3View view) {
        super(view);
    }

    /**
     * Finishing after the start keeps back navigation from returning here.
     */
    public void go(String url) {
        startActivity(url);
        activity.finish();
    }

}
