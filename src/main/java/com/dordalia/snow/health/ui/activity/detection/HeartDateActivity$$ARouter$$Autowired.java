/*
 * Copies the extras of the intent that started a HeartDateActivity into that activity's fields.
 * Each field is read under its own key, for example "heart_type" into type and
 * "heart_borsamDevice" into bleHeart. The fields must be filled in this way before the activity's
 * initData reads bleHeart.
 */
package com.dordalia.snow.health.ui.activity.detection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.bean.BleHeart;

public class HeartDateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HeartDateActivity substitute = (HeartDateActivity)target;
    // Integer extras fall back to the field's current value when they are absent. The byte array,
    // the strings and the parcelable become null instead.
    substitute.myocardialType = substitute.getIntent().getIntExtra("myocardialType_type", substitute.myocardialType);
    substitute.myocardialByte = (byte[]) substitute.getIntent().getSerializableExtra("myocardialByte");
    substitute.myocardialString = substitute.getIntent().getStringExtra("myocardialString");
    substitute.type = substitute.getIntent().getIntExtra("heart_type", substitute.type);
    substitute.bleHeart = (BleHeart) substitute.getIntent().getParcelableExtra("heart_borsamDevice");
    substitute.state = substitute.getIntent().getIntExtra("routeType", substitute.state);
    substitute.id = substitute.getIntent().getStringExtra("plan_id");
    substitute.bu_id = substitute.getIntent().getIntExtra("plan_bu_id", substitute.bu_id);
  }
}
