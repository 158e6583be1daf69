package com.dordalia.snow.health.view.fragment.guide;

import com.dordalia.snow.health.base.BaseView;

/**
 * Describe: 引导首页界面的View层
 */
public interface GuideView extends BaseView {

}
