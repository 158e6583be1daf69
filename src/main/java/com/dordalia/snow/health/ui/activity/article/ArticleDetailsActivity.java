/*
 * Shows one article or consultation page in an X5 web view, with a refreshable list of related
 * items below it and title buttons for sharing and collecting. Injected extras choose the id and
 * the tab: tab 0 uses the article endpoints and model fields, and any other tab uses the
 * consulting and essay ones. Each resume asks the presenter for the list and the collect state and
 * loads the page URL. The presenter answers through updateArticleDetailList, while page progress
 * drives the progress bar. onDestroy tears down the web view, its JS bridge and the last progress
 * animator.
 */
package com.dordalia.snow.health.ui.activity.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.callback.OnProgressChangedListenerX5;
import com.dordalia.snow.health.callback.UIHandleListener;
import com.dordalia.snow.health.draw.RecycleViewDivider;
import com.dordalia.snow.health.draw.X5WebView;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.article.ArticleDetailsPresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.HookUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ShareActionUtil;
import com.dordalia.snow.health.view.activity.article.ArticleDetailsView;
import com.dordalia.snow.health.webhelper.OnlineJsInterface;
import com.dordalia.snow.health.webhelper.WebChromeClientX5;
import com.dordalia.snow.health.webhelper.WebEventHandlerX5;
import com.dordalia.snow.health.webhelper.WebViewClientX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view callbacks the presenter calls, the list's refresh and load-more listeners,
 * and the page-progress listener given to the chrome client.
 */
