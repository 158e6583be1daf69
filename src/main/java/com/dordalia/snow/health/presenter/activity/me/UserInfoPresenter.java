/*
 * Loads and edits the signed-in user's profile through the API, using the uuid and token stored in
 * PreferenceUtils. Fetched profile fields are written back to preferences and pushed to the view.
 * Each successful edit triggers a follow-up: a sex change refetches the whole profile through
 * getUserInfo, while a photo upload feeds the returned path into updatePhoto, which then notifies
 * the view. Every request goes through the RxSchedulers transformer and a NetObserver, and every
 * onFail handler here is empty.
 */
package com.dordalia.snow.health.presenter.activity.me;

import android.text.TextUtils;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.UserInfoView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    public UserInfoPresenter(UserInfoView v) {
        super(v);
    }

    /**
     * Forwards a route string, optionally with one String extra under the given key, to
     * BasePresenter.startActivity.
     */
    public void go(String url) {
        startActivity(url);
    }

    public void go(String url, String key, String val) {
        startActivity(url, key, val);
    }


    /**
     * 选择 性别
     */
    public void setSex() {
        // No request is made until a button is pressed, and each button passes its code straight
        // to sex().
        ActionDialog dialog = new ActionDialog(activity, "请选择您的性别", "男", "女");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {//  0 男  1 女
                sex("0");
            }

            @Override
            public void onRightClick() {
                sex("1");
            }
        });
        dialog.show();
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Without a stored uuid nothing is requested and the view is not called.
        if (!TextUtils.isEmpty(uuid)) {
            RetrofitUtil.getInstance().getApi().getUserInfo("Android", token, uuid)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            if (100 == resultBean.getCode()) {
                                // Six fields are cached under fixed preference keys before the
                                // view check, so the cache is refreshed even when view is null.
                                // userMedicalHistory is cached but not passed to the view, and the
                                // authentication state is passed but not cached.
                                PreferenceUtils.putString("userName", resultBean.getData().getUsername());
                                PreferenceUtils.putString("userSex", resultBean.getData().getSex());
                                PreferenceUtils.putString("userBirth", resultBean.getData().getBirthday());
                                PreferenceUtils.putString("userMail", resultBean.getData().getMailBox());
                                PreferenceUtils.putString("userPhoto", resultBean.getData().getPhoto());
                                PreferenceUtils.putString("userMedicalHistory", resultBean.getData().getMedical_history());
                                if (view != null) {
                                    view.get().userInfo(resultBean.getData().getPhoto(),
                                            resultBean.getData().getUsername(),
                                            resultBean.getData().getSex(),
                                            resultBean.getData().getBirthday(),
                                            resultBean.getData().getMailBox(),
                                            resultBean.getData().getApp_authenticationState());
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        }
    }

    /**
     * Sends the chosen code with the stored uuid and token. The server's message is toasted
     * whatever the result code, and only on 100 is getUserInfo called, so the cached fields and
     * the view pick up the new value.
     */
    public void sex(String sex) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().sex("Android", token, uuid, sex)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        toast(resultBean.getMsg());
                        if (resultBean.getCode() == 100) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    public void uploadFile(File file) {
        String token = PreferenceUtils.getString("Token");
        // The file becomes a single multipart part named "files" with the fixed file name
        // "health.jpg", whatever the file on disk is called.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", "health.jpg", requestBody);
        RetrofitUtil.getInstance().getApi()
                .uploadFile("Android", token, part)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The upload alone does not change the profile. The returned photos path
                        // reaches updatePhoto only when the code is 100 and the path is non-empty.
                        if (resultBean.getCode() == 100) {
                            String photos = resultBean.getData().getPhotos();
                            FlyLog.d("onSuccess:" + photos);
                            if (!TextUtils.isEmpty(photos)) {
                                updatePhoto(photos);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * This is the second step of a photo change. It returns without a request when no uuid is
     * stored, and on code 100 it only signals updateSuccess to the view.
     */
    public void updatePhoto(String photo) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        if (!TextUtils.isEmpty(uuid)) {
            RetrofitUtil.getInstance().getApi()
                    .updateUserPhoto("Android", token, uuid, photo)
                    .compose(RxSchedulers.compose())
                    .subscribe(new NetObserver<ResultBean>() {
                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            if (resultBean.getCode() == 100) {
                                if (view != null) {
                                    view.get().updateSuccess();
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
        }
    }
}
