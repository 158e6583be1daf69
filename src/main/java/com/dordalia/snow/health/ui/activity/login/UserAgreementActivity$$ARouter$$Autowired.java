/*
 * Fills the target UserAgreementActivity's protocol, protocolType, type and id fields from the
 * extras of the intent that started it.
 */
package com.dordalia.snow.health.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserAgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserAgreementActivity substitute = (UserAgreementActivity)target;
    substitute.protocol = substitute.getIntent().getStringExtra("protocol");
    // When the intent has no protocolType extra, the field keeps its current value, 0 unless set
    // earlier, rather than being reset.
    substitute.protocolType = substitute.getIntent().getIntExtra("protocolType", substitute.protocolType);
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
