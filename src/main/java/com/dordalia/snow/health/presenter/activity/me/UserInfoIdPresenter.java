/*
 * Binds a UserInfoIdView to BasePresenter and adds no behaviour beyond the constructor.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.me.UserInfoIdView;

public class UserInfoIdPresenter extends BasePresenter<UserInfoIdView> {

    public UserInfoIdPresenter(UserInfoIdView v) {
        super(v);
    }
}
