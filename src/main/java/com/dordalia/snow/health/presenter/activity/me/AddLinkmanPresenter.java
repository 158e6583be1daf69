/*
 * Sends add, update and delete requests for a contact record to the server API, each reading the
 * stored uuid and token from PreferenceUtils and routing the call through RxSchedulers.compose()
 * before subscribing. On success, each request shows the server message and closes the hosting
 * activity when the result code is 100. Failure callbacks do nothing. Deletion is reached through
 * dialogDelete, which asks for confirmation and only then calls deleteLinkman.
 */
package com.dordalia.snow.health.presenter.activity.me;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.AddLinkmanView;

public class AddLinkmanPresenter extends BasePresenter<AddLinkmanView> {
    public AddLinkmanPresenter(AddLinkmanView view) {
        super(view);
    }


    /**
     * Credentials are read at call time rather than kept in the presenter, so each request uses
     * whatever values were last saved.
     */
    public void addLinkman(String name, String phone) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .addLinkman("Android", token, uuid, name, phone)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        FlyLog.d("addLinkman--");
                        // The server message is shown for every result code, so the user also sees
                        // the text that comes with a rejected request.
                        if (view != null) {
                            view.get().ToastMessage(bean.getMsg());
                        }
                        // Code 100 is the success value checked throughout these presenters. Any
                        // other code leaves the screen open with the user's input still in place.
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Follows the same flow as addLinkman, adding contactId to say which existing record the new
     * name and phone replace.
     */
    public void updateLinkman(String name, String phone, String contactId) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .updateLinkman("Android", token, uuid, name, phone, contactId)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        FlyLog.d("updateLinkman--");
                        if (view != null) {
                            view.get().ToastMessage(bean.getMsg());
                        }
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                    }
                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    public void dialogDelete(String contactId){
        // Only the right-hand button leads to a delete. The left-hand button's handler is empty,
        // so choosing it sends no request.
        ActionDialog dialog = new ActionDialog(activity, "您确定要删除吗吗？", "取消", "确定");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onRightClick() {
                deleteLinkman(contactId);
            }
            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }


    /**
     * Unlike the add and update requests, this one sends only the token and contactId, with no
     * uuid. It reports the server message through the base class toast helper rather than through
     * the view.
     */
    public void deleteLinkman( String contactId) {
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .deleteLinkman("Android", token, contactId)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                    }
                    @Override
                    public void onFail(String message) {
                    }
                });
    }
}
