package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

/** 发票列表 */
public interface InvoiceView extends BaseView {

}
