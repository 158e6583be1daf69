/*
 * Copies intent extras into AerobicExerciseActivity's package-visible fields. An absent
 * "plan_bu_id" keeps the activity's current buId, and an absent "plan_id" leaves id null.
 */
package com.dordalia.snow.health.ui.activity.plan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AerobicExerciseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AerobicExerciseActivity substitute = (AerobicExerciseActivity)target;
    substitute.buId = substitute.getIntent().getIntExtra("plan_bu_id", substitute.buId);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
  }
}
