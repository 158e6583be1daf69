/*
 * Guide pager view contract that adds no methods beyond BaseView.
 */
package com.dordalia.snow.health.view.activity.login;

import com.dordalia.snow.health.base.BaseView;

public interface GuidePagerView extends BaseView {}
