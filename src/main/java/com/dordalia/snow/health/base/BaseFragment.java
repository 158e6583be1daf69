/*
 * Base for the app's fragments: onCreate builds the presenter, gives it the host activity and this
 * fragment, then injects ARouter fields. onCreateView inflates the subclass layout once and
 * returns the same root on later calls. onViewCreated runs initViews and initData. lazyLoad fires
 * only once both the view exists and a visible hint has arrived, after which both flags reset.
 * onDestroy detaches the presenter.
 */
package com.dordalia.snow.health.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements View.OnClickListener{

    protected TextView tvTitleCenter;
    protected ImageView ivTitleLeft, ivTitleRight, ivTitleRightT;//左右两侧图片Button
    private LinearLayout mLinearLayout;

    public T presenter;
    /**
     * Set by onViewCreated and cleared by loadData after lazyLoad runs.
     */
    private boolean isViewCreated;
    /**
     * Set by a true visible hint and cleared together with isViewCreated after lazyLoad.
     */
    private boolean isVisible;
    protected View inflate;
    protected View view;

    protected abstract int getLayoutId();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    //懒加载
    protected abstract void lazyLoad();

    protected abstract T getPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            // The fragment is already attached when onCreate runs, so getActivity returns the host
            // here.
            presenter.setActivity(getActivity());
            presenter.setFragment(this);
        }
        ARouter.getInstance().inject(this);//阿里巴巴框架使用

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        initViews(savedInstanceState);
        initData();
        loadData();


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is kept in inflate, so a fragment whose view is rebuilt gets the same View
        // object back. initViews then runs again against it.
        if (inflate == null) {
            inflate = inflater.inflate(getLayoutId(), container, false);
            return inflate;
        } else {
            return inflate;
        }
    }

    //  setUserVisibleHint()这个方法，需要重写这个方法的原因是界面的可见性发生变化的时候才触发，只有这个方法的判断为ture的时候才会让加载数据的方法调用。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is only ever set to true here. Becoming hidden does not clear it. A hint that
        // arrives after the view exists loads at once; an earlier one waits for onViewCreated.
        if (getUserVisibleHint()) {
            isVisible = true;
            loadData();
        }

    }

    /**
     * Needs the toolbar to contain these ids. Unlike the activity version, it does not install the
     * toolbar as the action bar.
     */
    public void initTitle(Toolbar toolbar, String centerTitle) {

        tvTitleCenter = toolbar.findViewById(R.id.tv_title_center);
        ivTitleLeft = toolbar.findViewById(R.id.iv_title_left);
        ivTitleRight = toolbar.findViewById(R.id.iv_title_right);
        ivTitleRightT = toolbar.findViewById(R.id.iv_title_right_t);
        mLinearLayout = toolbar.findViewById(R.id.line_back);
        tvTitleCenter.setText(centerTitle);

        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 仅仅当界面可见且完成了View初始化时才去加载数据
     */
    private void loadData() {
        // Example: a true hint that arrives before the view exists sets isVisible but returns
        // here. onViewCreated then sets isViewCreated and lazyLoad runs. A later onViewCreated
        // without a fresh visible hint finds isVisible false and skips the load.
        if (!isViewCreated || !isVisible) {
            return;
        }
        lazyLoad();
        isViewCreated = false;
        isVisible = false;
    }

    /**
     * Toast提示框
     *
     * @param msg
     */
    public void toast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context and makes a new Toast for each message, so it does
                // not depend on this fragment still having an activity.
                Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter's view reference and activity before this fragment goes away.
        if (presenter != null) {
            presenter.detachView();
            presenter=null;
        }

    }

}
