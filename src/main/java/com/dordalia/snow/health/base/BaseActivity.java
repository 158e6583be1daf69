/*
 * Base for the app's screens: onCreate sets a translucent status bar, portrait orientation and
 * keyboard resize, inflates the subclass layout, registers the screen with ActivityStack, injects
 * ARouter fields, styles the status bar, then builds and wires the presenter before calling
 * initViews and initData. Subclasses also get a shared toolbar setup, a main-thread toast, and a
 * permission flow. In that flow, request checks a fixed permission list, asks only for the missing
 * ones, and reports the outcome through OnPermissionsResult from onRequestPermissionsResult.
 * onDestroy detaches the presenter and cancels the static toast.
 */
package com.dordalia.snow.health.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.utils.ActivityStack;
import com.dordalia.snow.health.utils.SoftHideKeyBoardUtil;
import com.dordalia.snow.health.utils.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract: subclasses supply the four abstract hooks below and onClick from View.OnClickListener.
 * T is the presenter type that getPresenter returns.
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Tags the calls from requestPermission, so onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;//权限请求码
    // 所需的全部权限
    static final private String[] mStrPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Static, so every BaseActivity instance shares one list. checkPermissionsAll empties and
     * refills it, and requestPermissionAll sends whatever it holds at that moment.
     */
    static private List<String> mPerList = new ArrayList<>();
    /**
     * Holds the permissions denied in the latest result. This same list object is handed to OnFail
     * and is cleared at the start of the next result.
     */
    private List<String> mPerNoList = new ArrayList<>();
    protected TextView tvTitleCenter, tvTitleRight;//左中右Title
    protected ImageView ivTitleLeft, ivTitleRight, ivTitleRightT;//左右两侧图片Button
    protected LinearLayout mLinearLayout;
    public Activity activity;

    public T presenter;

    /**
     * Listener from the latest requestPermissionAll. A new request replaces it, so only the last
     * caller hears the outcome.
     */
    private OnPermissionsResult permissionsResult;
    /**
     * One static Toast reused across all instances, so a new message replaces the text on screen
     * instead of queueing another toast.
     */
    private static Toast toast;
    protected abstract T getPresenter();

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本设置透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestedOrientation();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//让键盘上推
        // The content view is set before initViews runs, so view lookups there find the subclass
        // layout.
        setContentView(getLayoutId());
        activity = this;
        //加入堆栈管理
        ActivityStack.getScreenManager().pushActivity(this);
        SoftHideKeyBoardUtil.assistActivity(activity);
        // Injection runs before initViews and initData, so the route extras are already in the
        // annotated fields when those methods read them.
        ARouter.getInstance().inject(this);//阿里巴巴框架使用
        setStatusBar();
        // The presenter exists and holds this activity before initViews and initData, so both may
        // call it. A null from getPresenter is allowed and skips the wiring.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.setActivity(this);
        }
        initViews(savedInstanceState);
        initData();

    }

    /**
     * 横竖屏
     */
    public void requestedOrientation() {
        // Fixed to portrait. A subclass can override this method to allow another orientation, and
        // onCreate calls it before setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 状态栏颜色
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        // setSystemUiVisibility replaces the decor view's whole flag set with the single flag
        // below.
        Window window = getWindow();
        // 状态栏文字和图标使用深色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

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
        // Posting to the main looper lets callers on any thread show a toast.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first call creates the toast with the activity that made it. Later calls
                // from any screen reuse it through setText until an onDestroy clears it.
                if (toast == null) {
                    toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                }
                toast.show();
            }
        });

    }

    /**
     * 头部画面初始化
     */
    //自定义Title
    public void initTitle(Toolbar toolbar, String centerTitle) {
        setTitle(toolbar);
        // The toolbar layout must contain the ids that setTitle looks up; otherwise findViewById
        // gives null here.
        tvTitleCenter.setText(centerTitle);


    }

    //自定义Title
    public void initTitle(Toolbar toolbar, int centerTitle) {
        setTitle(toolbar);
        // The int overload takes a string resource id, which TextView resolves itself.
        tvTitleCenter.setText(centerTitle);

    }

    /**
     * Caches the toolbar's child views in the protected fields for subclasses. It then makes the
     * toolbar the action bar with its built-in title hidden, so only the custom centred text
     * shows, and finally attaches the click handlers.
     */
    private void setTitle(Toolbar toolbar) {

        tvTitleCenter = toolbar.findViewById(R.id.tv_title_center);
        ivTitleLeft = toolbar.findViewById(R.id.iv_title_left);
        ivTitleRight = toolbar.findViewById(R.id.iv_title_right);
        tvTitleRight = toolbar.findViewById(R.id.tv_title_right);
        ivTitleRightT = toolbar.findViewById(R.id.iv_title_right_t);
        mLinearLayout = toolbar.findViewById(R.id.line_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setLeftClick();
    }

    /**
     * The left icon and the back area both close the screen, and the right text calls ShownUI. All
     * three views must exist in the toolbar, because each is dereferenced here.
     */
    protected void setLeftClick() {
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShownUI();
            }
        });
    }

    /**
     * Empty by default. Subclasses override it to react to taps on the right title text.
     */
    protected void ShownUI() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view, its activity and any dialog still showing. The static
        // toast is cancelled even when another screen showed it last.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter=null;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }


    }

    /**
     * Callback for request. OnSuccess comes when nothing is missing or when everything asked for
     * is granted; otherwise OnFail comes with the denied names.
     */
    public interface OnPermissionsResult {
        void OnSuccess();

        void OnFail(List<String> noPermissions);
    }

    /**
     * 申请权限
     *
     * @param permissionsResult 申请权限结果返回
     */
    public void request(OnPermissionsResult permissionsResult) {

        // If every permission is already granted, nothing is requested and OnSuccess is called
        // at once.
        if (!checkPermissionsAll()) {
            requestPermissionAll(permissionsResult);
        } else {
            permissionsResult.OnSuccess();
        }
    }

    /**
     * 检查权限
     *
     * @param permission 权限
     * @return true  表示具有此权限 ; false 表示未获得授权
     */
    protected boolean checkPermissions(String permission) {
        // Returns true only from API 23 up and only when the permission is granted. Below API 23
        // it always reports the permission as missing.
        return VERSION.SDK_INT >= VERSION_CODES.M && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查所有权限
     *
     * @return true 表示已获取权限 ; false 表示未获得授权
     */
    protected boolean checkPermissionsAll() {
        // Example: if only CAMERA and READ_CONTACTS are not granted, the list ends as those two
        // and the method returns false.
        mPerList.clear();
        // 未被授予的权限加入待申请列表
        for (int i = 0; i < mStrPermission.length; i++) {
            if (!checkPermissions(mStrPermission[i])) {
                mPerList.add(mStrPermission[i]);
            }
        }
        return mPerList.size() <= 0;
    }

    /**
     * 申请指定的权限
     *
     * @param permissions
     */
    public void requestPermission(String[] permissions) {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            // Below API 23 nothing is requested.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * 申请指定的权限(权限全部)
     *
     * @param permissionsResult
     */
    protected void requestPermissionAll(OnPermissionsResult permissionsResult) {
        this.permissionsResult = permissionsResult;

        // Asks only for the permissions that the last checkPermissionsAll found missing, so that
        // check must run first, as request does.
        requestPermission(mPerList.toArray(new String[mPerList.size()]));
    }


    /**
     * 申请权限之后的处理结果
     *
     * @param requestCode  请求权限 返回code
     * @param permissions  权限参数
     * @param grantResults 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPerNoList.clear();
        // A result with another request code, or an empty result, notifies no one.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // Example: the request was for storage and camera. If camera is granted and
                // storage denied, the list holds the storage names and OnFail receives it.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mPerNoList.add(permissions[i]);
                }
            }

            if (permissionsResult != null) {
                if (mPerNoList.size() == 0) {
                    /* 全部权限成功 */
                    permissionsResult.OnSuccess();
                } else {
                    /* 有一项或者多项权限失败 */
                    permissionsResult.OnFail(mPerNoList);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
