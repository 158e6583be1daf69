/*
 * Shows a two-tab article feed: tab 0 and tab 1 each have their own banner carousel and their own
 * paged article list. A tab switch, resume, refresh, load-more or tap on a retry image sends the
 * presenter requests for the current tab. Replies arrive through the MessageView callbacks, which
 * fill mBannerLists and mList and move the screen between list, empty, error and failure states
 * via updateUI. mArticleTypeId is shared state that decides which requests are sent, which bean
 * getters are used when items are bound, and which fields are passed when a banner or item is
 * tapped.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.draw.RecycleViewDivider;
import com.dordalia.snow.health.presenter.fragment.home.MessagePresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.ui.viewHolder.BannerViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.Dp2PxUtil;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.view.fragment.home.MessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageView, OnPageChangeListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "MessageFragment";

    private RecyclerView mRecyclerView;
    private CommonAdapter<ResultListBean> mArticleAdapter;
    /**
     * Backing list for the article adapter. Tab switches and pull-to-refresh clear it, and
     * updateArticleInfoList appends to it.
     */
    private List<ResultListBean> mList = new ArrayList<>();
    /**
     * A copy of the last accepted banner data, kept so that a banner tap can look up its bean by
     * position.
     */
    private List<ResultListBean> mBannerLists = new ArrayList<>();

    private MZBannerView mMZBanner;
    private RadioGroup mRadioGroup;
    private Activity mActivity;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View item_empty_view;
    private ImageView emptyImg, errorImg, failImg, message_default_banner;

    /**
     * 0 selects the star tab and 1 the consulting tab. It is volatile because callbacks and bind
     * code on different paths all read it.
     */
    private volatile int mArticleTypeId = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner carousel when the fragment is destroyed.
        mMZBanner.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FlyLog.d("onHiddenChanged:" + hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads both the banner and the list for whichever tab is selected.
        RequestInformation(mArticleTypeId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    protected MessagePresenter getPresenter() {
        return new MessagePresenter(this);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binding is skipped when onAttach has not stored the activity, which leaves every view
        // field null.
        if (mActivity != null) {
            mMZBanner = mActivity.findViewById(R.id.banner);
            mSmartRefreshLayout = mActivity.findViewById(R.id.mSmartRefreshLayout);
            mRadioGroup = mActivity.findViewById(R.id.radioGroup);
            item_empty_view = mActivity.findViewById(R.id.item_empty_view);
            emptyImg = mActivity.findViewById(R.id.empty_img);
            errorImg = mActivity.findViewById(R.id.error_img);
            failImg = mActivity.findViewById(R.id.fail_img);
            message_default_banner = mActivity.findViewById(R.id.message_default_banner);

            errorImg.setOnClickListener(this);
            failImg.setOnClickListener(this);

            // A classic header and footer are installed, and this fragment handles both
            // pull-to-refresh and load-more.
            mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
            mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
            mSmartRefreshLayout.setOnRefreshListener(this);
            mSmartRefreshLayout.setOnLoadMoreListener(this);

            mMZBanner.setIndicatorRes(R.drawable.circular_indicator_default, R.drawable.circular_indicator_select);
            mMZBanner.setIndicatorPadding(0, 0, 20, 0);

            // The checked radio id maps to the tab value: radio_star gives 0 and radio_consult
            // gives 1. An unknown id keeps the current value but still clears the list and sends
            // new requests.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_star: {

                            mArticleTypeId = 0;
                            break;
                        }
                        case R.id.radio_consult: {

                            mArticleTypeId = 1;
                            break;
                        }
                        default:
                            break;
                    }
                    // The list is emptied before the new tab's requests, so items from the old tab
                    // are not bound with the new tab's getters.
                    mList.clear();
                    RequestInformation(mArticleTypeId);
                }
            });

            mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The position is bounds-checked against mBannerLists, so a tap on a page with
                    // no stored bean is ignored.
                    if (position < mBannerLists.size()) {
                        ResultListBean beanBanner = mBannerLists.get(position);
                        // Tab 0 opens the article by fid with its title and photo. Tab 1 uses the
                        // essay id, essay title and slideshow image. Both pass an empty bannerUrl
                        // and isBanner=true.
                        if (mArticleTypeId == 0) {
                            FlyLog.d("initViews Id 0 :" + beanBanner.getId());
                            go2ArticleInformation(beanBanner.getFid(), mArticleTypeId, "", true, beanBanner.getTitle(), beanBanner.getPhoto());
                        } else {
                            FlyLog.d("initViews Id 1 :" + beanBanner.getSlideshowId());
                            go2ArticleInformation(beanBanner.getEssayId(), mArticleTypeId, "", true, beanBanner.getEssayTitle(), beanBanner.getSlideshowImage());
                        }
                    }
                }
            });

            initRecyView();
        }
    }

    /**
     * The parameter shadows the field but always receives its value. A value other than 0 or 1
     * sends no request.
     */
    private void RequestInformation(int mArticleTypeId) {
        FlyLog.d("RequestInformation>>>" + mArticleTypeId);
        if (mArticleTypeId == 0) {
            presenter.getStarFamousPhoto();
            presenter.getStarArticleInformList();
        } else if (1 == mArticleTypeId) {
            presenter.getConsultingBanner();
            presenter.getConsultingArticleInformList();
        }
    }


    private void updateBannerData(List<ResultListBean> lists) {

        // Pages are set and the default image is hidden only when CommonUtils.isEmpty returns true
        // for the list. Otherwise the default banner image is shown over the carousel.
        if (CommonUtils.isEmpty(lists)) {
            message_default_banner.setVisibility(View.GONE);
            mMZBanner.setPages(lists, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    // Each page holder receives the tab value at creation, so pages are laid out
                    // for the tab selected when the pages were set.
                    return new BannerViewHolder(mArticleTypeId);
                }
            });
        } else {
            message_default_banner.setVisibility(View.VISIBLE);
        }
        // The carousel is started in both branches.
        mMZBanner.start();
    }


    private void initRecyView() {
        mRecyclerView = mActivity.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, (int) getResources().getDimension(R.dimen.line_height), getResources().getColor(R.color.divider_color)));
        ((SimpleItemAnimator) (mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        // The adapter holds a reference to mList itself, so any change to mList must be followed
        // by notifyDataSetChanged.
        mArticleAdapter = new CommonAdapter<ResultListBean>(
                mList, new CommonAdapter.OnBindDataListener<ResultListBean>() {
            @Override
            public void onBindViewHolder(ResultListBean model, CommonViewHolder viewHolder, int type, int position) {
                StringBuffer sb = new StringBuffer();
                String authorTxt, registerTxt, titleTxt;
                FlyLog.d("onBindViewHolder mArticleTypeId:" + mArticleTypeId);
                // The tab value is read when each row is bound, so both the getters used and the
                // click target follow the currently selected tab.
                if (mArticleTypeId == 0) {
                    authorTxt = model.getAuthors();
                    registerTxt = model.getRegisterTime();
                    titleTxt = model.getTitle();

                    // Null fields become "" because appending a null String to a StringBuffer
                    // writes the text "null".
                    if (registerTxt == null) {
                        registerTxt = "";
                    }
                    if (titleTxt == null) {
                        titleTxt = "";
                    }
                    if (authorTxt == null) {
                        authorTxt = "";
                    }
                    // Author and time share one line, separated by two spaces. With a null time
                    // this gives "author  ".
                    viewHolder.setText(R.id.item_txt_author, sb.append(authorTxt).append("  ").append(registerTxt).toString());
                    viewHolder.setText(R.id.item_txt_title, titleTxt);
                    GlideUtils.loadUrl(mActivity, model.getPhoto(), 30, viewHolder.getView(R.id.item_img_msg));


                } else {
                    authorTxt = model.getEssayAuthors();
                    registerTxt = model.getEssayRegisterTime();
                    titleTxt = model.getEssayTitle();


                    if (registerTxt == null) {
                        registerTxt = "";
                    }
                    if (titleTxt == null) {
                        titleTxt = "";
                    }
                    if (authorTxt == null) {
                        authorTxt = "";
                    }

                    viewHolder.setText(R.id.item_txt_author, sb.append(authorTxt).append("  ").append(registerTxt).toString());
                    viewHolder.setText(R.id.item_txt_title, titleTxt);
                    GlideUtils.loadUrl(mActivity, model.getEssayImage(), 30, viewHolder.getView(R.id.item_img_msg));

                }
                // A row tap opens the detail screen with isBanner=false, using the id, title and
                // image getters for the current tab.
                viewHolder.getView(R.id.item_rel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mArticleTypeId == 0) {
                            go2ArticleInformation(model.getId(), mArticleTypeId, "", false, model.getTitle(), model.getPhoto());
                        } else {
                            go2ArticleInformation(model.getEssayId(), mArticleTypeId, "", false, model.getEssayTitle(), model.getEssayImage());
                        }
                    }
                });

            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.item_message;
            }
        });
        mRecyclerView.setAdapter(mArticleAdapter);
    }

    private void go2ArticleInformation(String articleId, int articleTab, String bannerUrl, boolean isBanner, String articleTitle, String articlePhoto) {
        // The arguments go to the presenter as key/value pairs under fixed names, in this order:
        // articleId, articleTab, bannerUrl, isBanner, articleTitle, articlePhoto.
        presenter.go2ArticleActivity("/article/ArticleDetailsActivity", "articleId", articleId, "articleTab", articleTab, "bannerUrl", bannerUrl, "isBanner", isBanner, "articleTitle", articleTitle, "articlePhoto", articlePhoto);
    }

    @Override
    protected void initData() {
        // The tab bar's top margin is the status bar height plus 10, so it sits below the status
        // bar.
        int mStatusHeight = Dp2PxUtil.getStatusBarHeight(mActivity);
        Dp2PxUtil.setMargins(mRadioGroup, 0, mStatusHeight + 10, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The error and failure images act as retry buttons that reload both banner and list for
        // the current tab.
        if (id == R.id.error_img || id == R.id.fail_img) {
            RequestInformation(mArticleTypeId);

        }
    }

    @Override
    public void updateBanner(List<ResultListBean> beanList) {
        // When CommonUtils.isEmpty returns true, the stored banner list is replaced and the
        // carousel rebuilt. Otherwise the previous banner data is kept unchanged.
        if (CommonUtils.isEmpty(beanList)) {
            mBannerLists.clear();
            mBannerLists.addAll(beanList);
            updateBannerData(beanList);
        }
    }

    @Override
    public void updateArticleInfoList(List<ResultListBean> beanList, int count) {
        if (CommonUtils.isEmpty(beanList)) {
            // New items are appended only while the list holds fewer than count items. With 20
            // stored and a count of 20, a reply adds nothing but still shows the list.
            if (mList.size() < count) {
                mList.addAll(beanList);
            }
            updateUI(0);
        } else {
            updateUI(1);
        }
        // The adapter is notified in every branch, including when nothing was appended.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInfoFailure(String errorMsg) {
        FlyLog.d("++onInfoFailure++");
        // A failure shows failImg (state 3); onError below shows errorImg (state 2). Both images
        // retry when tapped.
        updateUI(3);
    }

    @Override
    public void onError(String Msg) {
        updateUI(2);
    }

    @Override
    public void onBannerFailure(String errorMsg) {
        // Passing null shows the default banner image, unless CommonUtils.isEmpty returns true for
        // null.
        updateBannerData(null);
    }

    @Override
    public void onBannerError(String Msg) {
        updateBannerData(null);
    }

    // 0: list, 1: empty, 2: error, 3: failure
    private void updateUI(int type) {
        // Returns without doing anything once the host activity is gone or being destroyed, so a
        // late reply posts no UI work.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The views stay null when initViews skipped binding, so every state change is
                // dropped in that case.
                if (item_empty_view == null || mRecyclerView == null) return;
                switch (type) {
                    case 0: {
                        item_empty_view.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Each non-list state hides the RecyclerView, shows the placeholder container
                    // and makes exactly one of the three images visible.
                    case 1: {
                        item_empty_view.setVisibility(View.VISIBLE);
                        emptyImg.setVisibility(View.VISIBLE);
                        errorImg.setVisibility(View.GONE);
                        failImg.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        item_empty_view.setVisibility(View.VISIBLE);
                        emptyImg.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        errorImg.setVisibility(View.VISIBLE);
                        failImg.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        item_empty_view.setVisibility(View.VISIBLE);
                        emptyImg.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        errorImg.setVisibility(View.GONE);
                        failImg.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh clears the list (telling the adapter at once, so a scroll before the reply binds
        // no stale position) and reloads only the articles; the banner stays as it is.
        if (mList.size() > 0) {
            mList.clear();
            mArticleAdapter.notifyDataSetChanged();
        }
        if (mArticleTypeId == 0) {
            presenter.getStarArticleInformList();
        } else if (1 == mArticleTypeId) {
            presenter.getConsultingArticleInformList();
        }
        // The spinner is closed after 1000 ms whether or not the reply has arrived.
        mSmartRefreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the same list request as a refresh but leaves mList in place, so
        // updateArticleInfoList appends the reply until count is reached.
        if (mArticleTypeId == 0) {
            presenter.getStarArticleInformList();
        } else if (1 == mArticleTypeId) {
            presenter.getConsultingArticleInformList();
        }
        mSmartRefreshLayout.finishLoadMore(1000);
    }

    @Override
    public void ToastMessage(String message) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
