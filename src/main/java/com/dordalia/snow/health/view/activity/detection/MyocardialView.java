package com.dordalia.snow.health.view.activity.detection;

import com.dordalia.snow.health.base.BaseView;

/** 心肌细胞 */
public interface MyocardialView extends BaseView {

}
