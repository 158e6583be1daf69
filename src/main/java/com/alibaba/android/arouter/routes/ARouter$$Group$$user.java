/*
 * Registers the three activity routes of the "user" group into the caller's map. Each entry is
 * added with put, so a key that is already present is overwritten.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dordalia.snow.health.ui.activity.user.AddAddressActivity;
import com.dordalia.snow.health.ui.activity.user.AddressActivity;
import com.dordalia.snow.health.ui.activity.user.UserHeadActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Finds route metas in current group
   *
   * @param atlas Map of route metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Six parameter keys are declared here. Five share one type code, and "isUpdate" uses the
    // other, the same code that plan_bu_id uses in the plan group.
    atlas.put("/user/AddAddressActivity", RouteMeta.build(RouteType.ACTIVITY, AddAddressActivity.class, "/user/addaddressactivity", "user", new HashMap<String, Integer>() {{put("addressInfo", 8); put("address", 8); put("phone", 8); put("name", 8); put("id", 8); put("isUpdate", 3); }}, -1, Integer.MIN_VALUE));
    // Both this route and UserHeadActivity pass null, so they declare no parameters.
    atlas.put("/user/AddressActivity", RouteMeta.build(RouteType.ACTIVITY, AddressActivity.class, "/user/addressactivity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/UserHeadActivity", RouteMeta.build(RouteType.ACTIVITY, UserHeadActivity.class, "/user/userheadactivity", "user", null, -1, Integer.MIN_VALUE));
  }
}
