/*
 * Shows the user's collected articles in a pull-to-refresh list. The presenter answers through
 * getCollectionList, onFail and onError. Each of these only changes mList and posts one of four
 * message codes to mHandler. handleMessage maps each code to a ShowAndHideView state, which
 * switches between the list and the empty, error or fail image and turns load-more on or off.
 * Tapping a row opens an article detail route through the presenter, and tapping the error or fail
 * image asks for the list again.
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
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.me.CollectPresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.view.activity.me.CollectView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity<CollectPresenter> implements CollectView, OnLoadMoreListener, OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CommonAdapter<ResultListBean> mCollectionAdapter;
    /**
     * Backing list for mCollectionAdapter. It is never reassigned, only changed in place with
     * addAll and clear, so a notifyDataSetChanged after a change lets the adapter see the same
     * instance.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    private DialogView mDialogShelves;
    /**
     * Message codes for mHandler, mapped in order to ShowAndHideView states 0 to 3: list shown,
     * empty image, error image, fail image.
     */
    public static final int SHOW_CONTENT = 1000, HIDE_CONTENT = 1001, ERROR_CONTENT = 1002, FAIL_CONTENT = 1003;
    private Toolbar mToolbar;
    private View item_empty_view;
    private ImageView emptyImg;
    private ImageView errorImg;
    private ImageView failImg;

    @Override
    protected void onStart() {
        super.onStart();
        FlyLog.d("++onStart++");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlyLog.d("++onResume++");
        // Each resume requests the list directly and also starts an automatic refresh. That
        // refresh plays the header and calls onRefresh, which clears mList and requests again.
        presenter.getCollectionList();
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlyLog.d("++onStop++");
        // Closes any running header or footer animation so it does not stay in the loading state
        // while the screen is not visible.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlyLog.d("++onDestroy++");
        if (mHandler != null) {
            // Drops queued display messages so no view is changed after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected CollectPresenter getPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getResources().getString(R.string.me_collection_title));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        item_empty_view = findViewById(R.id.item_empty_view);
        emptyImg = findViewById(R.id.empty_img);
        errorImg = findViewById(R.id.error_img);
        failImg = findViewById(R.id.fail_img);
        // Both images retry the request through onClick.
        errorImg.setOnClickListener(this);
        failImg.setOnClickListener(this);

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider thickness comes from the line_height dimension, converted to whole pixels by the
        // int cast.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, (int) getResources().getDimension(R.dimen.line_height)
                , getResources().getColor(R.color.divider_color)));
        mCollectionAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(final ResultListBean model, final CommonViewHolder viewHolder,
                                         int type, int position) {
                // Author and register time are shown on one line, joined by two spaces.
                viewHolder.setText(R.id.item_txt_author, new StringBuffer()
                        .append(model.getAuthors()).append("  ").append(model.getRegisterTime()).toString());
                viewHolder.setText(R.id.item_txt_title, model.getTitle());
                GlideUtils.loadUrl(CollectActivity.this, model.getPhoto(), 30,
                        viewHolder.getView(R.id.item_img_msg));
                FlyLog.d("onBindViewHolder:" + model.getRegisterTime() + "  " + model.getTitle());
                viewHolder.getView(R.id.item_rel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only items whose audit value is not "0" open the detail screen.
                                // The type string must parse as an integer, or Integer.valueOf
                                // throws NumberFormatException.
                                if (!model.getAudit().equals("0")) {
                                    go2ArticleInformation(model.getPrivateId(),
                                            Integer.valueOf(model.getType()), "", false,
                                            model.getTitle(),
                                            model.getPhoto());
                                }
                            }
                        });
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_message;
            }
        });
        mRecyclerView.setAdapter(mCollectionAdapter);
        initDialog();
    }

    @Override
    protected void initData() {

    }

    private void initDialog() {
        mDialogShelves = DialogManager.getInstance()
                .initView(this, R.layout.dialog_shelves);
        // The dialog is set not to be cancelable, so it closes only through code.
        mDialogShelves.setCancelable(false);
        mDialogShelves.findViewById(R.id.shelves_yes).setOnClickListener(this);
        mDialogShelves.findViewById(R.id.shelves_cancel).setOnClickListener(this);
    }

    private void go2ArticleInformation(String articleId, int articleTab, String bannerUrl,
                                       boolean isBanner, String articleTitle, String articlePhoto) {
        // Passes the route path followed by alternating key and value pairs: the article id, its
        // tab number, an empty banner URL, false for isBanner, then the title and photo.
        presenter.go2ArticleActivity("/article/ArticleDetailsActivity", "articleId",
                articleId, "articleTab", articleTab,
                "bannerUrl", bannerUrl, "isBanner", isBanner,
                "articleTitle", articleTitle, "articlePhoto", articlePhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_img://无网络
            case R.id.fail_img://加载失败
                // A retry re-requests the list. The answer then picks which view is shown.
                presenter.getCollectionList();
                break;
            case R.id.empty_img://加载没数据
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Reuses the same request as refresh, with no page argument. The footer is closed right
        // away, before the result arrives.
        presenter.getCollectionList();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // mList is cleared first so the next result replaces the list instead of extending it, and
        // the adapter is told at once, so rows scrolled to before the result bind no stale
        // position. The header closes before the result arrives.
        if (mList.size() > 0) {
            mList.clear();
            mCollectionAdapter.notifyDataSetChanged();
        }
        presenter.getCollectionList();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void getCollectionList(List<ResultListBean> resultList, int count) {
        // Items are appended only while mList holds fewer entries than count. With
        // count 2 and two items already held, the new items are dropped. The content view is
        // shown either way in this branch.
        if (CommonUtils.isEmpty(resultList)) {
            if (mList.size() < count) {
                mList.addAll(resultList);
            }
            // Posting to mHandler rather than changing views here keeps every view change inside
            // handleMessage.
            mHandler.sendEmptyMessage(SHOW_CONTENT);
        } else {
            // In this branch the held list is emptied and the empty image is shown, with load-more
            // off.
            if (mList.size() > 0) {
                mList.clear();
            }
            mHandler.sendEmptyMessage(HIDE_CONTENT);
        }
    }

    @Override
    public void onFail(String msg) {
        FlyLog.d("onFail>>" + msg);
        mHandler.sendEmptyMessage(FAIL_CONTENT);
    }

    @Override
    public void onError(String s) {
        mHandler.sendEmptyMessage(ERROR_CONTENT);
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * activity. Every ShowAndHideView call therefore runs on that thread, whichever thread posted
     * the message.
     */
    private Handler mHandler = new Handler() {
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

    private void ShowAndHideView(int type) {
        // Returns without any change when mLinearLayout or mRecyclerView is not yet set.
        if (mLinearLayout == null || mRecyclerView == null) {
            return;
        }
        // Type 0 shows the list, 1 the empty image, 2 the error image, and any other value the
        // fail image. Load-more is enabled only for type 0.
        if (type == 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            item_empty_view.setVisibility(View.GONE);
            // Refreshes the rows after the list becomes visible so they match the current contents
            // of mList.
            mCollectionAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else if (type == 1) {
            mRecyclerView.setVisibility(View.GONE);
            item_empty_view.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.VISIBLE);
            errorImg.setVisibility(View.GONE);
            failImg.setVisibility(View.GONE);
            mCollectionAdapter.notifyDataSetChanged();
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else if (type == 2) {
            mRecyclerView.setVisibility(View.GONE);
            item_empty_view.setVisibility(View.VISIBLE);
            errorImg.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            failImg.setVisibility(View.GONE);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            item_empty_view.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            errorImg.setVisibility(View.GONE);
            failImg.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Toast messages from the presenter are ignored on this screen.
     */
    @Override
    public void ToastMessage(String s) {
    }
}
