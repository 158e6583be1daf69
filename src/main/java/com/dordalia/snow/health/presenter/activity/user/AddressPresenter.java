/*
 * Loads the user's address list from the server, hands it to the view, and offers navigation
 * helpers that pass route paths and extras to the base class. On code 100,
 * bean.getData().getDataList() goes to addressList. Any other code toasts the message and reports
 * it through the view's onFail. A network failure is reported through onFail as well, without a
 * toast.
 */
package com.dordalia.snow.health.presenter.activity.user;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.user.AddressView;

public class AddressPresenter extends BasePresenter<AddressView> {

    public AddressPresenter(AddressView view) {
        super(view);
    }

    /**
     * 地址列表
     */
    public void address(){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .address("Android",token,uuid)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (bean.getCode() == 100){
                            view.get().addressList(bean.getData().getDataList());
                        }else {
                            toast(bean.getMsg());
                            // The message and the code are joined with no separator, so a message
                            // "error" with code 101 reaches the view as "error101".
                            view.get().onFail(bean.getMsg()+bean.getCode());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Network-level failures go to the view with the raw message and no code
                        // appended.
                        view.get().onFail(msg);
                    }
                });
    }

    //页面跳转
    public void go(String path){
        startActivity(path);
    }
    //页面跳转并传值
    public void go(String path,String key,String value){
        startActivity(path,key,value);
    }

    /**
     * Passes six key/value pairs in order to the matching startActivity overload; the sixth value
     * is an int rather than a String.
     */
    public void go(String path,String key1,String name,String key2,String phone,String key3,String address,String key4,String addressInfo,String key5,String id,String key6,int  isUpdate){
        startActivity(path,key1,name,key2,phone,key3,address,key4,addressInfo,key5,id,key6,isUpdate);
    }

}
