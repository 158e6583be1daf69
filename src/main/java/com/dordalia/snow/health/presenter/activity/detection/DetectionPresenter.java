/*
 * Navigation-only presenter: each go overload passes a route path and zero to three int extras
 * under the given keys to BasePresenter.startActivity.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.detection.DetectionView;

public class DetectionPresenter extends BasePresenter<DetectionView> {
    public DetectionPresenter(DetectionView view) {
        super(view);
    }
    public void go(String activityPath) {
        startActivity(activityPath);
    }

    /**
     * The overloads differ only in how many key and int value pairs they carry, and all keep keys
     * and values in order.
     */
    public void go(String activityPath, String key1, int value1) {
        startActivity(activityPath, key1, value1);
    }

    public void go(String activityPath, String key1, int value1, String key2, int value2) {
        startActivity(activityPath, key1, value1, key2, value2);
    }
    public void go(String activityPath, String key1, int value1, String key2, int value2, String key3, int value3) {
        startActivity(activityPath, key1, value1, key2, value2, key3, value3);
    }
}
