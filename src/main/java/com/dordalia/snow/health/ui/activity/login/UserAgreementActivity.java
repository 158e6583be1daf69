/*
 * Shows one of seven web pages in an X5 web view and sets a matching toolbar title; the string
 * protocol extra picks the page. initViews sets the title and wires the refresh layout, the web
 * view and the share dialog. Every onResume and pull-to-refresh goes through loadPrivacy, which
 * builds the page URL from protocolType, type, id or the stored uuid. Page progress drives a
 * progress bar, and back navigation walks web history before the activity finishes. Report pages
 * can be shared to WeChat, and onDestroy releases the web view, its JS interface and the progress
 * animator.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.callback.OnProgressChangedListenerX5;
import com.dordalia.snow.health.callback.UIHandleListener;
import com.dordalia.snow.health.draw.X5WebView;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.login.UserAgreementPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ShareActionUtil;
import com.dordalia.snow.health.view.activity.login.UserAgreementView;
import com.dordalia.snow.health.webhelper.OnlineJsInterface;
import com.dordalia.snow.health.webhelper.WebChromeClientX5;
import com.dordalia.snow.health.webhelper.WebEventHandlerX5;
import com.dordalia.snow.health.webhelper.WebViewClientX5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;

/**
 * Reached through the router by this path; extras named like the four autowired fields select and
 * fill the page.
 */
@Route(path = "/login/UserAgreementActivity")
public class UserAgreementActivity extends BaseActivity<UserAgreementPresenter> implements UserAgreementView, SwipeRefreshLayout.OnRefreshListener, OnProgressChangedListenerX5, UIHandleListener {
    /**
     * protocol selects the page as a string from "0" to "6"; protocolType, type and id fill
     * placeholders in the chosen URL and, for "5" and "6", the title.
     */
    @Autowired
    String protocol;
    @Autowired
    int protocolType;
    @Autowired
    String type;
    @Autowired
    String id;
    private Toolbar mToolbar;
    private X5WebView mX5WebView;
    private DialogView mDialogShare;
    /**
     * Every page URL below is built from this base when the fields initialize, so changing it
     * moves all of them; their %1$d, %s, %1$s and %2$s placeholders are filled by String.format in
     * loadPrivacy and shareUrl.
     */
    private String baseUrl = "https://app.example/h5/#/";


    /*用户服务协议*/
    private String user_service_url = baseUrl + "user-agreement";
    /*隐私政策协议*/
    private String user_privacy_url = baseUrl + "privacy-agreement";
    /*健康计划*/
    private String user_health_url = baseUrl + "health-plan/%1$d";
    /*心脏健康七项指标*/
    private String simple7 = baseUrl + "heart-health";
    /* 私人医生 */
    private String doctor = baseUrl + "prvivate-doctor/%s";
    /*报告*/
    private String doctorweekly = baseUrl + "report/%1$s/%2$s";

    /*趋势图 0:心律失常 1:心脏负荷 2:血压 3:bmi*/
    private String health_chart = baseUrl + "health-trends/%1$s/%2$s";


