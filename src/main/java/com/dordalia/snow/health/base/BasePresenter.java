/*
 * Base presenter shared by BaseActivity and BaseFragment. The constructor stores the view behind a
 * WeakReference, the host calls setActivity (and, for fragments, setFragment) right after
 * getPresenter, and detachView ends the link in onDestroy. Between those calls, subclasses use the
 * helpers: many startActivity overloads that pass extras through ARouter, exitLogin and needLogin
 * over keys in PreferenceUtils, toasts routed back to the view, keyboard hiding, resource lookups
 * and a version dialog. Methods that touch activity need setActivity to have run and detachView
 * not yet.
 */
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
 * T is the view interface, and toast relies on its ToastMessage method.
 */
public abstract class BasePresenter<T extends BaseView> {

    /**
     * Weak, so the presenter never keeps the view alive. get may return null, and toast checks for
     * that.
     */
    protected WeakReference<T> view;
    /**
     * Set by the host and cleared in detachView. hideInputMethod and verDialog dereference it.
     */
    protected Activity activity;
    protected Fragment fragment;

    public BasePresenter(T view) {
        // Attaching here means view stays set for the presenter's whole life until detachView.
        attachView(view);
    }

    /**
     * Presenter中绑定view
     *
     * @param view
     */
    public void attachView(T view) {
        // Replaces any earlier reference, so calling it again rebinds the presenter to another
        // view.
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
            // With view null, a later toast throws inside its try block and the error is only
            // printed, so late messages are dropped.
            view = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            // Only the dialog from the latest verDialog call is tracked, because each call
            // replaces mDialog.
            mDialog.dismiss();
        }
        if (activity != null) {
            activity = null;
        }
    }


    /**
     * 阿里巴巴框架的startActivityde参数
     *
     * @param path
     */

    protected void startActivity(String path) {
        // Each overload builds a route for path, adds extras in parameter order with the matching
        // withString, withInt, withBoolean, withParcelable or withByteArray, then navigates. The
        // compiler picks the overload by argument types: startActivity(path, "id", 5) adds an int
        // extra, and startActivity(path, "id", "5") adds a String one.
        ARouter.getInstance().build(path).navigation();
    }

    protected void startActivity(String path, String key1, String value1) {
        ARouter.getInstance().build(path).withString(key1, value1).navigation();
    }

    protected void startActivity(String path, String key1, int value1) {
        ARouter.getInstance().build(path).withInt(key1, value1).navigation();
    }

    /**
     * Keys and values pair up by position, so swapping two arguments of the same type changes
     * which extra the target receives.
     */
    protected void startActivity(String path, String key1, String value1, String key2, int value2) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).navigation();
    }

    /**
     * Each slot has a fixed type: the first extra is a String and the next six are ints. The
     * target must read each key with that same type.
     */
    protected void startActivity(String path, String key1, String value1, String key2, int value2, String key3, int value3, String key4, int value4, String key5, int value5, String key6, int value6, String key7, int value7) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).withInt(key3, value3).withInt(key4, value4).withInt(key5, value5).withInt(key6, value6).withInt(key7, value7).navigation();
    }

    /**
     * Carries the same seven extras as the overload above plus two trailing String extras.
     */
    protected void startActivity(String path, String key1, String value1, String key2, int value2, String key3, int value3, String key4, int value4, String key5, int value5, String key6, int value6, String key7, int value7, String key8, String value8, String key9, String value9) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).withInt(key3, value3).withInt(key4, value4).withInt(key5, value5).withInt(key6, value6).withInt(key7, value7).withString(key8, value8).withString(key9, value9).navigation();
    }

    /**
     * Adds a third trailing String extra to the previous layout.
     */
    protected void startActivity(String path, String key1, String value1, String key2, int value2, String key3, int value3, String key4, int value4, String key5, int value5, String key6, int value6, String key7, int value7, String key8, String value8, String key9, String value9, String key10, String value10) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).withInt(key3, value3).withInt(key4, value4).withInt(key5, value5).withInt(key6, value6).withInt(key7, value7).withString(key8, value8).withString(key9, value9).withString(key10, value10).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, int value2, String key3, String value3, String key4, int value4) {
        ARouter.getInstance().build(path).withInt(key1, value1).withInt(key2, value2).withString(key3, value3).withInt(key4, value4).navigation();
    }

    /**
     * BleHeart is added with withParcelable, so it must implement Parcelable, and the target reads
     * it back under the same key.
     */
    protected void startActivity(String path, String key1, int value1, String key2, BleHeart value2, String key3, int value3, String key4, String value4, String key5, int value5, String key6, int value6) {
        ARouter.getInstance().build(path).withInt(key1, value1).withParcelable(key2, value2).withInt(key3, value3).withString(key4, value4).withInt(key5, value5).withInt(key6, value6).navigation();
    }

    protected void startActivity(String path, String key1, String value1, String key2, String value2, String key3, String value3) {
        ARouter.getInstance().build(path).withString(key1, value1).withString(key2, value2).withString(key3, value3).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, String value2, String key3, int value3) {
        ARouter.getInstance().build(path).withInt(key1, value1).withString(key2, value2).withInt(key3, value3).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, String value2, String key3, String value3) {
        ARouter.getInstance().build(path).withInt(key1, value1).withString(key2, value2).withString(key3, value3).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5, String key6, String value6) {
        ARouter.getInstance().build(path).withInt(key1, value1).withString(key2, value2).withString(key3, value3).withString(key4, value4).withString(key5, value5).withString(key6, value6).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5, String key6, int value6, String key7, String value7, String key8, int value8) {
        ARouter.getInstance().build(path).withInt(key1, value1).withString(key2, value2).withString(key3, value3).withString(key4, value4).withString(key5, value5).withInt(key6, value6).withString(key7, value7).withInt(key8, value8).navigation();
    }

    /**
     * The fourth extra is a boolean, added with withBoolean.
     */
    protected void startActivity(String path, String key1, String value1, String key2, int value2, String key3, String value3, String key4, boolean value4) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).withString(key3, value3).withBoolean(key4, value4).navigation();

    }

    protected void startActivity(String path, String key1, String value1, String key2, int value2, String key3, String value3, String key4, boolean value4, String key5, String value5, String key6, String value6) {
        ARouter.getInstance().build(path).withString(key1, value1).withInt(key2, value2).withString(key3, value3).withBoolean(key4, value4).withString(key5, value5).withString(key6, value6).navigation();

    }

    protected void startActivity(String path, String key1, String value1, String key2, String value2, String key3, String value3, String key4, int value4) {
        ARouter.getInstance().build(path).withString(key1, value1).withString(key2, value2).withString(key3, value3).withInt(key4, value4).navigation();
    }

    protected void startActivity(String path, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5, String key6, int value6) {
        ARouter.getInstance().build(path).withString(key1, value1).withString(key2, value2).withString(key3, value3).withString(key4, value4).withString(key5, value5).withInt(key6, value6).navigation();
    }

    protected void startActivity(String path, String key1, String value1, String key2, String value2) {
        ARouter.getInstance().build(path).withString(key1, value1).withString(key2, value2).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, int value2) {
        ARouter.getInstance().build(path).withInt(key1, value1).withInt(key2, value2).navigation();
    }

    protected void startActivity(String path, String key1, int value1, String key2, int value2, String key3, int value3) {
        ARouter.getInstance().build(path).withInt(key1, value1).withInt(key2, value2).withInt(key3, value3).navigation();
    }

    /**
     * Mixes a Parcelable BleHeart in slot three and a byte array in slot eight with int and String
     * extras.
     */
    protected void startActivity(String path, String key1, int value1, String key2, String value2, String key3, BleHeart value3, String key4, int value4, String key5, int value5, String key6, String value6, String key7, int value7, String key8, byte[] value8) {
        ARouter.getInstance().build(path).withInt(key1, value1).withString(key2, value2).withParcelable(key3, value3).withInt(key4, value4).withInt(key5, value5).withString(key6, value6).withInt(key7, value7).withByteArray(key8, value8).navigation();
    }

    /**
     * 退出登录后，数据恢复初始值
     */
    protected void exitLogin() {
        // Keys are overwritten with empty strings rather than removed. Readers that test with
        // TextUtils.isEmpty, like needLogin, then see the user as logged out.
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
        // Example: a Token of "abc" with an empty userPhone counts as logged out, so goLogin runs
        // and true is returned. When both values are non-empty, the method returns false with no
        // side effect.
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

    /**
     * Empty by default, so needLogin only reports its result unless a subclass overrides this.
     */
    protected void goLogin() {

    }

    /**
     * Shows the message through the view's ToastMessage. Empty text is ignored, and a view that
     * has been collected turns the call into a no-op.
     */
    protected void toast(String msg) {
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

    protected void toast(int resId) {
        // The id is resolved against application resources, so it works whether or not activity is
        // set.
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

        // Needs setActivity to have run. It hides the keyboard using the window token of the
        // activity's decor view, and only when an input method is active.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 根据id获取string
     */
    protected String getString(int id) {

        // Uses application resources rather than activity, so lookups keep working after
        // detachView.
        return MyApplication.getInstance().getResources().getString(id);
    }

    /**
     * 根据id获取数组
     */
    protected String[] getArray(int id) {
        return MyApplication.getInstance().getResources().getStringArray(id);
    }

    /**
     * The last dialog built by verDialog. detachView dismisses it if it is still showing.
     */
    private Dialog mDialog;

    //版本提示对话框，点击后跳转到应用详情页
    public void verDialog(int i) {
        // Builds a dialog with no title and a transparent background from dialog_app; a tap
        // outside it dismisses it. An i of 2 shows dialog_app_tip, and any other value shows
        // setting_new. activity must be set.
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
        if (2 == i) {
            dialogTip.setText(activity.getString(R.string.dialog_app_tip));
        } else {
            dialogTip.setText(activity.getString(R.string.setting_new));
        }
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping tv_dialog_exit passes this package name and the app label to
                // PackageUtils.launchAppDetail.
                PackageUtils.launchAppDetail(activity, "com.dordalia.snow.health", getString(R.string.app_name));
            }
        });

    }
}
