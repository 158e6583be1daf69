/*
 * Shows two pages, HealthFragment then PlanFragment, in a ViewPager kept in step with a two-button
 * RadioGroup. Swiping checks the matching radio button, and checking a button moves the pager and
 * restyles both buttons with a text color and an underline drawable. The two listeners do not call
 * each other endlessly, because ViewPager reports onPageSelected only when the page changes and
 * RadioGroup.check ignores an id that is already checked.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.fragment.health.PlanPagerPresenter;
import com.dordalia.snow.health.ui.fragment.health.PlanFragment;
import com.dordalia.snow.health.ui.fragment.home.HealthFragment;
import com.dordalia.snow.health.view.fragment.health.PlanPagerView;

import java.util.ArrayList;

/**
 * @desc 我的规划
 */
public class MyPlanActivity extends BaseActivity<PlanPagerPresenter> implements
    PlanPagerView {

  private RadioGroup rgHealth;
  private RadioButton rbHealthPlan, rbHealthHospital;
  private ViewPager vpHealth;
  private Toolbar tlTitle;

  /**
   * The order of this list sets the positions that both listeners map: 0 to rb_plan and 1 to
   * rb_plan_hospital.
   */
  private ArrayList<Fragment> mList;

  @Override
  protected PlanPagerPresenter getPresenter() {
    return new PlanPagerPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_plan_pager;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    rgHealth = findViewById(R.id.rg_plan);
    rbHealthPlan = findViewById(R.id.rb_plan);
    rbHealthHospital = findViewById(R.id.rb_plan_hospital);
    vpHealth = findViewById(R.id.vp_health_plan);
    tlTitle = findViewById(R.id.tl_title);
  }

  @Override
  protected void initData() {
    initTitle(tlTitle,R.string.me_plan);
    tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
    mList = new ArrayList<>();
    mList.add(new HealthFragment());
    mList.add(new PlanFragment());

    // Serves pages straight from mList, so adding a fragment there also means adding a position
    // case to both listeners below.
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return mList.get(position);
      }

      @Override
      public int getCount() {
        return mList.size();
      }
    };

    vpHealth.setAdapter(pagerAdapter);
    // With two pages, a limit of 1 keeps both fragments attached while either one is shown.
    vpHealth.setOffscreenPageLimit(1);
    vpHealth.setCurrentItem(0);

    vpHealth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        switch (position) {
          case 0:
            rgHealth.check(R.id.rb_plan);
            break;
          case 1:
            rgHealth.check(R.id.rb_plan_hospital);
            break;
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });


    // setCompoundDrawables uses the bounds exactly as given, so they are set once here to the
    // drawable's minimum size; the same instance is then moved between the two buttons.
    final Drawable drawable = getResources().getDrawable(R.mipmap.user_select_line);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

    rgHealth.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case moves the pager, gives the underline to the checked button and removes it from
        // the other, and colors the checked button yellow and the other black_80.
        switch (checkedId) {
          case R.id.rb_plan:
            vpHealth.setCurrentItem(0);
            rbHealthPlan.setCompoundDrawables(null, null, null, drawable);
            rbHealthHospital.setCompoundDrawables(null, null, null, null);
            rbHealthPlan.setTextColor(getResources().getColor(R.color.yellow));
            rbHealthHospital.setTextColor(getResources().getColor(R.color.black_80));
            break;
          case R.id.rb_plan_hospital:
            vpHealth.setCurrentItem(1);
            rbHealthPlan.setCompoundDrawables(null, null, null, null);
            rbHealthHospital.setCompoundDrawables(null, null, null, drawable);
            rbHealthPlan.setTextColor(getResources().getColor(R.color.black_80));
            rbHealthHospital.setTextColor(getResources().getColor(R.color.yellow));
            break;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void ToastMessage(String msg) {

  }
}
