/*
 * Delivery-address list screen that requests the list from AddressPresenter in every onResume. The
 * list arrives through addressList, which updates the empty view and refreshes the adapter, or
 * through onFail. Tapping a row routes to the add-address screen with the row's fields and
 * isUpdate 2, given as key/value pairs. The title's add icon routes there with the path alone.
 * Because the request repeats in onResume, returning from the edit screen loads the list again.
 */
package com.dordalia.snow.health.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.RecycleViewDivider;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.presenter.activity.user.AddressPresenter;
import com.dordalia.snow.health.ui.adapter.AddressAdapter;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.AddressView;

import java.util.ArrayList;

/**
 * 收货地址
 */
@Route(path = "/user/addressActivity")
public class AddressActivity extends BaseActivity<AddressPresenter> implements AddressView {

    private Toolbar tlTitle;
    private RecyclerView rvAddress;
    private AddressAdapter adapter;
    private View item_empty_view;
    /**
     * These values are the extra keys; each equals the name AddAddressActivity's injector reads,
     * so renaming one stops that field from being prefilled.
     */
    public String name = "name", phone = "phone", address = "address", addressInfo = "addressInfo", id = "id", isUpdate = "isUpdate";
    //获取到p对象
    @Override
    protected AddressPresenter getPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        rvAddress = findViewById(R.id.rv_address);
        item_empty_view = findViewById(R.id.item_empty_view);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "收货地址");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        ivTitleRight.setImageResource(R.mipmap.my_add_icon);
        ivTitleRight.setOnClickListener(this);

        adapter = new AddressAdapter(this);
        // The list is vertical and not reversed; the divider below takes its thickness from
        // line_height and its colour from divider_color.
        rvAddress.setLayoutManager(new LinearLayoutManager(AddressActivity.this, LinearLayout.VERTICAL, false));
        //设置分割线
        rvAddress.addItemDecoration(new RecycleViewDivider(
                AddressActivity.this, LinearLayoutManager.HORIZONTAL,
                (int) getResources().getDimension(R.dimen.line_height),
                getResources().getColor(R.color.divider_color)));
        rvAddress.setAdapter(adapter);

        //传数据
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            // The arguments to go alternate key and value; the final pair, "isUpdate" with 2,
            // opens the target in edit mode with its delete icon enabled.
            @Override
            public void onItemClick(View view, int position, ResultListBean data) {
                //获取地址列表跳到添加地址页面，传数据需要加载的地方是要传过去页面的地方填写名字，要传的数据填写自己的
                presenter.go("/user/AddAddressActivity",

                        name,data.getConsignee_name() , phone, data.getConsignee_phone() ,
                            address, data.getShopAddress(), addressInfo, data.getDetail_shopAddress(),
                        id, data.getId(), isUpdate, 2);
                // Logs only the consignee name of the tapped row.
                LogUtils.e("AddressActivity:"+data.getConsignee_name());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the path is passed here, with no key/value pairs, so the form gets no prefill
            // extras from this call.
            case R.id.iv_title_right:
                //添加地址，没有数据需要传递
                presenter.go("/user/AddAddressActivity");
                break;
        }

    }

    @Override
    protected void onResume() {
        // super.onResume runs first, then the list request, so the request repeats on each return
        // to this screen.
        super.onResume();
        //获取地址列表接口
        presenter.address();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }
    //吐司提示
    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }
    //获取地址列表
    @Override
    public void addressList(ArrayList<ResultListBean> addressList) {
        if (!CommonUtils.isEmpty(addressList)) {
            //当集合没有数据的时候显示空布局
            item_empty_view.setVisibility(View.VISIBLE);
        } else {
            item_empty_view.setVisibility(View.GONE);
        }
        // The adapter receives whatever list arrives, an empty one included, after the empty
        // view's visibility is set.
        adapter.refresh(addressList);

    }
    //失败
    @Override
    public void onFail(String message) {
        // On failure only the empty view changes; the adapter keeps the rows from the last
        // successful load.
        item_empty_view.setVisibility(View.VISIBLE);

    }

}
