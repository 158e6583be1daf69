package com.dordalia.snow.health.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.app.MyApplication;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.utils.PackageUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;

import java.lang.ref.WeakReference;

/**
 * Base presenter. It holds its view weakly. activity and fragment are set by BaseActivity or
 * BaseFragment after construction.
 */
public abstract class BasePresenter<T extends BaseView> {

    /**
     * Weak, so the presenter does not keep the view alive. get() may return null once the view is
     * collected.
     */
    protected WeakReference<T> view;
    protected Activity activity;
    protected Fragment fragment;

    /**
     * activity is null until setActivity runs. hideInputMethod and verDialog need it, so they only
     * work between the host's onCreate and detachView.
     */
    public BasePresenter(T view) {
        attachView(view);
    }

    /**
     * Presenter中绑定view
     *
     * @param view
     */
    public void attachView(T view) {
        this.view = new WeakReference<>(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 将View和Present之间的双向联系断开，销毁View和Present
     */
    public void detachView() {
        // Clears the view and the activity, and closes a version dialog still showing. fragment
        // is not reset here.
        if (view != null) {
            view.clear();
            view = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (activity != null) {
            activity = null;
        }
    }


    /**
     * 阿里巴巴框架的startActivityde参数
     *
     * @param s
     */

    protected void startActivity(String s) {
        ARouter.getInstance().build(s).navigation();
    }

    /**
     * Every overload takes the route path first, then key/value pairs added as extras in argument
     * order. Overloads differ only in the sequence of value types, so a new one with an existing
     * sequence will not compile.
     */
    protected void startActivity(String s, String c, String d) {
        ARouter.getInstance().build(s).withString(c, d).navigation();
    }

    protected void startActivity(String s, String c, int d) {
        ARouter.getInstance().build(s).withInt(c, d).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, int j) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, int j, String k, int l, String m, int n, String p, int q, String r, int t, String u, int v) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).withInt(k, l).withInt(m, n).withInt(p, q).withInt(r, t).withInt(u, v).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, int j, String k, int l, String m, int n, String p, int q, String r, int t, String u, int v, String w, String x, String y, String z) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).withInt(k, l).withInt(m, n).withInt(p, q).withInt(r, t).withInt(u, v).withString(w, x).withString(y, z).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, int j, String k, int l, String m, int n, String p, int q, String r, int t, String u, int v, String w, String x, String y, String z, String g, String h) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).withInt(k, l).withInt(m, n).withInt(p, q).withInt(r, t).withInt(u, v).withString(w, x).withString(y, z).withString(g, h).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, int j, String k, String g, String t, int y) {
        ARouter.getInstance().build(s).withInt(c, d).withInt(f, j).withString(k, g).withInt(t, y).navigation();
    }

    /**
     * withParcelable requires BleHeart to implement Parcelable.
     */
    protected void startActivity(String s, String c, int d, String f, BleHeart j, String ks, int sj, String ks1, String sj1, String ks2, int sj2, String ks3, int sj3) {
        ARouter.getInstance().build(s).withInt(c, d).withParcelable(f, j).withInt(ks, sj).withString(ks1, sj1).withInt(ks2, sj2).withInt(ks3, sj3).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, String j, String k, String g) {
        ARouter.getInstance().build(s).withString(c, d).withString(f, j).withString(k, g).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, String j, String k, int g) {
        ARouter.getInstance().build(s).withInt(c, d).withString(f, j).withInt(k, g).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, String j, String k, String g) {
        ARouter.getInstance().build(s).withInt(c, d).withString(f, j).withString(k, g).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, String j, String k, String g, String fz, String fzhaos, String xm, String sl, String cz, String dg) {
        ARouter.getInstance().build(s).withInt(c, d).withString(f, j).withString(k, g).withString(fz, fzhaos).withString(xm, sl).withString(cz, dg).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, String j, String k, String g, String fz, String fzhaos, String xm, String sl, String cz, int n, String p, String q, String r, int t) {
        ARouter.getInstance().build(s).withInt(c, d).withString(f, j).withString(k, g).withString(fz, fzhaos).withString(xm, sl).withInt(cz, n).withString(p, q).withInt(r, t).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, int j, String k, String g, String l, boolean bl) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).withString(k, g).withBoolean(l, bl).navigation();

    }

    protected void startActivity(String s, String c, String d, String f, int j, String k, String g, String l, boolean bl, String m, String n, String o, String p) {
        ARouter.getInstance().build(s).withString(c, d).withInt(f, j).withString(k, g).withBoolean(l, bl).withString(m, n).withString(o, p).navigation();

    }

    protected void startActivity(String s, String c, String d, String f, String j, String k, String g, String l, int bl) {
        ARouter.getInstance().build(s).withString(c, d).withString(f, j).withString(k, g).withInt(l, bl).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, String j, String k, String g, String l, String bl, String m, String n, String o, int p) {
        ARouter.getInstance().build(s).withString(c, d).withString(f, j).withString(k, g).withString(l, bl).withString(m, n).withInt(o, p).navigation();
    }

    protected void startActivity(String s, String c, String d, String f, String j) {
        ARouter.getInstance().build(s).withString(c, d).withString(f, j).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, int j) {
        ARouter.getInstance().build(s).withInt(c, d).withInt(f, j).navigation();
    }

    protected void startActivity(String s, String c, int d, String f, int j, String k, int l) {
        ARouter.getInstance().build(s).withInt(c, d).withInt(f, j).withInt(k, l).navigation();
    }

    /**
     * The last pair carries raw bytes via withByteArray.
     */
    protected void startActivity(String s, String c, int d, String f, String j, String k, BleHeart fzhaos, String g, int sl, String fz, int n, String xm, String p, String cz, int q, String y, byte[] bsv) {
        ARouter.getInstance().build(s).withInt(c, d).withString(f, j).withParcelable(k, fzhaos).withInt(g, sl).withInt(fz, n).withString(xm, p).withInt(cz, q).withByteArray(y, bsv).navigation();
    }

    /**
     * 退出登录后，数据恢复初始值
     */
    protected void exitLogin() {
        // Keys are set to empty strings, not removed. needLogin uses TextUtils.isEmpty, which
        // treats "" like a missing value, so this counts as logged out.
        PreferenceUtils.putString("Token", "");
        PreferenceUtils.putString("userPhone", "");
        PreferenceUtils.putString("uuid", "");
        PreferenceUtils.putString("pd_id", "");
        PreferenceUtils.putString("pd_name", "");
        PreferenceUtils.putString("pd_photo", "");
        PreferenceUtils.putString("pd_type", "");
        PreferenceUtils.putString("pd_hospital", "");
        PreferenceUtils.putString("pd_position", "");
        PreferenceUtils.putString("pd_dictum", "");
        PreferenceUtils.putString("pd_adept", "");
        PreferenceUtils.putString("pd_education", "");
        PreferenceUtils.putString("pd_achievement", "");
        PreferenceUtils.putString("pd_likeCount", "");
        PreferenceUtils.putString("pd_advisoryCount", "");
        PreferenceUtils.putString("consult_percentage", "");
        PreferenceUtils.putString("like_state", "");
    }

    //如果返回true则需要做对应的处理，如去登录、弹出实名认证对话框等
    protected boolean needLogin() {
        boolean needLogin = false;

        String sign = PreferenceUtils.getString("Token");
        String userName = PreferenceUtils.getString("userPhone");
        //判空并且登录后跳转，否则跳转到登录页面
        if (isEmpty(sign) || isEmpty(userName)) {
            needLogin = true;
            goLogin();
        } else {
            needLogin = false;
        }

        return needLogin;
    }

    protected void goLogin() {

    }

    protected void toast(String msg) {
        if (isEmpty(msg)) {
            return;
        }
        try {
            // After detachView the field view is null, so view.get() throws. The catch swallows
            // that and the message is dropped.
            if (view.get() != null) {
                view.get().ToastMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void toast(int resId) {
        // An unknown resId throws here, outside the try block.
        String msg = MyApplication.getInstance().getResources().getString(resId);
        if (isEmpty(msg)) {
            return;
        }
        try {
            if (view.get() != null) {
                view.get().ToastMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public void hideInputMethod() {

        // The activity must be set. hideSoftInputFromWindow is called only while the input method
        // is active.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 根据id获取string
     */
    protected String getString(int id) {

        return MyApplication.getInstance().getResources().getString(id);
    }

    /**
     * 根据id获取数组
     */
    protected String[] getArray(int id) {
        return MyApplication.getInstance().getResources().getStringArray(id);
    }

    /**
     * Holds only the most recent dialog. Each verDialog call creates a new one.
     */
    private Dialog mDialog;

    //版本提示对话框，点击后跳转到应用详情页
    public void verDialog(int i) {
        View root;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(activity).inflate(R.layout.dialog_app, null);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();

        TextView tvVersion = root.findViewById(R.id.tv_dialog_exit);
        TextView dialogTip = root.findViewById(R.id.tv_dialog_app_tip);
        // i == 2 shows dialog_app_tip. Any other value shows setting_new.
        if (2 == i) {
            dialogTip.setText(activity.getString(R.string.dialog_app_tip));
        } else {
            dialogTip.setText(activity.getString(R.string.setting_new));
        }
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page through PackageUtils, passing its package name and
                // app_name.
                PackageUtils.launchAppDetail(activity, "com.dordalia.snow.health", getString(R.string.app_name));
            }
        });

    }
}
