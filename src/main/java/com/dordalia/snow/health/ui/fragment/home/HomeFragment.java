/*
 * Home screen fragment that shows a doctor header and a horizontal list of plan cards, and routes
 * taps on them. On each onResume the presenter is asked to load data. It answers through the
 * HomeView callbacks: doctorInfo fills the header, getBuId stores the id sent with every plan
 * route, getUserPlanList rebuilds the cards by status, and updateUI switches to two placeholder
 * cards when there is no plan. A card tap parses the card's planned time window and either opens a
 * detection or plan route through presenter.go, or shows a toast saying why it cannot start.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.HorizontalItemDecoration;
import com.dordalia.snow.health.presenter.fragment.home.HomePresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.Dp2PxUtil;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.TimeUtil;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.fragment.home.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The header views and the list are found in initViews, which initRecycleView extends. Every route
 * opened from this screen goes through presenter.go, which takes a path followed by alternating
 * key and value arguments.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    private Activity mActivity;
    private RecyclerView rvHomeHealth;
    private ImageView ivHomeTopHead;
    private TextView tvHomeTopName;
    private TextView tvHomeTopKeshi;
    private TextView tvHomeTopHospital;
    private TextView tvHomeTopInfo;
    private RelativeLayout rlHomeTop;
    /**
     * Built once in initRecycleView over mList. Every later change edits mList in place and then
     * calls notifyDataSetChanged.
     */
    private CommonAdapter<ResultListBean> mAdapter;
    /**
     * The rows the adapter shows. Status 0 plans come first, then executedList, then overdueList;
     * placeholder mode replaces them with two cards.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    /**
     * Scratch buckets used only inside getUserPlanList to order the list. They are cleared before
     * each rebuild, so items from an earlier call never carry over.
     */
    private List<ResultListBean> overdueList = new ArrayList<>();
    private List<ResultListBean> executedList = new ArrayList<>();
    private ImageView ivHomeMsg;
    private ImageView ivHomeMyReport;
    private TextView tvHomeTitle;
    private ImageView heath_introduce;
    /**
     * Set by the getBuId callback and sent as "plan_bu_id" with every plan route. It stays 0 until
     * that callback runs.
     */
    private int buId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so initRecycleView and initData can build the layout manager, decoration and
        // margins. It is valid only between onAttach and onDestroy.
        mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter(this);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Views are looked up through the host activity, so the fragment layout must already be in
        // the activity's view hierarchy when this runs.
        rvHomeHealth = getActivity().findViewById(R.id.rv_home_health);
        ivHomeTopHead = getActivity().findViewById(R.id.iv_home_top_head);
        tvHomeTopName = getActivity().findViewById(R.id.tv_home_top_name);
        tvHomeTopKeshi = getActivity().findViewById(R.id.tv_home_top_keshi);
        tvHomeTopHospital = getActivity().findViewById(R.id.tv_home_top_hospital);
        tvHomeTopInfo = getActivity().findViewById(R.id.tv_home_top_info);
        heath_introduce = getActivity().findViewById(R.id.heath_introduce);
        rlHomeTop = getActivity().findViewById(R.id.rl_home_top);
        ivHomeMsg = getActivity().findViewById(R.id.iv_home_msg);
        ivHomeMyReport = getActivity().findViewById(R.id.iv_home_my_report);
        tvHomeTitle = getActivity().findViewById(R.id.tv_home_title);

        // These four views send clicks to this fragment's onClick switch, which maps each id to a
        // fixed route.
        rlHomeTop.setOnClickListener(this);
        ivHomeMsg.setOnClickListener(this);
        heath_introduce.setOnClickListener(this);
        ivHomeMyReport.setOnClickListener(this);

        initRecycleView();

    }

    private void initRecycleView() {
        //设置水平布局
        rvHomeHealth.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // initViews can run more than once. The count check adds the 15-unit spacing decoration
        // only once instead of stacking gaps.
        if (rvHomeHealth.getItemDecorationCount() == 0) {
            rvHomeHealth.addItemDecoration(new HorizontalItemDecoration(15, mActivity));
        }
        mAdapter = new CommonAdapter<ResultListBean>(mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(ResultListBean model, CommonViewHolder holder, int viewType, int layoutPosition) {

                // A title of "0" marks a placeholder card made by setEmptyPlan. It shows the
                // stored background and big title and hides the time text.
                if ("0".equals(model.getTitle())) {
                    holder.setVisibility(R.id.tv_home_health_plan_time, View.INVISIBLE);
                    holder.setImageResource(R.id.iv_heath_img, model.getBigPlanBackground());
                    holder.setText(R.id.tv_home_health_plan_tit, model.getBigPlanTitle());
                } else {
                    holder.setVisibility(R.id.tv_home_health_plan_time, View.VISIBLE);
                    holder.setText(R.id.tv_home_health_plan_tit, model.getTitle());
                    holder.setText(R.id.tv_home_health_plan_time, model.getPlannedTime());

                    // The image is picked by the title literal and by status: 0 gives the _nor
                    // image, 1 the carry-out image, 2 the expired image. The two heart-rhythm
                    // titles share the bg04 images. Any other title or status sets no image here.
                    if ("运动监测".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg01_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg01_carry_out);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg01_expired);
                        }
                    } else if ("测血压".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg03_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg03_carry_out);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg03_expired);
                        }
                    } else if ("测心律".equals(model.getTitle()) || "心律失常".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg04_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg04_carry_out);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg04_expired);
                        }
                    } else if ("吸烟监测".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg05_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg05_carry_out);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg05_expired);
                        }
                    } else if ("测体重".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg02_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg02_carry_out);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg02_expired);
                        }
                    } else if ("心脏负荷".equals(model.getTitle())) {
                        if (model.getStatus() == 0) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg06_nor);
                        } else if (1 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg06_carryout);
                        } else if (2 == model.getStatus()) {
                            holder.setImageResource(R.id.iv_heath_img, R.mipmap.illustration_bg06_expired);
                        }
                    }
                }

                // Captured here so the click listener below can send it as "plan_id".
                String plan_id = model.getId();

                View view = holder.getView(R.id.line_home_health_item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These defaults span 00:00 to 24:00, used when there is no planned time.
                        // In that case the start check passes anyway through the isEmpty test.
                        int start_hour = 0;
                        int start_minute = 0;
                        int end_hour = 24;
                        int end_minute = 0;
                        String plannedTime = model.getPlannedTime();


                        // Expects "HH:MM-HH:MM". For example, "08:00-09:30" gives a start of 8 and
                        // 0 and an end of 9 and 30.
                        if (!TextUtils.isEmpty(plannedTime)) {
                            String[] split = plannedTime.split("-");
                            String[] startTime = split[0].split(":");
                            String[] endTime = split[1].split(":");

                            start_hour = Integer.parseInt(startTime[0]);
                            start_minute = Integer.parseInt(startTime[1]);
                            end_hour = Integer.parseInt(endTime[0]);
                            end_minute = Integer.parseInt(endTime[1]);
                        }

                        FlyLog.d("onClick=111===" + model.getStatus());
                        // A card opens only if its status is 0 and either it has no planned time
                        // or the current time falls inside the parsed window. Placeholder cards
                        // never set a planned time, so they always open.
                        if (model.getStatus() == 0 && (TextUtils.isEmpty(model.getPlannedTime()) || TimeUtil.isCurrentInTimeScope(start_hour, start_minute, end_hour, end_minute))) {

                            String title = model.getTitle();
                            int keyData = -1;
                            // The title is first turned into a numeric key, so the two
                            // heart-rhythm titles can share one route below. An unknown title
                            // keeps -1 and opens nothing.
                            switch (title) {
                                case "测心律":
                                    keyData = 0;
                                    break;
                                case "心律失常":
                                    keyData = 1;
                                    break;
                                case "心脏负荷":
                                    keyData = 2;
                                    break;
                                case "测血压":
                                    keyData = 3;
                                    break;
                                case "测体重":
                                    keyData = 4;
                                    break;
                                case "运动监测":
                                    keyData = 5;
                                    break;
                                case "吸烟监测":
                                    keyData = 6;
                                    break;
                                case "0":
                                    keyData = 7;
                                    break;
                                default:
                                    break;
                            }
                            switch (keyData) {
                                case 0:
                                case 1:
                                    // heart_type 1 with routeType 1 covers both heart-rhythm
                                    // titles; the heart-load card goes to the same screen with
                                    // heart_type 5.
                                    presenter.go("/detection/TipActivity", "heart_type", 1, "routeType", 1, "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 2:
                                    presenter.go("/detection/TipActivity", "heart_type", 5, "routeType", 1, "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 3:
                                    presenter.go("/detection/BloodActivity", "blood_state", 1, "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 4:
                                    presenter.go("/detection/BmiActivity", "routeType", 1, "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 5:
                                    presenter.go("/plan/AerobicExerciseActivity", "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 6:
                                    presenter.go("/plan/ForbidSmokingActivity", "plan_id", plan_id, "plan_bu_id", buId);
                                    break;
                                case 7:
                                    FlyLog.d("onClick====" + model.getStatus());
                                    // Placeholder cards open the agreement screen with protocol
                                    // "2" and their own protocolType: 4 for the first card, 5 for
                                    // the second.
                                    presenter.go("/login/UserAgreementActivity", "protocol", "2", "protocolType", model.getProtocolType());
                                    break;
                            }
                        } else {
                            // This branch runs when the card did not open. Only the status-0 card
                            // that is outside its time window gets the "not time yet" toast.
                            if (model.getStatus() == 0 && !TextUtils.isEmpty(model.getPlannedTime()) && !TimeUtil.isCurrentInTimeScope(start_hour, start_minute, end_hour, end_minute)) {
                                ToastUtils.showToast(getActivity(), getString(R.string.not_time_yet));
                            }
                            // Status 1 and status 2 each show their own toast, so tapping an
                            // executed or overdue card never starts a measurement.
                            if (1 == model.getStatus()) {
                                ToastUtils.showToast(getActivity(), getString(R.string.home_plan_finish));
                            }
                            if (2 == model.getStatus()) {
                                ToastUtils.showToast(getActivity(), getString(R.string.home_plan_over));
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_home_health_plan;
            }
        });

        rvHomeHealth.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        LogUtils.e("home");
        // The title and message icon get a top margin of the status bar height plus 10, so they
        // sit below the status bar. The icon also gets a right margin of 48.
        int statusBarHeightPixel = Dp2PxUtil.getStatusBarHeight(mActivity);
        Dp2PxUtil.setMargins(tvHomeTitle, 0, statusBarHeightPixel + 10, 0, 0);
        Dp2PxUtil.setMargins(ivHomeMsg, 0, statusBarHeightPixel + 10, 48, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume rather than once, so the header and plan list are fetched
        // again whenever the user comes back to this screen.
        presenter.init();
        presenter.getUserBplan("0");
    }

    @Override
    public void onClick(View v) {
        // These are the four views given this listener in initViews. The top header and the intro
        // image both open the agreement screen, with protocol "4" and "2".
        switch (v.getId()) {
            case R.id.rl_home_top:
                presenter.go("/login/UserAgreementActivity", "protocol", "4");
                break;
            case R.id.iv_home_msg:
                presenter.go("/me/NotificationActivity");
                break;
            case R.id.iv_home_my_report:
                presenter.go("/me/HealthActivity");
                break;
            case R.id.heath_introduce:
                presenter.go("/login/UserAgreementActivity", "protocol", "2");
                break;
        }
    }

    @Override
    public void doctorInfo(String doctorName, String path, String keShi, String hospitalName, String doctorInfo) {
        // The avatar loads asynchronously. The null check inside the callback guards the case
        // where the image view is gone by the time the bitmap arrives.
        GlideUtils.loadUrlToBitmap1(getActivity(), path, new GlideUtils.OnGlideBitmapResultListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (ivHomeTopHead != null)
                    ivHomeTopHead.setImageBitmap(bitmap);
            }
        });

        // The text fields are set at once, without waiting for the image to load.
        tvHomeTopName.setText(doctorName);
        tvHomeTopKeshi.setText(keShi);
        tvHomeTopHospital.setText(hospitalName);
        tvHomeTopInfo.setText(doctorInfo);
    }

    @Override
    public void getBuId(int buId) {
        FlyLog.d("getBuId:" + buId);
        this.buId = buId;
    }

    @Override
    public void getUserPlanList(List<ResultListBean> list) {
        // The rebuild runs only when CommonUtils.isEmpty(list) returns true. Otherwise the current
        // rows and the adapter stay as they are.
        if (CommonUtils.isEmpty(list)) {
            rvHomeHealth.setVisibility(View.VISIBLE);
            FlyLog.d("getUserPlanList:" + list.size());
            // All three lists are emptied first, so repeated calls on each resume do not add the
            // same plans twice.
            if (mList.size() > 0)
                mList.clear();

            if (overdueList.size() > 0)
                overdueList.clear();
            if (executedList.size() > 0)
                executedList.clear();

            // The plans are split by status: 0 goes straight into mList, 1 into executedList, and
            // any other value into overdueList.
            for (ResultListBean bean : list) {
                if (bean.getStatus() == 0) {
                    FlyLog.d("getUserPlanList:");
                    mList.add(bean);
                } else if (bean.getStatus() == 1) {
                    executedList.add(bean);
                } else {
                    overdueList.add(bean);
                }
            }
            // The two buckets are appended after the status-0 plans. For example, input statuses
            // [1, 0, 2, 0] give the order 0, 0, 1, 2, with the original order kept inside each
            // group.
            mList.addAll(executedList);
            mList.addAll(overdueList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows with exactly two placeholder cards, each titled "0" with status 0. The
     * binder and the click handler recognise that title.
     */
    private void setEmptyPlan() {
        mList.clear();
        //判断如果为0，则说明plan为空，显示默认的空的任务项
        for (int i = 0; i < 2; i++) {
            ResultListBean bean = new ResultListBean();
            bean.setTitle("0");
            bean.setStatus(0);

            // The index picks each card's look and protocolType. Card 0 uses chahua_jihua01 with
            // protocolType 4, and card 1 uses chahua_jihua02 with protocolType 5; the click
            // handler sends this value to the agreement screen.
            if (i == 0) {
                bean.setBigPlanBackground(R.mipmap.chahua_jihua01);
                bean.setBigPlanTitle(getString(R.string.only_ecg_plan));
                bean.setProtocolType(4);
            } else if (i == 1) {
                bean.setBigPlanBackground(R.mipmap.chahua_jihua02);
                bean.setBigPlanTitle(getString(R.string.health_ecg_plan));
                bean.setProtocolType(5);
            }

            mList.add(bean);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateUI(boolean noPlan) {
        // The work is posted to the UI thread because it changes views and the adapter, so this
        // callback can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view null check skips the update when the views have not been found yet.
                if (heath_introduce != null && rvHomeHealth != null) {
                    // When noPlan is true the two placeholder cards are shown. Otherwise the
                    // introduction image is hidden and the list is kept visible.
                    if (noPlan) {
                        rvHomeHealth.setVisibility(View.VISIBLE);
                        setEmptyPlan();
                    } else {
                        heath_introduce.setVisibility(View.GONE);
                        rvHomeHealth.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void ToastMessage(String msg) {
    }

    @Override
    public void userDay(String score, int scoreChange) {
        Drawable drawable = getResources().getDrawable(R.mipmap.home_health_up_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable1 = getResources().getDrawable(R.mipmap.home_health_down_icon);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        FlyLog.d("userDay:" + scoreChange);
        int resourceId;
        // The sign of scoreChange picks the icon: above zero is up, zero is normal, below zero is
        // down.
        if (scoreChange > 0) {
            resourceId = R.mipmap.home_health_up;
        } else if (scoreChange == 0) {
            resourceId = R.mipmap.home_health_nor;
        } else {
            resourceId = R.mipmap.home_health_down;
        }

        // resourceId is the only input that depends on scoreChange. It is passed to
        // GlideUtils.loadUrlToDrawable together with an empty result callback.
        GlideUtils.loadUrlToDrawable(getActivity(), resourceId, new GlideUtils.OnGlideBitmapResultListener() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
            }
        });
    }
}
