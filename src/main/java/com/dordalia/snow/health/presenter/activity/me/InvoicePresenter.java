/*
 * Its only code passes the view to BasePresenter; it adds no requests or state.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.me.InvoiceView;

public class InvoicePresenter extends BasePresenter<InvoiceView> {
    public InvoicePresenter(InvoiceView view) {
        super(view);
    }
}
