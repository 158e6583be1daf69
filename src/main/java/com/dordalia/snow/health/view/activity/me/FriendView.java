package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/**
 * @Description: 家属健康
 */
public interface FriendView extends BaseView {
}
