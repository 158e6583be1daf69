package com.dordalia.snow.health.presenter.activity.detection;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.view.activity.detection.MyocardialView;

public class MyocardialPresenter extends BasePresenter<MyocardialView> {

    public MyocardialPresenter(MyocardialView view) {
        super(view);
    }

    /**
     * Takes the same key/value pairs as HeartDatePresenter's second go and forwards them in order,
     * so keys and values must keep alternating.
     */
    public void go(String path, String key1, int id, String key2, String bu_id,
                   String key3, BleHeart heart, String key4, int heartType, String key5,
                   int startDetection,String key6,String time,String key7,int show,String key8,byte[] key9) {
        startActivity(path, key1, id, key2, bu_id,
                key3, heart, key4, heartType, key5,
                startDetection, key6, time, key7,
                show,key8,key9);
    }

}
