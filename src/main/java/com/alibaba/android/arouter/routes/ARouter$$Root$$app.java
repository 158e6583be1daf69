/*
 * Maps each group name to its group class, storing classes rather than instances, so no group's
 * routes are built by this method.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("article", ARouter$$Group$$article.class);
    routes.put("detection", ARouter$$Group$$detection.class);
    routes.put("doctor", ARouter$$Group$$doctor.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("myocardial", ARouter$$Group$$myocardial.class);
    routes.put("pay", ARouter$$Group$$pay.class);
    // Each key matches the group string passed to RouteMeta.build inside that class; for example,
    // every entry of the "plan" class carries group "plan".
    routes.put("plan", ARouter$$Group$$plan.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
