/*
 * Copies extras from the launching Intent of a Myocardial3Activity passed to inject into that
 * activity's package-visible fields, one key per field.
 */
package com.dordalia.snow.health.ui.activity.detection.myocardial;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.bean.BleHeart;

public class Myocardial3Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target that is not a Myocardial3Activity makes this cast throw ClassCastException.
    Myocardial3Activity substitute = (Myocardial3Activity)target;
    // For int extras the current field value is the fallback, whereas absent byte array, string
    // and BleHeart extras set the field to null.
    substitute.myocardialType = substitute.getIntent().getIntExtra("myocardialType_type", substitute.myocardialType);
    substitute.myocardialByte = (byte[]) substitute.getIntent().getSerializableExtra("myocardialByte");
    substitute.myocardialString = substitute.getIntent().getStringExtra("myocardialString");
    substitute.type = substitute.getIntent().getIntExtra("heart_type", substitute.type);
    substitute.bleHeart = (BleHeart) substitute.getIntent().getParcelableExtra("heart_borsamDevice");
    // The routeType key fills state, plan_id fills id and plan_bu_id fills bu_id.
    substitute.state = substitute.getIntent().getIntExtra("routeType", substitute.state);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
    substitute.bu_id = substitute.getIntent().getIntExtra("plan_bu_id", substitute.bu_id);
  }
}
