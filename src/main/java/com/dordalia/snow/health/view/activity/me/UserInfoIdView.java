/*
 * Adds no methods of its own to the BaseView contract.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

public interface UserInfoIdView extends BaseView {
}
