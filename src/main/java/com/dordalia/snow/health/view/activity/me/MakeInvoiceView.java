/*
 * Invoice-making view contract with no methods beyond those inherited from BaseView.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;

public interface MakeInvoiceView extends BaseView {

}
