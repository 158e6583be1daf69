/*
 * Shows the user's contact list and lets them open the add screen for a new contact or an existing
 * one. Each onResume asks LinkmanPresenter for the list, and the presenter answers through
 * linkmanList, onFail or onError. Each answer posts a message code to mHandler, and handleMessage
 * turns it into a ShowAndHideView type that swaps the RecyclerView for the empty, error or fail
 * image. Tapping a row passes that contact's name, phone and id to presenter.go, while the
 * title-bar add icon calls go with the route alone.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.RecycleViewDivider;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.presenter.activity.me.LinkmanPresenter;
import com.dordalia.snow.health.ui.adapter.LinkmanAdapter;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.view.activity.me.LinkmanView;

import java.util.ArrayList;

/**
 * @desc 联系人
 */
public class LinkmanActivity extends BaseActivity<LinkmanPresenter> implements LinkmanView {

    private Toolbar tlTitle;
    private RecyclerView rvLinkman;
    private View empty_view;
    private ImageView emptyImg;
    private ImageView errorImg;
    private ImageView failImg;

    private LinkmanAdapter adapter;

    //显示内容
    public static final int SHOW_CONTENT = 1000;

    //隐藏内容
    public static final int HIDE_CONTENT = 1001;

    //错误布局
    public static final int ERROR_CONTENT = 1002;

    //失败布局
    public static final int FAIL_CONTENT = 1003;

    /**
     * Key strings for the alternating key/value arguments that the row click handler passes to
     * presenter.go; renaming them changes the keys sent along with the route.
     */
    private String name = "name";
    private String phone = "phone";
    private String id = "id";
    private String isUpdate = "isUpdate";

    /**
     * 自定义Handler类，匿名类
     */
    private Handler mHandler = new Handler() {
        // Maps each content code to a ShowAndHideView type: SHOW_CONTENT to 0, HIDE_CONTENT to 1,
        // ERROR_CONTENT to 2 and FAIL_CONTENT to 3. Any other what value is ignored and leaves the
        // views unchanged.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_CONTENT:
                    ShowAndHideView(0);
                    break;
                case HIDE_CONTENT:
                    ShowAndHideView(1);
                    break;
                case ERROR_CONTENT:
                    ShowAndHideView(2);
                    break;
                case FAIL_CONTENT:
                    ShowAndHideView(3);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkman;
    }

    @Override
    protected LinkmanPresenter getPresenter() {
        return new LinkmanPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rvLinkman = findViewById(R.id.rv_linkman);
        empty_view = findViewById(R.id.item_empty_view);
        emptyImg = findViewById(R.id.empty_img);
        errorImg = findViewById(R.id.error_img);
        failImg = findViewById(R.id.fail_img);

        errorImg.setOnClickListener(this);
        failImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle,getString(R.string.me_linkman));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        ivTitleRight.setImageResource(R.mipmap.my_add_icon);
        ivTitleRight.setOnClickListener(this);

        // The adapter is created here and later filled by linkmanList, so list results are
        // expected only after initData has run.
        adapter = new LinkmanAdapter(this);
        rvLinkman.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Draws a divider line between rows, with its thickness taken from the line_height
        // dimension and its color from divider_color.
        rvLinkman.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                (int) getResources().getDimension(R.dimen.line_height), getResources().getColor(R.color.divider_color)));
        rvLinkman.setAdapter(adapter);
        //条目点击监听
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View view, int position, ResultListBean model) {
                // Opens the same route as the title-bar add icon, but adds the tapped contact's
                // name, phone and id as key/value pairs plus isUpdate with the int 2; the icon
                // path in onClick sends no extras.
                presenter.go("/me/AddLinkmanActivity",name,model.getContactName(),phone,model.getContactPhone(),id,
                        model.getContactId(),isUpdate,2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                presenter.go("/me/AddLinkmanActivity");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load runs on every resume rather than once in initData, the list is fetched
        // again whenever the user comes back, for example after the add screen closes.
        presenter.getLinkman();
    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void linkmanList(ArrayList<ResultListBean> list) {
        // Visibility is switched by posting to mHandler, so it takes effect when the message is
        // handled. The adapter is refreshed at once with the same list, whatever its size.
        if(CommonUtils.isEmpty(list)){
            mHandler.sendEmptyMessage(SHOW_CONTENT);
        }else {
            mHandler.sendEmptyMessage(HIDE_CONTENT);
        }
        adapter.refresh(list);
    }

    /**
     * 请求数据或服务器失败
     * @param msg
     */
    @Override
    public void onFail(String msg) {
        // A failure is logged and then mapped to type 3, which shows only the fail image; onError
        // below goes to type 2 and the error image without logging.
        FlyLog.d("onFail>>" + msg);
        mHandler.sendEmptyMessage(FAIL_CONTENT);
    }

    /**
     * 请求出错
     *
     * @param error
     */
    @Override
    public void onError(String error) {
        mHandler.sendEmptyMessage(ERROR_CONTENT);
    }

    /**
     * Type 0 shows the list and hides the empty container. Values 1, 2 and anything else hide
     * the list and show the container with only the empty, error or fail image. Nothing changes
     * while mLinearLayout or rvLinkman is null.
     */
    private void ShowAndHideView(int type) {
        if (null != mLinearLayout && null != rvLinkman){
            if (type == 0){
                rvLinkman.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            }else if (type == 1){
                rvLinkman.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.VISIBLE);
                errorImg.setVisibility(View.GONE);
                failImg.setVisibility(View.GONE);
            }else if (type == 2){
                rvLinkman.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                errorImg.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.GONE);
                failImg.setVisibility(View.GONE);
            }else{
                rvLinkman.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                emptyImg.setVisibility(View.GONE);
                errorImg.setVisibility(View.GONE);
                failImg.setVisibility(View.VISIBLE);
            }
        }
    }
}
