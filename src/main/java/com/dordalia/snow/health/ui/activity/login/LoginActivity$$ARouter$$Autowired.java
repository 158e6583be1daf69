/*
 * Copies the "oldToken" int extra from LoginActivity's launching intent into its oldToken field
 * when ARouter injection runs. If the extra is absent, the field keeps its current value, which is
 * 0 by default.
 */
package com.dordalia.snow.health.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // The field itself is passed as the default, so a missing extra leaves it unchanged.
    substitute.oldToken = substitute.getIntent().getIntExtra("oldToken", substitute.oldToken);
  }
}
