/*
 * Loads banner images and article lists for two sections into a MessageView: the star section,
 * numbered 0, and the consulting section, numbered 1. Each request writes the shared section field
 * before it is sent. Each callback then compares section against its own number before touching
 * the view. Both sections report through the same updateBanner, updateArticleInfoList, onError,
 * onBannerError, onBannerFailure and onInfoFailure methods. A section's banner and article
 * requests should therefore be issued together. A later request for the other section silences any
 * reply still pending for this one. go2ArticleActivity only forwards thirteen navigation arguments
 * to startActivity.
 */
package com.dordalia.snow.health.presenter.fragment.home;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.home.MessageView;

public class MessagePresenter extends BasePresenter<MessageView> {
    private static final String TAG = "MessagePresenter";
    /**
     * The section asked for last (0 star, 1 consulting). A reply for the other section, still in
     * flight when the user switched, is dropped so it never reaches the new section's views.
     */
    private int section;

    public MessagePresenter(MessageView view) {
        super(view);
    }

    /**
     * 获取名医之路的图片信息
     */
    public void getStarFamousPhoto() {
        String token = PreferenceUtils.getString("Token");
        // The section is set before the request goes out, so the reply is compared against this
        // call's section and not one left by an older call.
        section = 0;
        RetrofitUtil.getInstance().getApi().getStarFamousPhoto("Android", token)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {

                        if (view != null && section == 0) {
                            // updateBanner and onBannerError are shared with getConsultingBanner;
                            // only the section asked for last reaches them.
                            if (resultBean.getCode() == 100) {
                                // getDataList() is passed on unchanged; the banner and article
                                // requests both read it from the same ResultBean data.
                                view.get().updateBanner(resultBean.getData().getDataList());
                            } else {
                                // A reply with any other code reports only the server message,
                                // while a network failure goes to onBannerFailure instead.
                                view.get().onBannerError(resultBean.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFail(String e) {
                        // This log line is written even when the reply is then dropped because the
                        // section changed.
                        FlyLog.d("++getFamousPhoto onFail++" + e);
                        if (view != null && section == 0) {
                            view.get().onBannerFailure(e);
                        }
                    }
                });
    }
    /**
     * 获取名医之路的文章信息
     */
    public void getStarArticleInformList() {
        String token = PreferenceUtils.getString("Token");
        section = 0;
        RetrofitUtil.getInstance().getApi().getStarArticleInfo("Android", token)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (view != null && section == 0) {
                            if (resultBean.getCode() == 100) {
                                view.get().updateArticleInfoList(resultBean.getData().getDataList(), resultBean.getData().getCount());
                            } else {
                                // The error text joins code and message with a space, e.g. code
                                // 201 with message "busy" gives "201 busy".
                                view.get().onError(resultBean.getCode() + " " + resultBean.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFail(String e) {
                        // Here the log is written only when the section still matches, whereas the
                        // banner failure logs first.
                        if (view != null && section == 0) {
                            view.get().onInfoFailure(e);
                            FlyLog.d("++getArticleInformList onFail++" + e);
                        }
                    }
                });
    }

    public void getConsultingBanner() {
        String token = PreferenceUtils.getString("Token");
        // Switching to section 1 also discards any star reply still in flight, because those
        // callbacks test for section 0.
        section = 1;
        RetrofitUtil.getInstance().getApi().getConsultingBanner("Android", token)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {

                        if (view != null && section == 1) {
                            if (resultBean.getCode() == 100) {
                                view.get().updateBanner(resultBean.getData().getDataList());
                            } else {
                                view.get().onBannerError(resultBean.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFail(String e) {
                        FlyLog.d("++getFamousPhoto onFail++" + e);
                        if (view != null && section == 1) {
                            view.get().onBannerFailure(e);
                        }
                    }
                });
    }

    /**
     * 获取科普之路的文章信息
     */
    public void getConsultingArticleInformList() {
        // Works like getStarArticleInformList but for the consulting section. Results go to the
        // same view methods, so only the section asked for last reaches them.
        String token = PreferenceUtils.getString("Token");
        section = 1;
        RetrofitUtil.getInstance().getApi().getConsultingArticleInfo("Android", token)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {

                        if (view != null && section == 1) {
                            if (resultBean.getCode() == 100) {
                                view.get().updateArticleInfoList(resultBean.getData().getDataList(),resultBean.getData().getCount());
                            } else {
                                // Built the same way as the star error text: the code, a space,
                                // then the server message.
                                view.get().onError(resultBean.getCode() + " " + resultBean.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFail(String e) {
                        if (view != null && section == 1) {
                            view.get().onInfoFailure(e);
                            FlyLog.d("++getArticleInformList onFail++" + e);
                        }
                    }
                });
    }

    /**
     * After the path, the arguments go through in key/value pairs whose value types are String,
     * int, String, boolean, String, String. Each key must sit right before a value of its own
     * type.
     */
    public void go2ArticleActivity(String path, String key, String value,
                                   String key1, int value1, String key2, String value2, String key3,
                                   boolean value3, String key4,String value4,String key5,String value5) {
        startActivity(path,key,value,key1,value1,key2,value2,key3,value3,key4,value4,key5,value5);
    }
}
