/*
 * Favorites list view: results arrive with a count through getCollectionList, while failures come
 * with a message through onFail or onError.
 */
package com.dordalia.snow.health.view.activity.me;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * 收藏页面 View
 */
public interface CollectView extends BaseView {

    void getCollectionList(List<ResultListBean> result, int count);

    void onFail(String errorMsg);

    void onError(String errorMsg);
}
