/*
 * Sets AuthenticationActivity.authenticationState from the "authenticationState" string extra of
 * the launching Intent when ARouter injects into the activity. getStringExtra yields null when the
 * extra is absent, and the activity treats that like any value other than "2".
 */
package com.dordalia.snow.health.ui.activity.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthenticationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthenticationActivity substitute = (AuthenticationActivity)target;
    substitute.authenticationState = substitute.getIntent().getStringExtra("authenticationState");
  }
}
