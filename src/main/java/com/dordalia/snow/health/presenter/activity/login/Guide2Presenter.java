/*
 * Presenter for the second guide screen, whose go opens the given route and then finishes the
 * current screen.
 */
package com.dordalia.snow.health.presenter.activity.login;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.login.Guide2View;

public class Guide2Presenter extends BasePresenter<Guide2View> {


    public Guide2Presenter(Guide2View view) {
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
