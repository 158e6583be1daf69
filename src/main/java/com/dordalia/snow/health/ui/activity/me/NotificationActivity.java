/*
 * Lists notification messages fetched by NotificationPresenter in a pull-to-refresh RecyclerView.
 * An empty view swaps in one of three images, for no data, server error or runtime failure. A
 * fetch starts on every onResume, on pull-down, on pull-up and on tapping either error image, and
 * the presenter answers through onSuccess, onFail or onError. Each of those callbacks ends by
 * posting a message code to mHandler, whose handleMessage maps it to a ShowAndHideView case, so
 * visibility changes run on the thread that created the activity. mList is shared with the
 * adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.RecycleViewDivider;
import com.dordalia.snow.health.presenter.activity.me.NotificationPresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.view.activity.me.NotificationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity<NotificationPresenter> implements NotificationView, OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Passed to the adapter at construction; onSuccess and onRefresh clear and refill this same
     * instance and never assign a new list.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    private CommonAdapter<ResultListBean> mAdapter;

    private Toolbar mToolbar;
    private View mEmptyView;

    /**
     * Children of mEmptyView; whenever the empty view is shown, ShowAndHideView leaves exactly one
     * of these three visible.
     */
    private ImageView emptyImg, errorImg, failImg;
    /**
     * Message codes for mHandler, each mapped to one ShowAndHideView case (1000 to 0, 1001 to 1,
     * 1002 to 2, 1003 to 3); any other code is ignored.
     */
    public static final int SHOW_CONTENT = 1000;
    public static final int HIDE_CONTENT = 1001;
    public static final int ERROR_CONTENT = 1002;
    public static final int FAIL_CONTENT = 1003;

    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * Looper of the thread constructing the activity, the main thread; posting here moves
     * presenter results onto it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_CONTENT://显示
                    ShowAndHideView(0);
                    break;
                case HIDE_CONTENT://暂无数据
                    ShowAndHideView(1);
                    break;
                case ERROR_CONTENT://服务器异常
                    ShowAndHideView(2);
                    break;
                case FAIL_CONTENT://运行异常
                    ShowAndHideView(3);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the activity comes to the front, the first start included, so
        // returning from another screen reloads the list.
        presenter.getNotificationMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued view-state messages so none runs after destruction; the null check keeps a
        // repeated call from failing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected NotificationPresenter getPresenter() {
        return new NotificationPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getString(R.string.notifition));
        // Runs after initTitle and recolors the centred title to black.
        tvTitleCenter.setTextColor(getColor(R.color.black));
        mEmptyView = findViewById(R.id.item_empty_view);

        emptyImg = findViewById(R.id.empty_img);
        errorImg = findViewById(R.id.error_img);
        failImg = findViewById(R.id.fail_img);
        // Both error images act as retry buttons: onClick sends either one back to
        // getNotificationMessage.
        errorImg.setOnClickListener(this);
        failImg.setOnClickListener(this);

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        // Pull-down reaches onRefresh and pull-up reaches onLoadMore, both implemented by this
        // activity.
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        initRecyView();
    }

    private void initRecyView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, (int) getResources().getDimension(R.dimen.line_height), getResources().getColor(R.color.divider_color)));

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Binds each ResultListBean to item_notification: its type picks the icon, then the title,
        // the alert text and a trimmed release time are set.
        mAdapter = new CommonAdapter<ResultListBean>(mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(ResultListBean model, CommonViewHolder viewHolder, int type, int position) {
                if (model != null) {
                    //type 1 通知 2 计划 3 服务
                    String types = model.getType();
                    // Only "1", "2" and "3" pick an icon; an empty type or any other value leaves
                    // not_icon showing whatever image the reused row already had.
                    if (!TextUtils.isEmpty(types)){
                        switch (types){
                            case "1":
                                viewHolder.setImageResource(R.id.not_icon , R.mipmap.message_notification_1);
                                break;
                            case "2":
                                viewHolder.setImageResource(R.id.not_icon , R.mipmap.message_plan_1);
                                break;
                            case "3":
                                viewHolder.setImageResource(R.id.not_icon , R.mipmap.message_service);
                                break;
                        }
                    }
                    viewHolder.setText(R.id.not_title, model.getTitle());
                    viewHolder.setText(R.id.not_content, model.getAlert());
                    if (!TextUtils.isEmpty(model.getReleasetime())) {
                        // Keeps characters 5 to 15 of the release time, so a value laid out as
                        // yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm. A non-empty value shorter than
                        // 16 characters makes substring throw, and an empty one leaves not_time
                        // unchanged.
                        viewHolder.setText(R.id.not_time,  model.getReleasetime().substring(5,16));
                    }
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_notification;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_img:
            case R.id.fail_img:
                presenter.getNotificationMessage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pull-up repeats the same full fetch as every other trigger, with no page argument;
        // onSuccess alone decides whether the rows change.
        presenter.getNotificationMessage();
        // Closes the footer 1000 ms after this call, timed from here rather than from the
        // presenter's answer.
        mSmartRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing first means the fetch that follows fills the list afresh instead of appending
        // to the old rows. The adapter is told at once, so a scroll before the fetch answers
        // binds no stale position.
        if (mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        presenter.getNotificationMessage();
        // Uses the same fixed 1000 ms delay as onLoadMore, independent of when the fetch answers.
        mSmartRefreshLayout.finishRefresh(1000);
    }

    @Override
    public void onSuccess(List<ResultListBean> list, int count) {
        // CommonUtils.isEmpty chooses the branch: when it returns true the rows may be replaced
        // and the list is shown, otherwise the no-data view is shown and mList is kept as it is.
        if (CommonUtils.isEmpty(list)) {
            // Each fetch answers the whole list. It replaces the rows only while they are fewer
            // than the reported total (a message came since), so repeated fetches leave them be.
            if (mList.size() < count) {
                mList.clear();
                mList.addAll(list);
            }
            mHandler.sendEmptyMessage(SHOW_CONTENT);
        } else {
            mHandler.sendEmptyMessage(HIDE_CONTENT);
        }
    }

    @Override
    public void onFail(String msg) {
        // Logs the message; the runtime-failure image shown next offers a retry.
        FlyLog.d("onFail:" + msg);
        mHandler.sendEmptyMessage(FAIL_CONTENT);
    }

    @Override
    public void onError(String msg) {
        // msg is neither shown nor logged here; the server-error image is the only feedback.
        mHandler.sendEmptyMessage(ERROR_CONTENT);
    }

    /**
     * Switches between the list and the empty view: 0 shows the rows, 1 the no-data image, 2 the
     * server-error image, and any other value the runtime-failure image. Cases 0 and 1 notify the
     * adapter, and case 2 leaves load-more as it was.
     */
    private void ShowAndHideView(int type) {
        // Makes no change when mLinearLayout or the list view is null, such as for a message
        // handled before initRecyView has run.
        if (mLinearLayout == null || mRecyclerView == null) {
            return;
        }

        if (type == 0) {
            //显示
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            // Pull-up is switched on only here and off in the no-data and runtime-failure cases.
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else if (type == 1) {
            //无数据
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.VISIBLE);
            errorImg.setVisibility(View.GONE);
            failImg.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else if (type == 2) {
            //服务器异常
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            errorImg.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            failImg.setVisibility(View.GONE);
        } else {
            //运行异常
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            errorImg.setVisibility(View.GONE);
            failImg.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void ToastMessage(String message) {

    }
}
