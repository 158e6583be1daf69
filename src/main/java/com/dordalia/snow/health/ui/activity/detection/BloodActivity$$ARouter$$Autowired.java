/*
 * Copies intent extras into the package-visible fields of the BloodActivity passed to inject, each
 * under a fixed key. The cast throws ClassCastException for any other target.
 */
package com.dordalia.snow.health.ui.activity.detection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BloodActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BloodActivity substitute = (BloodActivity)target;
    // Int extras fall back to the field's current value, so an initializer such as hospitalBlood =
    // 0 survives a missing extra. String extras have no fallback, so an absent key leaves null and
    // replaces defaults such as "100-120".
    substitute.state = substitute.getIntent().getIntExtra("blood_state", substitute.state);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
    substitute.bu_id = substitute.getIntent().getIntExtra("plan_bu_id", substitute.bu_id);
    substitute.hospitalBlood = substitute.getIntent().getIntExtra("hospital_blood", substitute.hospitalBlood);
    substitute.hospitalBloodHigh = substitute.getIntent().getStringExtra("hospital_blood_high");
    substitute.hospitalBloodLow = substitute.getIntent().getStringExtra("hospital_blood_low");
    substitute.weeklyType = substitute.getIntent().getStringExtra("type");
    substitute.weeklyId = substitute.getIntent().getStringExtra("id");
    substitute.doctorType = substitute.getIntent().getStringExtra("hospital_doctor");
  }
}
