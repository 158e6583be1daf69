/*
 * Fetches the current user's contact list and hands it to the view. It also offers navigation
 * helpers that forward a path and optional extras to the base startActivity.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.LinkmanView;

public class LinkmanPresenter extends BasePresenter<LinkmanView> {
    public LinkmanPresenter(LinkmanView view) {
        super(view);
    }

    public void getLinkman() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Unlike the collection and notification loaders, this request is sent even when no uuid
        // is stored.
        RetrofitUtil.getInstance().getApi()
                .seeLinkman("Android", token, uuid)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (view != null) {
                            if (bean.getCode() == 100) {
                                view.get().linkmanList(bean.getData().getDataList());
                            } else {
                                // For non-100 codes, the view gets the code, a space, then the
                                // message. This separator differs from the colon used by the other
                                // list loaders.
                                view.get().onError(bean.getCode() + " " + bean.getMsg());
                            }
                        }
                    }

                    // Request failures use onFail, so the view can tell them apart from
                    // server-side result codes that arrive through onError.
                    @Override
                    public void onFail(String message) {
                        if (view != null) {
                            view.get().onFail(message);
                        }
                    }
                });
    }

    /**
     * Both overloads forward to startActivity as is. The nine-argument form keeps this exact
     * order, ending with isUpdate.
     */
    public void go(String path) {
        startActivity(path);
    }

    public void go(String path, String key1, String name, String key2, String phone, String key3, String id, String key4, int isUpdate) {
        startActivity(path, key1, name, key2, phone, key3, id, key4, isUpdate);
    }
}
