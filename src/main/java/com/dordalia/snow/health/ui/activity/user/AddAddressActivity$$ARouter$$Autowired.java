/*
 * Copies the launching Intent's extras into AddAddressActivity's fields, one key per field: five
 * strings and the isUpdate int. A missing string extra leaves its field null. A missing "isUpdate"
 * keeps the field's current value, 0 by default.
 */
package com.dordalia.snow.health.ui.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AddAddressActivity, or the cast throws ClassCastException.
    AddAddressActivity substitute = (AddAddressActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.address = substitute.getIntent().getStringExtra("address");
    substitute.addressInfo = substitute.getIntent().getStringExtra("addressInfo");
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.isUpdate = substitute.getIntent().getIntExtra("isUpdate", substitute.isUpdate);
  }
}
