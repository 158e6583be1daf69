/*
 * Copies the "PHONE" string extra of the launching Intent into the PHONE field of a
 * SetUserInfo2Activity when ARouter injects it; the target must be that activity or the cast
 * throws.
 */
package com.dordalia.snow.health.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetUserInfo2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetUserInfo2Activity substitute = (SetUserInfo2Activity)target;
    substitute.PHONE = substitute.getIntent().getStringExtra("PHONE");
  }
}
