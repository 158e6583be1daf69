/*
 * Shows the user's membership page. On every resume it reads the stored photo and name, asks the
 * presenter for the membership end time and the package list, and loads a banner image stretched
 * to screen width. The presenter answers through the VipView callbacks. The list, fail and error
 * callbacks post codes to mHandler, which switches between the content views and one of three
 * placeholder images. A horizontal RecyclerView shows the packages, and tapping one moves the
 * highlight and rewrites the title and description text. Tapping the error or fail image repeats
 * the whole load.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.TaoCan;
import com.dordalia.snow.health.draw.HorizontalItemDecoration;
import com.dordalia.snow.health.presenter.activity.me.VipPresenter;
import com.dordalia.snow.health.ui.adapter.CommonAdapter;
import com.dordalia.snow.health.ui.adapter.CommonViewHolder;
import com.dordalia.snow.health.utils.CommonUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.me.VipView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the activity and the VipView that VipPresenter reports back to, so every presenter
 * result lands in the overridden callbacks near the end of the class.
 */
public class VipActivity extends BaseActivity<VipPresenter> implements VipView {

    private ImageView img_vip;
    private TextView vip_meal_content, vip_meal_title, vip_time, vip_name, enter_mall;
    private ImageView mImgPhoto;
    private View mViewLine;
    private LinearLayout mLinearLayout;
    private String photo;
    private String userName;
    private RecyclerView mRecyclerView;
    private List<TaoCan> mList = new ArrayList<>();
    private CommonAdapter<TaoCan> mAdapter;
    /**
     * Index into mList of the highlighted package. It is not reset when the list reloads, so after
     * a reload the same index stays selected if it is still in range; otherwise no item matches
     * and the description keeps its previous text.
     */
    private int defaultSelection = 0;  //默认选择第一个

    private View item_empty_view;
    private ImageView emptyImg;

    private Toolbar mToolbar;
    private ImageView errorImg;
    private ImageView failImg;

    /**
     * Message codes that mHandler maps to ShowAndHideView states 0 to 3, in declaration order.
     */
    public static final int SHOW_CONTENT = 1000;
    public static final int HIDE_CONTENT = 1001;
    public static final int ERROR_CONTENT = 1002;
    public static final int FAIL_CONTENT = 1003;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so handleMessage changes view visibility there even when a callback posts from
     * elsewhere.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_CONTENT:
                    ShowAndHideView(0);
                    break;
                case HIDE_CONTENT:
                    ShowAndHideView(1);
                    break;
                case ERROR_CONTENT:
                    ShowAndHideView(2);
                    break;
                case FAIL_CONTENT:
                    ShowAndHideView(3);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected VipPresenter getPresenter() {
        return new VipPresenter(this);
    }


    /**
     * Reloading on every resume means returning from the mall browser or another screen refreshes
     * both the end time and the package list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages and dropping the reference keeps a late visibility change from
        // running after destroy; getUserMealList checks for null before its first post.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * State 0 shows the content. State 1 shows the empty image, 2 the error image, and any other
     * value the fail image, each hiding the content views. Nothing changes while any of the three
     * checked views is still null, that is, before initViews and initRecycle have run.
     */
    private void ShowAndHideView(int state) {
        if (mViewLine != null && mLinearLayout != null && mRecyclerView != null) {
            //显示
            if (state == 0) {
                mViewLine.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                item_empty_view.setVisibility(View.GONE);
            } else if (state == 1) {
                //数据为空
                mViewLine.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                item_empty_view.setVisibility(View.VISIBLE);

                emptyImg.setVisibility(View.VISIBLE);
                errorImg.setVisibility(View.GONE);
                failImg.setVisibility(View.GONE);
            } else if (state == 2) {
                //系统异常
                mViewLine.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                item_empty_view.setVisibility(View.VISIBLE);

                emptyImg.setVisibility(View.GONE);
                errorImg.setVisibility(View.VISIBLE);
                failImg.setVisibility(View.GONE);
            } else {
                //加载失败
                mViewLine.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                item_empty_view.setVisibility(View.VISIBLE);

                emptyImg.setVisibility(View.GONE);
                errorImg.setVisibility(View.GONE);
                failImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Photo and name come from preferences before the two presenter requests are made, so the
     * Runnable below sees the values from this call; the results of the requests arrive later
     * through getUserMeal and getUserMealList.
     */
    private void getData() {
        photo = PreferenceUtils.getString("userPhoto");
        userName = PreferenceUtils.getString("userName");
        presenter.getUserMeal();
        presenter.getUserMealList();

        // runOnUiThread runs the block immediately when already on the main thread, which is the
        // case when getData is called from onResume or onClick.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlideUtils.loadUrlToBitmap1(VipActivity.this, photo, new GlideUtils.OnGlideBitmapResultListener() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (mImgPhoto != null) {
                            mImgPhoto.setImageBitmap(bitmap);
                        }
                    }
                });

