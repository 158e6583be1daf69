/*
 * Fetches related-content lists for an article or a consulting item, and adds or removes the item
 * from the user's collection. Each call goes through the Retrofit API with the platform tag
 * "Android" and the token saved under "Token". Calls are scheduled by RxSchedulers.compose() and
 * report through NetObserver's onSuccess and onFail. Both fetch methods pass the list, total count
 * and collect state to the view only when the response code is 100, while the collection calls
 * only log their outcome. go2ArticleActivity forwards six key and value pairs to
 * BasePresenter.startActivity.
 */
package com.dordalia.snow.health.presenter.activity.article;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.article.ArticleDetailsView;

public class ArticleDetailsPresenter extends BasePresenter<ArticleDetailsView> {
    public ArticleDetailsPresenter(ArticleDetailsView view) {
        super(view);
    }

    /**
     * Loads related entries for the article given by bu_id and id. The view gets the data list,
     * its count and the base record's collect state in one call, so it can fill the list and set
     * its collect control together.
     */
    public void getArticleDetailsList(String bu_id,String id){
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().getStartRelated("Android",token,bu_id,id)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Any other code is dropped without notice, so the view keeps whatever it
                        // showed before.
                        if (100==resultBean.getCode()){
                            ResultBean.Data data=resultBean.getData();
                            // The null check guards the view reference held by BasePresenter. data
                            // and its base object are read without checks, so a code-100 response
                            // is expected to carry both.
                            if (view!=null) view.get().updateArticleDetailList(data.getDataList(),data.getCount(),data.getBase().getCollect_state());
                            FlyLog.d("getArticleDetailsList status:"+data.getBase().getCollect_state());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        FlyLog.d("getArticleDetailsList onFail");
                    }
                });
    }
    /**
     * Same flow as getArticleDetailsList, but against getConsultingRelated, and it feeds the same
     * view method.
     */
    public void getConsultingDetailsList(String bu_id, String id){
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().getConsultingRelated("Android",token,bu_id,id)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        if (100==resultBean.getCode()){
                            ResultBean.Data data=resultBean.getData();
                            if (view!=null) view.get().updateArticleDetailList(data.getDataList(),data.getCount(),data.getBase().getCollect_state());
                            FlyLog.d("getConsultingDetailsList status:"+data.getBase().getCollect_state());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        FlyLog.d("getConsultingDetailsList onFail");
                    }
                });
    }

    /**
     * Neither collection call updates the view: the screen changes its own collect state, and the
     * response code is only logged.
     */
    public void addCollectionInfo(String bu_id, String id, String title_id){
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().addCollection("Android",token,bu_id,id,title_id)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        FlyLog.d("addCollectionInfo onSuccess code:"+resultBean.getCode());
                    }

                    @Override
                    public void onFail(String msg) {
                        FlyLog.d("addCollectionInfo onFail:"+msg);
                    }
                });
    }
    public void cancelCollection(String bu_id, String id, String title_id){
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().cancelCollect("Android",token,bu_id,id,title_id)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        FlyLog.d("cancelCollection onSuccess");
                    }

                    @Override
                    public void onFail(String msg) {
                        FlyLog.d("cancelCollection onFail:"+msg);
                    }
                });
    }




    /**
     * bu_id is the only int value and share the only boolean; the other values go as strings, in
     * the same key and value order.
     */
    public void go2ArticleActivity(String activityPath,String key1, String id, String key2,
                                   int bu_id, String key3, String url, String key4, boolean share,
                                   String key5, String title, String key6, String usr_name){
        startActivity(activityPath, key1, id, key2, bu_id, key3, url, key4, share, key5, title, key6, usr_name);
    }
}
