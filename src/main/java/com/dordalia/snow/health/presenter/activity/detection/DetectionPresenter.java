package com.dordalia.snow.health.presenter.activity.detection;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.view.activity.detection.DetectionView;

/**
 * Navigation-only presenter for the detection menu.
 */
public class DetectionPresenter extends BasePresenter<DetectionView> {
    public DetectionPresenter(DetectionView view) {
        super(view);
    }
    /**
     * Each overload forwards key/value pairs to startActivity in the given order, so keep every
     * key directly before its value.
     */
    public void go(String activityPath) {
        startActivity(activityPath);
    }

    public void go(String activityPath, String key, int type) {
        startActivity(activityPath, key, type);
    }

    public void go(String activityPath, String key, int id, String key1, int bu_id) {
        startActivity(activityPath, key, id, key1, bu_id);
    }
    public void go(String activityPath, String key, int id, String key1, int bu_id, String key2, int type) {
        startActivity(activityPath, key, id, key1, bu_id, key2, type);
    }
}
