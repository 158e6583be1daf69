/*
 * Copies the "PHONE" string extra from PasswordActivity's launching intent into its PHONE field
 * when ARouter injection runs. If there is no such extra, getStringExtra returns null and PHONE
 * becomes null.
 */
package com.dordalia.snow.health.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PasswordActivity substitute = (PasswordActivity)target;
    substitute.PHONE = substitute.getIntent().getStringExtra("PHONE");
  }
}
