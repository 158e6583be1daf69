/*
 * Copies the launch extras buId, startTime and endTime of a PlanInfoActivity into its fields
 * bu_id, startTime and endTime. The keys must match those the starting code puts into the Intent,
 * and a missing extra leaves its field null.
 */
package com.dordalia.snow.health.ui.activity.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlanInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlanInfoActivity substitute = (PlanInfoActivity)target;
    substitute.bu_id = substitute.getIntent().getStringExtra("buId");
    substitute.startTime = substitute.getIntent().getStringExtra("startTime");
    substitute.endTime = substitute.getIntent().getStringExtra("endTime");
  }
}
