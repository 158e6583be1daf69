/*
 * Presenter for Guide1View that adds nothing beyond passing the view to BasePresenter.
 */
package com.dordalia.snow.health.presenter.activity.login;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.login.Guide1View;

public class Guide1Presenter extends BasePresenter<Guide1View> {


    public Guide1Presenter(Guide1View view) {
        super(view);
    }

}
