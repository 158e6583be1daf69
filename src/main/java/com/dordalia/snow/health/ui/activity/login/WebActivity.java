package com.dordalia.snow.health.ui.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.draw.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows one web page (the agreement and privacy links of the privacy dialog). Started by an
 * explicit Intent with the String extras web_title (toolbar title) and web_url (page to load).
 */
public class WebActivity extends BaseActivity {

    private Toolbar tlTitle;
    private X5WebView mX5WebView;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        mX5WebView = findViewById(R.id.wv_web);
        mX5WebView.getSettings().setJavaScriptEnabled(true);
        mX5WebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen, not in another browser.
        mX5WebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getIntent().getStringExtra("web_title"));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));
        mX5WebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mX5WebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
