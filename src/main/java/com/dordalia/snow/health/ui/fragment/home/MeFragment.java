/*
 * Builds a user screen: it binds a header with photo, name and VIP expiry, plus a row of menu
 * buttons, and turns each tap into a route for MePresenter or an external web page. Each resume
 * asks the presenter for user info and plan data again. The userInfo and getUserMeal callbacks
 * write the results into the views on the UI thread, and skip any view that is not bound. onAttach
 * keeps the host activity so that initData can push the title and top icons below the status bar.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.presenter.fragment.home.MePresenter;
import com.dordalia.snow.health.utils.Dp2PxUtil;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.fragment.home.MeView;

public class MeFragment extends BaseFragment<MePresenter> implements MeView {

    private RadioGroup rgMenuMeTop, rgMenuMeBottom;
    private RadioButton rbMeCdk, rbMeLinkman, rb_me_mall, rbMePlan, rbMeOrder;
    /**
     * Set in onAttach. initData reads it to measure the status bar height.
     */
    private Activity mActivity;
    private RelativeLayout rlMeUserInfo;
    private LinearLayout llMeVip;
    private ImageButton ivMeMsg, ivMeSetting;
    private ImageView ivMeHead, ivMeRank;
    private TextView tvMeName, tvMeTime, tvMeTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected MePresenter getPresenter() {
        return new MePresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Ids are looked up through the host activity's view tree, not this fragment's root, so
        // they resolve only once this layout is part of that activity's window.
        rlMeUserInfo = getActivity().findViewById(R.id.rl_me_user_info);
        llMeVip = getActivity().findViewById(R.id.ll_me_vip);
        ivMeMsg = getActivity().findViewById(R.id.iv_me_msg);
        ivMeSetting = getActivity().findViewById(R.id.iv_me_setting);
        ivMeHead = getActivity().findViewById(R.id.iv_me_head);
        ivMeRank = getActivity().findViewById(R.id.iv_me_rank);
        tvMeName = getActivity().findViewById(R.id.tv_me_name);
        tvMeTime = getActivity().findViewById(R.id.tv_me_time);
        tvMeTitle = getActivity().findViewById(R.id.tv_me_title);
        rgMenuMeTop = getActivity().findViewById(R.id.rg_menu_me_top);
        rgMenuMeBottom = getActivity().findViewById(R.id.rg_menu_me_bottom);
        rbMeCdk = getActivity().findViewById(R.id.rb_me_cdk);
        rbMeLinkman = getActivity().findViewById(R.id.rb_me_linkman);
        rb_me_mall = getActivity().findViewById(R.id.rb_me_mall);
        rbMePlan = getActivity().findViewById(R.id.rb_me_plan);


        // The eight clickable views all report to this fragment's onClick, which branches on the
        // view id.
        rlMeUserInfo.setOnClickListener(this);
        llMeVip.setOnClickListener(this);
        ivMeMsg.setOnClickListener(this);
        ivMeSetting.setOnClickListener(this);

        rbMeCdk.setOnClickListener(this);
        rbMeLinkman.setOnClickListener(this);
        rb_me_mall.setOnClickListener(this);
        rbMePlan.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each top margin is the status bar height plus 10, so a bar height of 24 gives a margin
        // of 34 and the title clears the bar.
        int statusHeight = Dp2PxUtil.getStatusBarHeight(mActivity);
        Dp2PxUtil.setMargins(tvMeTitle, 0, statusHeight + 10, 0, 0);
        // The two icons also get a right margin of 48, which keeps them off the screen edge.
        Dp2PxUtil.setMargins(ivMeMsg, 0, statusHeight + 10, 48, 0);
        Dp2PxUtil.setMargins(ivMeSetting, 0, statusHeight + 10, 48, 0);
    }

    @Override
    public void ToastMessage(String message) {
        // The toast is shown on the host activity and lasts for the short duration.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        // Most ids pass a route path to presenter.go. The mall button instead leaves the app, and
        // ids that don't match do nothing.
        switch (v.getId()) {

            case R.id.iv_me_msg: {
                presenter.go("/me/NotificationActivity");
                break;
            }
            case R.id.iv_me_setting: {
                presenter.go("/me/SettingActivity");
                break;
            }
            case R.id.rl_me_user_info: {
                presenter.go("/login/UserInfoActivity");
                break;
            }
            case R.id.ll_me_vip: {
                presenter.go("/me/VipActivity");
                break;
            }

            case R.id.rb_me_cdk: {
                presenter.go("/me/CdkActivity");
                break;
            }
            case R.id.rb_me_linkman: {
                presenter.go("/me/LinkmanActivity");
                break;
            }

            case R.id.rb_me_mall: {
                Uri uri = Uri.parse("https://mall.example/shop/index");//需要访问的Web地址
                // ACTION_VIEW with a parsed URI lets the system choose an app to open the page,
                // rather than routing inside the app.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            }
            case R.id.rb_me_plan: {
                presenter.go("/me/MyPlanActivity");
                break;
            }


            default:
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent again on every resume, so the header and VIP date reload each
        // time the screen returns.
        presenter.getUserInfo();
        presenter.getUserMeal();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is assumed to be an Activity; any other host would throw a
        // ClassCastException here.
        mActivity = (Activity) context;
    }


    @Override
    public void userInfo(String photoUrl, String name) {
        // The name is saved to preferences under "userName" before the UI update is posted, so it
        // is stored even if the views are gone.
        PreferenceUtils.putString("userName", name);
        // runOnUiThread runs the block at once on the main thread, or posts it there from any
        // other thread, so the callback may arrive on any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The photo is decoded asynchronously and handed to the listener. The null check
                // covers the view not being bound when the bitmap arrives.
                GlideUtils.loadUrlToBitmap1(getActivity(), photoUrl, new GlideUtils.OnGlideBitmapResultListener() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (ivMeHead != null) {
                            ivMeHead.setImageBitmap(bitmap);
                        }
                    }
                });
                if (tvMeName != null) {
                    tvMeName.setText(name);
                }
            }
        });
    }

    /**
     * 根据 vip到期时间
     *
     * @param time vip到期时间, yyyyMMdd 开头
     */
    @Override
    public void getUserMeal(String time) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvMeTime != null) {
                    // Only values of at least 8 characters are formatted. The first 4, next 2 and
                    // next 2 characters are joined with slashes, so "12345678xyz" becomes
                    // "1234/56/78" and is appended to the label.
                    if (!TextUtils.isEmpty(time) && time.length() >= 8) {
                        StringBuffer sb = new StringBuffer();
                        String date = sb.append(time.substring(0, 4)).append("/").append(time.substring(4, 6)).append("/").append(time.substring(6, 8)).toString();
                        tvMeTime.setText(getString(R.string.vip_me_time) + date);
                    } else {
                        // A null, empty or shorter value shows the label alone, with no date.
                        tvMeTime.setText(getString(R.string.vip_me_time));
                    }
                } else {
                    // Reached when the time view was never bound, so nothing is shown and only a
                    // log line is written.
                    FlyLog.d("getUserMeal null");
                }

            }
        });
    }
}
