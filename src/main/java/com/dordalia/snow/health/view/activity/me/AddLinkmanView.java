/*
 * Declares no methods of its own, so everything comes from BaseView.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

public interface AddLinkmanView extends BaseView {
}
