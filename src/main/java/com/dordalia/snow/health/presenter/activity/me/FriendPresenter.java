/*
 * Only passes its view to BasePresenter and adds no requests, state or methods of its own.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.me.FriendView;

public class FriendPresenter extends BasePresenter<FriendView> {
    public FriendPresenter(FriendView view) {
        super(view);
    }
}
