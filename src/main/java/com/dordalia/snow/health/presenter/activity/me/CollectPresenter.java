/*
 * Loads the current user's collection list and passes its items and total count to the view, or
 * passes an error string when the code is not 100. The go2ArticleActivity overloads forward a path
 * and its key/value extras unchanged to the base startActivity.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.CollectView;

public class CollectPresenter extends BasePresenter<CollectView> {
    public CollectPresenter(CollectView view) {
        super(view);
    }

    public void getCollectionList() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Without a stored uuid, no request is made and the view hears nothing. The if has no
        // braces, so the whole chained call is its single statement.
        if (!TextUtils.isEmpty(uuid))
            RetrofitUtil.getInstance().getApi()
                    .getCollectionList("Android", token, uuid)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean bean) {
                            if (view != null) {
                                if (bean.getCode() == 100) {

                                    view.get().getCollectionList(bean.getData().getDataList(), bean.getData().getCount());
                                } else {
                                    // Error text is the code, a colon, then the message. For
                                    // example, code 101 with message m gives 101:m.
                                    view.get().onError(bean.getCode() + ":" + bean.getMsg());
                                }
                            }
                        }

                        // Network or parse failures go to the view's onFail, separate from the
                        // onError path used for server result codes.
                        @Override
                        public void onFail(String message) {
                            FlyLog.d("getCollectionList onFail :" + message);
                            if (view != null) {
                                view.get().onFail(message);
                            }
                        }
                    });
    }

    public void go2ArticleActivity(String path, String key1, String value1, String key2, String value2) {
        startActivity(path, key1, value1, key2, value2);
    }

    /**
     * Keys and values alternate in the order given. The int tab and the boolean flag are forwarded
     * with their own types rather than as strings.
     */
    public void go2ArticleActivity(String path, String key1, String articleId, String key2, int articleTab, String key3, String bannerUrl, String key4, boolean isBanner, String key5, String articleTitle, String key6, String articlePhoto) {
        startActivity(path, key1, articleId, key2, articleTab, key3, bannerUrl, key4, isBanner, key5, articleTitle, key6, articlePhoto);
    }
}
