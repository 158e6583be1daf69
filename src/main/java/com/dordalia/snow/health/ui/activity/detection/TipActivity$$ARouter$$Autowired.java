/*
 * Copies the launching intent's extras into the fields of a TipActivity passed in as target,
 * matching each field to its extra by name. Each int field falls back to its current value when
 * its extra is absent.
 */
package com.dordalia.snow.health.ui.activity.detection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TipActivity substitute = (TipActivity)target;
    substitute.myocardialType = substitute.getIntent().getIntExtra("myocardialType_type", substitute.myocardialType);
    substitute.type = substitute.getIntent().getIntExtra("heart_type", substitute.type);
    // Unlike the int reads, this one has no fallback. A missing plan_id therefore sets id to null,
    // even if the field already held a value.
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
    substitute.bu_id = substitute.getIntent().getIntExtra("plan_bu_id", substitute.bu_id);
    substitute.routeType = substitute.getIntent().getIntExtra("routeType", substitute.routeType);
  }
}
