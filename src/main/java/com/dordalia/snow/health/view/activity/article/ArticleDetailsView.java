package com.dordalia.snow.health.view.activity.article;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Hands the list back together with the total count and collect state it goes with.
 */
public interface ArticleDetailsView extends BaseView {
    void updateArticleDetailList(List<ResultListBean> resultList,int count, String collectState);
}
