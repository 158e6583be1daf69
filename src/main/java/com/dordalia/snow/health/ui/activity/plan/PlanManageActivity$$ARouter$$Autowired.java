/*
 * Copies the "audit" and "buId" intent extras into the PlanManageActivity given to inject. When
 * the intent has no "buId" extra, buId keeps its current value, while a missing "audit" extra sets
 * audit to null.
 */
package com.dordalia.snow.health.ui.activity.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlanManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlanManageActivity substitute = (PlanManageActivity)target;
    substitute.audit = substitute.getIntent().getStringExtra("audit");
    substitute.buId = substitute.getIntent().getIntExtra("buId", substitute.buId);
  }
}
