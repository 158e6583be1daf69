/*
 * Fills AddLinkmanActivity's fields from the Intent that started it when ARouter injects into the
 * activity. The three string fields come from getStringExtra, so a missing extra leaves them null.
 * isUpdate reads the "isUpdate" int extra and keeps its current value when that key is absent.
 */
package com.dordalia.snow.health.ui.activity.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddLinkmanActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddLinkmanActivity substitute = (AddLinkmanActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.isUpdate = substitute.getIntent().getIntExtra("isUpdate", substitute.isUpdate);
  }
}