    @Override
    protected void setLeftClick() {
        // The title bar area and the left icon both step back through web history first, and close
        // the activity only when no earlier page exists.
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (mX5WebView.canGoBack()) {
                        mX5WebView.goBack();
                    } else {
                        finish();
                    }
            }
        });
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mX5WebView.canGoBack()) {
                    mX5WebView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the activity navigates the web view to the
        // start URL again.
        loadPrivacy();

        if (null != mX5WebView) {
            mX5WebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mX5WebView) {
            mX5WebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The window manager reference is cleared before the web view is destroyed; listeners are
        // removed before cancel because cancel fires onAnimationEnd, which would otherwise touch
        // the progress bar during teardown.
        setConfigCallback(null);
        onDestroyWebView();
        if (null != mAnimator) {
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * 退出时手动释放WebView资源
     */
    private void onDestroyWebView() {
        if (mX5WebView != null) {
            mX5WebView.clearCache(true);
            mX5WebView.clearHistory();
            mX5WebView.removeAllViews();
            // Removed under the same name initViews registered, before destroy; mEventHandler is
            // then released.
            mX5WebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            mX5WebView.destroy();
            mEventHandler = null;
        }
    }

    /**
     * 通过反射替换WebView配置回调中持有的WindowManager，避免内存泄露
     */
    @SuppressLint("PrivateApi")
    public void setConfigCallback(WindowManager windowManager) {
        try {
            // Reflection walks mWebViewCore, mBrowserFrame and sConfigCallback; get(null) works
            // because sConfigCallback is static. A missing field or an access failure throws, the
            // exception is swallowed, and the call does nothing.
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }

            // Reached only when a config callback exists; passing null, as onDestroy does, clears
            // its window manager.
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history; otherwise, and for every other
        // key, default handling runs, which normally finishes the activity on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
            if (mX5WebView.canGoBack()) {
                mX5WebView.goBack(); //返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected UserAgreementPresenter getPresenter() {
        return new UserAgreementPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // mToolbar must be found before setTitle, which hands it to initTitle.
        mToolbar=findViewById(R.id.tl_title);

        setTitle(protocol);
        ivTitleRight.setImageResource(R.mipmap.article_share_icon);
        ivTitleRight.setOnClickListener(this);
        // The share icon shows only for report pages ("5"); with an empty protocol its visibility
        // stays as the layout sets it.
        if (!TextUtils.isEmpty(protocol)) {
            if (protocol.equals("5")) {
                ivTitleRight.setVisibility(View.VISIBLE);
            } else {
                ivTitleRight.setVisibility(View.GONE);
            }
        }

        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));
        // loadPrivacy uses this view on resume, so initViews has to run before the first onResume.
        mX5WebView = findViewById(R.id.article_webView);
        mProgressBar = findViewById(R.id.pb_online_shop_progressbar_x5);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(this);
        initX5Web();

        initDialog();
    }

    private void initDialog() {
        mDialogShare = DialogManager.getInstance().initView(this, R.layout.dialog_share, Gravity.BOTTOM);
        // Made non-cancelable, so it closes only through hideView in onClick, after cancel or a
        // share button.
        mDialogShare.setCancelable(false);
        mDialogShare.findViewById(R.id.tv_WeChat).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_Friend).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void loadPrivacy() {

        // An empty protocol loads nothing, and so does any value outside "0" to "6".
        if (TextUtils.isEmpty(protocol)) {
            return;
        }

        switch (protocol) {
            /*用户服务*/
            case "0":
                mX5WebView.loadUrl(user_service_url);
                break;
            /*隐私政策协议*/
            case "1":
                mX5WebView.loadUrl(user_privacy_url);
                break;
            /*健康计划*/
            case "2":
                // Example: protocolType 7 turns "health-plan/%1$d" into "health-plan/7" after the
                // base URL.
                mX5WebView.loadUrl(String.format(user_health_url, protocolType));
                break;
            /*心脏健康七项指标*/
            case "3":
                mX5WebView.loadUrl(simple7);
                break;
            /*私人医生*/
            case "4":
                FlyLog.d("loadPrivacy url:" + String.format(doctor, PreferenceUtils.getString("uuid")));
                // The uuid saved in preferences fills %s, giving "prvivate-doctor/<uuid>".
                mX5WebView.loadUrl(String.format(doctor, PreferenceUtils.getString("uuid")));
                break;
            /*报告*/
            case "5":
                // Example: type "1" and id "42" give "report/1/42"; shareUrl builds the same URL.
                mX5WebView.loadUrl(String.format(doctorweekly, type, id));
                break;

            /*趋势图*/
            case "6":
                String uuid = PreferenceUtils.getString("uuid");
                LogUtils.e("UserAgreement", "url:" + String.format(health_chart, type, uuid));
                // Here the second placeholder is the stored uuid, not id: type "2" gives
                // "health-trends/2/<uuid>".
                mX5WebView.loadUrl(String.format(health_chart, type, uuid));
                break;
            default:
                break;
        }
    }

    private void setTitle(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        // Switches on the field, not the parameter; both hold the same value when called from
        // initViews.
        switch (this.protocol) {
            case "0":
                initTitle(mToolbar,getString(R.string.uesr_service));
                break;
            case "1":
               initTitle(mToolbar,getString(R.string.user_privacy));
                break;
            case "2":
                initTitle(mToolbar,getString(R.string.user_heath));
                break;
            case "3":
                initTitle(mToolbar,getString(R.string.chart_heart_simple7));
                break;
            case "4":
                initTitle(mToolbar,"私人医生详情");
                break;
            case "5":
                // The title depends on type: "88" picks one title, any other non-empty type picks
                // the other, and an empty type leaves the title unset.
                if(!TextUtils.isEmpty(type)){
                    if("88".equals(type)){
                        initTitle(mToolbar,"医生周报");
                    }else{
                        initTitle(mToolbar,"医生判断");
                    }
                }

                break;
            case "6":
                // Only types "0" to "3" set a title, matching the chart kinds listed with
                // health_chart; other values leave it unset.
                if(!TextUtils.isEmpty(type)){
                    if("0".equals(type)){
                        initTitle(mToolbar,"心律失常");
                    }else   if("1".equals(type)){
                        initTitle(mToolbar,"心脏负荷");
                    }else   if("2".equals(type)){
                        initTitle(mToolbar,"血压");
                    }else   if("3".equals(type)){
                        initTitle(mToolbar,"BMI");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page scripts see OnlineJsInterface under this name; addJavascriptInterface and
     * removeJavascriptInterface must use the same one.
     */
    private static final String JS_INTERFACE_NAME = "android";
    private ProgressBar mProgressBar;
    private WebEventHandlerX5 mEventHandler;
    /**
     * Created only when a load finishes with the bar more than 5 behind; onDestroy cancels it.
     */
    private ValueAnimator mAnimator;
    private SmartRefreshLayout mSmartRefreshLayout;

    public ValueCallback<Uri> mUploadMessage;                 //5.0以下接收文件回调
    /**
     * Holds the callback from onShowFileChooser, which receives a Uri array instead of a single
     * Uri.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private void initX5Web() {
        // One handler is shared by the chrome client, the web view client and the JS interface set
        // up below.
        mEventHandler = new WebEventHandlerX5(this,this);

        mX5WebView.setWebChromeClient(new WebChromeClientX5(mEventHandler) {

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s,
                                        String s1) {
                mUploadMessage = valueCallback;
            }

            // Keeps the callback; returning true tells the web view that the chooser request was
            // taken up.
            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessageForAndroid5 = filePathCallback;
                return true;
            }

        }.setOnPageProgressChangedListener(this));
        WebSettings webSetting = mX5WebView.getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache, kept under the app's cache directory.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSetting.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes loads go to the network instead of the HTTP cache, so each reload
        // fetches fresh content.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCacheEnabled(true);
        mX5WebView.setHorizontalScrollBarEnabled(false); //水平不显示滚动条
        mX5WebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        // The later setLoadWithOverviewMode(true) wins, so pages open zoomed out to fit the wide
        // viewport enabled between the two calls.
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setBuiltInZoomControls(true);  //启用内置缩放
        webSetting.setDisplayZoomControls(false); //不显示webView缩放按钮


        // getDir creates the private "database" directory if needed, and its path becomes the
        // geolocation database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webSetting.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(dir);
        mX5WebView.setWebViewClient(new WebViewClientX5(mEventHandler));//辅助 WebView 处理各种通知、请求事件

        mX5WebView.addJavascriptInterface(new OnlineJsInterface(mEventHandler), JS_INTERFACE_NAME);

    }

    @Override
    public void onClick(View view) {
        // The share icon opens the dialog; each share target shares and then hides the dialog, and
        // cancel only hides it.
        switch (view.getId()) {
            case R.id.iv_title_right:
                DialogManager.getInstance().showView(mDialogShare);
                break;
            case R.id.tv_Friend:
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
        // If WeChat is not installed, only a toast is shown and nothing is shared.
        if (ShareActionUtil.isWeChatAppInstalled(this)) {
            // Shares the report URL built from type and id, the same one loadPrivacy loads for
            // "5", with fixed title and description strings.
            ShareActionUtil.shareWXWebUrl(this, getString(R.string.share_weekly), getString(R.string.share_weekly_des), null, String.format(doctorweekly, type, id), share_media);
        } else {
            Toast.makeText(this, R.string.Weixin_install, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onRefresh() {
        // finishRefresh runs right after the load is issued, so the spinner stops without waiting
        // for the page.
        loadPrivacy();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onPageProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
        // Example: at 100 with the bar at 80, the gap is 20, over 5, so the bar animates from 80
        // to 100 over 200 ms with deceleration and hides at the end; with the bar at 97 the gap is
        // 3 and it hides at once.
        if (progress == 100) { //加载完毕进度条消失
            if (progress - mProgressBar.getProgress() > 5) {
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
            // Any progress below 100 shows the bar again, so a new load after an earlier one
            // finished makes it reappear.
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            mProgressBar.setProgress(progress);//设置进度值
        }

    }

    @Override
    public void onRefreshUI() {
        // Posted to the UI thread so callers on other threads can start autoRefresh, which leads
        // to onRefresh reloading the page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSmartRefreshLayout.autoRefresh();
            }
        });

    }

    @Override
    public void onGoReport(String type,String id) {
        // Only logs the chart URL that type and id would form; nothing is loaded.
        FlyLog.d("onGoReport:type:" + type + "    id:" + id+"  url:"+String.format(health_chart, type,id));
    }

    @Override
    public void onGoPDF(String url) {
        FlyLog.d("onGoPDF:url:" + url);
        // Passes the route path, the extra key "report_pdf" and the URL to the presenter to open
        // the PDF screen.
        presenter.go("/detection/EcgPdfActivity", "report_pdf", url);
    }
}