                if (vip_time != null) {
                    vip_name.setText(userName);
                }
            }
        });

        //获取背景图
        Glide.with(this).asBitmap().load(R.mipmap.my_vip_bg_1).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The banner size is only known once Glide has decoded the bitmap, so the
                // ImageView is resized inside this callback rather than in the layout.
                setImageViewWideHigh(img_vip, resource);
            }
        });
    }

    /**
     * 动态拉伸图片，宽度将充满ImageView
     *
     * @param mImageView ImageView
     * @param bitmap     图片
     */
    public void setImageViewWideHigh(ImageView mImageView, Bitmap bitmap) {
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        //得到该图片的宽度
        float bitmapWidth = bitmap.getWidth();
        //得到该图片的高度
        float bitmapHeight = bitmap.getHeight();
        // Height-to-width ratio of the bitmap: a 750 by 400 image gives about 0.533, and on a
        // screen 1080 pixels wide the view becomes 1080 by 576.
        float change = bitmapHeight / bitmapWidth;
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //得到屏幕的宽度和高度
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        //给ImageViewImg 设置宽度，高度随之变化
        layoutParams.width = width;
        // Width fills the screen and height keeps the image's aspect ratio, so the banner is never
        // distorted whatever the device width.
        layoutParams.height = (int) (width * change);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getString(R.string.vip_details));
        tvTitleCenter.setTextColor(getColor(R.color.black));

        vip_meal_content = findViewById(R.id.vip_meal_content);
        vip_meal_title = findViewById(R.id.vip_meal_title);
        vip_time = findViewById(R.id.vip_time);
        vip_name = findViewById(R.id.vip_name);
        enter_mall = findViewById(R.id.enter_mall);
        mImgPhoto = findViewById(R.id.vip_photo);
        mViewLine = findViewById(R.id.vip_line);
        mLinearLayout = findViewById(R.id.vip_content);
        item_empty_view = findViewById(R.id.item_empty_view);
        emptyImg = findViewById(R.id.empty_img);
        errorImg = findViewById(R.id.error_img);
        failImg = findViewById(R.id.fail_img);
        img_vip = findViewById(R.id.img_vip);

        errorImg.setOnClickListener(this);
        failImg.setOnClickListener(this);

        // Lets a long package description scroll inside its TextView instead of being cut off.
        vip_meal_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        enter_mall.setOnClickListener(this);
        initRecycle();
    }

    private void initRecycle() {

        mRecyclerView = findViewById(R.id.vip_recycleView);
        // Packages scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new HorizontalItemDecoration(10, this));
        // The adapter holds the same mList instance that getUserMealList clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        mAdapter = new CommonAdapter<TaoCan>(mList, new CommonAdapter.OnBindDataListener<TaoCan>() {
            @Override
            public void onBindViewHolder(TaoCan model, CommonViewHolder holder, int type, int position) {
                holder.setText(R.id.item_vip_tip, model.getTaocan_name());
                View view = holder.getView(R.id.vip_item);
                //选中当前选择项
                if (position == defaultSelection) {
                    view.setSelected(true);
                    updateDescribe(model.getTaocan_name(), model.getTaocan_desc());
                } else {
                    view.setSelected(false);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time. The full rebind clears the old
                        // highlight and runs the selected-row branch for the new one.
                        defaultSelection = position;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_item;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateDescribe(String title, String desc) {
        if (vip_meal_title != null && vip_meal_content != null) {
            vip_meal_title.setText(title);
            vip_meal_content.setText(desc);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_mall:
                // Opens the shop page in whatever app handles ACTION_VIEW for that URI, usually a
                // browser.
                Uri uri = Uri.parse("https://mall.example/shop/index");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            // Both placeholder images act as retry buttons that rerun the full load.
            case R.id.error_img:
            case R.id.fail_img:
                getData();
                break;
        }
    }


    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void getUserMeal(String end_time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (vip_time != null) {
                    // The first eight characters are split as 4, 2 and 2 and joined with slashes,
                    // so "ABCDEFGH" shows as "ABCD/EF/GH" after the label. An empty or shorter
                    // string shows the label alone.
                    if (!TextUtils.isEmpty(end_time) && end_time.length() >= 8) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(end_time.substring(0, 4)).append("/").append(end_time.substring
                                (4, 6)).append("/").append(end_time.substring(6, 8));
                        vip_time.setText(getString(R.string.vip_time) + buffer.toString());
                    } else {
                        vip_time.setText(getString(R.string.vip_time));
                    }
                } else {
                    // Logged instead of shown because the views are not ready or are gone.
                    FlyLog.d("getUserMeal null");
                }
            }
        });
    }

    @Override
    public void getUserMealList(List<TaoCan> mealList) {
        // When CommonUtils.isEmpty returns true, the content views are shown and the list is
        // replaced; any other result shows the empty placeholder.
        if (CommonUtils.isEmpty(mealList)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SHOW_CONTENT);
            }
            // Clearing first makes each reload replace the packages rather than append to them.
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(mealList);
            mAdapter.notifyDataSetChanged();
        } else {
            mHandler.sendEmptyMessage(HIDE_CONTENT);
        }
    }

    @Override
    public void onFail(String msg) {
        // A failed request switches to the fail image, which the user can tap to retry.
        mHandler.sendEmptyMessage(FAIL_CONTENT);
    }

    @Override
    public void onError(String msg) {
        // A system error switches to the error image, which also retries on tap.
        mHandler.sendEmptyMessage(ERROR_CONTENT);
    }
}
