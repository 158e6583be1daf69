/*
 * Drives identity verification. uploadFile sends one ID photo as a multipart part and passes the
 * returned server-side photo path to the view. addAuthentication or recertification then submits
 * the name, ID number and three photo paths. The order this needs is to upload each photo, collect
 * the returned paths in the view, and then call a submit method. Each submit method refuses to
 * send anything while any field or path is empty. The two submit methods share the same validation
 * and result handling and differ only in the API endpoint they call.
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
import com.dordalia.snow.health.view.activity.me.AuthenticationView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    public AuthenticationPresenter(AuthenticationView view) {
        super(view);
    }


    public void uploadFile( File file) {
        String token = PreferenceUtils.getString("Token");

        // The file is sent as the body with a generic multipart/form-data type. Every upload uses
        // the part name files and the fixed filename IdCard.jpg, whatever the source file is
        // called.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", "IdCard.jpg", requestBody);

        RetrofitUtil.getInstance().getApi()
                .uploadFile("Android", token, body)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        // The view hears back only when the code is 100 and a non-empty path came
                        // back. Otherwise neither commitSuccess nor commitFail is called.
                        if(bean.getCode()==100){
                            String photos = bean.getData().getPhotos();
                            if(!TextUtils.isEmpty(photos)){
                                FlyLog.d("uploadFile:"+photos);
                                if(view!=null){
                                    view.get().commitSuccess(photos);
                                }
                            }
                        }
                    }
                    // Request failures, by contrast, both show the failure message and call
                    // commitFail.
                    @Override
                    public void onFail(String message) {
                        if(view!=null){
                            view.get().ToastMessage(message);
                            view.get().commitFail();
                        }
                    }
                });
    }


    public void addAuthentication(String name,String idNumber,String frontPhoto,String reversePhoto,String handPhoto){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Validation runs before any request. The uuid, each of the three photo paths and both
        // text fields must be non-empty, and TextUtils.isEmpty treats null and "" alike. The token
        // is not checked. For example, a missing back photo path stops here with the fill-in
        // prompt, and no request is sent.
        if(TextUtils.isEmpty(uuid)||TextUtils.isEmpty(frontPhoto)||TextUtils.isEmpty(reversePhoto)
                ||TextUtils.isEmpty(handPhoto)||TextUtils.isEmpty(name)||TextUtils.isEmpty(idNumber)){
            if(view!=null){
                view.get().ToastMessage("请将资料填完整后提交!");
            }
            return;
        }
        RetrofitUtil.getInstance().getApi()
                .addAuthentication("Android", token,name,idNumber,uuid,frontPhoto,reversePhoto,handPhoto)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if(view!=null){
                            // On code 100, a fixed confirmation text is shown and the activity
                            // closes. On other codes, the server message is shown only when it is
                            // non-empty, so an empty message leaves the user with no feedback.
                            if(bean.getCode()==100){
                                view.get().ToastMessage("提交成功!");
                                activity.finish();
                            }else {
                                if (!TextUtils.isEmpty(bean.getMsg())){
                                    view.get().ToastMessage(bean.getMsg());
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(String message) {
                        if(view!=null){
                            view.get().ToastMessage(message);
                        }
                    }
                });
    }


    /**
     * Identical to addAuthentication except that it calls the recertification endpoint. Any change
     * to validation or result handling has to be made in both methods.
     */
    public void recertification(String name,String idNumber,String frontPhoto,String reversePhoto,String handPhoto){
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        if(TextUtils.isEmpty(uuid)||TextUtils.isEmpty(frontPhoto)||TextUtils.isEmpty(reversePhoto)
                ||TextUtils.isEmpty(handPhoto)||TextUtils.isEmpty(name)||TextUtils.isEmpty(idNumber)){
            if(view!=null){
                view.get().ToastMessage("请将资料填完整后提交!");
            }
            return;
        }
        RetrofitUtil.getInstance().getApi()
                .recertification("Android", token,name,idNumber,uuid,frontPhoto,reversePhoto,handPhoto)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if(view!=null){
                            if(bean.getCode()==100){
                                view.get().ToastMessage("提交成功!");
                                activity.finish();
                            }else {
                                if (!TextUtils.isEmpty(bean.getMsg())){
                                    view.get().ToastMessage(bean.getMsg());
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(String message) {
                        if(view!=null){
                            view.get().ToastMessage(message);
                        }
                    }
                });
    }
}
