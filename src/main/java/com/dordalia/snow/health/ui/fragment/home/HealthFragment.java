/*
 * Health home tab: a card for the user's current plan showing its completion rate, and a list of
 * the user's other plans. The presenter reports the current plan through getAuditAndId, which
 * stores its title, id and sign. getOtherList then filters the incoming list against that stored
 * sign, so a list that arrives before the current plan is filtered only by the fixed sign rule.
 * Results and failures end in updateUI, which posts visibility changes to the UI thread. Taps on
 * the message icon, the retry image and the current-plan card are handled in onClick.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.presenter.fragment.home.HealthPresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.Dp2PxUtil;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.fragment.home.HealthView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseFragment<HealthPresenter> implements HealthView {

    private TextView tvHealthTitle, tvView;
    private ImageView ivHealthMsg, heath_empty, heath_error, heath_fail;
    private RecyclerView mRecyclerView;
    private Activity mActivity;
    private ProgressBar progressBar;
    private LinearLayout layoutProgress;
    private TextView textViewPro;
    /**
     * -1 means no current plan has been reported yet. onClick refuses to open the plan manager
     * while it holds this value.
     */
    private int buId = -1;
    /**
     * Sign of the current plan, set by getAuditAndId. It starts empty, so until then getOtherList
     * excludes no item because of a match with it.
     */
    private String sign = "";
    private String title;
    private CommonAdapter<ResultListBean> mCommonAdapter = null;
    /**
     * getOtherList clears and refills this same instance, which was handed to the adapter, and
     * updateUI then notifies the adapter so the new contents are drawn.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    private RelativeLayout rel_current_plan;

    @Override
    public void onResume() {
        super.onResume();
        FlyLog.d("onResume");
        // The current plan is requested on every resume. The answer arrives in getAuditAndId or in
        // one of the big-plan failure callbacks.
        presenter.getUserBplan("0");
    }

    @Override
    protected HealthPresenter getPresenter() {
        return new HealthPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views are found through the host activity's hierarchy, not a fragment root.
        tvHealthTitle = getActivity().findViewById(R.id.tv_health_title);
        ivHealthMsg = getActivity().findViewById(R.id.iv_health_msg);
        heath_empty = getActivity().findViewById(R.id.heath_empty);
        heath_error = getActivity().findViewById(R.id.heath_error);
        heath_fail = getActivity().findViewById(R.id.heath_fail);
        layoutProgress = getActivity().findViewById(R.id.liner_heath_txt);
        progressBar = getActivity().findViewById(R.id.health_progressbar);
        textViewPro = getActivity().findViewById(R.id.heath_txt_pro);
        // The message icon, the retry image and the current-plan card share this fragment as their
        // click listener, and onClick dispatches on the view id.
        getActivity().findViewById(R.id.iv_health_msg).setOnClickListener(this);
        heath_fail.setOnClickListener(this);
        rel_current_plan = getActivity().findViewById(R.id.rel_current_plan);
        rel_current_plan.setOnClickListener(this);
        mRecyclerView = getActivity().findViewById(R.id.heath_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No animation for notifyDataSetChanged()
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mCommonAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(ResultListBean model, CommonViewHolder viewHolder, int position, int type) {
                ImageView mImageView = viewHolder.getView(R.id.health_img);
                // Signs "0" to "5" map to protocolType 0 to 5 and to a banner image. Any other
                // sign sets neither, so the bean keeps whatever protocolType it already had.
                // getOtherList drops signs "0" to "3", so normally only "4" and "5" arrive here.
                switch (model.getSign()) {
                    case "0":
                        model.setProtocolType(0);
                        mImageView.setImageResource(R.mipmap.illustration_big_banner01_343120);
                        break;
                    case "1":
                        model.setProtocolType(1);
                        mImageView.setImageResource(R.mipmap.illustration_big_banner02_343120);
                        break;
                    case "2":
                        model.setProtocolType(2);
                        mImageView.setImageResource(R.mipmap.illustration_big_banner03_343120);
                        break;
                    case "3":
                        model.setProtocolType(3);
                        mImageView.setImageResource(R.mipmap.illustration_big_banner04_343120);
                        break;
                    case "4":
                        model.setProtocolType(4);
                        mImageView.setImageResource(R.mipmap.chahua_big_banner01_343120);
                        break;
                    case "5":
                        model.setProtocolType(5);
                        mImageView.setImageResource(R.mipmap.chahua_big_banner02_343120);
                        break;
                }
                viewHolder.getView(R.id.ll_health).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlyLog.d("onClick:" + model.getProtocolType());
                        // Opens the agreement screen with protocol "2" and the protocolType that
                        // was assigned to this model during binding.
                        presenter.go("/login/UserAgreementActivity", "protocol", "2", "protocolType", model.getProtocolType());
                    }
                });
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_health;
            }
        });
        mRecyclerView.setAdapter(mCommonAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlyLog.d("onAttach");
        // The activity is kept here because initData needs it to read the status bar height.
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlyLog.d("onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        FlyLog.d("onStop");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        LogUtils.e("health");
        // The title and the message icon each get a top margin of the status bar height plus 10;
        // for example, a height of 24 gives 34. The icon also gets a right margin of 48.
        int statusBarHeight = Dp2PxUtil.getStatusBarHeight(mActivity);
        Dp2PxUtil.setMargins(tvHealthTitle, 0, 10 + statusBarHeight, 0, 0);
        Dp2PxUtil.setMargins(ivHealthMsg, 0, 10 + statusBarHeight, 48, 0);
        FlyLog.d("onResume");
    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_health_msg:
                presenter.go("/me/NotificationActivity");
                break;
            case R.id.heath_fail:
                // Retry after a failure: the list of other plans is requested again.
                presenter.getOtherBigList();
                break;
            case R.id.rel_current_plan:
                // title and buId are filled only by getAuditAndId. A tap on the card before that,
                // or after a report with an empty title, shows a toast instead of navigating.
                if (TextUtils.isEmpty(title) || buId == -1) {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_heath));
                    return;
                }
                presenter.go("/plan/PlanManageActivity", "audit", title, "buId", buId);
                break;
            default:
                break;
        }
    }

    @Override
    public void getAuditAndId(String title, int id, String auditSign, float rate) {
        // These values are stored before the UI work is posted, so onClick and getOtherList see
        // them even if the Runnable has not run yet.
        this.title=title;
        this.buId = id;
        this.sign = auditSign;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty sign hides the progress row and leaves the card background as it was.
                if (TextUtils.isEmpty(auditSign) || TextUtils.isEmpty(String.valueOf(id))) {
                    layoutProgress.setVisibility(View.GONE);
                } else {
                    if (rel_current_plan != null) {
                        // Signs "0" to "5" each pick their own background. Any other sign falls
                        // back to the default plan photo, which is also the picture updateUI(3)
                        // sets.
                        switch (auditSign) {
                            case "0":
                                rel_current_plan.setBackgroundResource(R.mipmap.illustration_bigbanner01);
                                break;
                            case "1":
                                rel_current_plan.setBackgroundResource(R.mipmap.illustration_bigbanner02);
                                break;
                            case "2":
                                rel_current_plan.setBackgroundResource(R.mipmap.illustration_bigbanner03);
                                break;
                            case "3":
                                rel_current_plan.setBackgroundResource(R.mipmap.illustration_bigbanner04);
                                break;
                            case "4":
                                rel_current_plan.setBackgroundResource(R.mipmap.chahua_big_banner01_343120);
                                break;
                            case "5":
                                rel_current_plan.setBackgroundResource(R.mipmap.chahua_big_banner02_343120);
                                break;
                            default:
                                rel_current_plan.setBackgroundResource(R.mipmap.dp_plan_photo_2);
                                break;
                        }
                    }
                    layoutProgress.setVisibility(View.VISIBLE);
                    try {
                        if (textViewPro != null) {
                            // rate is a fraction. For example, 0.456f times 100 is about 45.6,
                            // which rounds half-up to 46 and shows as "46.0%" because a double is
                            // concatenated; the bar gets 46.
                            BigDecimal bg = new BigDecimal(rate * 100);
                            double percent = bg.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                            textViewPro.setText(percent + "%");
                            progressBar.setProgress((int) percent);
                        }
                    } catch (Exception ignored) {
                    }
                }

            }
        });
    }

    @Override
    public void getOtherList(List<ResultListBean> list) {
        // This branch runs when CommonUtils.isEmpty returns true. It logs the size and rebuilds
        // mList from the incoming list.
        if (CommonUtils.isEmpty(list)) {
            FlyLog.d("getOtherList:" + list.size());
            mList.clear();
            for (int i = 0; i < list.size(); i++) {
                // An item is kept only if its sign differs from the current plan's sign and is
                // none of "0" to "3". For example, with current sign "4" and incoming signs "0",
                // "4" and "5", only the "5" item is kept.
                if (!sign.equals(list.get(i).getSign())) {
                    if (!"0".equals(list.get(i).getSign()) && !"1".equals(list.get(i).getSign()) &&
                            !"2".equals(list.get(i).getSign()) && !"3".equals(list.get(i).getSign())) {
                        mList.add(list.get(i));
                    }
                }
            }
            // Type 0 is used even when the filter kept nothing, so an empty list is shown rather
            // than the empty image.
            updateUI(0);
        } else {
            updateUI(1);
        }
    }

    @Override
    public void onBigPlanFail(String msg) {
        // Both big-plan failure callbacks use type 3, which resets only the current-plan card and
        // leaves the list area unchanged.
        updateUI(3);
    }

    @Override
    public void onBigPlanError(String msg) {
        updateUI(3);
    }

    @Override
    public void onFail(String msg) {
        updateUI(2);
    }

    // type - 0 正常显示UI，1为空，2为出错，3为当前健康表显示没有其他健康表
    private void updateUI(int type) {
        // The update is skipped when getActivity() is null or already destroyed. Otherwise the
        // work is posted to the UI thread, whichever thread the callback came from.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only heath_empty and mRecyclerView are null-checked here. Types 0 to 2 set
                    // the visibility of all four list-area views, and types 0 and 1 also notify
                    // the adapter so mList is redrawn.
                    if (heath_empty != null && mRecyclerView != null) {
                        switch (type) {
                            case 0:
                                heath_empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                heath_error.setVisibility(View.GONE);
                                heath_fail.setVisibility(View.GONE);
                                mCommonAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                heath_empty.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                heath_error.setVisibility(View.GONE);
                                heath_fail.setVisibility(View.GONE);
                                mCommonAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                heath_empty.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                heath_error.setVisibility(View.GONE);
                                heath_fail.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                layoutProgress.setVisibility(View.GONE);
                                rel_current_plan.setBackgroundResource(R.mipmap.dp_plan_photo_2);
                                break;
                        }
                    }
                }
            });
        }
    }
}
