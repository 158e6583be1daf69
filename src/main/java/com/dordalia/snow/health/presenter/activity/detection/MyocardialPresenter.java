/*
 * Presenter for navigation only: go forwards a path and eight key and value pairs, among them a
 * BleHeart and a byte array, to BasePresenter.startActivity in the same order.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.view.activity.detection.MyocardialView;

public class MyocardialPresenter extends BasePresenter<MyocardialView> {

    public MyocardialPresenter(MyocardialView view) {
        super(view);
    }

    public void go(String path, String key1, int value1, String key2, String value2,
                   String key3, BleHeart value3, String key4, int value4, String key5,
                   int value5,String key6,String value6,String key7,int value7,String key8,byte[] value8) {
        startActivity(path, key1, value1, key2, value2,
                key3, value3, key4, value4, key5,
                value5, key6, value6, key7,
                value7,key8,value8);
    }

}
