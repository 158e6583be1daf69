/*
 * Registers the four activity routes of the "plan" group into a map supplied by the caller. Each
 * key is the mixed-case path, and each value is a RouteMeta holding the activity class, a
 * lowercased copy of the path, the group name and the parameter keys the activity declares.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dordalia.snow.health.ui.activity.plan.AerobicExerciseActivity;
import com.dordalia.snow.health.ui.activity.plan.ChartActivity;
import com.dordalia.snow.health.ui.activity.plan.ForbidSmokingActivity;
import com.dordalia.snow.health.ui.activity.plan.PlanManageActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$plan implements IRouteGroup {
  /**
   * Finds route metas in current group
   *
   * @param atlas Map of route metas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap lists the extras this activity accepts, each with an integer type
    // code. Here those are "plan_bu_id" and "plan_id".
    atlas.put("/plan/AerobicExerciseActivity", RouteMeta.build(RouteType.ACTIVITY, AerobicExerciseActivity.class, "/plan/aerobicexerciseactivity", "plan", new HashMap<String, Integer>() {{put("plan_bu_id", 3); put("plan_id", 8); }}, -1, Integer.MIN_VALUE));
    // Passing null instead of a map means ChartActivity declares no parameters.
    atlas.put("/plan/ChartActivity", RouteMeta.build(RouteType.ACTIVITY, ChartActivity.class, "/plan/chartactivity", "plan", null, -1, Integer.MIN_VALUE));
    atlas.put("/plan/ForbidSmokingActivity", RouteMeta.build(RouteType.ACTIVITY, ForbidSmokingActivity.class, "/plan/forbidsmokingactivity", "plan", new HashMap<String, Integer>() {{put("plan_bu_id", 3); put("plan_id", 8); }}, -1, Integer.MIN_VALUE));
    // This uses the same two type codes as above, but under the keys "buId" and "audit", so
    // callers of this route must use these names.
    atlas.put("/plan/PlanManageActivity", RouteMeta.build(RouteType.ACTIVITY, PlanManageActivity.class, "/plan/planmanageactivity", "plan", new HashMap<String, Integer>() {{put("buId", 3); put("audit", 8); }}, -1, Integer.MIN_VALUE));
  }
}