@Route(path = "/article/ArticleDetailsActivity")
public class ArticleDetailsActivity extends BaseActivity<ArticleDetailsPresenter> implements ArticleDetailsView
        , OnLoadMoreListener, OnRefreshListener, OnProgressChangedListenerX5, UIHandleListener {

    private Toolbar mToolbar;
    private ProgressBar mProgressBar;
    private X5WebView mX5WebView;
    private WebEventHandlerX5 mEventHandler;
    private DialogView mDialogShare;
    /**
     * Backing list shared with the adapter; it is changed in place and then announced with
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private CommonAdapter<ResultListBean> mArticleDetailsAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Holds only the most recent progress animation, which is the one onDestroy cancels.
     */
    private ValueAnimator mAnimator;
    /**
     * Starts empty, so addOrCancelCollection sends nothing until getArticleInfo has read a
     * non-empty uuid from preferences.
     */
    private String uuid = "";
    /**
     * The JS bridge is added under this name in initX5Web and removed under it in
     * onDestroyWebView, so both steps must use the same value.
     */
    private static final String JS_INTERFACE_NAME = "android";
    /**
     * Flipped by the collect button and overwritten from the server's state in
     * updateArticleDetailList.
     */
    private volatile boolean collect_state = false;
    @Autowired
    String articleId;
    /**
     * 0 selects the article endpoints and model fields, and any other value the consulting ones;
     * it also fills the %d slot of the page URL.
     */
    @Autowired
    int articleTab;
    @Autowired
    boolean isBanner;
    @Autowired
    String bannerUrl;
    @Autowired
    String articleTitle;
    @Autowired
    String articlePhoto;

    /**
     * Receive the upload callbacks handed over by the chrome client's file chooser hooks: the
     * older hooks give a single-Uri callback, onShowFileChooser an array one.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Format template where %s takes articleId and %d takes articleTab, so id "42" with tab 1 ends
     * in /42/1; the same string is both loaded and shared.
     */
    private String loadUrl = "https://app.health-articles.example/h5/#/article-details/%s/%d";

    @Override
    protected void onResume() {
        super.onResume();
        if (mX5WebView != null) {
            mX5WebView.onResume();
        }
        // Both requests run on every resume, not only the first, so the list and collect state are
        // fetched again whenever the screen returns.
        getArticleInfo(articleId);
        requestWebData(articleId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mX5WebView != null) {
            mX5WebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        // Clears the window manager reference held by the platform WebView's static config
        // callback before the X5 view is destroyed.
        setConfigCallback(null);
        onDestroyWebView();

        // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd
        // and touch the progress bar during teardown.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    private void onDestroyWebView() {
        if (mX5WebView != null) {
            mX5WebView.clearCache(true);
            mX5WebView.clearHistory();
            mX5WebView.removeAllViews();
            // Detaches the bridge registered in initX5Web before the view is destroyed.
            mX5WebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            mX5WebView.destroy();
            mEventHandler = null;
        }
    }

    private void requestWebData(String articleId) {
        // An empty or null id loads nothing; otherwise id "42" with tab 0 loads the template
        // ending in /42/0.
        if (!TextUtils.isEmpty(articleId))
            mX5WebView.loadUrl(String.format(loadUrl, articleId, articleTab));
    }


    /**
     * Walks by reflection from WebView through the types of mWebViewCore and mBrowserFrame to the
     * static sConfigCallback, then sets its mWindowManager. A null callback returns early, and any
     * missing field or access failure is swallowed, so the call then does nothing.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);

        } catch (Exception e) {

        }
    }

    @Override
    protected ArticleDetailsPresenter getPresenter() {
        return new ArticleDetailsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = this.findViewById(R.id.tl_title);
        initTitle(mToolbar, "");
        // ivTitleRightT is the collect toggle, whose selector image follows its selected state,
        // and ivTitleRight opens the share dialog; both send clicks to onClick.
        ivTitleRightT.setImageResource(R.drawable.selector_article_collect);
        ivTitleRight.setImageResource(R.mipmap.article_share_icon);
        ivTitleRight.setOnClickListener(this);
        ivTitleRightT.setOnClickListener(this);
        initRecyclerView();
        // The web view and progress bar must be found before initX5Web configures them.
        mX5WebView = this.findViewById(R.id.article_webView);
        mProgressBar = this.findViewById(R.id.pb_online_shop_progressbar_x5);
        initX5Web();
        initDialog();
        HookUtils.hookMacAddress("ArticleDetailsActivity",this);
    }

    private void initDialog() {
        // Built once here and afterwards only shown or hidden; its three buttons send clicks to
        // onClick.
        mDialogShare = DialogManager.getInstance().initView(this, R.layout.dialog_share, Gravity.BOTTOM);
        mDialogShare.setCancelable(false);
        mDialogShare.findViewById(R.id.tv_WeChat).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_Friend).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void initX5Web() {
        // One event handler is shared by the chrome client, the web view client and the JS bridge
        // set up below.
        mEventHandler = new WebEventHandlerX5(this, this);
        // The anonymous chrome client stores each file chooser callback in the public fields and
        // sends page progress to onPageProgressChanged.
        mX5WebView.setWebChromeClient(new WebChromeClientX5(mEventHandler) {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessageForAndroid5 = filePathCallback;

                return true;
            }
        }.setOnPageProgressChangedListener(this));
        WebSettings webSettings = mX5WebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cachePath);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes page loads skip the HTTP cache and go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);

        mX5WebView.setHorizontalScrollBarEnabled(false);
        mX5WebView.setVerticalScrollBarEnabled(false);

        // 是否使用HTML页面中的viewport属性
        webSettings.setUseWideViewPort(true);
        // 是否设置自适应屏幕功能
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDatabaseEnabled(true);
        // The private app directory "database" serves as the geolocation database path.
        String databaseDir = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databaseDir);
        mX5WebView.setWebViewClient(new WebViewClientX5(mEventHandler));
        // Page scripts reach OnlineJsInterface through the global object named by
        // JS_INTERFACE_NAME.
        mX5WebView.addJavascriptInterface(new OnlineJsInterface(mEventHandler), JS_INTERFACE_NAME);
    }

    private void initRecyclerView() {
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh and pull-up load-more both call back into this activity.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setEnableRefresh(true);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, (int) getResources().getDimension(R.dimen.line_height), getResources().getColor(R.color.divider_color)));
        //设置动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //禁止滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        // Binds each entry of mList according to articleTab: tab 0 shows the author, time, title
        // and photo, and other tabs show their essay counterparts. The author line joins two
        // values with two spaces, so author A and time T give "A  T".
        mArticleDetailsAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(final ResultListBean model, CommonViewHolder viewHolder, int position, int type) {
                StringBuffer stringBuffer = new StringBuffer();
                if (articleTab == 0) {
                    viewHolder.setText(R.id.item_txt_author, stringBuffer.append(model.getAuthors()).append("  ").append(model.getRegisterTime()).toString());
                    viewHolder.setText(R.id.item_txt_title, model.getTitle());
                    GlideUtils.loadUrl(ArticleDetailsActivity.this, model.getPhoto(), 30, viewHolder.getView(R.id.item_img_msg));
                } else {
                    viewHolder.setText(R.id.item_txt_author, stringBuffer.append(model.getEssayAuthors()).append("  ").append(model.getEssayRegisterTime()).toString());
                    viewHolder.setText(R.id.item_txt_title, model.getEssayTitle());
                    GlideUtils.loadUrl(ArticleDetailsActivity.this, model.getEssayImage(), 30, viewHolder.getView(R.id.item_img_msg));
                }

                // A tap opens a new details screen for that item with the same tab, no banner URL
                // and isBanner false, then finishes this screen.
                viewHolder.getView(R.id.item_rel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (articleTab == 0)
                            go2ArticleInformation(model.getId(), articleTab, "", false, model.getTitle(), model.getPhoto());
                        else
                            go2ArticleInformation(model.getEssayId(), articleTab, "", false, model.getEssayTitle(), model.getEssayImage());
                        finish();
                    }
                });

            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_message;
            }
        });
        mRecyclerView.setAdapter(mArticleDetailsAdapter);
    }

    private void go2ArticleInformation(String articleId, int articleTab, String bannerUrl, boolean isBanner, String articleTitle, String articlePhoto) {
        // Passes alternating extra names and values to the presenter; the names match the keys the
        // generated injector reads back.
        presenter.go2ArticleActivity("/article/ArticleDetailsActivity", "articleId", articleId, "articleTab", articleTab, "bannerUrl", bannerUrl, "isBanner", isBanner, "articleTitle", articleTitle, "articlePhoto", articlePhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                DialogManager.getInstance().showView(mDialogShare);
                break;
            case R.id.iv_title_right_t:
                // The state is flipped before the request, and addOrCancelCollection reads the new
                // value to decide between add and cancel.
                collect_state = !collect_state;
                ivTitleRightT.setSelected(collect_state);
                addOrCancelCollection();
                break;
            case R.id.tv_Friend:
                // Each share button shares first and then hides the dialog: tv_Friend uses the
                // WeChat moments channel and tv_WeChat a WeChat chat.
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                DialogManager.getInstance().hideView(mDialogShare);
                break;
            case R.id.tv_WeChat:
                shareUrl(SHARE_MEDIA.WEIXIN);
                DialogManager.getInstance().hideView(mDialogShare);
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().hideView(mDialogShare);
                break;
        }
    }

    private void shareUrl(SHARE_MEDIA share_media) {
        // Shares the same URL the web view loads, together with the title, the share string and
        // the photo; if WeChat is not installed, only a toast appears.
        String shareUrl = String.format(loadUrl, articleId, articleTab);

        if (ShareActionUtil.isWeChatAppInstalled(this)) {
            ShareActionUtil.shareWXWebUrl(this, articleTitle, getString(R.string.share), articlePhoto, shareUrl, share_media);
        } else {
            Toast.makeText(this, R.string.Weixin_install, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onGoPDF(String bannerId) {

    }

    @Override
    public void onGoReport(String localFile, String fileName) {

    }

    @Override
    public void onLoadError(String fileName) {

    }

    /**
     * A null bundle starts the activity without extras; the slide transition is set right after
     * startActivity.
     */
    public void startActivity(Bundle bundle, Class<?> clazz) {
        Intent mIntent = new Intent(this, clazz);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }

        startActivity(mIntent);
        //设置跳转左边界动画
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

        // finishLoadMore runs right after the request is sent, so the footer closes before any
        // result arrives through updateArticleDetailList.
        getArticleInfo(articleId);
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the current page and then loads the article URL again; the list is emptied
        // before it is fetched anew.
        mX5WebView.reload();
        requestWebData(articleId);
        if (mList.size() > 0) {
            mList.clear();
            mArticleDetailsAdapter.notifyDataSetChanged();
        }
        getArticleInfo(articleId);
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Stores the uuid read from preferences in the field, and addOrCancelCollection uses that
     * stored copy.
     * String.valueOf of an int is never empty, so only uuid and articleId decide whether the
     * request is sent.
     */
    private void getArticleInfo(String articleId) {
        uuid = PreferenceUtils.getString("uuid");
        FlyLog.d("getArticleInfo articleId:" + articleId + "  uuid:" + uuid);
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(String.valueOf(articleTab))) {
            // Tab 0 asks for the article list and any other tab for the consulting list; the
            // presenter answers through updateArticleDetailList.
            if (articleTab == 0)
                presenter.getArticleDetailsList(articleId, uuid);
            else
                presenter.getConsultingDetailsList(articleId, uuid);
        }
    }

    private void addOrCancelCollection() {
        // Uses the uuid field saved by the last getArticleInfo call; articleTab goes out as its
        // decimal text, so 1 becomes "1".
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(String.valueOf(articleTab))) {
            FlyLog.d("addOrCancelCollection:" + uuid + " " + articleId + "  " + String.valueOf(articleTab));
            if (collect_state)
                presenter.addCollectionInfo(uuid, articleId, String.valueOf(articleTab));
            else
                presenter.cancelCollection(uuid, articleId, String.valueOf(articleTab));
        }
    }

    @Override
    public void updateArticleDetailList(List<ResultListBean> list, int count, String state) {
        if (CommonUtils.isEmpty(list)) {
            if (mList.size() < count) {
                mList.addAll(list);
            }
            mArticleDetailsAdapter.notifyDataSetChanged();
        }

        FlyLog.d("updateArticleDetailList state :" + state);
        // A state of "1" means collected and any other value means not collected; the toggle icon
        // is set to match.
        collect_state = state.equals("1");
        ivTitleRightT.setSelected(collect_state);
    }

    @Override
    public void onPageProgressChanged(com.tencent.smtt.sdk.WebView view, int progress) {
        // At 100, a gap of more than 5 from the bar's value is animated. With the bar at 60 it
        // runs from 60 to 100 over 200 ms and hides at the end; at 97 the gap is 3, so the bar
        // hides at once.
        if (progress == 100) {
            if ((progress - mProgressBar.getProgress()) > 5) {
                // Each finished load replaces mAnimator with a new animator.
                mAnimator = ValueAnimator.ofInt(mProgressBar.getProgress(), 100);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mProgressBar != null) {
                            mProgressBar.setProgress((Integer) animation.getAnimatedValue());
                        }
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        animation.cancel();
                    }
                });
                mAnimator.setDuration(200);
                mAnimator.setInterpolator(new DecelerateInterpolator());
                mAnimator.start();
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            // Below 100, the bar is shown again if an earlier load hid it, and then set directly.
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(progress);
        }
    }


    @Override
    public void onRefreshUI() {
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise.
        // autoRefresh starts the header refresh, which reaches onRefresh through the listener set
        // in initRecyclerView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSmartRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void ToastMessage(String message) {

    }

}
