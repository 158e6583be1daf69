/*
 * Copies the launching Intent's extras into a ForbidSmokingActivity's fields: "plan_bu_id" goes
 * into buId and "plan_id" goes into id.
 */
package com.dordalia.snow.health.ui.activity.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForbidSmokingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForbidSmokingActivity substitute = (ForbidSmokingActivity)target;
    // A missing "plan_bu_id" leaves buId at its current value, while a missing "plan_id" makes id
    // null.
    substitute.buId = substitute.getIntent().getIntExtra("plan_bu_id", substitute.buId);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
  }
}
