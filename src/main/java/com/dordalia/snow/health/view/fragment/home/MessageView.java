package com.dordalia.snow.health.view.fragment.home;

import com.dordalia.snow.health.base.BaseView;
import com.dordalia.snow.health.bean.ResultListBean;

import java.util.List;

/**
 * Describe: MessageView，与presenter绑定
 */

public interface MessageView extends BaseView {

    void updateBanner(List<ResultListBean> list);
    /**
     * The count is passed separately, so it need not equal list.size().
     */
    void updateArticleInfoList(List<ResultListBean> list, int count);

    /**
     * Each request has its own failure and error pair, so banner problems are reported apart from
     * article problems.
     */
    void onInfoFailure(String message);
    void onBannerFailure(String message);

    void onError(String message);
    void onBannerError(String message);
}
