/*
 * Sends create, edit and delete requests for a user's address, each with the platform tag plus the
 * Token and uuid read from preferences. Every request toasts the server message. The current
 * activity finishes only on reply code 100, so a failed request leaves the form open. Deleting
 * goes through a confirmation first: dialogDelete shows it, and only its right-hand button calls
 * deleteAddress. deleteAddress can also be called directly to skip the prompt.
 */
package com.dordalia.snow.health.presenter.activity.user;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.user.AddAddressView;

public class AddAddressPresenter extends BasePresenter<AddAddressView> {
    public AddAddressPresenter(AddAddressView view) {
        super(view);
    }

    /**
     * 新增地址
     */
    public void addAddress(String name, String phone, String city, String address) {
        // The credentials are read on each call, so a changed login is picked up without
        // recreating the presenter.
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // The API call takes its arguments in this order: platform, token, uuid, then name, phone,
        // city and address.
        RetrofitUtil.getInstance().getApi()
                .addAddress("Android", token, uuid, name, phone, city, address)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * 修改地址
     */
    public void updateAddress(String id, String name, String phone, String city, String address) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // Unlike addAddress, the address id goes before uuid here.
        RetrofitUtil.getInstance().getApi()
                .updateAddress("Android", token, id, uuid, name, phone, city, address)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        if (bean.getCode() == 100) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    /**
     * 确认后删除地址
     */
    public void dialogDelete(final String id) {
        // The left button is cancel and the right one confirm, matching the listener below.
        ActionDialog dialog = new ActionDialog(activity, "您确定要删除吗吗？", "取消", "确定");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onRightClick() {
                // Only the confirm button sends the delete request; onLeftClick does nothing here.
                deleteAddress(id);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    public void deleteAddress(String id) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi()
                .deleteAddress("Android", token, uuid, id)
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        toast(bean.getMsg());
                        // On success, finishing returns to the previous screen; any other code
                        // leaves this screen open with only the toast.
                        if (100 == bean.getCode()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
