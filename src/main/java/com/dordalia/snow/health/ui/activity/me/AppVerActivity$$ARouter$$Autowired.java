/*
 * Copies the "app_ver_state" int extra of the launching Intent into AppVerActivity.state when
 * ARouter injects into it. If the extra is missing, the field keeps the value it already had,
 * which for an unset int field is 0.
 */
package com.dordalia.snow.health.ui.activity.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppVerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppVerActivity substitute = (AppVerActivity)target;
    substitute.state = substitute.getIntent().getIntExtra("app_ver_state", substitute.state);
  }
}
