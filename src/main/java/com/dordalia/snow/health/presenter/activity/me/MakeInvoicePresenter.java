/*
 * Supplies its view to BasePresenter and declares no requests, state or further methods.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.me.MakeInvoiceView;

public class MakeInvoicePresenter extends BasePresenter<MakeInvoiceView> {
    public MakeInvoicePresenter(MakeInvoiceView view) {
        super(view);
    }
}
